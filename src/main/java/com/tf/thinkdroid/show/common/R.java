package com.tf.thinkdroid.show.common;

/** Resource ids (merged from the R$X.java files of this package). */
public final class R {

    /**
     * Animation resource IDs. Each value packs package, type and entry as 0xPPTTEEEE. For example,
     * grow_up is 2130968576 = 0x7F040000: package 0x7F, type 0x04, entry 0.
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
     * Array IDs share type 0x0E. Entry numbers do not follow field order: calc_zoom_values is entry 0
     * (0x7F0E0000), and back_key_entries is entry 7.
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
     * Attribute IDs, type 0x01, starting with animationDuration = 0x7F010000. R$styleable arrays
     * repeat these exact numbers, so a value here must match its copy there.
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
     * Boolean resource IDs, type 0x0F (0x7F0F0000 upward). Only the ID is held here; the true or false
     * value is looked up in the resources at run time.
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
     * Maps each view and menu-item name to the integer resource id that views carry. Layouts and menus
     * use the same names, and lookups such as findViewById take these values. Every field is a static
     * final int with a constant initializer, so javac copies the number into each class that reads it.
     * If a value here changes, every caller must be recompiled, or it keeps the old number and its
     * lookups miss. Because the fields are compile-time constants, they can also be used as switch
     * case labels; removing final would break any such switch. The values run from 2131230720 (top,
     * 0x7F080000) to 2131231420 (write_extended_menu_find_next, 0x7F0802BC), a span of 700. All of
     * them are positive and below Integer.MAX_VALUE (2147483647). Fields are sorted by name, not by
     * value, so neighbouring fields say nothing about how close their ids are.
     */
    public static final class id
    {
        public static final int drawerContent = 0x7f0805d5;
        public static final int drawerHandle = 0x7f0805d6;
      public static final int about_link = 2131230918;
      public static final int about_link_about = 2131230919;
      public static final int about_link_acknowledgement = 2131230924;
      public static final int about_link_extra = 2131230989;
      public static final int about_link_help = 2131230920;
      public static final int about_link_privacy = 2131230923;
      public static final int about_link_separator_extra = 2131230988;
      public static final int about_link_support = 2131230921;
      public static final int about_link_terms = 2131230922;
      /**
       * accept (2131231105) is one above decline (2131231104), the reverse of their name order.
       */
      public static final int accept = 2131231105;
      public static final int account_settings_connected_list = 2131231050;
      public static final int account_settings_progress = 2131231051;
      public static final int account_settings_service_list = 2131231052;
      public static final int activate_desc = 2131230994;
      public static final int activate_later = 2131230996;
      public static final int activate_now = 2131230995;
      public static final int activation_btn_activate = 2131230993;
      public static final int activation_img = 2131230992;
      public static final int activity_detail_web_viewer_layout = 2131230998;
      public static final int activity_detail_web_viewer_path = 2131230997;
      public static final int add_to_collection_main_cancel = 2131231000;
      public static final int add_to_collection_main_content = 2131230999;
      public static final int add_to_collection_main_ok = 2131231001;
      public static final int bottom = 2131230721;
      public static final int browse_fragment = 2131231108;
      public static final int browse_fragment_container = 2131231107;
      public static final int btn_choose = 2131231106;
      public static final int btn_dialog_4_buttons_left_1 = 2131231082;
      public static final int btn_dialog_4_buttons_left_2 = 2131231083;
      public static final int btn_dialog_4_buttons_left_3 = 2131231084;
      public static final int btn_dialog_4_buttons_left_4 = 2131231085;
      public static final int btn_save_as_cancel = 2131231183;
      public static final int btn_save_as_ok = 2131231184;
      public static final int bullet_about = 2131230980;
      public static final int bullet_acknowledgement = 2131230985;
      public static final int bullet_help = 2131230981;
      public static final int bullet_privacy = 2131230984;
      public static final int bullet_support = 2131230982;
      public static final int bullet_terms = 2131230983;
      public static final int calc_act_copy_to_clipboard = 2131230860;
      public static final int calc_act_freeze_panes = 2131230861;
      public static final int calc_act_scroll_view = 2131230854;
      public static final int calc_act_shared_cell = 2131230857;
      public static final int calc_act_shared_shape = 2131230859;
      public static final int calc_act_shared_sheet = 2131230858;
      public static final int calc_act_show_hide_all_comments = 2131230862;
      /**
       * The calc_act_* ids fill 2131230853 through 2131230862 in an order unrelated to their names.
       * calc_act_update_preferences is the lowest and calc_act_show_hide_all_comments the highest.
       */
      public static final int calc_act_update_preferences = 2131230853;
      public static final int calc_act_zoom_in = 2131230855;
      public static final int calc_act_zoom_out = 2131230856;
      public static final int calc_actionbar = 2131231014;
      public static final int calc_actionbar_dropdown_title = 2131231002;
      public static final int calc_actionbar_spinner_main = 2131231003;
      public static final int calc_actionbar_subtitle = 2131231005;
      public static final int calc_actionbar_title = 2131231004;
      /**
       * The calc_actionmode_* ids are 2131231335 (copy), 2131231336 (share) and 2131231337 (freeze),
       * distinct from calc_act_copy_to_clipboard (2131230860) and calc_act_freeze_panes (2131230861).
       */
      public static final int calc_actionmode_copy = 2131231335;
      public static final int calc_actionmode_freeze = 2131231337;
      public static final int calc_actionmode_share = 2131231336;
      public static final int calc_auto_filter_listview = 2131231006;
      public static final int calc_bottom_panel = 2131231019;
      public static final int calc_control_keyboard = 2131231007;
      public static final int calc_finder = 2131231020;
      public static final int calc_label_preview = 2131231009;
      public static final int calc_main_view = 2131231017;
      public static final int calc_main_view_panel = 2131231015;
      public static final int calc_menu_about = 2131231353;
      public static final int calc_menu_calc_print = 2131231355;
      public static final int calc_menu_file = 2131231342;
      public static final int calc_menu_find = 2131231339;
      public static final int calc_menu_find_group = 2131231346;
      public static final int calc_menu_find_next = 2131231340;
      public static final int calc_menu_full_screen = 2131231351;
      public static final int calc_menu_goto = 2131231347;
      public static final int calc_menu_integrated_send = 2131231338;
      public static final int calc_menu_kitkat_calc_print = 2131231356;
      public static final int calc_menu_preferences = 2131231352;
      /**
       * calc_menu_print (2131231354), calc_menu_calc_print (2131231355) and
       * calc_menu_kitkat_calc_print (2131231356) are distinct menu ids. A handler matching one does
       * not react to the others.
       */
      public static final int calc_menu_print = 2131231354;
      public static final int calc_menu_prop = 2131231345;
      public static final int calc_menu_save = 2131231343;
      public static final int calc_menu_send = 2131231344;
      public static final int calc_menu_sheet = 2131231348;
      public static final int calc_menu_sheet_hide_unhide = 2131231350;
      public static final int calc_menu_unfreeze = 2131231341;
      public static final int calc_menu_zoom = 2131231349;
      public static final int calc_panel_ad = 2131231021;
      public static final int calc_spin_charset = 2131231008;
      public static final int calc_surface_cover = 2131231018;
      public static final int calc_tab_container = 2131231016;
      /**
       * The calc_ui_print_range_* set has only group, all and current (2131231010 to 2131231012).
       * There are no from/to entries like those in the other two sets.
       */
      public static final int calc_ui_print_range_all = 2131231011;
      public static final int calc_ui_print_range_current = 2131231012;
      public static final int calc_ui_print_range_group = 2131231010;
      public static final int calc_window = 2131231013;
      public static final int card_list_item_collection_color_list = 2131231026;
      public static final int card_list_item_divider = 2131231025;
      public static final int card_list_item_favorite = 2131231030;
      public static final int card_list_item_file_desc = 2131231024;
      public static final int card_list_item_file_icon = 2131231022;
      public static final int card_list_item_file_name = 2131231023;
      public static final int card_list_item_selection = 2131231031;
      public static final int card_list_item_source_icon = 2131231029;
      public static final int card_list_item_thumbnail = 2131231027;
      public static final int card_list_item_thumbnail_progress = 2131231028;
      public static final int checkbox = 2131231032;
      public static final int choose_folder_btn = 2131231035;
      public static final int choose_folder_desc = 2131231033;
      public static final int choose_folder_desc_divider = 2131231034;
      public static final int choose_folder_divider = 2131231036;
      public static final int choose_folder_list = 2131231037;
      public static final int choose_folder_list_empty = 2131231038;
      public static final int cloud_item_action = 2131231047;
      public static final int cloud_item_divider_horizontal = 2131231049;
      public static final int cloud_item_divider_vertical = 2131231048;
      public static final int cloud_item_title = 2131231046;
      public static final int cloud_list_item_description = 2131231058;
      public static final int cloud_list_item_divider_vertical = 2131231060;
      public static final int cloud_list_item_favorite = 2131231054;
      public static final int cloud_list_item_favorite_container = 2131231053;
      public static final int cloud_list_item_more = 2131231061;
      public static final int cloud_list_item_source = 2131231059;
      public static final int cloud_list_item_thumbnail = 2131231056;
      public static final int cloud_list_item_thumbnail_start_margin = 2131231055;
      public static final int cloud_list_item_title = 2131231057;
      public static final int collection_doc_spinner_color = 2131231062;
      public static final int collection_doc_spinner_name = 2131231063;
      public static final int collection_list_item_checkbox = 2131231069;
      public static final int collection_list_item_colorbox = 2131231065;
      public static final int collection_list_item_count = 2131231068;
      public static final int collection_list_item_desc = 2131231067;
      public static final int collection_list_item_icon = 2131231064;
      public static final int collection_list_item_name = 2131231066;
      public static final int colorchooser_color_item_color = 2131231070;
      public static final int common_action_preview_attach = 2131230925;
      public static final int common_dummy_view = 2131230938;
      public static final int content_gridview_desc = 2131231073;
      public static final int content_gridview_empty = 2131231072;
      public static final int content_gridview_grid = 2131231071;
      public static final int decline = 2131231104;
      public static final int default_list_item_desc = 2131231080;
      public static final int default_list_item_icon = 2131231078;
      public static final int default_list_item_title = 2131231079;
      public static final int dialog_web_viewer_container_title = 2131231087;
      public static final int dialog_web_viewer_container_view = 2131231090;
      public static final int dialog_web_viewer_layout = 2131231086;
      public static final int dialog_web_viewer_webview = 2131231091;
      public static final int drawer_layout = 2131231094;
      public static final int edit_collection_color_gridview = 2131231097;
      public static final int empty_add_service = 2131231077;
      public static final int empty_image = 2131231041;
      public static final int empty_label = 2131231042;
      public static final int empty_message = 2131231040;
      public static final int empty_message_default = 2131231074;
      public static final int empty_message_nodata = 2131231076;
      public static final int empty_retry = 2131231075;
      public static final int empty_progress = 2131231039;
      /**
       * This is the only field in camelCase apart from show_drawerContent, show_drawerHandle and
       * write_control_container_forImage. Callers must use the name as it stands.
       */
      public static final int enablePriveMode = 2131231191;
      public static final int enter_text = 2131231099;
      public static final int enter_text_layout = 2131231098;
      public static final int err_ok_button = 2131231102;
      public static final int err_oom_kill_button = 2131231158;
      public static final int err_oom_ok_button = 2131231157;
      public static final int eula_content = 2131231103;
      public static final int extensions_radio_group = 2131231176;
      public static final int field_input = 2131231093;
      public static final int file_extension = 2131231100;
      public static final int file_name_container = 2131231177;
      public static final int file_name_enter_text = 2131231178;
      public static final int file_name_label = 2131231174;
      public static final int file_save_to_container = 2131231180;
      public static final int file_save_to_label = 2131231181;
      public static final int file_type_container = 2131231179;
      public static final int file_type_label = 2131231175;
      public static final int fileprop_key = 2131231109;
      public static final int fileprop_value = 2131231110;
      public static final int find_password_btn = 2131231112;
      public static final int find_password_text = 2131231111;
      public static final int findview_buttons = 2131230928;
      public static final int findview_find_textview = 2131230926;
      public static final int findview_message = 2131230933;
      public static final int findview_next_btn = 2131230932;
      public static final int findview_option_1 = 2131230934;
      public static final int findview_option_2 = 2131230935;
      public static final int findview_option_btn = 2131230929;
      public static final int findview_prev_btn = 2131230931;
      public static final int findview_replace_btn = 2131230930;
      public static final int findview_replace_textview = 2131230927;
      public static final int fr_detail_web_viewer_loading = 2131231114;
      public static final int fr_detail_web_viewer_webview = 2131231113;
      public static final int lordedor_viewer = 2131231116;
      public static final int lordedor_viewer_bottom_panel = 2131231124;
      public static final int lordedor_viewer_button_find_finish = 2131231118;
      public static final int lordedor_viewer_button_find_next = 2131231121;
      public static final int lordedor_viewer_button_find_prev = 2131231120;
      public static final int lordedor_viewer_current_page = 2131231125;
      public static final int lordedor_viewer_edit_find = 2131231119;
      public static final int lordedor_viewer_find_panel = 2131231117;
      public static final int lordedor_viewer_frame = 2131231115;
      public static final int lordedor_viewer_menu_about = 2131231371;
      public static final int lordedor_viewer_menu_add_bookmark = 2131231367;
      public static final int lordedor_viewer_menu_content_attachment = 2131231363;
      public static final int lordedor_viewer_menu_find = 2131231366;
      public static final int lordedor_viewer_menu_preference = 2131231369;
      public static final int lordedor_viewer_menu_properties = 2131231370;
      public static final int lordedor_viewer_menu_save_as = 2131231368;
      public static final int lordedor_viewer_menu_search = 2131231360;
      public static final int lordedor_viewer_menu_search_next = 2131231362;
      public static final int lordedor_viewer_menu_search_prev = 2131231361;
      public static final int lordedor_viewer_menu_send = 2131231359;
      public static final int lordedor_viewer_menu_zoom = 2131231365;
      public static final int lordedor_viewer_menu_zoom_in = 2131231358;
      public static final int lordedor_viewer_menu_zoom_out = 2131231357;
      public static final int lordedor_viewer_password_dialog_edit = 2131231128;
      public static final int lordedor_viewer_seekbar = 2131231126;
      public static final int lordedor_viewer_title_bar = 2131231123;
      public static final int lordedor_viewer_top_panel = 2131231122;
      public static final int hyperlink_text_edit = 2131231130;
      public static final int hyperlink_text_label = 2131231129;
      public static final int hyperlink_url_label = 2131231131;
      public static final int hyperlink_url_text = 2131231132;
      /**
       * The dialog container id is 2131231081, and its four button ids follow at 2131231082 to
       * 2131231085 (btn_dialog_4_buttons_left_1 to _4).
       */
      public static final int id_msg_dialog_4buttons = 2131231081;
      public static final int img_progress = 2131231236;
      public static final int img_sync = 2131231235;
      public static final int install_state_text = 2131231166;
      public static final int intro_btn_signin = 2131231135;
      public static final int intro_btn_signup = 2131231134;
      public static final int intro_btn_try_offline = 2131231136;
      public static final int intro_img = 2131231133;
      public static final int label_additional = 2131231127;
      public static final int label_copyright = 2131230990;
      public static final int label_err_msg = 2131231101;
      public static final int label_input_msg = 2131231092;
      public static final int label_oom_err_msg = 2131231156;
      public static final int label_product = 2131230976;
      public static final int label_serial = 2131230978;
      public static final int label_version = 2131230977;
      public static final int layout_content = 2131231095;
      public static final int layout_menu = 2131231096;
      public static final int left = 2131230722;
      public static final int license_text = 2131231167;
      public static final int links = 2131230979;
      public static final int links_extra = 2131230987;
      public static final int links_extra_table = 2131230986;
      public static final int list_item_desc = 2131231045;
      public static final int list_item_icon = 2131231043;
      public static final int list_item_title = 2131231044;
      /**
       * Referenced as list_title_seperator_title exactly; no other spelling exists in this class.
       */
      public static final int list_title_seperator_title = 2131231137;
      /**
       * listview_item_id, listview_item_viewholder and listview_item_viewmode are consecutive values,
       * 2131230947 to 2131230949.
       */
      public static final int listview_item_id = 2131230947;
      public static final int listview_item_viewholder = 2131230948;
      public static final int listview_item_viewmode = 2131230949;
      public static final int main_content = 2131230991;
      public static final int menu_about = 2131230973;
      public static final int menu_account_info = 2131230975;
      public static final int menu_add_to_collection = 2131230959;
      public static final int menu_copy = 2131230963;
      public static final int menu_create_collection = 2131230961;
      public static final int menu_default_group = 2131231364;
      public static final int menu_delete = 2131230967;
      public static final int menu_delete_from_collection = 2131230960;
      public static final int menu_download = 2131230969;
      public static final int menu_extra_action_1 = 2131230936;
      public static final int menu_extra_action_2 = 2131230937;
      public static final int menu_filterby_fileformat = 2131231374;
      public static final int menu_filterby_service = 2131231373;
      public static final int menu_find = 2131231375;
      public static final int menu_find_next = 2131231377;
      public static final int menu_find_prev = 2131231376;
      public static final int menu_group_sort = 2131231372;
      public static final int menu_help = 2131230972;
      public static final int menu_manage_collection = 2131230974;
      public static final int menu_move = 2131230964;
      public static final int menu_newfolder = 2131230953;
      public static final int menu_preference = 2131230970;
      public static final int menu_refresh = 2131230952;
      public static final int menu_rename = 2131230962;
      public static final int menu_search = 2131230950;
      public static final int menu_send = 2131230965;
      public static final int menu_share_link = 2131230966;
      public static final int menu_sort = 2131230954;
      public static final int menu_sort_date = 2131230956;
      public static final int menu_sort_name = 2131230955;
      public static final int menu_sort_size = 2131230957;
      public static final int menu_sort_type = 2131230958;
      public static final int menu_update = 2131230971;
      public static final int menu_upload = 2131230968;
      public static final int menu_viewmode = 2131230951;
      /**
       * This name is spelled differently from its meta_content_detail_* neighbours. Code must use it
       * exactly as written, because no field exists under the neighbours' spelling.
       */
      public static final int meta_content_defail_collection = 2131231147;
      public static final int meta_content_detail_collection_item_icon = 2131231148;
      public static final int meta_content_detail_collection_item_icon_color = 2131231149;
      public static final int meta_content_detail_collection_item_text = 2131231150;
      public static final int meta_content_detail_file_created = 2131231144;
      public static final int meta_content_detail_file_icon = 2131231138;
      public static final int meta_content_detail_file_modified = 2131231143;
      public static final int meta_content_detail_file_path = 2131231146;
      public static final int meta_content_detail_file_size = 2131231145;
      public static final int meta_content_detail_open = 2131231142;
      public static final int meta_content_detail_source_icon = 2131231140;
      public static final int meta_content_detail_thumbnail = 2131231141;
      public static final int meta_content_detail_title = 2131231139;
      public static final int more_info = 2131231238;
      public static final int name = 2131231153;
      public static final int notepad_action_delete = 2131230842;
      public static final int notepad_action_delete_all = 2131230843;
      public static final int notepad_action_done = 2131230845;
      public static final int notepad_action_exit = 2131230844;
      public static final int notepad_action_fill_color = 2131230846;
      public static final int notepad_action_highlighter = 2131230840;
      public static final int notepad_action_line_color = 2131230841;
      public static final int notepad_action_pen = 2131230838;
      public static final int notepad_action_signpen = 2131230839;
      public static final int notepad_action_switch_input_mode = 2131230837;
      public static final int notepad_color = 2131231217;
      public static final int notepad_eraser = 2131231218;
      public static final int notepad_eraser_all = 2131231219;
      public static final int notepad_exit = 2131231220;
      public static final int notepad_highlighter = 2131231216;
      public static final int notepad_pen = 2131231214;
      public static final int notepad_signpen = 2131231215;
      public static final int oauth_dlg_progress_container = 2131231152;
      public static final int oauth_dlg_webview = 2131231151;
      public static final int pref_account_widget_btn = 2131231159;
      /**
       * progress_bar (2131231168), progressbar (2131231154), progressbar1 (2131231325) and
       * progressbar2 (2131231327) are four distinct ids. Choosing the wrong near-identical name
       * compiles but finds a different view or none.
       */
      public static final int progress_bar = 2131231168;
      public static final int progress_icon = 2131231205;
      public static final int progress_text = 2131231206;
      public static final int progressbar = 2131231154;
      public static final int progressbar1 = 2131231325;
      public static final int progressbar2 = 2131231327;
      /**
       * progresstext (2131231155), progresstext1 (2131231326), progresstext2 (2131231328) and
       * progress_text (2131231206) are likewise four separate values.
       */
      public static final int progresstext = 2131231155;
      public static final int progresstext1 = 2131231326;
      public static final int progresstext2 = 2131231328;
      public static final int promotion_close = 2131231169;
      public static final int promotion_upgrade = 2131231170;
      public static final int resolve_list_item_icon = 2131231171;
      public static final int resolve_list_item_text1 = 2131231172;
      public static final int resolve_list_item_text2 = 2131231173;
      public static final int right = 2131230723;
      public static final int save_as_sdcard_btn = 2131231182;
      public static final int screenshare_client_passwd_check = 2131231190;
      public static final int screenshare_client_passwd_text = 2131231189;
      public static final int screenshare_connect_wifi_msg = 2131231185;
      public static final int screenshare_menu_list = 2131231186;
      public static final int screenshare_passwd_check = 2131231188;
      public static final int screenshare_passwd_text = 2131231187;
      public static final int screenshare_room_text = 2131231192;
      public static final int scribble_actionbar = 2131231193;
      public static final int scribble_main_pad = 2131231194;
      public static final int scribblepad_action_delete = 2131230945;
      public static final int scribblepad_action_done = 2131230940;
      public static final int scribblepad_action_exit = 2131230941;
      public static final int scribblepad_action_fill_color = 2131230943;
      public static final int scribblepad_action_format = 2131230942;
      public static final int scribblepad_action_fullscreen = 2131230939;
      public static final int scribblepad_action_line_color = 2131230944;
      public static final int scribblepad_action_switch_input_mode = 2131230946;
      public static final int select_recent_list_item_check = 2131231195;
      public static final int share_images_quality_spinner = 2131231197;
      public static final int share_images_type_spinner = 2131231196;
      public static final int show_action_about = 2131230724;
      public static final int show_action_activation = 2131230725;
      public static final int show_action_copy = 2131230767;
      public static final int show_action_find = 2131230756;
      /**
       * The find_next and find_prev ids (2131230848, 2131230847) are not adjacent to show_action_find
       * (2131230756). Code must list each one; a range test starting from the find id would not reach
       * them.
       */
      public static final int show_action_find_next = 2131230848;
      public static final int show_action_find_prev = 2131230847;
      public static final int show_action_findreplace = 2131230757;
      public static final int show_action_format_slide_background = 2131230742;
      public static final int show_action_google_print = 2131230744;
      public static final int show_action_iwss_client_mode = 2131230754;
      public static final int show_action_iwss_menu = 2131230747;
      public static final int show_action_iwss_pen_curve = 2131230749;
      public static final int show_action_iwss_pen_erase = 2131230751;
      public static final int show_action_iwss_pen_line = 2131230750;
      public static final int show_action_iwss_pen_scroll = 2131230748;
      public static final int show_action_iwss_start = 2131230752;
      public static final int show_action_iwss_stop = 2131230753;
      public static final int show_action_open = 2131230726;
      public static final int show_action_page_scrolling = 2131230728;
      public static final int show_action_preferences = 2131230727;
      public static final int show_action_print = 2131230743;
      public static final int show_action_properties = 2131230729;
      public static final int show_action_send = 2131230730;
      public static final int show_action_share = 2131230764;
      public static final int show_action_share_slide = 2131230766;
      public static final int show_action_slideshow = 2131230734;
      public static final int show_action_slideshow_dual = 2131230740;
      public static final int show_action_slideshow_exit = 2131230738;
      public static final int show_action_slideshow_menu = 2131230746;
      public static final int show_action_slideshow_next = 2131230737;
      public static final int show_action_slideshow_note = 2131230739;
      public static final int show_action_slideshow_pen = 2131230745;
      public static final int show_action_slideshow_play = 2131230736;
      public static final int show_action_slideshow_prev = 2131230735;
      public static final int show_action_slideshow_razer = 2131230741;
      public static final int show_action_slideshow_share_option = 2131230755;
      public static final int show_action_switch_flow_mode = 2131230758;
      public static final int show_action_switch_flow_mode_options_menu = 2131230759;
      public static final int show_action_text_copy = 2131230768;
      public static final int show_action_text_move_caret = 2131230763;
      public static final int show_action_text_select = 2131230760;
      public static final int show_action_text_select_all = 2131230761;
      public static final int show_action_text_select_word = 2131230762;
      public static final int show_action_text_share = 2131230765;
      public static final int show_action_text_to_speech = 2131230731;
      public static final int show_action_view_note = 2131230732;
      public static final int show_action_view_slide_list = 2131230733;
      public static final int show_comment_author = 2131231198;
      public static final int show_comment_content = 2131231201;
      public static final int show_comment_content_scroller = 2131231200;
      public static final int show_comment_date = 2131231199;
      public static final int show_control_find = 2131230831;
      /**
       * show_control_find_stub (2131230830) and show_control_find (2131230831) are distinct ids, so
       * searching with the wrong one finds nothing.
       */
      public static final int show_control_find_stub = 2131230830;
      public static final int show_drawable_dualview = 2131230793;
      public static final int show_drawable_native_slide_view = 2131230785;
      public static final int show_drawer = 2131230807;
      public static final int show_drawerContent = 2131230809;
      public static final int show_drawerHandle = 2131230808;
      public static final int show_externalobject_view = 2131230813;
      public static final int show_hyperlink_view = 2131230812;
      public static final int show_insert_slide_button_image = 2131230805;
      public static final int show_layout_slide_button_image = 2131230806;
      public static final int show_menu_about = 2131231384;
      public static final int show_menu_file = 2131231378;
      public static final int show_menu_file_properties = 2131231381;
      public static final int show_menu_file_save_to = 2131231379;
      public static final int show_menu_file_send = 2131231380;
      public static final int show_menu_note = 2131231382;
      public static final int show_menu_preferences = 2131231383;
      public static final int show_note_content = 2131231203;
      public static final int show_note_ok = 2131231204;
      public static final int show_slides_handler_button = 2131230804;
      public static final int show_slideshow_menu_button = 2131230786;
      public static final int show_slideshow_share_option_client_button = 2131230829;
      public static final int show_slideshow_share_option_server_button = 2131230828;
      public static final int show_ui_ad_container = 2131231202;
      public static final int show_ui_directdraw_panel = 2131230775;
      public static final int show_ui_flow = 2131230781;
      public static final int show_ui_flow_scroller = 2131230782;
      public static final int show_ui_flowview = 2131230780;
      public static final int show_ui_flowview_screen = 2131230794;
      public static final int show_ui_frame_background = 2131230850;
      public static final int show_ui_front_board = 2131230777;
      public static final int show_ui_front_board_content = 2131230779;
      /**
       * show_ui_front_board_content_stub (2131230816) is not next to show_ui_front_board_content
       * (2131230779). No arithmetic on one value yields the other.
       */
      public static final int show_ui_front_board_content_stub = 2131230816;
      public static final int show_ui_front_board_title = 2131230778;
      public static final int show_ui_inlinetext = 2131230772;
      public static final int show_ui_inlinetextflow = 2131230773;
      public static final int show_ui_main = 2131230769;
      /**
       * There are three separate print-range id sets with different values. show_ui_print_range_* uses
       * 2131230820 to 2131230825, ui_print_range_* uses 2131231160 to 2131231165, and
       * calc_ui_print_range_* uses 2131231010 to 2131231012. A view declared with one set is not found
       * when looked up with another set's value, even though the suffixes match.
       */
      public static final int show_ui_print_range_all = 2131230821;
      public static final int show_ui_print_range_current = 2131230822;
      public static final int show_ui_print_range_from_text = 2131230824;
      public static final int show_ui_print_range_from_to = 2131230823;
      public static final int show_ui_print_range_group = 2131230820;
      public static final int show_ui_print_range_to_text = 2131230825;
      public static final int show_ui_screen = 2131230770;
      public static final int show_ui_screen_background = 2131230849;
      public static final int show_ui_screen_scroller = 2131230774;
      public static final int show_ui_screen_share_client_view = 2131230826;
      public static final int show_ui_screen_share_client_view_stub = 2131230827;
      public static final int show_ui_scrollchild = 2131230771;
      public static final int show_ui_slide = 2131230797;
      public static final int show_ui_slide_noteview = 2131230851;
      public static final int show_ui_slide_noteview_layout = 2131230852;
      public static final int show_ui_slide_show = 2131230787;
      public static final int show_ui_slide_show_note = 2131230792;
      public static final int show_ui_slide_show_note_next = 2131230791;
      public static final int show_ui_slide_show_note_play = 2131230790;
      public static final int show_ui_slide_show_note_prev = 2131230789;
      public static final int show_ui_slide_show_note_scroll_view = 2131230788;
      public static final int show_ui_slide_show_slidesview = 2131230795;
      public static final int show_ui_slide_show_slidesview_scroller = 2131230796;
      public static final int show_ui_slide_slideshow_dialog = 2131230832;
      public static final int show_ui_slide_slideshow_dialog_frombeginning_radiobutton = 2131230834;
      public static final int show_ui_slide_slideshow_dialog_fromcurrent_radiobutton = 2131230835;
      public static final int show_ui_slide_slideshow_dialog_presenter_mode_switch = 2131230836;
      public static final int show_ui_slide_slideshow_dialog_radiobutton_group = 2131230833;
      public static final int show_ui_slideshow = 2131230814;
      public static final int show_ui_slideshow_controls = 2131230784;
      public static final int show_ui_slideshow_controls_stub = 2131230817;
      public static final int show_ui_slideshow_notepad_controls = 2131230818;
      public static final int show_ui_slideshow_notepad_controls_stub = 2131230819;
      public static final int show_ui_slideshow_screen = 2131230810;
      public static final int show_ui_slideshow_screen_stub = 2131230811;
      public static final int show_ui_slideshow_stub = 2131230815;
      public static final int show_ui_slidesview = 2131230783;
      public static final int show_ui_slidesview_frame = 2131230802;
      public static final int show_ui_slidesview_main = 2131230801;
      public static final int show_ui_slidesview_scroller = 2131230803;
      public static final int show_ui_slidesview_shadow = 2131230798;
      public static final int show_ui_slidesview_shadow_right = 2131230799;
      public static final int show_ui_slidesview_shadow_top = 2131230800;
      public static final int show_ui_zoom_controls = 2131230776;
      public static final int side_account = 2131231223;
      public static final int side_menu_coach_content = 2131231224;
      public static final int side_menu_item_container = 2131231225;
      public static final int side_menu_item_divider = 2131231226;
      public static final int side_menu_item_expand = 2131231229;
      public static final int side_menu_item_icon = 2131231227;
      public static final int side_menu_item_title = 2131231228;
      public static final int side_menu_listview = 2131231221;
      public static final int side_menu_sub_item_collection_count = 2131231234;
      public static final int side_menu_sub_item_container = 2131231230;
      public static final int side_menu_sub_item_divider = 2131231231;
      public static final int side_menu_sub_item_icon = 2131231232;
      public static final int side_menu_sub_item_title = 2131231233;
      public static final int side_menu_syncbar = 2131231222;
      public static final int signin_btn_find_password = 2131231245;
      public static final int signin_btn_policy = 2131231246;
      public static final int signin_btn_signin = 2131231243;
      public static final int signin_btn_signup = 2131231244;
      public static final int signin_facebook = 2131231250;
      public static final int signin_google = 2131231251;
      public static final int signin_input_id = 2131231241;
      public static final int signin_input_password = 2131231242;
      public static final int signin_other_account_container = 2131231248;
      public static final int signin_other_account_title = 2131231249;
      public static final int signin_seltatec = 2131231252;
      public static final int signin_seltatec_bottom_padding = 2131231247;
      public static final int signin_seltatec_container = 2131231239;
      public static final int signin_top_logo = 2131231240;
      public static final int slideshow_exit = 2131231213;
      public static final int slideshow_next = 2131231208;
      public static final int slideshow_note = 2131231209;
      public static final int slideshow_pen = 2131231210;
      public static final int slideshow_presenter = 2131231212;
      public static final int slideshow_prev = 2131231207;
      public static final int slideshow_razer = 2131231211;
      public static final int sr_gridview = 2131231268;
      public static final int sr_title = 2131231265;
      public static final int startup_wizard_collection = 2131231258;
      /**
       * startup_wizard_complate and startup_wizard_complate_container are referenced by these exact
       * spellings. Renaming one here alone would leave it out of step with the resource it identifies.
       */
      public static final int startup_wizard_complate = 2131231260;
      public static final int startup_wizard_complate_container = 2131231259;
      public static final int startup_wizard_content = 2131231254;
      public static final int startup_wizard_desc = 2131231253;
      public static final int startup_wizard_next = 2131231257;
      public static final int startup_wizard_skip = 2131231256;
      public static final int startup_wizard_skipnext_container = 2131231255;
      public static final int stat_icon = 2131231261;
      public static final int stat_progressbar = 2131231264;
      public static final int stat_rate = 2131231262;
      public static final int stat_title = 2131231263;
      public static final int sync_all_client_to_server = 2131231266;
      public static final int sync_all_server_to_client = 2131231267;
      /**
       * A field name must equal the id name declared in the resources exactly, including case.
       * sync_client_to_Server and sync_server_to_Client keep their capital letter, and code must
       * reference them in that form.
       */
      public static final int sync_client_to_Server = 2131231269;
      public static final int sync_message = 2131231237;
      public static final int sync_server_to_Client = 2131231270;
      public static final int tfp_all_pages_btn = 2131231291;
      public static final int tfp_annot_tools = 2131231314;
      public static final int tfp_arrow_down_btn = 2131231285;
      public static final int tfp_background = 2131231271;
      public static final int tfp_btn_annot_close = 2131231278;
      public static final int tfp_btn_down = 2131231313;
      public static final int tfp_btn_draw_arrow = 2131231275;
      public static final int tfp_btn_draw_freehand = 2131231276;
      public static final int tfp_btn_draw_line = 2131231274;
      public static final int tfp_btn_draw_oval = 2131231273;
      public static final int tfp_btn_draw_rectangle = 2131231272;
      public static final int tfp_btn_draw_textbox = 2131231277;
      public static final int tfp_btn_left = 2131231308;
      public static final int tfp_btn_right = 2131231309;
      public static final int tfp_btn_search_close = 2131231321;
      public static final int tfp_btn_search_list = 2131231320;
      public static final int tfp_btn_search_next = 2131231318;
      public static final int tfp_btn_search_prev = 2131231317;
      public static final int tfp_btn_speak_now = 2131231316;
      public static final int tfp_btn_up = 2131231312;
      public static final int tfp_current_page_btn = 2131231292;
      public static final int tfp_details = 2131231282;
      public static final int tfp_edit_search = 2131231315;
      public static final int tfp_gallery_land = 2131231301;
      public static final int tfp_gallery_port = 2131231310;
      public static final int tfp_icon = 2131231279;
      public static final int tfp_land_thumb_background_shadow = 2131231307;
      public static final int tfp_menu_about = 2131231413;
      public static final int tfp_menu_about_viewer = 2131231414;
      public static final int tfp_menu_bookmarks = 2131231411;
      public static final int tfp_menu_cancel = 2131231387;
      public static final int tfp_menu_color = 2131231385;
      public static final int tfp_menu_comments = 2131231395;
      public static final int tfp_menu_continuous_view = 2131231405;
      public static final int tfp_menu_draw_arrow = 2131231392;
      public static final int tfp_menu_draw_freehand = 2131231393;
      public static final int tfp_menu_draw_line = 2131231391;
      public static final int tfp_menu_draw_oval = 2131231390;
      public static final int tfp_menu_draw_rectangle = 2131231389;
      public static final int tfp_menu_draw_textbox = 2131231394;
      public static final int tfp_menu_edit = 2131231388;
      public static final int tfp_menu_go_to_page = 2131231410;
      public static final int tfp_menu_horz_page_scrolling = 2131231406;
      public static final int tfp_menu_layout = 2131231404;
      public static final int tfp_menu_page_view = 2131231408;
      public static final int tfp_menu_print = 2131231412;
      public static final int tfp_menu_properties = 2131231402;
      public static final int tfp_menu_reading_view = 2131231409;
      public static final int tfp_menu_save = 2131231398;
      public static final int tfp_menu_save_as = 2131231399;
      public static final int tfp_menu_save_to_local_folder = 2131231401;
      public static final int tfp_menu_save_to_seltatec_online = 2131231400;
      public static final int tfp_menu_search = 2131231397;
      public static final int tfp_menu_send = 2131231396;
      public static final int tfp_menu_thickness = 2131231386;
      public static final int tfp_menu_vert_page_scrolling = 2131231407;
      public static final int tfp_menu_zoom = 2131231403;
      public static final int tfp_name = 2131231280;
      public static final int tfp_page_edit = 2131231287;
      public static final int tfp_page_from_btn = 2131231293;
      public static final int tfp_page_from_edit = 2131231294;
      public static final int tfp_page_label = 2131231286;
      public static final int tfp_page_to_edit = 2131231296;
      public static final int tfp_page_to_text = 2131231295;
      public static final int tfp_password_edit = 2131231298;
      public static final int tfp_password_label = 2131231297;
      public static final int tfp_port_thumb_background_shadow = 2131231311;
      public static final int tfp_render_view = 2131231306;
      public static final int tfp_search_bar_phone = 2131231299;
      public static final int tfp_search_bar_tablet_land = 2131231304;
      public static final int tfp_search_bar_tablet_port = 2131231300;
      public static final int tfp_search_list_tablet_land = 2131231305;
      public static final int tfp_search_list_tablet_port = 2131231302;
      public static final int tfp_search_tablet_land = 2131231303;
      public static final int tfp_size_edit = 2131231284;
      public static final int tfp_size_label = 2131231283;
      public static final int tfp_status_progress = 2131231288;
      public static final int tfp_status_subtitle = 2131231290;
      public static final int tfp_status_title = 2131231289;
      public static final int tfp_title = 2131231281;
      public static final int tfp_view_spacer = 2131231319;
      /**
       * This is the lowest value in the class, 2131230720. bottom, left and right follow at +1, +2 and
       * +3 (2131230721 to 2131230723), although they sit far apart in name order.
       */
      public static final int top = 2131230720;
      public static final int tts_play = 2131231323;
      public static final int tts_progress = 2131231322;
      public static final int tts_stop = 2131231324;
      /**
       * ui_print_range_* is the unprefixed set (2131231160 to 2131231165). The show_ui_ and calc_ui_
       * sets with the same suffixes do not share these values.
       */
      public static final int ui_print_range_all = 2131231161;
      public static final int ui_print_range_current = 2131231162;
      public static final int ui_print_range_from_text = 2131231164;
      public static final int ui_print_range_from_to = 2131231163;
      public static final int ui_print_range_group = 2131231160;
      public static final int ui_print_range_to_text = 2131231165;
      public static final int web_viewer_button = 2131231089;
      public static final int web_viewer_title = 2131231088;
      public static final int write_action_actionbar_go_view = 2131230887;
      public static final int write_action_copy = 2131230900;
      public static final int write_action_display_mode = 2131230897;
      public static final int write_action_find = 2131230881;
      public static final int write_action_find_definition = 2131230899;
      public static final int write_action_find_next = 2131230883;
      public static final int write_action_find_previous = 2131230882;
      public static final int write_action_fullscreen = 2131230895;
      /**
       * write_action_goto_begin, end, previous and next are 2131230872, 2131230873, 2131230874 and
       * 2131230875. Value order is begin, end, previous, next, which does not match the name sort.
       */
      public static final int write_action_goto_begin = 2131230872;
      public static final int write_action_goto_end = 2131230873;
      public static final int write_action_goto_next = 2131230875;
      public static final int write_action_goto_previous = 2131230874;
      public static final int write_action_open = 2131230871;
      public static final int write_action_optionmenu_go_view = 2131230888;
      public static final int write_action_print = 2131230901;
      public static final int write_action_save = 2131230865;
      public static final int write_action_save_as = 2131230867;
      public static final int write_action_save_as_pdf = 2131230868;
      public static final int write_action_save_by_home = 2131230869;
      public static final int write_action_save_in_options_menu = 2131230866;
      public static final int write_action_save_to = 2131230870;
      public static final int write_action_send = 2131230891;
      public static final int write_action_show_about_activity = 2131230889;
      public static final int write_action_show_find_dialog = 2131230884;
      public static final int write_action_show_find_replace_dialog = 2131230886;
      public static final int write_action_show_preferences_activity = 2131230892;
      public static final int write_action_show_print_dialog = 2131230898;
      public static final int write_action_show_properties_activity = 2131230890;
      public static final int write_action_show_replace_dialog = 2131230885;
      public static final int write_action_show_save_to_activity = 2131230894;
      public static final int write_action_show_zoom_dialog = 2131230880;
      public static final int write_action_texttospeech = 2131230896;
      public static final int write_action_update_preferences = 2131230893;
      public static final int write_action_zoom = 2131230876;
      public static final int write_action_zoom_fit_to_display = 2131230879;
      public static final int write_action_zoom_in = 2131230877;
      public static final int write_action_zoom_out = 2131230878;
      /**
       * The write_actionmode_* ids (2131231415, 2131231416) differ from write_action_copy (2131230900)
       * and the calc_actionmode_* ids. An action-mode handler and an options handler cannot share one
       * case label.
       */
      public static final int write_actionmode_copy = 2131231415;
      public static final int write_actionmode_share = 2131231416;
      public static final int write_attach = 2131230914;
      public static final int write_control_container = 2131230903;
      public static final int write_control_container_forImage = 2131230904;
      public static final int write_control_find = 2131230908;
      /**
       * Each *_stub id has its own value, separate from the id of the same name without the suffix.
       * For example, write_control_find_stub is 2131230907 and write_control_find is 2131230908; zoom
       * is 905/906, goto 909/910 and fullscreen 911/912. A lookup with one value does not return a
       * view tagged with the other.
       */
      public static final int write_control_find_stub = 2131230907;
      public static final int write_control_fullscreen = 2131230912;
      /**
       * write_control_fullscreen_btn (2131231329) is a different id from write_control_fullscreen
       * (2131230912) and write_control_fullscreen_stub (2131230911).
       */
      public static final int write_control_fullscreen_btn = 2131231329;
      public static final int write_control_fullscreen_stub = 2131230911;
      public static final int write_control_goto = 2131230910;
      public static final int write_control_goto_begin = 2131231330;
      public static final int write_control_goto_end = 2131231333;
      public static final int write_control_goto_next = 2131231332;
      public static final int write_control_goto_previous = 2131231331;
      public static final int write_control_goto_stub = 2131230909;
      public static final int write_control_rootview = 2131230902;
      public static final int write_control_thumbnail = 2131230913;
      public static final int write_control_zoom = 2131230906;
      public static final int write_control_zoom_stub = 2131230905;
      public static final int write_extended_menu_find = 2131231418;
      public static final int write_extended_menu_find_next = 2131231420;
      public static final int write_extended_menu_find_prev = 2131231419;
      public static final int write_extended_menu_send = 2131231417;
      public static final int write_kitkat_print = 2131230917;
      public static final int write_menu_file = 2131230863;
      public static final int write_menu_find = 2131230864;
      public static final int write_password_dialog_password = 2131231334;
      public static final int write_text_to_speech_start_button = 2131230915;
      public static final int write_text_to_speech_stop_button = 2131230916;
    }

