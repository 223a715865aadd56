/*
 * Binds the icon and name views of a CategoryView and clears them on reset. inject fails if either
 * view is missing from the source, and only name is cast, since image stays a plain View.
 */
package com.obvonia.usetool.ui.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.pro.R;

public class CategoryView$$ViewInjector<T extends CategoryView> implements Injector<T> {

    @Override
    public void inject(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon_image, "field 'image'");
        target.image = view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
    }

    @Override
    public void reset(T target) {
        target.image = null;
        target.name = null;
    }
}
