package com.tf.thinkdroid.pdf.app;

/** Resource ids (merged from the R$X.java files of this package). */
public final class R {

    /**
     * Animation resource IDs. Each value packs package 0x7F, type 0x04 and an entry index: 2130968576
     * is 0x7F040000, entry 0, and show_slide_out_top is entry 14.
     */
    public static final class anim {
        public static final int grow_up = 2130968576;
        public static final int lordedor_viewer_bottom_panel = 2130968577;
        public static final int lordedor_viewer_panel_hide = 2130968578;
        public static final int lordedor_viewer_panel_show = 2130968579;
        public static final int lordedor_viewer_slide_down = 2130968580;
        public static final int lordedor_viewer_slide_up = 2130968581;
        public static final int lordedor_viewer_top_panel = 2130968582;
        public static final int show_slide_in_bottom = 2130968583;
        public static final int show_slide_in_left = 2130968584;
        public static final int show_slide_in_right = 2130968585;
        public static final int show_slide_in_top = 2130968586;
        public static final int show_slide_out_bottom = 2130968587;
        public static final int show_slide_out_left = 2130968588;
        public static final int show_slide_out_right = 2130968589;
        public static final int show_slide_out_top = 2130968590;
    }

    /**
     * Array resource IDs of type 0x0E, entries 0 to 9. Fields are listed by name, not by ID, so
     * calc_zoom_values is entry 0.
     */
    public static final class array {
        public static final int back_key_entries = 2131623943;
        public static final int calc_extended_zoom_values = 2131623937;
        public static final int calc_zoom_values = 2131623936;
        public static final int colorchooser_standard_color_value = 2131623945;
        public static final int filtering_fileformat_items = 2131623944;
        public static final int image_quality_items = 2131623942;
        public static final int image_share_types = 2131623941;
        public static final int send_items = 2131623939;
        public static final int send_items_without_pdf = 2131623940;
        public static final int write_display_modes = 2131623938;
    }

    /**
     * Attribute IDs of type 0x01, entries 0 to 17. R$styleable repeats these exact values in its
     * arrays, so a value changed here but not there breaks attribute lookups.
     */
    public static final class attr {
        public static final int animationDuration = 2130771968;
        public static final int closedHandle = 2130771971;
        public static final int horizontalSpacing = 2130771982;
        public static final int layout_breakLine = 2130771984;
        public static final int layout_horizontalSpacing = 2130771985;
        public static final int mainBackground = 2130771972;
        public static final int nextButtonBackground = 2130771975;
        public static final int openedHandle = 2130771970;
        public static final int optionButtonBackground = 2130771976;
        public static final int optionPopupBackground = 2130771980;
        public static final int optionPopupTextColor = 2130771981;
        public static final int position = 2130771969;
        public static final int prevButtonBackground = 2130771974;
        public static final int textViewBackground = 2130771973;
        public static final int textViewColor = 2130771978;
        public static final int textViewHintColor = 2130771979;
        public static final int verticalSpacing = 2130771983;
        public static final int visibleFindIcon = 2130771977;
    }

    /**
     * Boolean resource IDs of type 0x0F: 2131689472 is 0x7F0F0000. The true or false value lives in
     * the resources, not in these fields.
     */
    public static final class bool {
        public static final int build_config_enable_about = 2131689475;
        public static final int build_config_enable_actionbar = 2131689477;
        public static final int build_config_enable_add_bookmark = 2131689472;
        public static final int build_config_enable_debug_pref = 2131689474;
        public static final int build_config_enable_drm = 2131689476;
        public static final int build_config_enable_rearcallback = 2131689478;
        public static final int build_config_enable_tf_thumbnail = 2131689473;
        public static final int ga_autoActivityTracking = 2131689479;
        public static final int ga_reportUncaughtExceptions = 2131689480;
        public static final int isTablet = 2131689481;
    }

