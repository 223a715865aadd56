/*
 * Mutable holder of two strings with no validation; both stay null until set, and HistorySaver
 * fills and reads them when converting to and from JSON.
 */
package com.obvonia.usetool.persistence;

/**
 * One calculator history line: the expression with its result ("2+3=5") and the result alone, both
 * in decimal. A tapped row is posted on the EventBus.
 */
public class HistoryRow {

    private String expression;
    private String result;

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
