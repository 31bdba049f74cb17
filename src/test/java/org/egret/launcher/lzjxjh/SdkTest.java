/*
 * Checks the SDK init request and its signature, the dialogs that init answers open, login
 * verification with switch and logout, plugin choice from settings, and the bridge methods.
 * topActivity sets the task list ActivityManager reports, for code that looks at the foreground
 * activity. clickPositive presses the latest dialog's positive button and runs the work it posts.
 */
package org.egret.launcher.lzjxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.MLHttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import sdkserver.SdkServer;

/** J5 SDK init, J6 login, J4 page bridge. */
public class SdkTest extends AppTestBase {

    static void topActivity(Context ctx, String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("org.egret.launcher.lzjxjh", className);
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void initPostsSignedRequestAndKeepsKey() throws Exception {
        startGame();
        // The first init carries channelId 1032 and no advid header. The server reports header
        // names in lower case, so the map is rebuilt with "X-App-" names before recomputing the
        // signature from params, these eleven headers and the app key.
        SdkServer.Call init = call("/v2/init");
        assertEquals("1032", init.params.get("channelId"));
        assertNull(init.headers.get("x-app-advid"));
        Map<String, String> header = new HashMap<>();
        for (String name : new String[]{"IMEI", "AndroidId", "MAC", "DeviceId", "DeviceModel", "PackId", "OS", "Vists", "OSVersion", "NetType", "Time"}) {
            header.put("X-App-" + name, init.headers.get("x-app-" + name.toLowerCase()));
        }
        assertEquals("lzjxjh_manwei", header.get("X-App-PackId"));
        assertEquals(MLHttpUtils.Sign(init.params, header, MLSDK.getInstance().getAppKey()), init.headers.get("x-app-sign"));
        assertNotNull(MLSDK.getInstance().getPublicKey());
    }

    @Test
    public void signIsMd5OfSortedPairsThenAppKey() throws Exception {
        // Keys sort as X-App-Time, b, channelId, because upper case sorts before lower case. The
        // pairs are joined with &, and the key is appended with no separator before hashing.
        Map<String, String> params = new HashMap<>();
        params.put("channelId", "1032");
        params.put("b", "2");
        assertEquals(md5("X-App-Time=5&b=2&channelId=1032key"), MLHttpUtils.Sign(params, Collections.singletonMap("X-App-Time", "5"), "key"));
    }

    @Test
    public void initAnswersShowUpdateOrFailureDialogs() throws Exception {
        WebActivity game = startGame();
        MLSDK sdk = MLSDK.getInstance();
        // An answer with updateUrl stores the key and shows a dialog whose positive button opens
        // the URL with ACTION_VIEW.
        sdk.postInit("{\"publicKey\":\"k\",\"updateUrl\":\"http://127.0.0.1:18766/new.apk\"}");
        assertEquals("k", sdk.getPublicKey());
        shadowOf(game).clearNextStartedActivities();
        clickPositive();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18766/new.apk", view.getDataString());

        // A null answer shows the failure dialog, and its positive button retries init. The
        // retried request, sent with Channel 1033, must carry x-app-advid and bring a new key.
        sdk.postInit(null);
        sdk.getSDKParams().put("Channel", "1033");
        SdkServer.calls.clear();
        clickPositive();
        idleUntil(() -> !"k".equals(sdk.getPublicKey()));
        assertNotNull(call("/v2/init").headers.get("x-app-advid"));
        assertNotNull(sdk.getPublicKey());
    }

    @Test
    public void loginIsVerifiedWithServerThenSwitchAndLogout() throws Exception {
        WebActivity game = startGame();
        topActivity(game, WebActivity.class.getName());
        // The login request carries manling and a 36-character userToken. A verifying dialog
        // appears and is dismissed, and the page then gets a login result that contains state.
        bridge(game).openLogin("");
        SdkServer.Call login = call("/v2/login");
        assertEquals("manling", login.params.get("manling"));
        assertEquals(36, login.params.get("userToken").length());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog verify = ShadowDialog.getLatestDialog();
        idleUntil(() -> shadowOf(verify).hasBeenDismissed());
        assertEquals("登录验证中", shadowOf((AlertDialog) verify).getMessage());
        String answer = lastPageCall(game);
        assertTrue(answer, answer.startsWith("javascript:onLoginResult(") && answer.contains("state"));

        // switchAccount sends another /v2/login request and another login result to the page.
        bridge(game).switchAccount("");
        call("/v2/login");
        idleUntil(() -> lastPageCall(game).startsWith("javascript:onLoginResult("));
        bridge(game).logout("");
        assertEquals("javascript:onLogout()", lastPageCall(game));

        // An empty result map reaches the page as code 5 with "login verify failed".
        MLSDK.getInstance().onLoginResult(new HashMap<String, String>());
        idleUntil(() -> lastPageCall(game).startsWith("javascript:onResult(5"));
        assertEquals("javascript:onResult(5,\"login verify failed\")", lastPageCall(game));
    }

    @Test
    public void userPluginComesFromSettings() throws Exception {
        startGame();
        MLSDK.getInstance().getSDKParams().put("UserPlugin", "com.melredor.sdk.YSDKUser");
        UMLUser.getInstance().init();
        assertTrue(UMLUser.getInstance().isSupport("switchLogin"));
        MLSDK.getInstance().getSDKParams().put("UserPlugin", "");
        UMLUser.getInstance().init();
        assertFalse(UMLUser.getInstance().isSupport("switchLogin"));
    }

    @Test
    public void bridgeCallsReachTheirJobs() throws Exception {
        WebActivity game = startGame();
        ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).setText("invite-42");
        bridge(game).getPhoneParam("");
        String answer = lastPageCall(game);
        // Strips the "javascript:onPhoneParam(" prefix and the closing parenthesis to get the JSON
        // argument.
        JSONObject phone = new JSONObject(answer.substring("javascript:onPhoneParam(".length(), answer.length() - 1));
        assertEquals("1.0", phone.get("versionName"));
        assertEquals(1001, phone.getInt("appId"));
        assertEquals(1032, phone.getInt("channel"));
        assertFalse(phone.getBoolean("notch"));
        assertEquals(org.egret.launcher.lzjxjh.X5Utils.Utils.getStatusBarHeight(game), phone.getInt("statusBarHeight"));
        assertEquals("invite-42", phone.getString("clipboard"));

        bridge(game).reload();
        // The reload runs on the main looper, so lastPageCall's idle is needed before counting it.
        lastPageCall(game);
        assertEquals(1, page(game).getReloadInvocations());
        // With the default plugins, this charge is reported as "pay failed:o1".
        bridge(game).openCharge("{\"orderID\":\"o1\",\"price\":600}", "http://127.0.0.1:18766/notify");
        assertEquals("javascript:onResult(11,\"pay failed:o1\")", lastPageCall(game));
    }

    static void clickPositive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String md5(String s) throws Exception {
        // %032x puts back the leading zeros BigInteger drops, so the result always has 32 hex
        // digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }
}
