/*
 * Derives category lists from each CategoryType's parent link and from pack purchase state.
 * getCategoryTypes gives the main list and swaps linked constants for their parents once the
 * expansion pack is owned; the other lookups serve SuperCategoryType's groups. Every list is new
 * on each call and follows enum declaration order.
 */
package com.obvonia.usetool.converter;

import android.content.Context;

import com.obvonia.usetool.billing.PaymentType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups over the links between CategoryType constants. The basic set is every constant with a
 * parent (a linked older constant, or one that is its own parent); the expansion set is every
 * constant without one.
 */
public class CategoryTypeHelper {

    /**
     * Static lookups only; no instances.
     */
    private CategoryTypeHelper() {
    }

    /**
     * The constant that names the given one as its parent, or null when none does. It lends its
     * icon to the newer constant it links to.
     */
    public static CategoryType findChildType(CategoryType type) {
        // If several constants name the same parent, the first in declaration order wins.
        for (CategoryType candidate : CategoryType.values()) {
            if (candidate != type && candidate.getParentType() == type) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * The basic set in declaration order. With the expansion pack owned, a linked constant is
     * replaced by its parent, which carries the larger set of units.
     */
    public static List<CategoryType> getCategoryTypes(Context context) {
        // Read once, so the whole list reflects a single purchase state.
        final boolean expansionOwned = PaymentType.EXPANSION_PACK.isPurchased(context);
        final List<CategoryType> types = new ArrayList<CategoryType>();
        for (CategoryType type : CategoryType.values()) {
            // Constants without a parent are expansion categories and never appear here. Example:
            // with the pack owned, a constant linked to another appears as that parent, while a
            // constant that is its own parent appears as itself either way.
            if (type.getParentType() != null) {
                types.add(expansionOwned ? type.getParentType() : type);
            }
        }
        return types;
    }

    /**
     * The shown super category holding the type, or null when the type belongs to the basic set or
     * its group is not shown.
     */
    public static SuperCategoryType getSuperCategory(Context context, CategoryType type) {
        // getSuperCategories is empty without the mega pack, so this then always returns null.
        for (SuperCategoryType superCategory : SuperCategoryType.getSuperCategories(context)) {
            if (superCategory.getCategories(context).contains(type)) {
                return superCategory;
            }
        }
        return null;
    }

    /**
     * The newer constants that older basic ones link to: the basic converters with the units the
     * expansion pack adds.
     */
    public static List<CategoryType> getExpandedBasicCategories() {
        final List<CategoryType> types = new ArrayList<CategoryType>();
        for (CategoryType type : CategoryType.values()) {
            // Constants that are their own parent are skipped; a parent named by two constants
            // would be listed twice.
            if (type.getParentType() != null && type.getParentType() != type) {
                types.add(type.getParentType());
            }
        }
        return types;
    }

    /**
     * Every constant the expansion pack adds, in declaration order.
     */
    public static List<CategoryType> getExpansionCategories(Context context) {
        final List<CategoryType> types = new ArrayList<CategoryType>();
        for (CategoryType type : CategoryType.values()) {
            // A null parent marks an expansion category.
            if (type.getParentType() == null) {
                types.add(type);
            }
        }
        return types;
    }
}