    /**
     * Holds only static int constants, so the implicit public constructor yields an object with no
     * state, and callers read the fields through the class. R$id is the binary name Java gives a
     * nested class id declared inside R, so a source reference to R.id.someName compiles to a
     * reference to this class name.
     */
    public static final class id
    {
        public static final int SearchBarOnLandscape = 0x7f08058d;
        public static final int SearchResultListOnLandscape = 0x7f08058e;
        public static final int about = 0x7f08058f;
        public static final int about_menu = 0x7f080590;
        public static final int annotate = 0x7f0805ac;
        public static final int annottools = 0x7f0805ad;
        public static final int bookmarks = 0x7f0805b2;
        public static final int collapseHorzButton = 0x7f0805b9;
        public static final int collapseVertButton = 0x7f0805ba;
        public static final int collection_screen_menu = 0x7f0805bb;
        public static final int collection_tab_menu = 0x7f0805bc;
        public static final int color_mode = 0x7f0806b1;
        public static final int colour_set = 0x7f0805bd;
        public static final int comments = 0x7f0805c4;
        public static final int copy_right = 0x7f0805c8;
        public static final int doc_bookmark = 0x7f0805d3;
        public static final int doc_recent = 0x7f0805d4;
        public static final int drawing_end = 0x7f0805d7;
        public static final int editText = 0x7f0805d8;
        public static final int editText1 = 0x7f0805d9;
        public static final int editText2 = 0x7f0805da;
        public static final int editText3 = 0x7f0805db;
        public static final int edit_properties = 0x7f0805dc;
        public static final int expandHorzButton = 0x7f0805e2;
        public static final int expandVertButton = 0x7f0805e3;
        public static final int goto_page = 0x7f0805fc;
        public static final int help_menu = 0x7f0805fd;
        public static final int menu_ellipse_drawing = 0x7f080609;
        public static final int menu_find_text = 0x7f08060a;
        public static final int menu_highlight_drawing = 0x7f08060e;
        public static final int menu_line_drawing = 0x7f080615;
        public static final int menu_square_drawing = 0x7f080618;
        public static final int menu_strike_out_drawing = 0x7f080619;
        public static final int menu_underline_drwaing = 0x7f08061d;
        public static final int message = 0x7f08061f;
        public static final int navigationBarSurroundings = 0x7f080620;
        public static final int overflow_menu = 0x7f080626;
        public static final int pdf_annottools = 0x7f08062f;
        public static final int primaryGallery = 0x7f080644;
        public static final int primaryGalleryContainer = 0x7f080645;
        public static final int print = 0x7f080646;
        public static final int progress = 0x7f08064a;
        public static final int read = 0x7f08064e;
        public static final int read_aloud = 0x7f0806b7;
        public static final int renderView = 0x7f08064f;
        public static final int repair_menu = 0x7f080650;
        public static final int rotate = 0x7f0806b2;
        public static final int rotate_180 = 0x7f0806b4;
        public static final int rotate_left = 0x7f0806b3;
        public static final int save = 0x7f080652;
        public static final int save_a_copy = 0x7f080653;
        public static final int save_a_copy_as = 0x7f080654;
        public static final int save_as = 0x7f080655;
        public static final int scrolling = 0x7f080657;
        public static final int scrolling_continuous = 0x7f080658;
        public static final int scrolling_horizontal = 0x7f080659;
        public static final int scrolling_vertical = 0x7f08065a;
        public static final int select_all = 0x7f0806b6;
        public static final int select_text = 0x7f0806b5;
        public static final int search_bar_find = 0x7f08065c;
        public static final int search_bar_text_find = 0x7f08065d;
        public static final int search_mobile_bars = 0x7f08065e;
        public static final int search_result_list = 0x7f08065f;
        public static final int searchbar = 0x7f080660;
        public static final int searchbar_button_back = 0x7f080661;
        public static final int searchbar_button_close = 0x7f080662;
        public static final int searchbar_button_next = 0x7f080663;
        public static final int searchbar_button_restart = 0x7f080664;
        public static final int searchbar_icononly = 0x7f080665;
        public static final int searchbar_icononly_key = 0x7f080666;
        public static final int searchbar_searchfield = 0x7f080667;
        public static final int searchbar_separator = 0x7f080668;
        public static final int secondaryGallery = 0x7f080669;
        public static final int secondaryGalleryContainer = 0x7f08066a;
        public static final int send = 0x7f08066e;
        public static final int settings = 0x7f080670;
        public static final int share_menu = 0x7f080671;
        public static final int srchResultCount = 0x7f08068f;
        public static final int srchResultMsg = 0x7f080690;
        public static final int srchResultProgress = 0x7f080691;
        public static final int terms_layout = 0x7f080695;
        public static final int tfFaceBook = 0x7f080698;
        public static final int tfTwitter = 0x7f080699;
        public static final int tfYouTube = 0x7f08069a;
        public static final int thick_set = 0x7f08069b;
        public static final int title = 0x7f08069e;
        public static final int toggle_editing = 0x7f0806a0;
        public static final int version = 0x7f0806a4;
    	/**
    	 * Every field here is a public static final int set from a literal, so it is a compile-time
    	 * constant. Other classes copy the number into their own bytecode when they are compiled. If a
    	 * value changes here, classes compiled earlier keep the old number until they are recompiled.
    	 */
    	public final static int about_link = 0x7f0800c6;
    	public final static int about_link_about = 0x7f0800c7;
    	/**
    	 * This value, 0x7f0800cc, is not the next one after about_link_about (0x7f0800c7). Neighbours
    	 * by name are not neighbours by value, so code must not find one id by adding an offset to
    	 * another.
    	 */
    	public final static int about_link_acknowledgement = 0x7f0800cc;
    	/**
    	 * about_link_extra (0x7f08010d) sits just above about_link_separator_extra (0x7f08010c). These
    	 * two follow each other in value even though they are apart in name order.
    	 */
    	public final static int about_link_extra = 0x7f08010d;
    	public final static int about_link_help = 0x7f0800c8;
    	public final static int about_link_privacy = 0x7f0800cb;
    	public final static int about_link_separator_extra = 0x7f08010c;
    	public final static int about_link_support = 0x7f0800c9;
    	public final static int about_link_terms = 0x7f0800ca;
    	public final static int accept = 0x7f080181;
    	public final static int account_settings_connected_list = 0x7f08014a;
    	public final static int account_settings_progress = 0x7f08014b;
    	public final static int account_settings_service_list = 0x7f08014c;
    	public final static int activate_desc = 0x7f080112;
    	public final static int activate_later = 0x7f080114;
    	public final static int activate_now = 0x7f080113;
    	public final static int activation_btn_activate = 0x7f080111;
    	public final static int activation_img = 0x7f080110;
    	public final static int activity_detail_web_viewer_layout = 0x7f080116;
    	public final static int activity_detail_web_viewer_path = 0x7f080115;
    	public final static int add_to_collection_main_cancel = 0x7f080118;
    	public final static int add_to_collection_main_content = 0x7f080117;
    	public final static int add_to_collection_main_ok = 0x7f080119;
    	/**
    	 * top, left, right and bottom hold the four lowest values, 0x7f080000 through 0x7f080003.
    	 * Ranges are not fixed by position, because top comes near the end of the list yet has the
    	 * smallest value.
    	 */
    	public final static int bottom = 0x7f080001;
    	public final static int browse_fragment = 0x7f080184;
    	public final static int browse_fragment_container = 0x7f080183;
    	public final static int btn_choose = 0x7f080182;
    	public final static int btn_dialog_4_buttons_left_1 = 0x7f08016a;
    	public final static int btn_dialog_4_buttons_left_2 = 0x7f08016b;
    	public final static int btn_dialog_4_buttons_left_3 = 0x7f08016c;
    	public final static int btn_dialog_4_buttons_left_4 = 0x7f08016d;
    	public final static int btn_save_as_cancel = 0x7f0801cf;
    	public final static int btn_save_as_ok = 0x7f0801d0;
    	public final static int bullet_about = 0x7f080104;
    	public final static int bullet_acknowledgement = 0x7f080109;
    	public final static int bullet_help = 0x7f080105;
    	public final static int bullet_privacy = 0x7f080108;
    	public final static int bullet_support = 0x7f080106;
    	public final static int bullet_terms = 0x7f080107;
    	public final static int calc_act_copy_to_clipboard = 0x7f08008c;
    	public final static int calc_act_freeze_panes = 0x7f08008d;
    	public final static int calc_act_scroll_view = 0x7f080086;
    	public final static int calc_act_shared_cell = 0x7f080089;
    	public final static int calc_act_shared_shape = 0x7f08008b;
    	public final static int calc_act_shared_sheet = 0x7f08008a;
    	public final static int calc_act_show_hide_all_comments = 0x7f08008e;
    	public final static int calc_act_update_preferences = 0x7f080085;
    	public final static int calc_act_zoom_in = 0x7f080087;
    	public final static int calc_act_zoom_out = 0x7f080088;
    	public final static int calc_actionbar = 0x7f080126;
    	public final static int calc_actionbar_dropdown_title = 0x7f08011a;
    	public final static int calc_actionbar_spinner_main = 0x7f08011b;
    	public final static int calc_actionbar_subtitle = 0x7f08011d;
    	public final static int calc_actionbar_title = 0x7f08011c;
    	public final static int calc_actionmode_copy = 0x7f080267;
    	public final static int calc_actionmode_freeze = 0x7f080269;
    	public final static int calc_actionmode_share = 0x7f080268;
    	public final static int calc_auto_filter_listview = 0x7f08011e;
    	public final static int calc_bottom_panel = 0x7f08012b;
    	public final static int calc_control_keyboard = 0x7f08011f;
    	public final static int calc_finder = 0x7f08012c;
    	public final static int calc_label_preview = 0x7f080121;
    	public final static int calc_main_view = 0x7f080129;
    	public final static int calc_main_view_panel = 0x7f080127;
    	public final static int calc_menu_about = 0x7f080279;
    	public final static int calc_menu_calc_print = 0x7f08027b;
    	public final static int calc_menu_file = 0x7f08026e;
    	public final static int calc_menu_find = 0x7f08026b;
    	public final static int calc_menu_find_group = 0x7f080272;
    	public final static int calc_menu_find_next = 0x7f08026c;
    	public final static int calc_menu_full_screen = 0x7f080277;
    	public final static int calc_menu_goto = 0x7f080273;
    	public final static int calc_menu_integrated_send = 0x7f08026a;
    	public final static int calc_menu_kitkat_calc_print = 0x7f08027c;
    	public final static int calc_menu_preferences = 0x7f080278;
    	public final static int calc_menu_print = 0x7f08027a;
    	public final static int calc_menu_prop = 0x7f080271;
    	public final static int calc_menu_save = 0x7f08026f;
    	public final static int calc_menu_send = 0x7f080270;
    	public final static int calc_menu_sheet = 0x7f080274;
    	public final static int calc_menu_sheet_hide_unhide = 0x7f080276;
    	public final static int calc_menu_unfreeze = 0x7f08026d;
    	public final static int calc_menu_zoom = 0x7f080275;
    	public final static int calc_panel_ad = 0x7f08012d;
    	public final static int calc_spin_charset = 0x7f080120;
    	public final static int calc_surface_cover = 0x7f08012a;
    	public final static int calc_tab_container = 0x7f080128;
    	/**
    	 * The calc_ui_print_range_* fields are separate constants from ui_print_range_* and
    	 * show_ui_print_range_*. For example, calc_ui_print_range_all is 0x7f080123,
    	 * show_ui_print_range_all is 0x7f080065 and ui_print_range_all is 0x7f0801b9, so a test
    	 * against one of them never matches the others.
    	 */
    	public final static int calc_ui_print_range_all = 0x7f080123;
    	public final static int calc_ui_print_range_current = 0x7f080124;
    	public final static int calc_ui_print_range_group = 0x7f080122;
    	public final static int calc_window = 0x7f080125;
    	public final static int card_list_item_collection_color_list = 0x7f080132;
    	public final static int card_list_item_divider = 0x7f080131;
    	public final static int card_list_item_favorite = 0x7f080136;
    	public final static int card_list_item_file_desc = 0x7f080130;
    	public final static int card_list_item_file_icon = 0x7f08012e;
    	public final static int card_list_item_file_name = 0x7f08012f;
    	public final static int card_list_item_selection = 0x7f080137;
    	public final static int card_list_item_source_icon = 0x7f080135;
    	public final static int card_list_item_thumbnail = 0x7f080133;
    	public final static int card_list_item_thumbnail_progress = 0x7f080134;
    	public final static int checkbox = 0x7f080138;
    	public final static int choose_folder_btn = 0x7f08013b;
    	public final static int choose_folder_desc = 0x7f080139;
    	public final static int choose_folder_desc_divider = 0x7f08013a;
    	public final static int choose_folder_divider = 0x7f08013c;
    	public final static int choose_folder_list = 0x7f08013d;
    	public final static int choose_folder_list_empty = 0x7f08013e;
    	public final static int cloud_item_action = 0x7f080147;
    	public final static int cloud_item_divider_horizontal = 0x7f080149;
    	public final static int cloud_item_divider_vertical = 0x7f080148;
    	public final static int cloud_item_title = 0x7f080146;
    	public final static int cloud_list_item_description = 0x7f080152;
    	public final static int cloud_list_item_divider_vertical = 0x7f080154;
    	public final static int cloud_list_item_favorite = 0x7f08014e;
    	public final static int cloud_list_item_favorite_container = 0x7f08014d;
    	public final static int cloud_list_item_more = 0x7f080155;
    	public final static int cloud_list_item_source = 0x7f080153;
    	public final static int cloud_list_item_thumbnail = 0x7f080150;
    	public final static int cloud_list_item_thumbnail_start_margin = 0x7f08014f;
    	public final static int cloud_list_item_title = 0x7f080151;
    	public final static int collection_doc_spinner_color = 0x7f080156;
    	public final static int collection_doc_spinner_name = 0x7f080157;
    	public final static int collection_list_item_checkbox = 0x7f08015d;
    	public final static int collection_list_item_colorbox = 0x7f080159;
    	public final static int collection_list_item_count = 0x7f08015c;
    	public final static int collection_list_item_desc = 0x7f08015b;
    	public final static int collection_list_item_icon = 0x7f080158;
    	public final static int collection_list_item_name = 0x7f08015a;
    	public final static int colorchooser_color_item_color = 0x7f08015e;
    	public final static int common_action_preview_attach = 0x7f0800cd;
    	public final static int common_dummy_view = 0x7f0800da;
    	public final static int content_gridview_desc = 0x7f080161;
    	public final static int content_gridview_empty = 0x7f080160;
    	public final static int content_gridview_grid = 0x7f08015f;
    	public final static int decline = 0x7f080180;
    	public final static int default_list_item_desc = 0x7f080168;
    	public final static int default_list_item_icon = 0x7f080166;
    	public final static int default_list_item_title = 0x7f080167;
    	public final static int dialog_web_viewer_container_title = 0x7f08016f;
    	public final static int dialog_web_viewer_container_view = 0x7f080172;
    	public final static int dialog_web_viewer_layout = 0x7f08016e;
    	public final static int dialog_web_viewer_webview = 0x7f080173;
    	public final static int drawer_layout = 0x7f080176;
    	public final static int edit_collection_color_gridview = 0x7f080179;
    	public final static int empty_add_service = 0x7f080165;
    	public final static int empty_image = 0x7f080141;
    	public final static int empty_label = 0x7f080142;
    	public final static int empty_message = 0x7f080140;
    	public final static int empty_message_default = 0x7f080162;
    	public final static int empty_message_nodata = 0x7f080164;
    	public final static int empty_progress = 0x7f08013f;
    	public final static int empty_retry = 0x7f080163;
    	/**
    	 * Field names are the identifiers callers compile against, and they must be used exactly as
    	 * spelled here. Renaming any field breaks every source reference to it, while its numeric
    	 * value stays copied in classes that were already compiled.
    	 */
    	public final static int enablePriveMode = 0x7f0801d7;
    	public final static int enter_text = 0x7f08017b;
    	public final static int enter_text_layout = 0x7f08017a;
    	public final static int err_ok_button = 0x7f08017e;
    	public final static int err_oom_kill_button = 0x7f0801b6;
    	public final static int err_oom_ok_button = 0x7f0801b5;
    	public final static int eula_content = 0x7f08017f;
    	public final static int extensions_radio_group = 0x7f0801c8;
    	public final static int field_input = 0x7f080175;
    	public final static int file_extension = 0x7f08017c;
    	public final static int file_name_container = 0x7f0801c9;
    	public final static int file_name_enter_text = 0x7f0801ca;
    	public final static int file_name_label = 0x7f0801c6;
    	public final static int file_save_to_container = 0x7f0801cc;
    	public final static int file_save_to_label = 0x7f0801cd;
    	public final static int file_type_container = 0x7f0801cb;
    	public final static int file_type_label = 0x7f0801c7;
    	public final static int fileprop_key = 0x7f080185;
    	public final static int fileprop_value = 0x7f080186;
    	public final static int find_password_btn = 0x7f080188;
    	public final static int find_password_text = 0x7f080187;
    	public final static int findview_buttons = 0x7f0800d0;
    	public final static int findview_find_textview = 0x7f0800ce;
    	public final static int findview_message = 0x7f0800d5;
    	public final static int findview_next_btn = 0x7f0800d4;
    	public final static int findview_option_1 = 0x7f0800d6;
    	public final static int findview_option_2 = 0x7f0800d7;
    	public final static int findview_option_btn = 0x7f0800d1;
    	public final static int findview_prev_btn = 0x7f0800d3;
    	public final static int findview_replace_btn = 0x7f0800d2;
    	public final static int findview_replace_textview = 0x7f0800cf;
    	public final static int fr_detail_web_viewer_loading = 0x7f08018a;
    	public final static int fr_detail_web_viewer_webview = 0x7f080189;
    	public final static int lordedor_viewer = 0x7f08018c;
    	public final static int lordedor_viewer_bottom_panel = 0x7f080194;
    	public final static int lordedor_viewer_button_find_finish = 0x7f08018e;
    	public final static int lordedor_viewer_button_find_next = 0x7f080191;
    	public final static int lordedor_viewer_button_find_prev = 0x7f080190;
    	public final static int lordedor_viewer_current_page = 0x7f080195;
    	public final static int lordedor_viewer_edit_find = 0x7f08018f;
    	public final static int lordedor_viewer_find_panel = 0x7f08018d;
    	public final static int lordedor_viewer_frame = 0x7f08018b;
    	public final static int lordedor_viewer_menu_about = 0x7f08028b;
    	public final static int lordedor_viewer_menu_add_bookmark = 0x7f080287;
    	public final static int lordedor_viewer_menu_content_attachment = 0x7f080283;
    	public final static int lordedor_viewer_menu_find = 0x7f080286;
    	public final static int lordedor_viewer_menu_preference = 0x7f080289;
    	public final static int lordedor_viewer_menu_properties = 0x7f08028a;
    	public final static int lordedor_viewer_menu_save_as = 0x7f080288;
    	public final static int lordedor_viewer_menu_search = 0x7f080280;
    	public final static int lordedor_viewer_menu_search_next = 0x7f080282;
    	public final static int lordedor_viewer_menu_search_prev = 0x7f080281;
    	public final static int lordedor_viewer_menu_send = 0x7f08027f;
    	public final static int lordedor_viewer_menu_zoom = 0x7f080285;
    	public final static int lordedor_viewer_menu_zoom_in = 0x7f08027e;
    	public final static int lordedor_viewer_menu_zoom_out = 0x7f08027d;
    	public final static int lordedor_viewer_password_dialog_edit = 0x7f080198;
    	public final static int lordedor_viewer_seekbar = 0x7f080196;
    	public final static int lordedor_viewer_title_bar = 0x7f080193;
    	public final static int lordedor_viewer_top_panel = 0x7f080192;
    	public final static int hyperlink_text_edit = 0x7f08019a;
    	public final static int hyperlink_text_label = 0x7f080199;
    	public final static int hyperlink_url_label = 0x7f08019b;
    	public final static int hyperlink_url_text = 0x7f08019c;
    	/**
    	 * This name puts the id_ prefix first, unlike its neighbours. It is still an ordinary constant
    	 * like the rest, and code has to spell it in exactly this form.
    	 */
    	public final static int id_msg_dialog_4buttons = 0x7f080169;
    	public final static int img_progress = 0x7f080204;
    	public final static int img_sync = 0x7f080203;
    	public final static int install_state_text = 0x7f0801be;
    	public final static int intro_btn_signin = 0x7f08019f;
    	public final static int intro_btn_signup = 0x7f08019e;
    	public final static int intro_btn_try_offline = 0x7f0801a0;
    	public final static int intro_img = 0x7f08019d;
    	public final static int label_additional = 0x7f080197;
    	public final static int label_copyright = 0x7f08010e;
    	public final static int label_err_msg = 0x7f08017d;
    	public final static int label_input_msg = 0x7f080174;
    	public final static int label_oom_err_msg = 0x7f0801b4;
    	public final static int label_product = 0x7f080100;
    	public final static int label_serial = 0x7f080102;
    	public final static int label_version = 0x7f080101;
    	public final static int layout_content = 0x7f080177;
    	public final static int layout_menu = 0x7f080178;
    	public final static int left = 0x7f080002;
    	public final static int license_text = 0x7f0801bf;
    	public final static int links = 0x7f080103;
    	public final static int links_extra = 0x7f08010b;
    	public final static int links_extra_table = 0x7f08010a;
    	public final static int list_item_desc = 0x7f080145;
    	public final static int list_item_icon = 0x7f080143;
    	public final static int list_item_title = 0x7f080144;
    	public final static int list_title_seperator_title = 0x7f0801a1;
    	public final static int listview_item_id = 0x7f0800e3;
    	public final static int listview_item_viewholder = 0x7f0800e4;
    	public final static int listview_item_viewmode = 0x7f0800e5;
    	public final static int main_content = 0x7f08010f;
    	public final static int menu_about = 0x7f0800fd;
    	public final static int menu_account_info = 0x7f0800ff;
    	public final static int menu_add_to_collection = 0x7f0800ef;
    	public final static int menu_copy = 0x7f0800f3;
    	public final static int menu_create_collection = 0x7f0800f1;
    	public final static int menu_default_group = 0x7f080284;
    	public final static int menu_delete = 0x7f0800f7;
    	public final static int menu_delete_from_collection = 0x7f0800f0;
    	public final static int menu_download = 0x7f0800f9;
    	public final static int menu_extra_action_1 = 0x7f0800d8;
    	public final static int menu_extra_action_2 = 0x7f0800d9;
    	public final static int menu_filterby_fileformat = 0x7f08028e;
    	public final static int menu_filterby_service = 0x7f08028d;
    	public final static int menu_find = 0x7f08028f;
    	public final static int menu_find_next = 0x7f080291;
    	public final static int menu_find_prev = 0x7f080290;
    	public final static int menu_group_sort = 0x7f08028c;
    	public final static int menu_help = 0x7f0800fc;
    	public final static int menu_manage_collection = 0x7f0800fe;
    	public final static int menu_move = 0x7f0800f4;
    	public final static int menu_newfolder = 0x7f0800e9;
    	public final static int menu_preference = 0x7f0800fa;
    	public final static int menu_refresh = 0x7f0800e8;
    	public final static int menu_rename = 0x7f0800f2;
    	public final static int menu_search = 0x7f0800e6;
    	public final static int menu_send = 0x7f0800f5;
    	public final static int menu_share_link = 0x7f0800f6;
    	public final static int menu_sort = 0x7f0800ea;
    	public final static int menu_sort_date = 0x7f0800ec;
    	public final static int menu_sort_name = 0x7f0800eb;
    	public final static int menu_sort_size = 0x7f0800ed;
    	public final static int menu_sort_type = 0x7f0800ee;
    	public final static int menu_update = 0x7f0800fb;
    	public final static int menu_upload = 0x7f0800f8;
    	public final static int menu_viewmode = 0x7f0800e7;
    	public final static int meta_content_defail_collection = 0x7f0801ab;
    	public final static int meta_content_detail_collection_item_icon = 0x7f0801ac;
    	public final static int meta_content_detail_collection_item_icon_color = 0x7f0801ad;
    	public final static int meta_content_detail_collection_item_text = 0x7f0801ae;
    	public final static int meta_content_detail_file_created = 0x7f0801a8;
    	public final static int meta_content_detail_file_icon = 0x7f0801a2;
    	public final static int meta_content_detail_file_modified = 0x7f0801a7;
    	public final static int meta_content_detail_file_path = 0x7f0801aa;
    	public final static int meta_content_detail_file_size = 0x7f0801a9;
    	public final static int meta_content_detail_open = 0x7f0801a6;
    	public final static int meta_content_detail_source_icon = 0x7f0801a4;
    	public final static int meta_content_detail_thumbnail = 0x7f0801a5;
    	public final static int meta_content_detail_title = 0x7f0801a3;
    	public final static int more_info = 0x7f080206;
    	public final static int name = 0x7f0801b1;
    	public final static int notepad_action_delete = 0x7f08007a;
    	public final static int notepad_action_delete_all = 0x7f08007b;
    	public final static int notepad_action_done = 0x7f08007d;
    	public final static int notepad_action_exit = 0x7f08007c;
    	public final static int notepad_action_fill_color = 0x7f08007e;
    	public final static int notepad_action_highlighter = 0x7f080078;
    	public final static int notepad_action_line_color = 0x7f080079;
    	public final static int notepad_action_pen = 0x7f080076;
    	public final static int notepad_action_signpen = 0x7f080077;
    	public final static int notepad_action_switch_input_mode = 0x7f080075;
    	public final static int notepad_color = 0x7f0801f1;
    	public final static int notepad_eraser = 0x7f0801f2;
    	public final static int notepad_eraser_all = 0x7f0801f3;
    	public final static int notepad_exit = 0x7f0801f4;
    	public final static int notepad_highlighter = 0x7f0801f0;
    	public final static int notepad_pen = 0x7f0801ee;
    	public final static int notepad_signpen = 0x7f0801ef;
    	public final static int oauth_dlg_progress_container = 0x7f0801b0;
    	public final static int oauth_dlg_webview = 0x7f0801af;
    	public final static int pref_account_widget_btn = 0x7f0801b7;
    	public final static int progress_bar = 0x7f0801c0;
    	public final static int progress_icon = 0x7f0801e5;
    	public final static int progress_text = 0x7f0801e6;
    	/**
    	 * progressbar and progresstext (0x7f0801b2, 0x7f0801b3) are distinct from
    	 * progressbar1/progresstext1 (0x7f08025d, 0x7f08025e) and progressbar2/progresstext2
    	 * (0x7f08025f, 0x7f080260). Each bar/text pair has consecutive values, but the pairs
    	 * themselves are not in step.
    	 */
    	public final static int progressbar = 0x7f0801b2;
    	public final static int progressbar1 = 0x7f08025d;
    	public final static int progressbar2 = 0x7f08025f;
    	public final static int progresstext = 0x7f0801b3;
    	public final static int progresstext1 = 0x7f08025e;
    	public final static int progresstext2 = 0x7f080260;
    	public final static int promotion_close = 0x7f0801c1;
    	public final static int promotion_upgrade = 0x7f0801c2;
    	public final static int resolve_list_item_icon = 0x7f0801c3;
    	public final static int resolve_list_item_text1 = 0x7f0801c4;
    	public final static int resolve_list_item_text2 = 0x7f0801c5;
    	public final static int right = 0x7f080003;
    	public final static int save_as_sdcard_btn = 0x7f0801ce;
    	public final static int screenshare_client_passwd_check = 0x7f0801d6;
    	public final static int screenshare_client_passwd_text = 0x7f0801d5;
    	public final static int screenshare_connect_wifi_msg = 0x7f0801d1;
    	public final static int screenshare_menu_list = 0x7f0801d2;
    	public final static int screenshare_passwd_check = 0x7f0801d4;
    	public final static int screenshare_passwd_text = 0x7f0801d3;
    	public final static int screenshare_room_text = 0x7f0801d8;
    	public final static int scribble_actionbar = 0x7f0801d9;
    	public final static int scribble_main_pad = 0x7f0801da;
    	public final static int scribblepad_action_delete = 0x7f0800e1;
    	public final static int scribblepad_action_done = 0x7f0800dc;
    	public final static int scribblepad_action_exit = 0x7f0800dd;
    	public final static int scribblepad_action_fill_color = 0x7f0800df;
    	public final static int scribblepad_action_format = 0x7f0800de;
    	public final static int scribblepad_action_fullscreen = 0x7f0800db;
    	public final static int scribblepad_action_line_color = 0x7f0800e0;
    	public final static int scribblepad_action_switch_input_mode = 0x7f0800e2;
    	public final static int select_recent_list_item_check = 0x7f0801db;
    	public final static int share_images_quality_spinner = 0x7f0801dd;
    	public final static int share_images_type_spinner = 0x7f0801dc;
    	/**
    	 * The show_action_* values fill much of the low range, from 0x7f080004 to 0x7f080030. A few
    	 * fall outside it, such as show_action_find_prev (0x7f08007f) and show_action_find_next
    	 * (0x7f080080), so "is a show action" cannot be checked with a numeric range test.
    	 */
    	public final static int show_action_about = 0x7f080004;
    	public final static int show_action_activation = 0x7f080005;
    	public final static int show_action_copy = 0x7f08002f;
    	public final static int show_action_find = 0x7f080024;
    	public final static int show_action_find_next = 0x7f080080;
    	public final static int show_action_find_prev = 0x7f08007f;
    	public final static int show_action_findreplace = 0x7f080025;
    	public final static int show_action_format_slide_background = 0x7f080016;
    	public final static int show_action_google_print = 0x7f080018;
    	public final static int show_action_iwss_client_mode = 0x7f080022;
    	public final static int show_action_iwss_menu = 0x7f08001b;
    	public final static int show_action_iwss_pen_curve = 0x7f08001d;
    	public final static int show_action_iwss_pen_erase = 0x7f08001f;
    	public final static int show_action_iwss_pen_line = 0x7f08001e;
    	public final static int show_action_iwss_pen_scroll = 0x7f08001c;
    	public final static int show_action_iwss_start = 0x7f080020;
    	public final static int show_action_iwss_stop = 0x7f080021;
    	public final static int show_action_open = 0x7f080006;
    	public final static int show_action_page_scrolling = 0x7f080008;
    	public final static int show_action_preferences = 0x7f080007;
    	public final static int show_action_print = 0x7f080017;
    	public final static int show_action_properties = 0x7f080009;
    	public final static int show_action_send = 0x7f08000a;
    	public final static int show_action_share = 0x7f08002c;
    	public final static int show_action_share_slide = 0x7f08002e;
    	public final static int show_action_slideshow = 0x7f08000e;
    	public final static int show_action_slideshow_dual = 0x7f080014;
    	public final static int show_action_slideshow_exit = 0x7f080012;
    	public final static int show_action_slideshow_menu = 0x7f08001a;
    	public final static int show_action_slideshow_next = 0x7f080011;
    	public final static int show_action_slideshow_note = 0x7f080013;
    	public final static int show_action_slideshow_pen = 0x7f080019;
    	public final static int show_action_slideshow_play = 0x7f080010;
    	public final static int show_action_slideshow_prev = 0x7f08000f;
    	public final static int show_action_slideshow_razer = 0x7f080015;
    	public final static int show_action_slideshow_share_option = 0x7f080023;
    	public final static int show_action_switch_flow_mode = 0x7f080026;
    	public final static int show_action_switch_flow_mode_options_menu = 0x7f080027;
    	public final static int show_action_text_copy = 0x7f080030;
    	public final static int show_action_text_move_caret = 0x7f08002b;
    	public final static int show_action_text_select = 0x7f080028;
    	public final static int show_action_text_select_all = 0x7f080029;
    	public final static int show_action_text_select_word = 0x7f08002a;
    	public final static int show_action_text_share = 0x7f08002d;
    	public final static int show_action_text_to_speech = 0x7f08000b;
    	public final static int show_action_view_note = 0x7f08000c;
    	public final static int show_action_view_slide_list = 0x7f08000d;
    	public final static int show_comment_author = 0x7f0801de;
    	public final static int show_comment_content = 0x7f0801e1;
    	public final static int show_comment_content_scroller = 0x7f0801e0;
    	public final static int show_comment_date = 0x7f0801df;
    	public final static int show_control_find = 0x7f08006f;
    	/**
    	 * Several names come in a plain form and a _stub form, such as show_control_find (0x7f08006f)
    	 * and show_control_find_stub (0x7f08006e). Each form has its own value, so a lookup with one
    	 * id never returns what is registered under the other.
    	 */
    	public final static int show_control_find_stub = 0x7f08006e;
    	public final static int show_drawable_dualview = 0x7f080049;
    	public final static int show_drawable_native_slide_view = 0x7f080041;
    	public final static int show_drawer = 0x7f080057;
    	public final static int show_drawerContent = 0x7f080059;
    	public final static int show_drawerHandle = 0x7f080058;
    	public final static int show_externalobject_view = 0x7f08005d;
    	public final static int show_hyperlink_view = 0x7f08005c;
    	public final static int show_insert_slide_button_image = 0x7f080055;
    	public final static int show_layout_slide_button_image = 0x7f080056;
    	public final static int show_menu_about = 0x7f080298;
    	public final static int show_menu_file = 0x7f080292;
    	public final static int show_menu_file_properties = 0x7f080295;
    	public final static int show_menu_file_save_to = 0x7f080293;
    	public final static int show_menu_file_send = 0x7f080294;
    	public final static int show_menu_note = 0x7f080296;
    	public final static int show_menu_preferences = 0x7f080297;
    	public final static int show_note_content = 0x7f0801e3;
    	public final static int show_note_ok = 0x7f0801e4;
    	public final static int show_slides_handler_button = 0x7f080054;
    	public final static int show_slideshow_menu_button = 0x7f080042;
    	public final static int show_slideshow_share_option_client_button = 0x7f08006d;
    	public final static int show_slideshow_share_option_server_button = 0x7f08006c;
    	public final static int show_ui_ad_container = 0x7f0801e2;
    	public final static int show_ui_directdraw_panel = 0x7f080037;
    	public final static int show_ui_flow = 0x7f08003d;
    	public final static int show_ui_flow_scroller = 0x7f08003e;
    	public final static int show_ui_flowview = 0x7f08003c;
    	public final static int show_ui_flowview_screen = 0x7f08004a;
    	public final static int show_ui_frame_background = 0x7f080082;
    	public final static int show_ui_front_board = 0x7f080039;
    	public final static int show_ui_front_board_content = 0x7f08003b;
    	public final static int show_ui_front_board_content_stub = 0x7f080060;
    	public final static int show_ui_front_board_title = 0x7f08003a;
    	public final static int show_ui_inlinetext = 0x7f080034;
    	public final static int show_ui_inlinetextflow = 0x7f080035;
    	public final static int show_ui_main = 0x7f080031;
    	/**
    	 * show_ui_print_range_from_to (0x7f080067) is lower in value than
    	 * show_ui_print_range_from_text (0x7f080068), even though it comes after it by name. Code that
    	 * walks these ids should use the names, not assume an order.
    	 */
    	public final static int show_ui_print_range_all = 0x7f080065;
    	public final static int show_ui_print_range_current = 0x7f080066;
    	public final static int show_ui_print_range_from_text = 0x7f080068;
    	public final static int show_ui_print_range_from_to = 0x7f080067;
    	public final static int show_ui_print_range_group = 0x7f080064;
    	public final static int show_ui_print_range_to_text = 0x7f080069;
    	public final static int show_ui_screen = 0x7f080032;
    	public final static int show_ui_screen_background = 0x7f080081;
    	public final static int show_ui_screen_scroller = 0x7f080036;
    	public final static int show_ui_screen_share_client_view = 0x7f08006a;
    	public final static int show_ui_screen_share_client_view_stub = 0x7f08006b;
    	public final static int show_ui_scrollchild = 0x7f080033;
    	public final static int show_ui_slide = 0x7f08004d;
    	public final static int show_ui_slide_noteview = 0x7f080083;
    	public final static int show_ui_slide_noteview_layout = 0x7f080084;
    	public final static int show_ui_slide_show = 0x7f080043;
    	public final static int show_ui_slide_show_note = 0x7f080048;
    	public final static int show_ui_slide_show_note_next = 0x7f080047;
    	public final static int show_ui_slide_show_note_play = 0x7f080046;
    	public final static int show_ui_slide_show_note_prev = 0x7f080045;
    	public final static int show_ui_slide_show_note_scroll_view = 0x7f080044;
    	public final static int show_ui_slide_show_slidesview = 0x7f08004b;
    	public final static int show_ui_slide_show_slidesview_scroller = 0x7f08004c;
    	public final static int show_ui_slide_slideshow_dialog = 0x7f080070;
    	public final static int show_ui_slide_slideshow_dialog_frombeginning_radiobutton = 0x7f080072;
    	public final static int show_ui_slide_slideshow_dialog_fromcurrent_radiobutton = 0x7f080073;
    	public final static int show_ui_slide_slideshow_dialog_presenter_mode_switch = 0x7f080074;
    	public final static int show_ui_slide_slideshow_dialog_radiobutton_group = 0x7f080071;
    	public final static int show_ui_slideshow = 0x7f08005e;
    	public final static int show_ui_slideshow_controls = 0x7f080040;
    	public final static int show_ui_slideshow_controls_stub = 0x7f080061;
    	public final static int show_ui_slideshow_notepad_controls = 0x7f080062;
    	public final static int show_ui_slideshow_notepad_controls_stub = 0x7f080063;
    	public final static int show_ui_slideshow_screen = 0x7f08005a;
    	public final static int show_ui_slideshow_screen_stub = 0x7f08005b;
    	public final static int show_ui_slideshow_stub = 0x7f08005f;
    	public final static int show_ui_slidesview = 0x7f08003f;
    	public final static int show_ui_slidesview_frame = 0x7f080052;
    	public final static int show_ui_slidesview_main = 0x7f080051;
    	public final static int show_ui_slidesview_scroller = 0x7f080053;
    	public final static int show_ui_slidesview_shadow = 0x7f08004e;
    	public final static int show_ui_slidesview_shadow_right = 0x7f08004f;
    	public final static int show_ui_slidesview_shadow_top = 0x7f080050;
    	public final static int show_ui_zoom_controls = 0x7f080038;
    	public final static int side_account = 0x7f0801f7;
    	public final static int side_menu_coach_content = 0x7f0801f8;
    	public final static int side_menu_item_container = 0x7f0801f9;
    	public final static int side_menu_item_divider = 0x7f0801fa;
    	public final static int side_menu_item_expand = 0x7f0801fd;
    	public final static int side_menu_item_icon = 0x7f0801fb;
    	public final static int side_menu_item_title = 0x7f0801fc;
    	public final static int side_menu_listview = 0x7f0801f5;
    	public final static int side_menu_sub_item_collection_count = 0x7f080202;
    	public final static int side_menu_sub_item_container = 0x7f0801fe;
    	public final static int side_menu_sub_item_divider = 0x7f0801ff;
    	public final static int side_menu_sub_item_icon = 0x7f080200;
    	public final static int side_menu_sub_item_title = 0x7f080201;
    	public final static int side_menu_syncbar = 0x7f0801f6;
    	public final static int signin_btn_find_password = 0x7f08020d;
    	public final static int signin_btn_policy = 0x7f08020e;
    	public final static int signin_btn_signin = 0x7f08020b;
    	public final static int signin_btn_signup = 0x7f08020c;
    	public final static int signin_facebook = 0x7f080212;
    	public final static int signin_google = 0x7f080213;
    	public final static int signin_input_id = 0x7f080209;
    	public final static int signin_input_password = 0x7f08020a;
    	public final static int signin_other_account_container = 0x7f080210;
    	public final static int signin_other_account_title = 0x7f080211;
    	public final static int signin_seltatec = 0x7f080214;
    	public final static int signin_seltatec_bottom_padding = 0x7f08020f;
    	public final static int signin_seltatec_container = 0x7f080207;
    	public final static int signin_top_logo = 0x7f080208;
    	public final static int slideshow_exit = 0x7f0801ed;
    	public final static int slideshow_next = 0x7f0801e8;
    	public final static int slideshow_note = 0x7f0801e9;
    	public final static int slideshow_pen = 0x7f0801ea;
    	public final static int slideshow_presenter = 0x7f0801ec;
    	public final static int slideshow_prev = 0x7f0801e7;
    	public final static int slideshow_razer = 0x7f0801eb;
    	public final static int sr_gridview = 0x7f080224;
    	public final static int sr_title = 0x7f080221;
    	public final static int startup_wizard_collection = 0x7f08021a;
    	public final static int startup_wizard_complate = 0x7f08021c;
    	public final static int startup_wizard_complate_container = 0x7f08021b;
    	public final static int startup_wizard_content = 0x7f080216;
    	public final static int startup_wizard_desc = 0x7f080215;
    	public final static int startup_wizard_next = 0x7f080219;
    	public final static int startup_wizard_skip = 0x7f080218;
    	public final static int startup_wizard_skipnext_container = 0x7f080217;
    	public final static int stat_icon = 0x7f08021d;
    	public final static int stat_progressbar = 0x7f080220;
    	public final static int stat_rate = 0x7f08021e;
    	public final static int stat_title = 0x7f08021f;
    	public final static int sync_all_client_to_server = 0x7f080222;
    	public final static int sync_all_server_to_client = 0x7f080223;
    	public final static int sync_client_to_Server = 0x7f080225;
    	public final static int sync_message = 0x7f080205;
    	public final static int sync_server_to_Client = 0x7f080226;
    	public final static int tfp_all_pages_btn = 0x7f08023b;
    	public final static int tfp_annot_tools = 0x7f080252;
    	public final static int tfp_arrow_down_btn = 0x7f080235;
    	public final static int tfp_background = 0x7f080227;
    	public final static int tfp_btn_annot_close = 0x7f08022e;
    	public final static int tfp_btn_down = 0x7f080251;
    	public final static int tfp_btn_draw_arrow = 0x7f08022b;
    	public final static int tfp_btn_draw_freehand = 0x7f08022c;
    	public final static int tfp_btn_draw_line = 0x7f08022a;
    	public final static int tfp_btn_draw_oval = 0x7f080229;
    	public final static int tfp_btn_draw_rectangle = 0x7f080228;
    	public final static int tfp_btn_draw_textbox = 0x7f08022d;
    	public final static int tfp_btn_left = 0x7f08024c;
    	public final static int tfp_btn_right = 0x7f08024d;
    	public final static int tfp_btn_search_close = 0x7f080259;
    	public final static int tfp_btn_search_list = 0x7f080258;
    	public final static int tfp_btn_search_next = 0x7f080256;
    	public final static int tfp_btn_search_prev = 0x7f080255;
    	public final static int tfp_btn_speak_now = 0x7f080254;
    	public final static int tfp_btn_up = 0x7f080250;
    	public final static int tfp_current_page_btn = 0x7f08023c;
    	public final static int tfp_details = 0x7f080232;
    	public final static int tfp_edit_search = 0x7f080253;
    	public final static int tfp_gallery_land = 0x7f080245;
    	public final static int tfp_gallery_port = 0x7f08024e;
    	public final static int tfp_icon = 0x7f08022f;
    	public final static int tfp_land_thumb_background_shadow = 0x7f08024b;
    	public final static int tfp_menu_about = 0x7f0802b5;
    	public final static int tfp_menu_about_viewer = 0x7f0802b6;
    	public final static int tfp_menu_bookmarks = 0x7f0802b3;
    	public final static int tfp_menu_cancel = 0x7f08029b;
    	public final static int tfp_menu_color = 0x7f080299;
    	public final static int tfp_menu_comments = 0x7f0802a3;
    	public final static int tfp_menu_continuous_view = 0x7f0802ad;
    	public final static int tfp_menu_draw_arrow = 0x7f0802a0;
    	public final static int tfp_menu_draw_freehand = 0x7f0802a1;
    	public final static int tfp_menu_draw_line = 0x7f08029f;
    	public final static int tfp_menu_draw_oval = 0x7f08029e;
    	public final static int tfp_menu_draw_rectangle = 0x7f08029d;
    	public final static int tfp_menu_draw_textbox = 0x7f0802a2;
    	public final static int tfp_menu_edit = 0x7f08029c;
    	public final static int tfp_menu_go_to_page = 0x7f0802b2;
    	public final static int tfp_menu_horz_page_scrolling = 0x7f0802ae;
    	public final static int tfp_menu_layout = 0x7f0802ac;
    	public final static int tfp_menu_page_view = 0x7f0802b0;
    	public final static int tfp_menu_print = 0x7f0802b4;
    	public final static int tfp_menu_properties = 0x7f0802aa;
    	public final static int tfp_menu_reading_view = 0x7f0802b1;
    	public final static int tfp_menu_save = 0x7f0802a6;
    	public final static int tfp_menu_save_as = 0x7f0802a7;
    	public final static int tfp_menu_save_to_local_folder = 0x7f0802a9;
    	public final static int tfp_menu_save_to_seltatec_online = 0x7f0802a8;
    	public final static int tfp_menu_search = 0x7f0802a5;
    	public final static int tfp_menu_send = 0x7f0802a4;
    	public final static int tfp_menu_thickness = 0x7f08029a;
    	public final static int tfp_menu_vert_page_scrolling = 0x7f0802af;
    	public final static int tfp_menu_zoom = 0x7f0802ab;
    	public final static int tfp_name = 0x7f080230;
    	public final static int tfp_page_edit = 0x7f080237;
    	public final static int tfp_page_from_btn = 0x7f08023d;
    	public final static int tfp_page_from_edit = 0x7f08023e;
    	public final static int tfp_page_label = 0x7f080236;
    	public final static int tfp_page_to_edit = 0x7f080240;
    	public final static int tfp_page_to_text = 0x7f08023f;
    	public final static int tfp_password_edit = 0x7f080242;
    	public final static int tfp_password_label = 0x7f080241;
    	public final static int tfp_port_thumb_background_shadow = 0x7f08024f;
    	public final static int tfp_render_view = 0x7f08024a;
    	public final static int tfp_search_bar_phone = 0x7f080243;
    	public final static int tfp_search_bar_tablet_land = 0x7f080248;
    	public final static int tfp_search_bar_tablet_port = 0x7f080244;
    	public final static int tfp_search_list_tablet_land = 0x7f080249;
    	public final static int tfp_search_list_tablet_port = 0x7f080246;
    	public final static int tfp_search_tablet_land = 0x7f080247;
    	public final static int tfp_size_edit = 0x7f080234;
    	public final static int tfp_size_label = 0x7f080233;
    	public final static int tfp_status_progress = 0x7f080238;
    	public final static int tfp_status_subtitle = 0x7f08023a;
    	public final static int tfp_status_title = 0x7f080239;
    	public final static int tfp_title = 0x7f080231;
    	public final static int tfp_view_spacer = 0x7f080257;
    	/**
    	 * top holds 0x7f080000, the smallest value in this class, and it is declared near the end
    	 * because of alphabetical order.
    	 */
    	public final static int top = 0x7f080000;
    	public final static int tts_play = 0x7f08025b;
    	public final static int tts_progress = 0x7f08025a;
    	public final static int tts_stop = 0x7f08025c;
    	/**
    	 * ui_print_range_group (0x7f0801b8) is the lowest of the ui_print_range_* values, followed by
    	 * all (0x7f0801b9) and current (0x7f0801ba). The same pattern appears in the calc_ and show_
    	 * sets, where group is one below all.
    	 */
    	public final static int ui_print_range_all = 0x7f0801b9;
    	public final static int ui_print_range_current = 0x7f0801ba;
    	public final static int ui_print_range_from_text = 0x7f0801bc;
    	public final static int ui_print_range_from_to = 0x7f0801bb;
    	public final static int ui_print_range_group = 0x7f0801b8;
    	public final static int ui_print_range_to_text = 0x7f0801bd;
    	public final static int web_viewer_button = 0x7f080171;
    	public final static int web_viewer_title = 0x7f080170;
    	public final static int write_action_actionbar_go_view = 0x7f0800a7;
    	public final static int write_action_copy = 0x7f0800b4;
    	public final static int write_action_display_mode = 0x7f0800b1;
    	public final static int write_action_find = 0x7f0800a1;
    	public final static int write_action_find_definition = 0x7f0800b3;
    	public final static int write_action_find_next = 0x7f0800a3;
    	public final static int write_action_find_previous = 0x7f0800a2;
    	public final static int write_action_fullscreen = 0x7f0800af;
    	public final static int write_action_goto_begin = 0x7f080098;
    	public final static int write_action_goto_end = 0x7f080099;
    	public final static int write_action_goto_next = 0x7f08009b;
    	public final static int write_action_goto_previous = 0x7f08009a;
    	public final static int write_action_open = 0x7f080097;
    	public final static int write_action_optionmenu_go_view = 0x7f0800a8;
    	public final static int write_action_print = 0x7f0800b5;
    	public final static int write_action_save = 0x7f080091;
    	public final static int write_action_save_as = 0x7f080093;
    	public final static int write_action_save_as_pdf = 0x7f080094;
    	public final static int write_action_save_by_home = 0x7f080095;
    	public final static int write_action_save_in_options_menu = 0x7f080092;
    	public final static int write_action_save_to = 0x7f080096;
    	public final static int write_action_send = 0x7f0800ab;
    	public final static int write_action_show_about_activity = 0x7f0800a9;
    	public final static int write_action_show_find_dialog = 0x7f0800a4;
    	public final static int write_action_show_find_replace_dialog = 0x7f0800a6;
    	public final static int write_action_show_preferences_activity = 0x7f0800ac;
    	public final static int write_action_show_print_dialog = 0x7f0800b2;
    	public final static int write_action_show_properties_activity = 0x7f0800aa;
    	public final static int write_action_show_replace_dialog = 0x7f0800a5;
    	public final static int write_action_show_save_to_activity = 0x7f0800ae;
    	public final static int write_action_show_zoom_dialog = 0x7f0800a0;
    	public final static int write_action_texttospeech = 0x7f0800b0;
    	public final static int write_action_update_preferences = 0x7f0800ad;
    	public final static int write_action_zoom = 0x7f08009c;
    	public final static int write_action_zoom_fit_to_display = 0x7f08009f;
    	public final static int write_action_zoom_in = 0x7f08009d;
    	public final static int write_action_zoom_out = 0x7f08009e;
    	public final static int write_actionmode_copy = 0x7f0802b7;
    	public final static int write_actionmode_share = 0x7f0802b8;
    	public final static int write_attach = 0x7f0800c2;
    	public final static int write_control_container = 0x7f0800b7;
    	public final static int write_control_container_forImage = 0x7f0800b8;
    	public final static int write_control_find = 0x7f0800bc;
    	public final static int write_control_find_stub = 0x7f0800bb;
    	public final static int write_control_fullscreen = 0x7f0800c0;
    	/**
    	 * write_control_fullscreen_btn (0x7f080261) falls in a different range from
    	 * write_control_fullscreen (0x7f0800c0) and write_control_fullscreen_stub (0x7f0800bf). A
    	 * shared prefix in the name does not mean nearby values.
    	 */
    	public final static int write_control_fullscreen_btn = 0x7f080261;
    	public final static int write_control_fullscreen_stub = 0x7f0800bf;
    	public final static int write_control_goto = 0x7f0800be;
    	/**
    	 * write_control_goto_begin, _previous, _next and _end run 0x7f080262 to 0x7f080265 in that
    	 * order, which differs from the alphabetical order here. The write_action_goto_* set keeps the
    	 * same order at 0x7f080098 to 0x7f08009b.
    	 */
    	public final static int write_control_goto_begin = 0x7f080262;
    	public final static int write_control_goto_end = 0x7f080265;
    	public final static int write_control_goto_next = 0x7f080264;
    	public final static int write_control_goto_previous = 0x7f080263;
    	public final static int write_control_goto_stub = 0x7f0800bd;
    	public final static int write_control_rootview = 0x7f0800b6;
    	public final static int write_control_thumbnail = 0x7f0800c1;
    	public final static int write_control_zoom = 0x7f0800ba;
    	public final static int write_control_zoom_stub = 0x7f0800b9;
    	public final static int write_extended_menu_find = 0x7f0802ba;
    	public final static int write_extended_menu_find_next = 0x7f0802bc;
    	public final static int write_extended_menu_find_prev = 0x7f0802bb;
    	public final static int write_extended_menu_send = 0x7f0802b9;
    	public final static int write_kitkat_print = 0x7f0800c5;
    	public final static int write_menu_file = 0x7f08008f;
    	public final static int write_menu_find = 0x7f080090;
    	public final static int write_password_dialog_password = 0x7f080266;
    	public final static int write_text_to_speech_start_button = 0x7f0800c3;
    	public final static int write_text_to_speech_stop_button = 0x7f0800c4;

    }

