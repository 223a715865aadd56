/*
 * Adds extra right padding to the Switch inside the preference's row each time the row is bound,
 * finding the Switch by searching the bound view tree.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.obvonia.usetool.pro.R;

/**
 * A {@link android.preference.SwitchPreference} with custom padding around switch
 */
public class CustomSwitchPreference extends SwitchPreference {


    public CustomSwitchPreference(Context context) {
        super(context);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Depth-first search in child order: returns the view itself if it is a Switch, otherwise the
     * first Switch found among its descendants, or null when there is none.
     */
    private Switch findSwitch(View view) {
        if (view instanceof Switch) {
            return (Switch) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                Switch foundSwitch = findSwitch(childView);
                if (foundSwitch != null) {
                    return foundSwitch;
                }
            }
        }
        return null;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        //set padding around switch
        Switch switchView = findSwitch(view);

        // The dimension is added on top of the switch's current right padding; the other three
        // sides are kept as they are.
        int additionalPadding = view.getResources().getDimensionPixelOffset(R.dimen.additional_padding);
        switchView.setPadding(switchView.getPaddingLeft(), switchView.getPaddingTop(),
                additionalPadding + switchView.getPaddingRight(), switchView.getPaddingBottom());
    }

}
