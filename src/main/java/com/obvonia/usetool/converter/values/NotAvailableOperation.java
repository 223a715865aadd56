/*
 * Checked, so every caller of convert must handle a conversion that yields no number.
 */
package com.obvonia.usetool.converter.values;

/**
 * Thrown when a value cannot be converted, e.g. a missing rate or a reciprocal of zero.
 */
public class NotAvailableOperation extends Exception {

    public NotAvailableOperation(String message) {
        super(message);
    }
}
