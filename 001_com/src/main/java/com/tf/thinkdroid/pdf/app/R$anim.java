package com.tf.thinkdroid.pdf.app;

/**
 * Animation resource IDs. Each value packs package 0x7F, type 0x04 and an entry index: 2130968576
 * is 0x7F040000, entry 0, and show_slide_out_top is entry 14.
 */
public final class R$anim {
    public static final int grow_up = 2130968576;
    public static final int lordedor_viewer_bottom_panel = 2130968577;
    public static final int lordedor_viewer_panel_hide = 2130968578;
    public static final int lordedor_viewer_panel_show = 2130968579;
    public static final int lordedor_viewer_slide_down = 2130968580;
    public static final int lordedor_viewer_slide_up = 2130968581;
    public static final int lordedor_viewer_top_panel = 2130968582;
    public static final int show_slide_in_bottom = 2130968583;
    public static final int show_slide_in_left = 2130968584;
    public static final int show_slide_in_right = 2130968585;
    public static final int show_slide_in_top = 2130968586;
    public static final int show_slide_out_bottom = 2130968587;
    public static final int show_slide_out_left = 2130968588;
    public static final int show_slide_out_right = 2130968589;
    public static final int show_slide_out_top = 2130968590;
}
