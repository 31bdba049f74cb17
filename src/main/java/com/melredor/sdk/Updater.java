package com.melredor.sdk;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a new package's URL so the system downloads it.
 */
final class Updater {
    void GoUpdatePackage(String url) {
        // Uses the Activity passed to MLSDK.init. startActivity throws if no app can open the URL.
        MLSDK.getInstance().getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
