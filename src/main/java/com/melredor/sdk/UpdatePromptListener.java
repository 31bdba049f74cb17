/*
 * Positive-button handler for an update prompt: it closes the dialog and asks the SDK's updater to
 * fetch the package at the URL given at construction.
 */
package com.melredor.sdk;

import android.content.DialogInterface;
import android.util.Log;

final class UpdatePromptListener
        implements DialogInterface.OnClickListener
{
    final MLSDK sdk;
    private final String packageUrl;

    UpdatePromptListener(MLSDK sdk, String packageUrl)
    {
        this.sdk = sdk;
        this.packageUrl = packageUrl;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        Log.e(MLSDK.TAG, "setPositiveButton");
        this.sdk.updater.GoUpdatePackage(this.packageUrl);
    }
}
