package com.tf.thinkdroid.common;

/** Resource ids (merged from the R$X.java files of this package). */
public final class R {

    /**
     * anim 리소스를 모아놓은 클래스 입니다.
     * 
     */
    public static final class anim {
        /**
         * Each value is 0x7f for the application package, 0x04 for this type, then the entry index.
         * grow_up is entry 0 and show_slide_out_top entry 0x0e, so the fifteen IDs are consecutive.
         */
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

    public static final class array {
        public static final int calc_zoom_values=0x7f0e0000;
        public static final int calc_extended_zoom_values=0x7f0e0001;
        /**
         * Declaration order does not follow the values: send_items is 0x03 while write_display_modes
         * below is 0x02. Only uniqueness within type 0x0e matters.
         */
        public static final int send_items=0x7f0e0003;
        public static final int send_items_without_pdf=0x7f0e0004;
        public static final int write_display_modes=0x7f0e0002;
        public static final int image_share_types=0x7f0e0005;
        public static final int image_quality_items=0x7f0e0006;
        public static final int back_key_entries=0x7f0e0007;
    
        public static final int colorchooser_standard_color_value=0x7f0e0009;
        public static final int filtering_fileformat_items=0x7f0e0008;
    }

    public static final class attr {
        /**
         * These IDs are the ones packed into the R$styleable arrays. For example, position 0x7f010001
         * is ShowSlidingDrawer[1]. Changing a value here without the matching array entry breaks
         * attribute lookup.
         */
        public static final int animationDuration=0x7f010000;
        public static final int position=0x7f010001;
        public static final int openedHandle=0x7f010002;
        public static final int closedHandle=0x7f010003;
        public static final int mainBackground=0x7f010004;
        public static final int textViewBackground=0x7f010005;
        public static final int prevButtonBackground=0x7f010006;
        public static final int nextButtonBackground=0x7f010007;
        public static final int optionButtonBackground=0x7f010008;
        public static final int visibleFindIcon=0x7f010009;
        public static final int textViewColor=0x7f01000a;
        public static final int textViewHintColor=0x7f01000b;
        public static final int optionPopupBackground=0x7f01000c;
        public static final int optionPopupTextColor=0x7f01000d;
        public static final int horizontalSpacing=0x7f01000e;
        public static final int verticalSpacing=0x7f01000f;
        public static final int layout_breakLine=0x7f010010;
        public static final int layout_horizontalSpacing=0x7f010011;
    }

    public static final class bool {
        public static final int build_config_enable_add_bookmark=0x7f0f0000;
        public static final int build_config_enable_tf_thumbnail=0x7f0f0001;
        public static final int build_config_enable_debug_pref=0x7f0f0002;
    
        public static final int build_config_enable_about=0x7f0f0003;
    
        /**
         * actionbar is 0x7f0f0005 while drm below is 0x7f0f0004. Lookup is by value, so order is
         * irrelevant, but no two fields may share one.
         */
        public static final int build_config_enable_actionbar=0x7f0f0005;
    
        public static final int build_config_enable_drm=0x7f0f0004;
    
        public static final int build_config_enable_rearcallback=0x7f0f0006;
    
        public static final int ga_autoActivityTracking=0x7f0f0007;
        public static final int ga_reportUncaughtExceptions=0x7f0f0008;
    
        public static final int isTablet=0x7f0f0009;
    }

    public static final class integer {
        /**
         * These are compile-time constants, so javac copies them into every class that reads them. A
         * changed ID only reaches callers that are recompiled.
         */
        public static final int actionbar_title_text_size=0x7f0b000a;
        public static final int actionbar_title_text_style=0x7f0b000b;
        public static final int actionbar_title_text_color=0x7f0b000c;
        public static final int actionbar_title_text_align=0x7f0b000d;
        public static final int calc_zoom_default=0x7f0b0002;
        public static final int calc_extended_zoom_default=0x7f0b0003;
        public static final int tficocontextmenu_text_size=0x7f0b0010;
        public static final int max_sendchooser_columns=0x7f0b000f;
        public static final int actionbar_itemlabel_textsize=0x7f0b000e;
        public static final int calc_header_color_background=0x7f0b0004;
        public static final int calc_header_color_selection=0x7f0b0005;
        public static final int calc_header_color_selection_alpha=0x7f0b0006;
        public static final int calc_header_color_text=0x7f0b0007;
        public static final int calc_header_color_line=0x7f0b0008;
        public static final int max_length=0x7f0b0009;
        /**
         * The 32 fields use entry indices 0x00 through 0x1f exactly once, though declared out of
         * order. A duplicated index would make two names resolve to the same resource.
         */
        public static final int show_comment_content_label_text_style=0x7f0b0000;
        public static final int show_comment_content_text_style=0x7f0b0001;
        public static final int kpopup_border_color=0x7f0b0011;
        public static final int kpopup_background_color=0x7f0b0012;
        public static final int kpopup_arrow_color=0x7f0b0013;
        public static final int item_text_size=0x7f0b0014;
        public static final int enable_text_color=0x7f0b0015;
        public static final int disable_text_color=0x7f0b0016;
        public static final int caption_name_size=0x7f0b0017;
        public static final int caption_text_color=0x7f0b0018;
        public static final int color_chooser_button_text_color=0x7f0b0019;
        public static final int standard_color_chooser_col_num=0x7f0b001a;
        public static final int spopup_seperate_height=0x7f0b001b;
        public static final int spopup_tab_name_seperate_height=0x7f0b001c;
        public static final int spopup_text_item_text_size=0x7f0b001d;
        public static final int card_view_column_count=0x7f0b001e;
        public static final int cloud_account_column_count=0x7f0b001f;
    }

    public static final class interpolator {
        /**
         * This is the only entry of type 0x05, so its entry index is 0.
         */
        public static final int accelerate=0x7f050000;
    }

    public static final class layout {
        /**
         * Type 0x03 holds 128 layouts with consecutive entry indices that follow name order. about is
         * 0x7f030000 and write_viewer is 0x7f03007f, so the last index is 128 - 1 = 0x7f.
         */
        public static final int about=0x7f030000;
        public static final int about_dialog=0x7f030001;
        public static final int activation=0x7f030002;
        public static final int activation_main=0x7f030003;
        public static final int activity_detail_web_viewer=0x7f030004;
        public static final int add_to_collection_main=0x7f030005;
        public static final int calc_actionbar_dropdown_view=0x7f030006;
        public static final int calc_actionbar_main_view=0x7f030007;
        public static final int calc_autofilter_popupview=0x7f030008;
        public static final int calc_bottom_panel=0x7f030009;
        public static final int calc_enc_preview=0x7f03000a;
        public static final int calc_print_range=0x7f03000b;
        public static final int calc_viewer_layout=0x7f03000c;
        public static final int card_list_item=0x7f03000d;
        public static final int checkbox=0x7f03000e;
        public static final int choose_folder=0x7f03000f;
        public static final int choose_folder_list_empty=0x7f030010;
        public static final int choose_folder_list_item=0x7f030011;
        public static final int cloud_account_item=0x7f030012;
        public static final int cloud_account_settings=0x7f030013;
        public static final int cloud_list_item=0x7f030014;
        public static final int collection_colorlist_item=0x7f030015;
        public static final int collection_doc_spinner=0x7f030016;
        public static final int collection_list_item=0x7f030017;
        public static final int colorchooser_color_item=0x7f030018;
        public static final int content_cardview=0x7f030019;
        public static final int content_gridview=0x7f03001a;
        public static final int content_list_empty=0x7f03001b;
        public static final int content_listview=0x7f03001c;
        public static final int default_list_item=0x7f03001d;
        public static final int dialog_4_buttons=0x7f03001e;
        public static final int dialog_web_viewer=0x7f03001f;
        public static final int divider_horizontal=0x7f030020;
        public static final int divider_vertical=0x7f030021;
        public static final int divider_vertical_margin=0x7f030022;
        public static final int dlg_input=0x7f030023;
        public static final int drive_content=0x7f030024;
        public static final int edit_collection=0x7f030025;
        public static final int enter_text=0x7f030026;
        public static final int error_activity=0x7f030027;
        public static final int eula_main=0x7f030028;
        public static final int filechooser_cloud_main=0x7f030029;
        public static final int filechooser_main=0x7f03002a;
        public static final int fileprop_item=0x7f03002b;
        public static final int find_password=0x7f03002c;
        public static final int fr_detail_web_viewer=0x7f03002d;
        public static final int lordedor_viewer=0x7f03002e;
        public static final int lordedor_viewer_about=0x7f03002f;
        public static final int lordedor_viewer_actionbar=0x7f030030;
        public static final int lordedor_viewer_password_dialog=0x7f030031;
        public static final int hyperlink_dialog=0x7f030032;
        public static final int intro=0x7f030033;
        public static final int list_loading_footer=0x7f030034;
        public static final int list_title_seperator=0x7f030035;
        public static final int local_file_list_item=0x7f030036;
        /**
         * The low 16 bits give the position in name order: main is 0x37 = 55, the 56th name after
         * about at 0.
         */
        public static final int main=0x7f030037;
        public static final int meta_content_detail=0x7f030038;
        public static final int meta_content_detail_collection_item=0x7f030039;
        public static final int oauth_dlg=0x7f03003a;
        public static final int one_line_progress=0x7f03003b;
        public static final int out_of_memory_activity=0x7f03003c;
        public static final int pref_account_widget=0x7f03003d;
        public static final int print_range_show=0x7f03003e;
        public static final int progress_dialog=0x7f03003f;
        public static final int promotion=0x7f030040;
        public static final int resolve_list_item=0x7f030041;
        public static final int save_as_dialog=0x7f030042;
        public static final int save_as_main=0x7f030043;
        public static final int screenshare_connect_wifi=0x7f030044;
        public static final int screenshare_menu=0x7f030045;
        public static final int screenshare_password_input=0x7f030046;
        public static final int screenshare_password_input_client=0x7f030047;
        public static final int screenshare_private_mode_setup=0x7f030048;
        public static final int screenshare_set_room=0x7f030049;
        public static final int scribblepad_layout=0x7f03004a;
        public static final int select_recent_list_item_text=0x7f03004b;
        public static final int share_images_options=0x7f03004c;
        public static final int show_layout_comment=0x7f03004d;
        public static final int show_layout_finder=0x7f03004e;
        public static final int show_layout_flow=0x7f03004f;
        public static final int show_layout_frontboard_content=0x7f030050;
        public static final int show_layout_main=0x7f030051;
        public static final int show_layout_note_viewer=0x7f030052;
        public static final int show_layout_progress_board=0x7f030053;
        public static final int show_layout_slideshow=0x7f030054;
        public static final int show_layout_slideshow_client=0x7f030055;
        public static final int show_layout_slideshow_controls=0x7f030056;
        public static final int show_layout_slideshow_controls_content=0x7f030057;
        public static final int show_layout_slideshow_dialog=0x7f030058;
        public static final int show_layout_slideshow_notepad_controls=0x7f030059;
        public static final int show_layout_slideshow_notepad_toolbar_content=0x7f03005a;
        public static final int show_layout_slideshow_screen=0x7f03005b;
        public static final int show_print_range=0x7f03005c;
        public static final int show_viewer_layout=0x7f03005d;
        /**
         * side_menu and its five side_menu_ variants take the six consecutive indices 0x5e through
         * 0x63, the same slots they hold in name order.
         */
        public static final int side_menu=0x7f03005e;
        public static final int side_menu_account=0x7f03005f;
        public static final int side_menu_coach=0x7f030060;
        public static final int side_menu_item=0x7f030061;
        public static final int side_menu_sub_item=0x7f030062;
        public static final int side_menu_sync=0x7f030063;
        public static final int signin=0x7f030064;
        public static final int startup_wizard=0x7f030065;
        public static final int stat_updater_notification=0x7f030066;
        public static final int syncresult_content=0x7f030067;
        public static final int syncresult_item=0x7f030068;
        public static final int tfp_annot_tools=0x7f030069;
        public static final int tfp_bookmark_row=0x7f03006a;
        public static final int tfp_bookmarks=0x7f03006b;
        public static final int tfp_comment_row=0x7f03006c;
        public static final int tfp_comments=0x7f03006d;
        public static final int tfp_font_size=0x7f03006e;
        public static final int tfp_go_to_page=0x7f03006f;
        public static final int tfp_list_status=0x7f030070;
        public static final int tfp_page_range=0x7f030071;
        public static final int tfp_password=0x7f030072;
        public static final int tfp_render=0x7f030073;
        public static final int tfp_search=0x7f030074;
        public static final int tfp_search_bar=0x7f030075;
        public static final int tts=0x7f030076;
        public static final int two_line_progress=0x7f030077;
        public static final int write_control_fullscreen=0x7f030078;
        public static final int write_control_goto=0x7f030079;
        public static final int write_control_zoom=0x7f03007a;
        public static final int write_finder_view=0x7f03007b;
        public static final int write_fullscreen_controls=0x7f03007c;
        public static final int write_hd_goto_controls=0x7f03007d;
        public static final int write_password_dialog=0x7f03007e;
        /**
         * This is the highest index of the type. A field with a duplicate or out-of-range value would
         * point at a different layout or at none.
         */
        public static final int write_viewer=0x7f03007f;
    }

