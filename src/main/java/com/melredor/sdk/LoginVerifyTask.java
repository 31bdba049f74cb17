package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.plugin.UMLUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Verifies a channel login with the SDK server while the verify dialog shows.
 */
final class LoginVerifyTask extends AsyncTask {
    final MLSDK sdk;
    private final Map loginParams;

    LoginVerifyTask(MLSDK sdk, Map loginParams) {
        this.sdk = sdk;
        this.loginParams = loginParams;
    }

    @Override
    protected void onPreExecute() {
        // Posted, not run inline, so the dialog appears after onPreExecute returns. onPostExecute
        // dismisses whatever sdk.loadingDialog holds, and skips it when null.
        sdk.runOnMainThread(new LoadingDialogRunnable(this));
    }

    /** The server's answer when it accepted the login (state 1), else null. */
    @Override
    protected Object doInBackground(Object... args) {
        try {
            // A copy, because postSigned writes channelId into the map it gets; the caller's map
            // stays as it was.
            String answer = sdk.postSigned("/v2/login", new HashMap<String, String>(loginParams));
            // An answer that isn't JSON throws and counts as a failure too.
            return new JSONObject(answer).optInt("state") == 1 ? answer : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (sdk.loadingDialog != null) {
            sdk.loadingDialog.dismiss();
        }
        // Null covers a network error, an answer that isn't JSON, and any state other than 1.
        if (result == null) {
            // 5: login failed
            sdk.onResult(5, "login verify failed");
            return;
        }
        // The user plugin gets the answer before the game does.
        UMLUser.getInstance().loginResponse((String) result);
        sdk.listener.onLoginResult((String) result);
    }
}
