/*
 * Turns a Double from the evaluator into display text in fixed steps. Failure and special values
 * are handled first, then the value is rounded through BigDecimal, then its magnitude picks plain
 * or scientific notation. The error text is resolved once from resources at construction.
 */
package com.obvonia.usetool.io;

import android.content.Context;

import com.obvonia.usetool.pro.R;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Shows a result with at most 12 significant digits and no trailing zeros; beyond 1E15 or below
 * 1E-9 in scientific notation ("1.5E20"). No result (a failed evaluation) or NaN gives the error
 * text, an infinite result "∞" or "-∞".
 */
public class ResultFormatter {

    private static final MathContext PRECISION = new MathContext(12);
    private static final double MAX_PLAIN = 1e15;
    private static final double MIN_PLAIN = 1e-9;

    private final String errorText;

    public ResultFormatter(Context context) {
        this.errorText = context.getString(R.string.calculator_error_result);
    }

    public String format(Double result) {
        if (result == null || result.isNaN()) {
            return errorText;
        }
        if (result.isInfinite()) {
            return result > 0 ? "\u221e" : "-\u221e";
        }
        // new BigDecimal(double) keeps the exact binary value, so rounding to 12 digits is what
        // hides float noise: 0.1+0.2 shows as "0.3".
        BigDecimal rounded = new BigDecimal(result).round(PRECISION).stripTrailingZeros();
        if (rounded.signum() == 0) {
            return "0";
        }
        // The magnitude is measured after rounding, so 999999999999999.9 rounds to 1E+15 and is
        // shown in scientific form as "1E15".
        double magnitude = Math.abs(rounded.doubleValue());
        if (magnitude >= MAX_PLAIN || magnitude < MIN_PLAIN) {
            // BigDecimal writes "1.5E+20"; the evaluator reads "1.5E20".
            return rounded.toString().replace("E+", "E");
        }
        return rounded.toPlainString();
    }
}
