/*
 * Binds the view holder's textView field to the R.id.textView view found under the source, and
 * sets that field back to null on reset.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.pro.R;

public class SubCategoriesAdapter$ViewHolder$$ViewInjector<T extends SubCategoriesAdapter$ViewHolder> implements Injector<T> { @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what ButterKnife reports if this required view is missing
    // from the source.
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
} @Override public void reset(T target) {
    target.textView = null;
}}
