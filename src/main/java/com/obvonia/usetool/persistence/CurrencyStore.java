/*
 * Keeps two entries in the default shared preferences: the chosen currency codes joined by commas,
 * and one code marked as unchecked. The unchecked code is not passed in; it comes from
 * LocationDetector when saveUncheckedCurrency runs, so it is the country detected at that moment.
 * All writes use apply.
 */
package com.obvonia.usetool.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.obvonia.usetool.utils.LocationDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The currencies the user chose, and the currency of the user's country when the user unchecked
 * it, so that it is not offered again.
 */
public class CurrencyStore {

    private static final String CURRENCIES_KEY = "selected_currencies";
    private static final String UNCHECKED_CURRENCY_KEY = "unchecked_currency";

    private final SharedPreferences preferences;
    private final LocationDetector locationDetector;

    @Inject
    public CurrencyStore(Context context, LocationDetector locationDetector) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.locationDetector = locationDetector;
    }

    public void saveCurrencies(List<String> codes) {
        // Joined with ',', so codes must not contain a comma; an empty list saves "", which reads
        // back as an empty list, not null.
        preferences.edit().putString(CURRENCIES_KEY, TextUtils.join(",", codes)).apply();
    }

    /**
     * The saved codes, or null when the user never saved a choice.
     */
    public List<String> getCurrencies() {
        String codes = preferences.getString(CURRENCIES_KEY, null);
        // Wrapped in a new ArrayList so callers can add or remove codes; Arrays.asList alone is
        // fixed-size.
        return codes == null ? null : new ArrayList<>(Arrays.asList(TextUtils.split(codes, ",")));
    }

    /**
     * Remembers the currency of the user's country as unchecked.
     */
    public void saveUncheckedCurrency() {
        preferences.edit().putString(UNCHECKED_CURRENCY_KEY, locationDetector.getCurrencyCode()).apply();
    }

    public void clearUncheckedCurrency() {
        preferences.edit().remove(UNCHECKED_CURRENCY_KEY).apply();
    }

    public String getUncheckedCurrency() {
        return preferences.getString(UNCHECKED_CURRENCY_KEY, null);
    }
}
