package com.lordedor.pansy3d;

/** Resource ids (merged from the R$X.java files of this package). */
public final class R {

    /**
     * Animation resource ids. Each value is 0x7f for the app package, then type byte 0x04, then a
     * 16-bit entry index, so grow_up is entry 0 and show_slide_out_top is entry 14.
     */
    public static final class anim {
        public static final int grow_up = 0x7f040000;
        public static final int lordedor_viewer_bottom_panel = 0x7f040001;
        public static final int lordedor_viewer_panel_hide = 0x7f040002;
        public static final int lordedor_viewer_panel_show = 0x7f040003;
        public static final int lordedor_viewer_slide_down = 0x7f040004;
        public static final int lordedor_viewer_slide_up = 0x7f040005;
        public static final int lordedor_viewer_top_panel = 0x7f040006;
        public static final int show_slide_in_bottom = 0x7f040007;
        public static final int show_slide_in_left = 0x7f040008;
        public static final int show_slide_in_right = 0x7f040009;
        public static final int show_slide_in_top = 0x7f04000a;
        public static final int show_slide_out_bottom = 0x7f04000b;
        public static final int show_slide_out_left = 0x7f04000c;
        public static final int show_slide_out_right = 0x7f04000d;
        public static final int show_slide_out_top = 0x7f04000e;
    }

    /**
     * Array ids use type byte 0x0e. Fields are listed by name, not by index: calc_zoom_values is entry
     * 0 and back_key_entries is entry 7.
     */
    public static final class array {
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

    /**
     * Attribute ids, type byte 0x01. The R$styleable arrays hold these ids in ascending order, which
     * obtainStyledAttributes requires. Renumbering an attribute here without matching the resource
     * table breaks those lookups.
     */
    public static final class attr {
        public static final int animationDuration = 0x7f010000;
        public static final int closedHandle = 0x7f010003;
        public static final int horizontalSpacing = 0x7f01000e;
        public static final int layout_breakLine = 0x7f010010;
        public static final int layout_horizontalSpacing = 0x7f010011;
        public static final int mainBackground = 0x7f010004;
        public static final int nextButtonBackground = 0x7f010007;
        public static final int openedHandle = 0x7f010002;
        public static final int optionButtonBackground = 0x7f010008;
        public static final int optionPopupBackground = 0x7f01000c;
        public static final int optionPopupTextColor = 0x7f01000d;
        public static final int position = 0x7f010001;
        public static final int prevButtonBackground = 0x7f010006;
        public static final int textViewBackground = 0x7f010005;
        public static final int textViewColor = 0x7f01000a;
        public static final int textViewHintColor = 0x7f01000b;
        public static final int verticalSpacing = 0x7f01000f;
        public static final int visibleFindIcon = 0x7f010009;
    }

    /**
     * Boolean resource ids, type byte 0x0f. The id is fixed, but the value read with
     * Resources.getBoolean can differ by device configuration.
     */
    public static final class bool {
        public static final int build_config_enable_about = 0x7f0f0003;
        public static final int build_config_enable_actionbar = 0x7f0f0005;
        public static final int build_config_enable_add_bookmark = 0x7f0f0000;
        public static final int build_config_enable_debug_pref = 0x7f0f0002;
        public static final int build_config_enable_drm = 0x7f0f0004;
        public static final int build_config_enable_rearcallback = 0x7f0f0006;
        public static final int build_config_enable_tf_thumbnail = 0x7f0f0001;
        public static final int ga_autoActivityTracking = 0x7f0f0007;
        public static final int ga_reportUncaughtExceptions = 0x7f0f0008;
        public static final int isTablet = 0x7f0f0009;
    }

