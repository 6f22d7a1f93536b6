package com.tf.thinkdroid.common;

public final class R$menu {
    public static final int calc_actionmode=0x7f100000;
    /**
     * calc_extended_viewer_menu (0x7f100001) is declared below entries with higher values, so
     * source order carries no meaning. The 26 fields of type 0x10 use indices 0x00 through 0x19
     * once each.
     */
    public static final int calc_viewer_menu=0x7f100002;
    public static final int write_actionmode=0x7f100018;
    public static final int write_extended_viewer=0x7f100019;
    public static final int calc_extended_viewer_menu=0x7f100001;
    public static final int menu_cloud=0x7f100003;
    public static final int menu_cloud_item=0x7f100004;
    public static final int menu_collection_docs=0x7f100005;
    public static final int menu_collection_docs_item=0x7f100006;
    public static final int menu_collection_list=0x7f100007;
    public static final int menu_collection_manage=0x7f100008;
    public static final int menu_collection_manage_item=0x7f100009;
    public static final int menu_default=0x7f10000a;
    public static final int menu_favorite=0x7f10000b;
    public static final int menu_favorite_item=0x7f10000c;
    public static final int menu_lordedor_office=0x7f10000d;
    public static final int menu_local=0x7f10000e;
    public static final int menu_local_item=0x7f10000f;
    public static final int menu_recent=0x7f100010;
    public static final int menu_recent_item=0x7f100011;
    public static final int menu_scribble_pad=0x7f100012;
    public static final int show_menu_actionmode=0x7f100013;
    public static final int show_menu_flowview_actionmode=0x7f100015;
    public static final int show_menu_options=0x7f100016;
    public static final int show_menu_find=0x7f100014;
    
    public static final int tfp_menu=0x7f100017;
}
