/*
 * Angle units, each paired with a string resource label, with RAD as the default and next()
 * cycling through them in declaration order.
 */
package com.obvonia.usetool.utils;

import com.obvonia.usetool.pro.R;

public enum AngleType {
  RAD(R.string.rad),
  DEG(R.string.deg);

  public static final AngleType DEFAULT = RAD;

  private final int resId;

  private AngleType(final int resId) {
    this.resId = resId;
  }

  public int getResId() {
    return resId;
  }

  public AngleType next() {
    // From DEG, ordinal 1 plus 1 equals values().length (2), so the result wraps to 0, which is
    // RAD.
    int newOrdinal = ordinal() + 1;
    if (newOrdinal >= values().length) {
      newOrdinal = 0;
    }
    return values()[newOrdinal];
  }

}
