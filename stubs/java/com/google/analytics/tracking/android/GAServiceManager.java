/*
 * Stand-in for Google Analytics v3's GAServiceManager (the library is not served here). Only the
 * members the app calls; hits are not queued, so there is nothing for it to dispatch.
 */
package com.google.analytics.tracking.android;

public class GAServiceManager {
    private static final GAServiceManager instance = new GAServiceManager();

    private GAServiceManager() {
    }

    public static GAServiceManager getInstance() {
        return instance;
    }
}