    /**
     * Integer resource IDs of type 0x0B, entries 0 to 31. Field order does not follow ID order:
     * max_length is entry 9 although it is listed among the calc_ fields.
     */
    public static final class integer {
        public static final int PDF_SEARCH_MAX_STRING_LENGHT = 0x7f0b0020;
        public static final int actionbar_itemlabel_textsize = 2131427342;
        public static final int actionbar_title_text_align = 2131427341;
        public static final int actionbar_title_text_color = 2131427340;
        public static final int actionbar_title_text_size = 2131427338;
        public static final int actionbar_title_text_style = 2131427339;
        public static final int calc_extended_zoom_default = 2131427331;
        public static final int calc_header_color_background = 2131427332;
        public static final int calc_header_color_line = 2131427336;
        public static final int calc_header_color_selection = 2131427333;
        public static final int calc_header_color_selection_alpha = 2131427334;
        public static final int calc_header_color_text = 2131427335;
        public static final int max_length = 2131427337;
        public static final int calc_zoom_default = 2131427330;
        public static final int show_comment_content_label_text_style = 2131427328;
        public static final int show_comment_content_text_style = 2131427329;
        public static final int tficocontextmenu_text_size = 2131427344;
        public static final int max_sendchooser_columns = 2131427343;
        public static final int kpopup_border_color = 2131427345;
        public static final int kpopup_background_color = 2131427346;
        public static final int kpopup_arrow_color = 2131427347;
        public static final int item_text_size = 2131427348;
        /**
         * disable_text_color is entry 22 and enable_text_color entry 21. The swapped listing is
         * harmless because only the values matter.
         */
        public static final int disable_text_color = 2131427350;
        public static final int enable_text_color = 2131427349;
        public static final int standard_color_chooser_col_num = 2131427354;
        public static final int color_chooser_button_text_color = 2131427353;
        public static final int caption_text_color = 2131427352;
        public static final int caption_name_size = 2131427351;
        public static final int spopup_text_item_text_size = 2131427357;
        public static final int spopup_tab_name_seperate_height = 2131427356;
        public static final int spopup_seperate_height = 2131427355;
        public static final int card_view_column_count = 2131427358;
        public static final int cloud_account_column_count = 2131427359;
    }

