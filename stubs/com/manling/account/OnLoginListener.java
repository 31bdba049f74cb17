// Stand-in for the MelreDor sign-in service's login callback.
package com.manling.account;

import org.json.JSONObject;

public interface OnLoginListener {
    void onSuccess(JSONObject result);

    void onFailure(int code);
}
