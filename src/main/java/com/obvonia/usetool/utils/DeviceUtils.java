/*
 * Static helpers that read the device's screen size class and the app's installed version.
 */
package com.obvonia.usetool.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class DeviceUtils {

    /**
     * Private constructor: the class only holds static methods.
     */
    private DeviceUtils() {
    }

    /**
     * A device counts as a tablet from the large screen size class up.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the screen size bits, leaving out the other flags packed into
        // screenLayout.
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The versionName of the installed package, or an empty string when the package is not found.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The empty string stands in for a missing package, so callers never receive null from
            // the lookup failure.
            return "";
        }
    }
}
