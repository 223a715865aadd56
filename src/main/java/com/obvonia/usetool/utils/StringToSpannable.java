/*
 * The text is fixed in the constructor; setColor and setStyle choose which spans build puts on
 * each highlighted part. build walks from one pair of asterisks to the next and copies plain and
 * highlighted text into a new builder. Each call returns a new result.
 */
package com.obvonia.usetool.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Turns text with highlighted parts between asterisks, such as "Open the *menu* to pick a
 * converter", into styled text without the asterisks. A lone asterisk stays as it is.
 */
public class StringToSpannable {

    private static final char MARKER = '*';

    private final String text;

    /**
     * Null until setColor is called, and while null no colour span is added.
     */
    private Integer color;

    /**
     * Null until setStyle is called, and while null no style span is added.
     */
    private Integer style;

    public StringToSpannable(Context context, String text) {
        this.text = text;
    }

    public StringToSpannable setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * @param style a Typeface style such as Typeface.BOLD
     */
    public StringToSpannable setStyle(int style) {
        this.style = style;
        return this;
    }

    public CharSequence build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int index = 0;
        // Empty text skips the loop and yields empty styled text.
        while (index < text.length()) {
            int open = text.indexOf(MARKER, index);
            // Searching for the closing marker only after the opening one pairs them in order from
            // left to right.
            int close = open < 0 ? -1 : text.indexOf(MARKER, open + 1);
            // Example: in "a *b* c*" the first pass finds markers at 2 and 4; the second finds one
            // at 7 and none after it, so " c*" is copied as it is.
            if (close < 0) {
                builder.append(text, index, text.length());
                break;
            }
            builder.append(text, index, open);
            // start is taken after the opening marker is dropped, so the spans cover only the
            // highlighted words.
            int start = builder.length();
            builder.append(text, open + 1, close);
            if (color != null) {
                // Exclusive at both ends, so text added next to the range later does not take its
                // style.
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style != null) {
                builder.setSpan(new StyleSpan(style), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Resumes right after the closing marker, which is itself never copied.
            index = close + 1;
        }
        return builder;
    }
}
