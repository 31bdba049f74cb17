package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPay;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPluginFactory;

/**
 * Forwards pay calls to the plugin chosen by init; does nothing without one.
 */
public class UMLPay {
    private static UMLPay instance;
    private MLPay pay;

    public static UMLPay getInstance() {
        if (instance == null) {
            instance = new UMLPay();
        }
        return instance;
    }

    public void init() {
        // Type 2 reads the PayPlugin setting. Gives null when none is named or it fails to build.
        pay = (MLPay) MLPluginFactory.getInstance().initPlugin(2);
    }

    public void pay(MLPayParams params) {
        // Without a plugin the order is dropped, and the page gets no result.
        if (pay == null) {
            return;
        }
        pay.pay(params);
    }
}
