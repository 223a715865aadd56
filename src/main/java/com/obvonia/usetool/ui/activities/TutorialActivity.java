package com.obvonia.usetool.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.obvonia.usetool.ui.fragments.TutorialFragment;

/**
 * Shows only the tutorial dialog; dismissing it (or skip) finishes this activity.
 */
public class TutorialActivity extends Activity {

    private static final String TUTORIAL_TAG = "tutorial";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // after a recreation the fragment manager restores the dialog itself
        if (savedInstanceState == null) {
            new TutorialFragment().show(getFragmentManager(), TUTORIAL_TAG);
        }
    }
}