    public static final class menu {
        public static final int calc_actionmode=0x7f100000;
        /**
         * calc_extended_viewer_menu (0x7f100001) is declared below entries with higher values, so
         * source order carries no meaning. The 26 fields of type 0x10 use indices 0x00 through 0x19
         * once each.
         */
        public static final int calc_viewer_menu=0x7f100002;
        public static final int write_actionmode=0x7f100018;
        public static final int write_extended_viewer=0x7f100019;
        public static final int calc_extended_viewer_menu=0x7f100001;
        public static final int menu_cloud=0x7f100003;
        public static final int menu_cloud_item=0x7f100004;
        public static final int menu_collection_docs=0x7f100005;
        public static final int menu_collection_docs_item=0x7f100006;
        public static final int menu_collection_list=0x7f100007;
        public static final int menu_collection_manage=0x7f100008;
        public static final int menu_collection_manage_item=0x7f100009;
        public static final int menu_default=0x7f10000a;
        public static final int menu_favorite=0x7f10000b;
        public static final int menu_favorite_item=0x7f10000c;
        public static final int menu_lordedor_office=0x7f10000d;
        public static final int menu_local=0x7f10000e;
        public static final int menu_local_item=0x7f10000f;
        public static final int menu_recent=0x7f100010;
        public static final int menu_recent_item=0x7f100011;
        public static final int menu_scribble_pad=0x7f100012;
        public static final int show_menu_actionmode=0x7f100013;
        public static final int show_menu_flowview_actionmode=0x7f100015;
        public static final int show_menu_options=0x7f100016;
        public static final int show_menu_find=0x7f100014;
    
        public static final int tfp_menu=0x7f100017;
    }

    public static final class raw {
        /**
         * Most names come in _fs and _vs pairs whose IDs differ by one, _fs first. For example,
         * appear_fs is 0x7f070002 and appear_vs is 0x7f070003.
         */
        public static final int appear_back_fs=0x7f070000;
        public static final int appear_back_vs=0x7f070001;
        public static final int appear_fs=0x7f070002;
        public static final int appear_vs=0x7f070003;
        public static final int basic_fs=0x7f070004;
        public static final int basic_vs=0x7f070005;
        public static final int blank_docx=0x7f070006;
        public static final int blank_ppt=0x7f070007;
        public static final int blank_xls=0x7f070008;
        public static final int clockwise_fs=0x7f070009;
        public static final int clockwise_vs=0x7f07000a;
        public static final int colorchange_fs=0x7f07000b;
        public static final int colorchange_vs=0x7f07000c;
        public static final int counterclockwise_fs=0x7f07000d;
        public static final int counterclockwise_vs=0x7f07000e;
        public static final int cross_fs=0x7f07000f;
        public static final int cross_vs=0x7f070010;
        public static final int diagram_fs=0x7f070011;
        public static final int diagram_vs=0x7f070012;
        public static final int divide_fs=0x7f070013;
        public static final int divide_vs=0x7f070014;
        /**
         * eula, the blank_ files and the hancomviewer_ entries are unpaired. They sit at their
         * name-order positions, 0x15 for eula, and the 48 fields fill indices 0x00 through 0x2f.
         */
        public static final int eula=0x7f070015;
        public static final int hancomviewer_enginedata=0x7f070016;
        public static final int hancomviewer_timestamp=0x7f070017;
        public static final int hive_fs=0x7f070018;
        public static final int hive_vs=0x7f070019;
        public static final int linepattern_fs=0x7f07001a;
        public static final int linepattern_vs=0x7f07001b;
        public static final int panel_fs=0x7f07001c;
        public static final int panel_vs=0x7f07001d;
        public static final int ripple_fs=0x7f07001e;
        public static final int ripple_vs=0x7f07001f;
        public static final int rolling_fs=0x7f070020;
        public static final int rolling_vs=0x7f070021;
        public static final int shred_fs=0x7f070022;
        public static final int shred_vs=0x7f070023;
        public static final int transition_fs=0x7f070024;
        public static final int transition_vs=0x7f070025;
        public static final int twist_fs=0x7f070026;
        public static final int twist_vs=0x7f070027;
        public static final int vclockwise_fs=0x7f070028;
        public static final int vclockwise_vs=0x7f070029;
        public static final int wave_fs=0x7f07002a;
        public static final int wave_vs=0x7f07002b;
        public static final int whirlpool_fs=0x7f07002c;
        public static final int whirlpool_vs=0x7f07002d;
        public static final int wipeout_fs=0x7f07002e;
        public static final int wipeout_vs=0x7f07002f;
    }

