/*
 * Defines the numeral systems the app can switch between, each with a label string resource, its
 * digit alphabet, radix and a per-system group size; next() cycles through them in declaration
 * order.
 */
package com.obvonia.usetool.ui.enums;

import com.obvonia.usetool.pro.R;

public enum NumeralSystem {

    DEC (R.string.dec, "0123456789", 10, 5),

    HEX (R.string.hex, "0123456789ABCDEF", 16, 3),

    BIN (R.string.bin, "01", 2, 10),

    OCT (R.string.oct, "01234567", 8, 6),

    ;

    public static final NumeralSystem DEFAULT = DEC;

    private final int labelRes;

    private final int radix;

    private final String digits;

    private final int groupSize;

    /**
     * Parameters arrive as label, digits, radix, group size, which is not the field order, so each
     * constant lists its digit string before its radix.
     */
    private NumeralSystem(int labelRes, String digits, int radix, int groupSize) {
        this.labelRes = labelRes;
        this.radix = radix;
        this.digits = digits;
        this.groupSize = groupSize;
    }

    /**
     * Wraps past the last constant, so OCT (ordinal 3 of 4) returns DEC.
     */
    public NumeralSystem next() {
        NumeralSystem[] systems = NumeralSystem.values();
        int ordinal = ordinal();
        ordinal++;
        if (ordinal >= systems.length) ordinal = 0;
        return systems[ordinal];
    }

    /**
     * Uses a substring test, so text passes only when it appears contiguously in the alphabet: for
     * HEX, "A" and "9AB" pass, "G" and "AC" fail.
     */
    public boolean acceptsDigits(String text) {
        return digits.contains(text);
    }

    public int getRadix() { return radix; }

    public int getLabelRes() { return labelRes; }

    public int getGroupSize() { return groupSize; }

}
