package com.melredor.sdk;

/**
 * A user plugin that does nothing; channels override what they support.
 */
public abstract class MLUserAdapter implements MLUser {
    public void customExtraData(String data) {}

    public void exit() {}

    /**
     * False by default, so every optional method counts as unsupported until a channel overrides
     * this.
     */
    public boolean isSupportMethod(String method) { return false; }

    public void login() {}

    public void loginCustom(String data) {}

    public void loginResponse(String data) {}

    public void logout() {}

    public void postGiftCode(String data) {}

    public void showAccountCenter() {}

    public void submitExtraData(MLUserExtraData data) {}

    public void switchLogin() {}
}
