/*
 * Hosts keyboard pages in a ViewPager and listens on EventBus only while resumed. Any InputEvent
 * scrolls the pager back to the first page. onResume refreshes every keyboard page the pager
 * holds.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.action.InputEvent;
import com.obvonia.usetool.ui.adapter.KeyboardPagerAdapter;
import com.obvonia.usetool.ui.widget.keyboard.Keyboard;

import de.greenrobot.event.EventBus;

public class StandardInputFragment extends Fragment {

  private ViewPager viewPager;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View result = inflater.inflate(R.layout.fragment_input, container, false);
    this.viewPager = (ViewPager) result.findViewById(R.id.calc_keyboard_pager);
    final KeyboardPagerAdapter adapter = new KeyboardPagerAdapter(getActivity());
    this.viewPager.setAdapter(adapter);

    return result;
  }

  public void onEvent(final InputEvent event) {
    // Only animates back when the pager is away from the first page.
    if (this.viewPager.getCurrentItem() != 0) {
      this.viewPager.setCurrentItem(0, true);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);

    // Counts only the page views the pager has created so far. Each one is cast to Keyboard, so
    // the pager adapter must return Keyboard pages.
    final int childCount = this.viewPager.getChildCount();
    for (int i = 0; i < childCount; i++) {
      ((Keyboard) this.viewPager.getChildAt(i)).refresh();
    }
  }
}