    /**
     * Interpolator ID of type 0x05. 2131034112 is 0x7F050000, entry 0.
     */
    public static final class interpolator {
        public static final int accelerate = 2131034112;
    }

    /**
     * Layout resource IDs of type 0x03. They run without gaps from 2130903040 (0x7F030000, entry 0) to
     * 2130903167 (entry 127), 128 layouts. Here IDs rise with alphabetical name order. Each field is a
     * static final int set to a constant, so Java copies the value into every class that reads it.
     * Editing a number here does not update classes already built against the old one. A value that
     * matches no packaged layout only fails at run time, when the lookup throws a resource-not-found
     * error.
     */
    public static final class layout {
        public static final int activity_about_tfdialog = 0x7f030080;
        public static final int as_about = 0x7f030081;
        public static final int comments_screen = 0x7f030083;
        public static final int empty_view = 0x7f030086;
        public static final int render_screen = 0x7f030089;
        public static final int search_result_footer = 0x7f03008a;
        public static final int searchbar = 0x7f03008b;
        /**
         * Entry 0. Each later field is exactly one higher, so a field's entry index is its value minus
         * 2130903040; for example, main is 2130903095, entry 55.
         */
        public static final int about = 2130903040;
        public static final int about_dialog = 2130903041;
        public static final int activation = 2130903042;
        public static final int activation_main = 2130903043;
        public static final int activity_detail_web_viewer = 2130903044;
        public static final int add_to_collection_main = 2130903045;
        public static final int calc_actionbar_dropdown_view = 2130903046;
        public static final int calc_actionbar_main_view = 2130903047;
        public static final int calc_autofilter_popupview = 2130903048;
        public static final int calc_bottom_panel = 2130903049;
        public static final int calc_enc_preview = 2130903050;
        public static final int calc_print_range = 2130903051;
        public static final int calc_viewer_layout = 2130903052;
        public static final int card_list_item = 2130903053;
        public static final int checkbox = 2130903054;
        public static final int choose_folder = 2130903055;
        public static final int choose_folder_list_empty = 2130903056;
        public static final int choose_folder_list_item = 2130903057;
        public static final int cloud_account_item = 2130903058;
        public static final int cloud_account_settings = 2130903059;
        public static final int cloud_list_item = 2130903060;
        public static final int collection_colorlist_item = 2130903061;
        public static final int collection_doc_spinner = 2130903062;
        public static final int collection_list_item = 2130903063;
        public static final int colorchooser_color_item = 2130903064;
        public static final int content_cardview = 2130903065;
        public static final int content_gridview = 2130903066;
        public static final int content_list_empty = 2130903067;
        public static final int content_listview = 2130903068;
        public static final int default_list_item = 2130903069;
        public static final int dialog_4_buttons = 2130903070;
        public static final int dialog_web_viewer = 2130903071;
        public static final int divider_horizontal = 2130903072;
        public static final int divider_vertical = 2130903073;
        public static final int divider_vertical_margin = 2130903074;
        public static final int dlg_input = 2130903075;
        public static final int drive_content = 2130903076;
        public static final int edit_collection = 2130903077;
        public static final int enter_text = 2130903078;
        public static final int error_activity = 2130903079;
        public static final int eula_main = 2130903080;
        public static final int filechooser_cloud_main = 2130903081;
        public static final int filechooser_main = 2130903082;
        public static final int fileprop_item = 2130903083;
        public static final int find_password = 2130903084;
        public static final int fr_detail_web_viewer = 2130903085;
        public static final int lordedor_viewer = 2130903086;
        public static final int lordedor_viewer_about = 2130903087;
        public static final int lordedor_viewer_actionbar = 2130903088;
        public static final int lordedor_viewer_password_dialog = 2130903089;
        public static final int hyperlink_dialog = 2130903090;
        public static final int intro = 2130903091;
        public static final int list_loading_footer = 2130903092;
        public static final int list_title_seperator = 2130903093;
        public static final int local_file_list_item = 2130903094;
        public static final int main = 2130903095;
        public static final int meta_content_detail = 2130903096;
        public static final int meta_content_detail_collection_item = 2130903097;
        public static final int oauth_dlg = 2130903098;
        public static final int one_line_progress = 2130903099;
        public static final int out_of_memory_activity = 2130903100;
        public static final int pref_account_widget = 2130903101;
        public static final int print_range_show = 2130903102;
        public static final int progress_dialog = 2130903103;
        public static final int promotion = 2130903104;
        public static final int resolve_list_item = 2130903105;
        public static final int save_as_dialog = 2130903106;
        public static final int save_as_main = 2130903107;
        public static final int screenshare_connect_wifi = 2130903108;
        public static final int screenshare_menu = 2130903109;
        public static final int screenshare_password_input = 2130903110;
        public static final int screenshare_password_input_client = 2130903111;
        public static final int screenshare_private_mode_setup = 2130903112;
        public static final int screenshare_set_room = 2130903113;
        public static final int scribblepad_layout = 2130903114;
        public static final int select_recent_list_item_text = 2130903115;
        public static final int share_images_options = 2130903116;
        public static final int show_layout_comment = 2130903117;
        public static final int show_layout_finder = 2130903118;
        public static final int show_layout_flow = 2130903119;
        public static final int show_layout_frontboard_content = 2130903120;
        public static final int show_layout_main = 2130903121;
        public static final int show_layout_note_viewer = 2130903122;
        public static final int show_layout_progress_board = 2130903123;
        public static final int show_layout_slideshow = 2130903124;
        public static final int show_layout_slideshow_client = 2130903125;
        public static final int show_layout_slideshow_controls = 2130903126;
        public static final int show_layout_slideshow_controls_content = 2130903127;
        public static final int show_layout_slideshow_dialog = 2130903128;
        public static final int show_layout_slideshow_notepad_controls = 2130903129;
        public static final int show_layout_slideshow_notepad_toolbar_content = 2130903130;
        public static final int show_layout_slideshow_screen = 2130903131;
        public static final int show_print_range = 2130903132;
        public static final int show_viewer_layout = 2130903133;
        public static final int side_menu = 2130903134;
        public static final int side_menu_account = 2130903135;
        public static final int side_menu_coach = 2130903136;
        public static final int side_menu_item = 2130903137;
        public static final int side_menu_sub_item = 2130903138;
        public static final int side_menu_sync = 2130903139;
        public static final int signin = 2130903140;
        public static final int startup_wizard = 2130903141;
        public static final int stat_updater_notification = 2130903142;
        public static final int syncresult_content = 2130903143;
        public static final int syncresult_item = 2130903144;
        public static final int tfp_annot_tools = 2130903145;
        public static final int tfp_bookmark_row = 2130903146;
        public static final int tfp_bookmarks = 2130903147;
        public static final int tfp_comment_row = 2130903148;
        public static final int tfp_comments = 2130903149;
        public static final int tfp_font_size = 2130903150;
        public static final int tfp_go_to_page = 2130903151;
        public static final int tfp_list_status = 2130903152;
        public static final int tfp_page_range = 2130903153;
        public static final int tfp_password = 2130903154;
        public static final int tfp_render = 2130903155;
        public static final int tfp_search = 2130903156;
        public static final int tfp_search_bar = 2130903157;
        public static final int tts = 2130903158;
        public static final int two_line_progress = 2130903159;
        public static final int write_control_fullscreen = 2130903160;
        public static final int write_control_goto = 2130903161;
        public static final int write_control_zoom = 2130903162;
        public static final int write_finder_view = 2130903163;
        public static final int write_fullscreen_controls = 2130903164;
        public static final int write_hd_goto_controls = 2130903165;
        public static final int write_password_dialog = 2130903166;
        /**
         * Last entry: 2130903167 is 0x7F03007F. Since IDs follow name order here, a layout whose name
         * sorts among these would shift every entry after it. Keep these values in step with the
         * packaged resources as a whole.
         */
        public static final int write_viewer = 2130903167;
    }

