/*
 * Displays calculator history rows, each converted from decimal into the numeral system chosen in
 * the preferences and styled from the input theme and font. Theme, font and numeral system are
 * read afresh in every getView, so refresh only has to trigger a redraw. A tapped row is posted as
 * the HistoryRow object itself to the subscribers of the default EventBus.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obvonia.usetool.persistence.HistoryRow;
import com.obvonia.usetool.persistence.ThemeUtils;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;
import com.obvonia.usetool.ui.widget.NumSystemConverter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculator history rows, shown in the chosen numeral system with the input theme and font. A
 * tapped row is posted on the EventBus.
 */
public class HistoryAdapter extends ArrayAdapter<HistoryRow> {

    public HistoryAdapter(Context context, List<HistoryRow> rows) {
        super(context, R.layout.history_item, rows);
    }

    /**
     * Redraws the rows, after a change of theme, font or numeral system.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, so changing the returned list does not change the adapter.
     */
    public List<HistoryRow> getItems() {
        List<HistoryRow> items = new ArrayList<HistoryRow>();
        for (int i = 0; i < getCount(); i++) {
            items.add(getItem(i));
        }
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomTypefaceTextView view = (CustomTypefaceTextView) convertView;
        if (view == null) {
            view = (CustomTypefaceTextView) LayoutInflater.from(getContext()).inflate(R.layout.history_item, parent, false);
        }
        final HistoryRow row = getItem(position);
        // The stored expression is taken as decimal and rewritten into the numeral system
        // currently saved in the preferences.
        view.setText(new NumSystemConverter(getContext(), row.getExpression()).toDisplaySystem());
        view.setTextColor(ThemeUtils.getInputTheme(getContext()).getTextColor());
        view.setCustomFontStyle(ThemeUtils.getFontStyle(getContext()));
        // A new listener is set on every bind, so a recycled view posts the row it now shows and
        // not an earlier one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(row);
            }
        });
        return view;
    }
}
