package com.tf.thinkdroid.calc.view.tab;

public final class R {
    public static final class color {
        public static final int common_tab_label_color = 0x7f0a0058;
        public static final int common_tab_label_highlight_color = 0x7f0a0059;
        public static final int common_tab_label_shadow_color = 0x7f0a005a;
        public static final int common_tab_text_color = 0x7f0a005b;
    }
    public static final class dimen {
        public static final int common_tab_indicator_height = 0x7f09014a;
        public static final int common_tab_label_text_size = 0x7f09014b;
        public static final int common_tab_margin_start = 0x7f09014c;
        public static final int common_tab_max_width = 0x7f09014d;
        public static final int common_tab_min_width = 0x7f09014e;
        public static final int common_tab_padding_bottom = 0x7f09014f;
        public static final int common_tab_padding_top = 0x7f090150;
        public static final int common_tab_scroll_edge_width = 0x7f090151;
        public static final int common_tab_scroll_step = 0x7f090152;
        public static final int common_tab_spacing = 0x7f090153;
        public static final int common_tab_text_padding = 0x7f090154;
        public static final int common_tab_text_size = 0x7f090155;
    }
    public static final class drawable {
        public static final int common_tab_background = 0x7f0202ac;
        public static final int common_tab_scroll_left_button = 0x7f0202ad;
        public static final int common_tab_scroll_right_button = 0x7f0202ae;
        public static final int common_tab_seleted_background = 0x7f0202af;
        public static final int common_tab_separator = 0x7f0202b0;
        public static final int common_title_divider = 0x7f0202b1;
    }
}
