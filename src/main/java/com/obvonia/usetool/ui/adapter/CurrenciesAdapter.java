/*
 * Lists every currency of a CurrencyCategory as multiple-choice rows and narrows them by a search
 * string. allValues is taken once from the category, and the adapter never modifies it.
 * shownValues is what getCount, getValue and getView read; it starts as that same list. The lazily
 * built Filter matches against allValues and publishes its result by replacing shownValues, so
 * positions always index the current filtered list, never the full one.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obvonia.usetool.converter.categories.CurrencyCategory;
import com.obvonia.usetool.converter.values.Value;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Checkable rows of every known currency, narrowed by the search text (name or code).
 */
public class CurrenciesAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private final List<Value> allValues;
    private List<Value> shownValues;
    private Filter filter;

    public CurrenciesAdapter(Context context, CurrencyCategory category) {
        this.inflater = LayoutInflater.from(context);
        this.allValues = category.getAllValues();
        this.shownValues = allValues;
    }

    @Override
    public int getCount() {
        return shownValues.size();
    }

    @Override
    public Object getItem(int position) {
        return getValue(position);
    }

    public Value getValue(int position) {
        return shownValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so the id of a given currency changes whenever
        // the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            // simple_list_item_multiple_choice has a checkable text view at its root, which is why
            // both the recycled and the new row can be cast to TextView.
            row = (TextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        Value value = getValue(position);
        // A currency named Euro with key EUR shows as "Euro (EUR)", so the search can hit either
        // part of the visible text.
        row.setText(value.getName() + " (" + value.getKey() + ")");
        return row;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // A null constraint becomes an empty query, and every string contains "", so
                    // all currencies match. Both sides are lowercased in the default locale, so
                    // "eur" matches the key "EUR".
                    String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                    List<Value> matches = new ArrayList<Value>();
                    for (Value value : allValues) {
                        if (value.getName().toLowerCase(Locale.getDefault()).contains(query)
                                || value.getKey().toLowerCase(Locale.getDefault()).contains(query)) {
                            matches.add(value);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The reference is replaced rather than the list copied into, so allValues
                    // keeps every currency for the next search.
                    shownValues = (List<Value>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
