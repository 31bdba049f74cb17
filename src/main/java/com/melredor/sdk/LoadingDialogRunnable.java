package com.melredor.sdk;

import android.content.res.Resources;
import android.util.Log;

import com.melredor.sdk.utils.LoadingDialog;
import com.melredor.sdk.utils.ResourceHelper;

/**
 * Shows the login verification loading dialog and stores it on the shared MLSDK.
 */
final class LoadingDialogRunnable
        implements Runnable
{
    final SdkHolder holder;

    LoadingDialogRunnable(SdkHolder holder)
    {
        this.holder = holder;
    }

    public final void run()
    {
        String str;
        // When the string resource is missing, the text falls back to the device language: English
        // for "en", Chinese for anything else.
        try
        {
            str = this.holder.sdk.context.getResources().getString(ResourceHelper.getIdentifier(this.holder.sdk.context, "R.string.ml_login_verify"));
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
            String language = this.holder.sdk.context.getResources().getConfiguration().locale.getLanguage();
            Log.e("MLSDK", "language :" + language);
            if (language.endsWith("en"))
            {
                str = "login_verify";
            }
            else
            {
                str = "登陆验证中";
            }
        }
        // Creating a dialog on a finishing Activity would fail, so it is skipped and loadingDialog
        // keeps its previous value.
        if (!MLSDK.getInstance().getContext().isFinishing())
        {
            this.holder.sdk.loadingDialog = LoadingDialog.createLoadingDialog(MLSDK.getInstance().getContext(), str);
            if (this.holder.sdk.loadingDialog != null) {
                this.holder.sdk.loadingDialog.show();
            }
        }
    }
}
