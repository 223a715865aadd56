/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (the served client only asks the
 * device's Play services app, which no host here has). It answers as a device with Play services
 * present, whose store is the billing stand-in (com.obvonia.usetool.stubs.BillingServiceStandIn).
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * Always SUCCESS here, whereas the library checks the device's Play services.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
