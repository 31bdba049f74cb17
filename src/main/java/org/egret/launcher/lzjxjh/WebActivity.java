/*
 * Full-screen host activity that shows the URL passed from MainActivity in an X5WebView. onCreate
 * starts X5 initialization, inflates the layout, hides the system bars, and passes the web view
 * and image view to initWebView. On Android 6.0 and later it also requests the phone-state and
 * storage permissions when they are missing. It then resolves the entry URL on a background thread
 * with one GET that does not follow redirects, and loads the Location target if one is present or
 * the original URL if not. Loading is posted to the main thread through MLSDK.
 */
package org.egret.launcher.lzjxjh;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKTools;
import com.tencent.smtt.sdk.QbSdk;

import java.net.HttpURLConnection;
import java.net.URL;

import org.egret.launcher.lzjxjh.H5Permission.PermissionManager;
import org.egret.launcher.lzjxjh.X5Utils.X5WebView;

public class WebActivity extends MLJsActivity {

    private static final String TAG = "WebActivity";
    private MyBroadcastReceiver broadcastReceiver;
    X5WebView webView ;
    ImageView imageview ;
    private Window window;
    String url;


    /**
     * Posts loadFirstUrl to the main thread because it is called from the network thread started
     * in onCreate.
     */
    private void loadUrl(final String curl){
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadFirstUrl(curl);
            }
        });
    }

    protected String getMainActivityUrl() {
        Intent intent = getIntent();
        // With no intent, the user sees a toast and the method returns an empty string.
        if(intent == null){
            Toast.makeText(this, "intent is null", Toast.LENGTH_LONG).show();
            return "";
        }
        String theurl = intent.getStringExtra("url");
        Log.e("WebView", theurl);
        return theurl;
    }

    /**
     * 设置全屏的系统界面标志
     */
    protected void hideBottomUIMenu() {
        // Guard for calls made before onCreate assigns window.
        if (window == null) {
            return;
        }
        int uiOptions = 0;
        // From KitKat on, the immersive sticky flag lets the bars reappear briefly on a swipe and
        // then hide again; older versions fall back to low-profile mode.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        //设置隐藏
        window.getDecorView().setSystemUiVisibility(uiOptions);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, which is why it runs ahead of
        // the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app"," onViewInitFinished is " +b);
            }
        };
        // The callback only logs whether view initialization finished; nothing here waits for it.
        QbSdk.initX5Environment(getApplicationContext(), cb);


        setContentView(R.layout.activity_web);
        // window is set before hideBottomUIMenu, whose null guard would otherwise make it do
        // nothing.
        window = getWindow();
        hideBottomUIMenu();
        imageview = findViewById(R.id.imageView);
        webView = findViewById(R.id.webView);

        initWebView(webView,imageview);

        String versionName = MLSDKTools.collectDeviceInfo(MLSDK.getInstance().getContext()).get("versionName");
        // Built and logged only; the page loaded below is the URL typed on MainActivity.
        String posturl = "https://h5.gamehost.example/game/"+MLSDK.getInstance().getAppID()+"/"+MLSDK.getInstance().getCurrChannel()+"/"+versionName;
        Log.e("posturl", "url:"+posturl);

        // The URL typed on MainActivity.
        url = getMainActivityUrl();
        //6.0动态获取权限
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            // The permission request is only started here; the page load below goes ahead without
            // waiting for the answer.
            if (!PermissionManager.checkBasePermission(this)) {
                PermissionManager.requestPermission(WebActivity.this);
            }
        }

        //请求入口地址，有重定向时加载重定向后的地址
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection;
                try{
                URL entryUrl = new URL(url);
                    urlConnection = (HttpURLConnection) entryUrl.openConnection();
                    urlConnection.setRequestMethod("GET");
                    // Redirects are not followed so that the Location header of a redirect
                    // response can be read directly; only one hop is resolved.
                    urlConnection.setInstanceFollowRedirects(false);
                urlConnection.connect();
                String location = urlConnection.getHeaderField("Location");
                urlConnection.disconnect();
                Log.e("webView", "Location:"+location);

                    // A response without Location, such as a plain 200, loads the original URL.
                    if(TextUtils.isEmpty(location)){
                        WebActivity.this.loadUrl(url);
                    }else{
                        WebActivity.this.loadUrl(location);
                    }

                }catch(Exception e){
                e.printStackTrace();
                // Any failure, including a malformed or empty URL, falls back to loading the
                // original URL.
                WebActivity.this.loadUrl(url);
                }
            }
        }).start();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets the activity close when no receiver was set.
        if (broadcastReceiver != null) {
            broadcastReceiver.endObserver();
            Log.i("test", "注销");
        }
    }

}
