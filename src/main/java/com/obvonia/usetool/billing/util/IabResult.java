/*
 * Immutable outcome of a billing step. Only RESPONSE_OK counts as success, so a user cancel is a
 * failure too. Example: new IabResult(1, "Purchase canceled") prints as IabResult: Purchase
 * canceled (response 1).
 */
package com.obvonia.usetool.billing.util;

/**
 * Outcome of a billing operation: the service's response code and a message.
 */
public class IabResult {
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;
    public static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    public static final int RESPONSE_ERROR = 6;

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != RESPONSE_OK;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
