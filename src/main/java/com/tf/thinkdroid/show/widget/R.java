package com.tf.thinkdroid.show.widget;

public final class R {
    public static final class dimen {
        public static final int SLIDESHOW_CONTOLS_CUSTOM_HEIGHT = 0x7f090149;
    }
    public static final class id {
        public static final int exit_button = 0x7f0805e1;
        public static final int next_button = 0x7f080622;
        public static final int note_button = 0x7f080623;
        public static final int overlay_fullscreen_wrapper = 0x7f080628;
        public static final int pen_button = 0x7f080630;
        public static final int presenter_button = 0x7f08063e;
        public static final int preview_button = 0x7f08063f;
        public static final int razer_button = 0x7f08064d;
        public static final int show_image_draw_view = 0x7f080674;
        public static final int show_scroll_view = 0x7f080675;
        public static final int slideshow_overlay_container = 0x7f08068b;
    }
    public static final class layout {
        public static final int slideshow_controls = 0x7f03008e;
    }
}
