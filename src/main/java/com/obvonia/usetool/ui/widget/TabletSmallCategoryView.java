/*
 * Overrides CategoryView's inflateLayout hook to inflate the tablet tile layout with this view as
 * parent, making its views the tile's children.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;

import com.obvonia.usetool.pro.R;

/**
 * Category tile of the tablet menu grid, with a larger icon and name.
 */
public class TabletSmallCategoryView extends CategoryView {

    public TabletSmallCategoryView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.category_small_tablet_item, this);
    }
}