    /**
     * Each field maps a string resource name to its int id. Every field is a static final int set from
     * a literal, so javac treats it as a compile-time constant and copies the value into each class
     * that reads it. Changing a value here has no effect on callers that are already compiled until
     * they are rebuilt as well. The same property lets these fields serve as switch case labels. Each
     * id follows the Android resource layout: the top byte 0x7f is the application package, the next
     * byte 0x0c is the resource type shared by every entry in this table, and the low 16 bits are the
     * entry index. For example, zoom_out is 0x7f0c01f6, which is entry 0x01f6 = 502. The top byte is
     * below 0x80, so every id is a positive int. None of them is 0, which the platform reserves for
     * "no resource". The 1018 fields are listed by name, not by value, and the highest index is 0x03f9
     * = 1017. If two fields shared a value, both names would resolve to the same text.
     */
    public static final class string { public static final int about = 0x7f0c01fd;
    public static final int about_feedback = 0x7f0c03ce;
    public static final int accept = 0x7f0c0342;
    public static final int account_info = 0x7f0c034b;
    public static final int account_type = 0x7f0c034e;
    public static final int actionbar_limited_mode_title_postfix = 0x7f0c02e2;
    public static final int activate_desc = 0x7f0c01e0;
    public static final int activate_new_desc = 0x7f0c01df;
    public static final int activate_now = 0x7f0c01de;
    public static final int activate_result_failed_invalid_hardware = 0x7f0c01e3;
    public static final int activate_result_failed_network_error = 0x7f0c01e2;
    public static final int activate_result_failed_server_error = 0x7f0c01e4;
    public static final int activate_result_ok = 0x7f0c01e1;
    public static final int activate_title = 0x7f0c01dd;
    public static final int activation_failed_accounttype = 0x7f0c0364;
    public static final int add_service = 0x7f0c033e;
    public static final int add_text = 0x7f0c027c;
    public static final int add_to_collection = 0x7f0c03be;
    public static final int align = 0x7f0c0220;
    public static final int align_center = 0x7f0c0244;
    public static final int align_justified = 0x7f0c0246;
    public static final int align_left = 0x7f0c0243;
    public static final int align_right = 0x7f0c0245;
    public static final int all = 0x7f0c033d;
    public static final int all_caps = 0x7f0c0231;
    public static final int all_images = 0x7f0c032a;
    public static final int all_videos = 0x7f0c032b;
    /**
     * app_name (0x016e), app_name_viewer (0x0335), app_name_launcher (0x0336), app_name_hwp_viewer
     * (0x00b2) and tfp_app_name (0x016d) are five separate ids. Editing the text behind one of them
     * leaves the other four unchanged.
     */
    public static final int app_name = 0x7f0c016e;
    public static final int app_name_hwp_viewer = 0x7f0c00b2;
    public static final int app_name_launcher = 0x7f0c0336;
    public static final int app_name_viewer = 0x7f0c0335;
    public static final int audios = 0x7f0c0359;
    public static final int auto = 0x7f0c0247;
    public static final int auto_save = 0x7f0c02b4;
    public static final int blog = 0x7f0c039a;
    public static final int bold = 0x7f0c021a;
    public static final int border = 0x7f0c0268;
    public static final int btn_email_attach_preview = 0x7f0c01db;
    public static final int build_config_activity_listener = 0x7f0c00af;
    public static final int build_config_custom_skia_lib = 0x7f0c00b1;
    public static final int build_number = 0x7f0c0241;
    public static final int bullet_about_link = 0x7f0c02ea;
    public static final int cache_management = 0x7f0c0271;
    /**
     * The calc_ entries occupy indices 0x006a through 0x008f, between tfNativeAndroidLib (0x0069) and
     * write_goto_view_mode (0x0090).
     */
    public static final int calc_autofilter_all = 0x7f0c008b;
    public static final int calc_autofilter_ascending_sort = 0x7f0c0089;
    public static final int calc_autofilter_descending_sort = 0x7f0c008a;
    public static final int calc_cell_size_large = 0x7f0c0086;
    public static final int calc_desc_show_object_angle = 0x7f0c0084;
    public static final int calc_freeze_panes = 0x7f0c0087;
    public static final int calc_goto = 0x7f0c006b;
    public static final int calc_hd = 0x7f0c008c;
    public static final int calc_hide_all_comments = 0x7f0c0071;
    public static final int calc_label_print_range = 0x7f0c006c;
    public static final int calc_label_show_object_angle = 0x7f0c0083;
    public static final int calc_msg_col_resize = 0x7f0c007d;
    public static final int calc_msg_empty_sheet = 0x7f0c0074;
    public static final int calc_msg_enter_ref = 0x7f0c0077;
    public static final int calc_msg_invalid_dir = 0x7f0c0073;
    public static final int calc_msg_invalid_ref = 0x7f0c0076;
    public static final int calc_msg_print_cancel = 0x7f0c0079;
    public static final int calc_msg_print_current = 0x7f0c007b;
    public static final int calc_msg_print_ok = 0x7f0c0078;
    public static final int calc_msg_print_range_all = 0x7f0c007a;
    public static final int calc_msg_requires_identical_sized_cells = 0x7f0c007e;
    public static final int calc_msg_row_resize = 0x7f0c007c;
    public static final int calc_msg_searching = 0x7f0c0075;
    public static final int calc_msg_shows_hidden_keybar = 0x7f0c0080;
    public static final int calc_msg_shows_hidden_sheets = 0x7f0c007f;
    public static final int calc_msg_title = 0x7f0c0072;
    public static final int calc_preferences = 0x7f0c008d;
    public static final int calc_select_sheet = 0x7f0c006d;
    public static final int calc_sheet_size_large = 0x7f0c0085;
    public static final int calc_sheethide = 0x7f0c0081;
    public static final int calc_sheetunhide = 0x7f0c0082;
    public static final int calc_show_all_comments = 0x7f0c0070;
    public static final int calc_show_hidden_keybar = 0x7f0c006f;
    public static final int calc_show_hidden_sheets = 0x7f0c006e;
    public static final int calc_title_app = 0x7f0c008e;
    public static final int calc_unfreeze_panes = 0x7f0c0088;
    public static final int calc_untitled = 0x7f0c008f;
    public static final int calc_worksheets = 0x7f0c006a;
    /**
     * cancel (0x0239), label_cancel (0x0319), show_label_cancel (0x0015) and tfp_misc_cancel (0x00eb)
     * are distinct ids. Code that refers to one does not pick up the others.
     */
    public static final int cancel = 0x7f0c0239;
    public static final int caption_color_chooser = 0x7f0c02df;
    public static final int caption_natural_color = 0x7f0c02e1;
    public static final int caption_standard_color = 0x7f0c02e0;
    public static final int change_password = 0x7f0c039d;
    public static final int choose = 0x7f0c01ec;
    public static final int choose_folder = 0x7f0c0282;
    public static final int clipboard = 0x7f0c0225;
    public static final int close = 0x7f0c023a;
    public static final int cloud = 0x7f0c033b;
    public static final int cloud_1drive = 0x7f0c03d4;
    public static final int cloud_4shared = 0x7f0c03df;
    public static final int cloud_available_service = 0x7f0c03e4;
    public static final int cloud_box = 0x7f0c03d5;
    public static final int cloud_confirm_disconnect = 0x7f0c03e5;
    public static final int cloud_connect_failed = 0x7f0c03e6;
    public static final int cloud_connect_notsupport = 0x7f0c03e7;
    public static final int cloud_connected_services = 0x7f0c03e3;
    public static final int cloud_disconnect_failed = 0x7f0c03e9;
    public static final int cloud_disconnect_success = 0x7f0c03e8;
    public static final int cloud_dropbox = 0x7f0c03d6;
    public static final int cloud_evernote = 0x7f0c03d7;
    public static final int cloud_facebook = 0x7f0c03d8;
    public static final int cloud_flickr = 0x7f0c03d9;
    public static final int cloud_google = 0x7f0c03da;
    public static final int cloud_instagram = 0x7f0c03db;
    public static final int cloud_picasa = 0x7f0c03dc;
    public static final int cloud_recood = 0x7f0c03f7;
    public static final int cloud_skydrive = 0x7f0c03dd;
    public static final int cloud_sugarsync = 0x7f0c03de;
    public static final int cloud_tcloud = 0x7f0c03e2;
    public static final int cloud_seltatec = 0x7f0c03e0;
    public static final int cloud_twitter = 0x7f0c03e1;
    public static final int collection = 0x7f0c033c;
    public static final int collection_create_desc = 0x7f0c03ca;
    public static final int collection_empty = 0x7f0c03c8;
    public static final int collection_manage_desc = 0x7f0c03cb;
    public static final int collection_manage_title = 0x7f0c03bd;
    public static final int color = 0x7f0c021f;
    public static final int complate = 0x7f0c0347;
    public static final int confirm_deletion_des = 0x7f0c0279;
    public static final int confirm_deletion_title = 0x7f0c03a8;
    public static final int copy = 0x7f0c0228;
    public static final int copy_format = 0x7f0c0229;
    public static final int create_backup_copy = 0x7f0c0242;
    public static final int create_collection = 0x7f0c03c1;
    public static final int create_collection_desc = 0x7f0c03c2;
    public static final int crop = 0x7f0c0289;
    public static final int cut = 0x7f0c022a;
    public static final int decline = 0x7f0c0343;
    public static final int delete = 0x7f0c0222;
    public static final int delete_all = 0x7f0c01fb;
    public static final int delete_collection = 0x7f0c03c3;
    public static final int delete_confirm_internal_cache = 0x7f0c0278;
    public static final int delete_data = 0x7f0c0302;
    public static final int delete_data_sub = 0x7f0c0303;
    public static final int delete_drawnshape = 0x7f0c028e;
    public static final int delete_drawnshape_all = 0x7f0c028f;
    public static final int delete_external_cache = 0x7f0c0274;
    public static final int delete_external_cache_sub = 0x7f0c0275;
    public static final int delete_file_from_collection_title = 0x7f0c03c6;
    public static final int delete_hyperlink = 0x7f0c02dc;
    public static final int delete_internal_cache = 0x7f0c0272;
    public static final int delete_internal_cache_sub = 0x7f0c0273;
    public static final int delete_table = 0x7f0c0262;
    public static final int delete_template = 0x7f0c0276;
    public static final int delete_template_sub = 0x7f0c0277;
    public static final int delete_thumbnail = 0x7f0c0304;
    public static final int delete_thumbnail_sub = 0x7f0c0305;
    public static final int desc_show_object_location_size_angle = 0x7f0c02a1;
    public static final int descrpt_app = 0x7f0c0174;
    public static final int descrpt_calc = 0x7f0c0175;
    public static final int descrpt_calc2 = 0x7f0c0176;
    public static final int descrpt_calc3 = 0x7f0c0177;
    public static final int descrpt_hwpviewer = 0x7f0c017f;
    public static final int descrpt_pdf = 0x7f0c017e;
    public static final int descrpt_show = 0x7f0c0178;
    public static final int descrpt_show2 = 0x7f0c0179;
    public static final int descrpt_show3 = 0x7f0c017a;
    public static final int descrpt_write = 0x7f0c017b;
    public static final int descrpt_write2 = 0x7f0c017c;
    public static final int descrpt_write3 = 0x7f0c017d;
    public static final int detect_shape = 0x7f0c0301;
    public static final int detect_shapes = 0x7f0c028c;
    public static final int dictionary = 0x7f0c0205;
    public static final int directory = 0x7f0c01e5;
    public static final int drm_handler = 0x7f0c00b0;
    public static final int dstrike = 0x7f0c0234;
    public static final int edit = 0x7f0c0207;
    public static final int edit_collection = 0x7f0c03c0;
    public static final int edit_rows_columns = 0x7f0c0267;
    public static final int edit_text = 0x7f0c027d;
    public static final int effect = 0x7f0c0249;
    public static final int empty_add_service = 0x7f0c0388;
    public static final int empty_add_service_des = 0x7f0c0389;
    public static final int encrypted_document = 0x7f0c023c;
    public static final int end_multi_selection = 0x7f0c0230;
    public static final int err_sugarsync_not_connect = 0x7f0c03ea;
    public static final int exit = 0x7f0c023f;
    public static final int exit_drawnshape = 0x7f0c0290;
    public static final int favorite = 0x7f0c0339;
    public static final int feedback = 0x7f0c0399;
    public static final int file = 0x7f0c01ef;
    public static final int file_name = 0x7f0c02bb;
    public static final int file_type = 0x7f0c02bc;
    public static final int fileprop_appname = 0x7f0c01a9;
    public static final int fileprop_appversion = 0x7f0c01b2;
    public static final int fileprop_author = 0x7f0c019e;
    public static final int fileprop_basic = 0x7f0c0198;
    public static final int fileprop_bytecount = 0x7f0c01b5;
    public static final int fileprop_category = 0x7f0c01ae;
    public static final int fileprop_charcount = 0x7f0c01a8;
    public static final int fileprop_charwithspacecount = 0x7f0c01b0;
    public static final int fileprop_codepage = 0x7f0c01b3;
    public static final int fileprop_comments = 0x7f0c01a0;
    public static final int fileprop_company = 0x7f0c01be;
    public static final int fileprop_createdtm = 0x7f0c01a4;
    public static final int fileprop_creator = 0x7f0c01aa;
    public static final int fileprop_description = 0x7f0c01ab;
    public static final int fileprop_extended = 0x7f0c0199;
    public static final int fileprop_filename = 0x7f0c019a;
    public static final int fileprop_filesize = 0x7f0c019b;
    public static final int fileprop_filetype = 0x7f0c01c3;
    public static final int fileprop_hiddencount = 0x7f0c01ba;
    public static final int fileprop_keywords = 0x7f0c019f;
    public static final int fileprop_language = 0x7f0c01af;
    public static final int fileprop_lastmodified = 0x7f0c01a5;
    public static final int fileprop_lastmodifiedby = 0x7f0c01ac;
    public static final int fileprop_lastprinted = 0x7f0c01a3;
    public static final int fileprop_lastsavedtm = 0x7f0c01c0;
    public static final int fileprop_linecount = 0x7f0c01b6;
    public static final int fileprop_location = 0x7f0c01c4;
    public static final int fileprop_manager = 0x7f0c01bd;
    public static final int fileprop_mmclipcount = 0x7f0c01bb;
    public static final int fileprop_noinfo = 0x7f0c0197;
    public static final int fileprop_notecouont = 0x7f0c01b9;
    public static final int fileprop_pagecount = 0x7f0c01a6;
    public static final int fileprop_parcount = 0x7f0c01b7;
    public static final int fileprop_presformat = 0x7f0c01b4;
    public static final int fileprop_revnumber = 0x7f0c01a2;
    public static final int fileprop_scale = 0x7f0c01bc;
    public static final int fileprop_security = 0x7f0c01bf;
    public static final int fileprop_sharedoc = 0x7f0c01b1;
    public static final int fileprop_slidecount = 0x7f0c01b8;
    public static final int fileprop_subject = 0x7f0c019d;
    public static final int fileprop_template = 0x7f0c01a1;
    public static final int fileprop_title = 0x7f0c019c;
    public static final int fileprop_value_attachment = 0x7f0c01c5;
    public static final int fileprop_value_not_shared = 0x7f0c01c2;
    public static final int fileprop_value_shared = 0x7f0c01c1;
    public static final int fileprop_version = 0x7f0c01ad;
    public static final int fileprop_wordcount = 0x7f0c01a7;
    public static final int fileproperties = 0x7f0c0196;
    public static final int fill_color = 0x7f0c0250;
    public static final int filterby_fileformat = 0x7f0c0350;
    public static final int filterby_service = 0x7f0c034f;
    public static final int find = 0x7f0c01fe;
    public static final int find_entire_cell_only = 0x7f0c026e;
    public static final int find_password = 0x7f0c0379;
    public static final int find_replace = 0x7f0c01ff;
    public static final int find_whole_word_only = 0x7f0c026d;
    public static final int finder_view_find = 0x7f0c026f;
    public static final int finder_view_replace = 0x7f0c0270;
    public static final int finish_dialog_message_string_pre = 0x7f0c0300;
    public static final int font = 0x7f0c0219;
    public static final int font_introduce_dialog_check_message = 0x7f0c01d6;
    public static final int font_introduce_dialog_message = 0x7f0c01d5;
    public static final int forgot_password = 0x7f0c0376;
    public static final int forgot_password_desc = 0x7f0c0377;
    public static final int forgot_password_send_mail = 0x7f0c0378;
    public static final int free_premium = 0x7f0c0397;
    public static final int freedraw_caption = 0x7f0c0291;
    public static final int freedraw_detect_shapes = 0x7f0c0298;
    public static final int freedraw_eraser = 0x7f0c0299;
    public static final int freedraw_eraser_all = 0x7f0c029a;
    public static final int freedraw_move = 0x7f0c0292;
    public static final int freedraw_pen = 0x7f0c0297;
    public static final int freedraw_pen_color = 0x7f0c0295;
    public static final int freedraw_pen_preview = 0x7f0c0296;
    public static final int freedraw_pen_style = 0x7f0c029b;
    public static final int freedraw_pen_type = 0x7f0c0293;
    public static final int freedraw_pen_width = 0x7f0c0294;
    public static final int from_camera_image = 0x7f0c0213;
    public static final int from_camera_video = 0x7f0c0214;
    public static final int from_free_draw = 0x7f0c0218;
    public static final int from_gallery_image = 0x7f0c0215;
    public static final int from_gallery_video = 0x7f0c0216;
    public static final int from_scribble_pad = 0x7f0c0217;
    public static final int fullscreen = 0x7f0c0202;
    public static final int ga_trackingId = 0x7f0c0334;
    public static final int gallery_camera_bucket_name = 0x7f0c0327;
    public static final int gallery_camera_media_bucket_name = 0x7f0c0329;
    public static final int gallery_camera_videos_bucket_name = 0x7f0c0328;
    public static final int general = 0x7f0c034d;
    public static final int group = 0x7f0c022d;
    /**
     * The lordedor_viewer_ entries span 0x00ae through 0x00d7. Between them sit
     * build_config_activity_listener, drm_handler, build_config_custom_skia_lib and
     * app_name_hwp_viewer at 0x00af through 0x00b2.
     */
    public static final int lordedor_viewer_about_additional = 0x7f0c00d7;
    public static final int lordedor_viewer_about_copyright = 0x7f0c00d6;
    public static final int lordedor_viewer_about_title = 0x7f0c00d5;
    public static final int lordedor_viewer_about_titlebar = 0x7f0c00d4;
    public static final int lordedor_viewer_about_version = 0x7f0c00ae;
    public static final int lordedor_viewer_bookmark_added = 0x7f0c00c3;
    public static final int lordedor_viewer_cant_open_file = 0x7f0c00bb;
    public static final int lordedor_viewer_dialog_msg_install_appdata = 0x7f0c00b4;
    public static final int lordedor_viewer_dialog_msg_loading_document = 0x7f0c00b5;
    public static final int lordedor_viewer_dialog_msg_searching = 0x7f0c00b6;
    public static final int lordedor_viewer_dialog_title_save_as_progress = 0x7f0c00b3;
    public static final int lordedor_viewer_drm_agent_not_installed = 0x7f0c00c7;
    public static final int lordedor_viewer_drm_license_expired = 0x7f0c00cb;
    public static final int lordedor_viewer_drm_login_failed = 0x7f0c00c8;
    public static final int lordedor_viewer_drm_open_count_exceeded = 0x7f0c00c9;
    public static final int lordedor_viewer_drm_open_exception = 0x7f0c00cc;
    public static final int lordedor_viewer_drm_print_count_exceeded = 0x7f0c00ca;
    public static final int lordedor_viewer_file_not_found = 0x7f0c00bd;
    public static final int lordedor_viewer_find_fail = 0x7f0c00c4;
    public static final int lordedor_viewer_has_digital_signature = 0x7f0c00c1;
    public static final int lordedor_viewer_has_drm = 0x7f0c00c2;
    public static final int lordedor_viewer_hwpml_is_not_supported = 0x7f0c00c6;
    public static final int lordedor_viewer_menu_add_bookmark = 0x7f0c00b9;
    public static final int lordedor_viewer_menu_content_attachment = 0x7f0c00ba;
    public static final int lordedor_viewer_menu_zoom_in = 0x7f0c00b8;
    public static final int lordedor_viewer_menu_zoom_out = 0x7f0c00b7;
    public static final int lordedor_viewer_no_more_find = 0x7f0c00c5;
    public static final int lordedor_viewer_read_error = 0x7f0c00be;
    public static final int lordedor_viewer_title_show_control_marks = 0x7f0c00cf;
    public static final int lordedor_viewer_title_show_images = 0x7f0c00d0;
    public static final int lordedor_viewer_title_show_memo = 0x7f0c00d2;
    public static final int lordedor_viewer_title_show_page_layout = 0x7f0c00cd;
    public static final int lordedor_viewer_title_show_paragraph_marks = 0x7f0c00ce;
    public static final int lordedor_viewer_title_show_transparent_lines = 0x7f0c00d1;
    public static final int lordedor_viewer_title_use_fullscreen = 0x7f0c00d3;
    public static final int lordedor_viewer_unknown_error = 0x7f0c00bc;
    public static final int lordedor_viewer_unknown_format = 0x7f0c00bf;
    public static final int lordedor_viewer_wrong_password = 0x7f0c00c0;
    public static final int hand_pen = 0x7f0c028b;
    public static final int hello = 0x7f0c0068;
    public static final int help = 0x7f0c0341;
    public static final int horizontal_page_scrolling = 0x7f0c01f8;
    public static final int hyperlink = 0x7f0c02db;
    public static final int hyperlink_address = 0x7f0c0308;
    public static final int hyperlink_display_text = 0x7f0c0307;
    public static final int hyperlink_email_prefix = 0x7f0c02de;
    public static final int hyperlink_web_prefix = 0x7f0c02dd;
    public static final int image = 0x7f0c0285;
    public static final int image_quality = 0x7f0c0288;
    public static final int image_style = 0x7f0c0255;
    public static final int images = 0x7f0c035a;
    public static final int inducement_to_purchase_drive = 0x7f0c0317;
    public static final int inducement_to_purchase_hwp = 0x7f0c0316;
    public static final int inducement_to_purchase_print = 0x7f0c0315;
    public static final int inducement_to_purchase_tfm = 0x7f0c0314;
    public static final int input_method = 0x7f0c0235;
    public static final int insert = 0x7f0c0221;
    public static final int insert_paragraph_break = 0x7f0c0223;
    public static final int insert_shape = 0x7f0c0210;
    public static final int insert_table = 0x7f0c0259;
    public static final int insert_table_column = 0x7f0c025b;
    public static final int insert_table_ok = 0x7f0c025c;
    public static final int insert_table_row = 0x7f0c025a;
    public static final int insert_textbox = 0x7f0c027e;
    public static final int install = 0x7f0c0361;
    public static final int install_editor = 0x7f0c0362;
    public static final int install_editor_desc = 0x7f0c0363;
    public static final int internal_storage = 0x7f0c0283;
    public static final int italic = 0x7f0c021b;
    public static final int keyboard = 0x7f0c0224;
    public static final int label_accord = 0x7f0c01ee;
    public static final int label_cancel = 0x7f0c0319;
    public static final int label_copyright = 0x7f0c0195;
    public static final int label_delete = 0x7f0c0323;
    public static final int label_done = 0x7f0c031e;
    public static final int label_exit = 0x7f0c031c;
    public static final int label_fill_color = 0x7f0c0320;
    public static final int label_format = 0x7f0c031f;
    public static final int label_line_color = 0x7f0c0321;
    public static final int label_line_width = 0x7f0c0322;
    public static final int label_no = 0x7f0c031b;
    public static final int label_ok = 0x7f0c0318;
    /**
     * This print-range set (0x024b through 0x024f) is separate from the show_label_print_range set
     * (0x0028 through 0x002c) and from calc_label_print_range (0x006c). Each set resolves
     * independently.
     */
    public static final int label_print_range = 0x7f0c024b;
    public static final int label_print_range_all = 0x7f0c024c;
    public static final int label_print_range_current = 0x7f0c024d;
    public static final int label_print_range_from = 0x7f0c024e;
    public static final int label_print_range_to = 0x7f0c024f;
    public static final int label_product = 0x7f0c0181;
    public static final int label_scribble_pad = 0x7f0c031d;
    public static final int label_shape_height = 0x7f0c029d;
    public static final int label_shape_horizontal = 0x7f0c029e;
    public static final int label_shape_vertical = 0x7f0c029f;
    public static final int label_shape_width = 0x7f0c029c;
    public static final int label_show_object_location_size_angle = 0x7f0c02a0;
    public static final int label_switch_to_draw_mode = 0x7f0c0325;
    public static final int label_switch_to_pan_mode = 0x7f0c0324;
    public static final int label_yes = 0x7f0c031a;
    public static final int later = 0x7f0c01dc;
    public static final int limited_mode = 0x7f0c0258;
    public static final int line_color = 0x7f0c0251;
    public static final int line_dash = 0x7f0c0253;
    public static final int line_end = 0x7f0c0254;
    public static final int line_width = 0x7f0c0252;
    /**
     * The link_, txt_ and url_ families each carry their own ids for about, ack, help, privacy,
     * support and terms. url_blog and url_feedback have no link_ or txt_ counterpart in this table.
     */
    public static final int link_about = 0x7f0c0182;
    public static final int link_ack = 0x7f0c0187;
    public static final int link_help = 0x7f0c0183;
    public static final int link_privacy = 0x7f0c0186;
    public static final int link_separator = 0x7f0c0194;
    public static final int link_support = 0x7f0c0184;
    public static final int link_terms = 0x7f0c0185;
    public static final int login = 0x7f0c0366;
    public static final int login_facebook = 0x7f0c037a;
    public static final int login_google = 0x7f0c037b;
    public static final int login_seltatec = 0x7f0c037c;
    public static final int logout = 0x7f0c039e;
    public static final int manager_delete_kind_file = 0x7f0c03ac;
    public static final int manager_delete_kind_folder = 0x7f0c03ad;
    public static final int market_amazon = 0x7f0c030c;
    public static final int market_android = 0x7f0c030b;
    public static final int market_pub = 0x7f0c0173;
    public static final int match_case = 0x7f0c026c;
    public static final int merge_cells = 0x7f0c0263;
    public static final int metaview_file_collection = 0x7f0c03f2;
    public static final int metaview_file_created = 0x7f0c03ef;
    public static final int metaview_file_general_info = 0x7f0c03ed;
    public static final int metaview_file_lastmodified = 0x7f0c03ee;
    public static final int metaview_file_path = 0x7f0c03f1;
    public static final int metaview_file_size = 0x7f0c03f0;
    public static final int more = 0x7f0c023b;
    public static final int msg_alert_maximum_apps = 0x7f0c02f6;
    public static final int msg_application_error = 0x7f0c030f;
    public static final int msg_ask_to_memo_save = 0x7f0c02b3;
    public static final int msg_ask_to_memo_save_before_send = 0x7f0c02b2;
    public static final int msg_ask_to_save = 0x7f0c02b0;
    public static final int msg_ask_to_sesame_save = 0x7f0c02b1;
    public static final int msg_cache_delete_fail = 0x7f0c02d0;
    public static final int msg_calculating = 0x7f0c01c7;
    public static final int msg_canceled_to_open = 0x7f0c02c7;
    public static final int msg_cannot_cancel_save = 0x7f0c02c2;
    public static final int msg_cannot_insert_over_size = 0x7f0c02b9;
    public static final int msg_cannot_open_encrypted_document = 0x7f0c02c0;
    public static final int msg_checking_license = 0x7f0c030d;
    public static final int msg_connection_refused = 0x7f0c01cb;
    public static final int msg_copy_completed = 0x7f0c02fe;
    public static final int msg_create_backup_copy = 0x7f0c02b7;
    public static final int msg_delete_cancelled = 0x7f0c03a9;
    public static final int msg_delete_completed = 0x7f0c027a;
    public static final int msg_delete_confirm_collection = 0x7f0c03c5;
    public static final int msg_delete_confirm_collection_file = 0x7f0c03c4;
    /**
     * This id is 0x03ec. It is separate from delete_confirm_internal_cache at 0x0278, even though the
     * two names differ only by the msg_ prefix.
     */
    public static final int msg_delete_confirm_internal_cache = 0x7f0c03ec;
    public static final int msg_delete_failed = 0x7f0c027b;
    public static final int msg_delete_processing = 0x7f0c03aa;
    public static final int msg_deleted_collection_file = 0x7f0c03c7;
    public static final int msg_dictionary_invalid_response = 0x7f0c02c9;
    public static final int msg_dictionary_no_results = 0x7f0c02c8;
    public static final int msg_dictionary_too_many_selection = 0x7f0c02ca;
    public static final int msg_directory_not_empty = 0x7f0c03ab;
    public static final int msg_download_failed = 0x7f0c03b3;
    public static final int msg_downloading = 0x7f0c03b4;
    public static final int msg_encryped_file = 0x7f0c02c5;
    public static final int msg_end_picutre_crop_mode = 0x7f0c02f5;
    public static final int msg_enter_passwd = 0x7f0c036e;
    public static final int msg_enter_password = 0x7f0c02ad;
    public static final int msg_enter_username = 0x7f0c036d;
    public static final int msg_exist_file_name = 0x7f0c03af;
    public static final int msg_exist_folder_name = 0x7f0c03ae;
    public static final int msg_existing_specific_file = 0x7f0c02d2;
    public static final int msg_exit = 0x7f0c0326;
    public static final int msg_expired_authentication = 0x7f0c0371;
    public static final int msg_failed = 0x7f0c02a5;
    public static final int msg_failed_to_open = 0x7f0c02a9;
    public static final int msg_failed_to_save = 0x7f0c02aa;
    public static final int msg_file_not_found = 0x7f0c01ca;
    public static final int msg_finish_app_backkey = 0x7f0c03b2;
    public static final int msg_found = 0x7f0c03b9;
    public static final int msg_free_draw_end = 0x7f0c02cc;
    public static final int msg_free_draw_start = 0x7f0c02cb;
    public static final int msg_height = 0x7f0c02af;
    public static final int msg_idletime_dialog_autosave_disable = 0x7f0c02f1;
    /**
     * The singular form (0x0306) and msg_idletime_dialog_autosave_minutes (0x02f0) are two distinct
     * ids. Neither one is formed from the other.
     */
    public static final int msg_idletime_dialog_autosave_minute = 0x7f0c0306;
    public static final int msg_idletime_dialog_autosave_minutes = 0x7f0c02f0;
    public static final int msg_idletime_dialog_autosave_title = 0x7f0c02ef;
    public static final int msg_incorrect_split_cells = 0x7f0c02ce;
    public static final int msg_insert_sdcard = 0x7f0c02ba;
    public static final int msg_invalid_filename = 0x7f0c03b0;
    public static final int msg_invalid_format = 0x7f0c02c4;
    public static final int msg_invalid_logininfo = 0x7f0c036f;
    public static final int msg_invalid_version = 0x7f0c02c6;
    public static final int msg_left_to_right = 0x7f0c02e5;
    public static final int msg_listfiles_failed = 0x7f0c01ea;
    public static final int msg_load_listfiles = 0x7f0c01e9;
    public static final int msg_loading = 0x7f0c02a6;
    public static final int msg_loading_asis = 0x7f0c01c8;
    public static final int msg_login = 0x7f0c0369;
    public static final int msg_login_failed = 0x7f0c036b;
    public static final int msg_logout = 0x7f0c036a;
    public static final int msg_logout_confirm = 0x7f0c0372;
    public static final int msg_logout_confirm_synchronizing = 0x7f0c0373;
    public static final int msg_logout_failed = 0x7f0c036c;
    public static final int msg_lost_password = 0x7f0c02c1;
    public static final int msg_matches = 0x7f0c02ac;
    public static final int msg_migrate_msg = 0x7f0c03f5;
    public static final int msg_migrate_ok = 0x7f0c03f6;
    public static final int msg_migrate_title = 0x7f0c03f4;
    public static final int msg_multi_shape_select_information = 0x7f0c02cd;
    public static final int msg_no_files = 0x7f0c01e8;
    public static final int msg_no_matches = 0x7f0c02ab;
    public static final int msg_no_network_connection = 0x7f0c0313;
    public static final int msg_no_sdcard = 0x7f0c01eb;
    public static final int msg_not_able_send = 0x7f0c02fa;
    public static final int msg_not_enough_memory = 0x7f0c02b8;
    public static final int msg_not_enough_sdcard_space = 0x7f0c02c3;
    public static final int msg_not_implemented = 0x7f0c03b1;
    public static final int msg_not_logined = 0x7f0c0370;
    public static final int msg_print_fail = 0x7f0c02be;
    public static final int msg_printing = 0x7f0c02bd;
    public static final int msg_processing = 0x7f0c01c9;
    public static final int msg_rename_completed = 0x7f0c03a6;
    public static final int msg_rename_confirm_extension = 0x7f0c03a7;
    public static final int msg_rename_failed = 0x7f0c03a5;
    public static final int msg_right_to_left = 0x7f0c02e4;
    public static final int msg_same_directory = 0x7f0c02cf;
    public static final int msg_save_successfully = 0x7f0c02a4;
    public static final int msg_save_to = 0x7f0c02a2;
    public static final int msg_saved_to = 0x7f0c02a3;
    public static final int msg_saving = 0x7f0c02a7;
    public static final int msg_saving_general = 0x7f0c02a8;
    public static final int msg_search = 0x7f0c03b6;
    public static final int msg_search_canceled = 0x7f0c03ba;
    public static final int msg_search_condition = 0x7f0c03bc;
    public static final int msg_search_hint = 0x7f0c03b7;
    public static final int msg_search_no_files = 0x7f0c03bb;
    public static final int msg_search_progress = 0x7f0c03b8;
    public static final int msg_show_slideshow = 0x7f0c02e8;
    public static final int msg_signup_duplicated_email = 0x7f0c037e;
    public static final int msg_signup_failed = 0x7f0c037f;
    public static final int msg_signup_passwork_too_short = 0x7f0c0380;
    public static final int msg_start_picutre_crop_mode = 0x7f0c02f4;
    public static final int msg_stop_slideshow = 0x7f0c02e9;
    public static final int msg_unlicensed = 0x7f0c0311;
    public static final int msg_uploader_cancelled = 0x7f0c02d7;
    public static final int msg_uploader_connection_fail = 0x7f0c02da;
    public static final int msg_uploader_failed = 0x7f0c02d5;
    public static final int msg_uploader_finish = 0x7f0c02d9;
    public static final int msg_uploader_prepared = 0x7f0c02d4;
    public static final int msg_uploader_size_exceeded = 0x7f0c02d6;
    public static final int msg_uploader_title = 0x7f0c02d3;
    public static final int msg_uploader_uploading = 0x7f0c02d8;
    public static final int msg_warn_first_page = 0x7f0c02e6;
    public static final int msg_warn_last_page = 0x7f0c02e7;
    public static final int msg_width = 0x7f0c02ae;
    public static final int multi_selection_context_text = 0x7f0c027f;
    public static final int new_file_hint = 0x7f0c01c6;
    public static final int next = 0x7f0c0281;
    /**
     * no (0x0237) and label_no (0x031b) are separate ids. In the same way, yes (0x0236) and label_yes
     * (0x031a) are also separate.
     */
    public static final int no = 0x7f0c0237;
    public static final int no_border = 0x7f0c02f9;
    public static final int no_selected = 0x7f0c026b;
    public static final int none = 0x7f0c0248;
    public static final int normalscreen = 0x7f0c0203;
    /**
     * This is an ordinary nonzero id (0x7f0c0180) like every other field here. It is not the
     * platform's zero "no resource" value.
     */
    public static final int null_text = 0x7f0c0180;
    public static final int number_of_columns = 0x7f0c0265;
    public static final int number_of_rows = 0x7f0c0266;
    public static final int object = 0x7f0c0211;
    public static final int object_properties = 0x7f0c0257;
    /**
     * ok (0x0238), label_ok (0x0318), show_label_ok (0x0014) and tfp_misc_ok (0x00e6) are four
     * independent ids, not aliases of one another.
     */
    public static final int ok = 0x7f0c0238;
    public static final int older = 0x7f0c034a;
    public static final int oom_error_close_label = 0x7f0c01cd;
    public static final int oom_error_continue_label = 0x7f0c01ce;
    public static final int oom_error_msg = 0x7f0c01cc;
    public static final int open = 0x7f0c0346;
    public static final int original_file = 0x7f0c0284;
    public static final int others = 0x7f0c0240;
    public static final int password = 0x7f0c023d;
    /**
     * Field names are matched exactly, including case. This name contains an uppercase letter, unlike
     * the entries around it.
     */
    public static final int password_Incorrect = 0x7f0c02bf;
    public static final int password_hint = 0x7f0c0368;
    public static final int paste = 0x7f0c022b;
    public static final int paste_format = 0x7f0c022c;
    public static final int pdf = 0x7f0c0286;
    public static final int pref_back_key = 0x7f0c038e;
    public static final int pref_cloud_storage_info = 0x7f0c0391;
    public static final int pref_cloud_storage_info_bandwidth = 0x7f0c0392;
    public static final int pref_cloud_storage_info_bandwidth_default = 0x7f0c0394;
    public static final int pref_cloud_storage_info_disksize = 0x7f0c0393;
    public static final int pref_cloud_storage_info_disksize_default = 0x7f0c0395;
    public static final int pref_cloud_wifi_only_desc = 0x7f0c0390;
    public static final int pref_cloud_wifi_only_title = 0x7f0c038f;
    public static final int pref_confirm_deletion = 0x7f0c038b;
    public static final int pref_confirm_deletion_summary = 0x7f0c038c;
    public static final int pref_desc_detect_shapes = 0x7f0c02f3;
    public static final int pref_desc_idletime_autosave = 0x7f0c02ee;
    public static final int pref_desc_sesame_save = 0x7f0c02ec;
    public static final int pref_label_detect_shapes = 0x7f0c02f2;
    public static final int pref_label_idletime_autosave = 0x7f0c02ed;
    public static final int pref_label_sesame_save = 0x7f0c02eb;
    public static final int pref_license_title = 0x7f0c02fb;
    public static final int pref_sdcard_init_dir = 0x7f0c038a;
    public static final int pref_show_hidden_files = 0x7f0c038d;
    public static final int preferences = 0x7f0c01f7;
    public static final int prepare_print = 0x7f0c02e3;
    public static final int presentations = 0x7f0c0357;
    public static final int previous = 0x7f0c0280;
    public static final int print = 0x7f0c024a;
    public static final int privacy = 0x7f0c039c;
    public static final int private_beta_apply = 0x7f0c03cc;
    public static final int private_beta_info = 0x7f0c03cd;
    public static final int properties = 0x7f0c01f0;
    public static final int recent = 0x7f0c0338;
    public static final int redo = 0x7f0c0227;
    public static final int refresh = 0x7f0c01fa;
    public static final int rename = 0x7f0c033f;
    public static final int rename_collection = 0x7f0c03bf;
    public static final int rename_label = 0x7f0c03a3;
    public static final int rename_title = 0x7f0c03a4;
    public static final int replace = 0x7f0c0200;
    public static final int resize = 0x7f0c028a;
    public static final int retry = 0x7f0c0309;
    public static final int save = 0x7f0c01f3;
    public static final int save_as = 0x7f0c0209;
    public static final int save_as_pdf = 0x7f0c020a;
    public static final int save_to = 0x7f0c0206;
    public static final int save_to_local_folder = 0x7f0c026a;
    public static final int save_to_seltatec_online = 0x7f0c0269;
    public static final int saveas_msg_existing_file = 0x7f0c02d1;
    public static final int saveto_sdcard = 0x7f0c0345;
    public static final int sdcard = 0x7f0c0337;
    public static final int search = 0x7f0c0340;
    public static final int search_collection = 0x7f0c0352;
    public static final int search_for = 0x7f0c0353;
    public static final int search_sdcard = 0x7f0c0354;
    public static final int search_settings_description = 0x7f0c01ed;
    public static final int search_title = 0x7f0c03b5;
    public static final int select = 0x7f0c020b;
    public static final int select_all = 0x7f0c020c;
    public static final int select_cell = 0x7f0c0260;
    public static final int select_line = 0x7f0c020e;
    public static final int select_paragraph = 0x7f0c020f;
    public static final int select_table = 0x7f0c0261;
    public static final int select_word = 0x7f0c020d;
    public static final int selected_item_count = 0x7f0c0344;
    public static final int send = 0x7f0c01f1;
    public static final int sendwithoutsave = 0x7f0c02b6;
    public static final int sendwithsave = 0x7f0c02b5;
    public static final int service_add_desc = 0x7f0c03c9;
    public static final int shape_style = 0x7f0c0256;
    public static final int share = 0x7f0c01f2;
    public static final int share_link = 0x7f0c034c;
    public static final int show_desc_auto_orientation = 0x7f0c0063;
    public static final int show_desc_flowview_on_portrait = 0x7f0c0065;
    public static final int show_desc_show_all_comments = 0x7f0c0038;
    public static final int show_desc_show_center_edge_guides = 0x7f0c003c;
    public static final int show_desc_show_hidden_slides = 0x7f0c0034;
    public static final int show_desc_show_ink_annotations = 0x7f0c0036;
    public static final int show_desc_snap_to = 0x7f0c003a;
    public static final int show_filetype_ppt = 0x7f0c003d;
    public static final int show_filetype_pptx = 0x7f0c003e;
    public static final int show_label_auto_orientation = 0x7f0c0062;
    public static final int show_label_cancel = 0x7f0c0015;
    public static final int show_label_category_guides = 0x7f0c0031;
    public static final int show_label_category_others = 0x7f0c0032;
    public static final int show_label_category_view = 0x7f0c0030;
    public static final int show_label_flowview_on_portrait = 0x7f0c0064;
    public static final int show_label_note = 0x7f0c0018;
    public static final int show_label_ok = 0x7f0c0014;
    public static final int show_label_print = 0x7f0c001a;
    public static final int show_label_print_range = 0x7f0c0028;
    public static final int show_label_print_range_all = 0x7f0c0029;
    public static final int show_label_print_range_current = 0x7f0c002a;
    public static final int show_label_print_range_from = 0x7f0c002b;
    public static final int show_label_print_range_to = 0x7f0c002c;
    public static final int show_label_show_all_comments = 0x7f0c0037;
    public static final int show_label_show_center_edge_guides = 0x7f0c003b;
    public static final int show_label_show_hidden_slides = 0x7f0c0033;
    public static final int show_label_show_ink_annotations = 0x7f0c0035;
    public static final int show_label_slide = 0x7f0c0016;
    public static final int show_label_slide_note = 0x7f0c001b;
    public static final int show_label_slides = 0x7f0c0017;
    public static final int show_label_slideshow = 0x7f0c0019;
    public static final int show_label_snap_to = 0x7f0c0039;
    public static final int show_label_switch_fit_to_page = 0x7f0c0066;
    public static final int show_label_switch_flow_view = 0x7f0c0067;
    public static final int show_msg_last_slideshow = 0x7f0c0024;
    public static final int show_msg_loading = 0x7f0c001c;
    public static final int show_msg_motion_end_slideshow = 0x7f0c005d;
    public static final int show_msg_motion_next_page = 0x7f0c005a;
    public static final int show_msg_motion_previous_page = 0x7f0c005b;
    public static final int show_msg_motion_start_slideshow = 0x7f0c005c;
    public static final int show_msg_no_matched_text = 0x7f0c0025;
    public static final int show_msg_no_note = 0x7f0c001f;
    public static final int show_msg_no_slide = 0x7f0c001e;
    public static final int show_msg_out_of_memory = 0x7f0c0022;
    public static final int show_msg_print_fail = 0x7f0c0021;
    public static final int show_msg_printing = 0x7f0c0020;
    public static final int show_msg_search_text = 0x7f0c0026;
    public static final int show_msg_secondary_display_disconnected = 0x7f0c0027;
    public static final int show_msg_unsurpported_video = 0x7f0c0023;
    public static final int show_msg_zoom = 0x7f0c001d;
    public static final int show_pref_auto_orientation = 0x7f0c0005;
    public static final int show_pref_autosave_interval = 0x7f0c000d;
    public static final int show_pref_category_guides = 0x7f0c0002;
    public static final int show_pref_category_others = 0x7f0c0003;
    /**
     * This is the lowest id in the table: 0x7f0c0000 = 2131492864, entry index 0. The show_ entries
     * mostly sit together at indices 0x0000 through 0x0067. The highest is show_label_switch_flow_view
     * at 0x0067.
     */
    public static final int show_pref_category_root = 0x7f0c0000;
    public static final int show_pref_category_view = 0x7f0c0001;
    public static final int show_pref_create_backup_copy = 0x7f0c0004;
    public static final int show_pref_edit_text_zoom = 0x7f0c0008;
    public static final int show_pref_flowview_on_portrait = 0x7f0c000b;
    public static final int show_pref_sesame_save = 0x7f0c000c;
    public static final int show_pref_show_all_comments = 0x7f0c000a;
    public static final int show_pref_show_center_edge_guides = 0x7f0c000f;
    public static final int show_pref_show_detect_shapes = 0x7f0c0011;
    public static final int show_pref_show_hidden_slides = 0x7f0c0006;
    public static final int show_pref_show_ink_annotations = 0x7f0c0009;
    public static final int show_pref_show_object_location_size_angle = 0x7f0c0010;
    public static final int show_pref_snap_to = 0x7f0c000e;
    public static final int show_pref_transition_type = 0x7f0c0007;
    public static final int show_screen_share = 0x7f0c0040;
    public static final int show_screen_share_channel_picker_title = 0x7f0c0055;
    public static final int show_screen_share_client = 0x7f0c0042;
    public static final int show_screen_share_client_login_fail = 0x7f0c0054;
    public static final int show_screen_share_client_net_fail = 0x7f0c0058;
    public static final int show_screen_share_client_passwd_title = 0x7f0c004c;
    public static final int show_screen_share_disconnect_server = 0x7f0c0056;
    public static final int show_screen_share_loading = 0x7f0c0059;
    public static final int show_screen_share_net_error_client_content = 0x7f0c0045;
    public static final int show_screen_share_net_error_content = 0x7f0c0044;
    public static final int show_screen_share_net_error_ok = 0x7f0c0046;
    public static final int show_screen_share_net_error_title = 0x7f0c0043;
    public static final int show_screen_share_server = 0x7f0c0041;
    public static final int show_screen_share_server_conncted_wifi = 0x7f0c004f;
    public static final int show_screen_share_server_passwd_caution = 0x7f0c004b;
    public static final int show_screen_share_server_passwd_check = 0x7f0c004a;
    public static final int show_screen_share_server_passwd_content = 0x7f0c0048;
    public static final int show_screen_share_server_passwd_hint = 0x7f0c0049;
    public static final int show_screen_share_server_passwd_title = 0x7f0c0047;
    public static final int show_screen_share_server_permission_content = 0x7f0c004e;
    public static final int show_screen_share_server_permission_title = 0x7f0c004d;
    public static final int show_screen_share_server_room_item_content = 0x7f0c0052;
    public static final int show_screen_share_server_room_item_content_hint = 0x7f0c0053;
    public static final int show_screen_share_server_room_item_title = 0x7f0c0051;
    public static final int show_screen_share_server_room_title = 0x7f0c0050;
    public static final int show_screen_share_try_to_connect_server = 0x7f0c0057;
    public static final int show_slideshow_dialog_frombeginning = 0x7f0c005f;
    public static final int show_slideshow_dialog_fromcurrent = 0x7f0c0060;
    public static final int show_slideshow_dialog_presenter_view = 0x7f0c0061;
    public static final int show_slideshow_dialog_title = 0x7f0c005e;
    public static final int show_title_app = 0x7f0c0012;
    public static final int show_title_preferences = 0x7f0c0013;
    public static final int show_video_option = 0x7f0c002d;
    public static final int show_video_option_automatically = 0x7f0c002f;
    public static final int show_video_option_tapped = 0x7f0c002e;
    public static final int show_virtualtext_note_none = 0x7f0c003f;
    public static final int side_menu_coach_desc = 0x7f0c03f3;
    public static final int signin_other_account = 0x7f0c0365;
    public static final int signup = 0x7f0c037d;
    public static final int signup_confirm_desc = 0x7f0c0386;
    public static final int signup_title = 0x7f0c0382;
    public static final int signup_to_connect_cloud = 0x7f0c0385;
    public static final int signup_to_share_desc = 0x7f0c0384;
    public static final int signup_to_sync_desc = 0x7f0c0383;
    public static final int singup_to_sync = 0x7f0c0381;
    public static final int size = 0x7f0c021e;
    public static final int skip = 0x7f0c0348;
    public static final int small_caps = 0x7f0c0232;
    public static final int sort = 0x7f0c0201;
    public static final int sortby_date = 0x7f0c035c;
    public static final int sortby_fileformat = 0x7f0c035e;
    public static final int sortby_name = 0x7f0c035b;
    public static final int sortby_size = 0x7f0c035d;
    public static final int sp_dock = 0x7f0c02f7;
    public static final int sp_from_camera = 0x7f0c032f;
    public static final int sp_from_gallery = 0x7f0c032c;
    public static final int sp_insert_picture = 0x7f0c032d;
    public static final int sp_insert_picture_video = 0x7f0c032e;
    public static final int sp_listitem_none = 0x7f0c0330;
    public static final int sp_undock = 0x7f0c02f8;
    public static final int split_cells = 0x7f0c0264;
    public static final int spreadsheets = 0x7f0c0356;
    public static final int start_app = 0x7f0c035f;
    public static final int start_app_desc = 0x7f0c0360;
    public static final int start_multi_selection = 0x7f0c022f;
    public static final int strike = 0x7f0c0233;
    public static final int subscript = 0x7f0c021d;
    public static final int superscript = 0x7f0c021c;
    public static final int support_users = 0x7f0c0398;
    public static final int sync = 0x7f0c03cf;
    public static final int sync_failed = 0x7f0c03d1;
    public static final int sync_lasttime = 0x7f0c03d0;
    public static final int sync_never_synced = 0x7f0c03d3;
    public static final int synchronizing = 0x7f0c03d2;
    public static final int table_properties = 0x7f0c025d;
    public static final int table_style = 0x7f0c025e;
    public static final int table_style_options = 0x7f0c025f;
    public static final int terms = 0x7f0c039b;
    public static final int text = 0x7f0c0212;
    public static final int text_encoding = 0x7f0c023e;
    public static final int texttospeech = 0x7f0c0204;
    /**
     * This camelCase name is referenced exactly as written, the same as the underscore names and
     * ga_trackingId.
     */
    public static final int tfNativeAndroidLib = 0x7f0c0069;
    public static final int tfcalc = 0x7f0c0170;
    /**
     * The tfp_ entries span 0x00d8 through 0x016d. tfp_app_name is the last of them, and app_name
     * follows at 0x016e.
     */
    public static final int tfp_all_pages_label = 0x7f0c010b;
    public static final int tfp_app_description = 0x7f0c00e5;
    public static final int tfp_app_name = 0x7f0c016d;
    public static final int tfp_confirm_delete_comment = 0x7f0c014f;
    public static final int tfp_confirm_save = 0x7f0c00f3;
    public static final int tfp_current_page_label = 0x7f0c010c;
    public static final int tfp_err_bad_catalog = 0x7f0c00d8;
    public static final int tfp_err_cant_edit_comment = 0x7f0c0149;
    public static final int tfp_err_create_page_comment = 0x7f0c014a;
    public static final int tfp_err_damaged_file = 0x7f0c00d9;
    public static final int tfp_err_invalid_font_size = 0x7f0c0164;
    public static final int tfp_err_invalid_page_num = 0x7f0c00ec;
    public static final int tfp_err_invalid_page_range = 0x7f0c010f;
    public static final int tfp_err_loading_page = 0x7f0c00de;
    public static final int tfp_err_non_standard_security_handler = 0x7f0c00dd;
    public static final int tfp_err_open_file = 0x7f0c00da;
    public static final int tfp_err_open_unknown = 0x7f0c00db;
    public static final int tfp_err_operation_failed = 0x7f0c0122;
    public static final int tfp_err_out_of_memory = 0x7f0c00dc;
    public static final int tfp_err_read_only_file = 0x7f0c0162;
    public static final int tfp_err_search_length = 0x7f0c015e;
    public static final int tfp_err_send_storage = 0x7f0c0123;
    public static final int tfp_find_complete = 0x7f0c0105;
    public static final int tfp_find_hint = 0x7f0c0103;
    public static final int tfp_find_no_matches = 0x7f0c0104;
    public static final int tfp_finding = 0x7f0c0106;
    public static final int tfp_inducement_to_purchase_print = 0x7f0c0160;
    public static final int tfp_limited_warning = 0x7f0c016c;
    public static final int tfp_menu_about = 0x7f0c00e8;
    public static final int tfp_menu_bookmarks = 0x7f0c00f6;
    public static final int tfp_menu_brightness = 0x7f0c011d;
    public static final int tfp_menu_collapse = 0x7f0c00f8;
    public static final int tfp_menu_continuous_view = 0x7f0c016b;
    public static final int tfp_menu_delete = 0x7f0c012e;
    public static final int tfp_menu_display_mode = 0x7f0c0119;
    public static final int tfp_menu_edit = 0x7f0c014e;
    public static final int tfp_menu_expand = 0x7f0c00f9;
    public static final int tfp_menu_file = 0x7f0c0111;
    public static final int tfp_menu_find = 0x7f0c0102;
    public static final int tfp_menu_go_to = 0x7f0c00f7;
    public static final int tfp_menu_go_to_page = 0x7f0c00e9;
    public static final int tfp_menu_horz_page_scrolling = 0x7f0c015c;
    public static final int tfp_menu_page_view = 0x7f0c00e3;
    public static final int tfp_menu_print = 0x7f0c0108;
    public static final int tfp_menu_properties = 0x7f0c00fc;
    public static final int tfp_menu_reading_view = 0x7f0c00e2;
    public static final int tfp_menu_save = 0x7f0c00ef;
    public static final int tfp_menu_save_as = 0x7f0c011f;
    public static final int tfp_menu_save_to_local_folder = 0x7f0c016a;
    public static final int tfp_menu_save_to_seltatec_online = 0x7f0c0169;
    public static final int tfp_menu_select_text = 0x7f0c013a;
    public static final int tfp_menu_send = 0x7f0c00fa;
    public static final int tfp_menu_vert_page_scrolling = 0x7f0c015d;
    public static final int tfp_menu_zoom = 0x7f0c0112;
    public static final int tfp_menu_zoom_100 = 0x7f0c0117;
    /**
     * The zoom ids run in zoom order, not name order. tfp_menu_zoom_fit is 0x0113, then 25 is 0x0114,
     * 50 is 0x0115, 75 is 0x0116, 100 is 0x0117 and percent is 0x0118. Because the fields are sorted
     * by name, zoom_100 is listed above zoom_25. Reading the fields in textual order therefore does
     * not follow the id sequence.
     */
    public static final int tfp_menu_zoom_25 = 0x7f0c0114;
    public static final int tfp_menu_zoom_50 = 0x7f0c0115;
    public static final int tfp_menu_zoom_75 = 0x7f0c0116;
    public static final int tfp_menu_zoom_fit = 0x7f0c0113;
    public static final int tfp_menu_zoom_percent = 0x7f0c0118;
    /**
     * The point-size ids for 05, 1, 2, 3, 5 and 9 are consecutive, from 0x0134 through 0x0139.
     */
    public static final int tfp_misc_05_point = 0x7f0c0134;
    public static final int tfp_misc_1_point = 0x7f0c0135;
    public static final int tfp_misc_2_points = 0x7f0c0136;
    public static final int tfp_misc_3_points = 0x7f0c0137;
    public static final int tfp_misc_5_points = 0x7f0c0138;
    public static final int tfp_misc_9_points = 0x7f0c0139;
    public static final int tfp_misc_add_sticky_note = 0x7f0c013c;
    public static final int tfp_misc_cancel = 0x7f0c00eb;
    public static final int tfp_misc_cancel_audio = 0x7f0c011e;
    public static final int tfp_misc_color = 0x7f0c012c;
    public static final int tfp_misc_comments = 0x7f0c0128;
    public static final int tfp_misc_comments_found = 0x7f0c0155;
    public static final int tfp_misc_copy = 0x7f0c0124;
    public static final int tfp_misc_crossout = 0x7f0c012b;
    public static final int tfp_misc_done = 0x7f0c012f;
    public static final int tfp_misc_draw_arrow = 0x7f0c0140;
    public static final int tfp_misc_draw_freehand = 0x7f0c0141;
    public static final int tfp_misc_draw_line = 0x7f0c013f;
    public static final int tfp_misc_draw_oval = 0x7f0c013e;
    public static final int tfp_misc_draw_rectangle = 0x7f0c013d;
    public static final int tfp_misc_draw_text_box = 0x7f0c0142;
    public static final int tfp_misc_emailing = 0x7f0c00fb;
    public static final int tfp_misc_fill_color = 0x7f0c0147;
    public static final int tfp_misc_font_size = 0x7f0c0133;
    public static final int tfp_misc_highlight = 0x7f0c0125;
    public static final int tfp_misc_line = 0x7f0c0144;
    public static final int tfp_misc_matches_found = 0x7f0c015b;
    public static final int tfp_misc_more = 0x7f0c0127;
    public static final int tfp_misc_negative_display = 0x7f0c011c;
    public static final int tfp_misc_no = 0x7f0c00f2;
    public static final int tfp_misc_no_border = 0x7f0c0148;
    public static final int tfp_misc_no_color = 0x7f0c0161;
    /**
     * Zero, one and several comments each have their own id here: tfp_misc_no_comments (0x0153),
     * tfp_misc_one_comment (0x0154) and tfp_misc_comments_found (0x0155). None of the three derives
     * from another.
     */
    public static final int tfp_misc_no_comments = 0x7f0c0153;
    /**
     * Zero, one and several matches likewise use three separate ids: 0x0159, 0x015a and 0x015b.
     * msg_no_matches (0x02ab) and msg_matches (0x02ac) are a further, unrelated pair.
     */
    public static final int tfp_misc_no_matches = 0x7f0c0159;
    public static final int tfp_misc_no_selection = 0x7f0c0150;
    public static final int tfp_misc_note = 0x7f0c012d;
    public static final int tfp_misc_ok = 0x7f0c00e6;
    public static final int tfp_misc_one_comment = 0x7f0c0154;
    public static final int tfp_misc_one_match = 0x7f0c015a;
    public static final int tfp_misc_original_display = 0x7f0c011a;
    public static final int tfp_misc_oval = 0x7f0c0145;
    public static final int tfp_misc_page = 0x7f0c00e4;
    public static final int tfp_misc_page_num = 0x7f0c0156;
    public static final int tfp_misc_page_range = 0x7f0c010a;
    public static final int tfp_misc_pencil = 0x7f0c0131;
    public static final int tfp_misc_positive_display = 0x7f0c011b;
    public static final int tfp_misc_rectangle = 0x7f0c0143;
    public static final int tfp_misc_scan_completed = 0x7f0c0152;
    public static final int tfp_misc_scanning = 0x7f0c0151;
    public static final int tfp_misc_search = 0x7f0c0126;
    public static final int tfp_misc_search_completed = 0x7f0c0158;
    public static final int tfp_misc_search_list = 0x7f0c015f;
    public static final int tfp_misc_searching = 0x7f0c0157;
    public static final int tfp_misc_select_all = 0x7f0c013b;
    public static final int tfp_misc_sticky_note = 0x7f0c0129;
    public static final int tfp_misc_text_box = 0x7f0c0146;
    public static final int tfp_misc_thickness = 0x7f0c0132;
    public static final int tfp_misc_underline = 0x7f0c012a;
    public static final int tfp_misc_undo = 0x7f0c0130;
    public static final int tfp_misc_yes = 0x7f0c00f1;
    public static final int tfp_msg_blank_page = 0x7f0c00df;
    public static final int tfp_msg_err_loading_file = 0x7f0c00e7;
    public static final int tfp_msg_err_loading_page = 0x7f0c00e1;
    public static final int tfp_msg_no_read_mode = 0x7f0c00e0;
    public static final int tfp_msg_uploader_cancelled = 0x7f0c0166;
    public static final int tfp_msg_uploader_finish = 0x7f0c0168;
    public static final int tfp_msg_uploader_prepared = 0x7f0c0165;
    public static final int tfp_msg_uploader_uploading = 0x7f0c0167;
    public static final int tfp_no_bookmarks = 0x7f0c00f5;
    public static final int tfp_page_from_label = 0x7f0c010d;
    public static final int tfp_page_label = 0x7f0c00ea;
    public static final int tfp_page_to_label = 0x7f0c010e;
    public static final int tfp_password_hint = 0x7f0c00ed;
    public static final int tfp_password_instructions = 0x7f0c00ee;
    public static final int tfp_preparing_page = 0x7f0c0110;
    public static final int tfp_prop_author = 0x7f0c00fe;
    public static final int tfp_prop_keywords = 0x7f0c0100;
    public static final int tfp_prop_modified = 0x7f0c0101;
    public static final int tfp_prop_subject = 0x7f0c00ff;
    public static final int tfp_prop_title = 0x7f0c00fd;
    public static final int tfp_save_changes = 0x7f0c0120;
    public static final int tfp_save_complete = 0x7f0c00f4;
    public static final int tfp_save_to_continue = 0x7f0c0121;
    public static final int tfp_security_comments = 0x7f0c014d;
    public static final int tfp_security_copy = 0x7f0c014c;
    public static final int tfp_security_print = 0x7f0c0109;
    public static final int tfp_size_label = 0x7f0c0163;
    public static final int tfp_text_copied = 0x7f0c014b;
    public static final int tfp_unknown_name = 0x7f0c00f0;
    public static final int tfp_wait_page_load = 0x7f0c0107;
    public static final int tfpdf = 0x7f0c0172;
    public static final int tfshow = 0x7f0c0171;
    public static final int tfwrite = 0x7f0c016f;
    public static final int seltatec_online_user = 0x7f0c0374;
    public static final int seltatec_online_user_desc = 0x7f0c0375;
    public static final int title_application_error = 0x7f0c030e;
    public static final int title_no_network_connection = 0x7f0c0312;
    public static final int title_purchase = 0x7f0c030a;
    public static final int title_unlicensed = 0x7f0c0310;
    public static final int today = 0x7f0c0349;
    public static final int transfer_data = 0x7f0c0351;
    public static final int try_offline = 0x7f0c0387;
    public static final int tts_install_message = 0x7f0c0333;
    public static final int tts_install_title = 0x7f0c0332;
    public static final int tts_title = 0x7f0c0331;
    public static final int txt_about = 0x7f0c0188;
    public static final int txt_ack = 0x7f0c018d;
    public static final int txt_file_format = 0x7f0c01da;
    public static final int txt_file_size = 0x7f0c01d8;
    public static final int txt_help = 0x7f0c0189;
    public static final int txt_last_modify_date = 0x7f0c01d9;
    public static final int txt_none_select_item = 0x7f0c01d7;
    public static final int txt_privacy = 0x7f0c018c;
    public static final int txt_support = 0x7f0c018a;
    public static final int txt_terms = 0x7f0c018b;
    public static final int type = 0x7f0c0287;
    public static final int undetect_shapes = 0x7f0c028d;
    public static final int undo = 0x7f0c0226;
    public static final int ungroup = 0x7f0c022e;
    public static final int unlimited = 0x7f0c0396;
    public static final int unpacked_dialog_install_state_text = 0x7f0c02ff;
    public static final int up_directory = 0x7f0c01e6;
    public static final int up_directory_des = 0x7f0c01e7;
    public static final int update = 0x7f0c01fc;
    public static final int updater_check = 0x7f0c01cf;
    public static final int updater_confirm_update = 0x7f0c01d2;
    public static final int updater_download_completed = 0x7f0c01d4;
    public static final int updater_download_started = 0x7f0c01d3;
    public static final int updater_update_failed = 0x7f0c01d0;
    public static final int updater_uptodate = 0x7f0c01d1;
    public static final int upgrade_account = 0x7f0c039f;
    public static final int upgrade_account_desc = 0x7f0c03a0;
    public static final int upgrade_account_finish = 0x7f0c03a1;
    public static final int upgrade_account_finish_desc = 0x7f0c03a2;
    public static final int url_about = 0x7f0c018e;
    public static final int url_ack = 0x7f0c0193;
    public static final int url_blog = 0x7f0c03f8;
    public static final int url_feedback = 0x7f0c03f9;
    public static final int url_help = 0x7f0c018f;
    public static final int url_privacy = 0x7f0c0192;
    public static final int url_support = 0x7f0c0190;
    public static final int url_terms = 0x7f0c0191;
    public static final int userinfo_name = 0x7f0c03eb;
    public static final int username_hint = 0x7f0c0367;
    public static final int vertical_page_scrolling = 0x7f0c01f9;
    public static final int videos = 0x7f0c0358;
    public static final int view = 0x7f0c0208;
    public static final int viewlater = 0x7f0c033a;
    public static final int words = 0x7f0c0355;
    /**
     * Most write_ entries fall in 0x0090 through 0x00ad. The two write_hyperlink_ entries are the
     * exception and sit far away at 0x02fc and 0x02fd, so a prefix does not guarantee a nearby id.
     */
    public static final int write_bookmark = 0x7f0c00a0;
    public static final int write_bookmark_add = 0x7f0c00a1;
    public static final int write_bookmark_delete = 0x7f0c00a2;
    public static final int write_bookmark_goto = 0x7f0c00a3;
    public static final int write_dictionary_chinese = 0x7f0c0098;
    public static final int write_dictionary_english = 0x7f0c0092;
    public static final int write_dictionary_french = 0x7f0c0096;
    public static final int write_dictionary_japanese = 0x7f0c0094;
    public static final int write_dictionary_korean = 0x7f0c0093;
    public static final int write_dictionary_portuguese = 0x7f0c0097;
    public static final int write_dictionary_select_language = 0x7f0c0091;
    public static final int write_dictionary_spanish = 0x7f0c0095;
    public static final int write_display_mode = 0x7f0c0099;
    public static final int write_fit_to_screen_width = 0x7f0c009a;
    public static final int write_goto_view_mode = 0x7f0c0090;
    /**
     * This id is 0x02fc, well outside the 0x0090 to 0x00ad block that holds the other write_ entries.
     */
    public static final int write_hyperlink_delete_message = 0x7f0c02fd;
    public static final int write_hyperlink_go_message = 0x7f0c02fc;
    public static final int write_msg_bookmark = 0x7f0c00aa;
    public static final int write_msg_hyperlink = 0x7f0c00a9;
    public static final int write_msg_reflow_view = 0x7f0c00a8;
    public static final int write_msg_select_txt_extention = 0x7f0c00ab;
    public static final int write_msg_show_all_marks = 0x7f0c00a4;
    public static final int write_msg_show_picture_placeholders = 0x7f0c00a6;
    public static final int write_msg_show_scrolling_icons = 0x7f0c00a7;
    public static final int write_msg_show_smart_zoom = 0x7f0c00a5;
    public static final int write_msg_zoom = 0x7f0c00ac;
    public static final int write_preferences = 0x7f0c00ad;
    public static final int write_reflow_view = 0x7f0c009f;
    public static final int write_show_all_marks = 0x7f0c009b;
    public static final int write_show_picture_placeholders = 0x7f0c009d;
    public static final int write_show_scrolling_icons = 0x7f0c009e;
    public static final int write_show_smart_zoom = 0x7f0c009c;
    public static final int yes = 0x7f0c0236;
    public static final int zoom = 0x7f0c01f4;
    public static final int zoom_in = 0x7f0c01f5;
    public static final int zoom_out = 0x7f0c01f6;
    }

