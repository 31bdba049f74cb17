// Stand-in for the MelreDor sign-in service (not rebuilt): Login signs the user in at once with a
// new user token and keeps the activity and listener so a run can answer as the service would.
package com.manling.account;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class MelreDor {
    private static final MelreDor instance = new MelreDor();
    public Activity activity;
    public OnLoginListener listener;

    public static MelreDor getInstance() {
        return instance;
    }

    public void Login(Activity activity, OnLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
        try {
            listener.onSuccess(new JSONObject().put("userToken", UUID.randomUUID().toString()));
        } catch (JSONException e) {
            listener.onFailure(-1);
        }
    }
}
