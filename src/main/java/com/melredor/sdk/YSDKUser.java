/*
 * MLUserAdapter implementation that forwards each user action to the YSDK singleton, which the
 * constructor initializes with the SDK params.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.util.Log;

import com.melredor.sdk.utils.Arrays;

public class YSDKUser
        extends MLUserAdapter
{
    /**
     * isSupportMethod checks names against this list, so a method missing from it is reported as
     * unsupported even if the class defines it.
     */
    private String[] supportedMethods = { "login", "switchLogin", "logout", "submitExtraData", "customExtraData" };

    public YSDKUser(Activity param) {
        YSDK.getInstance().initSDK(MLSDK.getInstance().getSDKParams());
    }

    public void login() {
        Log.e("TAG YSDKUser", "YSDKUser login");
        YSDK.getInstance().login();
    }

    public void switchLogin()
    {
        Log.e("TAG YSDKUser", "YSDKUser switchLogin");
        // Switching passes 0 to logout, whereas logout() passes 1, and then starts a fresh login.
        YSDK.getInstance().logout(0);
        YSDK.getInstance().login();
    }

    public void logout()
    {
        YSDK.getInstance().logout(1);
    }

    public void customExtraData(String data)
    {
        Log.e("customExtraData:", data);
        YSDK.getInstance().customExtraData(data);
    }

    public void submitExtraData(MLUserExtraData extraData)
    {
        YSDK.getInstance().submitExtendData(extraData);
    }

    public boolean isSupportMethod(String method)
    {
        // Uses the package's own utils Arrays.contain, not java.util.Arrays.
        return Arrays.contain(this.supportedMethods, method);
    }
}
