/*
 * Converts an amount between the two currencies picked in the left and right dropdowns, keeping
 * the pair in preferenceHelper and fetching rates through networkManager when the stored rate is
 * stale. onCreate, onReset, saveSelection, the connectivity receiver and the refresh menu item all
 * request through requestRate, which sends a CurrencyAction. onEvent handles the returned action
 * by converting again and clearing the in-flight pair. convert lets the base class compute first,
 * then shows a loading or not-available message when no rate is stored for the pair. The receiver
 * is registered in onResume and unregistered in onPause, so those two calls must stay paired.
 */
package com.obvonia.usetool.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.network.NetworkManager;
import com.obvonia.usetool.network.StorageManager;
import com.obvonia.usetool.network.actions.CurrencyAction;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.activities.SettingsActivity;
import com.google.inject.Inject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import roboguice.RoboGuice;

public class CurrenciesConverterFragment extends ConverterFragment {

  /**
   * A stored rate younger than one hour (3600000 ms) counts as fresh in isStoredRateFresh, so
   * onCreate and the connectivity receiver make no request for it.
   */
  private static final long refreshIntervalMillis = TimeUnit.HOURS.toMillis(1);
  @Inject
  private NetworkManager networkManager;
  private ConnectivityManager connectivityManager;
  /**
   * Runs on connectivity changes while the fragment is resumed, and fetches only when a network is
   * up and the stored rate is at least an hour old.
   */
  private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (isOnline() && !isStoredRateFresh()) {
        requestRate();
      }
    }
  };
  /**
   * The pair last requested. requestRate uses it to block duplicate requests, and onEvent
   * clears it when the CurrencyAction comes back.
   */
  private String lastLeftCode, lastRightCode;

  public CurrenciesConverterFragment() {
    setHasOptionsMenu(true);
  }

  /**
   * Sends at most one CurrencyAction for the current pair. It reads the pair from preferences on
   * each call, so callers must save the selection before calling it.
   */
  final void requestRate() {
    final StorageManager storageManager = StorageManager.getInstance(getActivity());
    final long storeTime = storageManager.getStoreTime(getFromCurrency(), getToCurrency());
    final long currentTime = System.currentTimeMillis();

    // This three-minute floor also covers the menu refresh. A tap two minutes after a fetch sends
    // nothing, and the refresh handler converts with the stored rate.
    if ((currentTime - storeTime) < TimeUnit.MINUTES.toMillis(3)) {
      return;
    }

    // skip when the same pair (in either direction) is already being requested
    if (lastLeftCode != null && lastRightCode != null &&
        ((lastLeftCode.equals(getFromCurrency()) && lastRightCode.equals(getToCurrency())) ||
         (lastRightCode.equals(getFromCurrency()) && lastLeftCode.equals(getToCurrency()))
        )
       ) {
      return;
    }

    // Recorded before execute, so a second call made before the answer arrives hits the duplicate
    // check above.
    lastLeftCode = getFromCurrency();
    lastRightCode = getToCurrency();

    networkManager.execute(new CurrencyAction(getActivity(), getFromCurrency(), getToCurrency()));
  }

  /**
   * connectivityManager is set in onCreate, so this must not run before then. A null active
   * network counts as offline.
   */
  final boolean isOnline() {
    final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
  }

  private String getToCurrency() {
    return preferenceHelper.getToCurrency();
  }

  private String getFromCurrency() {
    return preferenceHelper.getFromCurrency();
  }

  /**
   * After the base reset, asks for a rate for the stored pair. requestRate's own checks may turn
   * this into a no-op.
   */
  @Override
  void onReset() {
    super.onReset();
    requestRate();
  }

  @Override
  protected void saveSelection() {
    final Value fromCurrency = (Value) this.leftDropdown.getSelectedItem();
    final String fromKey = fromCurrency.getKey();

    this.preferenceHelper.setFromCurrency(fromKey);

    final Value toCurrency = (Value) this.rightDropdown.getSelectedItem();
    final String toKey = toCurrency.getKey();

    this.preferenceHelper.setToCurrency(toKey);

    if (isOnline() && !isStoredRateFresh()) {
      requestRate();
    }
  }

  /**
   * Fills both adapters with the same currency list and selects the stored keys, matched ignoring
   * case.
   */
  @Override
  protected void restoreSelection() {
    final CategoryProvider categoryProvider = CategoryProvider.getInstance(getActivity());
    final List<Value> values = categoryProvider.getCategory(CategoryType.CURRENCY, getActivity()).getValues();

    this.leftAdapter.setValues(values);
    this.rightAdapter.setValues(values);

    final String fromCurrencyKey = getFromCurrency();
    final String toCurrencyKey = getToCurrency();

    // -1 means not found. The loop stops as soon as both keys are found.
    int fromCurrencyPos = -1, toCurrencyPos = -1;
    for (int i = 0; i < values.size(); i++) {
      String currencyKey = values.get(i).getKey();
      if (currencyKey.equalsIgnoreCase(fromCurrencyKey)) {
        fromCurrencyPos = i;
      }

      if (currencyKey.equalsIgnoreCase(toCurrencyKey)) {
        toCurrencyPos = i;
      }

      if (fromCurrencyPos != -1 && toCurrencyPos != -1) {
        break;
      }
    }

    // A side whose key is missing falls back to position 0. When neither is found, the sides get
    // positions 0 and 1, which needs a list of at least two values.
    if (fromCurrencyPos >= 0 && toCurrencyPos >= 0) {
      leftDropdown.setSelection(fromCurrencyPos);
      rightDropdown.setSelection(toCurrencyPos);
    } else if (fromCurrencyPos >= 0) {
      leftDropdown.setSelection(fromCurrencyPos);
      rightDropdown.setSelection(0);
    } else if (toCurrencyPos >= 0) {
      leftDropdown.setSelection(0);
      rightDropdown.setSelection(toCurrencyPos);
    } else {
      leftDropdown.setSelection(0);
      rightDropdown.setSelection(1);
    }
  }

  @Override
  protected void convert() {
    super.convert();
    if (TextUtils.isEmpty(leftResult.getText()) ||
        rightResult.getText().toString().equals(getString(R.string.loading))) {
      return;
    }

    final Value fromCurrency = (Value) leftDropdown.getSelectedItem();
    final Value toCurrency = (Value) rightDropdown.getSelectedItem();

    if (fromCurrency.equals(toCurrency) ||
        StorageManager.getInstance(getActivity()).hasRate(fromCurrency.getKey(), toCurrency.getKey())) {
      return;
    }

    if (isOnline()) {
      rightResult.setText(R.string.loading);
    } else {
      rightResult.setText(R.string.not_available);
    }
  }

  /**
   * Example: a rate stored 59 minutes ago gives 3540000 < 3600000, so it is fresh; at 61 minutes,
   * 3660000 is not below the limit, so it is stale.
   */
  public boolean isStoredRateFresh() {
    StorageManager storageManager = StorageManager.getInstance(getActivity());
    final long timestamp = storageManager.getStoreTime(getFromCurrency(), getToCurrency());

    return (System.currentTimeMillis() - timestamp) < refreshIntervalMillis;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen before requestRate below, which uses networkManager.
    RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);

    // Set here because isOnline reads it from the receiver and the menu handlers.
    connectivityManager =
        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

    if (!isStoredRateFresh()) {
      requestRate();
    }
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.currencies_menu, menu);
    // Manual refresh. When online it clears the results, shows loading and requests the rate; when
    // offline it only shows a toast. leftResult is checked for null before the results are
    // cleared. When no request is in flight afterwards (the stored rate is under three minutes
    // old), convert at once so loading does not stay.
    menu.findItem(R.id.refresh_currencies).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(final MenuItem item) {
        if (isOnline()) {
          if (leftResult != null) {
            leftResult.setText("");
            rightResult.setText(R.string.loading);
          }

          requestRate();
          if (lastLeftCode == null) {
            convert();
          }
        } else {
          Toast.makeText(getActivity(), R.string.not_available, Toast.LENGTH_SHORT).show();
        }

        return true;
      }
    });

    // Opens SettingsActivity, where the shown currencies are chosen.
    menu.findItem(R.id.add_currencies).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem menuItem) {
        final Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
        return true;
      }
    });
  }

  /**
   * Converts with the rate just stored, then clears the pair so that the next requestRate is not
   * blocked as a duplicate.
   */
  public void onEvent(CurrencyAction action) {
    convert();
    this.lastLeftCode = null;
    this.lastRightCode = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Matches the registration in onResume. Unregistering a receiver that was never registered
    // throws.
    getActivity().unregisterReceiver(connectivityReceiver);
  }

  @Override
  public void onResume() {
    super.onResume();
    restoreSelection();
    // Converts only after restoreSelection, so the result matches the restored pair.
    convert();

    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    getActivity().registerReceiver(connectivityReceiver, intentFilter);
  }
}
