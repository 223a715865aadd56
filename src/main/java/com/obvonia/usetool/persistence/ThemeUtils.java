package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.obvonia.usetool.pro.R;

/**
 * Stores the theme colour, the input theme and the font. The default colour is the first swatch of
 * themes_custom_color_array; the default input theme is DARK, the default font DEFAULT.
 */
public final class ThemeUtils {
    private static final String KEY_THEME_COLOR = "KEY_THEME_COLOR";
    private static final String KEY_INPUT_THEME = "KEY_INPUT_THEME";
    private static final String KEY_FONT_STYLE = "KEY_FONT_STYLE";

    private ThemeUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getThemeColor(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences.contains(KEY_THEME_COLOR)) {
            return preferences.getInt(KEY_THEME_COLOR, 0);
        }
        return Color.parseColor(context.getResources().getStringArray(R.array.themes_custom_color_array)[0]);
    }

    public static void setThemeColor(int color, Context context) {
        getPreferences(context).edit().putInt(KEY_THEME_COLOR, color).apply();
    }

    public static InputTheme getInputTheme(Context context) {
        return InputTheme.valueOf(getPreferences(context).getString(KEY_INPUT_THEME, InputTheme.DARK.name()));
    }

    public static void setInputTheme(InputTheme inputTheme, Context context) {
        getPreferences(context).edit().putString(KEY_INPUT_THEME, inputTheme.name()).apply();
    }

    public static FontStyle getFontStyle(Context context) {
        return FontStyle.valueOf(getPreferences(context).getString(KEY_FONT_STYLE, FontStyle.DEFAULT.name()));
    }

    public static void setFontStyle(FontStyle fontStyle, Context context) {
        getPreferences(context).edit().putString(KEY_FONT_STYLE, fontStyle.name()).apply();
    }

    public static boolean isDarkTheme(Context context) {
        return getInputTheme(context) == InputTheme.DARK;
    }
}
