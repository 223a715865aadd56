/*
 * Parses one product listing at construction. Only productId is required; JSON without it throws,
 * and IabHelperWithCache then drops the whole inventory query.
 */
package com.obvonia.usetool.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of one product, read from the JSON the billing service answers with.
 */
public class SkuDetails {
    private final String sku;
    private final String price;
    private final String title;

    public SkuDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        sku = object.getString("productId");
        // A missing price or title does not throw.
        price = object.optString("price");
        title = object.optString("title");
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
