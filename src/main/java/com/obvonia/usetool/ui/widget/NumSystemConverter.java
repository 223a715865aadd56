/*
 * Converts the numbers inside an expression string between numeral systems. convert scans the text
 * from left to right: numberEnd finds the number starting at each index, parse turns it into an
 * exact BigDecimal and format writes it out, while any other character is copied unchanged.
 * toDecimal and toDisplaySystem read the numeral system from PreferenceHelper on every call; the
 * text is fixed at construction.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;

import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.ui.enums.NumeralSystem;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Rewrites every number in a text from one numeral system to another and leaves the rest (operators,
 * function names, brackets) as it is. Numbers are runs of the system's digits with an optional
 * point; a decimal number may carry an exponent ("1.5E20"). Fractions in BIN, OCT and HEX keep at
 * most {@link #MAX_FRACTION_DIGITS} digits. The error text is never rewritten.
 */
public class NumSystemConverter {

    private static final int MAX_FRACTION_DIGITS = 10;

    private final Context context;
    private final String value;

    public NumSystemConverter(Context context, String value) {
        this.context = context;
        this.value = value;
    }

    /**
     * From the chosen numeral system to decimal.
     */
    public String toDecimal() {
        return convert(currentSystem(), NumeralSystem.DEC);
    }

    /**
     * From decimal to the chosen numeral system.
     */
    public String toDisplaySystem() {
        return convert(NumeralSystem.DEC, currentSystem());
    }

    public String convert(NumeralSystem from, NumeralSystem to) {
        // Null text, identical systems and the error text all come back unchanged, without a scan.
        if (value == null || from == to || value.equals(context.getString(R.string.calculator_error_result))) {
            return value;
        }
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < value.length()) {
            // Converting "12.5*2" from DEC to BIN splits it into 12.5, "*" and 2, which gives
            // "1100.1*10".
            int end = numberEnd(from, i);
            if (end > i) {
                result.append(convertNumber(value.substring(i, end), from, to));
                i = end;
            } else {
                result.append(value.charAt(i));
                i++;
            }
        }
        return result.toString();
    }

    private NumeralSystem currentSystem() {
        return PreferenceHelper.getInstance(context).getNumeralSystem();
    }

    private boolean isDigit(NumeralSystem system, char c) {
        return system.acceptsDigits(String.valueOf(c));
    }

    /**
     * End of the number starting at start, or start when none starts there.
     */
    private int numberEnd(NumeralSystem system, int start) {
        int i = start;
        // A second point ends the number, so "1.2.3" splits into "1.2" and ".3". A lone "." has no
        // digits and is copied as text.
        boolean point = false;
        boolean digits = false;
        while (i < value.length()) {
            char c = value.charAt(i);
            if (isDigit(system, c)) {
                digits = true;
            } else if (c == '.' && !point) {
                point = true;
            } else {
                break;
            }
            i++;
        }
        if (!digits) {
            return start;
        }
        // Only a DEC number takes an exponent, and only when E is followed by digits, optionally
        // after a minus. In "2E" or "2E+3" the E is left out of the number and copied as text.
        if (system == NumeralSystem.DEC && i < value.length() && value.charAt(i) == 'E') {
            int exponent = i + 1;
            if (exponent < value.length() && value.charAt(exponent) == '-') {
                exponent++;
            }
            int exponentEnd = exponent;
            while (exponentEnd < value.length() && Character.isDigit(value.charAt(exponentEnd))) {
                exponentEnd++;
            }
            if (exponentEnd > exponent) {
                i = exponentEnd;
            }
        }
        return i;
    }

    private String convertNumber(String number, NumeralSystem from, NumeralSystem to) {
        BigDecimal decimal = parse(number, from);
        String converted = format(decimal, to);
        // A number still being typed ("5.") keeps its point.
        if (number.endsWith(".") && !converted.contains(".")) {
            converted += ".";
        }
        return converted;
    }

    private BigDecimal parse(String number, NumeralSystem system) {
        if (system == NumeralSystem.DEC) {
            // BigDecimal reads the decimal text directly, including an exponent kept by numberEnd,
            // a leading point as in ".5" and a trailing one as in "5.".
            return new BigDecimal(number);
        }
        BigDecimal radix = BigDecimal.valueOf(system.getRadix());
        int point = number.indexOf('.');
        String integerPart = point < 0 ? number : number.substring(0, point);
        String fractionPart = point < 0 ? "" : number.substring(point + 1);
        // An empty integer part, as in ".1", counts as zero.
        BigDecimal result = integerPart.isEmpty()
                ? BigDecimal.ZERO
                : new BigDecimal(new BigInteger(integerPart, system.getRadix()));
        BigDecimal weight = BigDecimal.ONE;
        for (char c : fractionPart.toCharArray()) {
            // Dividing by 2, 8 or 16 always ends, so these fractions are exact in decimal.
            weight = weight.divide(radix);
            // In BIN, "0.11" adds 1 × 1/2 and then 1 × 1/4, giving 0.75.
            result = result.add(weight.multiply(BigDecimal.valueOf(Character.digit(c, system.getRadix()))));
        }
        return result;
    }

    private String format(BigDecimal number, NumeralSystem system) {
        if (system == NumeralSystem.DEC) {
            // Zero is written as a plain "0". Other values drop trailing zeros and are printed
            // without an exponent, so 1.50 becomes "1.5" and 1E+3 becomes "1000".
            return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
        }
        // DOWN truncates toward zero, which leaves only the fraction for the loop below. The
        // digits are uppercased, so 255 in HEX is "FF".
        BigInteger integerPart = number.setScale(0, RoundingMode.DOWN).toBigIntegerExact();
        StringBuilder result = new StringBuilder(integerPart.toString(system.getRadix()).toUpperCase());
        BigDecimal fraction = number.subtract(new BigDecimal(integerPart));
        if (fraction.signum() != 0) {
            result.append('.');
            BigDecimal radix = BigDecimal.valueOf(system.getRadix());
            // Each step multiplies the remaining fraction by the radix and takes the integer part
            // as the next digit, so 0.75 in BIN gives 1.5, then 1.0, and writes ".11". A fraction
            // that never ends, such as 0.1 in BIN, stops after MAX_FRACTION_DIGITS digits,
            // truncated rather than rounded.
            for (int i = 0; i < MAX_FRACTION_DIGITS && fraction.signum() != 0; i++) {
                fraction = fraction.multiply(radix);
                // The scanned numbers carry no sign, so the fraction stays in [0, 1) and each
                // digit lies between 0 and radix − 1.
                int digit = fraction.intValue();
                result.append(Character.toUpperCase(Character.forDigit(digit, system.getRadix())));
                fraction = fraction.subtract(BigDecimal.valueOf(digit));
            }
        }
        return result.toString();
    }
}
