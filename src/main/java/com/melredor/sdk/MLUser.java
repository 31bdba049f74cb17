package com.melredor.sdk;

/**
 * A channel's user plugin, reached through UMLUser.
 */
public interface MLUser {
    void customExtraData(String data);

    void exit();

    /**
     * Asks whether the channel handles the named method. MLUserAdapter answers false for all.
     */
    boolean isSupportMethod(String method);

    void login();

    void loginCustom(String data);

    /**
     * Receives the SDK server's answer after LoginVerifyTask accepts the login.
     */
    void loginResponse(String data);

    void logout();

    void postGiftCode(String data);

    void showAccountCenter();

    void submitExtraData(MLUserExtraData data);

    void switchLogin();
}