    /**
     * Identifier constants for views and menu items, used with calls such as findViewById and in menu
     * handling. Each value is a platform resource ID: 0x7f in the top byte marks a resource of this
     * application, and the next byte, 0x08 here, is the resource type shared by every field in the
     * class. Fields are sorted by name, not by value. As static final ints they are compile-time
     * constants, so the compiler copies them into every class that uses them. Changing a value without
     * recompiling those classes leaves them holding the old number. Because they are constants, they
     * can also serve as case labels in switch statements. Each value must match the compiled resource
     * table, and no two fields may share a value. Otherwise a lookup could return a view other than
     * the one named.
     */
    public static final class id {
        public static final int about_link = 0x7f0800c6;
        public static final int about_link_about = 0x7f0800c7;
        public static final int about_link_acknowledgement = 0x7f0800cc;
        public static final int about_link_extra = 0x7f08010d;
        public static final int about_link_help = 0x7f0800c8;
        public static final int about_link_privacy = 0x7f0800cb;
        public static final int about_link_separator_extra = 0x7f08010c;
        public static final int about_link_support = 0x7f0800c9;
        public static final int about_link_terms = 0x7f0800ca;
        public static final int accept = 0x7f080181;
        public static final int account_settings_connected_list = 0x7f08014a;
        public static final int account_settings_progress = 0x7f08014b;
        public static final int account_settings_service_list = 0x7f08014c;
        public static final int activate_desc = 0x7f080112;
        public static final int activate_later = 0x7f080114;
        public static final int activate_now = 0x7f080113;
        public static final int activation_btn_activate = 0x7f080111;
        public static final int activation_img = 0x7f080110;
        public static final int activity_detail_web_viewer_layout = 0x7f080116;
        public static final int activity_detail_web_viewer_path = 0x7f080115;
        public static final int add_to_collection_main_cancel = 0x7f080118;
        public static final int add_to_collection_main_content = 0x7f080117;
        public static final int add_to_collection_main_ok = 0x7f080119;
        /**
         * The generic names top, left, right and bottom hold the four lowest values in the class,
         * 0x7f080000 to 0x7f080003, even though they sort far apart by name.
         */
        public static final int bottom = 0x7f080001;
        public static final int browse_fragment = 0x7f080184;
        public static final int browse_fragment_container = 0x7f080183;
        public static final int btn_choose = 0x7f080182;
        public static final int btn_dialog_4_buttons_left_1 = 0x7f08016a;
        public static final int btn_dialog_4_buttons_left_2 = 0x7f08016b;
        public static final int btn_dialog_4_buttons_left_3 = 0x7f08016c;
        public static final int btn_dialog_4_buttons_left_4 = 0x7f08016d;
        public static final int btn_save_as_cancel = 0x7f0801cf;
        public static final int btn_save_as_ok = 0x7f0801d0;
        public static final int bullet_about = 0x7f080104;
        public static final int bullet_acknowledgement = 0x7f080109;
        public static final int bullet_help = 0x7f080105;
        public static final int bullet_privacy = 0x7f080108;
        public static final int bullet_support = 0x7f080106;
        public static final int bullet_terms = 0x7f080107;
        public static final int calc_act_copy_to_clipboard = 0x7f08008c;
        public static final int calc_act_freeze_panes = 0x7f08008d;
        public static final int calc_act_scroll_view = 0x7f080086;
        public static final int calc_act_shared_cell = 0x7f080089;
        public static final int calc_act_shared_shape = 0x7f08008b;
        public static final int calc_act_shared_sheet = 0x7f08008a;
        public static final int calc_act_show_hide_all_comments = 0x7f08008e;
        public static final int calc_act_update_preferences = 0x7f080085;
        public static final int calc_act_zoom_in = 0x7f080087;
        public static final int calc_act_zoom_out = 0x7f080088;
        public static final int calc_actionbar = 0x7f080126;
        public static final int calc_actionbar_dropdown_title = 0x7f08011a;
        public static final int calc_actionbar_spinner_main = 0x7f08011b;
        public static final int calc_actionbar_subtitle = 0x7f08011d;
        public static final int calc_actionbar_title = 0x7f08011c;
        public static final int calc_actionmode_copy = 0x7f080267;
        public static final int calc_actionmode_freeze = 0x7f080269;
        public static final int calc_actionmode_share = 0x7f080268;
        public static final int calc_auto_filter_listview = 0x7f08011e;
        public static final int calc_bottom_panel = 0x7f08012b;
        public static final int calc_control_keyboard = 0x7f08011f;
        public static final int calc_finder = 0x7f08012c;
        public static final int calc_label_preview = 0x7f080121;
        public static final int calc_main_view = 0x7f080129;
        public static final int calc_main_view_panel = 0x7f080127;
        public static final int calc_menu_about = 0x7f080279;
        public static final int calc_menu_calc_print = 0x7f08027b;
        public static final int calc_menu_file = 0x7f08026e;
        public static final int calc_menu_find = 0x7f08026b;
        public static final int calc_menu_find_group = 0x7f080272;
        public static final int calc_menu_find_next = 0x7f08026c;
        public static final int calc_menu_full_screen = 0x7f080277;
        public static final int calc_menu_goto = 0x7f080273;
        public static final int calc_menu_integrated_send = 0x7f08026a;
        public static final int calc_menu_kitkat_calc_print = 0x7f08027c;
        public static final int calc_menu_preferences = 0x7f080278;
        public static final int calc_menu_print = 0x7f08027a;
        public static final int calc_menu_prop = 0x7f080271;
        public static final int calc_menu_save = 0x7f08026f;
        public static final int calc_menu_send = 0x7f080270;
        public static final int calc_menu_sheet = 0x7f080274;
        public static final int calc_menu_sheet_hide_unhide = 0x7f080276;
        public static final int calc_menu_unfreeze = 0x7f08026d;
        public static final int calc_menu_zoom = 0x7f080275;
        public static final int calc_panel_ad = 0x7f08012d;
        public static final int calc_spin_charset = 0x7f080120;
        public static final int calc_surface_cover = 0x7f08012a;
        public static final int calc_tab_container = 0x7f080128;
        /**
         * The calc_ui_print_range_* ids have values distinct from the ui_print_range_* and
         * show_ui_print_range_* ids with matching suffixes. A lookup with one group's id finds no view
         * tagged with another group's id, so each screen must use the ids of its own group.
         */
        public static final int calc_ui_print_range_all = 0x7f080123;
        public static final int calc_ui_print_range_current = 0x7f080124;
        public static final int calc_ui_print_range_group = 0x7f080122;
        public static final int calc_window = 0x7f080125;
        public static final int card_list_item_collection_color_list = 0x7f080132;
        public static final int card_list_item_divider = 0x7f080131;
        public static final int card_list_item_favorite = 0x7f080136;
        public static final int card_list_item_file_desc = 0x7f080130;
        public static final int card_list_item_file_icon = 0x7f08012e;
        public static final int card_list_item_file_name = 0x7f08012f;
        public static final int card_list_item_selection = 0x7f080137;
        public static final int card_list_item_source_icon = 0x7f080135;
        public static final int card_list_item_thumbnail = 0x7f080133;
        public static final int card_list_item_thumbnail_progress = 0x7f080134;
        public static final int checkbox = 0x7f080138;
        public static final int choose_folder_btn = 0x7f08013b;
        public static final int choose_folder_desc = 0x7f080139;
        public static final int choose_folder_desc_divider = 0x7f08013a;
        public static final int choose_folder_divider = 0x7f08013c;
        public static final int choose_folder_list = 0x7f08013d;
        public static final int choose_folder_list_empty = 0x7f08013e;
        public static final int cloud_item_action = 0x7f080147;
        public static final int cloud_item_divider_horizontal = 0x7f080149;
        public static final int cloud_item_divider_vertical = 0x7f080148;
        public static final int cloud_item_title = 0x7f080146;
        public static final int cloud_list_item_description = 0x7f080152;
        public static final int cloud_list_item_divider_vertical = 0x7f080154;
        public static final int cloud_list_item_favorite = 0x7f08014e;
        public static final int cloud_list_item_favorite_container = 0x7f08014d;
        public static final int cloud_list_item_more = 0x7f080155;
        public static final int cloud_list_item_source = 0x7f080153;
        public static final int cloud_list_item_thumbnail = 0x7f080150;
        public static final int cloud_list_item_thumbnail_start_margin = 0x7f08014f;
        public static final int cloud_list_item_title = 0x7f080151;
        public static final int collection_doc_spinner_color = 0x7f080156;
        public static final int collection_doc_spinner_name = 0x7f080157;
        public static final int collection_list_item_checkbox = 0x7f08015d;
        public static final int collection_list_item_colorbox = 0x7f080159;
        public static final int collection_list_item_count = 0x7f08015c;
        public static final int collection_list_item_desc = 0x7f08015b;
        public static final int collection_list_item_icon = 0x7f080158;
        public static final int collection_list_item_name = 0x7f08015a;
        public static final int colorchooser_color_item_color = 0x7f08015e;
        public static final int common_action_preview_attach = 0x7f0800cd;
        public static final int common_dummy_view = 0x7f0800da;
        public static final int content_gridview_desc = 0x7f080161;
        public static final int content_gridview_empty = 0x7f080160;
        public static final int content_gridview_grid = 0x7f08015f;
        public static final int decline = 0x7f080180;
        public static final int default_list_item_desc = 0x7f080168;
        public static final int default_list_item_icon = 0x7f080166;
        public static final int default_list_item_title = 0x7f080167;
        public static final int dialog_web_viewer_container_title = 0x7f08016f;
        public static final int dialog_web_viewer_container_view = 0x7f080172;
        public static final int dialog_web_viewer_layout = 0x7f08016e;
        public static final int dialog_web_viewer_webview = 0x7f080173;
        public static final int drawer_layout = 0x7f080176;
        public static final int edit_collection_color_gridview = 0x7f080179;
        public static final int empty_add_service = 0x7f080165;
        public static final int empty_image = 0x7f080141;
        public static final int empty_label = 0x7f080142;
        public static final int empty_message = 0x7f080140;
        public static final int empty_message_default = 0x7f080162;
        public static final int empty_message_nodata = 0x7f080164;
        public static final int empty_progress = 0x7f08013f;
        public static final int empty_retry = 0x7f080163;
        public static final int enablePriveMode = 0x7f0801d7;
        public static final int enter_text = 0x7f08017b;
        public static final int enter_text_layout = 0x7f08017a;
        public static final int err_ok_button = 0x7f08017e;
        public static final int err_oom_kill_button = 0x7f0801b6;
        public static final int err_oom_ok_button = 0x7f0801b5;
        public static final int eula_content = 0x7f08017f;
        public static final int extensions_radio_group = 0x7f0801c8;
        public static final int field_input = 0x7f080175;
        public static final int file_extension = 0x7f08017c;
        public static final int file_name_container = 0x7f0801c9;
        public static final int file_name_enter_text = 0x7f0801ca;
        public static final int file_name_label = 0x7f0801c6;
        public static final int file_save_to_container = 0x7f0801cc;
        public static final int file_save_to_label = 0x7f0801cd;
        public static final int file_type_container = 0x7f0801cb;
        public static final int file_type_label = 0x7f0801c7;
        public static final int fileprop_key = 0x7f080185;
        public static final int fileprop_value = 0x7f080186;
        public static final int find_password_btn = 0x7f080188;
        public static final int find_password_text = 0x7f080187;
        public static final int findview_buttons = 0x7f0800d0;
        public static final int findview_find_textview = 0x7f0800ce;
        public static final int findview_message = 0x7f0800d5;
        public static final int findview_next_btn = 0x7f0800d4;
        public static final int findview_option_1 = 0x7f0800d6;
        public static final int findview_option_2 = 0x7f0800d7;
        public static final int findview_option_btn = 0x7f0800d1;
        public static final int findview_prev_btn = 0x7f0800d3;
        public static final int findview_replace_btn = 0x7f0800d2;
        public static final int findview_replace_textview = 0x7f0800cf;
        public static final int fr_detail_web_viewer_loading = 0x7f08018a;
        public static final int fr_detail_web_viewer_webview = 0x7f080189;
        public static final int lordedor_viewer = 0x7f08018c;
        public static final int lordedor_viewer_bottom_panel = 0x7f080194;
        public static final int lordedor_viewer_button_find_finish = 0x7f08018e;
        public static final int lordedor_viewer_button_find_next = 0x7f080191;
        public static final int lordedor_viewer_button_find_prev = 0x7f080190;
        public static final int lordedor_viewer_current_page = 0x7f080195;
        public static final int lordedor_viewer_edit_find = 0x7f08018f;
        public static final int lordedor_viewer_find_panel = 0x7f08018d;
        public static final int lordedor_viewer_frame = 0x7f08018b;
        public static final int lordedor_viewer_menu_about = 0x7f08028b;
        public static final int lordedor_viewer_menu_add_bookmark = 0x7f080287;
        public static final int lordedor_viewer_menu_content_attachment = 0x7f080283;
        public static final int lordedor_viewer_menu_find = 0x7f080286;
        public static final int lordedor_viewer_menu_preference = 0x7f080289;
        public static final int lordedor_viewer_menu_properties = 0x7f08028a;
        public static final int lordedor_viewer_menu_save_as = 0x7f080288;
        public static final int lordedor_viewer_menu_search = 0x7f080280;
        public static final int lordedor_viewer_menu_search_next = 0x7f080282;
        public static final int lordedor_viewer_menu_search_prev = 0x7f080281;
        public static final int lordedor_viewer_menu_send = 0x7f08027f;
        public static final int lordedor_viewer_menu_zoom = 0x7f080285;
        public static final int lordedor_viewer_menu_zoom_in = 0x7f08027e;
        public static final int lordedor_viewer_menu_zoom_out = 0x7f08027d;
        public static final int lordedor_viewer_password_dialog_edit = 0x7f080198;
        public static final int lordedor_viewer_seekbar = 0x7f080196;
        public static final int lordedor_viewer_title_bar = 0x7f080193;
        public static final int lordedor_viewer_top_panel = 0x7f080192;
        public static final int hyperlink_text_edit = 0x7f08019a;
        public static final int hyperlink_text_label = 0x7f080199;
        public static final int hyperlink_url_label = 0x7f08019b;
        public static final int hyperlink_url_text = 0x7f08019c;
        public static final int id_msg_dialog_4buttons = 0x7f080169;
        public static final int img_progress = 0x7f080204;
        public static final int img_sync = 0x7f080203;
        public static final int install_state_text = 0x7f0801be;
        public static final int intro_btn_signin = 0x7f08019f;
        public static final int intro_btn_signup = 0x7f08019e;
        public static final int intro_btn_try_offline = 0x7f0801a0;
        public static final int intro_img = 0x7f08019d;
        public static final int label_additional = 0x7f080197;
        public static final int label_copyright = 0x7f08010e;
        public static final int label_err_msg = 0x7f08017d;
        public static final int label_input_msg = 0x7f080174;
        public static final int label_oom_err_msg = 0x7f0801b4;
        public static final int label_product = 0x7f080100;
        public static final int label_serial = 0x7f080102;
        public static final int label_version = 0x7f080101;
        public static final int layout_content = 0x7f080177;
        public static final int layout_menu = 0x7f080178;
        public static final int left = 0x7f080002;
        public static final int license_text = 0x7f0801bf;
        public static final int links = 0x7f080103;
        public static final int links_extra = 0x7f08010b;
        public static final int links_extra_table = 0x7f08010a;
        public static final int list_item_desc = 0x7f080145;
        public static final int list_item_icon = 0x7f080143;
        public static final int list_item_title = 0x7f080144;
        public static final int list_title_seperator_title = 0x7f0801a1;
        public static final int listview_item_id = 0x7f0800e3;
        public static final int listview_item_viewholder = 0x7f0800e4;
        public static final int listview_item_viewmode = 0x7f0800e5;
        public static final int main_content = 0x7f08010f;
        public static final int menu_about = 0x7f0800fd;
        public static final int menu_account_info = 0x7f0800ff;
        public static final int menu_add_to_collection = 0x7f0800ef;
        public static final int menu_copy = 0x7f0800f3;
        public static final int menu_create_collection = 0x7f0800f1;
        public static final int menu_default_group = 0x7f080284;
        public static final int menu_delete = 0x7f0800f7;
        public static final int menu_delete_from_collection = 0x7f0800f0;
        public static final int menu_download = 0x7f0800f9;
        public static final int menu_extra_action_1 = 0x7f0800d8;
        public static final int menu_extra_action_2 = 0x7f0800d9;
        public static final int menu_filterby_fileformat = 0x7f08028e;
        public static final int menu_filterby_service = 0x7f08028d;
        public static final int menu_find = 0x7f08028f;
        public static final int menu_find_next = 0x7f080291;
        public static final int menu_find_prev = 0x7f080290;
        public static final int menu_group_sort = 0x7f08028c;
        public static final int menu_help = 0x7f0800fc;
        public static final int menu_manage_collection = 0x7f0800fe;
        public static final int menu_move = 0x7f0800f4;
        public static final int menu_newfolder = 0x7f0800e9;
        public static final int menu_preference = 0x7f0800fa;
        public static final int menu_refresh = 0x7f0800e8;
        public static final int menu_rename = 0x7f0800f2;
        public static final int menu_search = 0x7f0800e6;
        public static final int menu_send = 0x7f0800f5;
        public static final int menu_share_link = 0x7f0800f6;
        public static final int menu_sort = 0x7f0800ea;
        public static final int menu_sort_date = 0x7f0800ec;
        public static final int menu_sort_name = 0x7f0800eb;
        public static final int menu_sort_size = 0x7f0800ed;
        public static final int menu_sort_type = 0x7f0800ee;
        public static final int menu_update = 0x7f0800fb;
        public static final int menu_upload = 0x7f0800f8;
        public static final int menu_viewmode = 0x7f0800e7;
        public static final int meta_content_defail_collection = 0x7f0801ab;
        public static final int meta_content_detail_collection_item_icon = 0x7f0801ac;
        public static final int meta_content_detail_collection_item_icon_color = 0x7f0801ad;
        public static final int meta_content_detail_collection_item_text = 0x7f0801ae;
        public static final int meta_content_detail_file_created = 0x7f0801a8;
        public static final int meta_content_detail_file_icon = 0x7f0801a2;
        public static final int meta_content_detail_file_modified = 0x7f0801a7;
        public static final int meta_content_detail_file_path = 0x7f0801aa;
        public static final int meta_content_detail_file_size = 0x7f0801a9;
        public static final int meta_content_detail_open = 0x7f0801a6;
        public static final int meta_content_detail_source_icon = 0x7f0801a4;
        public static final int meta_content_detail_thumbnail = 0x7f0801a5;
        public static final int meta_content_detail_title = 0x7f0801a3;
        public static final int more_info = 0x7f080206;
        public static final int name = 0x7f0801b1;
        public static final int notepad_action_delete = 0x7f08007a;
        public static final int notepad_action_delete_all = 0x7f08007b;
        public static final int notepad_action_done = 0x7f08007d;
        public static final int notepad_action_exit = 0x7f08007c;
        public static final int notepad_action_fill_color = 0x7f08007e;
        public static final int notepad_action_highlighter = 0x7f080078;
        public static final int notepad_action_line_color = 0x7f080079;
        public static final int notepad_action_pen = 0x7f080076;
        public static final int notepad_action_signpen = 0x7f080077;
        public static final int notepad_action_switch_input_mode = 0x7f080075;
        public static final int notepad_color = 0x7f0801f1;
        public static final int notepad_eraser = 0x7f0801f2;
        public static final int notepad_eraser_all = 0x7f0801f3;
        public static final int notepad_exit = 0x7f0801f4;
        public static final int notepad_highlighter = 0x7f0801f0;
        public static final int notepad_pen = 0x7f0801ee;
        public static final int notepad_signpen = 0x7f0801ef;
        public static final int oauth_dlg_progress_container = 0x7f0801b0;
        public static final int oauth_dlg_webview = 0x7f0801af;
        public static final int pref_account_widget_btn = 0x7f0801b7;
        /**
         * progress_bar, progressbar, progressbar1 and progressbar2 are four separate ids with
         * different values, and none of them can stand in for another.
         */
        public static final int progress_bar = 0x7f0801c0;
        public static final int progress_icon = 0x7f0801e5;
        public static final int progress_text = 0x7f0801e6;
        /**
         * progressbar and progresstext, at 0x7f0801b2 and 0x7f0801b3, are separate from
         * progressbar1/progresstext1 and progressbar2/progresstext2, which sit at 0x7f08025d to
         * 0x7f080260.
         */
        public static final int progressbar = 0x7f0801b2;
        public static final int progressbar1 = 0x7f08025d;
        public static final int progressbar2 = 0x7f08025f;
        public static final int progresstext = 0x7f0801b3;
        public static final int progresstext1 = 0x7f08025e;
        public static final int progresstext2 = 0x7f080260;
        public static final int promotion_close = 0x7f0801c1;
        public static final int promotion_upgrade = 0x7f0801c2;
        public static final int resolve_list_item_icon = 0x7f0801c3;
        public static final int resolve_list_item_text1 = 0x7f0801c4;
        public static final int resolve_list_item_text2 = 0x7f0801c5;
        public static final int right = 0x7f080003;
        public static final int save_as_sdcard_btn = 0x7f0801ce;
        public static final int screenshare_client_passwd_check = 0x7f0801d6;
        public static final int screenshare_client_passwd_text = 0x7f0801d5;
        public static final int screenshare_connect_wifi_msg = 0x7f0801d1;
        public static final int screenshare_menu_list = 0x7f0801d2;
        public static final int screenshare_passwd_check = 0x7f0801d4;
        public static final int screenshare_passwd_text = 0x7f0801d3;
        public static final int screenshare_room_text = 0x7f0801d8;
        public static final int scribble_actionbar = 0x7f0801d9;
        public static final int scribble_main_pad = 0x7f0801da;
        public static final int scribblepad_action_delete = 0x7f0800e1;
        public static final int scribblepad_action_done = 0x7f0800dc;
        public static final int scribblepad_action_exit = 0x7f0800dd;
        public static final int scribblepad_action_fill_color = 0x7f0800df;
        public static final int scribblepad_action_format = 0x7f0800de;
        public static final int scribblepad_action_fullscreen = 0x7f0800db;
        public static final int scribblepad_action_line_color = 0x7f0800e0;
        public static final int scribblepad_action_switch_input_mode = 0x7f0800e2;
        public static final int select_recent_list_item_check = 0x7f0801db;
        public static final int share_images_quality_spinner = 0x7f0801dd;
        public static final int share_images_type_spinner = 0x7f0801dc;
        public static final int show_action_about = 0x7f080004;
        public static final int show_action_activation = 0x7f080005;
        public static final int show_action_copy = 0x7f08002f;
        public static final int show_action_find = 0x7f080024;
        public static final int show_action_find_next = 0x7f080080;
        public static final int show_action_find_prev = 0x7f08007f;
        public static final int show_action_findreplace = 0x7f080025;
        public static final int show_action_format_slide_background = 0x7f080016;
        public static final int show_action_google_print = 0x7f080018;
        public static final int show_action_iwss_client_mode = 0x7f080022;
        public static final int show_action_iwss_menu = 0x7f08001b;
        public static final int show_action_iwss_pen_curve = 0x7f08001d;
        public static final int show_action_iwss_pen_erase = 0x7f08001f;
        public static final int show_action_iwss_pen_line = 0x7f08001e;
        public static final int show_action_iwss_pen_scroll = 0x7f08001c;
        public static final int show_action_iwss_start = 0x7f080020;
        public static final int show_action_iwss_stop = 0x7f080021;
        public static final int show_action_open = 0x7f080006;
        public static final int show_action_page_scrolling = 0x7f080008;
        public static final int show_action_preferences = 0x7f080007;
        public static final int show_action_print = 0x7f080017;
        public static final int show_action_properties = 0x7f080009;
        public static final int show_action_send = 0x7f08000a;
        public static final int show_action_share = 0x7f08002c;
        public static final int show_action_share_slide = 0x7f08002e;
        public static final int show_action_slideshow = 0x7f08000e;
        public static final int show_action_slideshow_dual = 0x7f080014;
        public static final int show_action_slideshow_exit = 0x7f080012;
        public static final int show_action_slideshow_menu = 0x7f08001a;
        public static final int show_action_slideshow_next = 0x7f080011;
        public static final int show_action_slideshow_note = 0x7f080013;
        public static final int show_action_slideshow_pen = 0x7f080019;
        public static final int show_action_slideshow_play = 0x7f080010;
        public static final int show_action_slideshow_prev = 0x7f08000f;
        public static final int show_action_slideshow_razer = 0x7f080015;
        public static final int show_action_slideshow_share_option = 0x7f080023;
        public static final int show_action_switch_flow_mode = 0x7f080026;
        public static final int show_action_switch_flow_mode_options_menu = 0x7f080027;
        public static final int show_action_text_copy = 0x7f080030;
        public static final int show_action_text_move_caret = 0x7f08002b;
        public static final int show_action_text_select = 0x7f080028;
        public static final int show_action_text_select_all = 0x7f080029;
        public static final int show_action_text_select_word = 0x7f08002a;
        public static final int show_action_text_share = 0x7f08002d;
        public static final int show_action_text_to_speech = 0x7f08000b;
        public static final int show_action_view_note = 0x7f08000c;
        public static final int show_action_view_slide_list = 0x7f08000d;
        public static final int show_comment_author = 0x7f0801de;
        public static final int show_comment_content = 0x7f0801e1;
        public static final int show_comment_content_scroller = 0x7f0801e0;
        public static final int show_comment_date = 0x7f0801df;
        public static final int show_control_find = 0x7f08006f;
        /**
         * Each *_stub id here has a different value from the id without the suffix, for example
         * 0x7f08006e against 0x7f08006f. Looking up one value does not find a view tagged with the
         * other.
         */
        public static final int show_control_find_stub = 0x7f08006e;
        public static final int show_drawable_dualview = 0x7f080049;
        public static final int show_drawable_native_slide_view = 0x7f080041;
        public static final int show_drawer = 0x7f080057;
        public static final int show_drawerContent = 0x7f080059;
        public static final int show_drawerHandle = 0x7f080058;
        public static final int show_externalobject_view = 0x7f08005d;
        public static final int show_hyperlink_view = 0x7f08005c;
        public static final int show_insert_slide_button_image = 0x7f080055;
        public static final int show_layout_slide_button_image = 0x7f080056;
        public static final int show_menu_about = 0x7f080298;
        public static final int show_menu_file = 0x7f080292;
        public static final int show_menu_file_properties = 0x7f080295;
        public static final int show_menu_file_save_to = 0x7f080293;
        public static final int show_menu_file_send = 0x7f080294;
        public static final int show_menu_note = 0x7f080296;
        public static final int show_menu_preferences = 0x7f080297;
        public static final int show_note_content = 0x7f0801e3;
        public static final int show_note_ok = 0x7f0801e4;
        public static final int show_slides_handler_button = 0x7f080054;
        public static final int show_slideshow_menu_button = 0x7f080042;
        public static final int show_slideshow_share_option_client_button = 0x7f08006d;
        public static final int show_slideshow_share_option_server_button = 0x7f08006c;
        public static final int show_ui_ad_container = 0x7f0801e2;
        public static final int show_ui_directdraw_panel = 0x7f080037;
        public static final int show_ui_flow = 0x7f08003d;
        public static final int show_ui_flow_scroller = 0x7f08003e;
        public static final int show_ui_flowview = 0x7f08003c;
        public static final int show_ui_flowview_screen = 0x7f08004a;
        public static final int show_ui_frame_background = 0x7f080082;
        public static final int show_ui_front_board = 0x7f080039;
        public static final int show_ui_front_board_content = 0x7f08003b;
        public static final int show_ui_front_board_content_stub = 0x7f080060;
        public static final int show_ui_front_board_title = 0x7f08003a;
        public static final int show_ui_inlinetext = 0x7f080034;
        public static final int show_ui_inlinetextflow = 0x7f080035;
        public static final int show_ui_main = 0x7f080031;
        public static final int show_ui_print_range_all = 0x7f080065;
        public static final int show_ui_print_range_current = 0x7f080066;
        public static final int show_ui_print_range_from_text = 0x7f080068;
        public static final int show_ui_print_range_from_to = 0x7f080067;
        public static final int show_ui_print_range_group = 0x7f080064;
        public static final int show_ui_print_range_to_text = 0x7f080069;
        public static final int show_ui_screen = 0x7f080032;
        public static final int show_ui_screen_background = 0x7f080081;
        public static final int show_ui_screen_scroller = 0x7f080036;
        public static final int show_ui_screen_share_client_view = 0x7f08006a;
        public static final int show_ui_screen_share_client_view_stub = 0x7f08006b;
        public static final int show_ui_scrollchild = 0x7f080033;
        public static final int show_ui_slide = 0x7f08004d;
        public static final int show_ui_slide_noteview = 0x7f080083;
        public static final int show_ui_slide_noteview_layout = 0x7f080084;
        public static final int show_ui_slide_show = 0x7f080043;
        public static final int show_ui_slide_show_note = 0x7f080048;
        public static final int show_ui_slide_show_note_next = 0x7f080047;
        public static final int show_ui_slide_show_note_play = 0x7f080046;
        public static final int show_ui_slide_show_note_prev = 0x7f080045;
        public static final int show_ui_slide_show_note_scroll_view = 0x7f080044;
        public static final int show_ui_slide_show_slidesview = 0x7f08004b;
        public static final int show_ui_slide_show_slidesview_scroller = 0x7f08004c;
        public static final int show_ui_slide_slideshow_dialog = 0x7f080070;
        public static final int show_ui_slide_slideshow_dialog_frombeginning_radiobutton = 0x7f080072;
        public static final int show_ui_slide_slideshow_dialog_fromcurrent_radiobutton = 0x7f080073;
        public static final int show_ui_slide_slideshow_dialog_presenter_mode_switch = 0x7f080074;
        public static final int show_ui_slide_slideshow_dialog_radiobutton_group = 0x7f080071;
        public static final int show_ui_slideshow = 0x7f08005e;
        public static final int show_ui_slideshow_controls = 0x7f080040;
        public static final int show_ui_slideshow_controls_stub = 0x7f080061;
        public static final int show_ui_slideshow_notepad_controls = 0x7f080062;
        public static final int show_ui_slideshow_notepad_controls_stub = 0x7f080063;
        public static final int show_ui_slideshow_screen = 0x7f08005a;
        public static final int show_ui_slideshow_screen_stub = 0x7f08005b;
        public static final int show_ui_slideshow_stub = 0x7f08005f;
        public static final int show_ui_slidesview = 0x7f08003f;
        public static final int show_ui_slidesview_frame = 0x7f080052;
        public static final int show_ui_slidesview_main = 0x7f080051;
        public static final int show_ui_slidesview_scroller = 0x7f080053;
        public static final int show_ui_slidesview_shadow = 0x7f08004e;
        public static final int show_ui_slidesview_shadow_right = 0x7f08004f;
        public static final int show_ui_slidesview_shadow_top = 0x7f080050;
        public static final int show_ui_zoom_controls = 0x7f080038;
        public static final int side_account = 0x7f0801f7;
        public static final int side_menu_coach_content = 0x7f0801f8;
        public static final int side_menu_item_container = 0x7f0801f9;
        public static final int side_menu_item_divider = 0x7f0801fa;
        public static final int side_menu_item_expand = 0x7f0801fd;
        public static final int side_menu_item_icon = 0x7f0801fb;
        public static final int side_menu_item_title = 0x7f0801fc;
        public static final int side_menu_listview = 0x7f0801f5;
        public static final int side_menu_sub_item_collection_count = 0x7f080202;
        public static final int side_menu_sub_item_container = 0x7f0801fe;
        public static final int side_menu_sub_item_divider = 0x7f0801ff;
        public static final int side_menu_sub_item_icon = 0x7f080200;
        public static final int side_menu_sub_item_title = 0x7f080201;
        public static final int side_menu_syncbar = 0x7f0801f6;
        public static final int signin_btn_find_password = 0x7f08020d;
        public static final int signin_btn_policy = 0x7f08020e;
        public static final int signin_btn_signin = 0x7f08020b;
        public static final int signin_btn_signup = 0x7f08020c;
        public static final int signin_facebook = 0x7f080212;
        public static final int signin_google = 0x7f080213;
        public static final int signin_input_id = 0x7f080209;
        public static final int signin_input_password = 0x7f08020a;
        public static final int signin_other_account_container = 0x7f080210;
        public static final int signin_other_account_title = 0x7f080211;
        public static final int signin_seltatec = 0x7f080214;
        public static final int signin_seltatec_bottom_padding = 0x7f08020f;
        public static final int signin_seltatec_container = 0x7f080207;
        public static final int signin_top_logo = 0x7f080208;
        public static final int slideshow_exit = 0x7f0801ed;
        public static final int slideshow_next = 0x7f0801e8;
        public static final int slideshow_note = 0x7f0801e9;
        public static final int slideshow_pen = 0x7f0801ea;
        public static final int slideshow_presenter = 0x7f0801ec;
        public static final int slideshow_prev = 0x7f0801e7;
        public static final int slideshow_razer = 0x7f0801eb;
        public static final int sr_gridview = 0x7f080224;
        public static final int sr_title = 0x7f080221;
        public static final int startup_wizard_collection = 0x7f08021a;
        public static final int startup_wizard_complate = 0x7f08021c;
        public static final int startup_wizard_complate_container = 0x7f08021b;
        public static final int startup_wizard_content = 0x7f080216;
        public static final int startup_wizard_desc = 0x7f080215;
        public static final int startup_wizard_next = 0x7f080219;
        public static final int startup_wizard_skip = 0x7f080218;
        public static final int startup_wizard_skipnext_container = 0x7f080217;
        public static final int stat_icon = 0x7f08021d;
        public static final int stat_progressbar = 0x7f080220;
        public static final int stat_rate = 0x7f08021e;
        public static final int stat_title = 0x7f08021f;
        public static final int sync_all_client_to_server = 0x7f080222;
        public static final int sync_all_server_to_client = 0x7f080223;
        /**
         * The name keeps its mixed case, with a capital S, and references must use it exactly as
         * written. Java field names are case-sensitive, so sync_client_to_server would not resolve.
         */
        public static final int sync_client_to_Server = 0x7f080225;
        public static final int sync_message = 0x7f080205;
        /**
         * The mixed case with a capital C is part of the name, as with sync_client_to_Server.
         */
        public static final int sync_server_to_Client = 0x7f080226;
        public static final int tfp_all_pages_btn = 0x7f08023b;
        public static final int tfp_annot_tools = 0x7f080252;
        public static final int tfp_arrow_down_btn = 0x7f080235;
        public static final int tfp_background = 0x7f080227;
        public static final int tfp_btn_annot_close = 0x7f08022e;
        public static final int tfp_btn_down = 0x7f080251;
        public static final int tfp_btn_draw_arrow = 0x7f08022b;
        public static final int tfp_btn_draw_freehand = 0x7f08022c;
        public static final int tfp_btn_draw_line = 0x7f08022a;
        public static final int tfp_btn_draw_oval = 0x7f080229;
        public static final int tfp_btn_draw_rectangle = 0x7f080228;
        public static final int tfp_btn_draw_textbox = 0x7f08022d;
        public static final int tfp_btn_left = 0x7f08024c;
        public static final int tfp_btn_right = 0x7f08024d;
        public static final int tfp_btn_search_close = 0x7f080259;
        public static final int tfp_btn_search_list = 0x7f080258;
        public static final int tfp_btn_search_next = 0x7f080256;
        public static final int tfp_btn_search_prev = 0x7f080255;
        public static final int tfp_btn_speak_now = 0x7f080254;
        public static final int tfp_btn_up = 0x7f080250;
        public static final int tfp_current_page_btn = 0x7f08023c;
        public static final int tfp_details = 0x7f080232;
        public static final int tfp_edit_search = 0x7f080253;
        public static final int tfp_gallery_land = 0x7f080245;
        public static final int tfp_gallery_port = 0x7f08024e;
        public static final int tfp_icon = 0x7f08022f;
        public static final int tfp_land_thumb_background_shadow = 0x7f08024b;
        public static final int tfp_menu_about = 0x7f0802b5;
        public static final int tfp_menu_about_viewer = 0x7f0802b6;
        public static final int tfp_menu_bookmarks = 0x7f0802b3;
        public static final int tfp_menu_cancel = 0x7f08029b;
        public static final int tfp_menu_color = 0x7f080299;
        public static final int tfp_menu_comments = 0x7f0802a3;
        public static final int tfp_menu_continuous_view = 0x7f0802ad;
        public static final int tfp_menu_draw_arrow = 0x7f0802a0;
        public static final int tfp_menu_draw_freehand = 0x7f0802a1;
        public static final int tfp_menu_draw_line = 0x7f08029f;
        public static final int tfp_menu_draw_oval = 0x7f08029e;
        public static final int tfp_menu_draw_rectangle = 0x7f08029d;
        public static final int tfp_menu_draw_textbox = 0x7f0802a2;
        public static final int tfp_menu_edit = 0x7f08029c;
        public static final int tfp_menu_go_to_page = 0x7f0802b2;
        public static final int tfp_menu_horz_page_scrolling = 0x7f0802ae;
        public static final int tfp_menu_layout = 0x7f0802ac;
        public static final int tfp_menu_page_view = 0x7f0802b0;
        public static final int tfp_menu_print = 0x7f0802b4;
        public static final int tfp_menu_properties = 0x7f0802aa;
        public static final int tfp_menu_reading_view = 0x7f0802b1;
        public static final int tfp_menu_save = 0x7f0802a6;
        public static final int tfp_menu_save_as = 0x7f0802a7;
        public static final int tfp_menu_save_to_local_folder = 0x7f0802a9;
        public static final int tfp_menu_save_to_seltatec_online = 0x7f0802a8;
        public static final int tfp_menu_search = 0x7f0802a5;
        public static final int tfp_menu_send = 0x7f0802a4;
        public static final int tfp_menu_thickness = 0x7f08029a;
        public static final int tfp_menu_vert_page_scrolling = 0x7f0802af;
        public static final int tfp_menu_zoom = 0x7f0802ab;
        public static final int tfp_name = 0x7f080230;
        public static final int tfp_page_edit = 0x7f080237;
        public static final int tfp_page_from_btn = 0x7f08023d;
        public static final int tfp_page_from_edit = 0x7f08023e;
        public static final int tfp_page_label = 0x7f080236;
        public static final int tfp_page_to_edit = 0x7f080240;
        public static final int tfp_page_to_text = 0x7f08023f;
        public static final int tfp_password_edit = 0x7f080242;
        public static final int tfp_password_label = 0x7f080241;
        public static final int tfp_port_thumb_background_shadow = 0x7f08024f;
        public static final int tfp_render_view = 0x7f08024a;
        public static final int tfp_search_bar_phone = 0x7f080243;
        public static final int tfp_search_bar_tablet_land = 0x7f080248;
        public static final int tfp_search_bar_tablet_port = 0x7f080244;
        public static final int tfp_search_list_tablet_land = 0x7f080249;
        public static final int tfp_search_list_tablet_port = 0x7f080246;
        public static final int tfp_search_tablet_land = 0x7f080247;
        public static final int tfp_size_edit = 0x7f080234;
        public static final int tfp_size_label = 0x7f080233;
        public static final int tfp_status_progress = 0x7f080238;
        public static final int tfp_status_subtitle = 0x7f08023a;
        public static final int tfp_status_title = 0x7f080239;
        public static final int tfp_title = 0x7f080231;
        public static final int tfp_view_spacer = 0x7f080257;
        public static final int top = 0x7f080000;
        public static final int tts_play = 0x7f08025b;
        public static final int tts_progress = 0x7f08025a;
        public static final int tts_stop = 0x7f08025c;
        /**
         * ui_print_range_* has values from 0x7f0801b8 to 0x7f0801bd, distinct from the calc_ and show_
         * prefixed ids with the same suffixes.
         */
        public static final int ui_print_range_all = 0x7f0801b9;
        public static final int ui_print_range_current = 0x7f0801ba;
        public static final int ui_print_range_from_text = 0x7f0801bc;
        public static final int ui_print_range_from_to = 0x7f0801bb;
        public static final int ui_print_range_group = 0x7f0801b8;
        public static final int ui_print_range_to_text = 0x7f0801bd;
        public static final int web_viewer_button = 0x7f080171;
        public static final int web_viewer_title = 0x7f080170;
        public static final int write_action_actionbar_go_view = 0x7f0800a7;
        public static final int write_action_copy = 0x7f0800b4;
        public static final int write_action_display_mode = 0x7f0800b1;
        public static final int write_action_find = 0x7f0800a1;
        public static final int write_action_find_definition = 0x7f0800b3;
        public static final int write_action_find_next = 0x7f0800a3;
        public static final int write_action_find_previous = 0x7f0800a2;
        public static final int write_action_fullscreen = 0x7f0800af;
        public static final int write_action_goto_begin = 0x7f080098;
        public static final int write_action_goto_end = 0x7f080099;
        public static final int write_action_goto_next = 0x7f08009b;
        public static final int write_action_goto_previous = 0x7f08009a;
        public static final int write_action_open = 0x7f080097;
        public static final int write_action_optionmenu_go_view = 0x7f0800a8;
        public static final int write_action_print = 0x7f0800b5;
        public static final int write_action_save = 0x7f080091;
        public static final int write_action_save_as = 0x7f080093;
        public static final int write_action_save_as_pdf = 0x7f080094;
        public static final int write_action_save_by_home = 0x7f080095;
        public static final int write_action_save_in_options_menu = 0x7f080092;
        /**
         * write_action_* values do not follow name order. For example, write_action_save is 0x7f080091
         * but write_action_open is 0x7f080097. Code must not compare or range-check these ids on the
         * assumption that name order gives value order.
         */
        public static final int write_action_save_to = 0x7f080096;
        public static final int write_action_send = 0x7f0800ab;
        public static final int write_action_show_about_activity = 0x7f0800a9;
        public static final int write_action_show_find_dialog = 0x7f0800a4;
        public static final int write_action_show_find_replace_dialog = 0x7f0800a6;
        public static final int write_action_show_preferences_activity = 0x7f0800ac;
        public static final int write_action_show_print_dialog = 0x7f0800b2;
        public static final int write_action_show_properties_activity = 0x7f0800aa;
        public static final int write_action_show_replace_dialog = 0x7f0800a5;
        public static final int write_action_show_save_to_activity = 0x7f0800ae;
        public static final int write_action_show_zoom_dialog = 0x7f0800a0;
        public static final int write_action_texttospeech = 0x7f0800b0;
        public static final int write_action_update_preferences = 0x7f0800ad;
        public static final int write_action_zoom = 0x7f08009c;
        public static final int write_action_zoom_fit_to_display = 0x7f08009f;
        public static final int write_action_zoom_in = 0x7f08009d;
        public static final int write_action_zoom_out = 0x7f08009e;
        public static final int write_actionmode_copy = 0x7f0802b7;
        public static final int write_actionmode_share = 0x7f0802b8;
        public static final int write_attach = 0x7f0800c2;
        public static final int write_control_container = 0x7f0800b7;
        public static final int write_control_container_forImage = 0x7f0800b8;
        public static final int write_control_find = 0x7f0800bc;
        public static final int write_control_find_stub = 0x7f0800bb;
        public static final int write_control_fullscreen = 0x7f0800c0;
        /**
         * The write_control_goto_* and write_control_fullscreen_btn ids, 0x7f080261 to 0x7f080265, are
         * separate from write_control_goto (0x7f0800be) and write_control_fullscreen (0x7f0800c0).
         */
        public static final int write_control_fullscreen_btn = 0x7f080261;
        public static final int write_control_fullscreen_stub = 0x7f0800bf;
        public static final int write_control_goto = 0x7f0800be;
        public static final int write_control_goto_begin = 0x7f080262;
        public static final int write_control_goto_end = 0x7f080265;
        public static final int write_control_goto_next = 0x7f080264;
        public static final int write_control_goto_previous = 0x7f080263;
        public static final int write_control_goto_stub = 0x7f0800bd;
        public static final int write_control_rootview = 0x7f0800b6;
        public static final int write_control_thumbnail = 0x7f0800c1;
        public static final int write_control_zoom = 0x7f0800ba;
        public static final int write_control_zoom_stub = 0x7f0800b9;
        public static final int write_extended_menu_find = 0x7f0802ba;
        public static final int write_extended_menu_find_next = 0x7f0802bc;
        public static final int write_extended_menu_find_prev = 0x7f0802bb;
        public static final int write_extended_menu_send = 0x7f0802b9;
        public static final int write_kitkat_print = 0x7f0800c5;
        public static final int write_menu_file = 0x7f08008f;
        public static final int write_menu_find = 0x7f080090;
        public static final int write_password_dialog_password = 0x7f080266;
        public static final int write_text_to_speech_start_button = 0x7f0800c3;
        public static final int write_text_to_speech_stop_button = 0x7f0800c4;
    }

