/*
 * Checks four helpers: the remote log printer against the local server, PermissionManager's
 * request and callback rules, the device helpers' answers under Robolectric, and the URL file-name
 * helpers. Each test builds its own activity or printer and shares no state with the others apart
 * from the permissions granted on the application.
 */
package org.egret.launcher.lzjxjh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.melredor.sdk.log.ULog;
import com.melredor.sdk.log.URemoteLogPrinter;

import org.egret.launcher.lzjxjh.H5Permission.PermissionCallback;
import org.egret.launcher.lzjxjh.H5Permission.PermissionManager;
import org.egret.launcher.lzjxjh.X5Utils.Utils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J9 remote log, J10 permissions, J11 device helpers. */
public class HelpersTest extends AppTestBase {

    @Test
    public void remoteLogPostsBufferedLogsAsOneArray() throws Exception {
        // Two buffered prints arrive as one request whose log parameter is a JSON array, in print
        // order. printImmediate sends a single JSON object instead.
        URemoteLogPrinter printer = new URemoteLogPrinter(ENTRY + "v2/log", 300);
        printer.print(new ULog("D", "game", "first"));
        printer.print(new ULog("E", "game", "second"));
        JSONArray logs = new JSONArray(call("/v2/log").params.get("log"));
        assertEquals(2, logs.length());
        assertEquals("second", logs.getJSONObject(1).getString("msg"));
        printer.printImmediate(ENTRY + "v2/log", new ULog("I", "game", "now"));
        assertEquals("now", new JSONObject(call("/v2/log").params.get("log")).getString("msg"));
        // A print after stop still reaches the server, as a one-element array.
        printer.stop();
        printer.print(new ULog("W", "game", "again"));
        assertEquals(1, new JSONArray(call("/v2/log").params.get("log")).length());
        // The second stop must not throw.
        printer.stop();
    }

    @Test
    public void permissionsAskOnlyForWhatIsMissing() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        final int[] granted = {0}, refused = {0};
        PermissionCallback callback = new PermissionCallback() {
            public void permissionGranted() { granted[0]++; }

            public void permissionRefused() { refused[0]++; }
        };
        String[] both = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Neither base permission has been granted yet.
        assertFalse(PermissionManager.checkBasePermission(activity));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A permission that is already held calls permissionGranted at once and makes no request.
        PermissionManager.askForPermission(activity, Manifest.permission.READ_PHONE_STATE, callback);
        assertEquals(1, granted[0]);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // hasPermission needs every listed permission, so holding READ_PHONE_STATE alone is not
        // enough.
        assertFalse(PermissionManager.hasPermission(activity, both));

        PermissionManager.askForPermission(activity, both, callback);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(both, asked.requestedPermissions);
        // A result with one -1 calls permissionRefused. A second delivery for the same request
        // code does not call it again.
        PermissionManager.onRequestPermissionResult(asked.requestCode, both, new int[]{0, -1});
        PermissionManager.onRequestPermissionResult(asked.requestCode, both, new int[]{0, -1});
        assertEquals(1, refused[0]);
        assertFalse(PermissionManager.verifyPermissions(new int[]{0, -1}));
        PermissionManager.askForPermission(activity, both, callback);
        // An empty result array also counts as refused.
        PermissionManager.onRequestPermissionResult(shadowOf(activity).getLastRequestedPermission().requestCode, both, new int[0]);
        assertEquals(2, refused[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With both granted, checkBasePermission turns true, so its base set is these two.
        assertTrue(PermissionManager.checkBasePermission(activity));
        // The rationale answer follows whatever the package manager is set to report.
        assertFalse(PermissionManager.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertTrue(PermissionManager.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void deviceHelpersAnswerDefaultsOnThisDevice() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Under Robolectric every notch check is false, and the Huawei notch size is {0, 0}.
        assertFalse(Utils.hasNotchAtHuawei(activity));
        assertArrayEquals(new int[]{0, 0}, Utils.getNotchSizeAtHuawei(activity));
        assertFalse(Utils.hasNotchAtOPPO(activity));
        assertFalse(Utils.hasNotchAtVivo(activity));
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status bar height must match the system status_bar_height dimension.
        assertEquals(activity.getResources().getDimensionPixelSize(id), Utils.getStatusBarHeight(activity));
        // Only needs to run without throwing, since its answer depends on the device.
        Utils.deviceHasNavigationBar();
    }

    @Test
    public void fileNamesComeFromTheLastPathSegment() {
        // The query and fragment are dropped. A name with no dot has an empty extension, and a URL
        // with no path gives an empty name.
        assertEquals("main.js", FileUtils.getFileNameFromUrl("http://h/res/main.js?v=1#top"));
        assertEquals("js", FileUtils.getFileExtensionFromUrl("http://h/res/main.js?v=1"));
        assertEquals("", FileUtils.getFileExtensionFromUrl("http://h/res/README"));
        assertEquals("", FileUtils.getFileNameFromUrl("http://h.com"));
    }
}
