package com.obvonia.usetool.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Sends analytics hits through EasyTracker.
 */
public final class EasyTrackerWrapper {
    private static final String SCREEN_NAME = "&cd";

    private EasyTrackerWrapper() {
    }

    public static void sendEvent(Context context, String category, String action, String label, long value) {
        EasyTracker.getInstance(context).send(MapBuilder.createEvent(category, action, label, value).build());
    }

    public static void sendScreenHit(Activity activity, int screenNameRes) {
        EasyTracker.getInstance(activity).send(MapBuilder.createAppView()
                .set(SCREEN_NAME, activity.getString(screenNameRes)).build());
    }
}
