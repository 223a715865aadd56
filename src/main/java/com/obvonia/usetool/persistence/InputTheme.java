/*
 * Each constant fixes a text colour, a background colour and a title string resource. The colours
 * are packed ARGB ints with alpha byte 0xFF, so they are fully opaque; DARK's background reuses
 * LIGHT's text colour.
 */
package com.obvonia.usetool.persistence;

import com.obvonia.usetool.pro.R;

/**
 * Colour scheme of the input field and the keyboard. The colours are colour values, not resource ids.
 */
public enum InputTheme {
    LIGHT(0xFF212121, 0xFFF5F5F5, R.string.input_theme_light),
    DARK(0xFFFFFFFF, 0xFF212121, R.string.input_theme_dark);

    private final int textColor;
    private final int backgroundColor;
    private final int titleRes;

    InputTheme(int textColor, int backgroundColor, int titleRes) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.titleRes = titleRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
