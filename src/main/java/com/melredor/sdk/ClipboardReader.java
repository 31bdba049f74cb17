package com.melredor.sdk;

import android.app.Activity;
import android.text.ClipboardManager;

import java.util.concurrent.Callable;

/**
 * Reads the clipboard text on the thread running the Callable; it returns an empty string when no
 * text is present.
 */
final class ClipboardReader
        implements Callable
{
    private final Activity activity;

    ClipboardReader(Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    public final Object call()
    {
        String str = "";
        ClipboardManager localClipboardManager = (ClipboardManager)this.activity.getSystemService("clipboard");
        if (localClipboardManager.hasText()) {
            str = localClipboardManager.getText().toString();
        }
        return str;
    }
}
