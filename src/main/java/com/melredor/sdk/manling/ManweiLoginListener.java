/*
 * Login callback that ManweiSDK.login passes to MelreDor; on success it reads userToken, marks the
 * SDK logged in and hands MLSDK a map with that token and a fixed "manling" entry.
 */
package com.melredor.sdk.manling;

import android.util.Log;

import com.manling.account.OnLoginListener;
import com.melredor.sdk.MLSDK;
import com.ss.android.common.lib.EventUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives MelreDor login results started by ManweiSDK.login.
 */
final class ManweiLoginListener implements OnLoginListener {

	final ManweiSDK sdk;

	ManweiLoginListener(ManweiSDK sdk) {
		this.sdk = sdk;
	}

	/**
	 * Failures are dropped, so state stays at StateLogin as set by ManweiSDK.login.
	 */
	@Override
	public final void onFailure(int i) {
		
	}

	@Override
	public final void onSuccess(JSONObject result) {
		try {
			// getString throws JSONException when userToken is missing, so the state is left
			// unchanged and MLSDK gets no result.
			String token = result.getString("userToken");
			sdk.state = LoginState.StateLogined;
			@SuppressWarnings("rawtypes")
			Map m = new HashMap();
			m.put("userToken", token);
			m.put("manling", "manling");
			Log.d("Register", "setLogin:" + MLSDK.channle);
			if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
				EventUtils.setLogin(MLSDK.channle, true);
			}
			MLSDK.getInstance().onLoginResult(m);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