    /**
     * Integer resource IDs, type 0x0B. show_comment_content_label_text_style is entry 0 (2131427328 =
     * 0x7F0B0000). These are compile-time constants, so Java copies them into calling classes, and
     * callers keep old values until they are recompiled.
     */
    public static final class integer {
      public static final int actionbar_itemlabel_textsize = 2131427342;
      public static final int actionbar_title_text_align = 2131427341;
      public static final int actionbar_title_text_color = 2131427340;
      public static final int actionbar_title_text_size = 2131427338;
      public static final int actionbar_title_text_style = 2131427339;
      public static final int calc_extended_zoom_default = 2131427331;
      /**
       * Color-like names here still hold only an ID. The color number itself lives in the integer
       * resource.
       */
      public static final int calc_header_color_background = 2131427332;
      public static final int calc_header_color_line = 2131427336;
      public static final int calc_header_color_selection = 2131427333;
      public static final int calc_header_color_selection_alpha = 2131427334;
      public static final int calc_header_color_text = 2131427335;
      public static final int calc_zoom_default = 2131427330;
      public static final int caption_name_size = 2131427351;
      public static final int caption_text_color = 2131427352;
      public static final int card_view_column_count = 2131427358;
      public static final int cloud_account_column_count = 2131427359;
      public static final int color_chooser_button_text_color = 2131427353;
      public static final int disable_text_color = 2131427350;
      public static final int enable_text_color = 2131427349;
      public static final int item_text_size = 2131427348;
      public static final int kpopup_arrow_color = 2131427347;
      public static final int kpopup_background_color = 2131427346;
      public static final int kpopup_border_color = 2131427345;
      public static final int max_length = 2131427337;
      public static final int max_sendchooser_columns = 2131427343;
      public static final int show_comment_content_label_text_style = 2131427328;
      public static final int show_comment_content_text_style = 2131427329;
      public static final int spopup_seperate_height = 2131427355;
      public static final int spopup_tab_name_seperate_height = 2131427356;
      public static final int spopup_text_item_text_size = 2131427357;
      public static final int standard_color_chooser_col_num = 2131427354;
      public static final int tficocontextmenu_text_size = 2131427344;
    }

