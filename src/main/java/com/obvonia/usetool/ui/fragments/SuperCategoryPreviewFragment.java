/*
 * Shows the converter categories of one SuperCategoryType as a staggered grid with a searchable
 * list. The category is read by ordinal from the arguments on first creation, or from the saved
 * state after a restore, and saved back by ordinal. onViewCreated builds the adapter, and the
 * search menu callbacks filter through that same adapter. An optional header, set before the view
 * is created, becomes a full-width first row.
 */
package com.obvonia.usetool.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvonia.usetool.analytics.EasyTrackerWrapper;
import com.obvonia.usetool.converter.CategoryType;
import com.obvonia.usetool.converter.CategoryTypeHelper;
import com.obvonia.usetool.converter.SuperCategoryType;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.adapter.PaymentExpansionPreviewAdapter;
import com.obvonia.usetool.ui.widget.DescriptionPaymentView;
import com.obvonia.usetool.utils.SearchViewFormatter;

import java.util.List;

/**
 * Preview fragment that displays the converters of the given SuperCategoryType
 */
public class SuperCategoryPreviewFragment extends Fragment {
    /**
     * Bundle key used both in the fragment arguments and in the saved state; its value is the
     * enum's ordinal.
     */
    public static final String superCategoryKey = "super_category";

    @InjectView(android.R.id.list)
    RecyclerView list;

    /**
     * Created in onViewCreated; every search callback in the options menu filters through this
     * instance.
     */
    PaymentExpansionPreviewAdapter adapter;
    private SuperCategoryType superCategory;
    /**
     * Optional; while null, no header row is added to the adapter.
     */
    private DescriptionPaymentView header;

    public SuperCategoryPreviewFragment() {
        // Without this, the framework would never call onCreateOptionsMenu and no search item
        // would appear.
        setHasOptionsMenu(true);
    }

    private void loadSuperCategory(Bundle savedInstanceState) {
        // The stored int is an ordinal, so it only maps back correctly while the enum order stays
        // the same. A missing key reads as 0, which is the first constant, and an out-of-range
        // value throws ArrayIndexOutOfBoundsException.
        superCategory = SuperCategoryType.values()[savedInstanceState.getInt(superCategoryKey)];
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_item_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // SearchViewFormatter styles the search view and hands back its inner text field, which
        // the editor-action and single-line steps below need.
        final TextView searchTextView = new SearchViewFormatter().format(searchView).getSearchText();
        // Keeps the text field's own IME options and adds the two flags, so the soft keyboard
        // never switches to its full-screen extract editor.
        searchView.setImeOptions(searchTextView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "search_converters_button", 1L);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "search_press_enter_button", 1L);
                // Submit filters with the same text that onQueryTextChange has already applied;
                // returning true marks the query as handled.
                adapter.filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering on every change updates the grid while the user types.
                adapter.filter(s);
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                EasyTrackerWrapper.sendEvent(getActivity(), "ui_action", "button_press", "search_close_button", 1L);
                // An empty query resets the filter, so the full list is back once the search view
                // closes.
                adapter.filter("");
                return false; //close the search view
            }
        });
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME_NULL is the action id reported for a plain Enter key. Clearing focus there
                // ends editing, and returning true consumes the event.
                if (actionId == EditorInfo.IME_NULL) {
                    searchView.clearFocus();
                    handled = true;
                }
                return handled;
            }
        });
        // Posting defers setSingleLine until after the current pass of the UI loop, so it runs
        // once the formatted view is set up.
        searchTextView.post(new Runnable() {
            public void run() {
                searchTextView.setSingleLine();
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Shown full width above the boxes; must be set before the view is created.
     */
    public void setHeader(DescriptionPaymentView header) {
        this.header = header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_payment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that loadSuperCategory can restore the same category after the fragment is
        // recreated.
        outState.putInt(superCategoryKey, superCategory.ordinal());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins over the arguments, so on first creation the arguments must hold
        // superCategoryKey.
        loadSuperCategory(savedInstanceState == null ? getArguments() : savedInstanceState);
        ButterKnife.inject(this, view);
        List<CategoryType> categories = this.superCategory.getCategories(getActivity());
        // EXPANSION_CONVERTERS shows the list from CategoryTypeHelper rather than its own
        // categories.
        List<CategoryType> shownCategories = this.superCategory == SuperCategoryType.EXPANSION_CONVERTERS
                ? CategoryTypeHelper.getExpansionCategories(getActivity()) : categories;
        adapter = new PaymentExpansionPreviewAdapter(getActivity(), shownCategories);
        if (header != null) {
            StaggeredGridLayoutManager.LayoutParams headerParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full span makes the header stretch across every column instead of taking one grid
            // cell.
            headerParams.setFullSpan(true);
            header.setLayoutParams(headerParams);
            adapter.setHeader(header);
        }

        // The column count comes from resources, so it can differ by device configuration.
        int columns = getResources().getInteger(R.integer.super_category_columns);
        list.setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
    }
}
