/*
 * Singleton bridge from MLSDK to MelreDor. initSDK, or a first login call, stores the activity,
 * registers ManweiActivityCallback and reports init. A later login opens the MelreDor login
 * screen, and ManweiLoginListener completes it. isInited and isLogined compare state by enum
 * ordinal, so they depend on the declared order of LoginState. pay only records events, while
 * toChannelPayExt asks MelreDorPay for an order.
 */
package com.melredor.sdk.manling;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.manling.account.MelreDor;
import com.melredor.MelreDorPay;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.ss.android.common.lib.EventUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance reached through getInstance; it connects MLSDK calls to the MelreDor login
 * and pay calls.
 */
public class ManweiSDK {

	private static ManweiSDK instance;

	private ManweiSDK() {}

	private Activity activity;
	String logTag = "MANWESDK";
	LoginState state = LoginState.StateDefault;

	/**
	 * Stores the activity that login later passes to MelreDor, then reports init success to MLSDK
	 * with code 1.
	 */
	private void doInit(Activity activity) {
		this.activity = activity;
		MLSDK.getInstance().setActivityCallback(new ManweiActivityCallback(this));
		state = LoginState.StateInited;
		MLSDK.getInstance().onResult(1,"init success");
	}

	public static ManweiSDK getInstance() {
		if (instance == null)
			instance = new ManweiSDK();
		return instance;
	}

	public void initSDK(Activity context, MLSDKParams params) {
		doInit(context);
	}

	public boolean isInited() {
		return state.ordinal() >= LoginState.StateInited.ordinal();
	}

	public boolean isLogined() {
		return state.ordinal() >= LoginState.StateLogined.ordinal();
	}

	public void login() {
		// Before init, this call only initializes with MLSDK's activity and returns, so login has to
		// be called again.
		if (!isInited()) {
			doInit(MLSDK.getInstance().getContext());
			return;
		}
		boolean isTop = false;
		Activity context = MLSDK.getInstance().getContext();
		if (context != null) {
			ActivityManager am = (ActivityManager) MLSDK.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
			// Reads the top activity of the most recent task; a class name containing
			// "account.Login" counts as the login screen.
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			Log.d("classname", "isTopActivity = " + cn.getClassName());
			isTop = cn.getClassName().contains("account.Login");
			Log.d("classname", "isTop = " + isTop);
		}

		//登录界面已在最上层时不重复打开
		if (isTop) {
			return;
		}
		// Set before the MelreDor call; ManweiLoginListener moves it to StateLogined on success.
		state = LoginState.StateLogin;
		// Uses the activity saved by doInit, not the context read above.
		MelreDor.getInstance().Login(activity,new ManweiLoginListener(this));
	}

	public void loginResponse(String data) {
		try {
			Log.d("Register","Register:" + MLSDK.channle);
			// A registration event is recorded only when regFlag in the JSON is 1 and both MLSDK
			// flags are set; malformed data is printed and ignored.
			if (MLSDK.isPermission && MLSDK.isContainTouTiao) {		
				JSONObject json = new JSONObject(data);
				int regFlag = json.optInt("regFlag");
				Log.d("Register","Register:" + regFlag);
				if (regFlag == 1) {
					EventUtils.setRegister(MLSDK.channle, true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}			
	}

	public void logout() {
		// Going back to StateInited means the next login opens the MelreDor screen without init
		// running again.
		if (isLogined()) {
			state = LoginState.StateInited;
			MLSDK.getInstance().onLogout();
		}
	}

	public void pay(MLPayParams p) {
		Log.e(logTag,"pay");
		// No payment starts here; the events carry the price divided by 100.
		if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
			EventUtils.setAccessAcount("zhifubao", true);
			EventUtils.setPurchase("zhifibao", p.getProductName(), p.getProductId(), p.getBuyNum(), "zhifubao", p.getProductName(), true, p.getPrice()/100);
		}
	}

	public void toChannelPayExt(Activity activity,MLPayParams params,Map extraParams) {
		MelreDorPay.getInstance().toGetOrder(activity,params,extraParams);		
	}


}
