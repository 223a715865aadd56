/*
 * Lists the tutorial pages in declaration order; each pairs an image resource and a description
 * string resource with a flag saying whether that page is highlighted.
 */
package com.obvonia.usetool.ui.enums;

import com.obvonia.usetool.pro.R;

public enum TutorialScreen {

    FUNCTIONS (R.drawable.tutorial_1_window, false, R.string.functions_desc_tutorial),

    MENU (R.drawable.tutorial_2, true, R.string.menu_desc_tutorial),

    HISTORY (R.drawable.tutorial_3, true, R.string.history_desc_tutorial),

    CLEAR (R.drawable.tutorial_4, true, R.string.clear_desc_tutorial),

    NUMERAL_SYSTEM (R.drawable.tutorial_5, true, R.string.numeral_system_desc_tutorial),

    COLOR_SCHEME (R.drawable.tutorial_6, false, R.string.color_scheme_desc_tutorial),

    ;

    private int iconRes;

    private final int descRes;

    private final boolean highlighted;

    /**
     * Parameters come as image, highlight flag, description, unlike the field order, so each
     * constant puts the boolean between the two resource ids.
     */
    private TutorialScreen(int iconRes, boolean highlighted, int descRes) {

        this.iconRes = iconRes;
        this.descRes = descRes;
        this.highlighted = highlighted;
    }

    public int getIconRes() { return iconRes; }

    public int getDescRes() { return descRes; }

    public boolean isHighlighted() { return highlighted; }

}
