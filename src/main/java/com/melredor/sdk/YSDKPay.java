package com.melredor.sdk;

import android.app.Activity;

/**
 * Pay plugin that hands orders to YSDK.
 */
public class YSDKPay implements MLPay {
    /**
     * MLPluginFactory builds plugins through a public constructor taking an Activity.
     */
    public YSDKPay(Activity activity) {}

    public void pay(MLPayParams params) {
        YSDK.getInstance().pay(params);
    }
}
