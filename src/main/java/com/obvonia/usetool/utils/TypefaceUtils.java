/*
 * Sets a font from the app's assets on a TextView, keeping each font once per name for the life of
 * the process.
 */
package com.obvonia.usetool.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TypefaceUtils {

    /**
     * Each font file is read from assets once and shared by every later call.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static void applyTypeface(Context context, String assetFontName, TextView textView) {
        Typeface typeface;
        // The lock covers both the lookup and the insert, so two threads cannot create and store
        // the same font twice.
        synchronized (typefaces) {
            typeface = typefaces.get(assetFontName);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetFontName);
                typefaces.put(assetFontName, typeface);
            }
        }
        // Applied outside the lock; only the shared map needs guarding.
        textView.setTypeface(typeface);
    }
}
