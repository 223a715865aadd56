/*
 * Base class for dialog fragments that record in the default SharedPreferences that they have been
 * handled. The preferences field is set only in onAttach, so dismissPermanently and
 * onFeedbackClosed must run after the fragment is attached. Each subclass names its own boolean
 * key through getFeedbackTag. Both methods write that key; dismissPermanently also sets the shared
 * rate key and closes the dialog.
 */
package com.obvonia.usetool.ui.feedback;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * A feedback dialog that remembers under its tag, in the default preferences, that it is not to
 * be shown again.
 */
public abstract class FeedbackFragment extends DialogFragment {

    /**
     * Read by RateFragment: once the store was opened from any feedback dialog it never asks again.
     */
    static final String RATE_CLICKED_KEY = "RATE_CLICKED";

    protected SharedPreferences preferences;

    public abstract void showIfNeeded(FragmentManager manager, SharedPreferences preferences);

    protected abstract String getFeedbackTag();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the layouts carry their own title
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Called by both dialogs after opening the store, and by the rate prompt on a repeated close.
     */
    protected void dismissPermanently() {
        // commit writes synchronously, so both flags are stored before the dialog goes away.
        // dismissAllowingStateLoss lets the dismissal run even after the activity has saved its
        // state.
        preferences.edit()
                .putBoolean(getFeedbackTag(), true)
                .putBoolean(RATE_CLICKED_KEY, true)
                .commit();
        dismissAllowingStateLoss();
    }

    /**
     * Marks the dialog as shown; the changelog calls it whenever it closes.
     */
    protected void onFeedbackClosed() {
        // Only this dialog's own key is written; RATE_CLICKED is left as it is.
        preferences.edit().putBoolean(getFeedbackTag(), true).commit();
    }
}
