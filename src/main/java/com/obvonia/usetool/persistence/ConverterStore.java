/*
 * Stores three values per converter category in a private preferences file, under keys made of a
 * fixed prefix plus the name that key returns. Saves use apply, and reads fall back to positions 0
 * and 1 and an empty text. Because key maps a category to its linked older one when there is one,
 * two linked categories read and write the same three entries.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;

/**
 * Per-category converter state: the positions of both unit dropdowns and the left input text.
 * Keys carry the constant's name, so they survive a change of the constant order; a newer constant
 * shares the key of the older one linked to it, as both offer the same units.
 */
public class ConverterStore {

    private static final String PREFERENCES_NAME = "converter_store";
    private static final String LEFT_POSITION_KEY = "left_position_";
    private static final String RIGHT_POSITION_KEY = "right_position_";
    private static final String LEFT_TEXT_KEY = "left_text_";

    private final SharedPreferences preferences;

    @Inject
    public ConverterStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void saveSelection(CategoryType type, int leftPosition, int rightPosition) {
        preferences.edit()
                .putInt(LEFT_POSITION_KEY + key(type), leftPosition)
                .putInt(RIGHT_POSITION_KEY + key(type), rightPosition)
                .apply();
    }

    /**
     * The first unit until a selection is saved.
     */
    public int getLeftPosition(CategoryType type) {
        return preferences.getInt(LEFT_POSITION_KEY + key(type), 0);
    }

    /**
     * The second unit until a selection is saved, so both sides differ at first.
     */
    public int getRightPosition(CategoryType type) {
        return preferences.getInt(RIGHT_POSITION_KEY + key(type), 1);
    }

    public void saveLeftText(CategoryType type, String text) {
        preferences.edit().putString(LEFT_TEXT_KEY + key(type), text).apply();
    }

    public String getLeftText(CategoryType type) {
        return preferences.getString(LEFT_TEXT_KEY + key(type), "");
    }

    private static String key(CategoryType type) {
        // findChildType gives the linked older constant or null. A constant with no link uses its
        // own name, so its positions land under left_position_ and right_position_ followed by
        // that name.
        CategoryType older = CategoryTypeHelper.findChildType(type);
        return (older != null ? older : type).name();
    }
}
