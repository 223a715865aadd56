/*
 * Each constant pairs an optional asset path with a title string resource. getTypeface loads a
 * font file from assets once and then serves it from a static cache shared by all constants. The
 * cache is keyed by path and guarded by its own lock, so concurrent first calls do not load the
 * same file twice.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.graphics.Typeface;

import com.obvonia.usetool.pro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Font of the input field, the keyboard and the category names. Each font except DEFAULT is a file
 * in assets; DEFAULT keeps the system font.
 */
public enum FontStyle {
    DEFAULT(null, R.string.font_style_default),
    LIGHT("fonts/Light.ttf", R.string.font_style_light),
    CONDENSED("fonts/Condensed.ttf", R.string.font_style_condensed),
    SERIF("fonts/Serif.ttf", R.string.font_style_serif),
    MONOSPACE("fonts/Monospace.ttf", R.string.font_style_monospace);

    /**
     * Never cleared, so each loaded font stays in memory for the life of the process; there are at
     * most four entries, one per asset path.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    private final String assetPath;
    private final int titleRes;

    FontStyle(String assetPath, int titleRes) {
        this.assetPath = assetPath;
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /**
     * Returns null for DEFAULT, meaning the system default typeface.
     */
    public Typeface getTypeface(Context context) {
        if (assetPath == null) {
            return null;
        }
        synchronized (CACHE) {
            Typeface typeface = CACHE.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                CACHE.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}
