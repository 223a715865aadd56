/*
 * Stand-in for Google Analytics v3's EasyTracker (the library is not served here). Only the
 * members the app calls. There is no analytics server: each hit is written to the log.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
    private static final String LOG_TAG = "EasyTracker";
    private static EasyTracker instance;

    private EasyTracker() {
    }

    /**
     * Ignores the context, whereas the library's EasyTracker reads its tracker settings from app
     * resources.
     */
    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void send(Map<String, String> hit) {
        Log.i(LOG_TAG, "hit " + hit);
    }
}
