/*
 * Binds and unbinds the one view field of AngleSystemView: inject looks up the required text
 * button in the source and casts it onto the target field, and reset clears that field again.
 */
package com.obvonia.usetool.ui.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.pro.R;

public class AngleSystemView$$ViewInjector<T extends AngleSystemView> implements Injector<T> {

    @Override
    public void inject(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.action_bar_text_button, "field 'actionBarTextButton'");
        target.actionBarTextButton = finder.castView(view, R.id.action_bar_text_button, "field 'actionBarTextButton'");
    }

    @Override
    public void reset(T target) {
        target.actionBarTextButton = null;
    }
}
