/*
 * Passes the app's own package name to the shared store-page opener.
 */
package com.obvonia.usetool.utils;

import android.app.Activity;

import com.obvonia.aboutus.OtherProductsFragment;

public class MarketUtils {

    /**
     * Opens this app's store page, or shows a toast when no store app is installed.
     */
    public static void openMarket(Activity activity) {
        // The package name makes the page shown the one for this installed app.
        OtherProductsFragment.openMarketPage(activity, activity.getPackageName());
    }
}
