/*
 * Immutable event carrying the one CategoryType chosen while the menu is open; it is fixed at
 * construction and read back unchanged by getCategoryType.
 */
package com.obvonia.usetool.events;

import com.obvonia.usetool.converter.CategoryType;

/**
 * A category chosen while the sub-category menu is open; SubCategoryMenuFragment posts the category
 * itself once the menu has slid out.
 */
public class SubCategoryTypeEvent {

    private final CategoryType categoryType;

    public SubCategoryTypeEvent(CategoryType categoryType) {
        this.categoryType = categoryType;
    }

    public CategoryType getCategoryType() {
        return categoryType;
    }
}
