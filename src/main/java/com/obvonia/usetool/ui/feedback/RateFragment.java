/*
 * Shows a rate-the-app dialog at random when nothing blocks it, and handles its choices. Rate
 * opens the store and dismisses permanently, remind later only dismisses, and close or not-rate
 * dismisses the first time but permanently on any later press. Views are bound by ButterKnife in
 * onCreateView.
 */
package com.obvonia.usetool.ui.feedback;

import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.MarketUtils;
import com.obvonia.usetool.utils.TypefaceUtils;

import java.util.Random;

public class RateFragment extends FeedbackFragment {

    public static final String TAG = "FEEDBACK_FRAGMENT_ID";

    private static final String CLOSE_CLICKED_KEY = "close_clicked";

    public static RateFragment newInstance() {
        return new RateFragment();
    }

    @InjectView(R.id.not_rate) TextView dontRate;

    @InjectView(R.id.rate_bg) View rateBg;

    @InjectView(R.id.rate_title) TextView rateTitle;

    @InjectView(R.id.remind_later) TextView remindLater;

    /**
     * One generator per fragment instance drives the random gate in showIfNeeded.
     */
    private final Random random = new Random();

    /**
     * Returns early when the tag flag is set, a copy is attached, rating was already clicked, or
     * the changelog dialog is attached, so the two dialogs never stack.
     */
    @Override
    public void showIfNeeded(FragmentManager manager, SharedPreferences preferences) {

        String tag = getFeedbackTag();

        if (preferences.getBoolean(tag, false)) return;

        if (manager.findFragmentByTag(tag) != null) return;
        if (preferences.getBoolean(RATE_CLICKED_KEY, false)) return;

        if (manager.findFragmentByTag(ChangelogFragment.TAG) != null) return;

        // show only with a chance of 1 in 20
        if (random.nextInt(20) != 1) return;

        super.show(manager, tag);

    }

    @Override
    protected String getFeedbackTag() { return TAG; }

    @OnClick(R.id.rate)
    void onRateClicked() {
        MarketUtils.openMarket(getActivity());
        dismissPermanently();
    }

    @OnClick(R.id.remind_later)
    void onRemindLaterClicked() {
        dismissAllowingStateLoss();
    }

    @OnClick({R.id.close, R.id.not_rate})
    void onCloseClicked() {
        // The first close only records CLOSE_CLICKED_KEY, so the dialog can still return; from
        // then on a close dismisses permanently.
        if (preferences.getBoolean(CLOSE_CLICKED_KEY, false))
            dismissPermanently();
        else {
            dismissAllowingStateLoss();
            preferences.edit().putBoolean(CLOSE_CLICKED_KEY, true).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rate, container, false);
        // Must run before the lines below, since the injected fields are unset until then.
        ButterKnife.inject(this, v);

        rateBg.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", dontRate);
        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", remindLater);
        TypefaceUtils.applyTypeface(getActivity(), "Roboto-Thin.ttf", rateTitle);

        return v;
    }

}
