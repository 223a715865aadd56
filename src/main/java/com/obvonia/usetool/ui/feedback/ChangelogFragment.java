/*
 * Shows a changelog dialog once per installed version. Each call reads the package version code
 * and, when it exceeds the code stored in preferences, stores the new code and clears the boolean
 * kept under this fragment's tag. The dialog then appears only while that boolean is false. Its
 * two close controls merely dismiss, its rate button opens the store and dismisses permanently,
 * and both cancel and dismiss report closure through onFeedbackClosed.
 */
package com.obvonia.usetool.ui.feedback;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.DeviceUtils;
import com.obvonia.usetool.utils.MarketUtils;
import com.obvonia.usetool.utils.TypefaceUtils;

public class ChangelogFragment extends FeedbackFragment {

    public static final String TAG = "CHANGELOG_FRAGMENT_ID";

    private static final String PREVIOUS_VERSION_KEY = "PREVIOUS_VERSION_CODE";

    public static ChangelogFragment newInstance() {
        return new ChangelogFragment();
    }

    /**
     * Left empty, so the shared entry point never shows this dialog; showing needs an Activity to
     * read the version code.
     */
    @Override @Deprecated
    public void showIfNeeded(FragmentManager manager, SharedPreferences preferences) {
        // Normally you should use showIfNewVersion method instead
    }

    public void showIfNewVersion(FragmentManager manager, SharedPreferences preferences, Activity activity) {

        String tag = getFeedbackTag();

        // Does nothing while a fragment with this tag is attached, so a second copy is never
        // added.
        if (manager.findFragmentByTag(tag) == null) {

            try {
                // Flags 0 asks for no extra package data; only versionCode is read. Example: a
                // stored 0 on first run and a current 12 store 12 and clear the flag, so the
                // dialog shows.
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                int currentVersion = info.versionCode;

                // a new version resets the "already shown" flag
                if (currentVersion > preferences.getInt(PREVIOUS_VERSION_KEY, 0))
                    preferences.edit()
                            .putInt(PREVIOUS_VERSION_KEY, currentVersion)
                            .putBoolean(tag, false)
                            .commit();


            } catch (PackageManager.NameNotFoundException e) {
                // A failed package lookup shows nothing and leaves preferences unchanged.
                return;
            }

            // Once the flag is true, later calls with the same version do nothing until a higher
            // version code arrives.
            if (!preferences.getBoolean(tag, false)) super.show(manager, tag);

        }
    }

    @Override
    protected String getFeedbackTag() { return TAG; }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onFeedbackClosed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_changelog, container, false);

        v.findViewById(R.id.rate_bg).setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));

        // Both close controls only dismiss and leave the tag flag as it is.
        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });


        TextView textView = (TextView) v.findViewById(R.id.close_button);

        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });


        // Rating opens the store and then dismisses permanently, unlike the two close controls.
        v.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.openMarket(getActivity());
                dismissPermanently();
            }
        });

        textView = (TextView) v.findViewById(R.id.rate_title);

        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", textView);

        textView = (TextView) v.findViewById(R.id.changes_list);

        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", textView);

        textView = (TextView) v.findViewById(R.id.version);

        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", textView);
        // Fills the version line from the running app's version through the changelog_version
        // format string.
        textView.setText(getString(R.string.changelog_version, DeviceUtils.getAppVersion(getActivity())));

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onFeedbackClosed();
    }

}
