/*
 * Dialog click handler that closes the dialog and restarts SDK initialization by running a fresh
 * InitTask on the shared thread-pool executor; if the task cannot be started, the error is only
 * logged.
 */
package com.melredor.sdk;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

final class InitRetryListener
        implements DialogInterface.OnClickListener
{
    final MLSDK sdk;

    InitRetryListener(MLSDK sdk)
    {
        this.sdk = sdk;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        try
        {
            // A new task is built on every click because an AsyncTask instance can execute only
            // once.
            new InitTask(this.sdk).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e)
        {
            Log.e(MLSDK.TAG, "init fail:" + e.getMessage());
        }
    }
}
