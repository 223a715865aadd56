/*
 * Stand-in for the Play Store in-app billing service (com.android.vending.BILLING), which no host
 * here has. It answers as a store where nothing is bought: listings with prices for both packs,
 * no owned purchase, and a buy intent that no activity answers, so a purchase never completes.
 * Only a test's own call to markOwnedForTest makes a pack owned; nothing in the app calls it.
 */
package com.obvonia.usetool.stubs;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class BillingServiceStandIn {
    private static final String ACTION_BUY = "com.obvonia.usetool.stubs.action.BUY";
    private static final String EXTRA_SKU = "sku";
    private static final String EXTRA_DEVELOPER_PAYLOAD = "developer_payload";

    // sku, title, price
    private static final String[][] LISTINGS = {
            {"extension_pack", "Expansion pack", "$0.99"},
            {"mega_pack", "Mega pack", "$1.99"},
    };

    private static final Set<String> ownedSkus = new LinkedHashSet<String>();

    private BillingServiceStandIn() {
    }

    public static boolean isBillingSupported() {
        // Always true here, whereas the Play billing service answers with a response code that can
        // report billing as unavailable.
        return true;
    }

    /**
     * Listing JSON for each requested SKU the store knows.
     */
    public static List<String> getSkuDetails(List<String> skus) {
        List<String> details = new ArrayList<String>();
        for (String[] listing : LISTINGS) {
            if (skus.contains(listing[0])) {
                details.add(toJson("productId", listing[0], "title", listing[1], "price", listing[2]));
            }
        }
        return details;
    }

    /**
     * Purchase JSON for each owned SKU.
     */
    public static synchronized List<String> getPurchases() {
        List<String> purchases = new ArrayList<String>();
        for (String sku : ownedSkus) {
            // Only productId and an empty developerPayload, whereas Play's purchase JSON also
            // carries orderId, packageName, purchaseTime, purchaseState and purchaseToken, and
            // gives back the payload passed with the buy request.
            purchases.add(toJson("productId", sku, "developerPayload", ""));
        }
        return purchases;
    }

    /**
     * The store's purchase screen; nothing on this host handles it.
     */
    public static Intent getBuyIntent(String sku, String developerPayload) {
        return new Intent(ACTION_BUY)
                .putExtra(EXTRA_SKU, sku)
                .putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
    }

    /**
     * For tests only.
     */
    public static synchronized void markOwnedForTest(String sku) {
        ownedSkus.add(sku);
    }

    /**
     * For tests only: back to nothing owned.
     */
    public static synchronized void resetForTest() {
        ownedSkus.clear();
    }

    private static String toJson(String... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }
}
