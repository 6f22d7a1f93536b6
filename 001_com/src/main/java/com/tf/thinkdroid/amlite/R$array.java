package com.tf.thinkdroid.amlite;

/**
 * Array resource class.
 */
public final class R$array {
	public static final int back_key_entries = 2131623943;
	public static final int calc_extended_zoom_values = 2131623937;
	/**
	 * calc_zoom_values is 0x7f0e0000, entry 0 of array type 0x0e. Declaration order here does not
	 * follow entry order.
	 */
	public static final int calc_zoom_values = 2131623936;
	public static final int colorchooser_standard_color_value = 2131623945;
	public static final int filtering_fileformat_items = 2131623944;
	public static final int image_quality_items = 2131623942;
	public static final int image_share_types = 2131623941;
	public static final int send_items = 2131623939;
	public static final int send_items_without_pdf = 2131623940;
	public static final int write_display_modes = 2131623938;
}
