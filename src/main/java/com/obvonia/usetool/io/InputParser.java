/*
 * Works on plain strings in two stages. applyInput splices one key's text into the selected range
 * of the input line and enforces the operator and decimal-point rules. toExpression then rewrites
 * the finished line into evaluator syntax. The only state is the error text, read once from
 * resources at construction so that applyInput can recognise an error shown on the line.
 */
package com.obvonia.usetool.io;

import android.content.Context;

import com.obvonia.usetool.pro.R;

/**
 * Edits the input line key by key, and turns the input line into an expression the calculator
 * evaluates.
 */
public class InputParser {

    /**
     * '%' stays outside this set, so an operator typed after '%' is appended rather than swapped
     * for it: "50%" then "+" gives "50%+".
     */
    private static final String BINARY_OPERATORS = "+-*/^";
    private static final String OPERATORS = BINARY_OPERATORS + "%";
    /** Characters that may be part of a number in any numeral system. */
    private static final String NUMBER_CHARS = "0123456789ABCDEF.";

    private final String errorText;

    public InputParser(Context context) {
        this.errorText = context.getString(R.string.calculator_error_result);
    }

    /**
     * Returns the text after input replaced the selection of current. An error text is replaced
     * whole. Right after "=" an operand starts a new input, while an operator continues the result.
     * An operator replaces an operator before it (a minus may follow "*", "/" and "^"), and only a
     * minus may open the input or follow "("; a number takes one point, and a point with no digits
     * before it becomes "0.". Ignored input returns current unchanged.
     */
    public String applyInput(String current, String input, String lastInput, int selectionStart, int selectionEnd) {
        // Clamps the selection into 0..length and orders it, so a reversed or out-of-range
        // selection still splits the text; e.g. start 5 and end 2 on "12+3" give start 2 and end
        // 4.
        int start = Math.max(0, Math.min(Math.min(selectionStart, selectionEnd), current.length()));
        int end = Math.max(start, Math.min(Math.max(selectionStart, selectionEnd), current.length()));
        boolean operator = OPERATORS.contains(input);
        // A line holding the infinity sign, as ResultFormatter writes for an infinite result, is
        // dropped like the error text, whatever key comes.
        if (current.equals(errorText) || current.contains("\u221e") || ("=".equals(lastInput) && !operator)) {
            current = "";
            start = 0;
            end = 0;
        }
        String before = current.substring(0, start);
        String after = current.substring(end);

        if (operator) {
            // The char 0 marks an empty prefix and matches none of the operator sets.
            char previous = before.isEmpty() ? 0 : before.charAt(before.length() - 1);
            // For example, "5*" then "+" drops the '*' and gives "5+", while "5*" then "-" keeps
            // it and gives "5*-". After a swap, previous is read again so the check below sees
            // what now precedes the operator.
            if (BINARY_OPERATORS.indexOf(previous) >= 0 && !("-".equals(input) && "*/^".indexOf(previous) >= 0)) {
                before = before.substring(0, before.length() - 1);
                previous = before.isEmpty() ? 0 : before.charAt(before.length() - 1);
            }
            // Rejects a non-minus operator at the start, after '(' or after an operator still in
            // place. For example, "(" then "*" returns current unchanged, and "5*-" then "+" also
            // stays "5*-".
            if (!"-".equals(input) && (previous == 0 || previous == '(' || BINARY_OPERATORS.indexOf(previous) >= 0)) {
                return current;
            }
        } else if (".".equals(input)) {
            // Walks back over digits, hex letters and points to find where the number at the
            // cursor begins; e.g. a prefix of "12+3.4" yields "3.4", which already holds a point,
            // so the key is ignored.
            int numberStart = before.length();
            while (numberStart > 0 && NUMBER_CHARS.indexOf(before.charAt(numberStart - 1)) >= 0) {
                numberStart--;
            }
            String number = before.substring(numberStart);
            if (number.contains(".")) {
                return current;
            }
            // With nothing number-like before the cursor, a leading zero is supplied: "2+" then
            // "." gives "2+0.".
            if (number.isEmpty()) {
                input = "0.";
            }
        }
        // The selected range is replaced by input; e.g. "123" with 1..2 selected and key "7" gives
        // "173".
        return before + input + after;
    }

    /**
     * Maps the display symbols to the evaluator's ("√" to sqrt) and closes the brackets left open.
     */
    public String toExpression(String input) {
        StringBuilder expression = new StringBuilder();
        // Counts '(' minus ')' so that the unclosed brackets can be appended at the end. A surplus
        // ')' drives the count negative, and then nothing is added.
        int open = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '\u221a') {
                expression.append("sqrt");
            } else if (c == '%') {
                expression.append('%');
                // A percentage followed by an operand multiplies it: "50%2" is 50/100*2.
                if (i + 1 < input.length() && OPERATORS.indexOf(input.charAt(i + 1)) < 0 && input.charAt(i + 1) != ')') {
                    // For example, "50%+2" gets no '*' because '+' follows, and "(50%)" gets none
                    // because ')' follows.
                    expression.append('*');
                }
            } else {
                // The constant e after a number multiplies it; it is no exponent ("2e-3" is 2*e-3).
                if (c == 'e' && i > 0 && (Character.isDigit(input.charAt(i - 1)) || input.charAt(i - 1) == '.')) {
                    expression.append('*');
                }
                if (c == '(') {
                    open++;
                } else if (c == ')') {
                    open--;
                }
                expression.append(c);
            }
        }
        // For example, "(2+(3" ends with open at 2, so two ')' are appended and the result is
        // "(2+(3))"; "√(4" becomes "sqrt(4)".
        for (; open > 0; open--) {
            expression.append(')');
        }
        return expression.toString();
    }
}
