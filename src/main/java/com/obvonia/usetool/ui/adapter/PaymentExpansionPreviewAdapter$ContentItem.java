/*
 * Stores one abbreviation and value pair, each cut to a pixel width at construction, and tests
 * them against a search term. Both texts are measured with one shared static Paint whose typeface
 * is set once and whose size is reset before each measurement.
 */
package com.obvonia.usetool.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.obvonia.usetool.pro.R;

public class PaymentExpansionPreviewAdapter$ContentItem {
    /**
     * Shared by every item; truncateToWidth sets its text size before measuring.
     */
    private static Paint textPaint = new Paint();
    private final String abbr;
    private final String value;
    private int abbrWidthLimit;
    private int valueWidthLimit;

    static {
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    public PaymentExpansionPreviewAdapter$ContentItem(String abbr, String value, Context context, int abbrWidthLimit, int valueWidthLimit) {
        this.abbrWidthLimit = abbrWidthLimit;
        this.valueWidthLimit = valueWidthLimit;
        this.abbr = truncateToWidth(abbr, abbrWidthLimit, context);
        this.value = truncateToWidth(value, valueWidthLimit, context);
    }

    public String getAbbr() {
        return abbr;
    }

    public String truncateToWidth(String text, int maxWidth, Context context) {
        StringBuilder builder = new StringBuilder(text);
        // height of the text
        textPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.expansion_content_text_size) + 1);
        float width = textPaint.measureText(builder, 0, builder.length());

        // Example: if "Kilometre" is too wide it becomes "Kilometre...", then the loop removes the
        // letter before the ellipsis, giving "Kilometr...", "Kilomet..." and so on until it fits.
        if (width > maxWidth) {
            builder.append("...");
        }

        // width still holds the untruncated measure on entry, so at least one character is removed
        // once the ellipsis has been added.
        while (width > maxWidth) {
            builder.deleteCharAt(builder.length() - 1 - "...".length());
            width = textPaint.measureText(builder, 0, builder.length());
        }

        return builder.toString();
    }

    public boolean matchesFilter(CharSequence term) {
        // An empty or null term matches everything. Otherwise the match is a case-sensitive
        // substring test on the stored, possibly truncated, texts.
        return TextUtils.isEmpty(term) || abbr.contains(term) || value.contains(term);
    }

    public String getValue() {
        return value;
    }
}
