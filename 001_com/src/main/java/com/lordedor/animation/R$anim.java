package com.lordedor.animation;

/**
 * Animation resource ids: type byte 0x04 under app package 0x7f, so lordedor_viewer_slide_up,
 * 0x7f040005, is entry 5. Each value must match the packaged resource table.
 */
public final class R$anim {
        public static final int grow_up=0x7f040000;
        public static final int lordedor_viewer_bottom_panel=0x7f040001;
        public static final int lordedor_viewer_panel_hide=0x7f040002;
        public static final int lordedor_viewer_panel_show=0x7f040003;
        public static final int lordedor_viewer_slide_down=0x7f040004;
        public static final int lordedor_viewer_slide_up=0x7f040005;
        public static final int lordedor_viewer_top_panel=0x7f040006;
        public static final int show_slide_in_bottom=0x7f040007;
        public static final int show_slide_in_left=0x7f040008;
        public static final int show_slide_in_right=0x7f040009;
        public static final int show_slide_in_top=0x7f04000a;
        public static final int show_slide_out_bottom=0x7f04000b;
        public static final int show_slide_out_left=0x7f04000c;
        public static final int show_slide_out_right=0x7f04000d;
        public static final int show_slide_out_top=0x7f04000e;
    }
