/*
 * Builds every currency from the CURRENCY string arrays, then picks the selection: the list
 * CurrencyStore saved, or else a copy of DEFAULT_CODES, possibly plus the local currency from
 * LocationDetector. getValues filters the full list by that selection on each call, so edits made
 * through getSelectedCodes show at once.
 */
package com.obvonia.usetool.converter.categories;

import android.content.Context;

import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.CurrencyValue;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.persistence.CurrencyStore;
import com.obvonia.usetool.ui.fragments.CurrenciesFragment;
import com.obvonia.usetool.utils.LocationDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All known currencies, of which the values are the ones the user chose. Without a saved choice a
 * few common ones are chosen; the currency of the user's country is added unless the user
 * unchecked it.
 */
public class CurrencyCategory extends Category {

    private static final List<String> DEFAULT_CODES = Arrays.asList("USD", "EUR", "GBP", "JPY");

    private final List<Value> allValues = new ArrayList<Value>();
    private final List<String> selectedCodes;

    public CurrencyCategory(Context context) {
        // The base list stays empty because getValues is overridden.
        super(new ArrayList<Value>());
        String[] names = CategoryType.CURRENCY.getValues(context);
        String[] codes = CategoryType.CURRENCY.getAbbreviations(context);
        List<String> knownCodes = new ArrayList<String>();
        // Codes and names are index-aligned, so names needs at least as many entries as codes.
        for (int i = 0; i < codes.length; i++) {
            allValues.add(new CurrencyValue(context, codes[i], names[i]));
            knownCodes.add(codes[i]);
        }

        LocationDetector locationDetector = new LocationDetector();
        CurrencyStore currencyStore = new CurrencyStore(context, locationDetector);
        List<String> savedCodes = currencyStore.getCurrencies();
        // The defaults are copied because Arrays.asList gives a fixed-size list, which the add
        // below would reject.
        selectedCodes = savedCodes != null ? savedCodes : new ArrayList<String>(DEFAULT_CODES);

        String localCode = locationDetector.getCurrencyCode();
        // Example: the defaults USD, EUR, GBP and JPY, plus a local CHF that is known and not
        // unchecked, give five codes when MAX_CURRENCIES is above 4.
        if (localCode != null && knownCodes.contains(localCode) && !selectedCodes.contains(localCode)
                && !localCode.equals(currencyStore.getUncheckedCurrency())
                && selectedCodes.size() < CurrenciesFragment.MAX_CURRENCIES) {
            selectedCodes.add(localCode);
        }
    }

    /**
     * The chosen currencies, in the order of the full list.
     */
    @Override
    public List<Value> getValues() {
        // Follows the order of allValues, not the selection order; a selected code with no
        // matching currency is skipped.
        List<Value> values = new ArrayList<Value>();
        for (Value value : allValues) {
            if (selectedCodes.contains(value.getKey())) {
                values.add(value);
            }
        }
        return values;
    }

    public List<Value> getAllValues() {
        return allValues;
    }

    /**
     * The chosen ISO codes; callers change the choice by changing this list.
     */
    public List<String> getSelectedCodes() {
        return selectedCodes;
    }
}
