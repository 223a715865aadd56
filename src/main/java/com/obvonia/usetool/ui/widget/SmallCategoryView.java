/*
 * Overrides CategoryView's inflateLayout hook to inflate the phone tile layout with this view as
 * parent, making its views the tile's children.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;

import com.obvonia.usetool.pro.R;

/**
 * Category tile of the phone menu grid.
 */
public class SmallCategoryView extends CategoryView {

    public SmallCategoryView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.category_small_item, this);
    }
}
