package com.lordedor.pansy3d;

/**
 * Array ids use type byte 0x0e. Fields are listed by name, not by index: calc_zoom_values is entry
 * 0 and back_key_entries is entry 7.
 */
public final class R$array {
    public static final int back_key_entries = 0x7f0e0007;
    public static final int calc_extended_zoom_values = 0x7f0e0001;
    public static final int calc_zoom_values = 0x7f0e0000;
    public static final int colorchooser_standard_color_value = 0x7f0e0009;
    public static final int filtering_fileformat_items = 0x7f0e0008;
    public static final int image_quality_items = 0x7f0e0006;
    public static final int image_share_types = 0x7f0e0005;
    public static final int send_items = 0x7f0e0003;
    public static final int send_items_without_pdf = 0x7f0e0004;
    public static final int write_display_modes = 0x7f0e0002;
}
