/*
 * Bridge whose @JavascriptInterface methods page script can call once the object is added to a web
 * view. Each method forwards its arguments unchanged to the WebJsListener given at construction.
 * Each method checks the listener for null, so a bridge built with null ignores all calls.
 */
package org.egret.launcher.lzjxjh;

import android.webkit.JavascriptInterface;

public class PhoneManLing {

    private WebJsListener mListener;

    /**
     * The listener is fixed for the bridge's lifetime; there is no setter.
     */
    public PhoneManLing(WebJsListener mListener){
        this.mListener = mListener;
    }

    @JavascriptInterface
    public void getPhoneParam(String paramStr){
        if(mListener != null){
            mListener.getPhoneParam(paramStr);
        }
    }
    @JavascriptInterface
    public void logout(String paramStr){
        if(mListener != null){
            mListener.logout(paramStr);
        }
    }
    @JavascriptInterface
    public void openCharge(String orderId, String notifyUrl){
        if(mListener != null){
            mListener.openCharge(orderId,notifyUrl);
        }
    }
    @JavascriptInterface
    public void openLogin(String unUsed){
        if(mListener != null){
            mListener.openLogin(unUsed);
        }
    }
    /**
     * The one bridge method without arguments; it forwards straight to the listener's reload.
     */
    @JavascriptInterface
    public void reload(){
        if(mListener != null){
            mListener.reload();
        }
    }
    @JavascriptInterface
    public void submitExtraData(String uid,String paramStr){
        if(mListener != null){
            mListener.submitExtraData(uid,paramStr);
        }
    }
    @JavascriptInterface
    public void switchAccount(String unUsed){
        if(mListener != null){
            mListener.switchAccount(unUsed);
        }
    }
    @JavascriptInterface
    public void userCenter(String unUsed){
        if(mListener != null){
            mListener.userCenter(unUsed);
        }
    }
}