    /**
     * Menu resource IDs of type 0x10. 2131755008 is 0x7F100000, entry 0, up to entry 25. Pairs such as
     * menu_cloud and menu_cloud_item have adjacent IDs but are separate resources, so one cannot be
     * passed in place of the other.
     */
    public static final class menu {
        public static final int menu = 0x7f10001c;
        public static final int calc_actionmode = 2131755008;
        public static final int calc_extended_viewer_menu = 2131755009;
        public static final int calc_viewer_menu = 2131755010;
        public static final int menu_cloud = 2131755011;
        public static final int menu_cloud_item = 2131755012;
        public static final int menu_collection_docs = 2131755013;
        public static final int menu_collection_docs_item = 2131755014;
        public static final int menu_collection_list = 2131755015;
        public static final int menu_collection_manage = 2131755016;
        public static final int menu_collection_manage_item = 2131755017;
        public static final int menu_default = 2131755018;
        public static final int menu_favorite = 2131755019;
        public static final int menu_favorite_item = 2131755020;
        public static final int menu_lordedor_office = 2131755021;
        public static final int menu_local = 2131755022;
        public static final int menu_local_item = 2131755023;
        public static final int menu_recent = 2131755024;
        public static final int menu_recent_item = 2131755025;
        public static final int menu_scribble_pad = 2131755026;
        public static final int show_menu_actionmode = 2131755027;
        public static final int show_menu_find = 2131755028;
        public static final int show_menu_flowview_actionmode = 2131755029;
        public static final int show_menu_options = 2131755030;
        public static final int tfp_menu = 2131755031;
        public static final int write_actionmode = 2131755032;
        public static final int write_extended_viewer = 2131755033;
    }

