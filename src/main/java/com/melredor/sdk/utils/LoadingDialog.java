package com.melredor.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * A spinner dialog with a message that the player can't dismiss.
 */
public class LoadingDialog {
    public static Dialog createLoadingDialog(Activity activity, String msg) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        return dialog;
    }
}
