/*
 * Adds animated expand and collapse to ExpandableListView by fading the child rows that are on
 * screen. Expanding changes the list state first and fades the rows in at the next pre-draw, once
 * the new children are laid out. Collapsing fades first and calls collapseGroup only when the last
 * visible child's fade ends. Both methods return false when the group is already in the requested
 * state.
 */
package com.obvonia.usetool.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;

import com.obvonia.usetool.utils.SimpleAnimatorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An ExpandableListView whose group children fade in when a group expands and fade out before it
 * collapses.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length of the fade in milliseconds, used in both directions.
     */
    private static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Expands the group at once; its children shown on screen fade in on the next draw.
     */
    public boolean expandGroupWithAnimation(final int groupPos) {
        if (isGroupExpanded(groupPos)) {
            return false;
        }
        final boolean expanded = expandGroup(groupPos);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the fade runs only for the first draw after
                // expanding.
                getViewTreeObserver().removeOnPreDrawListener(this);
                for (View child : getVisibleChildViews(groupPos)) {
                    child.setAlpha(0f);
                    // Clearing the listener keeps a collapse listener left on a reused row from
                    // firing at the end of this fade.
                    child.animate().alpha(1f).setDuration(ANIMATION_DURATION).setListener(null);
                }
                return true;
            }
        });
        return expanded;
    }

    /**
     * Fades the group's children out and collapses the group when the fade ends; a group with no
     * child on screen collapses at once.
     */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        if (!isGroupExpanded(groupPos)) {
            return false;
        }
        final List<View> children = getVisibleChildViews(groupPos);
        // With no child on screen there is no fade whose end could collapse the group, so it
        // collapses at once.
        if (children.isEmpty()) {
            return collapseGroup(groupPos);
        }
        for (int i = 0; i < children.size(); i++) {
            final View child = children.get(i);
            // Only the last child's listener collapses the group, so collapseGroup runs once.
            // Until then the group stays expanded, although the method has already returned true.
            final boolean last = i == children.size() - 1;
            child.animate().alpha(0f).setDuration(ANIMATION_DURATION).setListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha goes back to 1 because list rows are recycled; a row left at 0 would
                    // show blank when reused.
                    child.animate().setListener(null);
                    child.setAlpha(1f);
                    if (last) {
                        collapseGroup(groupPos);
                    }
                }
            });
        }
        return true;
    }

    private List<View> getVisibleChildViews(int groupPos) {
        final List<View> views = new ArrayList<View>();
        // Without an adapter there are no children, and the empty result makes a collapse happen
        // at once.
        if (getExpandableListAdapter() == null) {
            return views;
        }
        final int childCount = getExpandableListAdapter().getChildrenCount(groupPos);
        for (int i = 0; i < childCount; i++) {
            int flatPosition = getFlatListPosition(getPackedPositionForChild(groupPos, i));
            // Flat positions count from the top of the whole list, and child indices from the
            // first visible row. With the first visible position at 4, a child at flat position 6
            // is view 2; children scrolled off screen fall outside the range and are skipped.
            int index = flatPosition - getFirstVisiblePosition();
            if (index >= 0 && index < getChildCount()) {
                views.add(getChildAt(index));
            }
        }
        return views;
    }
}
