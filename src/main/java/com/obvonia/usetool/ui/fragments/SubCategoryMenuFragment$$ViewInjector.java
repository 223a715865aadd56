/*
 * Binds the list view to target.list and routes touches on close_surface to closeSubCategoryMenu.
 * reset clears list again.
 */
package com.obvonia.usetool.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.obvonia.usetool.pro.R;

public class SubCategoryMenuFragment$$ViewInjector<T extends SubCategoryMenuFragment>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.list = finder.castView(finder.findRequiredView(source, android.R.id.list, "field 'list'"), android.R.id.list, "field 'list'");
        View view;
        view = finder.findRequiredView(source, R.id.close_surface, "method 'closeSubCategoryMenu'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent event) {
                // The value returned by closeSubCategoryMenu decides whether the touch is
                // consumed.
                return target.closeSubCategoryMenu();
            }
        });
    }

    @Override public void reset(T target) {
        target.list = null;
    }
}
