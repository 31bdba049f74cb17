// Stand-in for the Toutiao analytics events: each logs the event under the tag "EventUtils".
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    public static void setLogin(String method, boolean success) { Log.i("EventUtils", "login " + method + " " + success); }

    public static void setRegister(String method, boolean success) { Log.i("EventUtils", "register " + method + " " + success); }

    public static void setAccessAcount(String type, boolean success) { Log.i("EventUtils", "access " + type + " " + success); }

    /**
     * Only logs the arguments; the library's call records a purchase event for its analytics.
     */
    public static void setPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        Log.i("EventUtils", "purchase " + type + " " + name + " " + id + " " + num + " " + channel + " " + currency + " " + success + " " + amount);
    }
}
