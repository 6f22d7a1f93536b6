package com.lordedor.office;

public final class R {
    public static final class anim {
        public static final int panel_hide = 0x7f04000f;
        public static final int panel_show = 0x7f040010;
    }
    public static final class bool {
        public static final int lordedor_viewer_save_thumbnail = 0x7f0f000a;
        public static final int lordedor_viewer_use_drm = 0x7f0f000b;
        public static final int seltatec_show_about_menu = 0x7f0f000c;
        public static final int seltatec_support_bookmark = 0x7f0f000d;
        public static final int seltatec_support_rear_callback = 0x7f0f000e;
        public static final int seltatec_use_ics_actionbar = 0x7f0f000f;
        public static final int use_debug_mode = 0x7f0f0010;
    }
    public static final class id {
        public static final int about = 0x7f08058f;
        public static final int add_bookmark = 0x7f0805ab;
        public static final int back_handling_group = 0x7f0805af;
        public static final int bottom_panel = 0x7f0805b4;
        public static final int container = 0x7f0805c5;
        public static final int current_page = 0x7f0805c9;
        public static final int file_send = 0x7f0805e7;
        public static final int file_share = 0x7f0805e8;
        public static final int find_cancel_button = 0x7f0805e9;
        public static final int find_edittext = 0x7f0805ea;
        public static final int find_next = 0x7f0805ec;
        public static final int find_next_button = 0x7f0805ed;
        public static final int find_panel = 0x7f0805ee;
        public static final int find_prev = 0x7f0805ef;
        public static final int find_prev_button = 0x7f0805f0;
        public static final int lordedor_office_about_notice = 0x7f080604;
        public static final int lordedor_office_about_url = 0x7f080605;
        public static final int password_edittext = 0x7f08062d;
        public static final int preferences = 0x7f08063d;
        public static final int preview_done = 0x7f080641;
        public static final int properties = 0x7f08064b;
        public static final int save_as = 0x7f080655;
        public static final int seek_bar = 0x7f08066b;
        public static final int seltatec_collection = 0x7f08066c;
        public static final int seltatec_edit = 0x7f08066d;
        public static final int set_zoom = 0x7f08066f;
        public static final int sherlock_search = 0x7f080672;
        public static final int title = 0x7f08069e;
        public static final int top_panel = 0x7f0806a1;
        public static final int zoom_in = 0x7f0806ae;
        public static final int zoom_out = 0x7f0806b0;
    }
    public static final class layout {
        public static final int about = 0x7f030000;
        public static final int frame_layout = 0x7f030087;
        public static final int password_dialog = 0x7f030088;
    }
    public static final class menu {
        public static final int common_menu = 0x7f10001b;
    }
    public static final class raw {
        public static final int data = 0x7f070030;
        public static final int version = 0x7f070031;
    }
    public static final class string {
        public static final int DRM_CHECK_FAILED = 0x7f0c03fa;
        public static final int DRM_LICENSE_EXPIRED = 0x7f0c03fb;
        public static final int DRM_NOT_FOUND_AGENT = 0x7f0c03fc;
        public static final int DRM_OPEN_COUNT_EXCEEDED = 0x7f0c03fd;
        public static final int DRM_OPEN_EXCEPTION = 0x7f0c03fe;
        public static final int DRM_PRINT_COUNT_EXCEEDED = 0x7f0c03ff;
        public static final int MSG_ENTER_PASSWORD = 0x7f0c0401;
        public static final int MSG_FILE_ERROR_CORRUPT = 0x7f0c0402;
        public static final int MSG_FILE_ERROR_DEFONT = 0x7f0c0403;
        public static final int MSG_FILE_ERROR_HEAD = 0x7f0c0404;
        public static final int MSG_FILE_ERROR_NEED_PASSWORD = 0x7f0c0405;
        public static final int MSG_FILE_ERROR_NO_DOC = 0x7f0c0406;
        public static final int MSG_FILE_ERROR_OPEN = 0x7f0c0407;
        public static final int MSG_FILE_ERROR_TOO_BIG = 0x7f0c0408;
        public static final int MSG_FILE_ERROR_UNKNOWN = 0x7f0c0409;
        public static final int MSG_SAVE_AS_BUTTON = 0x7f0c040a;
        public static final int drm_license_key = 0x7f0c0456;
        public static final int file_send = 0x7f0c0462;
        public static final int find = 0x7f0c01fe;
        public static final int find_finished = 0x7f0c0466;
        public static final int find_not_found = 0x7f0c0467;
        public static final int home_about_this_app = 0x7f0c046e;
        public static final int init_fail = 0x7f0c0470;
        public static final int installing_appdata = 0x7f0c0472;
        public static final int lb_cancel = 0x7f0c0473;
        public static final int lb_ok = 0x7f0c0474;
        public static final int lordedor_office_viewer_bookmark = 0x7f0c0475;
        public static final int opening_file = 0x7f0c0484;
        public static final int progress_message_exporting = 0x7f0c048e;
        public static final int progress_message_ready_to_share = 0x7f0c048f;
        public static final int seltatec_cntx_library_name = 0x7f0c0494;
        public static final int seltatec_hnc_activity_listener = 0x7f0c0495;
        public static final int send_as_image = 0x7f0c0496;
        public static final int send_as_original_file = 0x7f0c0497;
        public static final int zoom = 0x7f0c01f4;
    }
    public static final class xml {
        public static final int preference = 0x7f060008;
    }
}
