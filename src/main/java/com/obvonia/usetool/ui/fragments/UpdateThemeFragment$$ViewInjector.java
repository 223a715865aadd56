/*
 * Binds UpdateThemeFragment's view fields from a layout by resource id, and clears them again.
 * inject looks up each view by id, casts it to the field's type and assigns it; reset sets the
 * same eleven fields back to null. The target's fields must be reachable from this class, and each
 * id must exist in the layout passed as source.
 */
package com.obvonia.usetool.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.obvonia.usetool.pro.R;

// Generated code from Butter Knife. Do not modify!
public class UpdateThemeFragment$$ViewInjector<T extends UpdateThemeFragment> implements Injector<T> {
  /**
   * source is the root view passed to ButterKnife.inject. findRequiredView fails when the id is
   * not found, and the quoted field name goes into that error.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.keyboard_container, "field 'keyboardContainer'");
    // castView converts the found view to the field's declared type and names the field if the
    // cast fails.
    target.keyboardContainer = finder.castView(view, R.id.keyboard_container, "field 'keyboardContainer'");
    view = finder.findRequiredView(source, R.id.input_field_style_spinner, "field 'inputThemesSpinner'");
    target.inputThemesSpinner = finder.castView(view, R.id.input_field_style_spinner, "field 'inputThemesSpinner'");
    view = finder.findRequiredView(source, R.id.input_theme_spinner_background, "field 'inputThemeSpinnerBackground'");
    // Plain View fields take the first call's result directly.
    target.inputThemeSpinnerBackground = view;
    view = finder.findRequiredView(source, R.id.standard_background_container, "field 'colorViewsContainer'");
    target.colorViewsContainer = finder.castView(view, R.id.standard_background_container, "field 'colorViewsContainer'");
    view = finder.findRequiredView(source, R.id.input_field, "field 'inputField'");
    target.inputField = finder.castView(view, R.id.input_field, "field 'inputField'");
    view = finder.findRequiredView(source, R.id.input_font_style_spinner, "field 'inputFontSpinner'");
    target.inputFontSpinner = finder.castView(view, R.id.input_font_style_spinner, "field 'inputFontSpinner'");
    view = finder.findRequiredView(source, R.id.input_font_spinner_background, "field 'inputFontSpinnerBackground'");
    target.inputFontSpinnerBackground = view;
    view = finder.findRequiredView(source, R.id.color_picker, "field 'colorPicker'");
    target.colorPicker = finder.castView(view, R.id.color_picker, "field 'colorPicker'");
    view = finder.findRequiredView(source, R.id.input_theme_style_header, "field 'inputThemeStyleHeader'");
    target.inputThemeStyleHeader = finder.castView(view, R.id.input_theme_style_header, "field 'inputThemeStyleHeader'");
    view = finder.findRequiredView(source, R.id.font_style_header, "field 'fontStyleHeader'");
    target.fontStyleHeader = finder.castView(view, R.id.font_style_header, "field 'fontStyleHeader'");
    view = finder.findRequiredView(source, R.id.color_style_header, "field 'colorStyleHeader'");
    target.colorStyleHeader = finder.castView(view, R.id.color_style_header, "field 'colorStyleHeader'");
  }

  /**
   * Clears every field set by inject, so the target stops referring to views of a layout that is
   * gone.
   */
  @Override public void reset(T target) {
    target.keyboardContainer = null;
    target.inputThemesSpinner = null;
    target.inputThemeSpinnerBackground = null;
    target.colorViewsContainer = null;
    target.inputField = null;
    target.inputFontSpinner = null;
    target.inputFontSpinnerBackground = null;
    target.colorPicker = null;
    target.inputThemeStyleHeader = null;
    target.fontStyleHeader = null;
    target.colorStyleHeader = null;
  }
}
