/*
 * Reads the system's locale, not the app's configuration, and maps its country to a currency code.
 */
package com.obvonia.usetool.utils;

import android.content.res.Resources;

import java.util.Currency;
import java.util.Locale;

/**
 * Finds the currency of the user's country from the system locale, which the app's own language
 * choice leaves untouched.
 */
public class LocationDetector {

    /**
     * The ISO 4217 code of the country's currency, or null when the locale names no country.
     */
    public String getCurrencyCode() {
        // Resources.getSystem() carries the device configuration, so a language set inside the app
        // does not change this locale.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        try {
            Currency currency = Currency.getInstance(locale);
            return currency == null ? null : currency.getCurrencyCode();
        } catch (IllegalArgumentException e) {
            // Currency.getInstance throws IllegalArgumentException for a locale without a
            // supported country; null is returned instead.
            return null;
        }
    }
}
