/*
 * Singleton front for the user plugin. init loads plugin type 1 from MLPluginFactory, or
 * MLSimpleDefaultUser when that returns null. Every other method forwards to that MLUser and does
 * nothing, or returns false, until init has run. login defers to PublicKeyLoginTask on the main
 * thread while MLSDK has no public key.
 */
package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUser;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.impl.MLSimpleDefaultUser;

public class UMLUser {
	
	private MLUser user;
	
	protected UMLUser() {}

	private static UMLUser instance;
	
	public static UMLUser getInstance() {
		if(instance == null) {
			instance = new UMLUser();
		}
		return instance;
	}
	
	public void customExtraData(String data) {
		if(user == null) {
			return;
		}
		user.customExtraData(data);		
	}
	
	public void exit() {
		if(user == null) {
			return;
		}
		user.exit();	
	}
	
	public void init() {
		// A null result means no plugin, so the default user is used and user is non-null after
		// init.
		user = (MLUser)MLPluginFactory.getInstance().initPlugin(1);
		if(user == null) {
			user = new MLSimpleDefaultUser();
		}		
	}
	
	public boolean isSupport(String methodName) {
		if(user == null) {
			return false;
		}		
		return user.isSupportMethod(methodName);		
	}
	
	public void login() {
		if(user == null) {
			return;
		}
		if(MLSDK.getInstance().getPublicKey() ==null) {
			// Login is handed to PublicKeyLoginTask with this instance, and user.login is not
			// called on this pass.
			MLSDK.getInstance().runOnMainThread(new PublicKeyLoginTask(this));
			return;
		}
		user.login();			
	}
	
	public void login(String data) {
		if(user == null) {
			return;
		}
		user.loginCustom(data);		
	}
	
	public void loginResponse(String data) {
		if(user == null) {
			return;
		}
		user.loginResponse(data);	
	}
	
	public void logout() {
		if(user == null) {
			return;
		}
		user.logout();		
	}
	
	public void postGiftCode(String data) {
		if(user == null) {
			return;
		}
		user.postGiftCode(data);		
	}
	
	public void showAccountCenter() {
		if(user == null) {
			return;
		}
		user.showAccountCenter();
	}
	
	public void submitExtraData(MLUserExtraData data) {
		if(user == null) {
			return;
		}
		user.submitExtraData(data);
		
	}
	
	public void switchLogin() {
		if(user == null) {
			return;
		}
		user.switchLogin();		
	}

}
