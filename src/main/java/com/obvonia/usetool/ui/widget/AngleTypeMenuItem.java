/*
 * Wraps one AngleType as a menu item in group 1, titled from the type's string resource, with its
 * ordinal as both id and order. Clicks are forwarded to the PopupMenu listener, so one handler
 * serves both choosers. toString returns the title, which is what a plain text list shows for the
 * item.
 */
package com.obvonia.usetool.ui.widget;

import android.app.Activity;
import android.support.v7.internal.view.menu.ActionMenuItem;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obvonia.usetool.utils.AngleType;

/**
 * An angle unit in the list chooser of devices without PopupMenu. Like the popup's items, its id
 * is the AngleType ordinal.
 */
public class AngleTypeMenuItem extends ActionMenuItem {

    private final AngleType angleType;
    private final PopupMenu.OnMenuItemClickListener listener;

    public AngleTypeMenuItem(AngleType angleType, PopupMenu.OnMenuItemClickListener listener, Activity activity) {
        super(activity, 1, angleType.ordinal(), Menu.NONE, angleType.ordinal(), activity.getString(angleType.getResId()));
        this.angleType = angleType;
        this.listener = listener;
    }

    public AngleType getAngleType() {
        return angleType;
    }

    public boolean onMenuItemClick(MenuItem item) {
        return listener.onMenuItemClick(item);
    }

    @Override
    public String toString() {
        return getTitle().toString();
    }
}
