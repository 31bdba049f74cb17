package org.egret.launcher.lzjxjh;

import android.net.Uri;

/**
 * Names taken from a URL's last path segment, query and fragment cut.
 */
public class FileUtils {

    /** The last path segment, "" when the path has none. */
    public static String getFileNameFromUrl(String url) {
        // For a path of /a/b.tar.gz with ?x=1 after it, this gives b.tar.gz.
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    /** The text after the last segment's last dot, "" when it has none. */
    public static String getFileExtensionFromUrl(String url) {
        String name = getFileNameFromUrl(url);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: b.tar.gz gives gz. A name ending in a dot gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
