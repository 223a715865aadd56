/*
 * AutofitHelper calls onTextSizeChange after it has already set the new text size; the listener
 * then makes the field look as it did before and animates that scale back to 1. The duration is
 * fixed when the listener is built.
 */
package com.obvonia.usetool.utils;

import android.widget.EditText;

import me.grantland.widget.AutofitHelper;

/**
 * Lets an autofit size change grow or shrink smoothly: the field is first scaled back to look like
 * its old size and then animated to its new one. Only the view's scale changes, so the animation
 * does not start another autofit pass.
 */
public class AnimatableTextSizeChangedListener implements AutofitHelper.OnTextSizeChangeListener {

    private static final long DURATION_STEP_MILLIS = 50;

    private final EditText editText;
    private final AutofitHelper helper;
    private final long duration;

    /**
     * The animation lasts durationSteps times 50 ms.
     */
    public AnimatableTextSizeChangedListener(EditText editText, AutofitHelper helper, int durationSteps) {
        this.editText = editText;
        this.helper = helper;
        // Example: 6 steps give a 300 ms animation.
        this.duration = durationSteps * DURATION_STEP_MILLIS;
    }

    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {
        // Does nothing while autofit is off, and skips sizes of 0 or less, which would make the
        // scale zero, infinite or negative.
        if (!helper.isEnabled() || textSize <= 0 || oldTextSize <= 0) {
            return;
        }
        // Example: old size 40 and new size 20 give scale 2, so the field first looks as large as
        // before and then shrinks to its new size.
        float scale = oldTextSize / textSize;
        // Stops a running animation, so it cannot keep scaling from an older starting point.
        editText.animate().cancel();
        editText.setScaleX(scale);
        editText.setScaleY(scale);
        editText.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
    }
}
