/*
 * A settings list for choosing which currencies are shown, keeping between MIN_CURRENCIES (2) and
 * MAX_CURRENCIES (20) selected. selectedCodes is loaded from the currency category in
 * onViewCreated. Each row click adds or removes a code, and deselectItem or selectItem undoes a
 * click that breaks a bound, with a toast. Checks are reapplied through scheduleListUpdate after
 * creation and after each search filter. onResume builds a search view in the SettingsActivity
 * toolbar, and onPause saves the codes to currencyStore and empties that toolbar menu.
 */
package com.obvonia.usetool.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.widget.ActionMenuPresenter;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvonia.usetool.converter.CategoryProvider;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.categories.CurrencyCategory;
import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.network.NetworkManager;
import com.obvonia.usetool.persistence.CurrencyStore;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.activities.SettingsActivity;
import com.obvonia.usetool.ui.adapter.CurrenciesAdapter;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.LocationDetector;
import com.obvonia.usetool.utils.SearchViewFormatter;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.List;

import roboguice.RoboGuice;

public class CurrenciesFragment extends PreferenceFragment {

  public static final int MAX_CURRENCIES = 20;
  private static final int MIN_CURRENCIES = 2;
  @Inject
  private LocationDetector locationDetector;
  @Inject
  private NetworkManager networkManager;
  @Inject
  private CurrencyStore currencyStore;
  private CurrencyCategory category;
  CurrenciesAdapter adapter;
  List<String> selectedCodes;
  ListView listView;
  private Toolbar toolbar;
  private MenuItem searchItem;
  private Toast minSelectionToast;
  private Toast maxSelectionToast;

  /**
   * Runs 50 ms later on the list view and checks each adapter row whose key is in selectedCodes.
   * It never unchecks rows, so callers clear the choices first when row positions change.
   */
  final void scheduleListUpdate() {
    listView.postDelayed(new Runnable() {
      @Override
      public void run() {
        for (int index = 0; index < adapter.getCount(); index++) {
          Value currency = adapter.getValue(index);

          if (selectedCodes.contains(currency.getKey())) {
            listView.setItemChecked(index, true);
          }
        }
      }
    }, 50);
  }

  /**
   * Runs after a row was checked and its code added. Example: with 20 selected, checking a 21st
   * makes the size 21 > 20, so the row is unchecked, the toast shows and the code is removed
   * again.
   */
  final void deselectItem(int position) {
    if (selectedCodes.size() <= MAX_CURRENCIES) {
      return;
    }
    listView.setItemChecked(position, false);
    maxSelectionToast.show();
    selectedCodes.remove(adapter.getValue(position).getKey());
  }


  /**
   * The unchecked-currency flag is cleared when the location's currency is among the selection,
   * and saved otherwise, before the codes themselves are stored.
   */
  private void saveSelection() {
    final String locationCurrencyCode = locationDetector.getCurrencyCode();

    if (selectedCodes.contains(locationCurrencyCode)) {
      currencyStore.clearUncheckedCurrency();
    } else {
      currencyStore.saveUncheckedCurrency();
    }

    currencyStore.saveCurrencies(selectedCodes);
  }

  /**
   * Runs after a row was unchecked and its code removed. Example: with 2 selected, unchecking one
   * leaves 1 < 2, so the row is checked again and the code added back.
   */
  final void selectItem(int position) {
    if (selectedCodes.size() >= MIN_CURRENCIES) {
      return;
    }
    listView.setItemChecked(position, true);
    minSelectionToast.show();
    selectedCodes.add(adapter.getValue(position).getKey());
  }

  /**
   * Empties the shared toolbar and gives it a new empty menu, so the search item inflated by
   * setupSearchView in onResume does not stay behind or pile up on the next resume.
   */
  private void resetToolbar() {
    toolbar.getMenu().clear();
    toolbar.setMenu(new MenuBuilder(getActivity()), new ActionMenuPresenter(getActivity()));
  }

  private void setupSearchView() {
    toolbar.inflateMenu(R.menu.search_item_menu);
    searchItem = toolbar.getMenu().findItem(R.id.menu_item_search);
    final SearchView searchView = (SearchView) searchItem.getActionView();

    TextView searchText = new SearchViewFormatter().format(searchView).getSearchText();
    // These flags keep the soft keyboard from taking over the screen in its full-screen extract
    // mode.
    searchView.setImeOptions(searchText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);

    new SearchViewFormatter().setSearchIconResource(R.drawable.abc_ic_search_api_mtrl_alpha, true, true)
        .setSearchTextColorResource(android.R.color.white)
        .setSearchHintColorResource(android.R.color.white)
        .setSearchBackgroundResource(R.drawable.abc_textfield_search_material)
        .setSearchCloseIconResource(R.drawable.abc_ic_clear_mtrl_alpha)
        .setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        .format(searchView);

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Filtering runs asynchronously, so the checks are reset in the completion callback rather
        // than straight after this call.
        adapter.getFilter().filter(newText, new Filter.FilterListener() {
          @Override
          public void onFilterComplete(int count) {
            // Checks follow positions, so they are set again for the filtered rows.
            listView.clearChoices();
            scheduleListUpdate();
          }
        });
        return false;
      }
    });

    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        return false;
      }
    });

    // The search action only hides the soft keyboard. Every action returns true, so the editor's
    // default handling never runs.
    searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        switch (actionId) {
          case EditorInfo.IME_ACTION_SEARCH:
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            return true;
        }

        return true;
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
  }

  @Override
  @SuppressLint("ShowToast")
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Created once per view, so repeated out-of-bounds clicks reuse the same toast instead of
    // stacking new ones.
    minSelectionToast = Toast.makeText(getActivity(),
        getString(R.string.select_at_least_items, MIN_CURRENCIES), Toast.LENGTH_SHORT);
    maxSelectionToast = Toast.makeText(getActivity(),
        getString(R.string.too_much_selected_currencies, MAX_CURRENCIES), Toast.LENGTH_SHORT);
    return inflater.inflate(R.layout.currency_preference, container, false);
  }

  @Override
  public void onPause() {
    super.onPause();
    saveSelection();
    resetToolbar();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!DeviceUtils.isTablet(getActivity())) {
      EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.currency));
    }
    // The cast requires the host activity to be SettingsActivity.
    toolbar = ((SettingsActivity) getActivity()).getToolbar();
    setupSearchView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    listView = (ListView) view.findViewById(android.R.id.list);
    category = (CurrencyCategory) CategoryProvider.getInstance(getActivity()).getCategory(CategoryType.CURRENCY, getActivity());
    adapter = new CurrenciesAdapter(getActivity(), category);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        String code = adapter.getValue(position).getKey();
        // The ListView flips the row's check before this listener runs, so a checked row means the
        // code was just selected.
        if (listView.isItemChecked(position)) {
          selectedCodes.add(code);
          deselectItem(position);
        } else {
          selectedCodes.remove(code);
          selectItem(position);
        }
      }
    });
    // Must be assigned before the posted runnable from scheduleListUpdate runs, since that
    // runnable reads it.
    selectedCodes = this.category.getSelectedCodes();
    scheduleListUpdate();

    // Paints the view two levels above this fragment's root, so the view needs at least two
    // ancestors.
    View rootSettingsView = (View) view.getParent().getParent();
    rootSettingsView.setBackgroundResource(R.color.settings_background);
  }


}
