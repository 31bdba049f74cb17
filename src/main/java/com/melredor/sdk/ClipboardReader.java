/*
 * Reads the current clipboard text through the activity's clipboard service as a Callable,
 * returning an empty string when the clipboard holds no text.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

import java.util.concurrent.Callable;

final class ClipboardReader
        implements Callable
{
    private final Activity activity;

    ClipboardReader(Activity activity)
    {
        this.activity = activity;
    }

    public final Object call()
    {
        // The default stays empty when hasText is false, so callers get "" rather than null.
        String str = "";
        ClipboardManager clipboardManager = (ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasText()) {
            str = clipboardManager.getText().toString();
        }
        return str;
    }
}
