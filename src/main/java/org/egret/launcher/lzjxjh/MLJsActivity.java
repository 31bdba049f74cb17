package org.egret.launcher.lzjxjh;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKTools;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.plugin.UMLPay;
import com.melredor.sdk.plugin.UMLUser;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.egret.launcher.lzjxjh.H5Permission.PermissionManager;
import org.egret.launcher.lzjxjh.X5Utils.Utils;
import org.egret.launcher.lzjxjh.X5Utils.X5WebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the game screen: starts the SDK, joins the web view to the PhoneManLing bridge and the
 * resource cache, and answers the page through javascript: calls.
 */
public class MLJsActivity extends Activity implements WebJsListener, MLSDK.Listener {
    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init, so results raised during init already have somewhere to go.
        MLSDK.getInstance().setListener(this);
        MLSDK.getInstance().init(this);
        // Runs after init, so an adapter set during init receives this onCreate.
        MLSDK.getInstance().onCreate();
    }

    /**
     * Must run before any callPage or reload, since they use webView.
     */
    protected void initWebView(X5WebView view, final ImageView splash) {
        webView = view;
        // Exposed to page script under the name PhoneManLing.
        webView.addJavascriptInterface(new PhoneManLing(this), "PhoneManLing");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Every page request first goes to the resource cache. A null answer lets the web
                // view load normally.
                return RequestIntercept.getInstance().interceptRequest(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished load hides the splash; later loads leave it hidden.
                splash.setVisibility(View.GONE);
            }
        });
    }

    protected void loadFirstUrl(String url) {
        webView.loadUrl(url);
    }

    /** Calls a page function on the main thread, after the web view is set up. */
    private void callPage(final String script) {
        // Page calls can come from any thread, but the web view must be used on the main thread.
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // script runs as given, so callers escape any text they put into it.
                webView.loadUrl("javascript:" + script);
            }
        });
    }

    @Override
    public void getPhoneParam(String param) {
        MLSDK sdk = MLSDK.getInstance();
        // Starts with versionName and versionCode. Keys put below replace any with the same name.
        JSONObject json = new JSONObject(MLSDKTools.collectDeviceInfo(this));
        try {
            // getClipboardText waits on the main thread, which must be free when this runs off it.
            json.put("appId", sdk.getAppID()).put("channel", sdk.getCurrChannel())
                    .put("notch", Utils.hasNotchAtHuawei(this) || Utils.hasNotchAtOPPO(this) || Utils.hasNotchAtVivo(this))
                    .put("statusBarHeight", Utils.getStatusBarHeight(this))
                    .put("clipboard", sdk.getClipboardText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Inserted as a JSON literal, so the page receives an object, not a string.
        callPage("onPhoneParam(" + json + ")");
    }

    @Override
    public void logout(String param) {
        UMLUser.getInstance().logout();
    }

    @Override
    public void openLogin(String param) {
        UMLUser.getInstance().login();
    }

    @Override
    public void reload() {
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
    }

    @Override
    public void submitExtraData(String roleId, String param) {
        try {
            // Bad JSON from the page is logged and the role data is dropped.
            UMLUser.getInstance().submitExtraData(new MLUserExtraData(roleId, new JSONObject(param)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchAccount(String param) {
        UMLUser.getInstance().switchLogin();
    }

    @Override
    public void userCenter(String sdkId) {
        UMLUser.getInstance().showAccountCenter();
    }

    @Override
    public void openCharge(String param, String notifyUrl) {
        try {
            // An order that doesn't parse is logged, and no payment starts.
            UMLPay.getInstance().pay(new MLPayParams(new JSONObject(param), notifyUrl));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // quote turns msg into a JavaScript string literal, escaping quotes inside it.
        callPage("onResult(" + code + "," + JSONObject.quote(msg) + ")");
    }

    @Override
    public void onLoginResult(String result) {
        callPage("onLoginResult(" + JSONObject.quote(result) + ")");
    }

    @Override
    public void onLogout() {
        callPage("onLogout()");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for PermissionManager codes and for YSDK's code 0 all arrive here, and all go to
        // PermissionManager.
        PermissionManager.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The SDK sees the back press before the Activity handles it.
        MLSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // The Activity is torn down first, then the SDK.
        super.onDestroy();
        MLSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MLSDK.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MLSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MLSDK.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MLSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MLSDK.getInstance().onStop();
    }
}