    /**
     * Integer resource ids, type byte 0x0b, read with Resources.getInteger. Entries run from 0 to 31
     * with no gaps. For example, cloud_account_column_count is 0x7f0b001f: package 0x7f, type 0x0b,
     * entry 0x1f = 31.
     */
    public static final class integer {
        public static final int actionbar_itemlabel_textsize = 0x7f0b000e;
        public static final int actionbar_title_text_align = 0x7f0b000d;
        public static final int actionbar_title_text_color = 0x7f0b000c;
        public static final int actionbar_title_text_size = 0x7f0b000a;
        public static final int actionbar_title_text_style = 0x7f0b000b;
        public static final int calc_extended_zoom_default = 0x7f0b0003;
        public static final int calc_header_color_background = 0x7f0b0004;
        public static final int calc_header_color_line = 0x7f0b0008;
        public static final int calc_header_color_selection = 0x7f0b0005;
        public static final int calc_header_color_selection_alpha = 0x7f0b0006;
        public static final int calc_header_color_text = 0x7f0b0007;
        public static final int calc_zoom_default = 0x7f0b0002;
        public static final int caption_name_size = 0x7f0b0017;
        public static final int caption_text_color = 0x7f0b0018;
        /**
         * The number read for this id may depend on the device configuration, while the id stays the
         * same.
         */
        public static final int card_view_column_count = 0x7f0b001e;
        public static final int cloud_account_column_count = 0x7f0b001f;
        public static final int color_chooser_button_text_color = 0x7f0b0019;
        public static final int disable_text_color = 0x7f0b0016;
        public static final int enable_text_color = 0x7f0b0015;
        public static final int item_text_size = 0x7f0b0014;
        public static final int kpopup_arrow_color = 0x7f0b0013;
        public static final int kpopup_background_color = 0x7f0b0012;
        public static final int kpopup_border_color = 0x7f0b0011;
        public static final int max_length = 0x7f0b0009;
        public static final int max_sendchooser_columns = 0x7f0b000f;
        public static final int show_comment_content_label_text_style = 0x7f0b0000;
        public static final int show_comment_content_text_style = 0x7f0b0001;
        public static final int spopup_seperate_height = 0x7f0b001b;
        public static final int spopup_tab_name_seperate_height = 0x7f0b001c;
        public static final int spopup_text_item_text_size = 0x7f0b001d;
        public static final int standard_color_chooser_col_num = 0x7f0b001a;
        public static final int tficocontextmenu_text_size = 0x7f0b0010;
    }

