package com.obvonia.aboutus;

/**
 * Holds integer constants that identify views in inflated layouts. The fragments pass them to
 * findViewById to reach the toolbar, the contact rows and the product entries. Every field is
 * static final with a constant initializer, so Java inlines each value into the code that reads
 * it, and changing a value requires recompiling those classes. A lookup finds a view only if the
 * inflated layout contains a view carrying that same id.
 */
public final class R$id {
    public static final int id_7f0d0037 = 2131558455;
    public static final int id_7f0d003b = 2131558459;
    public static final int id_7f0d003a = 2131558458;
    public static final int id_7f0d0044 = 2131558468;
    public static final int id_7f0d002f = 2131558447;
    public static final int id_7f0d001d = 2131558429;
    public static final int id_7f0d000c = 2131558412;
    public static final int id_7f0d001e = 2131558430;
    public static final int id_7f0d0048 = 2131558472;
    public static final int id_7f0d0014 = 2131558420;
    public static final int id_7f0d002d = 2131558445;
    public static final int id_7f0d003d = 2131558461;
    public static final int id_7f0d0004 = 2131558404;
    public static final int id_7f0d000d = 2131558413;
    public static final int id_7f0d0031 = 2131558449;
    /**
     * product_icons_white, product_loans_deposits and product_usetool are looked up in
     * OtherProductsFragment.onCreateView. That method sets visibility and a click listener on each
     * without a null check, so the layout must contain all three.
     */
    public static final int product_icons_white = 2131558570;
    public static final int id_7f0d001a = 2131558426;
    public static final int id_7f0d002e = 2131558446;
    public static final int id_7f0d0009 = 2131558409;
    public static final int id_7f0d0030 = 2131558448;
    public static final int product_loans_deposits = 2131558569;
    public static final int id_7f0d0015 = 2131558421;
    public static final int id_7f0d0024 = 2131558436;
    public static final int id_7f0d001b = 2131558427;
    public static final int id_7f0d000e = 2131558414;
    public static final int id_7f0d000a = 2131558410;
    /**
     * contact_rate, contact_community, contact_twitter, contact_facebook and contact_email are
     * fetched in ContactUsFragment.onViewCreated. If a view is missing, findViewById returns null
     * and the setOnClickListener call on it fails.
     */
    public static final int contact_rate = 2131558546;
    public static final int id_7f0d0051 = 2131558481;
    public static final int id_7f0d000b = 2131558411;
    public static final int id_7f0d0039 = 2131558457;
    public static final int id_7f0d0032 = 2131558450;
    public static final int id_7f0d0035 = 2131558453;
    /**
     * toolbar is read in three places. ToolBarRoboFragment.onCreateView tolerates its absence with
     * a null check. Both subclasses cast the result straight to Toolbar before setupToolbar, where
     * a null result makes setupToolbar skip all toolbar work.
     */
    public static final int toolbar = 2131558544;
    public static final int id_7f0d0034 = 2131558452;
    public static final int id_7f0d0008 = 2131558408;
    public static final int id_7f0d0012 = 2131558418;
    public static final int product_usetool = 2131558568;
    public static final int id_7f0d001c = 2131558428;
    public static final int id_7f0d001f = 2131558431;
    public static final int id_7f0d0060 = 2131558496;
    public static final int id_7f0d0033 = 2131558451;
    public static final int id_7f0d0005 = 2131558405;
    public static final int id_7f0d0006 = 2131558406;
    public static final int id_7f0d0040 = 2131558464;
    public static final int id_7f0d0025 = 2131558437;
    public static final int id_7f0d0038 = 2131558456;
    public static final int id_7f0d004a = 2131558474;
    public static final int id_7f0d0049 = 2131558473;
    public static final int id_7f0d004b = 2131558475;
    public static final int id_7f0d0050 = 2131558480;
    public static final int id_7f0d004c = 2131558476;
    public static final int id_7f0d0052 = 2131558482;
    public static final int id_7f0d004d = 2131558477;
    public static final int id_7f0d004e = 2131558478;
    public static final int id_7f0d004f = 2131558479;
    public static final int id_7f0d0053 = 2131558483;
    public static final int id_7f0d0054 = 2131558484;
    public static final int id_7f0d003f = 2131558463;
    public static final int id_7f0d000f = 2131558415;
    public static final int id_7f0d0010 = 2131558416;
    public static final int id_7f0d0011 = 2131558417;
    public static final int id_7f0d0007 = 2131558407;
    public static final int id_7f0d0026 = 2131558438;
    public static final int id_7f0d0027 = 2131558439;
    public static final int id_7f0d0028 = 2131558440;
    public static final int id_7f0d0057 = 2131558487;
    /**
     * The five contact ids and toolbar all hold different values, which findViewById needs in
     * order to tell these views apart within one layout.
     */
    public static final int contact_twitter = 2131558548;
    public static final int contact_email = 2131558549;
    public static final int contact_community = 2131558547;
    public static final int contact_facebook = 2131558545;
    public static final int id_7f0d0046 = 2131558470;
    public static final int id_7f0d0000 = 2131558400;
    public static final int id_7f0d0045 = 2131558469;
    public static final int id_7f0d0041 = 2131558465;
    public static final int id_7f0d0001 = 2131558401;
    public static final int id_7f0d002a = 2131558442;
    public static final int id_7f0d0029 = 2131558441;
    public static final int id_7f0d0047 = 2131558471;
    public static final int id_7f0d0002 = 2131558402;
    public static final int id_7f0d0003 = 2131558403;
    public static final int id_7f0d0043 = 2131558467;
    public static final int id_7f0d0042 = 2131558466;
    public static final int id_7f0d002b = 2131558443;
    public static final int id_7f0d002c = 2131558444;
    public static final int id_7f0d0036 = 2131558454;
    public static final int id_7f0d0018 = 2131558424;
    public static final int id_7f0d0013 = 2131558419;
    public static final int id_7f0d003c = 2131558460;
    public static final int id_7f0d003e = 2131558462;
    public static final int id_7f0d0019 = 2131558425;
}
