/*
 * Binds the holder's optional icon view and its required text view from the source, then sets both
 * fields to null on reset.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.pro.R;

public class SuperCategoryTitleAdapter$ViewHolder$$ViewInjector<T extends SuperCategoryTitleAdapter$ViewHolder> implements Injector<T> { @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Looked up as optional with no description, so a layout without R.id.icon does not make
    // injection fail.
    view = finder.findOptionalView(source, R.id.icon, null);
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.textView, "field 'text'");
    target.text = finder.castView(view, R.id.textView, "field 'text'");
} @Override public void reset(T target) {
    target.icon = null;
    target.text = null;
}}
