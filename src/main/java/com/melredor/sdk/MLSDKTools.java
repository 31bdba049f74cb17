package com.melredor.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

/**
 * Device and app values sent to the SDK server and the page.
 */
public class MLSDKTools {

    public static Map<String, String> collectDeviceInfo(Context ctx) {
        Map<String, String> info = new HashMap<>();
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // A missing versionName is sent as the text "null".
            info.put("versionName", pi.versionName == null ? "null" : pi.versionName);
            info.put("versionCode", Integer.toString(pi.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the map comes back empty, not null.
            e.printStackTrace();
        }
        return info;
    }

    public static String getAndroidID(Context ctx) {
        // Null becomes "".
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The wlan0 hardware address, or the fixed value Android gives apps since 6.0. */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // No wlan0 interface, or no address on it, falls through to the fixed value.
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lower-case hex digits, joined by colons; 6 bytes give
                    // 17 characters.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /** The active network: WIFI, MOBILE or NONE. */
    public static String GetNetworkType(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that isn't connected yet, is NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Every connected type other than Wi-Fi, Ethernet included, reports as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
