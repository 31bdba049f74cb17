/*
 * Runnable that shows the login-verification loading dialog for a LoginVerifyTask. It resolves the
 * message from a string resource looked up by name, falls back to a literal chosen by the device
 * language if that resource is missing, and stores the created dialog in the SDK's loadingDialog
 * field before showing it.
 */
package com.melredor.sdk;

import android.content.res.Resources;
import android.util.Log;

import com.melredor.sdk.utils.LoadingDialog;
import com.melredor.sdk.utils.ResourceHelper;

final class LoadingDialogRunnable
        implements Runnable
{
    final LoginVerifyTask task;

    LoadingDialogRunnable(LoginVerifyTask task)
    {
        this.task = task;
    }

    public final void run()
    {
        String str;
        try
        {
            str = this.task.sdk.context.getResources().getString(ResourceHelper.getIdentifier(this.task.sdk.context, "R.string.ml_login_verify"));
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
            String language = this.task.sdk.context.getResources().getConfiguration().locale.getLanguage();
            Log.e("MLSDK", "language :" + language);
            // Only language codes ending in "en", such as "en", get the English text; every other
            // language gets the Chinese text.
            if (language.endsWith("en"))
            {
                str = "login_verify";
            }
            else
            {
                str = "登陆验证中";
            }
        }
        // When the SDK's current activity is finishing, no dialog is created and loadingDialog
        // keeps its previous value.
        if (!MLSDK.getInstance().getContext().isFinishing())
        {
            this.task.sdk.loadingDialog = LoadingDialog.createLoadingDialog(MLSDK.getInstance().getContext(), str);
            if (this.task.sdk.loadingDialog != null) {
                this.task.sdk.loadingDialog.show();
            }
        }
    }
}
