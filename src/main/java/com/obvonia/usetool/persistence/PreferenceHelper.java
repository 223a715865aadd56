/*
 * Holds one process-wide instance bound to the application context and reads and writes typed
 * values through the default shared preferences; every write uses apply. Enum getters go through
 * getEnum, which falls back to a fixed default for a missing or unknown name, so renaming or
 * removing a constant does not break reading. String getters differ when unset: the last result
 * and last input return "", while the currencies return null, and callers have to tell these
 * apart.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.ui.enums.NumeralSystem;
import com.obvonia.usetool.utils.AngleType;

/**
 * App-wide typed preferences, kept in the default shared preferences. Enums are stored by name.
 */
public class PreferenceHelper {

    /**
     * last_result and last_input are separate keys from HistorySaver's calculator_input, although
     * both live in the same default preferences file.
     */
    private static final String KEY_LAST_RESULT = "last_result";
    private static final String KEY_LAST_INPUT = "last_input";
    private static final String KEY_CATEGORY_TYPE = "category_type";
    private static final String KEY_FROM_CURRENCY = "from_currency";
    private static final String KEY_TO_CURRENCY = "to_currency";
    private static final String KEY_NUMERAL_SYSTEM = "numeral_system";
    private static final String KEY_ANGLE_TYPE = "angle_type";

    /**
     * Only one instance is kept at a time; getInstance replaces it whenever a different
     * application context asks.
     */
    private static PreferenceHelper instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context appContext) {
        this.appContext = appContext;
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * One instance per application; a new application object (a restarted process) gets a new one.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity: the same application object reuses the instance, and any other one
        // replaces it.
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferenceHelper(appContext);
        }
        return instance;
    }

    public String getLastResult() {
        return preferences.getString(KEY_LAST_RESULT, "");
    }

    public void setLastResult(String lastResult) {
        preferences.edit().putString(KEY_LAST_RESULT, lastResult).apply();
    }

    public String getLastInput() {
        return preferences.getString(KEY_LAST_INPUT, "");
    }

    public void setLastInput(String lastInput) {
        preferences.edit().putString(KEY_LAST_INPUT, lastInput).apply();
    }

    public CategoryType getCategoryType() {
        // CALCULATOR is returned when no name or an unknown name is stored.
        return getEnum(KEY_CATEGORY_TYPE, CategoryType.class, CategoryType.CALCULATOR);
    }

    public void setCategoryType(CategoryType categoryType) {
        // Stored by name, so reordering the CategoryType constants keeps saved choices; a null
        // type throws NullPointerException at name().
        preferences.edit().putString(KEY_CATEGORY_TYPE, categoryType.name()).apply();
    }

    public String getFromCurrency() {
        return preferences.getString(KEY_FROM_CURRENCY, null);
    }

    public void setFromCurrency(String code) {
        preferences.edit().putString(KEY_FROM_CURRENCY, code).apply();
    }

    public String getToCurrency() {
        return preferences.getString(KEY_TO_CURRENCY, null);
    }

    public void setToCurrency(String code) {
        preferences.edit().putString(KEY_TO_CURRENCY, code).apply();
    }

    public NumeralSystem getNumeralSystem() {
        return getEnum(KEY_NUMERAL_SYSTEM, NumeralSystem.class, NumeralSystem.DEFAULT);
    }

    public void setNumeralSystem(NumeralSystem numeralSystem) {
        preferences.edit().putString(KEY_NUMERAL_SYSTEM, numeralSystem.name()).apply();
    }

    public AngleType getAngleMeasurementSystem() {
        return getEnum(KEY_ANGLE_TYPE, AngleType.class, AngleType.DEFAULT);
    }

    public void setAngleMeasurementSystem(AngleType angleType) {
        preferences.edit().putString(KEY_ANGLE_TYPE, angleType.name()).apply();
    }

    /**
     * For example, a stored "FOO" for NumeralSystem returns NumeralSystem.DEFAULT instead of
     * throwing, and a missing key skips valueOf altogether.
     */
    private <E extends Enum<E>> E getEnum(String key, Class<E> type, E defaultValue) {
        String name = preferences.getString(key, null);
        if (name != null) {
            try {
                return Enum.valueOf(type, name);
            } catch (IllegalArgumentException e) {
                // A constant that no longer exists falls back to the default.
            }
        }
        return defaultValue;
    }
}
