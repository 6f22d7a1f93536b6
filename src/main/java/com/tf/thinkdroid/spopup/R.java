package com.tf.thinkdroid.spopup;

public final class R {
    public static final class color {
        public static final int sheet_popup_default_color = 0x7f0a005c;
        public static final int sheet_popup_theme_color = 0x7f0a005d;
        public static final int sp_primary_color = 0x7f0a005e;
        public static final int sp_secondary_color = 0x7f0a005f;
        public static final int spellcheck_popup_default_color = 0x7f0a0060;
        public static final int spellcheck_popup_theme_color = 0x7f0a0061;
    }
    public static final class dimen {
        public static final int sp_border_width = 0x7f090157;
        public static final int sp_corner_radius = 0x7f090158;
        public static final int sp_edge_width = 0x7f090159;
        public static final int sp_item_padding = 0x7f09015a;
        public static final int sp_item_spacing = 0x7f09015b;
        public static final int sp_margin_bottom = 0x7f09015c;
        public static final int sp_margin_left = 0x7f09015d;
        public static final int sp_margin_right = 0x7f09015e;
        public static final int sp_margin_top = 0x7f09015f;
        public static final int sp_padding_large = 0x7f090160;
        public static final int sp_padding_small = 0x7f090161;
        public static final int sp_stroke_width = 0x7f090162;
        public static final int sp_text_area_margin = 0x7f090163;
        public static final int sp_text_area_size = 0x7f090164;
    }
    public static final class drawable {
        public static final int smart_popup_icon_bottom_c = 0x7f0202c0;
        public static final int smart_popup_icon_top_c = 0x7f0202c1;
    }
}
