/*
 * Binds the expansion box holder's title, icon and two column TextViews to views in an inflated
 * box, and nulls them on reset. All four lookups are required, so a box layout missing any of
 * these ids fails at injection with a message naming the field.
 */
package com.obvonia.usetool.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.pro.R;

// Generated code from Butter Knife. Do not modify!
public class PaymentExpansionPreviewAdapter$ContentBoxViewHolder$$ViewInjector<T extends PaymentExpansionPreviewAdapter$ContentBoxViewHolder> implements Injector<T> {
  @Override
  public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    // The value and abbreviation columns are plain TextViews, each holding all the lines of one
    // box.
    view = finder.findRequiredView(source, R.id.value_container, "field 'values'");
    target.values = finder.castView(view, R.id.value_container, "field 'values'");
    view = finder.findRequiredView(source, R.id.abbr_container, "field 'abbrs'");
    target.abbrs = finder.castView(view, R.id.abbr_container, "field 'abbrs'");
  }

  @Override
  public void reset(T target) {
    target.title = null;
    target.icon = null;
    target.values = null;
    target.abbrs = null;
  }
}
