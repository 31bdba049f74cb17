// Stand-in for the MelreDor pay service (a billing service, not rebuilt): an order answers unpaid
// (MLSDK.onResult 11) unless a test's own call to setPaid says paid (10).
package com.melredor;

import android.app.Activity;

import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;

import java.util.Map;

public class MelreDorPay {
    private static final MelreDorPay instance = new MelreDorPay();
    private static boolean paid;

    public static MelreDorPay getInstance() {
        return instance;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void toGetOrder(Activity activity, MLPayParams params, Map extraParams) {
        if (paid) {
            MLSDK.getInstance().onResult(10, "pay success:" + params.getOrderID());
        } else {
            MLSDK.getInstance().onResult(11, "pay failed:" + params.getOrderID());
        }
    }
}
