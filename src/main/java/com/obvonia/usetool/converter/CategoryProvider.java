/*
 * Returns a Category for a CategoryType. Currencies get a CurrencyCategory; every other type gets
 * a plain list of Values built from its index-aligned resource arrays. The singleton holds no
 * state of its own, and purchase state is read on each call, so a completed expansion purchase
 * shows in the next category built.
 */
package com.obvonia.usetool.converter;

import android.content.Context;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.converter.categories.Category;
import com.obvonia.usetool.converter.categories.CurrencyCategory;
import com.obvonia.usetool.converter.values.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the unit list of a category from its string arrays. A basic converter with a newer twin
 * (DEFAULT_LENGTH and LENGTH) lists the basic units, followed by the twin's units while the
 * expansion pack is purchased, whichever of the two is asked for.
 */
public class CategoryProvider {

    private static CategoryProvider instance;

    /**
     * Created lazily under the class lock.
     */
    public static synchronized CategoryProvider getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryProvider();
        }
        return instance;
    }

    public Category getCategory(CategoryType type, Context context) {
        if (type == CategoryType.CURRENCY) {
            return new CurrencyCategory(context);
        }
        // Example: asked for a newer constant that an older one names as its parent, basic becomes
        // the older constant and expansion the newer one. Asked for the older constant, basic
        // stays that constant.
        CategoryType basic = getBasicType(type);
        CategoryType expansion = basic.getParentType();

        List<Value> values = new ArrayList<Value>();
        addValues(values, basic, context);
        // A null parent adds nothing; a constant that is its own parent is skipped so its units
        // are not listed twice.
        if (expansion != null && expansion != basic && PaymentType.EXPANSION_PACK.isPurchased(context)) {
            addValues(values, expansion, context);
        }
        return new Category(values);
    }

    private static void addValues(List<Value> values, CategoryType type, Context context) {
        String[] names = type.getValues(context);
        String[] abbreviations = type.getAbbreviations(context);
        String[] toFormulas = type.getToFormula(context);
        String[] fromFormulas = type.getFromFormula(context);
        for (int i = 0; i < names.length; i++) {
            // The name serves as the key too, and all four arrays must be at least as long as
            // names.
            values.add(new Value(names[i], names[i], abbreviations[i], toFormulas[i], fromFormulas[i]));
        }
    }

    /**
     * The constant that names this one as its parent, or this one when there is none.
     */
    private static CategoryType getBasicType(CategoryType type) {
        // Takes the first such constant in declaration order.
        for (CategoryType child : CategoryType.values()) {
            if (child != type && child.getParentType() == type) {
                return child;
            }
        }
        return type;
    }
}