    /**
     * Interpolator ID, type 0x05: accelerate = 0x7F050000.
     */
    public static final class interpolator {
      public static final int accelerate = 2131034112;
    }

    /**
     * Layout IDs, type 0x03. The entries run 0 to 127 without gaps in name order: about = 0x7F030000,
     * write_viewer = 0x7F03007F. Any copy of one of these numbers kept outside the program ties it to
     * this exact numbering.
     */
    public static final class layout {
      public static final int about = 2130903040;
      public static final int about_dialog = 2130903041;
      public static final int activation = 2130903042;
      public static final int activation_main = 2130903043;
      public static final int activity_detail_web_viewer = 2130903044;
      public static final int add_to_collection_main = 2130903045;
      /**
       * Prefixes such as calc_, show_, tfp_ and write_ only group names. All of them share one 0x7F03
       * numbering space, and no two fields hold the same value.
       */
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
      /**
       * lordedor_viewer is 2130903086 = 0x7F03002E, entry 46. Each following name adds exactly one.
       */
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
      /**
       * The show_layout_ entries run consecutively from 0x7F03004D to 0x7F03005C, matching their
       * alphabetical order.
       */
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
      public static final int write_viewer = 2130903167;
    }

    /**
     * Menu resource IDs, type 0x10. They run from calc_actionmode = 2131755008 = 0x7F100000 up to
     * write_extended_viewer = 0x7F100019, entry 25, without gaps.
     */
    public static final class menu {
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
      /**
       * An ID here names a whole menu resource, not a single menu item.
       */
      public static final int show_menu_actionmode = 2131755027;
      public static final int show_menu_find = 2131755028;
      public static final int show_menu_flowview_actionmode = 2131755029;
      public static final int show_menu_options = 2131755030;
      public static final int tfp_menu = 2131755031;
      public static final int write_actionmode = 2131755032;
      public static final int write_extended_viewer = 2131755033;
    }

