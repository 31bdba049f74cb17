/*
 * Drives the YSDK and Manwei channel plugins, both through the page bridge and through the
 * listener callbacks held by YSDKApi. It then checks what reaches the page, the local server,
 * toasts and logs. The YSDK tests switch plugins only after the game has started, so init has
 * already run with the default settings. lastPageCall reads the URL the web view loaded last, so
 * loadNothing goes between checks that could otherwise pass on an earlier call's URL.
 */
package org.egret.launcher.lzjxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.manling.account.MelreDor;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.YSDK;
import com.melredor.sdk.manling.ManweiSDK;
import com.melredor.sdk.plugin.UMLPay;
import com.melredor.sdk.plugin.UMLUser;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.pay.PayListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** J7 YSDK channel, J8 Manwei channel. */
public class ChannelTest extends AppTestBase {

    /**
     * Starts the game normally, then writes the YSDK class names into the settings' UserPlugin and
     * PayPlugin keys and runs both plugin inits again. Later bridge calls therefore reach the YSDK
     * plugins.
     */
    private static WebActivity startYsdkGame() throws Exception {
        WebActivity game = startGame();
        MLSDK.getInstance().getSDKParams().put("UserPlugin", "com.melredor.sdk.YSDKUser");
        MLSDK.getInstance().getSDKParams().put("PayPlugin", "com.melredor.sdk.YSDKPay");
        UMLUser.getInstance().init();
        UMLPay.getInstance().init();
        return game;
    }

    @Test
    public void ysdkLoginAndPay() throws Exception {
        // openLogin shows a list of login choices, and item 1 is clicked. That item must set
        // LoginSuc and send the server a /v2/login request whose openId starts with "WX-".
        WebActivity game = startYsdkGame();
        bridge(game).openLogin("");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(YSDK.LoginSuc);
        assertTrue(call("/v2/login").params.get("openId").startsWith("WX-"));
        idleUntil(() -> lastPageCall(game).startsWith("javascript:onLoginResult("));

        // submitExtraData records serverID 7. The next charge passes it to YSDKApi as the zone id
        // and sends it to the server as zoneId.
        bridge(game).submitExtraData("r1", "{\"serverID\":\"7\"}");
        // While unpaid, the charge reaches the page as code 11 with "unpaid". setPaid(true) around
        // the second charge turns it into code 10 and a /v2/charge request for o3.
        bridge(game).openCharge("{\"orderID\":\"o2\",\"productId\":\"p1\",\"price\":600}", "http://127.0.0.1:18766/notify");
        assertEquals("7", YSDKApi.lastZoneId);
        assertEquals("javascript:onResult(11,\"pay failed:unpaid\")", lastPageCall(game));
        YSDKApi.setPaid(true);
        bridge(game).openCharge("{\"orderID\":\"o3\",\"price\":600}", "http://127.0.0.1:18766/notify");
        // setPaid is a static switch on YSDKApi, so it is turned off again at once.
        YSDKApi.setPaid(false);
        assertEquals("javascript:onResult(10,\"pay sucess\")", lastPageCall(game));
        // call skips requests on other paths, so the login request sent earlier does not get in
        // the way.
        SdkServer.Call charge = call("/v2/charge");
        assertEquals("o3", charge.params.get("orderID"));
        assertEquals("7", charge.params.get("zoneId"));
    }

    @Test
    public void ysdkLoginFlagsOtherThanZeroLogOut() throws Exception {
        WebActivity game = startYsdkGame();
        // Every flag in this list, including 42, must clear LoginSuc and send onLogout. Only 1002
        // and 2004 also show the permission tip and request READ_PHONE_STATE.
        for (int flag : new int[]{1001, 1002, 1003, 1004, 1005, 2000, 2001, 2002, 2003, 2004, 3100, 3101, 42}) {
            // LoginSuc is set before each notify, so the assertFalse proves that this flag is what
            // cleared it.
            YSDK.LoginSuc = true;
            // Cleared so that a tip shown for an earlier flag is not read as this flag's tip.
            ShadowToast.reset();
            UserLoginRet ret = new UserLoginRet();
            ret.flag = flag;
            YSDKApi.userListener.OnLoginNotify(ret);
            assertFalse(YSDK.LoginSuc);
            assertEquals("javascript:onLogout()", lastPageCall(game));
            // Without a fresh load, the next flag's onLogout check would pass on the URL left by
            // this flag.
            loadNothing(game);
            boolean tip = flag == 1002 || flag == 2004;
            assertEquals(tip, "登录失败,请打开读取本机识别码权限后重试".equals(ShadowToast.getTextOfLatestToast()));
            if (tip) {
                assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
            }
        }
    }

    /** Puts a page load between checks, so the next page call is seen afresh. */
    private static void loadNothing(WebActivity game) {
        // The shadow then reports about:blank as the last URL, and the tests read that value as
        // "no page call since".
        game.webView.loadUrl("about:blank");
    }

