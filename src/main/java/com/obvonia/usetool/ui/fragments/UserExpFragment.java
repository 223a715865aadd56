/*
 * Shows the user-experience preferences loaded from an XML resource, with an empty screen title,
 * and sets a title event on phones when resumed. A change listener is attached to the vibration
 * preference before the view is built, and after layout the surrounding container gets the
 * settings background.
 */
package com.obvonia.usetool.ui.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.usetool.events.ChangeToolbarTitleEvent;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

public class UserExpFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_user_exp);
        // The preference screen title is set to an empty string.
        getPreferenceScreen().setTitle("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findPreference returns null if the key is not in the loaded XML, and the next call would
        // then throw.
        Preference vibePref = findPreference(getString(R.string.settings_key_vibe_state));
        vibePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning true accepts every new value, so the preference stores it as usual.
                return true;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!DeviceUtils.isTablet(getActivity())) {
            EventBus.getDefault().post(new ChangeToolbarTitleEvent(R.string.user_exp_title));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Background of the container around the preference list
        View fragmentContainer = (View) view.getParent().getParent();
        fragmentContainer.setBackgroundResource(R.color.settings_background);
    }

}
