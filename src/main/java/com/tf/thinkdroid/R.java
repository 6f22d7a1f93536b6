package com.tf.thinkdroid;

public final class R {
    public static final class array {
        public static final int zoom_ratio_values = 0x7f0e000b;
        public static final int zoom_ratio_values_mobile = 0x7f0e000c;
    }
    public static final class dimen {
        public static final int thinkdroid_show_comment_margin = 0x7f090165;
        public static final int thinkdroid_show_comment_padding = 0x7f090166;
    }
    public static final class drawable {
        public static final int ic_show_touchview_hyperlink = 0x7f0202b5;
    }
    public static final class id {
        /*
         * action_zoom_set, action_zoom_in, action_zoom_out and action_close_document are the ids the zoom,
         * zoom in, zoom out and full-screen actions register under (amlite's write_action_zoom, _zoom_in,
         * _zoom_out and _fullscreen).
         */
        public static final int action_cancel_activity = 0x7f080591;
        public static final int action_close_document = 0x7f0800af;
        public static final int action_find_toggle = 0x7f080595;
        public static final int action_finish = 0x7f080596;
        public static final int action_reset_style130_size = 0x7f08059a;
        public static final int action_reset_style33_size = 0x7f08059b;
        public static final int action_reset_zoom = 0x7f08059c;
        public static final int action_save_as = 0x7f08059d;
        public static final int action_send_file = 0x7f0805a0;
        public static final int action_share = 0x7f0805a1;
        public static final int action_stop_tts = 0x7f0805a3;
        public static final int action_style130_zoom = 0x7f0805a4;
        public static final int action_style33_zoom = 0x7f0805a5;
        public static final int action_viewer_preferences = 0x7f0805a6;
        public static final int action_zoom2 = 0x7f0805a7;
        public static final int action_zoom_in = 0x7f08009d;
        public static final int action_zoom_out = 0x7f08009e;
        public static final int action_zoom_set = 0x7f08009c;
        public static final int auto_close = 0x7f0805ae;
        public static final int comment_author = 0x7f0805bf;
        public static final int comment_date = 0x7f0805c1;
        public static final int comment_scroll = 0x7f0805c2;
        public static final int comment_text = 0x7f0805c3;
        public static final int execute = 0x7f0805e0;
        public static final int flow_scroll_view = 0x7f0805f4;
        public static final int formula_field = 0x7f0805f8;
        public static final int hide_comments = 0x7f0805fe;
        public static final int hyperlink_screen = 0x7f0805ff;
        public static final int page_content = 0x7f080629;
        public static final int page_overlay_top = 0x7f08062a;
        public static final int rightView = 0x7f080651;
        public static final int screenContainer = 0x7f080656;
        public static final int slideshow_controls = 0x7f080680;
        public static final int slideshow_ln_notepad_framecontainer = 0x7f080682;
        public static final int slideshow_ln_notepad_viewstub = 0x7f080683;
        public static final int slideshow_ln_pen_btn_0 = 0x7f080684;
        public static final int slideshow_ln_pen_btn_1 = 0x7f080685;
        public static final int slideshow_ln_pen_btn_2 = 0x7f080686;
        public static final int slideshow_ln_pen_btn_3 = 0x7f080687;
        public static final int slideshow_ln_pen_btn_4 = 0x7f080688;
        public static final int slideshow_ln_pen_btn_extra = 0x7f080689;
        public static final int slideshow_ln_pen_btn_undo = 0x7f08068a;
        public static final int slideshow_view = 0x7f08068d;
        public static final int tabbar_toggle = 0x7f080694;
        public static final int ttsLayout = 0x7f0806a2;
        public static final int view_stub_hyperlink = 0x7f0806a5;
    }
    public static final class layout {
        public static final int show_comment_container = 0x7f03008c;
    }
    public static final class string {
        public static final int MENU_VIEW_ZOOM = 0x7f0c0400;
        public static final int app_name = 0x7f0c016e;
        public static final int atf_no = 0x7f0c0427;
        public static final int atf_yes = 0x7f0c0428;
        public static final int calc_message_copy_to_clipboard = 0x7f0c042d;
        public static final int calc_message_export_failed = 0x7f0c042e;
        public static final int calc_message_export_success = 0x7f0c042f;
        public static final int calc_message_exporting_file = 0x7f0c0430;
        public static final int calc_message_printing_pdf = 0x7f0c0431;
        public static final int calc_message_recalc_finished = 0x7f0c0432;
        public static final int calc_message_recalc_stopped = 0x7f0c0433;
        public static final int calc_message_zoom_title = 0x7f0c0434;
        public static final int calc_msg_bad_formula = 0x7f0c0435;
        public static final int encrypted_file_save_msg = 0x7f0c045a;
        public static final int hidetabbar = 0x7f0c046d;
        public static final int msg_export_fail = 0x7f0c047d;
        public static final int msg_export_success = 0x7f0c047e;
        public static final int msg_print_error = 0x7f0c047f;
        public static final int msg_print_prepare = 0x7f0c0480;
        public static final int show_page = 0x7f0c049b;
        public static final int showtabbar = 0x7f0c049c;
        public static final int zoom_actualsize = 0x7f0c04b1;
    }
}
