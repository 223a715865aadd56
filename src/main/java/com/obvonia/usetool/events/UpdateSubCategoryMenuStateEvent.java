/*
 * Immutable event carrying one SuperCategoryType, fixed at construction. The event holds no open
 * or close flag, so the receiver decides from the value alone.
 */
package com.obvonia.usetool.events;

import com.obvonia.usetool.converter.SuperCategoryType;

/**
 * Asks the sub-category menu to open with the categories of a super category, or to close when it
 * already shows that one.
 */
public class UpdateSubCategoryMenuStateEvent {

    private final SuperCategoryType superCategoryType;

    public UpdateSubCategoryMenuStateEvent(SuperCategoryType superCategoryType) {
        this.superCategoryType = superCategoryType;
    }

    public SuperCategoryType getSuperCategoryType() {
        return superCategoryType;
    }
}
