package com.obvonia.usetool.ui.action;

/**
 * Posted by UseToolActivity when the navigation drawer has opened or closed.
 */
public class DrawerStateChangedEvent {

    private final boolean opened;

    public DrawerStateChangedEvent(boolean opened) {
        this.opened = opened;
    }

    public boolean isOpened() {
        return opened;
    }
}