    /**
     * Interpolator ids, type byte 0x05. accelerate is the only entry, index 0.
     */
    public static final class interpolator {
        public static final int accelerate = 0x7f050000;
    }

    /**
     * Layout resource ids, type byte 0x03, for use with setContentView or LayoutInflater.inflate. Here
     * the entry index follows name order: about is 0x7f030000, about_dialog is 0x7f030001, and
     * write_viewer is 0x7f03007f (entry 127), so there are 128 layouts. Adding or removing a layout
     * whose name sorts earlier shifts every later index. These numbers therefore match one build only
     * and must not be persisted or compared across builds. Being static final ints, they are copied
     * into referencing classes at compile time, so a changed value needs those classes rebuilt too.
     */
    public static final class layout {
        public static final int about = 0x7f030000;
        public static final int about_dialog = 0x7f030001;
        public static final int activation = 0x7f030002;
        public static final int activation_main = 0x7f030003;
        public static final int activity_detail_web_viewer = 0x7f030004;
        public static final int add_to_collection_main = 0x7f030005;
        public static final int calc_actionbar_dropdown_view = 0x7f030006;
        public static final int calc_actionbar_main_view = 0x7f030007;
        public static final int calc_autofilter_popupview = 0x7f030008;
        public static final int calc_bottom_panel = 0x7f030009;
        public static final int calc_enc_preview = 0x7f03000a;
        public static final int calc_print_range = 0x7f03000b;
        public static final int calc_viewer_layout = 0x7f03000c;
        public static final int card_list_item = 0x7f03000d;
        public static final int checkbox = 0x7f03000e;
        public static final int choose_folder = 0x7f03000f;
        /**
         * Names are ordered as strings, so a name that extends another follows it directly:
         * choose_folder (0x0f), then choose_folder_list_empty (0x10), then choose_folder_list_item
         * (0x11).
         */
        public static final int choose_folder_list_empty = 0x7f030010;
        public static final int choose_folder_list_item = 0x7f030011;
        public static final int cloud_account_item = 0x7f030012;
        public static final int cloud_account_settings = 0x7f030013;
        public static final int cloud_list_item = 0x7f030014;
        public static final int collection_colorlist_item = 0x7f030015;
        public static final int collection_doc_spinner = 0x7f030016;
        public static final int collection_list_item = 0x7f030017;
        public static final int colorchooser_color_item = 0x7f030018;
        public static final int content_cardview = 0x7f030019;
        public static final int content_gridview = 0x7f03001a;
        public static final int content_list_empty = 0x7f03001b;
        public static final int content_listview = 0x7f03001c;
        public static final int default_list_item = 0x7f03001d;
        public static final int dialog_4_buttons = 0x7f03001e;
        public static final int dialog_web_viewer = 0x7f03001f;
        public static final int divider_horizontal = 0x7f030020;
        public static final int divider_vertical = 0x7f030021;
        public static final int divider_vertical_margin = 0x7f030022;
        public static final int dlg_input = 0x7f030023;
        public static final int drive_content = 0x7f030024;
        public static final int edit_collection = 0x7f030025;
        public static final int enter_text = 0x7f030026;
        public static final int error_activity = 0x7f030027;
        public static final int eula_main = 0x7f030028;
        public static final int filechooser_cloud_main = 0x7f030029;
        public static final int filechooser_main = 0x7f03002a;
        public static final int fileprop_item = 0x7f03002b;
        public static final int find_password = 0x7f03002c;
        public static final int fr_detail_web_viewer = 0x7f03002d;
        public static final int lordedor_viewer = 0x7f03002e;
        public static final int lordedor_viewer_about = 0x7f03002f;
        public static final int lordedor_viewer_actionbar = 0x7f030030;
        public static final int lordedor_viewer_password_dialog = 0x7f030031;
        public static final int hyperlink_dialog = 0x7f030032;
        public static final int intro = 0x7f030033;
        public static final int list_loading_footer = 0x7f030034;
        public static final int list_title_seperator = 0x7f030035;
        public static final int local_file_list_item = 0x7f030036;
        /**
         * main is 0x7f030037, entry 55. It sorts after local_file_list_item and before
         * meta_content_detail.
         */
        public static final int main = 0x7f030037;
        public static final int meta_content_detail = 0x7f030038;
        public static final int meta_content_detail_collection_item = 0x7f030039;
        public static final int oauth_dlg = 0x7f03003a;
        public static final int one_line_progress = 0x7f03003b;
        public static final int out_of_memory_activity = 0x7f03003c;
        public static final int pref_account_widget = 0x7f03003d;
        public static final int print_range_show = 0x7f03003e;
        public static final int progress_dialog = 0x7f03003f;
        public static final int promotion = 0x7f030040;
        public static final int resolve_list_item = 0x7f030041;
        public static final int save_as_dialog = 0x7f030042;
        public static final int save_as_main = 0x7f030043;
        public static final int screenshare_connect_wifi = 0x7f030044;
        public static final int screenshare_menu = 0x7f030045;
        public static final int screenshare_password_input = 0x7f030046;
        /**
         * screenshare_password_input_client (0x47) follows screenshare_password_input (0x46) for the
         * same prefix reason.
         */
        public static final int screenshare_password_input_client = 0x7f030047;
        public static final int screenshare_private_mode_setup = 0x7f030048;
        public static final int screenshare_set_room = 0x7f030049;
        public static final int scribblepad_layout = 0x7f03004a;
        public static final int select_recent_list_item_text = 0x7f03004b;
        public static final int share_images_options = 0x7f03004c;
        public static final int show_layout_comment = 0x7f03004d;
        public static final int show_layout_finder = 0x7f03004e;
        public static final int show_layout_flow = 0x7f03004f;
        public static final int show_layout_frontboard_content = 0x7f030050;
        public static final int show_layout_main = 0x7f030051;
        public static final int show_layout_note_viewer = 0x7f030052;
        public static final int show_layout_progress_board = 0x7f030053;
        public static final int show_layout_slideshow = 0x7f030054;
        public static final int show_layout_slideshow_client = 0x7f030055;
        public static final int show_layout_slideshow_controls = 0x7f030056;
        public static final int show_layout_slideshow_controls_content = 0x7f030057;
        public static final int show_layout_slideshow_dialog = 0x7f030058;
        public static final int show_layout_slideshow_notepad_controls = 0x7f030059;
        public static final int show_layout_slideshow_notepad_toolbar_content = 0x7f03005a;
        public static final int show_layout_slideshow_screen = 0x7f03005b;
        public static final int show_print_range = 0x7f03005c;
        public static final int show_viewer_layout = 0x7f03005d;
        public static final int side_menu = 0x7f03005e;
        public static final int side_menu_account = 0x7f03005f;
        public static final int side_menu_coach = 0x7f030060;
        public static final int side_menu_item = 0x7f030061;
        public static final int side_menu_sub_item = 0x7f030062;
        public static final int side_menu_sync = 0x7f030063;
        public static final int signin = 0x7f030064;
        public static final int startup_wizard = 0x7f030065;
        public static final int stat_updater_notification = 0x7f030066;
        public static final int syncresult_content = 0x7f030067;
        public static final int syncresult_item = 0x7f030068;
        public static final int tfp_annot_tools = 0x7f030069;
        public static final int tfp_bookmark_row = 0x7f03006a;
        public static final int tfp_bookmarks = 0x7f03006b;
        public static final int tfp_comment_row = 0x7f03006c;
        public static final int tfp_comments = 0x7f03006d;
        public static final int tfp_font_size = 0x7f03006e;
        public static final int tfp_go_to_page = 0x7f03006f;
        public static final int tfp_list_status = 0x7f030070;
        public static final int tfp_page_range = 0x7f030071;
        public static final int tfp_password = 0x7f030072;
        public static final int tfp_render = 0x7f030073;
        public static final int tfp_search = 0x7f030074;
        public static final int tfp_search_bar = 0x7f030075;
        /**
         * tts (0x76) comes before two_line_progress (0x77) because the third character 's' sorts
         * before 'o'? No: the second character 't' sorts before 'w', which decides the order.
         */
        public static final int tts = 0x7f030076;
        public static final int two_line_progress = 0x7f030077;
        public static final int write_control_fullscreen = 0x7f030078;
        public static final int write_control_goto = 0x7f030079;
        public static final int write_control_zoom = 0x7f03007a;
        public static final int write_finder_view = 0x7f03007b;
        public static final int write_fullscreen_controls = 0x7f03007c;
        public static final int write_hd_goto_controls = 0x7f03007d;
        public static final int write_password_dialog = 0x7f03007e;
        /**
         * This is the highest layout entry, 0x7f = 127. A new layout whose name sorts after
         * write_viewer would take 0x7f030080 without shifting the others.
         */
        public static final int write_viewer = 0x7f03007f;
    }

