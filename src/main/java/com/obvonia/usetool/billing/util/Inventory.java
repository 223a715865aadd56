/*
 * Collects the store listings and owned SKUs of one query. Only code in billing.util can add
 * entries; other code only reads the result.
 */
package com.obvonia.usetool.billing.util;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Owned SKUs and store listings by SKU, as the last inventory query found them.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    private final Set<String> ownedSkus = new LinkedHashSet<String>();

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return ownedSkus.contains(sku);
    }

    void addSkuDetails(SkuDetails details) {
        // A second listing for the same SKU replaces the first.
        skuDetails.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        // Duplicates collapse into one entry, and only the SKU is kept, not the Purchase.
        ownedSkus.add(purchase.getSku());
    }
}
