/*
 * Lifecycle hooks that ManweiSDK.doInit registers with MLSDK: most only log under the SDK's tag,
 * onPause and onResume also forward MLSDK's activity to TeaAgent, and the result, back,
 * configuration, create and destroy callbacks do nothing.
 */
package com.melredor.sdk.manling;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.melredor.sdk.MLActivityCallbackAdapter;
import com.melredor.sdk.MLSDK;
import com.ss.android.common.applog.TeaAgent;

final class ManweiActivityCallback extends MLActivityCallbackAdapter {

	final ManweiSDK sdk;

	ManweiActivityCallback(ManweiSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public final void onBackPressed() {
		
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public final void onCreate() {
		
	}

	@Override
	public final void onDestroy() {
		
	}

	@Override
	public final void onNewIntent(Intent intent) {
		Log.e(sdk.logTag,"onNewIntent.....");
	}

	@Override
	public final void onPause() {
		Log.e(sdk.logTag,"onPause.....");
		// Both MLSDK flags must be true; otherwise the pause is only logged.
		if(MLSDK.isPermission && MLSDK.isContainTouTiao){
			TeaAgent.onPause(MLSDK.getInstance().getContext());
		}
	}

	@Override
	public final void onRestart() {
		Log.e(sdk.logTag,"onRestart.....");
	}

	@Override
	public final void onResume() {
		Log.e(sdk.logTag,"onResume.....");
		if(MLSDK.isPermission && MLSDK.isContainTouTiao){
			TeaAgent.onResume(MLSDK.getInstance().getContext());
		}
	}

	@Override
	public final void onStart() {
		Log.e(sdk.logTag,"onStart.....");
	}

	@Override
	public final void onStop() {
		Log.e(sdk.logTag,"onStop.....");	
	}

}
