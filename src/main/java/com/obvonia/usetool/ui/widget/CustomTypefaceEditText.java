/*
 * EditText that takes its typeface from a FontStyle, falling back to Typeface.DEFAULT when the
 * style yields none, and can report whether it shows a single line. The chosen FontStyle is not
 * stored, so it has to be applied to every newly created view.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obvonia.usetool.persistence.FontStyle;

/**
 * EditText whose font is one of the app's font styles.
 */
public class CustomTypefaceEditText extends EditText {

    public CustomTypefaceEditText(Context context) {
        super(context);
    }

    public CustomTypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTypefaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCustomFontStyle(FontStyle fontStyle) {
        Typeface typeface = fontStyle.getTypeface(getContext());
        setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
    }

    /**
     * True when the text is kept on one line (android:singleLine or setSingleLine()).
     */
    public boolean isSingleLineMode() {
        // A field limited with setMaxLines(1) also counts as single-line here, because only the
        // line limit is checked.
        return getMaxLines() == 1;
    }
}
