package com.obvonia.aboutus;

/**
 * Holds integer string resource ids that the fragments pass to getString or ActionBar.setTitle. As
 * static final constants, the values are inlined into the reading code at compile time.
 */
public final class R$string {
    /**
     * no_app_to_open_link is the toast text ContactUsFragment shows when no activity resolves a
     * link or email intent; no_market_app is the matching text for openMarketPage.
     */
    public static final int no_app_to_open_link = 2131099747;
    public static final int no_market_app = 2131099748;
    /**
     * other_products_title and contact_us_title are passed to setTitle from the two
     * configureActionBar overrides, which run inside setupToolbar.
     */
    public static final int other_products_title = 2131099888;
    public static final int string_7f0600aa = 2131099818;
    public static final int string_7f060000 = 2131099648;
    public static final int string_7f0600d6 = 2131099862;
    public static final int string_7f0600d7 = 2131099863;
    public static final int string_7f060001 = 2131099649;
    public static final int string_7f060002 = 2131099650;
    public static final int string_7f060003 = 2131099651;
    public static final int string_7f060004 = 2131099652;
    public static final int string_7f060005 = 2131099653;
    public static final int string_7f0600d8 = 2131099864;
    public static final int string_7f060006 = 2131099654;
    public static final int string_7f060007 = 2131099655;
    public static final int string_7f060008 = 2131099656;
    public static final int string_7f060009 = 2131099657;
    public static final int string_7f06000a = 2131099658;
    public static final int string_7f06000b = 2131099659;
    public static final int string_7f06000c = 2131099660;
    public static final int string_7f0600d9 = 2131099865;
    public static final int string_7f06002d = 2131099693;
    public static final int string_7f06002e = 2131099694;
    public static final int string_7f0600da = 2131099866;
    public static final int contact_us_title = 2131099720;
    public static final int string_7f0600df = 2131099871;
    public static final int string_7f0600e0 = 2131099872;
    public static final int string_7f0600e1 = 2131099873;
    public static final int string_7f0600e2 = 2131099874;
    public static final int string_7f0600e3 = 2131099875;
}
