/*
 * Adds no behaviour of its own: the three constructors pass straight through to
 * CustomTypefaceEditText. This gives the input field a distinct class while it inherits FontStyle
 * support and isSingleLineMode.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The converter's input field: text typed from the app keyboard, with a cursor the user can place
 * and a selection that can be replaced.
 */
public class EditTextSelectable extends CustomTypefaceEditText {

    public EditTextSelectable(Context context) {
        super(context);
    }

    public EditTextSelectable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextSelectable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