    /**
     * Raw resource IDs of type 0x07, entries 0 to 47 in alphabetical order. Forty-two of them form 21
     * _fs/_vs pairs with consecutive IDs, and the _fs member is always one lower. The other six are
     * not paired.
     */
    public static final class raw {
        public static final int appear_back_fs = 2131165184;
        public static final int appear_back_vs = 2131165185;
        public static final int appear_fs = 2131165186;
        public static final int appear_vs = 2131165187;
        public static final int basic_fs = 2131165188;
        public static final int basic_vs = 2131165189;
        /**
         * The three blank_ entries sit between paired names in the ordering. Entry parity therefore
         * does not tell which member of a pair a resource is. For example, clockwise_fs is entry 9 but
         * appear_fs is entry 2.
         */
        public static final int blank_docx = 2131165190;
        public static final int blank_ppt = 2131165191;
        public static final int blank_xls = 2131165192;
        public static final int clockwise_fs = 2131165193;
        public static final int clockwise_vs = 2131165194;
        public static final int colorchange_fs = 2131165195;
        public static final int colorchange_vs = 2131165196;
        public static final int counterclockwise_fs = 2131165197;
        public static final int counterclockwise_vs = 2131165198;
        public static final int cross_fs = 2131165199;
        public static final int cross_vs = 2131165200;
        public static final int diagram_fs = 2131165201;
        public static final int diagram_vs = 2131165202;
        public static final int divide_fs = 2131165203;
        public static final int divide_vs = 2131165204;
        public static final int eula = 2131165205;
        public static final int hancomviewer_enginedata = 2131165206;
        public static final int hancomviewer_timestamp = 2131165207;
        public static final int hive_fs = 2131165208;
        public static final int hive_vs = 2131165209;
        public static final int linepattern_fs = 2131165210;
        public static final int linepattern_vs = 2131165211;
        public static final int panel_fs = 2131165212;
        public static final int panel_vs = 2131165213;
        public static final int ripple_fs = 2131165214;
        public static final int ripple_vs = 2131165215;
        public static final int rolling_fs = 2131165216;
        public static final int rolling_vs = 2131165217;
        public static final int shred_fs = 2131165218;
        public static final int shred_vs = 2131165219;
        public static final int transition_fs = 2131165220;
        public static final int transition_vs = 2131165221;
        public static final int twist_fs = 2131165222;
        public static final int twist_vs = 2131165223;
        public static final int vclockwise_fs = 2131165224;
        public static final int vclockwise_vs = 2131165225;
        public static final int wave_fs = 2131165226;
        public static final int wave_vs = 2131165227;
        public static final int whirlpool_fs = 2131165228;
        public static final int whirlpool_vs = 2131165229;
        public static final int wipeout_fs = 2131165230;
        public static final int wipeout_vs = 2131165231;
    }

