/*
 * Adapts the FontStyle array to a spinner and draws each entry's title in its own typeface through
 * the shared bind. The closed view keeps the layout's colours. getDropDownView reads the current
 * input theme on every call and paints the background and text with it, so a theme change shows
 * the next time the list opens. The fragment argument is accepted but not stored.
 */
package com.obvonia.usetool.ui.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvonia.usetool.persistence.FontStyle;
import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.ThemeUtils;

/**
 * Font spinner of the theme settings. Each font is shown in itself; the drop-down rows take the
 * colours of the current input theme.
 */
public class UpdateThemeFragment$FontStyleAdapter extends ArrayAdapter<FontStyle> {

    public UpdateThemeFragment$FontStyleAdapter(UpdateThemeFragment fragment, Context context, int resource, FontStyle[] objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        bind(view, getItem(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        bind(view, getItem(position));
        InputTheme inputTheme = ThemeUtils.getInputTheme(getContext());
        view.setBackgroundColor(inputTheme.getBackgroundColor());
        view.setTextColor(inputTheme.getTextColor());
        return view;
    }

    /**
     * Text and typeface are both set on every call, so a recycled view never keeps the previous
     * font's title or typeface.
     */
    private void bind(TextView view, FontStyle fontStyle) {
        view.setText(fontStyle.getTitleRes());
        view.setTypeface(fontStyle.getTypeface(getContext()));
    }
}
