package com.melredor.sdk;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Positive button of the update dialog, which hands the package URL to the updater.
 */
final class UpdatePromptListener
        implements DialogInterface.OnClickListener
{
    final MLSDK sdk;
    private final String packageUrl;

    UpdatePromptListener(MLSDK paramMLSDK, String paramString)
    {
        this.sdk = paramMLSDK;
        this.packageUrl = paramString;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
        Log.e(MLSDK.TAG, "setPositiveButton");
        this.sdk.updater.GoUpdatePackage(this.packageUrl);
    }
}
