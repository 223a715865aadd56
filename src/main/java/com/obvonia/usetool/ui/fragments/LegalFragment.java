/*
 * Shows the legal layout, posts a toolbar title event on phones when resumed, and paints the view
 * two levels above its root with the settings background.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

public class LegalFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_legal, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!DeviceUtils.isTablet(getActivity())) {
      EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.settings_used_libraries));
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    View rootSettingsView = (View) view.getParent().getParent();
    rootSettingsView.setBackgroundResource(R.color.settings_background);
  }
}
