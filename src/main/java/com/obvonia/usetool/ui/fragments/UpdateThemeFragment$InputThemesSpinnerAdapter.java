/*
 * Adapts the InputTheme array to a spinner. Every row gets its theme's title and the currently
 * saved font, read from ThemeUtils on each bind. Drop-down rows also preview their own theme by
 * painting the background and text in that theme's colours, while the closed view keeps the
 * layout's colours. The fragment argument is not kept.
 */
package com.obvonia.usetool.ui.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvonia.usetool.persistence.InputTheme;
import com.obvonia.usetool.persistence.ThemeUtils;

/**
 * Input theme spinner of the theme settings. Rows use the current font; each drop-down row shows
 * its own theme's colours.
 */
public class UpdateThemeFragment$InputThemesSpinnerAdapter extends ArrayAdapter<InputTheme> {

    public UpdateThemeFragment$InputThemesSpinnerAdapter(UpdateThemeFragment fragment, Context context, int resource, InputTheme[] objects) {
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
        // The colours are set on every bind, so a recycled drop-down row cannot keep the colours
        // of the theme it showed before.
        view.setBackgroundColor(getItem(position).getBackgroundColor());
        view.setTextColor(getItem(position).getTextColor());
        return view;
    }

    private void bind(TextView view, InputTheme inputTheme) {
        view.setText(inputTheme.getTitleRes());
        view.setTypeface(ThemeUtils.getFontStyle(getContext()).getTypeface(getContext()));
    }
}
