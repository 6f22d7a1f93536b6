package com.tf.thinkdroid.amlite;

/**
 * Animation resource class.
 */
public final class R$anim {
	public static final int lordedor_viewer_bottom_panel = 2130968577;
	public static final int lordedor_viewer_panel_hide = 2130968578;
	public static final int lordedor_viewer_panel_show = 2130968579;
	public static final int lordedor_viewer_slide_down = 2130968580;
	public static final int lordedor_viewer_slide_up = 2130968581;
	public static final int lordedor_viewer_top_panel = 2130968582;
	/**
	 * grow_up is 0x7f040000, meaning package 0x7f, type 0x04, entry 0. The other animations count
	 * up from entry 1 and must match the packaged resource table.
	 */
	public static final int grow_up = 2130968576;
	public static final int show_slide_in_bottom = 2130968583;
	public static final int show_slide_in_left = 2130968584;
	public static final int show_slide_in_right = 2130968585;
	public static final int show_slide_in_top = 2130968586;
	public static final int show_slide_out_bottom = 2130968587;
	public static final int show_slide_out_left = 2130968588;
	public static final int show_slide_out_right = 2130968589;
	public static final int show_slide_out_top = 2130968590;
}
