package com.obvonia.usetool.events;

/**
 * Posted when the sub-category menu has finished sliding out.
 */
public class SubCategoryMenuClosed {
}
