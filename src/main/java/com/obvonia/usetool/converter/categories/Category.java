/*
 * Plain holder of a converter's ordered units; CurrencyCategory overrides getValues to filter its
 * own list.
 */
package com.obvonia.usetool.converter.categories;

import com.obvonia.usetool.converter.values.Value;

import java.util.List;

/**
 * The units of one converter category, in the order the dropdowns show them.
 */
public class Category {

    private final List<Value> values;

    public Category(List<Value> values) {
        // The list is kept as passed, not copied.
        this.values = values;
    }

    public List<Value> getValues() {
        return values;
    }
}
