/*
 * Converts between units of one category with exp4j formulas in x: this unit's to formula leads
 * into the base unit, and the target's from formula leads out of it. Values are equal when their
 * class and key match.
 */
package com.obvonia.usetool.converter.values;

import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * One unit of a category. The to formula turns a number in this unit into the category's base
 * unit, the from formula turns a base-unit number into this unit; both are exp4j expressions in x,
 * e.g. "x*1000" and "x/1000" for kilometres when the base is the metre.
 */
public class Value {

    /**
     * Both formulas are built with only this variable declared.
     */
    private static final String VARIABLE = "x";

    private final String key;
    private final String name;
    private final String abbreviation;
    private final String toFormula;
    private final String fromFormula;

    public Value(String key, String name, String abbreviation, String toFormula, String fromFormula) {
        this.key = key;
        this.name = name;
        this.abbreviation = abbreviation;
        this.toFormula = toFormula;
        this.fromFormula = fromFormula;
    }

    /**
     * Converts a decimal number given in this unit into the unit {@code to}. Text that is no
     * decimal number, or a reciprocal of zero, cannot be converted.
     */
    public double convert(String input, Value to) throws NotAvailableOperation {
        double number;
        try {
            number = Double.parseDouble(input);
        } catch (NumberFormatException e) {
            // Parse errors become the checked exception, so callers handle bad input the same way
            // as other failed conversions.
            throw new NotAvailableOperation(e.getMessage());
        }
        // Example: 2 kilometres to metres: "x*1000" gives 2000 base units, and a metre from
        // formula of "x" gives 2000.
        return evaluate(to.fromFormula, evaluate(toFormula, number));
    }

    private static double evaluate(String formula, double x) throws NotAvailableOperation {
        try {
            // Built anew on each call. Only ArithmeticException, such as exp4j's division by zero,
            // is wrapped; other runtime errors pass through.
            return new ExpressionBuilder(formula).variable(VARIABLE).build().setVariable(VARIABLE, x).evaluate();
        } catch (ArithmeticException e) {
            throw new NotAvailableOperation(e.getMessage());
        }
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    @Override
    public boolean equals(Object o) {
        // The class must match exactly, so a CurrencyValue never equals a plain Value with the
        // same key; hashCode uses the same key.
        return o != null && o.getClass() == getClass() && key.equals(((Value) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
