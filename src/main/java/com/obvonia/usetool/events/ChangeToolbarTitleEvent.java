/*
 * Immutable event holding one title resource id, fixed at construction and read back only through
 * getTitleRes.
 */
package com.obvonia.usetool.events;

/**
 * Posted by a settings fragment when it is shown; the settings screen sets it as its toolbar title.
 */
public class ChangeToolbarTitleEvent {
    private final int titleRes;

    public ChangeToolbarTitleEvent(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
