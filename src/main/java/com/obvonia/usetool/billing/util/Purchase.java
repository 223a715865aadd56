/*
 * Parses one purchase JSON at construction and keeps the raw text for toString.
 */
package com.obvonia.usetool.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned product, read from the purchase JSON the billing service answers with.
 */
public class Purchase {
    private final String json;
    private final String sku;
    private final String developerPayload;

    public Purchase(String json) throws JSONException {
        this.json = json;
        JSONObject object = new JSONObject(json);
        // A missing productId throws JSONException, which IabHelperWithCache reports as a failure;
        // a missing developerPayload does not throw.
        sku = object.getString("productId");
        developerPayload = object.optString("developerPayload");
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + json;
    }
}
