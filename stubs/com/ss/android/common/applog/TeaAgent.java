// Stand-in for the Toutiao analytics agent: it logs the event under the tag "TeaAgent".
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    public static void onPause(Context context) { Log.i("TeaAgent", "onPause"); }

    public static void onResume(Context context) { Log.i("TeaAgent", "onResume"); }
}
