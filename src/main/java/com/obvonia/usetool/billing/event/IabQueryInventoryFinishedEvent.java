/*
 * Immutable message that carries only the outcome of an inventory query; subscribers read the
 * inventory itself from StorageManager.
 */
package com.obvonia.usetool.billing.event;

import com.obvonia.usetool.billing.util.IabResult;

/**
 * Posted on EventBus when an inventory query ends; on success the new inventory is already cached
 * in StorageManager.
 */
public class IabQueryInventoryFinishedEvent {
    private final IabResult result;

    public IabQueryInventoryFinishedEvent(IabResult result) {
        this.result = result;
    }

    public IabResult getResult() {
        return result;
    }
}
