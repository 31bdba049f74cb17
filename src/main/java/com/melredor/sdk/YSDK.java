package com.melredor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter between the SDK and the YSDK platform: login, logout, pay and the charge report.
 */
public class YSDK {
    public static boolean LoginSuc;
    private static YSDK instance;
    private YSDKCallback callback;
    private MLPayParams payParams;
    /**
     * Pay zone: "1" until the page submits role data, then that role's serverID.
     */
    private String zoneId = "1";

    public static YSDK getInstance() {
        if (instance == null) {
            instance = new YSDK();
        }
        return instance;
    }

    public void initSDK(MLSDKParams params) {
        // One callback object hears user and Bugly events and, through pay, recharge results.
        callback = new YSDKCallback();
        YSDKApi.setUserListener(callback);
        YSDKApi.setBuglyListener(callback);
    }

    /** Lets the player choose QQ or WeChat, then signs in there. */
    public void login() {
        new AlertDialog.Builder(MLSDK.getInstance().getContext()).setTitle("选择登录方式")
                .setItems(new String[]{"QQ", "微信"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is QQ; any other choice is WeChat.
                        YSDKApi.login(which == 0 ? ePlatform.QQ : ePlatform.WX);
                    }
                }).show();
    }

    /** Type 1 also tells the game. */
    public void logout(int type) {
        YSDKApi.logout();
        if (type == 1) {
            MLSDK.getInstance().onLogout();
        }
    }

    /** Hands the platform's login record to the SDK server verification. */
    public void letUserLogin() {
        // getLoginRecord fills the record passed in.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        Map<String, String> login = new HashMap<>();
        login.put("openId", ret.open_id);
        login.put("accessToken", ret.accessToken);
        login.put("platform", Integer.toString(ret.platform));
        // Verification, and the result the game sees, go through MLSDK.
        MLSDK.getInstance().onLoginResult(login);
    }

    public void showTip(String tip) {
        Toast.makeText(MLSDK.getInstance().getContext(), tip, Toast.LENGTH_LONG).show();
    }

    /** Request code 0, apart from PermissionManager's. */
    public void askPermission(Activity activity, String[] permissions) {
        // PermissionRequest numbers its codes from 1, so code 0 never matches a pending request.
        activity.requestPermissions(permissions, 0);
    }

    public void sendResult(String result) {
        Log.d("YSDK", result);
    }

    /** The platform woke the game with another account: offer to log in with it. */
    public void showDiffLogin() {
        new AlertDialog.Builder(MLSDK.getInstance().getContext()).setMessage("拉起账号与当前账号不一致，是否使用拉起账号登录？")
                .setPositiveButton("使用拉起账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Type 1 tells the game about the logout before the new login starts.
                        logout(1);
                        login();
                    }
                }).show();
    }

    public void pay(MLPayParams params) {
        // Kept for chargeWhenPaySuccess, which reports the latest order.
        payParams = params;
        // Whole units from cents, truncated: a price of 1999 sends "19", and anything under 100
        // sends "0".
        YSDKApi.recharge(zoneId, Integer.toString(params.getPrice() / 100), false, null, params.getOrderID(), callback);
    }

    /** Reports the paid order to the SDK server. */
    public void chargeWhenPaySuccess() {
        // Needs an earlier pay call. Until then payParams is null.
        final Map<String, String> order = new HashMap<>();
        order.put("orderID", payParams.getOrderID());
        order.put("productId", payParams.getProductId());
        // The report sends the price in cents, not the divided amount.
        order.put("price", Integer.toString(payParams.getPrice()));
        order.put("zoneId", zoneId);
        order.put("notifyUrl", payParams.getNotifyUrl());
        // A separate thread because postSigned does blocking network I/O. Failures are only
        // logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("YSDK", "charge:" + MLSDK.getInstance().postSigned("/v2/charge", order));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void customExtraData(String data) {
        Log.d("YSDK", "customExtraData:" + data);
    }

    /** Keeps the role's server as the pay zone. */
    public void submitExtendData(MLUserExtraData data) {
        // Later pay calls use this zone. An empty serverID is kept as it is.
        zoneId = data.getServerID();
    }
}
