/*
 * Holds one category entry of the payment expansion preview: its title, icon resource and content
 * items, stored as passed in. matchesFilter is its only logic. It accepts a null or empty term,
 * then checks the title, then each content item in order, stopping at the first match.
 */
package com.obvonia.usetool.ui.adapter;

import android.text.TextUtils;

import java.util.List;

/**
 * One category box of the expansion preview: title, icon and the category's units.
 */
public class PaymentExpansionPreviewAdapter$TitleItem {
    private final String title;
    private final int iconResId;
    private final List<PaymentExpansionPreviewAdapter$ContentItem> contentItems;

    public PaymentExpansionPreviewAdapter$TitleItem(String title, int iconResId, List<PaymentExpansionPreviewAdapter$ContentItem> contentItems) {
        this.title = title;
        this.iconResId = iconResId;
        this.contentItems = contentItems;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public List<PaymentExpansionPreviewAdapter$ContentItem> getContentItems() {
        return contentItems;
    }

    /**
     * Case-sensitive like ContentItem.matchesFilter: the title or any unit contains the term.
     */
    public boolean matchesFilter(CharSequence term) {
        // For example, the term "Len" matches a title "Length" but not "length".
        if (TextUtils.isEmpty(term) || title.contains(term)) {
            return true;
        }
        for (PaymentExpansionPreviewAdapter$ContentItem item : contentItems) {
            if (item.matchesFilter(term)) {
                return true;
            }
        }
        return false;
    }
}
