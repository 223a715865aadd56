/*
 * Built on any thread with two currency codes, then executed once on a worker thread. It resolves
 * the server address from default preferences, issues one GET, parses the first response line as a
 * double and saves it through StorageManager, which also stores the inverse. Every failure, from a
 * non-200 status to an unparsable body, is logged and swallowed. Callers learn of success only by
 * checking StorageManager after the action is posted.
 */
package com.obvonia.usetool.network.actions;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.pro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the rate of one currency pair from the rates server and stores it in StorageManager.
 * NetworkManager runs it off the main thread and then posts it on EventBus.
 */
public class CurrencyAction {

    /** Preference overriding the rates server address (R.string.rates_server_url by default). */
    public static final String RATES_SERVER_KEY = "rates_server_url";
    private static final String TAG = "CurrencyAction";
    private static final int TIMEOUT_MILLIS = 10000;

    private final Context context;
    private final String fromCode;
    private final String toCode;

    public CurrencyAction(Context context, String fromCode, String toCode) {
        // The application context is kept so that an action waiting in the queue holds no
        // activity.
        this.context = context.getApplicationContext();
        this.fromCode = fromCode;
        this.toCode = toCode;
    }

    /**
     * Asks GET {server}/rate?from=FROM&to=TO, which answers the rate as plain text. Runs on a
     * background thread; a failure leaves the stored rates as they were.
     */
    public void execute() {
        String server = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(RATES_SERVER_KEY, context.getString(R.string.rates_server_url));
        HttpURLConnection connection = null;
        try {
            // The codes go into the query as given, so they must already be URL-safe, as
            // three-letter currency codes are.
            URL url = new URL(server + "/rate?from=" + fromCode + "&to=" + toCode);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any status but 200 returns early, and the finally block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "No rate for " + fromCode + "/" + toCode + ": " + connection.getResponseCode());
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            // Only the first line counts. An empty body makes readLine return null, and the
            // NullPointerException is logged by the RuntimeException catch below, like a
            // NumberFormatException.
            double rate = Double.parseDouble(reader.readLine().trim());
            reader.close();
            StorageManager.getInstance(context).saveRate(fromCode, toCode, rate);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Rate request failed for " + fromCode + "/" + toCode, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
