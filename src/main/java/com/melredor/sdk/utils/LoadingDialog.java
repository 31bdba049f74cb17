package com.melredor.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * A dialog with a message that the player can't dismiss.
 */
public class LoadingDialog {
    public static Dialog createLoadingDialog(Activity activity, String msg) {
        // Created, not shown. The caller shows it and dismisses it.
        return new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false).create();
    }
}
