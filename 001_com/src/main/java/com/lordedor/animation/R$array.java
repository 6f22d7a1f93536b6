package com.lordedor.animation;

/**
 * These ids are not listed in numeric order. send_items_without_pdf is entry 4 though it comes
 * last, so look entries up by name, never by position.
 */
public final class R$array {
        public static final int calc_zoom_values=0x7f0e0000;
        public static final int calc_extended_zoom_values=0x7f0e0001;
        public static final int send_items=0x7f0e0003;

        public static final int write_display_modes=0x7f0e0002;

        public static final int image_share_types=0x7f0e0005;

        public static final int image_quality_items=0x7f0e0006;

        public static final int back_key_entries=0x7f0e0007;

        public static final int filtering_fileformat_items=0x7f0e0008;

        public static final int colorchooser_standard_color_value=0x7f0e0009;

        public static final int send_items_without_pdf=0x7f0e0004;
    }
