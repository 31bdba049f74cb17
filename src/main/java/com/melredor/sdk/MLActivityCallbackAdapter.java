package com.melredor.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle hooks a channel registers with MLSDK; each does nothing here.
 */
public class MLActivityCallbackAdapter {
    /**
     * MLSDK forwards every lifecycle call to these, so a channel overrides only the hooks it
     * needs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onCreate() {}

    public void onDestroy() {}

    public void onNewIntent(Intent intent) {}

    public void onPause() {}

    public void onRestart() {}

    public void onResume() {}

    public void onStart() {}

    public void onStop() {}
}