    /**
     * Style IDs of type 0x0D, entries 0 to 48. Unlike layouts, IDs here do not follow name order:
     * ShowTheme is entry 0, CalcTheme entry 1 and calc_Theme_NoBackground entry 2.
     */
    public static final class style {
        public static final int ActionBar = 2131558439;
        public static final int ActionBarWidget = 2131558434;
        public static final int ActionBar_Login = 2131558441;
        public static final int ActionBar_Login_TitleTextStyle = 2131558442;
        public static final int ActionBar_OverFlow = 2131558440;
        public static final int CalcTheme = 2131558401;
        public static final int CheckBox_Favorite = 2131558443;
        public static final int CheckBox_Favorite_Grid = 2131558444;
        public static final int CommonActionMode = 2131558417;
        public static final int CommonActionMode_Text = 2131558418;
        public static final int DefaultActionBar = 2131558427;
        public static final int DefaultActionBar_TitleTextStyle = 2131558428;
        public static final int DriveTheme = 2131558433;
        public static final int DriveTheme_Dialog = 2131558437;
        public static final int DriveTheme_Login = 2131558435;
        public static final int DriveTheme_NoActionBar = 2131558438;
        public static final int DriveTheme_NoDisplay = 2131558436;
        public static final int FinderView = 2131558419;
        public static final int InstallDexDialog = 2131558420;
        public static final int MetaView_FileProp_Category = 2131558446;
        public static final int MetaView_FileProp_Desc = 2131558448;
        public static final int MetaView_FileProp_Title = 2131558447;
        public static final int SelectableItem = 2131558445;
        /**
         * Entry 0 (0x7F0D0000). Any lookup by this number resolves to whatever style the resources
         * hold at entry 0, regardless of the field name.
         */
        public static final int ShowTheme = 2131558400;
        public static final int TFCommonTheme = 2131558409;
        public static final int TFDefaultTheme = 2131558421;
        public static final int TFDefaultTheme_Dialog = 2131558422;
        public static final int TFDefaultTheme_Dialog_NoTitleBar = 2131558423;
        public static final int TFDefaultTheme_NoActionBar = 2131558426;
        public static final int TFDefaultTheme_NoBackground = 2131558424;
        public static final int TFDefaultTheme_NoDisplay = 2131558425;
        public static final int TFDefaultTheme_Viewer = 2131558429;
        public static final int TFDefaultTheme_Viewer_NoOverlay = 2131558430;
        public static final int TextAppearance_Small_Link = 2131558410;
        public static final int TextAppearance_Small_Link_Bold = 2131558411;
        public static final int TextAppearance_Small_Link_Bold_Secondary = 2131558412;
        public static final int Theme_HWP = 2131558403;
        public static final int Theme_PDFDroidICS = 2131558404;
        public static final int Theme_PDFDroidICS_Viewer = 2131558405;
        public static final int Theme_ProTitleBar = 2131558407;
        public static final int TitleBackgroundStyle = 2131558406;
        public static final int TitleTextStyle = 2131558408;
        public static final int ViewerActionBar = 2131558431;
        public static final int ViewerActionBar_Overlay = 2131558432;
        /**
         * Fields are listed with uppercase names before lowercase ones. The about_ styles still hold
         * entries 13 to 16, between Theme_ and CommonActionMode IDs.
         */
        public static final int about_label_copyright_style = 2131558414;
        public static final int about_label_style = 2131558413;
        public static final int about_link_style = 2131558415;
        public static final int about_lint_bullet_style = 2131558416;
        public static final int calc_Theme_NoBackground = 2131558402;
    }

