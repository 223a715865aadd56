package com.obvonia.usetool.utils;

/**
 * Type of KeyboardItem's buttonAnimator field; no member of it is used.
 */
public class ButtonAnimator {
}
