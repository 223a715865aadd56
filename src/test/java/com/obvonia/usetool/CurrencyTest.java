/*
 * Exercises the currency converter against a local RatesServer that is started before each test
 * and stopped after it, its address written into the default preferences under
 * CurrencyAction.RATES_SERVER_KEY. Rates are stored in StorageManager while the test waits in real
 * time, so tests poll hasRate or sleep, then call settle to run the main looper for 200 ms of its
 * clock before reading the result field. The helpers open the converter on CURRENCY, choose a pair
 * by currency key, and follow the intents each screen starts from the converter to the settings
 * list and on to the currency chooser.
 */
package com.obvonia.usetool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;


import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.network.actions.CurrencyAction;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.stubs.RatesServer;
import com.obvonia.usetool.ui.UseToolActivity;
import com.obvonia.usetool.ui.activities.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Currencies with the stand-in rates server on a free local port, the app's rates address pointed
 * at it.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

    /**
     * The application context, through which the preferences and StorageManager are reached.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so every test gets its own server.
     */
    private final RatesServer server = new RatesServer();

    @Before
    public void startRatesServer() throws Exception {
        // Port 0 leaves the choice of a free port to the server; the port start returns is the one
        // written into the address.
        int port = server.start(0);
        // commit, unlike apply, writes before returning, so the address is in place before any
        // activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(CurrencyAction.RATES_SERVER_KEY, "http://127.0.0.1:" + port).commit();
    }

    @After
    public void stopRatesServer() {
        server.stop();
    }

    @Test
    public void showsTheServersRateForTheChosenPair() throws Exception {
        UseToolActivity activity = openCurrencyConverter();
        choosePair(activity, "USD", "EUR");
        ((TextView) activity.findViewById(R.id.left_result)).setText("10");

        TextView right = (TextView) activity.findViewById(R.id.right_result);
        // Waits at most 100 rounds of 50 ms, five seconds of real time, for the USD to EUR rate to
        // be stored; if it never arrives, the assertion below fails.
        for (int i = 0; i < 100 && !StorageManager.getInstance(context).hasRate("USD", "EUR"); i++) {
            Thread.sleep(50);
        }
        settle();
        // The right field must show ten times the server's rate, compared within 1e-9 after
        // parsing.
        assertEquals(10 * RatesServer.rate("USD", "EUR"), Double.parseDouble(right.getText().toString()), 1e-9);

        // a refresh right after the fetch sends nothing, and leaves no loading behind
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu handles the refresh item.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.refresh_currencies, 0));
        settle();
        assertEquals("", right.getText().toString());
    }

    @Test
    public void offlineShowsNotAvailableAndAFreshRateIsNotFetchedAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With a null active network the converter sees no connection; the earlier info is kept so
        // it can be put back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UseToolActivity activity = openCurrencyConverter();
        choosePair(activity, "USD", "GBP");
        ((TextView) activity.findViewById(R.id.left_result)).setText("10");
        TextView right = (TextView) activity.findViewById(R.id.right_result);
        // Offline, the right field shows the not_available text instead of a number.
        assertEquals(context.getString(R.string.not_available), right.getText().toString());

        // Online again, a rate stored a moment ago (not the server's) is used as it is.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // A rate of 2 saved just now for USD to JPY must be used unchanged, so an input of 10
        // gives 20.
        StorageManager.getInstance(context).saveRate("USD", "JPY", 2);
        choosePair(activity, "USD", "JPY");
        // The half-second real wait gives any fetch time to land before settle, so a replaced rate
        // would show up as something other than 20.
        Thread.sleep(500);
        settle();
        assertEquals(20, Double.parseDouble(right.getText().toString()), 1e-9);
    }

    @Test
    public void currencyChoiceKeepsBetweenTwoAndTwentyCurrencies() {
        UseToolActivity converter = openCurrencyConverter();
        Toolbar toolbar = (Toolbar) converter.findViewById(R.id.toolbar);
        // The add_currencies item starts SettingsActivity; the CURRENCIES entry sits at its
        // ordinal, and clicking it starts the currency chooser.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.add_currencies, 0));
        Activity settings = startNext(converter);
        ListView entries = (ListView) settings.findViewById(R.id.settings_entries);
        entries.performItemClick(null, SettingsActivity.Entry.CURRENCIES.ordinal(), 0);
        Activity currencies = startNext(settings);

        ListView list = (ListView) currencies.findViewById(android.R.id.list);
        settle();
        // Checks rows from the top that are not yet checked until twenty are checked or the list
        // runs out.
        for (int i = 0; i < list.getCount() && list.getCheckedItemCount() < 20; i++) {
            if (!list.isItemChecked(i)) {
                click(list, i);
            }
        }
        // With twenty checked, the first unchecked row must stay unchecked when clicked: twenty is
        // the upper bound.
        int next = firstRow(list, false);
        click(list, next);
        assertFalse(list.isItemChecked(next));
        assertEquals(20, list.getCheckedItemCount());

        // Unchecks rows from the top until only two are left checked.
        while (list.getCheckedItemCount() > 2) {
            click(list, firstRow(list, true));
        }
        // With two checked, clicking a checked row must leave it checked: two is the lower bound.
        int last = firstRow(list, true);
        click(list, last);
        assertTrue(list.isItemChecked(last));
        assertEquals(2, list.getCheckedItemCount());
        // The key of a currency that stays checked, used to find its row again after filtering.
        String kept = ((Value) list.getItemAtPosition(last)).getKey();

        // a tap on the search icon opens the field; typing filters the list, whose rows keep
        // their own currencies' checks
        SearchView search = (SearchView) ((Toolbar) currencies.findViewById(R.id.settings_toolbar)).getMenu()
                .findItem(R.id.menu_item_search).getActionView();
        // setIconified(false) opens the search field, as a tap on its icon would.
        search.setIconified(false);
        search.setQuery("EUR", false);
        // Filtering may take several looper rounds, so settle repeats until one row is left or 100
        // rounds have passed.
        for (int i = 0; i < 100 && list.getCount() != 1; i++) {
            settle();
        }
        assertEquals("EUR", ((Value) list.getItemAtPosition(0)).getKey());
        assertEquals(1, list.getCount());
        search.setQuery(kept, false);
        settle();
        assertEquals(kept, ((Value) list.getItemAtPosition(0)).getKey());
        // Row 0 of the filtered list must carry the kept currency's check, not the check of
        // whatever sat at row 0 before filtering.
        assertTrue(list.isItemChecked(0));
    }

    /**
     * Builds the main screen, switches it to CURRENCY and settles, so the spinners hold currency
     * values before a pair is chosen.
     */
    private UseToolActivity openCurrencyConverter() {
        UseToolActivity activity = Robolectric.buildActivity(UseToolActivity.class).setup().get();
        activity.switchToCategory(CategoryType.CURRENCY);
        settle();
        return activity;
    }

    /**
     * Sets both spinners, then settles once so the work the two selections start is run before the
     * caller checks.
     */
    private void choosePair(Activity activity, String from, String to) {
        select((Spinner) activity.findViewById(R.id.left_drop_down), from);
        select((Spinner) activity.findViewById(R.id.right_drop_down), to);
        settle();
    }

    /**
     * Matches on getKey, the currency code, and not on the name; fails the test if no item has the
     * code.
     */
    private static void select(Spinner spinner, String code) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((Value) spinner.getItemAtPosition(i)).getKey().equals(code)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(code + " is not offered");
    }

    /**
     * Every screen this test reaches from another is built as SettingsActivity from the intent the
     * previous screen last started, then settled.
     */
    private Activity startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Passes a null view to performItemClick, with the position used as the id as well.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    /**
     * Returns the first row whose checked state equals checked; fails the test if there is none.
     */
    private static int firstRow(ListView list, boolean checked) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.isItemChecked(i) == checked) {
                return i;
            }
        }
        throw new AssertionError("no row checked=" + checked);
    }

    /**
     * Moves the main looper's clock on 200 ms and runs what falls due, including delayed posts
     * that a plain idle would leave waiting.
     */
    private static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