    public static final class style {
        /**
         * Type 0x0d with 49 fields using indices 0x00 through 0x30 once each. Declaration order is
         * unrelated to value: ShowTheme is 0x00, calc_Theme_NoBackground 0x02, CalcTheme 0x01.
         */
        public static final int ShowTheme=0x7f0d0000;
        public static final int calc_Theme_NoBackground=0x7f0d0002;
        public static final int CalcTheme=0x7f0d0001;
        public static final int Theme_HWP=0x7f0d0003;
        public static final int Theme_PDFDroidICS=0x7f0d0004;
        public static final int Theme_PDFDroidICS_Viewer=0x7f0d0005;
        public static final int TitleBackgroundStyle=0x7f0d0006;
        public static final int Theme_ProTitleBar=0x7f0d0007;
        public static final int TitleTextStyle=0x7f0d0008;
        public static final int TFCommonTheme=0x7f0d0009;
        public static final int TFDefaultTheme=0x7f0d0015;
        public static final int TFDefaultTheme_Dialog=0x7f0d0016;
        public static final int TFDefaultTheme_Dialog_NoTitleBar=0x7f0d0017;
        public static final int TFDefaultTheme_NoBackground=0x7f0d0018;
        public static final int TFDefaultTheme_NoDisplay=0x7f0d0019;
        public static final int TFDefaultTheme_NoActionBar=0x7f0d001a;
        public static final int TFDefaultTheme_Viewer=0x7f0d001d;
        public static final int TFDefaultTheme_Viewer_NoOverlay=0x7f0d001e;
        public static final int DriveTheme=0x7f0d0021;
        public static final int DriveTheme_Login=0x7f0d0023;
        public static final int DriveTheme_NoDisplay=0x7f0d0024;
        public static final int DriveTheme_Dialog=0x7f0d0025;
        public static final int SelectableItem=0x7f0d002d;
        public static final int ActionBarWidget=0x7f0d0022;
        public static final int DefaultActionBar_TitleTextStyle=0x7f0d001c;
        public static final int DefaultActionBar=0x7f0d001b;
        public static final int ViewerActionBar=0x7f0d001f;
        public static final int ViewerActionBar_Overlay=0x7f0d0020;
        public static final int DriveTheme_NoActionBar=0x7f0d0026;
        public static final int ActionBar_Login_TitleTextStyle=0x7f0d002a;
        public static final int ActionBar_Login=0x7f0d0029;
        public static final int ActionBar_OverFlow=0x7f0d0028;
        public static final int ActionBar=0x7f0d0027;
        public static final int CheckBox_Favorite=0x7f0d002b;
        public static final int CheckBox_Favorite_Grid=0x7f0d002c;
        public static final int CommonActionMode=0x7f0d0011;
        public static final int CommonActionMode_Text=0x7f0d0012;
        public static final int about_label_style=0x7f0d000d;
        public static final int about_label_copyright_style=0x7f0d000e;
        public static final int about_link_style=0x7f0d000f;
        public static final int about_lint_bullet_style=0x7f0d0010;
        public static final int TextAppearance_Small_Link=0x7f0d000a;
        public static final int TextAppearance_Small_Link_Bold=0x7f0d000b;
        public static final int TextAppearance_Small_Link_Bold_Secondary=0x7f0d000c;
        /**
         * FinderView here is a style ID. R.styleable.FinderView is an int array with the same simple
         * name, so a static import of both classes makes the bare name ambiguous.
         */
        public static final int FinderView=0x7f0d0013;
        public static final int InstallDexDialog=0x7f0d0014;
        public static final int MetaView_FileProp_Category=0x7f0d002e;
        public static final int MetaView_FileProp_Title=0x7f0d002f;
        public static final int MetaView_FileProp_Desc=0x7f0d0030;
    }

