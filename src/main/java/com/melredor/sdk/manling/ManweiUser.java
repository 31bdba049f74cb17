package com.melredor.sdk.manling;

import android.app.Activity;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserAdapter;

/**
 * User plugin that hands each call on to ManweiSDK.
 */
public class ManweiUser extends MLUserAdapter {

    public ManweiUser(Activity activity) {
        // ManweiSDK starts as soon as MLPluginFactory builds this plugin during MLSDK.init, once
        // settings are loaded.
        ManweiSDK.getInstance().initSDK(activity, MLSDK.getInstance().getSDKParams());
    }

    public void login() {
        ManweiSDK.getInstance().login();
    }

    public void logout() {
        ManweiSDK.getInstance().logout();
    }

    public void switchLogin() {
        // Switching is a logout followed by a fresh login.
        ManweiSDK.getInstance().logout();
        ManweiSDK.getInstance().login();
    }

    public void loginResponse(String data) {
        ManweiSDK.getInstance().loginResponse(data);
    }
}
