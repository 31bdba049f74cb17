package com.melredor.sdk.manling;

import android.app.Activity;

import com.melredor.sdk.MLPay;
import com.melredor.sdk.MLPayParams;

import java.util.HashMap;

/**
 * Pay plugin that reports the purchase and orders through MelreDor.
 */
public class ManweiPay implements MLPay {
    private final Activity activity;

    public ManweiPay(Activity activity) {
        this.activity = activity;
    }

    public void pay(MLPayParams params) {
        // ManweiSDK.pay runs first. toChannelPayExt follows with an empty extra map.
        ManweiSDK.getInstance().pay(params);
        ManweiSDK.getInstance().toChannelPayExt(activity, params, new HashMap());
    }
}
