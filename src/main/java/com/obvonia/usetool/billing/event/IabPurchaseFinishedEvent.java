/*
 * Immutable message that pairs the outcome of a purchase flow with its purchase. Subscribers check
 * getResult().isFailure() before they use getPurchase(), which IabHelperWithCache leaves null on
 * every failure.
 */
package com.obvonia.usetool.billing.event;

import com.obvonia.usetool.billing.util.IabResult;
import com.obvonia.usetool.billing.util.Purchase;

/**
 * Posted on EventBus when a purchase flow ends. The purchase is null when the result is a failure.
 */
public class IabPurchaseFinishedEvent {
    private final IabResult result;
    private final Purchase purchase;

    public IabPurchaseFinishedEvent(IabResult result, Purchase purchase) {
        this.result = result;
        this.purchase = purchase;
    }

    public IabResult getResult() {
        return result;
    }

    public Purchase getPurchase() {
        return purchase;
    }
}