    /**
     * Menu ids, type byte 0x10, for use with MenuInflater.inflate. Entries 0 to 25 follow name order,
     * so calc_actionmode is 0x7f100000 and write_extended_viewer is 0x7f100019 (25). Names ending in
     * _item sort right after their base name: menu_cloud is 3 and menu_cloud_item is 4.
     */
    public static final class menu {
        public static final int calc_actionmode = 0x7f100000;
        public static final int calc_extended_viewer_menu = 0x7f100001;
        public static final int calc_viewer_menu = 0x7f100002;
        public static final int menu_cloud = 0x7f100003;
        public static final int menu_cloud_item = 0x7f100004;
        public static final int menu_collection_docs = 0x7f100005;
        public static final int menu_collection_docs_item = 0x7f100006;
        public static final int menu_collection_list = 0x7f100007;
        public static final int menu_collection_manage = 0x7f100008;
        public static final int menu_collection_manage_item = 0x7f100009;
        public static final int menu_default = 0x7f10000a;
        public static final int menu_favorite = 0x7f10000b;
        public static final int menu_favorite_item = 0x7f10000c;
        public static final int menu_lordedor_office = 0x7f10000d;
        public static final int menu_local = 0x7f10000e;
        public static final int menu_local_item = 0x7f10000f;
        public static final int menu_recent = 0x7f100010;
        public static final int menu_recent_item = 0x7f100011;
        public static final int menu_scribble_pad = 0x7f100012;
        public static final int show_menu_actionmode = 0x7f100013;
        public static final int show_menu_find = 0x7f100014;
        public static final int show_menu_flowview_actionmode = 0x7f100015;
        public static final int show_menu_options = 0x7f100016;
        public static final int tfp_menu = 0x7f100017;
        public static final int write_actionmode = 0x7f100018;
        public static final int write_extended_viewer = 0x7f100019;
    }

