/*
 * Binds the payment category row holder's fields to views found in an inflated row, and clears
 * them again on reset. Title, icon and short description are required, so a row layout lacking one
 * of them fails at injection. The arrow is optional and stays null when absent.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.pro.R;

// Generated code from Butter Knife. Do not modify!
public class PaymentCategoryAdapter$ViewHolder$$ViewInjector<T extends PaymentCategoryAdapter$ViewHolder> implements Injector<T> {
  @Override
  public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.short_description, "field 'shortDescription'");
    target.shortDescription = finder.castView(view, R.id.short_description, "field 'shortDescription'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    // No failure message is passed because a missing arrow is allowed and simply yields null.
    view = finder.findOptionalView(source, R.id.arrow_view, null);
    target.arrow = view;
  }

  @Override
  public void reset(T target) {
    target.shortDescription = null;
    target.title = null;
    target.icon = null;
    target.arrow = null;
  }
}
