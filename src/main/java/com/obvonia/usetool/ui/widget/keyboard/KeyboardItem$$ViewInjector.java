/*
 * Binds the six child views of a KeyboardItem's inflated layout to its fields by resource id, and
 * clears them again. inject looks each id up in source through the Finder and narrows the result
 * where the field type is more specific than View; reset sets every field back to null so the item
 * stops holding its views.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.widget.CustomTypefaceTextView;

public class KeyboardItem$$ViewInjector<T extends KeyboardItem> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    // The quoted field name is the text reported if the required view is missing or has the wrong
    // type; only name, animateView and hexDigit go through castView, the plain View fields are
    // assigned as found.
    view = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.name = (CustomTypefaceTextView) view;
    view = finder.findRequiredView(source, R.id.margin_view, "field 'marginView'");
    target.marginView = view;
    view = finder.castView(finder.findRequiredView(source, R.id.animate_view, "field 'animateView'"), R.id.animate_view, "field 'animateView'");
    target.animateView = (ImageView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.hex_digit, "field 'hexDigit'"), R.id.hex_digit, "field 'hexDigit'");
    target.hexDigit = (TextView) view;
    view = finder.findRequiredView(source, R.id.blackout, "field 'blackout'");
    target.blackout = view;
    view = finder.findRequiredView(source, R.id.lock_view, "field 'lockView'");
    target.lockView = view;
  }

  /**
   * Clears exactly the six fields inject filled, in the same order.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.marginView = null;
    target.animateView = null;
    target.hexDigit = null;
    target.blackout = null;
    target.lockView = null;
  }
}