    /**
     * Raw resource ids, type byte 0x07. A raw resource is an unprocessed file read as a byte stream,
     * for example with Resources.openRawResource. Entries 0 to 47 follow name order, so each _fs name
     * sits one below its _vs partner: appear_fs is 0x02 and appear_vs is 0x03.
     */
    public static final class raw {
        public static final int appear_back_fs = 0x7f070000;
        public static final int appear_back_vs = 0x7f070001;
        public static final int appear_fs = 0x7f070002;
        public static final int appear_vs = 0x7f070003;
        public static final int basic_fs = 0x7f070004;
        public static final int basic_vs = 0x7f070005;
        public static final int blank_docx = 0x7f070006;
        public static final int blank_ppt = 0x7f070007;
        public static final int blank_xls = 0x7f070008;
        public static final int clockwise_fs = 0x7f070009;
        public static final int clockwise_vs = 0x7f07000a;
        public static final int colorchange_fs = 0x7f07000b;
        public static final int colorchange_vs = 0x7f07000c;
        public static final int counterclockwise_fs = 0x7f07000d;
        public static final int counterclockwise_vs = 0x7f07000e;
        public static final int cross_fs = 0x7f07000f;
        public static final int cross_vs = 0x7f070010;
        public static final int diagram_fs = 0x7f070011;
        public static final int diagram_vs = 0x7f070012;
        public static final int divide_fs = 0x7f070013;
        public static final int divide_vs = 0x7f070014;
        /**
         * eula is entry 21 and sits between paired names, so every pair after it starts one index
         * later. Adding any raw file shifts all later indices.
         */
        public static final int eula = 0x7f070015;
        public static final int hancomviewer_enginedata = 0x7f070016;
        public static final int hancomviewer_timestamp = 0x7f070017;
        public static final int hive_fs = 0x7f070018;
        public static final int hive_vs = 0x7f070019;
        public static final int linepattern_fs = 0x7f07001a;
        public static final int linepattern_vs = 0x7f07001b;
        public static final int panel_fs = 0x7f07001c;
        public static final int panel_vs = 0x7f07001d;
        public static final int ripple_fs = 0x7f07001e;
        public static final int ripple_vs = 0x7f07001f;
        public static final int rolling_fs = 0x7f070020;
        public static final int rolling_vs = 0x7f070021;
        public static final int shred_fs = 0x7f070022;
        public static final int shred_vs = 0x7f070023;
        public static final int transition_fs = 0x7f070024;
        public static final int transition_vs = 0x7f070025;
        public static final int twist_fs = 0x7f070026;
        public static final int twist_vs = 0x7f070027;
        public static final int vclockwise_fs = 0x7f070028;
        public static final int vclockwise_vs = 0x7f070029;
        public static final int wave_fs = 0x7f07002a;
        public static final int wave_vs = 0x7f07002b;
        public static final int whirlpool_fs = 0x7f07002c;
        public static final int whirlpool_vs = 0x7f07002d;
        public static final int wipeout_fs = 0x7f07002e;
        public static final int wipeout_vs = 0x7f07002f;
    }

