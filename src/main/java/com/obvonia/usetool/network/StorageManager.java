/*
 * Wraps one private preferences file holding three kinds of keys: rate_FROM_TO as a decimal
 * string, time_FROM_TO as epoch milliseconds, and owned_skus as a string set. Instances are cached
 * per application context, so callers in a process share one object and its in-memory inventory.
 * saveRate writes synchronously through commit. setInventory keeps the inventory in memory and
 * persists only the owned SKUs asynchronously, and getInventory falls back to those SKUs after a
 * restart.
 */
package com.obvonia.usetool.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.billing.util.Inventory;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the currency rates with the time they were stored, and the last billing inventory (as its
 * owned SKUs), in a preferences file so both survive restarts.
 */
public class StorageManager {

    private static final String PREFERENCES_NAME = "storage";
    private static final String RATE_PREFIX = "rate_";
    private static final String TIME_PREFIX = "time_";
    private static final String OWNED_SKUS_KEY = "owned_skus";

    /**
     * Weak keys let an application context that is no longer referenced drop its instance instead
     * of being kept alive by this map.
     */
    private static final Map<Context, StorageManager> instances = new WeakHashMap<Context, StorageManager>();

    private final SharedPreferences preferences;
    /**
     * Held in memory only; it stays null until set, or until getInventory rebuilds it from the
     * stored SKUs.
     */
    private Inventory inventory;

    private StorageManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application; a new application (as each test run makes) gets a new one.
     */
    public static synchronized StorageManager getInstance(Context context) {
        // Keyed by the application context, so passing an activity never becomes the key, and
        // different components find the same instance.
        Context application = context.getApplicationContext();
        StorageManager instance = instances.get(application);
        if (instance == null) {
            instance = new StorageManager(application);
            instances.put(application, instance);
        }
        return instance;
    }

    /**
     * The inventory last set, or the one rebuilt from the stored owned SKUs; null when none was
     * ever stored.
     */
    public synchronized Inventory getInventory() {
        if (inventory == null && preferences.contains(OWNED_SKUS_KEY)) {
            inventory = new StoredInventory(preferences.getStringSet(OWNED_SKUS_KEY, new HashSet<String>()));
        }
        return inventory;
    }

    public synchronized void setInventory(Inventory inventory) {
        this.inventory = inventory;
        // Only SKUs of the PaymentType values are checked, so the stored set is the owned subset
        // of those; purchases under other SKUs are not carried over.
        Set<String> ownedSkus = new HashSet<>();
        for (PaymentType type : PaymentType.values()) {
            if (inventory.hasPurchase(type.getSku())) {
                ownedSkus.add(type.getSku());
            }
        }
        // apply writes in the background; the in-memory inventory is already set above, so reads
        // in this process do not wait for it.
        preferences.edit().putStringSet(OWNED_SKUS_KEY, ownedSkus).apply();
    }

    public boolean hasRate(String from, String to) {
        return preferences.contains(RATE_PREFIX + pairKey(from, to));
    }

    /**
     * Milliseconds since the epoch when the rate was stored, 0 when there is none.
     */
    public long getStoreTime(String from, String to) {
        return preferences.getLong(TIME_PREFIX + pairKey(from, to), 0);
    }

    /**
     * The stored rate, or NaN when there is none.
     */
    public double getRate(String from, String to) {
        // Rates are kept as strings, and parseDouble of what String.valueOf wrote gives back the
        // same double exactly.
        String rate = preferences.getString(RATE_PREFIX + pairKey(from, to), null);
        return rate == null ? Double.NaN : Double.parseDouble(rate);
    }

    /**
     * Stores the rate of the pair and its inverse, both with the current time.
     */
    public void saveRate(String from, String to, double rate) {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RATE_PREFIX + pairKey(from, to), String.valueOf(rate));
        editor.putLong(TIME_PREFIX + pairKey(from, to), now);
        // Skipping the inverse for 0 avoids storing Infinity; e.g. saving USD to EUR at 0.8 also
        // stores EUR to USD at 1.25, with the same time.
        if (rate != 0) {
            editor.putString(RATE_PREFIX + pairKey(to, from), String.valueOf(1 / rate));
            editor.putLong(TIME_PREFIX + pairKey(to, from), now);
        }
        // commit blocks until the write is done, so when a CurrencyAction on the background thread
        // returns, the rate is already stored before NetworkManager posts it.
        editor.commit();
    }

    private static String pairKey(String from, String to) {
        // For example, from "USD" and to "EUR" give "USD_EUR", which is read under rate_USD_EUR
        // and time_USD_EUR.
        return from + "_" + to;
    }

    /**
     * The inventory as stored: the owned SKUs without store listings, until the next query
     * replaces it.
     */
    private static class StoredInventory extends Inventory {

        private final Set<String> ownedSkus;

        StoredInventory(Set<String> ownedSkus) {
            // Kept as its own copy so that later writes to the preference cannot change this
            // inventory.
            this.ownedSkus = new HashSet<>(ownedSkus);
        }

        @Override
        public boolean hasPurchase(String sku) {
            return ownedSkus.contains(sku);
        }
    }
}
