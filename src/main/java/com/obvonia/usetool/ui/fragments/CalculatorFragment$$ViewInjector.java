/*
 * Binds the calculator input views to a CalculatorFragment: inject finds each required view by id
 * in the given source, casts it to the field's type and assigns it, and reset sets the same five
 * fields back to null. A lookup that fails is reported with the quoted field description passed
 * alongside it.
 */
package com.obvonia.usetool.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.obvonia.usetool.pro.R;

public class CalculatorFragment$$ViewInjector<T extends CalculatorFragment> implements ButterKnife.Injector<T> {
  /**
   * CalculatorFragment passes its inflated input footer as source, so all five ids must exist in
   * that layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result, "field 'resultView'");
    target.resultView = finder.castView(view, R.id.result, "field 'resultView'");
    view = finder.findRequiredView(source, R.id.result2, "field 'resultView2'");
    target.resultView2 = finder.castView(view, R.id.result2, "field 'resultView2'");
    view = finder.findRequiredView(source, R.id.clear_view_container, "field 'clearViewContainer'");
    target.clearViewContainer = finder.castView(view, R.id.clear_view_container, "field 'clearViewContainer'");
    view = finder.findRequiredView(source, R.id.clear_view, "field 'clearView'");
    target.clearView = finder.castView(view, R.id.clear_view, "field 'clearView'");
    view = finder.findRequiredView(source, R.id.auto_fit_layout, "field 'autofitLayout'");
    target.autofitLayout = finder.castView(view, R.id.auto_fit_layout, "field 'autofitLayout'");
  }

  /**
   * Drops the view references so the fragment no longer holds them once its views are gone.
   */
  @Override public void reset(T target) {
    target.resultView = null;
    target.resultView2 = null;
    target.clearViewContainer = null;
    target.clearView = null;
    target.autofitLayout = null;
  }
}
