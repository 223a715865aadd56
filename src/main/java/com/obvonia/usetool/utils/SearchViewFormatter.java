/*
 * Setters record values and return this, so calls chain and then end with format. format finds
 * each SearchView part by its framework id name and applies only the values that are not 0. It
 * also stores the query text view, so getSearchText returns null until format has run once.
 */
package com.obvonia.usetool.utils;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

/**
 * Styles the parts of a SearchView. Each setter is applied by format only when it was called;
 * format keeps the query text view for getSearchText.
 */
public class SearchViewFormatter {

    /**
     * A value of 0 in any of these resource fields means the setter was not called and format
     * leaves that part as it is.
     */
    private int searchIconResource;
    /**
     * Inside sets the icon shown within the query field; outside sets the button shown while the
     * view is collapsed. Both can be set together.
     */
    private boolean searchIconInside;
    private boolean searchIconOutside;
    private int searchTextColorResource;
    private int searchHintColorResource;
    private int searchBackgroundResource;
    private int searchCloseIconResource;
    /**
     * Like the resources, 0 leaves the SearchView's own input type unchanged.
     */
    private int inputType;
    private TextView searchText;

    public SearchViewFormatter setSearchIconResource(int resource, boolean inside, boolean outside) {
        searchIconResource = resource;
        searchIconInside = inside;
        searchIconOutside = outside;
        return this;
    }

    public SearchViewFormatter setSearchTextColorResource(int resource) {
        searchTextColorResource = resource;
        return this;
    }

    public SearchViewFormatter setSearchHintColorResource(int resource) {
        searchHintColorResource = resource;
        return this;
    }

    public SearchViewFormatter setSearchBackgroundResource(int resource) {
        searchBackgroundResource = resource;
        return this;
    }

    public SearchViewFormatter setSearchCloseIconResource(int resource) {
        searchCloseIconResource = resource;
        return this;
    }

    public SearchViewFormatter setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public SearchViewFormatter format(SearchView searchView) {
        Resources resources = searchView.getResources();
        // Looked up on every call, even when no text colour is set, so getSearchText is filled
        // after any format.
        searchText = (TextView) findPart(searchView, "search_src_text");

        if (searchIconResource != 0) {
            if (searchIconInside) {
                ((ImageView) findPart(searchView, "search_mag_icon")).setImageResource(searchIconResource);
            }
            if (searchIconOutside) {
                ((ImageView) findPart(searchView, "search_button")).setImageResource(searchIconResource);
            }
        }
        if (searchTextColorResource != 0) {
            // Resources are turned into colours at format time, using the SearchView's own
            // resources.
            searchText.setTextColor(resources.getColor(searchTextColorResource));
        }
        if (searchHintColorResource != 0) {
            searchText.setHintTextColor(resources.getColor(searchHintColorResource));
        }
        if (searchBackgroundResource != 0) {
            findPart(searchView, "search_plate").setBackgroundResource(searchBackgroundResource);
        }
        if (searchCloseIconResource != 0) {
            ((ImageView) findPart(searchView, "search_close_btn")).setImageResource(searchCloseIconResource);
        }
        if (inputType != 0) {
            // Set on the SearchView itself rather than on the text view.
            searchView.setInputType(inputType);
        }
        return this;
    }

    public TextView getSearchText() {
        return searchText;
    }

    private static View findPart(SearchView searchView, String name) {
        // Looks the name up among the platform's ids in the "android" package; the found id is
        // then searched within this SearchView only.
        int id = searchView.getResources().getIdentifier(name, "id", "android");
        return searchView.findViewById(id);
    }
}
