/*
 * Static helpers that build analytics hits with MapBuilder and send each through the EasyTracker
 * instance of the given context.
 */
package com.obvonia.usetool.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Sends analytics hits through EasyTracker.
 */
public final class EasyTrackerWrapper {
    /**
     * Hit parameter under which the screen name is set.
     */
    private static final String SCREEN_NAME = "&cd";

    /**
     * No instances.
     */
    private EasyTrackerWrapper() {
    }

    public static void sendEvent(Context context, String category, String action, String label, long value) {
        EasyTracker.getInstance(context).send(MapBuilder.createEvent(category, action, label, value).build());
    }

    /**
     * Reports the screen of the activity; the number tells its pages apart.
     */
    public static void sendScreenHit(Activity activity, int screenNumber) {
        // Example: an activity of class SettingsActivity with screen number 2 is reported as
        // "SettingsActivity 2".
        EasyTracker.getInstance(activity).send(MapBuilder.createAppView()
                .set(SCREEN_NAME, activity.getClass().getSimpleName() + " " + screenNumber).build());
    }
}
