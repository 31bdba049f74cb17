// Working replacement for the support-v4 library's ContextCompat (no registry here serves it):
// the permission check over the framework call.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Needs API 23, unlike support-v4.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
