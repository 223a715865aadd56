/*
 * Sizes the category menu from resource values and the display width. getItemWidth picks an item
 * width, getColumnCount lowers the configured column count until items fit, and getMenuWidth
 * combines the two with dividers. Divider totals are always based on the configured column count
 * from resources.
 */
package com.obvonia.usetool.utils;

import android.content.Context;
import android.content.res.Resources;

import com.obvonia.usetool.pro.R;

public class CategoryMenuHelper {

  public static int getMenuWidth(Context context) {
    int itemWidth = getItemWidth(context);
    int columnCount = getColumnCount(context);
    int dividerWidth = context.getResources().getDimensionPixelOffset(R.dimen.categories_menu_divider);
    // There is one divider between each pair of columns plus one at each edge; for example, items
    // of 100 px, 3 columns and 4 px dividers give 300 + 16 = 316.
    int expectedWidth = itemWidth * columnCount + dividerWidth * (columnCount + 1);
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    // At least 5 px of spare screen width is required; otherwise the menu takes the full screen
    // width.
    if (expectedWidth + 5 <= screenWidth) {
      return expectedWidth;
    }
    return screenWidth;
  }

  // Reduces the column count until the items fit the screen width
  private static int fitColumns(Context context, int columns) {
    Resources resources = context.getResources();
    int screenWidth = resources.getDisplayMetrics().widthPixels;
    // The recursion stops at 0 columns. For example, with a 360 px screen, 16 px of dividers and
    // 120 px items, 344 / 3 = 114 is too narrow, so the count drops to 2, and 344 / 2 = 172 fits.
    // The divider total stays the one for the configured count.
    if (columns != 0 && (screenWidth - getTotalDividerWidth(resources)) / columns < getItemWidth(context)) {
      return fitColumns(context, columns - 1);
    }

    return columns;
  }

  private static int getTotalDividerWidth(Resources resources) {
    int columns = resources.getInteger(R.integer.small_categories_in_row);
    return resources.getDimensionPixelOffset(R.dimen.categories_menu_divider) * (columns + 1);
  }

  public static int getColumnCount(Context context) {
    return fitColumns(
        context,
        context.getResources().getInteger(R.integer.small_categories_in_row)
    );
  }

  public static int getItemWidth(Context context) {
    int size;
    // Tablets always use the fixed tablet width, regardless of screen size.
    if (DeviceUtils.isTablet(context)) {
      size = context.getResources().getDimensionPixelOffset(R.dimen.tablet_item_width);
    } else {
      Resources resources = context.getResources();
      int initialWidth = resources.getDimensionPixelOffset(R.dimen.categories_menu_item_size);
      int minWidth = resources.getDimensionPixelOffset(R.dimen.categories_menu_item_min_size);
      int columns = resources.getInteger(R.integer.small_categories_in_row);
      int screenWidth = resources.getDisplayMetrics().widthPixels;
      int totalDividerWidth = getTotalDividerWidth(resources);
      // On phones the item shrinks to fill the configured columns when that width lies between the
      // minimum and the initial size. For example, a 344 px budget over 3 columns gives 114 if the
      // minimum is at most 114; below the minimum, the initial width is kept and fitColumns drops
      // columns instead.
      if ((screenWidth - totalDividerWidth) / columns < initialWidth
          && (screenWidth - totalDividerWidth) / columns >= minWidth) {
        size = (screenWidth - totalDividerWidth) / columns;
      } else {
        size = initialWidth;
      }
    }
    return size;
  }
}
