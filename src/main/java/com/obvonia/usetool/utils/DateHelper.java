/*
 * Turns the time elapsed since a timestamp into a localized "last updated" label: outdated, one
 * hour, several hours, several minutes, or recently.
 */
package com.obvonia.usetool.utils;

import android.content.Context;

import com.obvonia.usetool.pro.R;

public class DateHelper {

  private static final int ONE_HOUR = 1;
  private static final int MIN_HOURS = 0;
  private static final int MIN_MINUTES = 0;
  private static final int MAX_HOURS_OUTDATED = 23;

  public static String getLastUpdatedText(Context context, long timestamp) {
    long timeDifferenceInMilliseconds = System.currentTimeMillis() - timestamp;
    // Integer division truncates, so 90 minutes gives 1 hour and 59 minutes gives 0 hours.
    int diffInHours = (int) (timeDifferenceInMilliseconds / (1000 * 60 * 60));
    int diffInMinutes = (int) (timeDifferenceInMilliseconds / (1000 * 60));
    String text;

    // 24 or more whole hours count as outdated.
    if (diffInHours > MAX_HOURS_OUTDATED) {
      text = context.getString(R.string.outdated);
    } else if (diffInHours > MIN_HOURS) {
      if (diffInHours == ONE_HOUR) {
        text = context.getString(R.string.currency_one_hour_updated);
      } else {
        text = context.getString(R.string.currency_more_hours_updated, diffInHours);
      }

    } else if (diffInMinutes > MIN_MINUTES) {
      text = context.getString(R.string.currency_minutes_updated, diffInMinutes);
    } else {
      // This branch covers less than one minute, and also timestamps in the future, because a
      // negative difference fails every greater-than test.
      text = context.getString(R.string.currency_recently_updated);
    }
    return text;
  }
}
