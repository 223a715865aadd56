/*
 * Exposes two about-us layout ids under this package, each read from the app's generated R class.
 */
package com.obvonia.aboutus;

/**
 * Layout ids of the about-us screens, taken from the app's generated R, so they always match the
 * built resource table.
 */
public final class R$layout {
    public static final int fragment_contact_us = com.obvonia.usetool.pro.R.layout.fragment_contact_us;
    public static final int fragment_other_products = com.obvonia.usetool.pro.R.layout.fragment_other_products;
}