    /**
     * Style ids, type byte 0x0d, 49 entries from 0x00 to 0x30. Unlike layouts, entry order here does
     * not follow field order: ShowTheme is entry 0 and ActionBar is entry 0x27 (39). A field's
     * position in this list says nothing about its id.
     */
    public static final class style {
        public static final int ActionBar = 0x7f0d0027;
        public static final int ActionBarWidget = 0x7f0d0022;
        public static final int ActionBar_Login = 0x7f0d0029;
        public static final int ActionBar_Login_TitleTextStyle = 0x7f0d002a;
        public static final int ActionBar_OverFlow = 0x7f0d0028;
        public static final int CalcTheme = 0x7f0d0001;
        public static final int CheckBox_Favorite = 0x7f0d002b;
        public static final int CheckBox_Favorite_Grid = 0x7f0d002c;
        public static final int CommonActionMode = 0x7f0d0011;
        public static final int CommonActionMode_Text = 0x7f0d0012;
        public static final int DefaultActionBar = 0x7f0d001b;
        public static final int DefaultActionBar_TitleTextStyle = 0x7f0d001c;
        public static final int DriveTheme = 0x7f0d0021;
        public static final int DriveTheme_Dialog = 0x7f0d0025;
        public static final int DriveTheme_Login = 0x7f0d0023;
        public static final int DriveTheme_NoActionBar = 0x7f0d0026;
        public static final int DriveTheme_NoDisplay = 0x7f0d0024;
        public static final int FinderView = 0x7f0d0013;
        public static final int InstallDexDialog = 0x7f0d0014;
        public static final int MetaView_FileProp_Category = 0x7f0d002e;
        public static final int MetaView_FileProp_Desc = 0x7f0d0030;
        public static final int MetaView_FileProp_Title = 0x7f0d002f;
        public static final int SelectableItem = 0x7f0d002d;
        public static final int ShowTheme = 0x7f0d0000;
        public static final int TFCommonTheme = 0x7f0d0009;
        public static final int TFDefaultTheme = 0x7f0d0015;
        public static final int TFDefaultTheme_Dialog = 0x7f0d0016;
        public static final int TFDefaultTheme_Dialog_NoTitleBar = 0x7f0d0017;
        public static final int TFDefaultTheme_NoActionBar = 0x7f0d001a;
        public static final int TFDefaultTheme_NoBackground = 0x7f0d0018;
        public static final int TFDefaultTheme_NoDisplay = 0x7f0d0019;
        public static final int TFDefaultTheme_Viewer = 0x7f0d001d;
        public static final int TFDefaultTheme_Viewer_NoOverlay = 0x7f0d001e;
        public static final int TextAppearance_Small_Link = 0x7f0d000a;
        public static final int TextAppearance_Small_Link_Bold = 0x7f0d000b;
        public static final int TextAppearance_Small_Link_Bold_Secondary = 0x7f0d000c;
        public static final int Theme_HWP = 0x7f0d0003;
        public static final int Theme_PDFDroidICS = 0x7f0d0004;
        public static final int Theme_PDFDroidICS_Viewer = 0x7f0d0005;
        public static final int Theme_ProTitleBar = 0x7f0d0007;
        public static final int TitleBackgroundStyle = 0x7f0d0006;
        public static final int TitleTextStyle = 0x7f0d0008;
        public static final int ViewerActionBar = 0x7f0d001f;
        public static final int ViewerActionBar_Overlay = 0x7f0d0020;
        /**
         * Fields starting with a lower-case letter (about_*, calc_*) are listed after all upper-case
         * ones because listing is by character code. Their ids (0x0d to 0x10, and 0x02) are unrelated
         * to that position.
         */
        public static final int about_label_copyright_style = 0x7f0d000e;
        public static final int about_label_style = 0x7f0d000d;
        public static final int about_link_style = 0x7f0d000f;
        public static final int about_lint_bullet_style = 0x7f0d0010;
        public static final int calc_Theme_NoBackground = 0x7f0d0002;
    }

