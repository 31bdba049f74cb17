package com.melredor.sdk;

/**
 * A channel's pay plugin, reached through UMLPay.
 */
public interface MLPay {
    /**
     * Gets the page's order. UMLPay never calls this when no pay plugin was built.
     */
    void pay(MLPayParams params);
}
