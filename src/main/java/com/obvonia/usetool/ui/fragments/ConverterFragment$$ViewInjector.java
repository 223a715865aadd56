/*
 * Binds the views of an inflated converter layout to the fields of a ConverterFragment, and later
 * clears them. inject looks up each view by resource id through the given Finder and casts it to
 * the field's declared type where that type is narrower than View. reset nulls the same fields.
 * All lookups are required except from_title and to_title. The generated class can assign the
 * target's fields directly because they are package-private and live in the same package.
 */
package com.obvonia.usetool.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.pro.R;

public class ConverterFragment$$ViewInjector<T extends ConverterFragment> implements Injector<T> {
  /**
   * source is the root the Finder searches. ButterKnife.inject in ConverterFragment.initViews
   * passes it the inflated fragment view. A required lookup fails with the quoted field
   * description in its message when the id is absent from that layout.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // leftBackground and rightBackground are declared as plain View, so no castView step is needed
    // for them.
    view = finder.findRequiredView(source, R.id.left_drop_down_background, "field 'leftBackground'");
    target.leftBackground = view;
    view = finder.findRequiredView(source, R.id.clear_view_container, "field 'clearViewContainer'");
    // The field's type must match the view's class in the layout. A different widget type there
    // throws ClassCastException here.
    target.clearViewContainer = finder.castView(view, R.id.clear_view_container, "field 'clearViewContainer'");
    view = finder.findRequiredView(source, R.id.clear_view, "field 'clearView'");
    target.clearView = finder.castView(view, R.id.clear_view, "field 'clearView'");
    view = finder.findRequiredView(source, R.id.arrows_view, "field 'arrowsView'");
    target.arrowsView = finder.castView(view, R.id.arrows_view, "field 'arrowsView'");
    view = finder.findRequiredView(source, R.id.right_drop_down_backround, "field 'rightBackground'");
    target.rightBackground = view;
    // from_title and to_title are looked up through findOptionalView with no description, matching
    // their @Optional fields. All other views go through findRequiredView.
    view = finder.findOptionalView(source, R.id.from_title, null);
    // When a layout lacks these ids the title fields are left null. ConverterFragment.initViews
    // checks for null afterwards and substitutes a hidden placeholder view, so later theming code
    // can call them unconditionally.
    target.fromTitle = finder.castView(view, R.id.from_title, "field 'fromTitle'");
    view = finder.findOptionalView(source, R.id.to_title, null);
    target.toTitle = finder.castView(view, R.id.to_title, "field 'toTitle'");
    view = finder.findRequiredView(source, R.id.converter_from_title, "field 'converterFromTitle'");
    target.converterFromTitle = finder.castView(view, R.id.converter_from_title, "field 'converterFromTitle'");
    view = finder.findRequiredView(source, R.id.converter_to_title, "field 'converterToTitle'");
    target.converterToTitle = finder.castView(view, R.id.converter_to_title, "field 'converterToTitle'");
    view = finder.findRequiredView(source, R.id.left_drop_down, "field 'leftDropdown'");
    target.leftDropdown = finder.castView(view, R.id.left_drop_down, "field 'leftDropdown'");
    view = finder.findRequiredView(source, R.id.right_drop_down, "field 'rightDropdown'");
    target.rightDropdown = finder.castView(view, R.id.right_drop_down, "field 'rightDropdown'");
    view = finder.findRequiredView(source, R.id.left_result, "field 'leftResult'");
    target.leftResult = finder.castView(view, R.id.left_result, "field 'leftResult'");
    view = finder.findRequiredView(source, R.id.right_result, "field 'rightResult'");
    target.rightResult = finder.castView(view, R.id.right_result, "field 'rightResult'");
    view = finder.findRequiredView(source, R.id.auto_fit_layout_left, "field 'autofitLayoutLeft'");
    target.autofitLayoutLeft = finder.castView(view, R.id.auto_fit_layout_left, "field 'autofitLayoutLeft'");
    view = finder.findRequiredView(source, R.id.auto_fit_layout_right, "field 'autofitLayoutRight'");
    target.autofitLayoutRight = finder.castView(view, R.id.auto_fit_layout_right, "field 'autofitLayoutRight'");
  }

  /**
   * Nulls each of the fields inject assigned, so the target stops holding views from a discarded
   * layout. Any fragment method that touches these fields after a reset would fail with a
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.leftBackground = null;
    target.clearViewContainer = null;
    target.clearView = null;
    target.arrowsView = null;
    target.rightBackground = null;
    target.fromTitle = null;
    target.toTitle = null;
    target.converterFromTitle = null;
    target.converterToTitle = null;
    target.leftDropdown = null;
    target.rightDropdown = null;
    target.leftResult = null;
    target.rightResult = null;
    target.autofitLayoutLeft = null;
    target.autofitLayoutRight = null;
  }
}
