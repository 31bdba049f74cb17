package com.melredor.sdk.manling;

/**
 * ManweiSDK's login states, in order.
 */
public enum LoginState {
    /**
     * Reordering the constants changes their ordinal() values.
     */
    StateDefault, StateInited, StateLogin, StateLogined
}
