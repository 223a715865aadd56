/*
 * Converts an amount between two currencies by multiplying it by the pair rate that StorageManager
 * stores; it uses no formulas.
 */
package com.obvonia.usetool.converter.values;

import android.content.Context;

import com.obvonia.usetool.network.StorageManager;

/**
 * A currency, keyed by its ISO 4217 code. It converts through the rate StorageManager holds for
 * the pair.
 */
public class CurrencyValue extends Value {

    private final Context context;

    public CurrencyValue(Context context, String code, String name) {
        // The code serves as both key and abbreviation; the null formulas are never used because
        // convert is overridden.
        super(code, name, code, null, null);
        this.context = context.getApplicationContext();
    }

    @Override
    public double convert(String input, Value to) throws NotAvailableOperation {
        // Unlike Value.convert, unparsable input escapes here as NumberFormatException.
        double amount = Double.parseDouble(input);
        // A conversion to the same currency needs no stored rate.
        if (getKey().equals(to.getKey())) {
            return amount;
        }
        StorageManager storageManager = StorageManager.getInstance(context);
        if (!storageManager.hasRate(getKey(), to.getKey())) {
            throw new NotAvailableOperation("No rate stored for " + getKey() + "/" + to.getKey());
        }
        // Example: 10 with a stored rate of 0.9 gives 9.
        return amount * storageManager.getRate(getKey(), to.getKey());
    }
}
