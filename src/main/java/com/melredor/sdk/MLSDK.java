package com.melredor.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.melredor.sdk.plugin.UMLPay;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.MLHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK entry: holds the settings read from assets, talks to the SDK server, and hands channel
 * results to the listener (the game screen).
 */
public class MLSDK {
    public static final String TAG = "MLSDK";
    private static final String SETTINGS = "ml_sdk_config.properties";

    /** READ_PHONE_STATE was granted when init ran. */
    public static boolean isPermission;
    /** The settings turn Toutiao analytics on. */
    public static boolean isContainTouTiao;
    public static String channle;

    private static MLSDK instance;

    Activity context;
    Dialog loadingDialog;
    long initStartTime;
    final Updater updater = new Updater();
    Listener listener;
    private MLSDKParams params;
    private String publicKey;
    private MLActivityCallbackAdapter activityCallback = new MLActivityCallbackAdapter();

    /** Hears what the SDK reports to the game. */
    public interface Listener {
        void onResult(int code, String msg);

        void onLoginResult(String result);

        void onLogout();
    }

    public static MLSDK getInstance() {
        if (instance == null) {
            instance = new MLSDK();
        }
        return instance;
    }

    /**
     * Settings load before the plugins are built, because MLPluginFactory reads their class names
     * from params. publicKey is cleared, so getPublicKey returns null until this run's init answer
     * arrives.
     */
    public void init(Activity activity) {
        context = activity;
        publicKey = null;
        params = new MLSDKParams();
        // A missing settings file is only logged. params stays empty, so every setting reads as
        // "", 0 or false.
        try (InputStream in = activity.getAssets().open(SETTINGS)) {
            params.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // checkSelfPermission needs API 23 or later.
        isPermission = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        isContainTouTiao = params.getBoolean("TouTiao");
        channle = params.getString("Channel");
        // getVists reads through context, so context must be set first.
        activity.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putInt("vists", getVists() + 1).apply();
        UMLUser.getInstance().init();
        UMLPay.getInstance().init();
        // Started last, once settings and plugins are in place.
        new InitTask(this).execute();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Activity getContext() {
        return context;
    }

    public MLSDKParams getSDKParams() {
        return params;
    }

    public int getAppID() {
        // Throws NumberFormatException when the setting isn't a whole number.
        return params.getInt("AppID");
    }

    public String getAppKey() {
        return params.getString("AppKey");
    }

    public String getMainURL() {
        return params.getString("MainURL");
    }

    public int getCurrChannel() {
        return params.getInt("Channel");
    }

    public String getCurrChannelBid() {
        return params.getString("ChannelBid");
    }

    public boolean isOverseasChannel() {
        return params.getBoolean("Overseas");
    }

    public String getPublicKey() {
        return publicKey;
    }

    /** The device id, or "" without READ_PHONE_STATE. */
    public String getImei(Context ctx) {
        try {
            // Without READ_PHONE_STATE, getDeviceId throws SecurityException, which the catch
            // turns into "".
            String id = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** How many times init has run on this install. */
    public int getVists() {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getInt("vists", 0);
    }

    /**
     * getAdvertisingIdInfo blocks and refuses the main thread, so call this from a worker.
     */
    public String getAdVertisingID(Context ctx) {
        return AdvertisingIdClient.getAdvertisingIdInfo(ctx).getId();
    }

    /** Takes the init answer, null when the request failed. */
    public void postInit(String result) {
        try {
            // Null becomes empty text, which fails to parse, so a failed request also ends in the
            // failure dialog.
            JSONObject json = new JSONObject(result == null ? "" : result);
            // getString, not optString, so an answer without publicKey counts as an init failure.
            publicKey = json.getString("publicKey");
            String updateUrl = json.optString("updateUrl");
            // A non-empty updateUrl brings up an update prompt that can't be cancelled.
            if (!updateUrl.isEmpty()) {
                new AlertDialog.Builder(context).setMessage("发现新版本，请更新").setCancelable(false)
                        .setPositiveButton("更新", new UpdatePromptListener(this, updateUrl)).show();
            }
        } catch (JSONException e) {
            Log.e(TAG, "init fail:" + result);
            showInitFailDialog();
        }
    }

    public void showInitFailDialog() {
        // Not cancellable: the retry button is the only way out.
        new AlertDialog.Builder(context).setMessage("初始化失败，请检查网络").setCancelable(false)
                .setPositiveButton("重试", new InitRetryListener(this)).show();
    }

    /** Posts to the SDK server with the channel id, signed over the pairs sent and the app key. */
    String postSigned(String path, Map<String, String> params) throws Exception {
        // Written into the caller's map, so channelId is signed and sent with the other pairs.
        params.put("channelId", Integer.toString(getCurrChannel()));
        Map<String, String> header = new HashMap<>();
        // The time is part of the signed text as well as a header, so each request signs
        // differently.
        header.put("X-App-Time", Long.toString(System.currentTimeMillis()));
        // Both maps must be complete here. A pair added after signing is not covered by the
        // signature.
        header.put("X-App-Sign", MLHttpUtils.Sign(params, header, getAppKey()));
        return MLHttpUtils.sendPost(getMainURL() + path, params, header);
    }

    /** Always posts, so a call made on the main thread runs after the current work. */
    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Off the main thread, this posts the read and waits for it, so the main thread must not be
     * blocked meanwhile.
     */
    public String getClipboardText() {
        FutureTask<Object> task = new FutureTask<>(new ClipboardReader(context));
        // On the main thread, posting and then waiting would never return, so the read runs
        // inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            runOnMainThread(task);
        }
        try {
            return (String) task.get();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, or a read that didn't finish, gives "".
            return "";
        }
    }

    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult " + code + ":" + msg);
        // listener must be set before any result arrives. MLJsActivity sets it before calling
        // init.
        listener.onResult(code, msg);
    }

    /** Verifies a channel login with the SDK server. */
    public void onLoginResult(Map loginParams) {
        // AsyncTask.execute must be called on the main thread. The request itself runs on
        // AsyncTask's worker.
        new LoginVerifyTask(this, loginParams).execute();
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void setActivityCallback(MLActivityCallbackAdapter callback) {
        // Replaces the no-op default. Only the adapter set last receives the hooks.
        activityCallback = callback;
    }

    /**
     * Each hook below only forwards to the current adapter.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) { activityCallback.onActivityResult(requestCode, resultCode, data); }

    public void onBackPressed() { activityCallback.onBackPressed(); }

    public void onConfigurationChanged(Configuration newConfig) { activityCallback.onConfigurationChanged(newConfig); }

    public void onCreate() { activityCallback.onCreate(); }

    public void onDestroy() { activityCallback.onDestroy(); }

    public void onNewIntent(Intent intent) { activityCallback.onNewIntent(intent); }

    public void onPause() { activityCallback.onPause(); }

    public void onRestart() { activityCallback.onRestart(); }

    public void onResume() { activityCallback.onResume(); }

    public void onStart() { activityCallback.onStart(); }

    public void onStop() { activityCallback.onStop(); }
}
