/*
 * Covers the URL entry screen and the game screen's window setup, permission request and splash.
 * Also covers what happens when the server is down and which requests the web view client answers
 * from its resource cache. typeUrl builds MainActivity, types the text and taps the button. fetch
 * calls shouldInterceptRequest directly and reads the whole response body.
 */
package org.egret.launcher.lzjxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.widget.EditText;

import com.melredor.sdk.MLSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Scanner;

import sdkserver.SdkServer;

/** J1 URL screen, J2 game screen, J3 resource cache. */
public class GameScreenTest extends AppTestBase {

    private static MainActivity typeUrl(String text) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.editText)).setText(text);
        main.findViewById(R.id.button_h5).performClick();
        return main;
    }

    @Test
    public void typedUrlOpensGameScreen() {
        // The spaces around the URL are trimmed: the extra holds exactly ENTRY, and MainActivity
        // finishes itself.
        MainActivity main = typeUrl(" " + ENTRY + " ");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ENTRY, next.getStringExtra("url"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void textWithoutHttpShowsToastAndStays() {
        // Both empty text and a non-http scheme show the toast, and neither starts the next screen
        // nor finishes MainActivity.
        for (String text : new String[]{"", "ftp://127.0.0.1/"}) {
            MainActivity main = typeUrl(text);
            assertEquals("请输入url", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void gameScreenLoadsRedirectTargetFullScreen() throws Exception {
        WebActivity game = startGame();
        assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        int ui = game.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN, ui & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN));
        // The intent carried ENTRY, yet the web view must end on GAME, the page the entry URL
        // leads to.
        assertEquals(GAME, page(game).getLastLoadedUrl());
        assertTrue(page(game).getJavascriptInterface("PhoneManLing") instanceof PhoneManLing);

        // Start asks for both permissions in one request. Answering both with 0, the granted code,
        // logs the success message under PermissionManager.
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        ShadowLog.reset();
        game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertEquals("权限申请成功", ShadowLog.getLogsForTag("PermissionManager").get(0).msg);

        View splash = game.findViewById(R.id.imageView);
        // onPageFinished is called directly on the client, and it must hide the splash image.
        page(game).getWebViewClient().onPageFinished((android.webkit.WebView) game.webView.getView(), GAME);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void serverDownLoadsTypedUrlAndLoginAsksForInit() throws Exception {
        // With the server stopped, init fails. The typed ENTRY is loaded unchanged, a dialog
        // appears, and the public key stays null.
        SdkServer.stop();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", ENTRY);
        WebActivity game = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        idleUntil(() -> ENTRY.equals(page(game).getLastLoadedUrl()) && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(ENTRY, page(game).getLastLoadedUrl());
        assertNull(MLSDK.getInstance().getPublicKey());
        // The start-up dialog is cleared so the wait below sees only the dialog that login opens.
        ShadowAlertDialog.reset();
        bridge(game).openLogin("");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("初始化失败，请检查网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static String fetch(WebActivity game, String url) throws Exception {
        ShadowWebView page = page(game);
        WebResourceResponse res = page.getWebViewClient().shouldInterceptRequest((android.webkit.WebView) game.webView.getView(), url);
        // The "\\A" delimiter makes Scanner return the whole stream as one token. A null response
        // means the client declined the request.
        return res == null ? null : new Scanner(res.getData()).useDelimiter("\\A").next();
    }

    @Test
    public void listedResourcesComeFromTheDiskCache() throws Exception {
        WebActivity game = startGame();
        // .js and .png files under res are served, with the query ignored. version.json, the page
        // itself, an upper-case .PNG and a file the server lacks all get null.
        SdkServer.files.put("/res/main.js", "var a = 1;");
        SdkServer.files.put("/res/logo.png", "PNGDATA");
        SdkServer.files.put("/res/version.json", "{}");
        assertEquals("var a = 1;", fetch(game, ENTRY + "res/main.js?v=2"));
        assertEquals("PNGDATA", fetch(game, ENTRY + "res/logo.png"));
        assertNull(fetch(game, ENTRY + "res/version.json"));
        assertNull(fetch(game, GAME));
        assertNull(fetch(game, ENTRY + "res/logo.PNG"));
        assertNull(fetch(game, ENTRY + "res/missing.js"));
        // main.js still comes back after the server stops, so the first fetch must have stored it
        // on disk.
        SdkServer.stop();
        assertEquals("var a = 1;", fetch(game, ENTRY + "res/main.js?v=2"));
    }
}
