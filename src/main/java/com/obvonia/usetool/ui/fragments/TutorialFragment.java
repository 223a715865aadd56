/*
 * Shows a tutorial dialog that pages through TutorialAdapter's screens with an underline
 * indicator, and reports each newly reached page to analytics. On phones it is a frameless,
 * untitled dialog with no dimming behind it; on tablets it is a normal dialog with the title
 * feature removed. Touches outside the dialog do not cancel it, and dismissing it finishes the
 * host activity.
 */
package com.obvonia.usetool.ui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obvonia.usetool.analytics.EasyTrackerWrapper;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.adapter.TutorialAdapter;
import com.obvonia.usetool.utils.DeviceUtils;
import com.viewpagerindicator.UnderlinePageIndicator;

public class TutorialFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must run before the dialog is built in onCreateDialog, which is why it comes
        // first here.
        if (!DeviceUtils.isTablet(getActivity())) {
            //Frameless dialog without title bar on the phone devices
            setStyle(STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (DeviceUtils.isTablet(getActivity())) {
            // requestFeature has to run before any content is added to the window; at this point
            // the fragment's view has not been attached yet.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Only a back press or an explicit dismiss can close the tutorial, and either one finishes
        // the activity through onDismiss.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The activity can be gone if the dismissal happens while the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) getView().findViewById(R.id.pager);
        TutorialAdapter adapter = new TutorialAdapter(getActivity());
        pager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive instead of recreating them while
        // swiping.
        pager.setOffscreenPageLimit(2);

        UnderlinePageIndicator indicator = (UnderlinePageIndicator) getView().findViewById(R.id.lines);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0, so the first page never sends a hit from this listener.
            int lastScrolledPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during one swipe, and this guard sends one hit
                // per change of position.
                if (position == lastScrolledPosition) {
                    return;
                }
                // Screen hits are 1-based: reaching position 2 sends 3.
                EasyTrackerWrapper.sendScreenHit(getActivity(), position + 1);
                lastScrolledPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                //nothing
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //nothing
            }
        });
    }
}
