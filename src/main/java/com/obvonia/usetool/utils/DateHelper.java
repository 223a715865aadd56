package com.obvonia.usetool.utils;

import android.content.Context;

import com.obvonia.usetool.pro.R;

public class DateHelper {

  private static final int one = 1;
  private static final int minHours = 0;
  private static final int minMinutes = 0;
  private static final int MAX_HOURS_OUTDATED = 23;

  public static String getLastUpdatedText(Context context, long timestamp) {
    long timeDifferenceInMilliseconds = System.currentTimeMillis() - timestamp;
    // Both values are truncated. For example, 90 minutes gives 1 hour and the "one hour" text.
    int diffInHours = (int) (timeDifferenceInMilliseconds / (1000 * 60 * 60));
    int diffInMinutes = (int) (timeDifferenceInMilliseconds / (1000 * 60));
    String text;

    // 24 hours or more counts as outdated. Under a minute, including a timestamp in the future
    // (negative difference), counts as recently updated.
    if (diffInHours > MAX_HOURS_OUTDATED) {
      text = context.getString(R.string.outdated);
    } else if (diffInHours > minHours) {
      if (diffInHours == one) {
        text = context.getString(R.string.currency_one_hour_updated);
      } else {
        text = context.getString(R.string.currency_more_hours_updated, diffInHours);
      }

    } else if (diffInMinutes > minMinutes) {
      text = context.getString(R.string.currency_minutes_updated, diffInMinutes);
    } else {
      text = context.getString(R.string.currency_recently_updated);
    }
    return text;
  }
}
