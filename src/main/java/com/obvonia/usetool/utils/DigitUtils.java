/*
 * Checks whether calculator input is a single number, so callers can decide whether a unit
 * conversion applies.
 */
package com.obvonia.usetool.utils;

import java.util.regex.Pattern;

public class DigitUtils {

    /**
     * A single number as the keyboard writes it in any numeral system: an optional minus, digits
     * 0-9 or A-F with at most one point, and an optional decimal exponent such as "E-7".
     */
    private static final Pattern NUMBER = Pattern.compile("-?([0-9A-F]+\\.?[0-9A-F]*|\\.[0-9A-F]+)(E-?[0-9]+)?");

    /**
     * True when the input is a plain number a unit can be converted from; false for an
     * unfinished or unevaluated expression such as "5+" or "2×3".
     */
    public static boolean isConvertible(String input) {
        // matches requires the whole input to fit, so "5." and ".5" pass while "5+" or "-" do not;
        // null gives false.
        return input != null && NUMBER.matcher(input).matches();
    }
}