    /**
     * Each int[] holds attribute ids in ascending order, as obtainStyledAttributes expects. Each int
     * constant is an index into the TypedArray for the matching array. For example,
     * FinderView_optionPopupBackground = 8 because FinderView[8] is R.attr.optionPopupBackground
     * (0x7f01000c). Reordering an array without renumbering its index constants reads the wrong
     * attribute.
     */
    public static final class styleable {
        public static final int FinderView_mainBackground = 0;
        public static final int FinderView_nextButtonBackground = 3;
        public static final int FinderView_optionButtonBackground = 4;
        public static final int FinderView_optionPopupBackground = 8;
        public static final int FinderView_optionPopupTextColor = 9;
        public static final int FinderView_prevButtonBackground = 2;
        public static final int FinderView_textViewBackground = 1;
        public static final int FinderView_textViewColor = 6;
        public static final int FinderView_textViewHintColor = 7;
        public static final int FinderView_visibleFindIcon = 5;
        public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_horizontalSpacing = 0;
        public static final int FlowLayout_verticalSpacing = 1;
        public static final int ShowSlidingDrawer_animationDuration = 0;
        public static final int ShowSlidingDrawer_closedHandle = 3;
        public static final int ShowSlidingDrawer_openedHandle = 2;
        public static final int ShowSlidingDrawer_position = 1;
        public static final int[] FinderView = {R.attr.mainBackground, R.attr.textViewBackground, R.attr.prevButtonBackground, R.attr.nextButtonBackground, R.attr.optionButtonBackground, R.attr.visibleFindIcon, R.attr.textViewColor, R.attr.textViewHintColor, R.attr.optionPopupBackground, R.attr.optionPopupTextColor};
        public static final int[] FlowLayout = {R.attr.horizontalSpacing, R.attr.verticalSpacing};
        public static final int[] FlowLayout_LayoutParams = {R.attr.layout_breakLine, R.attr.layout_horizontalSpacing};
        public static final int[] ShowSlidingDrawer = {R.attr.animationDuration, R.attr.position, R.attr.openedHandle, R.attr.closedHandle};
    }

    /**
     * XML resource ids, type byte 0x06, readable with Resources.getXml. There are eight entries, 0 to
     * 7, in name order.
     */
    public static final class xml {
        public static final int authenticator = 0x7f060000;
        public static final int pref_about_viewer = 0x7f060001;
        public static final int pref_manage_cache = 0x7f060002;
        public static final int preferences_cache_manager = 0x7f060003;
        public static final int preferences_drive = 0x7f060004;
        public static final int preferences_hwp_viewer = 0x7f060005;
        public static final int searchable = 0x7f060006;
        public static final int show_preferences = 0x7f060007;
    }
}