    public static final class styleable {
        /**
         * Each array lists R$attr IDs in ascending order, as obtainStyledAttributes expects. The int
         * constants after it are indices into that array: ShowSlidingDrawer_closedHandle 3 selects
         * 0x7f010003.
         */
        public static final int[] ShowSlidingDrawer={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003};
        public static final int ShowSlidingDrawer_animationDuration=0;
        public static final int ShowSlidingDrawer_position=1;
        public static final int ShowSlidingDrawer_openedHandle=2;
        public static final int ShowSlidingDrawer_closedHandle=3;
        /**
         * Ten attributes, indices 0 through 9: FinderView_optionPopupTextColor 9 selects 0x7f01000d.
         * An array entry and its index constant must change together.
         */
        public static final int[] FinderView={0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d};
        public static final int FinderView_mainBackground=0;
        public static final int FinderView_textViewBackground=1;
        public static final int FinderView_prevButtonBackground=2;
        public static final int FinderView_nextButtonBackground=3;
        public static final int FinderView_optionButtonBackground=4;
        public static final int FinderView_visibleFindIcon=5;
        public static final int FinderView_textViewColor=6;
        public static final int FinderView_textViewHintColor=7;
        public static final int FinderView_optionPopupBackground=8;
        public static final int FinderView_optionPopupTextColor=9;
        public static final int[] FlowLayout={0x7f01000e, 0x7f01000f};
        public static final int FlowLayout_horizontalSpacing=0;
        public static final int FlowLayout_verticalSpacing=1;
        public static final int[] FlowLayout_LayoutParams={0x7f010010, 0x7f010011};
        public static final int FlowLayout_LayoutParams_layout_breakLine=0;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing=1;
    }

    public static final class xml {
        public static final int authenticator=0x7f060000;
        public static final int pref_about_viewer=0x7f060001;
        public static final int pref_manage_cache=0x7f060002;
        public static final int preferences_cache_manager=0x7f060003;
        public static final int preferences_drive=0x7f060004;
        public static final int preferences_hwp_viewer=0x7f060005;
        public static final int searchable=0x7f060006;
    
        /**
         * Entry index 7 follows searchable at 6, so indices 0 through 7 are each used once.
         */
        public static final int show_preferences=0x7f060007;
    }
    public static final class drawable {
        public static final int btn_spinner_selected_c = 0x7f0202ab;
    }
}
