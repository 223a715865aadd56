/*
 * Shows a grid of function buttons, built from KeyboardPreferences starting at the index given by
 * a resource, and sized by resource row and column counts. The keyboard is refreshed when it is
 * built and again in onResume, so the buttons are refreshed each time the fragment returns.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.persistence.KeyboardPreferences;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.widget.keyboard.Keyboard;
import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;

import java.util.List;

public class FunctionInputFragment extends Fragment {

  private Keyboard keyboard;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Inflated without a parent, so the container is created without layout params from any
    // parent.
    final ViewGroup keyboardContainer = (ViewGroup) inflater.inflate(R.layout.fragment_input_functions, null);
    final int firstFunctionIndex = this.getResources().getInteger(R.integer.functions_begin_from);
    final KeyboardPreferences preferences = new KeyboardPreferences(getActivity());
    final List<KeyboardItemProperties> items = preferences.getButtonsRange(firstFunctionIndex, 0);
    keyboard = new Keyboard(getActivity(), items);
    keyboard.setBlackoutColorResource(R.color.function_button_tablet_color);

    final Resources resources = getResources();
    keyboard.refresh();
    keyboard.setRowsCount(resources.getInteger(R.integer.keyboard_func_rows_count));
    keyboard.setColumnsCount(resources.getInteger(R.integer.keyboard_func_columns_count));

    keyboardContainer.addView(keyboard);

    return keyboardContainer;
  }

  @Override
  public void onResume() {
    super.onResume();
    keyboard.refresh();
  }
}
