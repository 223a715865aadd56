/*
 * Binds RateFragment's views from a layout source for ButterKnife. It finds each required view by
 * id, casts the ones that back fields, and attaches click listeners that call the fragment's
 * handlers. not_rate and close both route to onCloseClicked, while rate only gets a listener.
 * reset clears the four view fields.
 */
package com.obvonia.usetool.ui.feedback;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.pro.R;

public class RateFragment$$ViewInjector<T extends RateFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and is used in the error ButterKnife raises when a
    // required view is absent.
    view = finder.findRequiredView(source, R.id.rate_bg, "field 'rateBg'");
    target.rateBg = view;
    // not_rate is both stored in dontRate and wired to onCloseClicked, so its description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.not_rate, "field 'dontRate' and method 'onCloseClicked'");
    target.dontRate = finder.castView(view, R.id.not_rate, "field 'dontRate'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onCloseClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.rate_title, "field 'rateTitle'");
    target.rateTitle = finder.castView(view, R.id.rate_title, "field 'rateTitle'");
    view = finder.findRequiredView(source, R.id.remind_later, "field 'remindLater' and method 'onRemindLaterClicked'");
    target.remindLater = finder.castView(view, R.id.remind_later, "field 'remindLater'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onRemindLaterClicked();
        }
      });
    // rate and close have no backing field, so only a listener is set on each.
    view = finder.findRequiredView(source, R.id.rate, "method 'onRateClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onRateClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onCloseClicked();
        }
      });
  }

  /**
   * Clears only the fields; listeners already set on the views are not removed.
   */
  @Override public void reset(T target) {
    target.rateBg = null;
    target.dontRate = null;
    target.rateTitle = null;
    target.remindLater = null;
  }
}