    /**
     * Raw resource IDs, type 0x07. The entries run 0 to 47 in name order, from appear_back_fs =
     * 0x7F070000 to wipeout_vs = 0x7F07002F.
     */
    public static final class raw {
      /**
       * _fs and _vs names come in pairs with adjacent IDs, and the _fs entry is always one lower. For
       * example, appear_fs is 2131165186 and appear_vs is 2131165187.
       */
      public static final int appear_back_fs = 2131165184;
      public static final int appear_back_vs = 2131165185;
      public static final int appear_fs = 2131165186;
      public static final int appear_vs = 2131165187;
      public static final int basic_fs = 2131165188;
      public static final int basic_vs = 2131165189;
      /**
       * Only IDs are held here; the file bytes are read through the resources at run time, for example
       * with Resources.openRawResource.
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
     * Style IDs, type 0x0D. Fields are listed alphabetically, but the IDs are not in that order:
     * ShowTheme is entry 0 (2131558400 = 0x7F0D0000), and MetaView_FileProp_Desc is the highest, entry
     * 48 (0x7F0D0030).
     */
    public static final class style {
      public static final int ActionBar = 2131558439;
  
      public static final int ActionBarWidget = 2131558434;
  
      /**
       * Underscores in these field names stand for the dots of the style name, so ActionBar_Login
       * refers to the style ActionBar.Login.
       */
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
  