    /**
     * Each int[] lists attribute IDs from R$attr in ascending order. Each int constant is a position
     * in one of those arrays and is used to index the values read for that array. For example,
     * ShowSlidingDrawer_position is 1 because 2130771969, position, is the second element. Reordering
     * an array without renumbering its constants reads the wrong attribute.
     */
    public static final class styleable {
        public static final int[] ShowSlidingDrawer = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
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
        public static final int[] FlowLayout = new int[]{2130771982, 2130771983};
        public static final int[] FlowLayout_LayoutParams = new int[]{2130771984, 2130771985};
        public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_horizontalSpacing = 0;
        public static final int FlowLayout_verticalSpacing = 1;
        public static final int ShowSlidingDrawer_animationDuration = 0;
        public static final int ShowSlidingDrawer_closedHandle = 3;
        public static final int ShowSlidingDrawer_openedHandle = 2;
        public static final int ShowSlidingDrawer_position = 1;
        /**
         * Ten elements, 2130771972 to 2130771981, matching FinderView_ indices 0 to 9. For example,
         * FinderView_visibleFindIcon is 5 for 2130771977.
         */
        public static final int[] FinderView = new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
    }

    /**
     * XML resource IDs of type 0x06. 2131099648 is 0x7F060000, entry 0, up to entry 7.
     */
    public static final class xml {
        public static final int authenticator = 2131099648;
        public static final int pref_about_viewer = 2131099649;
        public static final int pref_manage_cache = 2131099650;
        public static final int preferences_cache_manager = 2131099651;
        public static final int preferences_drive = 2131099652;
        public static final int preferences_hwp_viewer = 2131099653;
        public static final int searchable = 2131099654;
        public static final int show_preferences = 2131099655;
    }
    public static final class drawable {
        public static final int as_ic_menu_ok = 0x7f0202a4;
        public static final int background = 0x7f0202a5;
        public static final int bth_mediaplay_fcs = 0x7f0202a6;
        public static final int btn_mediaplay_fcs = 0x7f0202a7;
        public static final int btn_scrollbar_horizontal_left = 0x7f0202a8;
        public static final int btn_scrollbar_horizontal_right = 0x7f0202a9;
        public static final int btn_scrollbar_vertical = 0x7f0202aa;
        public static final int ic_search_result_background = 0x7f0202b4;
        public static final int media_play = 0x7f0202b6;
        public static final int media_small_play = 0x7f0202b7;
        public static final int pdf = 0x7f0202bf;
    }
    public static final class string {
        public static final int PDF_AP033_RenderingError = 0x7f0c040b;
        public static final int PDF_Search_Found_Result = 0x7f0c040c;
        public static final int PDF_Search_Found_Result_NoResult = 0x7f0c040d;
        public static final int PDF_Search_Found_Result_OneResult = 0x7f0c040e;
        public static final int PDF_Search_Found_SearchFinished = 0x7f0c040f;
        public static final int PDF_Search_MaximumLengthOfStringExceeded = 0x7f0c0410;
        public static final int PDF_Search_Searching_PageNumberOfTotalPages = 0x7f0c0411;
        public static final int annot_bordercolor = 0x7f0c0416;
        public static final int annot_delete_permit = 0x7f0c0417;
        public static final int annot_fillcolor = 0x7f0c0418;
        public static final int annot_not_owner = 0x7f0c0419;
        public static final int annot_note_background = 0x7f0c041a;
        public static final int annot_note_text = 0x7f0c041b;
        public static final int annotating_disabled = 0x7f0c041c;
        public static final int annotating_unsupported = 0x7f0c041d;
        public static final int app_name_full = 0x7f0c041e;
        public static final int as_about_title = 0x7f0c041f;
        public static final int as_common_file = 0x7f0c0420;
        public static final int as_common_image = 0x7f0c0421;
        public static final int as_common_ok = 0x7f0c0422;
        public static final int as_common_send = 0x7f0c0423;
        public static final int as_cpdf_app_name = 0x7f0c0424;
        public static final int as_error_share_unsupported = 0x7f0c0425;
        public static final int as_licensing_terms = 0x7f0c0426;
        public static final int btnCancel = 0x7f0c0429;
        public static final int btnNo = 0x7f0c042a;
        public static final int btnOk = 0x7f0c042b;
        public static final int btnYes = 0x7f0c042c;
        public static final int cancel = 0x7f0c0239;
        public static final int cannot_print = 0x7f0c0436;
        public static final int comment_cannot_delete = 0x7f0c043a;
        public static final int comment_context_author = 0x7f0c043b;
        public static final int comment_context_comment = 0x7f0c043c;
        public static final int comment_context_delete = 0x7f0c043d;
        public static final int comment_context_style = 0x7f0c043e;
        public static final int comment_context_title = 0x7f0c043f;
        public static final int comment_dialog_delete_confirm = 0x7f0c0440;
        public static final int comment_dialog_delete_title = 0x7f0c0441;
        public static final int comment_not_allow_context_menu_message = 0x7f0c0442;
        public static final int comment_plural_count_message = 0x7f0c0443;
        public static final int comment_singular_count_message = 0x7f0c0444;
        public static final int comments_empty_title = 0x7f0c0445;
        public static final int comments_end_message = 0x7f0c0446;
        public static final int comments_progress_message = 0x7f0c0447;
        public static final int continuous = 0x7f0c0448;
        public static final int could_not_open_file_msg = 0x7f0c0449;
        public static final int dateTimeModified = 0x7f0c044a;
        public static final int dialog_btn_no = 0x7f0c044b;
        public static final int dialog_btn_yes = 0x7f0c044c;
        public static final int dlgSaveFileAsk = 0x7f0c044d;
        public static final int dlgTextNonSupportSaveAs = 0x7f0c044e;
        public static final int dlgTitleFileChanged = 0x7f0c044f;
        public static final int dlg_cancel = 0x7f0c0450;
        public static final int dlg_no = 0x7f0c0451;
        public static final int dlg_ok = 0x7f0c0452;
        public static final int dlg_selection_disabled = 0x7f0c0453;
        public static final int dlg_title_warning = 0x7f0c0454;
        public static final int dlg_yes = 0x7f0c0455;
        public static final int editing_disabled = 0x7f0c0457;
        public static final int errMsgInvalidFile = 0x7f0c045b;
        public static final int errMsgKeyword2Short = 0x7f0c045c;
        public static final int error_while_saving_file = 0x7f0c045d;
        public static final int file_author = 0x7f0c045f;
        public static final int file_keywords = 0x7f0c0460;
        public static final int file_saveas = 0x7f0c0461;
        public static final int file_subject = 0x7f0c0463;
        public static final int file_title = 0x7f0c0464;
        public static final int find_bar_find_hint = 0x7f0c0465;
        public static final int flash = 0x7f0c046a;
        public static final int general_save_document_fail = 0x7f0c046c;
        public static final int horizontal = 0x7f0c046f;
        public static final int install_addon_printer = 0x7f0c0471;
        public static final int magnified = 0x7f0c0476;
        public static final int msgChangesHaveSaved = 0x7f0c0479;
        public static final int msgErrIO = 0x7f0c047a;
        public static final int msgTFSaveToNewFile = 0x7f0c047b;
        public static final int night = 0x7f0c0482;
        public static final int page = 0x7f0c0485;
        public static final int popupDelete = 0x7f0c0486;
        public static final int popupDone = 0x7f0c0487;
        public static final int popupNote = 0x7f0c0488;
        public static final int popupShowComment = 0x7f0c0489;
        public static final int popupUndo = 0x7f0c048a;
        public static final int save_as_success = 0x7f0c0490;
        public static final int save_failed = 0x7f0c0491;
        public static final int save_unsupported_annots = 0x7f0c0492;
        public static final int sdcard_unavailable = 0x7f0c0493;
        public static final int sepia = 0x7f0c0498;
        public static final int settings = 0x7f0c0499;
        public static final int thickness_other = 0x7f0c04a1;
        public static final int title_color_mode_choice = 0x7f0c04a5;
        public static final int title_save_as = 0x7f0c04a6;
        public static final int vertical = 0x7f0c04ab;
        public static final int view_cannot_add_annot = 0x7f0c04ac;
        public static final int view_cannot_copy = 0x7f0c04ad;
        public static final int view_readonly_cannot_add_annot = 0x7f0c04ae;
        public static final int warning_pdf_readonly_file_saveas = 0x7f0c04af;
        public static final int warning_readonly_title = 0x7f0c04b0;
        public static final int zoom = 0x7f0c01f4;
    }
}
