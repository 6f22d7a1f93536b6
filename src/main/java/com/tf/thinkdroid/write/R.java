package com.tf.thinkdroid.write;

public final class R {
    public static final class id {
        public static final int write_action_enlarge = 0x7f0806a6;
        public static final int write_action_ensmall = 0x7f0806a7;
        public static final int write_action_reset_zoom_normal = 0x7f0806a8;
        public static final int write_action_reset_zoom_page = 0x7f0806a9;
        public static final int write_action_set_zoom_normal = 0x7f0806aa;
        public static final int write_action_set_zoom_page = 0x7f0806ab;
        public static final int write_action_view_zoom = 0x7f0806ac;
        public static final int write_util_word_count = 0x7f0806ad;
    }
    public static final class string {
        public static final int app_name = 0x7f0c016e;
    }
}
