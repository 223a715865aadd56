/*
 * Stand-in for Google Play services' ConnectionResult (the served client only asks the device's
 * Play services app, which no host here has). Only the members the app calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
