/*
 * Shows a static acknowledgements layout. On resume it posts a toolbar title change on the default
 * EventBus, except on tablets. After its view is created, it sets the settings background colour
 * on the view's grandparent.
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

public class AcknowledgementsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_acknowledgements, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Phones only; on tablets no title event is posted.
        if (!DeviceUtils.isTablet(getActivity()))
            EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.settings_acknowledgements));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The next statement expects a parent and a grandparent that is a View; if either is
        // missing, the call or the cast throws.
        super.onViewCreated(view, savedInstanceState);

        ((View)view.getParent().getParent()).setBackgroundResource(R.color.settings_background);
    }
}
