/*
 * Runs the app's start path once and prints the results instead of asserting. The URL comes from
 * the url system property and is empty when unset, which MainActivity rejects with a toast.
 */
package org.egret.launcher.lzjxjh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * The start command: starts the SDK server stand-in, launches MainActivity under Robolectric,
 * types -Durl=..., taps the button and prints what the screens show.
 * Run with: mvn -q test -Dtest=Launch -Durl=http://127.0.0.1:18766/
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        SdkServer.start(18766);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.editText)).setText(System.getProperty("url", ""));
        main.findViewById(R.id.button_h5).performClick();
        System.out.println("MainActivity toast: " + ShadowToast.getTextOfLatestToast() + ", finishing: " + main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        // No started activity means the URL was refused, so there is no game screen to show.
        if (next == null) return;
        System.out.println("started " + next.getComponent().getShortClassName() + " with url " + next.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        // getView unwraps the X5 view to the platform WebView the shadow works on.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) web.findViewById(R.id.webView)).getView();
        // Waits up to 50 × 100 ms = 5 s for both a loaded URL and a public key. The main looper
        // runs each round so posted work can finish.
        for (int i = 0; i < 50 && (shadowOf(page).getLastLoadedUrl() == null || com.melredor.sdk.MLSDK.getInstance().getPublicKey() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("WebActivity loaded: " + shadowOf(page).getLastLoadedUrl());
        System.out.println("SDK public key: " + (com.melredor.sdk.MLSDK.getInstance().getPublicKey() != null));
        // Stopped here because this class does not extend AppTestBase and started the server
        // itself.
        SdkServer.stop();
    }
}
