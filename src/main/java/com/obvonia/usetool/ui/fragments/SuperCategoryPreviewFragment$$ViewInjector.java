/*
 * Binds one view for SuperCategoryPreviewFragment with ButterKnife. inject finds android.R.id.list
 * through the finder and stores it, cast to the field's type, in the fragment's list field. reset
 * sets that field back to null.
 */
package com.obvonia.usetool.ui.fragments;

import butterknife.ButterKnife;

/**
 * Binds list for SuperCategoryPreviewFragment. The view is required, so inject fails if the id is
 * missing.
 */
public class SuperCategoryPreviewFragment$$ViewInjector<T extends SuperCategoryPreviewFragment>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.list = finder.castView(finder.findRequiredView(source, android.R.id.list, "field 'list'"), android.R.id.list, "field 'list'");
    }

    @Override public void reset(T target) {
        target.list = null;
    }
}
