/*
 * Receives the calls PhoneManLing forwards from page script, one method per bridge call, with the
 * same arguments.
 */
package org.egret.launcher.lzjxjh;

public interface WebJsListener {
    void getPhoneParam(String param);
    void logout(String param);
    void openLogin(String param);
    void reload();
    void submitExtraData(String roleId, String param);
    void switchAccount(String param);
    void userCenter(String sdkId);
    void openCharge(String param,String notifyUrl);
}