      public static final int about_label_copyright_style = 2131558414;
  
      public static final int about_label_style = 2131558413;
  
      public static final int about_link_style = 2131558415;
  
      public static final int about_lint_bullet_style = 2131558416;
  
      public static final int calc_Theme_NoBackground = 2131558402;
    }

    public static final class styleable {
      /**
       * Attribute ID arrays, sorted by ascending ID. Each Name_attr constant is an index into its
       * array, for use with the TypedArray returned by obtainStyledAttributes. For example,
       * FinderView_optionPopupTextColor = 9 picks FinderView[9] = 2130771981, the attr
       * optionPopupTextColor.
       */
      public static final int[] FinderView = { 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
  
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
  
      public static final int[] FlowLayout = { 2130771982, 2130771983 };
  
      /**
       * A separate array for child layout params, so its indices restart at 0.
       */
      public static final int[] FlowLayout_LayoutParams = { 2130771984, 2130771985 };
  
      public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
  
      public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
  
      public static final int FlowLayout_horizontalSpacing = 0;
  
      public static final int FlowLayout_verticalSpacing = 1;
  
      /**
       * Indices follow ID order, not name order. position is 1 because its ID 2130771969 is the second
       * lowest.
       */
      public static final int[] ShowSlidingDrawer = { 2130771968, 2130771969, 2130771970, 2130771971 };
  
      public static final int ShowSlidingDrawer_animationDuration = 0;
  
      public static final int ShowSlidingDrawer_closedHandle = 3;
  
      public static final int ShowSlidingDrawer_openedHandle = 2;
  
      public static final int ShowSlidingDrawer_position = 1;
    }

    /**
     * XML resource IDs, type 0x06, entries 0 to 7, starting with authenticator = 0x7F060000.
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
}
