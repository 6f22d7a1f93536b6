package com.tf.thinkdroid.calcchart.viewer;

/**
 * Menu resource IDs, type 0x10, entries 0 to 25 in name order. calc_actionmode is 2131755008
 * (0x7F100000) and write_extended_viewer is 2131755033 (0x7F100019). The top byte 0x7F keeps every
 * ID a positive int.
 */
public final class R$menu {
    public static final int calc_actionmode = 2131755008;
    public static final int calc_extended_viewer_menu = 2131755009;
    public static final int calc_viewer_menu = 2131755010;
    public static final int menu_cloud = 2131755011;
    public static final int menu_cloud_item = 2131755012;
    public static final int menu_collection_docs = 2131755013;
    public static final int menu_collection_docs_item = 2131755014;
    public static final int menu_collection_list = 2131755015;
    public static final int menu_collection_manage = 2131755016;
    public static final int menu_collection_manage_item = 2131755017;
    public static final int menu_default = 2131755018;
    public static final int menu_favorite = 2131755019;
    public static final int menu_favorite_item = 2131755020;
    public static final int menu_lordedor_office = 2131755021;
    public static final int menu_local = 2131755022;
    public static final int menu_local_item = 2131755023;
    public static final int menu_recent = 2131755024;
    public static final int menu_recent_item = 2131755025;
    public static final int menu_scribble_pad = 2131755026;
    public static final int show_menu_actionmode = 2131755027;
    public static final int show_menu_find = 2131755028;
    public static final int show_menu_flowview_actionmode = 2131755029;
    public static final int show_menu_options = 2131755030;
    public static final int tfp_menu = 2131755031;
    public static final int write_actionmode = 2131755032;
    public static final int write_extended_viewer = 2131755033;
}
