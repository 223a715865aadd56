/*
 * TextView that applies a FontStyle's typeface when setCustomFontStyle is called, using
 * Typeface.DEFAULT when the style has none. The style is not kept, so views recycled in lists must
 * set it on every bind, as HistoryAdapter does.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvonia.usetool.persistence.FontStyle;

/**
 * TextView whose font is one of the app's font styles.
 */
public class CustomTypefaceTextView extends TextView {

    public CustomTypefaceTextView(Context context) {
        super(context);
    }

    public CustomTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCustomFontStyle(FontStyle fontStyle) {
        Typeface typeface = fontStyle.getTypeface(getContext());
        setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
    }
}
