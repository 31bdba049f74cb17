package org.egret.launcher.lzjxjh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver registered on a context, which it leaves again in endObserver.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    private final Context context;

    public MyBroadcastReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Unregisters from the context given at construction; unregisterReceiver throws if this
     * receiver was never registered there.
     */
    public void endObserver() {
        context.unregisterReceiver(this);
    }
}