    @Test
    public void ysdkWakeupAndRelation() throws Exception {
        WebActivity game = startYsdkGame();
        WakeupRet wake = new WakeupRet();
        // 3302 must leave the page untouched. 3301 and 3304 log out at once. 3303 logs out only
        // after the dialog's positive button, and then the login-choice dialog opens again.
        loadNothing(game);
        wake.flag = 3302;
        YSDKApi.userListener.OnWakeupNotify(wake);
        assertEquals("about:blank", lastPageCall(game));
        for (int flag : new int[]{3301, 3304}) {
            wake.flag = flag;
            YSDKApi.userListener.OnWakeupNotify(wake);
            assertEquals("javascript:onLogout()", lastPageCall(game));
            loadNothing(game);
        }
        wake.flag = 3303;
        YSDKApi.userListener.OnWakeupNotify(wake);
        SdkTest.clickPositive();
        assertEquals("javascript:onLogout()", lastPageCall(game));
        assertEquals("选择登录方式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Reset first, so that get(0) is the entry written for this relation notify, whose persons
        // list was never filled.
        ShadowLog.reset();
        UserRelationRet relation = new UserRelationRet();
        YSDKApi.userListener.OnRelationNotify(relation);
        assertTrue(ShadowLog.getLogsForTag("YSDK").get(0).msg.endsWith("relationRet.persons is bad"));
    }

    @Test
    public void ysdkPayFlags() throws Exception {
        WebActivity game = startYsdkGame();
        // The pay listener is the same object as the user listener, so the cast reaches both
        // callbacks.
        PayListener pay = (PayListener) YSDKApi.userListener;
        PayRet ret = new PayRet();
        ret.ret = 1;
        // Each pair is a pay flag and the prefix its page call must have, all with ret 1.
        // "about:blank" means no page call was made, as for 4001.
        String[][] cases = {{"3100", "javascript:onLogout()"}, {"4002", "javascript:onResult(11,\"支付失败，参数错误"}, {"4001", "about:blank"}, {"9", "javascript:onResult(11,\"支付异常"}};
        for (String[] c : cases) {
            loadNothing(game);
            ret.flag = Integer.parseInt(c[0]);
            pay.OnPayNotify(ret);
            // The flag is used as the assertion message, so a failure names its case.
            assertTrue(c[0], lastPageCall(game).startsWith(c[1]));
        }
        loadNothing(game);
        ret.ret = 0;
        // A result with ret 0 and payState 1 must also leave the page untouched.
        ret.payState = 1;
        pay.OnPayNotify(ret);
        assertEquals("about:blank", lastPageCall(game));
    }

    @Test
    public void manweiLoginRegisterPayAndLifecycle() throws Exception {
        // READ_PHONE_STATE is granted before start. Init must report "init success", and a pause
        // and resume must write two TeaAgent log lines.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WebActivity game = startGame();
        ShadowLog.reset();
        UMLUser.getInstance().init();
        assertEquals("javascript:onResult(1,\"init success\")", lastPageCall(game));
        game.onPause();
        game.onResume();
        assertEquals(2, ShadowLog.getLogsForTag("TeaAgent").size());

        // A logout straight after init sends nothing new to the page.
        ManweiSDK.getInstance().logout();
        assertEquals("javascript:onResult(1,\"init success\")", lastPageCall(game));
        // Sets the task list ActivityManager reports. With LoginActivity on top openLogin does
        // nothing; with WebActivity on top it logs in.
        SdkTest.topActivity(game, "com.manling.account.LoginActivity");
        bridge(game).openLogin("");
        assertFalse(ManweiSDK.getInstance().isLogined());
        SdkTest.topActivity(game, WebActivity.class.getName());
        bridge(game).openLogin("");
        assertTrue(ManweiSDK.getInstance().isLogined());
        assertTrue(call("/v2/login").params.containsKey("userToken"));
        idleUntil(() -> lastPageCall(game).startsWith("javascript:onLoginResult("));
        // The first login logs both a login and a register event for channel 1032. A later
        // response with regFlag 0 adds neither.
        assertEquals("login 1032 true", ShadowLog.getLogsForTag("EventUtils").get(0).msg);
        assertEquals("register 1032 true", ShadowLog.getLogsForTag("EventUtils").get(1).msg);
        ManweiSDK.getInstance().loginResponse("{\"regFlag\":0}");
        assertEquals(2, ShadowLog.getLogsForTag("EventUtils").size());

        SdkServer.calls.clear();
        // A token success from MelreDor's listener must send no request to the server within 300
        // ms.
        MelreDor.getInstance().listener.onSuccess(new JSONObject("{\"token\":\"x\"}"));
        assertNull(SdkServer.calls.poll(300, java.util.concurrent.TimeUnit.MILLISECONDS));

        // An empty notify URL ends in "pay failed:o4". The purchase event at index 3 carries
        // buyNum 2, and price 600 is logged as 6.
        bridge(game).openCharge("{\"orderID\":\"o4\",\"productId\":\"p9\",\"productName\":\"gems\",\"price\":600,\"buyNum\":2}", "");
        assertEquals("javascript:onResult(11,\"pay failed:o4\")", lastPageCall(game));
        assertEquals("purchase zhifibao gems p9 2 zhifubao gems true 6", ShadowLog.getLogsForTag("EventUtils").get(3).msg);
        bridge(game).logout("");
        assertEquals("javascript:onLogout()", lastPageCall(game));
        assertFalse(ManweiSDK.getInstance().isLogined());

        // Clearing the private static instance by reflection makes the next getInstance build a
        // new ManweiSDK. After two logins on it, MelreDor must still hold the game activity.
        java.lang.reflect.Field instance = ManweiSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ManweiSDK.getInstance().login();
        ManweiSDK.getInstance().login();
        assertEquals(game, MelreDor.getInstance().activity);
    }
}
