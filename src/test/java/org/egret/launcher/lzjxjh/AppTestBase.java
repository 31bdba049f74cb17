package org.egret.launcher.lzjxjh;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melredor.sdk.MLSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Starts the game as the app does, against the SDK server stand-in at the settings' MainURL. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Must match the port passed to SdkServer.start below and the MainURL in the settings.
     */
    static final String ENTRY = "http://127.0.0.1:18766/";
    static final String GAME = ENTRY + "game.html";

    /** Some tests stop the server; each starts with it up and its record empty. */
    @Before
    public void startServer() throws Exception {
        SdkServer.start(18766);
        SdkServer.calls.clear();
        SdkServer.updateUrl = "";
    }

    /**
     * Polls at most 250 times, 20 ms apart (about 5 seconds), running main-looper tasks between
     * checks. A timeout returns quietly, so callers assert afterwards.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next request the server got on this path. */
    static SdkServer.Call call(String path) throws InterruptedException {
        SdkServer.Call c;
        // Requests to other paths are skipped. Each poll waits up to 5 seconds, and the test fails
        // if nothing arrives.
        do {
            c = SdkServer.calls.poll(5, java.util.concurrent.TimeUnit.SECONDS);
            assertNotNull("no call to " + path, c);
        } while (!c.path.equals(path));
        return c;
    }

    static ShadowWebView page(WebActivity game) {
        return shadowOf((android.webkit.WebView) game.webView.getView());
    }

    /** WebActivity opened with the entry URL, once init has answered and the page has loaded. */
    static WebActivity startGame() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", ENTRY);
        final WebActivity game = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Waits for both the init answer, which sets the public key, and the move from the entry
        // URL to game.html.
        idleUntil(() -> MLSDK.getInstance().getPublicKey() != null && GAME.equals(page(game).getLastLoadedUrl()));
        return game;
    }

    static PhoneManLing bridge(WebActivity game) {
        return (PhoneManLing) page(game).getJavascriptInterface("PhoneManLing");
    }

    /** Lets the page calls posted so far run, and gives the last one. */
    static String lastPageCall(WebActivity game) {
        // Page calls are posted to the main looper, so idling runs them before the last loaded URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return page(game).getLastLoadedUrl();
    }
}
