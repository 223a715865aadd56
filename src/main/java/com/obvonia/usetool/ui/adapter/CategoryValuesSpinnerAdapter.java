/*
 * Feeds a spinner with the units of one converter category and styles each row from the saved
 * theme. The font and the input-theme text colour are read once into fields, at construction and
 * in refreshTheme; getView and getDropDownView only apply these cached values. Theme changes
 * therefore appear only after refreshTheme is called. setValues swaps the whole contents with a
 * single redraw.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvonia.usetool.converter.values.Value;
import com.obvonia.usetool.persistence.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Units of one category for a converter dropdown. The closed dropdown shows the unit in the app
 * font and the text colour of the input theme; the open list uses the app font only.
 */
public class CategoryValuesSpinnerAdapter extends ArrayAdapter<Value> {

    private Typeface typeface;
    private int textColor;

    /**
     * The adapter keeps its own copy of the list, so setValues never changes the caller's list.
     */
    public CategoryValuesSpinnerAdapter(Context context, List<Value> values) {
        super(context, android.R.layout.simple_spinner_item, new ArrayList<Value>(values));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        readTheme();
    }

    public void setValues(List<Value> values) {
        // With auto-notify off, clear and addAll do not each redraw the spinner. The one
        // notifyDataSetChanged that follows redraws once and, as ArrayAdapter does, turns
        // auto-notify back on.
        setNotifyOnChange(false);
        clear();
        addAll(values);
        notifyDataSetChanged();
    }

    /**
     * Reads the font and colours again after the theme settings changed.
     */
    public void refreshTheme() {
        readTheme();
        notifyDataSetChanged();
    }

    private void readTheme() {
        // If the font style yields a null typeface, it stays null here, and both view methods fall
        // back to Typeface.DEFAULT.
        typeface = ThemeUtils.getFontStyle(getContext()).getTypeface(getContext());
        textColor = ThemeUtils.getInputTheme(getContext()).getTextColor();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        view.setTextColor(textColor);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        return view;
    }
}
