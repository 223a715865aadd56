/*
 * Gives callers one base class to extend when only some Animator callbacks matter, as a reveal's
 * end might.
 */
package com.obvonia.usetool.utils;

import android.animation.Animator;

/**
 * Animator listener that ignores every callback; subclasses override the ones they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    /**
     * Every callback is empty, so a subclass that overrides none of them reacts to nothing.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
