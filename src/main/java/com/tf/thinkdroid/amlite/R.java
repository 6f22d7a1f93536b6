package com.tf.thinkdroid.amlite;

/** Resource IDs. */
public final class R {
    
    public static final class layout {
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
        public static final int write_viewer=0x7f03007f;
    }

    public static final class menu {
        public static final int calc_actionmode=0x7f100000;
        public static final int calc_extended_viewer_menu=0x7f100001;
        public static final int calc_viewer_menu=0x7f100002;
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
        public static final int show_menu_find=0x7f100014;
        public static final int show_menu_flowview_actionmode=0x7f100015;
        public static final int show_menu_options=0x7f100016;
        public static final int tfp_menu=0x7f100017;
        public static final int write_actionmode=0x7f100018;
        public static final int write_extended_viewer=0x7f100019;
    }
    
    public static final class xml {
        public static final int authenticator=0x7f060000;
        public static final int pref_about_viewer=0x7f060001;
        public static final int pref_manage_cache=0x7f060002;
        public static final int preferences_cache_manager=0x7f060003;
        public static final int preferences_drive=0x7f060004;
        public static final int preferences_hwp_viewer=0x7f060005;
        public static final int searchable=0x7f060006;
        public static final int show_preferences=0x7f060007;
    }

    public static final class style {
        public static final int ActionBar=0x7f0d0027;
        public static final int ActionBarWidget=0x7f0d0022;
        public static final int ActionBar_Login=0x7f0d0029;
        public static final int ActionBar_Login_TitleTextStyle=0x7f0d002a;
        public static final int ActionBar_OverFlow=0x7f0d0028;
        public static final int CalcTheme=0x7f0d0001;
        public static final int CheckBox_Favorite=0x7f0d002b;
        public static final int CheckBox_Favorite_Grid=0x7f0d002c;
        public static final int CommonActionMode=0x7f0d0011;
        public static final int CommonActionMode_Text=0x7f0d0012;
        public static final int DefaultActionBar=0x7f0d001b;
        public static final int DefaultActionBar_TitleTextStyle=0x7f0d001c;
        public static final int DriveTheme=0x7f0d0021;
        public static final int DriveTheme_Dialog=0x7f0d0025;
        public static final int DriveTheme_Login=0x7f0d0023;
        public static final int DriveTheme_NoActionBar=0x7f0d0026;
        public static final int DriveTheme_NoDisplay=0x7f0d0024;
        public static final int FinderView=0x7f0d0013;
        public static final int InstallDexDialog=0x7f0d0014;
        public static final int MetaView_FileProp_Category=0x7f0d002e;
        public static final int MetaView_FileProp_Desc=0x7f0d0030;
        public static final int MetaView_FileProp_Title=0x7f0d002f;
        public static final int SelectableItem=0x7f0d002d;
        public static final int ShowTheme=0x7f0d0000;
        public static final int TFCommonTheme=0x7f0d0009;
        public static final int TFDefaultTheme=0x7f0d0015;
        public static final int TFDefaultTheme_Dialog=0x7f0d0016;
        public static final int TFDefaultTheme_Dialog_NoTitleBar=0x7f0d0017;
        public static final int TFDefaultTheme_NoActionBar=0x7f0d001a;
        public static final int TFDefaultTheme_NoBackground=0x7f0d0018;
        public static final int TFDefaultTheme_NoDisplay=0x7f0d0019;
        public static final int TFDefaultTheme_Viewer=0x7f0d001d;
        public static final int TFDefaultTheme_Viewer_NoOverlay=0x7f0d001e;
        public static final int TextAppearance_Small_Link=0x7f0d000a;
        public static final int TextAppearance_Small_Link_Bold=0x7f0d000b;
        public static final int TextAppearance_Small_Link_Bold_Secondary=0x7f0d000c;
        public static final int Theme_HWP=0x7f0d0003;
        public static final int Theme_PDFDroidICS=0x7f0d0004;
        public static final int Theme_PDFDroidICS_Viewer=0x7f0d0005;
        public static final int Theme_ProTitleBar=0x7f0d0007;
        public static final int TitleBackgroundStyle=0x7f0d0006;
        public static final int TitleTextStyle=0x7f0d0008;
        public static final int ViewerActionBar=0x7f0d001f;
        public static final int ViewerActionBar_Overlay=0x7f0d0020;
        public static final int about_label_copyright_style=0x7f0d000e;
        public static final int about_label_style=0x7f0d000d;
        public static final int about_link_style=0x7f0d000f;
        public static final int about_lint_bullet_style=0x7f0d0010;
        public static final int calc_Theme_NoBackground=0x7f0d0002;
    }
    
    public static final class raw {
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
    
    public static final class styleable {
        public static final int[] FinderView = { 0x7f010004, 0x7f010005,
                0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
                0x7f01000b, 0x7f01000c, 0x7f01000d };

        public static final int FinderView_mainBackground = 0;

        public static final int FinderView_textViewBackground = 1;

        public static final int FinderView_prevButtonBackground = 2;

        public static final int FinderView_nextButtonBackground = 3;

        public static final int FinderView_optionButtonBackground = 4;

        public static final int FinderView_visibleFindIcon = 5;

        public static final int FinderView_textViewColor = 6;

        public static final int FinderView_textViewHintColor = 7;

        public static final int FinderView_optionPopupBackground = 8;

        public static final int FinderView_optionPopupTextColor = 9;

        public static final int[] FlowLayout = { 0x7f01000e, 0x7f01000f };

        public static final int FlowLayout_horizontalSpacing = 0;

        public static final int FlowLayout_verticalSpacing = 1;

        public static final int[] FlowLayout_LayoutParams = { 0x7f010010,
                0x7f010011 };

        public static final int FlowLayout_LayoutParams_layout_breakLine = 0;

        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;

        public static final int[] ShowSlidingDrawer = { 0x7f010000, 0x7f010001,
                0x7f010002, 0x7f010003 };

        public static final int ShowSlidingDrawer_animationDuration = 0;

        public static final int ShowSlidingDrawer_position = 1;

        public static final int ShowSlidingDrawer_openedHandle = 2;

        public static final int ShowSlidingDrawer_closedHandle = 3;
    }

    /**
     * Animation resource class.
     */
    public static final class anim {
    	public static final int lordedor_viewer_bottom_panel = 2130968577;
    	public static final int lordedor_viewer_panel_hide = 2130968578;
    	public static final int lordedor_viewer_panel_show = 2130968579;
    	public static final int lordedor_viewer_slide_down = 2130968580;
    	public static final int lordedor_viewer_slide_up = 2130968581;
    	public static final int lordedor_viewer_top_panel = 2130968582;
    	/**
    	 * grow_up is 0x7f040000, meaning package 0x7f, type 0x04, entry 0. The other animations count
    	 * up from entry 1 and must match the packaged resource table.
    	 */
    	public static final int grow_up = 2130968576;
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
     * Array resource class.
     */
    public static final class array {
    	public static final int back_key_entries = 2131623943;
    	public static final int calc_extended_zoom_values = 2131623937;
    	/**
    	 * calc_zoom_values is 0x7f0e0000, entry 0 of array type 0x0e. Declaration order here does not
    	 * follow entry order.
    	 */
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
     * Attribute resource class.
     */
    public static final class attr {
    	/**
    	 * animationDuration is 0x7f010000, the first attribute entry. These are compile-time
    	 * constants, so callers hold copies, and a changed number only reaches code that is
    	 * recompiled.
    	 */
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
     * Boolean resource class.
     */
    public static final class bool {
    	public static final int build_config_enable_about = 2131689475;
    	public static final int build_config_enable_actionbar = 2131689477;
    	/**
    	 * build_config_enable_add_bookmark is 0x7f0f0000. The flag's true or false value lives in the
    	 * resource table; this constant is only its lookup key.
    	 */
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
     * Color resource class.
     */
    public static final class color {
    	/**
    	 * Entries are listed by name, not by ID. For example, actionbar_bg_actionmode is 0x7f0a0015,
    	 * entry 21 of color type 0x0a.
    	 */
    	public static final int actionbar_bg_actionmode = 2131361813;
    	public static final int actionbar_label_color = 2131361802;
    	public static final int about_accord_text_color = 2131361810;
    	public static final int about_link_background_color = 2131361809;
    	public static final int about_link_text_color = 2131361808;
    	/**
    	 * black holds the resource ID 0x7f0a0053, not a color. The ARGB value has to be resolved
    	 * through the resources at runtime.
    	 */
    	public static final int black = 2131361875;
    	public static final int calc_bg_dark_transparent = 2131361800;
    	public static final int calc_separator = 2131361799;
    	public static final int calc_tab_title_hidden = 2131361797;
    	public static final int calc_tab_title_newTab = 2131361798;
    	public static final int calc_tab_title_selected = 2131361795;
    	public static final int calc_tab_title_unselected = 2131361796;
    	public static final int collection_color_item_selected = 2131361870;
    	public static final int collection_count = 2131361864;
    	public static final int dimmed_black = 2131361874;
    	public static final int divider_horizontal_1 = 2131361871;
    	public static final int divider_horizontal_2 = 2131361872;
    	public static final int fs_finderview_hinttext = 2131361811;
    	public static final int fs_finderview_text = 2131361812;
    	public static final int line_defalt = 2131361873;
    	public static final int list_item_more_pressed = 2131361869;
    	public static final int list_item_pressed = 2131361865;
    	public static final int list_item_selected = 2131361866;
    	public static final int list_item_text_desc = 2131361868;
    	public static final int list_item_text_title = 2131361867;
    	public static final int login_link_text = 2131361878;
    	public static final int notification_text_color = 2131361805;
    	public static final int pathtext = 2131361806;
    	public static final int pathtext_shadow = 2131361807;
    	public static final int popupwindow_background_color = 2131361804;
    	public static final int popupwindow_border_color = 2131361803;
    	/**
    	 * The s_ colors come in three sets: plain, _calc and _show. Each is its own entry with its own
    	 * ID. s_drop_popup_arrow is entry 0x21, the _calc copy is 0x2f and the _show copy is 0x3d,
    	 * each fourteen apart.
    	 */
    	public static final int s_drop_popup_arrow = 2131361825;
    	public static final int s_drop_popup_arrow_calc = 2131361839;
    	public static final int s_drop_popup_arrow_show = 2131361853;
    	public static final int s_drop_popup_background = 2131361824;
    	public static final int s_drop_popup_background_calc = 2131361838;
    	public static final int s_drop_popup_background_show = 2131361852;
    	public static final int s_drop_popup_border = 2131361826;
    	public static final int s_drop_popup_border_calc = 2131361840;
    	public static final int s_drop_popup_border_show = 2131361854;
    	public static final int s_item_selected_end = 2131361829;
    	public static final int s_item_selected_end_calc = 2131361843;
    	public static final int s_item_selected_end_show = 2131361857;
    	public static final int s_item_selected_start = 2131361828;
    	public static final int s_item_selected_start_calc = 2131361842;
    	public static final int s_item_selected_start_show = 2131361856;
    	public static final int s_outline_disable = 2131361820;
    	public static final int s_outline_disable_calc = 2131361834;
    	public static final int s_outline_disable_show = 2131361848;
    	public static final int s_outline_enable = 2131361819;
    	public static final int s_outline_enable_calc = 2131361833;
    	public static final int s_outline_enable_show = 2131361847;
    	public static final int s_outline_seperate = 2131361821;
    	public static final int s_outline_seperate_calc = 2131361835;
    	public static final int s_outline_seperate_show = 2131361849;
    	public static final int s_seperate = 2131361827;
    	public static final int s_seperate_calc = 2131361841;
    	public static final int s_seperate_show = 2131361855;
    	public static final int s_tab_background_gradient_end = 2131361818;
    	public static final int s_tab_background_gradient_start = 2131361817;
    	public static final int s_tab_name_selected = 2131361815;
    	public static final int s_tab_name_selected_calc = 2131361831;
    	public static final int s_tab_name_selected_show = 2131361845;
    	public static final int s_tab_name_seperate = 2131361814;
    	public static final int s_tab_name_seperate_calc = 2131361830;
    	public static final int s_tab_name_seperate_show = 2131361844;
    	public static final int s_tab_name_unselected = 2131361816;
    	public static final int s_tab_name_unselected_calc = 2131361832;
    	public static final int s_tab_name_unselected_show = 2131361846;
    	public static final int s_text_disable = 2131361823;
    	public static final int s_text_disable_calc = 2131361837;
    	public static final int s_text_disable_show = 2131361851;
    	public static final int s_text_enable = 2131361822;
    	public static final int s_text_enable_calc = 2131361836;
    	public static final int s_text_enable_show = 2131361850;
    	/**
    	 * show_comment_btn_selection_color is 0x7f0a0000, the first color entry. IDs run up to
    	 * side_menu_text at 0x7f0a0057, entry 87.
    	 */
    	public static final int show_comment_btn_selection_color = 2131361792;
    	public static final int show_comment_btn_text_color = 2131361793;
    	public static final int show_comment_content_text_color = 2131361794;
    	public static final int side_menu_background = 2131361858;
    	public static final int side_menu_divider = 2131361859;
    	public static final int side_menu_item_pressed = 2131361861;
    	public static final int side_menu_item_selected = 2131361860;
    	public static final int side_menu_text_normal = 2131361862;
    	public static final int side_menu_text_pressed = 2131361863;
    	public static final int underline_link = 2131361876;
    	public static final int underline_link_pressed = 2131361877;
    	public static final int write_document_background_color = 2131361801;
    	/**
    	 * side_menu_text sits last although its name sorts earlier, because its ID, 0x7f0a0057, is the
    	 * highest color entry.
    	 */
    	public static final int side_menu_text = 2131361879;
    }

    /**
     * Each constant is a resource ID for a dimension, not a size in pixels. The size itself is read at
     * runtime through Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset. The ID
     * layout is 0xPPTTEEEE: package byte 0x7f, type byte 0x09 for every dimen here, and a 16-bit entry
     * index. The 329 constants use entries 0x000 through 0x148, each exactly once. A repeated or
     * skipped entry means this class and the compiled resource table no longer agree.
     */
    public static final class dimen {
        /**
         * Worked example of the trailing decimal: 0x7f09 shifted left 16 bits is 2131296256. Adding
         * entry 0x53 (83) gives 2131296339. The hex value and the decimal comment must stay in step
         * whenever either is edited.
         */
        public static final int actionbar_height	= 0x7f090053;	// 2131296339
        public static final int actionbar_icon_size	= 0x7f09004d;	// 2131296333
        public static final int actionbar_item_height	= 0x7f09004f;	// 2131296335
        public static final int actionbar_item_icon_height	= 0x7f0900a0;	// 2131296416
        public static final int actionbar_item_icon_width	= 0x7f09009f;	// 2131296415
        public static final int actionbar_item_width	= 0x7f09004e;	// 2131296334
        public static final int actionbar_landscape_item_right_margin	= 0x7f090046;	// 2131296326
        public static final int actionbar_left_edge_margin	= 0x7f090043;	// 2131296323
        public static final int actionbar_portrait_item_right_margin	= 0x7f090045;	// 2131296325
        public static final int actionbar_right_edge_margin	= 0x7f090044;	// 2131296324
        public static final int actionbar_title_image_left_margin	= 0x7f090041;	// 2131296321
        public static final int actionbar_title_image_right_margin	= 0x7f090042;	// 2131296322
        public static final int actionbar_toggle_button_width	= 0x7f090050;	// 2131296336
        public static final int app_defaultsize_h	= 0x7f09005e;	// 2131296350
        public static final int app_defaultsize_w	= 0x7f09005d;	// 2131296349
        public static final int app_minimumsize_h	= 0x7f090060;	// 2131296352
        public static final int app_minimumsize_w	= 0x7f09005f;	// 2131296351
        public static final int arrow_button_max_size	= 0x7f09003d;	// 2131296317
        public static final int button_minWidth	= 0x7f090054;	// 2131296340
        public static final int calc_data_bar_border	= 0x7f09003c;	// 2131296316
        public static final int calc_data_bar_inset	= 0x7f09003b;	// 2131296315
        public static final int calc_hpadding_first	= 0x7f090037;	// 2131296311
        public static final int calc_hpadding_other	= 0x7f090033;	// 2131296307
        public static final int calc_hpadding_select	= 0x7f090032;	// 2131296306
        public static final int calc_rpadding_other	= 0x7f090035;	// 2131296309
        public static final int calc_rpadding_select	= 0x7f090034;	// 2131296308
        public static final int calc_tab_first_hpadding	= 0x7f090038;	// 2131296312
        public static final int calc_tab_fixedNewButtonWidth	= 0x7f09002c;	// 2131296300
        public static final int calc_tab_fixedWidth	= 0x7f09002d;	// 2131296301
        public static final int calc_tab_font_height	= 0x7f090030;	// 2131296304
        public static final int calc_tab_font_select_height	= 0x7f090031;	// 2131296305
        public static final int calc_tab_height	= 0x7f09002f;	// 2131296303
        public static final int calc_tab_minWidth	= 0x7f09003a;	// 2131296314
        public static final int calc_tab_overlap_width	= 0x7f09002e;	// 2131296302
        public static final int calc_tab_top_padding	= 0x7f090039;	// 2131296313
        public static final int calc_vpadding	= 0x7f090036;	// 2131296310
        public static final int caption_arrow_size	= 0x7f090086;	// 2131296390
        public static final int captionbar_height	= 0x7f090085;	// 2131296389
        public static final int captionbar_width	= 0x7f090084;	// 2131296388
        public static final int card_view_padding	= 0x7f09010f;	// 2131296527
        public static final int collection_color_item_margin	= 0x7f090110;	// 2131296528
        public static final int color_chooser_button_height	= 0x7f0900a6;	// 2131296422
        public static final int color_chooser_button_width	= 0x7f0900a5;	// 2131296421
        public static final int color_chooser_item_gap	= 0x7f090088;	// 2131296392
        public static final int color_chooser_item_size	= 0x7f090087;	// 2131296391
        public static final int color_view_bottom_padding	= 0x7f090095;	// 2131296405
        public static final int color_view_height	= 0x7f090092;	// 2131296402
        public static final int color_view_height_in_popup	= 0x7f09009e;	// 2131296414
        public static final int color_view_side_padding	= 0x7f090093;	// 2131296403
        public static final int color_view_side_padding_on_actionbar	= 0x7f090096;	// 2131296406
        public static final int color_view_top_bottom_padding_on_actionbar	= 0x7f090097;	// 2131296407
        public static final int color_view_top_padding	= 0x7f090094;	// 2131296404
        public static final int color_view_width	= 0x7f090091;	// 2131296401
        public static final int color_view_width_in_popup	= 0x7f09009d;	// 2131296413
        public static final int colorchooser_button_font_size	= 0x7f0900e0;	// 2131296480
        public static final int colorchooser_button_gap	= 0x7f0900df;	// 2131296479
        public static final int colorchooser_button_height	= 0x7f0900de;	// 2131296478
        public static final int colorchooser_button_padding	= 0x7f0900e9;	// 2131296489
        public static final int colorchooser_button_width	= 0x7f0900dd;	// 2131296477
        public static final int colorchooser_color_container_gap	= 0x7f0900e1;	// 2131296481
        public static final int colorchooser_color_item_border	= 0x7f0900e7;	// 2131296487
        public static final int colorchooser_color_item_height	= 0x7f0900eb;	// 2131296491
        public static final int colorchooser_color_item_width	= 0x7f0900ea;	// 2131296490
        public static final int colorchooser_color_palette_height	= 0x7f0900ef;	// 2131296495
        public static final int colorchooser_color_palette_width	= 0x7f0900ee;	// 2131296494
        public static final int colorchooser_color_preview_height	= 0x7f0900f1;	// 2131296497
        public static final int colorchooser_color_preview_outline_corner	= 0x7f0900f2;	// 2131296498
        public static final int colorchooser_color_preview_width	= 0x7f0900f0;	// 2131296496
        public static final int colorchooser_control_height_gap	= 0x7f0900dc;	// 2131296476
        public static final int colorchooser_recent_color_border_width	= 0x7f0900e8;	// 2131296488
        public static final int colorchooser_recent_color_icon_size	= 0x7f090101;	// 2131296513
        public static final int colorchooser_recent_color_item_gap	= 0x7f0900e2;	// 2131296482
        /**
         * The horizontal gap is entry 0xe4 while the vertical gap just below is 0xe3. Entry numbers do
         * not follow name order, even within a pair.
         */
        public static final int colorchooser_recent_color_item_gap_horizontal	= 0x7f0900e4;	// 2131296484
        public static final int colorchooser_recent_color_item_gap_vertical	= 0x7f0900e3;	// 2131296483
        public static final int colorchooser_recent_color_item_height	= 0x7f0900ed;	// 2131296493
        public static final int colorchooser_recent_color_item_width	= 0x7f0900ec;	// 2131296492
        public static final int colorchooser_seekbar_icon_size	= 0x7f090102;	// 2131296514
        public static final int colorchooser_seekbar_width	= 0x7f0900f3;	// 2131296499
        public static final int colorchooser_slidebar_item_gap	= 0x7f0900e6;	// 2131296486
        public static final int colorchooser_toolbar_gap_horizontal	= 0x7f0900e5;	// 2131296485
        public static final int contextmenu_arrow_half_width_pixel	= 0x7f090074;	// 2131296372
        public static final int contextmenu_arrow_height_pixel	= 0x7f090075;	// 2131296373
        public static final int contextmenu_height	= 0x7f090070;	// 2131296368
        public static final int contextmenu_horizontal_padding	= 0x7f090071;	// 2131296369
        public static final int contextmenu_vertical_padding	= 0x7f090072;	// 2131296370
        public static final int contextmenubutton_minimum_width	= 0x7f090076;	// 2131296374
        public static final int depth_arrow_size	= 0x7f090083;	// 2131296387
        public static final int dictionary_height	= 0x7f090099;	// 2131296409
        public static final int dictionary_width	= 0x7f090098;	// 2131296408
        public static final int fs_findview_divider_height	= 0x7f090065;	// 2131296357
        public static final int fs_findview_edittext_icon_right_margin	= 0x7f09006b;	// 2131296363
        public static final int fs_findview_edittext_left_margin	= 0x7f090061;	// 2131296353
        public static final int fs_findview_height	= 0x7f090062;	// 2131296354
        public static final int fs_findview_horizontal_margin	= 0x7f090063;	// 2131296355
        public static final int fs_findview_item_height	= 0x7f090067;	// 2131296359
        public static final int fs_findview_item_margin	= 0x7f090066;	// 2131296358
        public static final int fs_findview_left_right_btn_right_margin	= 0x7f09006f;	// 2131296367
        public static final int fs_findview_left_right_btn_width	= 0x7f09006e;	// 2131296366
        public static final int fs_findview_prev_next_btn_right_margin	= 0x7f090069;	// 2131296361
        public static final int fs_findview_prev_next_btn_width	= 0x7f090068;	// 2131296360
        public static final int fs_findview_replace_left_margin	= 0x7f09006c;	// 2131296364
        public static final int fs_findview_replace_option_width	= 0x7f09006a;	// 2131296362
        public static final int fs_findview_vertical_margin	= 0x7f090064;	// 2131296356
        /**
         * Another check of the encoding: entry 0x116 is 278, and 2131296256 + 278 = 2131296534.
         */
        public static final int intro_btn_gap	= 0x7f090116;	// 2131296534
        public static final int intro_btn_height	= 0x7f090117;	// 2131296535
        public static final int intro_btn_text_size	= 0x7f09011c;	// 2131296540
        public static final int intro_image_height	= 0x7f090115;	// 2131296533
        public static final int intro_image_margin_left	= 0x7f090113;	// 2131296531
        public static final int intro_image_margin_right	= 0x7f090114;	// 2131296532
        public static final int intro_margin_left	= 0x7f090111;	// 2131296529
        public static final int intro_margin_right	= 0x7f090112;	// 2131296530
        public static final int intro_seperator_dash_gap	= 0x7f09011b;	// 2131296539
        public static final int intro_seperator_dash_height	= 0x7f090119;	// 2131296537
        public static final int intro_seperator_dash_width	= 0x7f09011a;	// 2131296538
        public static final int intro_seperator_height	= 0x7f090118;	// 2131296536
        public static final int item_auto_shape_size	= 0x7f0900aa;	// 2131296426
        public static final int item_format_toolbar_icon_height	= 0x7f0900ae;	// 2131296430
        public static final int item_format_toolbar_icon_width	= 0x7f0900ad;	// 2131296429
        public static final int item_format_toolbar_spinner_icon_height	= 0x7f0900b0;	// 2131296432
        public static final int item_format_toolbar_spinner_icon_width	= 0x7f0900af;	// 2131296431
        public static final int item_height	= 0x7f0900b1;	// 2131296433
        public static final int item_horizontal_padding	= 0x7f09009a;	// 2131296410
        public static final int item_icon_height	= 0x7f09009c;	// 2131296412
        public static final int item_icon_width	= 0x7f09009b;	// 2131296411
        public static final int item_image_group_icon_height	= 0x7f0900a4;	// 2131296420
        public static final int item_image_group_icon_width	= 0x7f0900a3;	// 2131296419
        public static final int item_image_icon_height	= 0x7f0900a2;	// 2131296418
        public static final int item_image_icon_width	= 0x7f0900a1;	// 2131296417
        public static final int item_spinner_icon_height	= 0x7f0900ac;	// 2131296428
        public static final int item_spinner_icon_width	= 0x7f0900ab;	// 2131296427
        public static final int item_vertical_padding	= 0x7f090073;	// 2131296371
        public static final int keyboard_button_height	= 0x7f0900b3;	// 2131296435
        public static final int keyboard_button_width	= 0x7f0900b2;	// 2131296434
        public static final int kpopup_max_height	= 0x7f090081;	// 2131296385
        public static final int kpopup_max_width	= 0x7f090080;	// 2131296384
        public static final int listitem_expand_min_height	= 0x7f09010e;	// 2131296526
        public static final int listitem_grid_column_width	= 0x7f09010c;	// 2131296524
        public static final int listitem_icon_width	= 0x7f09010b;	// 2131296523
        public static final int listitem_min_height	= 0x7f09010d;	// 2131296525
        public static final int login_box_padding_bottom	= 0x7f09011f;	// 2131296543
        public static final int login_box_padding_left	= 0x7f09011d;	// 2131296541
        public static final int login_box_padding_right	= 0x7f09011e;	// 2131296542
        public static final int login_btn_height	= 0x7f090130;	// 2131296560
        public static final int login_btn_margin_top	= 0x7f090131;	// 2131296561
        public static final int login_btn_text_size	= 0x7f09013c;	// 2131296572
        public static final int login_findpw_title_text_size	= 0x7f090141;	// 2131296577
        public static final int login_input_area_divider_height	= 0x7f09012d;	// 2131296557
        public static final int login_input_area_divider_margin_left	= 0x7f09012e;	// 2131296558
        public static final int login_input_area_divider_margin_right	= 0x7f09012f;	// 2131296559
        public static final int login_input_area_divider_width	= 0x7f09012c;	// 2131296556
        public static final int login_input_area_height	= 0x7f090129;	// 2131296553
        public static final int login_input_area_padding_left	= 0x7f09012a;	// 2131296554
        public static final int login_input_area_padding_right	= 0x7f09012b;	// 2131296555
        public static final int login_input_area_width	= 0x7f090128;	// 2131296552
        public static final int login_input_text_size	= 0x7f09013b;	// 2131296571
        public static final int login_link_margin_top	= 0x7f090132;	// 2131296562
        public static final int login_link_text_size	= 0x7f09013d;	// 2131296573
        public static final int login_other_area_btn_height	= 0x7f090136;	// 2131296566
        public static final int login_other_area_btn_icon_padding_left	= 0x7f090137;	// 2131296567
        public static final int login_other_area_btn_icon_padding_right	= 0x7f090138;	// 2131296568
        public static final int login_other_area_btn_margin_top	= 0x7f090135;	// 2131296565
        public static final int login_other_area_btn_text_padding_left	= 0x7f090139;	// 2131296569
        public static final int login_other_area_btn_text_padding_right	= 0x7f09013a;	// 2131296570
        public static final int login_other_area_btn_text_size	= 0x7f09013f;	// 2131296575
        public static final int login_other_area_title_margin_bottom	= 0x7f090134;	// 2131296564
        public static final int login_other_area_title_margin_top	= 0x7f090133;	// 2131296563
        public static final int login_other_area_title_text_sise	= 0x7f09013e;	// 2131296574
        public static final int login_seltatec_desc_padding_bottom	= 0x7f090122;	// 2131296546
        public static final int login_seltatec_desc_padding_top	= 0x7f090121;	// 2131296545
        public static final int login_seltatec_desc_text_margin_top	= 0x7f090123;	// 2131296547
        public static final int login_seltatec_desc_text_size	= 0x7f090140;	// 2131296576
        public static final int login_seltatec_desc_width	= 0x7f090120;	// 2131296544
        public static final int login_seltatec_padding_bottom	= 0x7f090124;	// 2131296548
        public static final int login_top_logo_margin_bottom	= 0x7f090127;	// 2131296551
        public static final int login_top_logo_margin_top	= 0x7f090126;	// 2131296550
        public static final int login_top_logo_size	= 0x7f090125;	// 2131296549
        public static final int margin_about_default	= 0x7f090057;	// 2131296343
        public static final int margin_bottom_about_label_copyright	= 0x7f09005a;	// 2131296346
        public static final int margin_bottom_about_label_copyright_land	= 0x7f09005c;	// 2131296348
        public static final int margin_top_about_bi	= 0x7f090055;	// 2131296341
        public static final int margin_top_about_bi_land	= 0x7f090056;	// 2131296342
        public static final int margin_top_about_label_copyright	= 0x7f090059;	// 2131296345
        public static final int margin_top_about_label_copyright_land	= 0x7f09005b;	// 2131296347
        public static final int margin_top_about_link	= 0x7f090058;	// 2131296344
        public static final int palette_height	= 0x7f09008a;	// 2131296394
        public static final int palette_width	= 0x7f090089;	// 2131296393
        public static final int popupwindow_arrowsize	= 0x7f090052;	// 2131296338
        public static final int previewer_arc	= 0x7f09008b;	// 2131296395
        public static final int previewer_center_padding	= 0x7f0900a9;	// 2131296425
        public static final int previewer_height	= 0x7f0900a8;	// 2131296424
        public static final int previewer_padding_bottom	= 0x7f09008f;	// 2131296399
        public static final int previewer_padding_left	= 0x7f09008c;	// 2131296396
        public static final int previewer_padding_right	= 0x7f09008d;	// 2131296397
        public static final int previewer_padding_top	= 0x7f09008e;	// 2131296398
        public static final int previewer_width	= 0x7f0900a7;	// 2131296423
        public static final int scribble_pad_custom_icon_bottom_padding	= 0x7f09004b;	// 2131296331
        public static final int scribble_pad_custom_icon_horizontal_padding	= 0x7f09004c;	// 2131296332
        public static final int scribble_pad_custom_icon_top_padding	= 0x7f09004a;	// 2131296330
        public static final int scribble_pad_item_right_margin	= 0x7f090049;	// 2131296329
        public static final int scribble_pad_left_edge_margin	= 0x7f090047;	// 2131296327
        public static final int scribble_pad_right_edge_margin	= 0x7f090048;	// 2131296328
        public static final int scribblepad_colorview_height	= 0x7f090051;	// 2131296337
        public static final int seekbar_thumb_size	= 0x7f0900b4;	// 2131296436
        public static final int selected_color_item_width	= 0x7f090082;	// 2131296386
        public static final int show_comment_btn_border_width	= 0x7f090003;	// 2131296259
        public static final int show_comment_btn_corner_radius	= 0x7f090001;	// 2131296257
        public static final int show_comment_btn_folded_corner_size	= 0x7f090002;	// 2131296258
        /**
         * This is entry 0x0000, the base of the dimen range, 0x7f090000 = 2131296256. Fields are
         * listed by name, not by entry, so adjacent lines do not have adjacent IDs.
         */
        public static final int show_comment_btn_padding	= 0x7f090000;	// 2131296256
        public static final int show_comment_btn_selection_width	= 0x7f090004;	// 2131296260
        public static final int show_comment_btn_text_size	= 0x7f090005;	// 2131296261
        public static final int show_comment_content_bg_border_width	= 0x7f090009;	// 2131296265
        public static final int show_comment_content_bg_corner_radius	= 0x7f090008;	// 2131296264
        public static final int show_comment_content_padding	= 0x7f090006;	// 2131296262
        public static final int show_comment_content_text_size	= 0x7f09000a;	// 2131296266
        public static final int show_comment_content_width	= 0x7f090007;	// 2131296263
        public static final int show_comment_space	= 0x7f09000b;	// 2131296267
        public static final int show_edit_text_inline_padding	= 0x7f090029;	// 2131296297
        public static final int show_edit_text_root_view_padding	= 0x7f090027;	// 2131296295
        public static final int show_edit_text_visibility_adjustment	= 0x7f090028;	// 2131296296
        public static final int show_edit_text_zoom_control_padding	= 0x7f090026;	// 2131296294
        public static final int show_slide_default_margin	= 0x7f09002a;	// 2131296298
        public static final int show_slide_noteview_margin	= 0x7f09002b;	// 2131296299
        public static final int show_slide_show_toolbar_height	= 0x7f09000c;	// 2131296268
        public static final int show_slide_show_toolbar_icon_size	= 0x7f09000e;	// 2131296270
        public static final int show_slide_show_toolbar_width_margin	= 0x7f09000d;	// 2131296269
        public static final int show_slides_handler_button_height	= 0x7f09001b;	// 2131296283
        public static final int show_slides_handler_button_landscape	= 0x7f09001c;	// 2131296284
        public static final int show_slides_handler_button_portrait	= 0x7f09001d;	// 2131296285
        public static final int show_slides_handler_button_width	= 0x7f09001a;	// 2131296282
        public static final int show_slides_layout_height	= 0x7f090019;	// 2131296281
        public static final int show_slides_view_height	= 0x7f090010;	// 2131296272
        public static final int show_slides_view_horizontal_marginbottom	= 0x7f090016;	// 2131296278
        public static final int show_slides_view_horizontal_marginleft	= 0x7f090017;	// 2131296279
        public static final int show_slides_view_horizontal_marginright	= 0x7f090018;	// 2131296280
        public static final int show_slides_view_horizontal_margintop	= 0x7f090015;	// 2131296277
        public static final int show_slides_view_horizontal_quick_button_height	= 0x7f090022;	// 2131296290
        public static final int show_slides_view_horizontal_quick_button_marginbottom	= 0x7f090025;	// 2131296293
        public static final int show_slides_view_horizontal_quick_button_margintop	= 0x7f090024;	// 2131296292
        public static final int show_slides_view_horizontal_quick_button_width	= 0x7f090023;	// 2131296291
        public static final int show_slides_view_marginbottom	= 0x7f090012;	// 2131296274
        public static final int show_slides_view_marginleft	= 0x7f090013;	// 2131296275
        public static final int show_slides_view_marginright	= 0x7f090014;	// 2131296276
        public static final int show_slides_view_margintop	= 0x7f090011;	// 2131296273
        public static final int show_slides_view_quick_button_height	= 0x7f09001e;	// 2131296286
        public static final int show_slides_view_quick_button_marginbottom	= 0x7f090021;	// 2131296289
        public static final int show_slides_view_quick_button_margintop	= 0x7f090020;	// 2131296288
        public static final int show_slides_view_quick_button_width	= 0x7f09001f;	// 2131296287
        public static final int show_slides_view_width	= 0x7f09000f;	// 2131296271
        public static final int side_menu_account_height	= 0x7f09010a;	// 2131296522
        public static final int side_menu_child_indent	= 0x7f090109;	// 2131296521
        public static final int side_menu_coach_img_height	= 0x7f090145;	// 2131296581
        public static final int side_menu_coach_img_width	= 0x7f090144;	// 2131296580
        public static final int side_menu_coach_padding_left	= 0x7f090143;	// 2131296579
        public static final int side_menu_coach_padding_top	= 0x7f090142;	// 2131296578
        public static final int side_menu_coach_text_margin_left	= 0x7f090146;	// 2131296582
        public static final int side_menu_coach_text_margin_top	= 0x7f090147;	// 2131296583
        /**
         * This is the highest entry, 0x148 (328): 2131296256 + 328 = 2131296584. Together with entry 0
         * above, it bounds the dense range of 329 IDs.
         */
        public static final int side_menu_coach_text_size	= 0x7f090148;	// 2131296584
        public static final int side_menu_height	= 0x7f090108;	// 2131296520
        public static final int side_menu_icon_text_padding	= 0x7f090107;	// 2131296519
        public static final int side_menu_max_width	= 0x7f090104;	// 2131296516
        public static final int side_menu_min_width	= 0x7f090103;	// 2131296515
        public static final int side_menu_padding_left	= 0x7f090105;	// 2131296517
        public static final int side_menu_right	= 0x7f090106;	// 2131296518
        public static final int spopup_actionbar_fold_button_height	= 0x7f0900fb;	// 2131296507
        public static final int spopup_actionbar_fold_button_width	= 0x7f0900fa;	// 2131296506
        public static final int spopup_actionbar_height	= 0x7f0900fc;	// 2131296508
        public static final int spopup_actionbar_icon_height	= 0x7f0900f9;	// 2131296505
        public static final int spopup_actionbar_icon_width	= 0x7f0900f8;	// 2131296504
        public static final int spopup_actionbar_side_padding	= 0x7f0900b8;	// 2131296440
        public static final int spopup_color_item_height	= 0x7f0900cd;	// 2131296461
        public static final int spopup_color_item_side_padding	= 0x7f0900cf;	// 2131296463
        public static final int spopup_color_item_top_bottom_padding	= 0x7f0900ce;	// 2131296462
        public static final int spopup_color_item_width	= 0x7f0900cc;	// 2131296460
        public static final int spopup_color_view_arc	= 0x7f0900d0;	// 2131296464
        public static final int spopup_color_view_padding	= 0x7f0900d2;	// 2131296466
        public static final int spopup_color_view_stroke	= 0x7f0900d1;	// 2131296465
        public static final int spopup_content_view_bottom_padding	= 0x7f0900c1;	// 2131296449
        public static final int spopup_content_view_item_padding	= 0x7f0900bd;	// 2131296445
        public static final int spopup_content_view_left_padding	= 0x7f0900be;	// 2131296446
        public static final int spopup_content_view_right_padding	= 0x7f0900c0;	// 2131296448
        public static final int spopup_content_view_top_padding	= 0x7f0900bf;	// 2131296447
        public static final int spopup_drop_list_item_width	= 0x7f0900d9;	// 2131296473
        public static final int spopup_drop_popup_arrow_height	= 0x7f0900d7;	// 2131296471
        public static final int spopup_drop_popup_arrow_width_half	= 0x7f0900d6;	// 2131296470
        public static final int spopup_drop_popup_background_arc	= 0x7f0900d8;	// 2131296472
        public static final int spopup_drop_popup_border_width	= 0x7f0900d5;	// 2131296469
        public static final int spopup_drop_popup_height	= 0x7f0900d4;	// 2131296468
        public static final int spopup_drop_popup_width	= 0x7f0900d3;	// 2131296467
        public static final int spopup_fixed_image_drop_list_item_width	= 0x7f0900db;	// 2131296475
        public static final int spopup_fixed_text_drop_list_item_width	= 0x7f0900da;	// 2131296474
        public static final int spopup_icon_view_padding	= 0x7f0900cb;	// 2131296459
        public static final int spopup_image_view_image_height	= 0x7f0900f5;	// 2131296501
        public static final int spopup_image_view_image_width	= 0x7f0900f4;	// 2131296500
        public static final int spopup_indicator_padding	= 0x7f0900b9;	// 2131296441
        public static final int spopup_item_padding	= 0x7f0900b7;	// 2131296439
        public static final int spopup_outline_corner	= 0x7f0900bb;	// 2131296443
        public static final int spopup_outline_view_icon_height	= 0x7f0900f7;	// 2131296503
        public static final int spopup_outline_view_icon_width	= 0x7f0900f6;	// 2131296502
        public static final int spopup_outline_width	= 0x7f0900ba;	// 2131296442
        public static final int spopup_selected_tab_name_text_size	= 0x7f0900c6;	// 2131296454
        public static final int spopup_seperate_padding	= 0x7f0900bc;	// 2131296444
        public static final int spopup_tab_button_height	= 0x7f0900ff;	// 2131296511
        public static final int spopup_tab_button_minimum_width	= 0x7f0900fe;	// 2131296510
        public static final int spopup_tab_name_container_height	= 0x7f0900fd;	// 2131296509
        public static final int spopup_tab_name_container_minimum_height	= 0x7f0900c5;	// 2131296453
        public static final int spopup_tab_name_item_container_side_padding	= 0x7f0900c3;	// 2131296451
        public static final int spopup_tab_name_seperate_width	= 0x7f0900c2;	// 2131296450
        public static final int spopup_tab_name_side_padding	= 0x7f0900c4;	// 2131296452
        public static final int spopup_tab_name_top_padding	= 0x7f090100;	// 2131296512
        public static final int spopup_tab_view_button_padding	= 0x7f0900ca;	// 2131296458
        public static final int spopup_tab_view_top_padding	= 0x7f0900c8;	// 2131296456
        public static final int spopup_tab_view_top_padding_notab	= 0x7f0900c9;	// 2131296457
        public static final int spopup_unselected_tab_name_text_size	= 0x7f0900c7;	// 2131296455
        public static final int textSizeLarge	= 0x7f090040;	// 2131296320
        public static final int textSizeMedium	= 0x7f09003f;	// 2131296319
        public static final int textSizeSmall	= 0x7f09003e;	// 2131296318
        public static final int tfcontextmenu_fade_edge_length	= 0x7f090078;	// 2131296376
        public static final int tfcontextmenu_maximum_width	= 0x7f090077;	// 2131296375
        public static final int tficoncontextmenu_icon_size	= 0x7f090079;	// 2131296377
        public static final int tficoncontextmenu_icon_vertical_margin	= 0x7f09007a;	// 2131296378
        public static final int tficoncontextmenu_seperator_height	= 0x7f09007f;	// 2131296383
        public static final int tficoncontextmenu_text_bottom_margin	= 0x7f09007e;	// 2131296382
        public static final int tficoncontextmenu_text_height	= 0x7f09007c;	// 2131296380
        public static final int tficoncontextmenu_text_horizontal_margin	= 0x7f09007d;	// 2131296381
        public static final int tficoncontextmenu_text_width	= 0x7f09007b;	// 2131296379
        /**
         * This lives in the dimen type (0x09) like every other field here, so it resolves through the
         * dimension getters whatever its name suggests.
         */
        public static final int thumbPaddingFactor	= 0x7f090090;	// 2131296400
        public static final int thumbnail_view_thumbnail_width	= 0x7f09006d;	// 2131296365
        public static final int tts_button_height	= 0x7f0900b6;	// 2131296438
        public static final int tts_button_width	= 0x7f0900b5;	// 2131296437
    }

    /**
     * Holds one int ID for each drawable resource in the package. Each value follows the Android
     * resource ID layout 0xPPTTEEEE: one byte for the package, one byte for the type, then a 16-bit
     * entry index. Every field is a static final int compile-time constant, so javac copies the number
     * into each class that reads it. If a value here changes, classes that were not recompiled keep
     * the old number. The values must also match the resource table packaged with this class.
     * Otherwise Resources.getDrawable and similar calls return a different image, or throw
     * Resources.NotFoundException for an index that does not exist.
     */
    public static final class drawable {
        /**
         * This is the base ID of this type. 2130837504 is 0x7F020000, which gives package byte 0x7F,
         * type byte 0x02 and entry index 0. Every later field equals this base plus its own entry
         * index. The indices are dense and rise by exactly one per field, in field order.
         */
        public static final int about_bi = 2130837504;
        public static final int about_btn = 2130837505;
        /**
         * Worked example of the layout: 2130837506 - 2130837504 = 2, so this ID is 0x7F020002, entry 2
         * of the type.
         */
        public static final int about_btn_accept = 2130837506;
        public static final int about_btn_cancel = 2130837507;
        public static final int about_btn_normal = 2130837508;
        public static final int about_btn_pressed = 2130837509;
        public static final int about_link_background = 2130837510;
        public static final int account_arrow = 2130837511;
        public static final int account_facebook = 2130837512;
        public static final int account_google = 2130837513;
        public static final int account_seltatec = 2130837514;
        public static final int actionbar = 2130837515;
        public static final int actionbar_background = 2130837516;
        public static final int actionbar_common_bg = 2130837517;
        public static final int actionbar_freedraw_bg = 2130837518;
        public static final int actionbar_separator = 2130837519;
        public static final int actionbutton = 2130837520;
        public static final int actionbutton_focused = 2130837521;
        public static final int actionbutton_normal = 2130837522;
        public static final int actionbutton_pressed = 2130837523;
        public static final int actionimagebutton = 2130837524;
        public static final int bg_account_icon_btn_normal = 2130837525;
        public static final int bg_account_icon_btn_pressed = 2130837526;
        public static final int bg_account_text_btn_normal = 2130837527;
        public static final int bg_account_text_btn_pressed = 2130837528;
        public static final int bg_actionbar = 2130837529;
        public static final int bg_actionbar_intro = 2130837530;
        public static final int bg_btn_account_icon = 2130837531;
        public static final int bg_btn_account_text = 2130837532;
        public static final int bg_btn_login = 2130837533;
        public static final int bg_btn_metaview_open = 2130837534;
        public static final int bg_btn_offline = 2130837535;
        public static final int bg_btn_signup = 2130837536;
        public static final int bg_captionbar = 2130837537;
        public static final int bg_card = 2130837538;
        public static final int bg_colorlist_item = 2130837539;
        public static final int bg_cross = 2130837540;
        public static final int bg_cross_dark = 2130837541;
        public static final int bg_cross_dark_pattern = 2130837542;
        public static final int bg_cross_pattern = 2130837543;
        public static final int bg_home = 2130837544;
        public static final int bg_home_gradation = 2130837545;
        public static final int bg_home_pattern = 2130837546;
        public static final int bg_intro = 2130837547;
        public static final int bg_item_more = 2130837548;
        public static final int bg_list_default = 2130837549;
        public static final int bg_login = 2130837550;
        public static final int bg_popup_captionbar = 2130837551;
        public static final int bg_rect = 2130837552;
        public static final int bg_rect_border = 2130837553;
        public static final int bg_side_bottom = 2130837554;
        public static final int bg_side_menu = 2130837555;
        public static final int bi_1drive = 2130837556;
        public static final int btn_align = 2130837557;
        public static final int btn_align_center = 2130837558;
        public static final int btn_align_center_normal = 2130837559;
        public static final int btn_align_center_selected = 2130837560;
        public static final int btn_align_justify = 2130837561;
        public static final int btn_align_left = 2130837562;
        public static final int btn_align_left_normal = 2130837563;
        public static final int btn_align_left_selected = 2130837564;
        public static final int btn_align_right = 2130837565;
        public static final int btn_align_right_normal = 2130837566;
        public static final int btn_align_right_selected = 2130837567;
        public static final int btn_attach = 2130837568;
        public static final int btn_bg_login_normal = 2130837569;
        public static final int btn_bg_login_pressed = 2130837570;
        public static final int btn_bg_offline_normal = 2130837571;
        public static final int btn_bg_offline_pressed = 2130837572;
        public static final int btn_bg_signup_normal = 2130837573;
        public static final int btn_bg_signup_pressed = 2130837574;
        public static final int btn_check = 2130837575;
        public static final int btn_check_disable = 2130837576;
        public static final int btn_check_off = 2130837577;
        public static final int btn_check_on = 2130837578;
        public static final int btn_find = 2130837579;
        public static final int btn_font_normal = 2130837580;
        public static final int btn_from_scribblepad = 2130837581;
        public static final int btn_fullscreen_exit = 2130837582;
        public static final int btn_grid_star_off = 2130837583;
        public static final int btn_grid_star_on = 2130837584;
        public static final int btn_handler_resize = 2130837585;
        public static final int btn_handler_rotation = 2130837586;
        public static final int btn_hover = 2130837587;
        public static final int btn_image_property_normal = 2130837588;
        public static final int btn_keyboard = 2130837589;
        public static final int btn_keyboard_normal = 2130837590;
        public static final int btn_menu_content_attachment = 2130837591;
        public static final int btn_menu_hide_checked = 2130837592;
        public static final int btn_menu_hide_unchecked = 2130837593;
        public static final int btn_menu_show_checked = 2130837594;
        public static final int btn_menu_show_unchecked = 2130837595;
        public static final int btn_menu_zoom_in = 2130837596;
        public static final int btn_menu_zoom_out = 2130837597;
        public static final int btn_metaview_open_normal = 2130837598;
        public static final int btn_metaview_open_pressed = 2130837599;
        public static final int btn_object_normal = 2130837600;
        public static final int btn_private = 2130837601;
        public static final int btn_promotion_close = 2130837602;
        public static final int btn_promotion_upgrade = 2130837603;
        public static final int btn_redo = 2130837604;
        public static final int btn_redo_normal = 2130837605;
        public static final int btn_save = 2130837606;
        public static final int btn_save_normal = 2130837607;
        public static final int btn_setting = 2130837608;
        public static final int btn_share = 2130837609;
        public static final int btn_show_landscape_slide_close_normal = 2130837610;
        public static final int btn_show_landscape_slide_open_normal = 2130837611;
        public static final int btn_show_portrait_slide_close_normal = 2130837612;
        public static final int btn_show_portrait_slide_open_normal = 2130837613;
        public static final int btn_specialcolor = 2130837614;
        public static final int btn_star = 2130837615;
        public static final int btn_star_grid = 2130837616;
        public static final int btn_table_add_cell = 2130837617;
        public static final int btn_table_add_col_left = 2130837618;
        public static final int btn_table_add_col_left_normal = 2130837619;
        public static final int btn_table_add_col_left_selected = 2130837620;
        public static final int btn_table_add_col_right = 2130837621;
        public static final int btn_table_add_col_right_normal = 2130837622;
        public static final int btn_table_add_col_right_selected = 2130837623;
        public static final int btn_table_add_row_below = 2130837624;
        public static final int btn_table_add_row_below_normal = 2130837625;
        public static final int btn_table_add_row_below_selected = 2130837626;
        public static final int btn_table_add_row_up = 2130837627;
        public static final int btn_table_add_row_up_normal = 2130837628;
        public static final int btn_table_add_row_up_selected = 2130837629;
        public static final int btn_table_input_normal = 2130837630;
        public static final int btn_table_input_normal_calc = 2130837631;
        public static final int btn_table_input_normal_show = 2130837632;
        public static final int btn_undo = 2130837633;
        public static final int btn_undo_normal = 2130837634;
        public static final int btn_view_all = 2130837635;
        public static final int btn_view_zoom_in = 2130837636;
        public static final int btn_view_zoom_out = 2130837637;
        public static final int btn_zoom_in = 2130837638;
        public static final int btn_zoom_out = 2130837639;
        public static final int calc_border = 2130837640;
        public static final int calc_handler_normal = 2130837641;
        public static final int calc_handler_selected = 2130837642;
        public static final int calc_menu_file = 2130837643;
        public static final int calc_menu_freeze_pane = 2130837644;
        public static final int calc_menu_goto = 2130837645;
        public static final int calc_menu_hide_sheet_tab = 2130837646;
        public static final int calc_menu_worksheets = 2130837647;
        public static final int calc_tab_bg = 2130837648;
        public static final int calc_tab_disable = 2130837649;
        public static final int calc_tab_emphasized = 2130837650;
        public static final int calc_tab_hidden = 2130837651;
        public static final int calc_tab_line = 2130837652;
        public static final int calc_tab_pressed = 2130837653;
        public static final int calc_tab_selected = 2130837654;
        public static final int calc_tab_unselected = 2130837655;
        public static final int card_bg = 2130837656;
        public static final int cf_icon_arrow_diag_down = 2130837657;
        public static final int cf_icon_arrow_diag_up = 2130837658;
        public static final int cf_icon_arrow_down = 2130837659;
        public static final int cf_icon_arrow_gray_diag_down = 2130837660;
        public static final int cf_icon_arrow_gray_diag_up = 2130837661;
        public static final int cf_icon_arrow_gray_down = 2130837662;
        public static final int cf_icon_arrow_gray_right = 2130837663;
        public static final int cf_icon_arrow_gray_up = 2130837664;
        public static final int cf_icon_arrow_right = 2130837665;
        public static final int cf_icon_arrow_up = 2130837666;
        public static final int cf_icon_box_0 = 2130837667;
        public static final int cf_icon_box_1 = 2130837668;
        public static final int cf_icon_box_2 = 2130837669;
        public static final int cf_icon_box_3 = 2130837670;
        public static final int cf_icon_box_4 = 2130837671;
        public static final int cf_icon_flag_green = 2130837672;
        public static final int cf_icon_flag_red = 2130837673;
        public static final int cf_icon_flag_yellow = 2130837674;
        public static final int cf_icon_quarter_0 = 2130837675;
        public static final int cf_icon_quarter_1 = 2130837676;
        public static final int cf_icon_quarter_2 = 2130837677;
        public static final int cf_icon_quarter_3 = 2130837678;
        public static final int cf_icon_quarter_4 = 2130837679;
        public static final int cf_icon_rating_0 = 2130837680;
        public static final int cf_icon_rating_1 = 2130837681;
        public static final int cf_icon_rating_2 = 2130837682;
        public static final int cf_icon_rating_3 = 2130837683;
        public static final int cf_icon_rating_4 = 2130837684;
        public static final int cf_icon_red_to_black_black = 2130837685;
        public static final int cf_icon_red_to_black_gray = 2130837686;
        public static final int cf_icon_red_to_black_light_red = 2130837687;
        public static final int cf_icon_red_to_black_red = 2130837688;
        public static final int cf_icon_sign_circle_green = 2130837689;
        public static final int cf_icon_sign_diamond_red = 2130837690;
        public static final int cf_icon_sign_triangle_yellow = 2130837691;
        public static final int cf_icon_star_empty = 2130837692;
        public static final int cf_icon_star_full = 2130837693;
        public static final int cf_icon_star_half = 2130837694;
        public static final int cf_icon_symbol1_check = 2130837695;
        public static final int cf_icon_symbol1_cross = 2130837696;
        public static final int cf_icon_symbol1_exclamation = 2130837697;
        public static final int cf_icon_symbol2_check = 2130837698;
        public static final int cf_icon_symbol2_cross = 2130837699;
        public static final int cf_icon_symbol2_exclamation = 2130837700;
        public static final int cf_icon_traffic_light_2_green = 2130837701;
        public static final int cf_icon_traffic_light_2_red = 2130837702;
        public static final int cf_icon_traffic_light_2_yellow = 2130837703;
        public static final int cf_icon_traffic_light_circle_black = 2130837704;
        public static final int cf_icon_traffic_light_circle_green = 2130837705;
        public static final int cf_icon_traffic_light_circle_red = 2130837706;
        public static final int cf_icon_traffic_light_circle_yellow = 2130837707;
        public static final int cf_icon_triangle_down = 2130837708;
        public static final int cf_icon_triangle_flat = 2130837709;
        public static final int cf_icon_triangle_up = 2130837710;
        public static final int chooser_bg = 2130837711;
        public static final int contextmenu_add_column_on_left = 2130837712;
        public static final int contextmenu_add_column_on_right = 2130837713;
        public static final int contextmenu_add_row_above = 2130837714;
        public static final int contextmenu_add_row_below = 2130837715;
        public static final int contextmenu_add_text = 2130837716;
        public static final int contextmenu_copy = 2130837717;
        public static final int contextmenu_crop = 2130837718;
        public static final int contextmenu_cut = 2130837719;
        public static final int contextmenu_delete = 2130837720;
        public static final int contextmenu_delete_column = 2130837721;
        public static final int contextmenu_delete_hyperlink = 2130837722;
        public static final int contextmenu_delete_row = 2130837723;
        public static final int contextmenu_duplicate = 2130837724;
        public static final int contextmenu_hyperlink = 2130837725;
        public static final int contextmenu_insert = 2130837726;
        public static final int contextmenu_merge = 2130837727;
        public static final int contextmenu_object_delete = 2130837728;
        public static final int contextmenu_paste = 2130837729;
        public static final int contextmenu_select_cell = 2130837730;
        public static final int contextmenu_select_table = 2130837731;
        public static final int contextmenu_separate_line = 2130837732;
        public static final int contextmenu_share = 2130837733;
        public static final int contextmenu_show_multi_selection = 2130837734;
        public static final int contextmenu_show_select = 2130837735;
        public static final int contextmenu_show_select_all = 2130837736;
        public static final int contextmenu_show_unmulti_selection = 2130837737;
        public static final int contextmenu_split_cells = 2130837738;
        public static final int contextmenu_switch_row_column = 2130837739;
        public static final int contextmenu_temp = 2130837740;
        public static final int contextmenu_write_dictionary = 2130837741;
        public static final int contextmenu_write_select_all = 2130837742;
        public static final int contextmenu_write_text_to_speech = 2130837743;
        public static final int dashed_line = 2130837744;
        public static final int divider_list_vertical = 2130837745;
        public static final int down = 2130837746;
        public static final int drawer_shadow = 2130837747;
        /**
         * The name refers to a real drawable entry (index 244, 0x7F0200F4), not to a missing image.
         * Android treats 0 as "no resource", and no field in this class is 0. So this ID, like every
         * other one here, can go wherever a valid drawable ID is required.
         */
        public static final int empty = 2130837748;
        public static final int empty_data = 2130837749;
        public static final int empty_image = 2130837750;
        public static final int finderview_calc_toolbar_bg = 2130837751;
        public static final int finderview_common_toolbar_bg = 2130837752;
        public static final int finderview_icon_find = 2130837753;
        public static final int finderview_icon_replace = 2130837754;
        public static final int finderview_write_toolbar_bg = 2130837755;
        public static final int fs_actionbar_bg = 2130837756;
        public static final int fs_document_bg = 2130837757;
        public static final int fs_document_common_bg = 2130837758;
        public static final int fs_finderview_btn_next = 2130837759;
        public static final int fs_finderview_btn_option = 2130837760;
        public static final int fs_finderview_btn_prev = 2130837761;
        public static final int fs_finderview_btn_replace = 2130837762;
        public static final int fs_icon_find = 2130837763;
        public static final int fs_icon_replace = 2130837764;
        public static final int fs_insertbar_delete = 2130837765;
        public static final int fs_search_btn_bg = 2130837766;
        public static final int fs_search_btn_bg_left = 2130837767;
        public static final int fs_search_btn_bg_left_normal = 2130837768;
        public static final int fs_search_btn_bg_left_pressed = 2130837769;
        public static final int fs_search_btn_bg_normal = 2130837770;
        public static final int fs_search_btn_bg_pressed = 2130837771;
        public static final int fs_search_btn_bg_right = 2130837772;
        public static final int fs_search_btn_bg_right_normal = 2130837773;
        public static final int fs_search_btn_bg_right_pressed = 2130837774;
        public static final int fs_search_insert_box = 2130837775;
        public static final int lordedor_viewer_ic_button_close = 2130837776;
        public static final int lordedor_viewer_ic_menu_add_bookmark = 2130837777;
        public static final int highlight_disabled = 2130837778;
        public static final int highlight_pressed = 2130837779;
        public static final int highlight_selected = 2130837780;
        public static final int hs_palette = 2130837781;
        public static final int hyperlink_link = 2130837782;
        public static final int hyperlink_text = 2130837783;
        public static final int ic_action_about = 2130837784;
        public static final int ic_action_add_to_collection = 2130837785;
        public static final int ic_action_copy = 2130837786;
        public static final int ic_action_create_collection = 2130837787;
        public static final int ic_action_down = 2130837788;
        public static final int ic_action_edit = 2130837789;
        public static final int ic_action_help = 2130837790;
        public static final int ic_action_move = 2130837791;
        public static final int ic_action_new = 2130837792;
        public static final int ic_action_overflow = 2130837793;
        public static final int ic_action_refresh = 2130837794;
        public static final int ic_action_remove = 2130837795;
        public static final int ic_action_search = 2130837796;
        public static final int ic_action_send = 2130837797;
        public static final int ic_action_settings = 2130837798;
        public static final int ic_action_share = 2130837799;
        public static final int ic_action_sort = 2130837800;
        public static final int ic_action_up = 2130837801;
        public static final int ic_actionbar_calc = 2130837802;
        public static final int ic_actionbar_find = 2130837803;
        public static final int ic_actionbar_hwp = 2130837804;
        public static final int ic_actionbar_pdf = 2130837805;
        public static final int ic_actionbar_send = 2130837806;
        public static final int ic_actionbar_show = 2130837807;
        public static final int ic_actionbar_tf = 2130837808;
        public static final int ic_actionbar_tf_60 = 2130837809;
        public static final int ic_actionbar_write = 2130837810;
        public static final int ic_actionmode_close_dark = 2130837811;
        public static final int ic_actionmode_close_light = 2130837812;
        public static final int ic_app_calc = 2130837813;
        public static final int ic_app_pdf = 2130837814;
        public static final int ic_app_show = 2130837815;
        public static final int ic_app_write = 2130837816;
        public static final int ic_btn_keyboard = 2130837817;
        public static final int ic_btn_keyboard_disable = 2130837818;
        public static final int ic_btn_keyboard_normal = 2130837819;
        public static final int ic_btn_keyboard_selected = 2130837820;
        public static final int ic_cancellation = 2130837821;
        public static final int ic_cancellation_normal = 2130837822;
        public static final int ic_cancellation_pressed = 2130837823;
        public static final int ic_circle = 2130837824;
        public static final int ic_cloud_1drive = 2130837825;
        public static final int ic_cloud_4shared = 2130837826;
        public static final int ic_cloud_box = 2130837827;
        public static final int ic_cloud_dropbox = 2130837828;
        public static final int ic_cloud_evernote = 2130837829;
        public static final int ic_cloud_facebook = 2130837830;
        public static final int ic_cloud_gdrive = 2130837831;
        public static final int ic_cloud_instagram = 2130837832;
        public static final int ic_cloud_photobucket = 2130837833;
        public static final int ic_cloud_picasa = 2130837834;
        public static final int ic_cloud_skydrive = 2130837835;
        public static final int ic_cloud_sugarsync = 2130837836;
        public static final int ic_cloud_seltatec = 2130837837;
        public static final int ic_cloud_twitter = 2130837838;
        public static final int ic_cloud_tworld = 2130837839;
        public static final int ic_connect = 2130837840;
        public static final int ic_connect_normal = 2130837841;
        public static final int ic_connect_pressed = 2130837842;
        public static final int ic_device = 2130837843;
        public static final int ic_drawer = 2130837844;
        public static final int ic_email = 2130837845;
        public static final int ic_enter = 2130837846;
        public static final int ic_file_cell = 2130837847;
        public static final int ic_file_doc = 2130837848;
        public static final int ic_file_etc = 2130837849;
        public static final int ic_file_evernote = 2130837850;
        public static final int ic_file_google_doc = 2130837851;
        public static final int ic_file_google_ppt = 2130837852;
        public static final int ic_file_google_xls = 2130837853;
        public static final int ic_file_hwp = 2130837854;
        public static final int ic_file_image = 2130837855;
        public static final int ic_file_movie = 2130837856;
        public static final int ic_file_music = 2130837857;
        public static final int ic_file_pdf = 2130837858;
        public static final int ic_file_ppt = 2130837859;
        public static final int ic_file_show = 2130837860;
        public static final int ic_file_txt = 2130837861;
        public static final int ic_file_xls = 2130837862;
        public static final int ic_file_zip = 2130837863;
        public static final int ic_folder = 2130837864;
        public static final int ic_folder_drive = 2130837865;
        public static final int ic_folder_up = 2130837866;
        public static final int ic_folder_up_drive = 2130837867;
        public static final int ic_launcher = 2130837868;
        public static final int ic_menu_about = 2130837869;
        public static final int ic_menu_copy = 2130837870;
        public static final int ic_menu_cut = 2130837871;
        public static final int ic_menu_edit = 2130837872;
        public static final int ic_menu_file = 2130837873;
        public static final int ic_menu_find = 2130837874;
        public static final int ic_menu_find_replace = 2130837875;
        public static final int ic_menu_full_screen = 2130837876;
        public static final int ic_menu_go_to_text_mode = 2130837877;
        public static final int ic_menu_memo = 2130837878;
        public static final int ic_menu_new_comment = 2130837879;
        public static final int ic_menu_normal_screen = 2130837880;
        public static final int ic_menu_page_scrolling = 2130837881;
        public static final int ic_menu_paste = 2130837882;
        public static final int ic_menu_preferences = 2130837883;
        public static final int ic_menu_print = 2130837884;
        public static final int ic_menu_properties = 2130837885;
        public static final int ic_menu_replace = 2130837886;
        public static final int ic_menu_save_as = 2130837887;
        public static final int ic_menu_save_as_pdf = 2130837888;
        public static final int ic_menu_screen_share = 2130837889;
        public static final int ic_menu_send = 2130837890;
        public static final int ic_menu_texttospeech = 2130837891;
        public static final int ic_menu_view = 2130837892;
        public static final int ic_menu_zoom = 2130837893;
        public static final int ic_next = 2130837894;
        public static final int ic_password = 2130837895;
        public static final int ic_person = 2130837896;
        public static final int ic_sdcard = 2130837897;
        public static final int ic_side_add = 2130837898;
        public static final int ic_side_cloud = 2130837899;
        public static final int ic_side_cloud_normal = 2130837900;
        public static final int ic_side_cloud_pressed = 2130837901;
        public static final int ic_side_collection = 2130837902;
        public static final int ic_side_collection_normal = 2130837903;
        public static final int ic_side_collection_pressed = 2130837904;
        public static final int ic_side_favorite = 2130837905;
        public static final int ic_side_favorite_normal = 2130837906;
        public static final int ic_side_favorite_pressed = 2130837907;
        public static final int ic_side_menu_collapse = 2130837908;
        public static final int ic_side_menu_expand = 2130837909;
        public static final int ic_side_recent = 2130837910;
        public static final int ic_side_recent_normal = 2130837911;
        public static final int ic_side_recent_pressed = 2130837912;
        public static final int ic_side_sdcard = 2130837913;
        public static final int ic_side_sdcard_normal = 2130837914;
        public static final int ic_side_sdcard_pressed = 2130837915;
        public static final int ic_side_sync = 2130837916;
        public static final int ic_side_viewlater = 2130837917;
        public static final int ic_side_viewlater_normal = 2130837918;
        public static final int ic_side_viewlater_pressed = 2130837919;
        public static final int ic_star_off = 2130837920;
        public static final int ic_star_on = 2130837921;
        public static final int icon = 2130837922;
        public static final int icon_50 = 2130837923;
        public static final int icon_60 = 2130837924;
        public static final int indicator1 = 2130837925;
        public static final int indicator2 = 2130837926;
        public static final int insert_box = 2130837927;
        public static final int insert_box_separator = 2130837928;
        public static final int insert_table_by_show = 2130837929;
        public static final int insert_table_by_write = 2130837930;
        public static final int intro_img_01 = 2130837931;
        public static final int intro_img_01_ko = 2130837932;
        public static final int item_line_dash_dash = 2130837933;
        public static final int item_line_dash_dash_dot = 2130837934;
        public static final int item_line_dash_long_dash = 2130837935;
        public static final int item_line_dash_long_dash_dot = 2130837936;
        public static final int item_line_dash_long_dash_dot_dot = 2130837937;
        public static final int item_line_dash_round_dot = 2130837938;
        public static final int item_line_dash_solid = 2130837939;
        public static final int item_line_dash_square_dot = 2130837940;
        public static final int item_line_end_01 = 2130837941;
        public static final int item_line_end_02 = 2130837942;
        public static final int item_line_end_03 = 2130837943;
        public static final int item_line_end_04 = 2130837944;
        public static final int item_line_end_05 = 2130837945;
        public static final int item_line_end_06 = 2130837946;
        public static final int item_line_end_07 = 2130837947;
        public static final int item_line_end_08 = 2130837948;
        public static final int item_line_end_09 = 2130837949;
        public static final int item_line_end_10 = 2130837950;
        public static final int item_line_end_11 = 2130837951;
        public static final int layer_bg_home = 2130837952;
        public static final int left_more = 2130837953;
        public static final int list_focused = 2130837954;
        public static final int list_longpressed = 2130837955;
        public static final int list_pressed = 2130837956;
        public static final int list_selector_background_transition = 2130837957;
        public static final int list_selector_disabled = 2130837958;
        public static final int listitem_background_center = 2130837959;
        public static final int listitem_background_center_checked = 2130837960;
        public static final int listitem_background_center_normal = 2130837961;
        public static final int listitem_background_left = 2130837962;
        public static final int listitem_background_left_checked = 2130837963;
        public static final int listitem_background_left_normal = 2130837964;
        public static final int listitem_background_right = 2130837965;
        public static final int listitem_background_right_checked = 2130837966;
        public static final int listitem_background_right_normal = 2130837967;
        public static final int listitem_font_size_decrease = 2130837968;
        public static final int listitem_font_size_decrease_checked = 2130837969;
        public static final int listitem_font_size_decrease_normal = 2130837970;
        public static final int listitem_font_size_increase = 2130837971;
        public static final int listitem_font_size_increase_checked = 2130837972;
        public static final int listitem_font_size_increase_normal = 2130837973;
        public static final int listitem_font_size_value = 2130837974;
        public static final int listitem_font_size_value_checked = 2130837975;
        public static final int listitem_font_size_value_normal = 2130837976;
        public static final int listitem_size_background_left = 2130837977;
        public static final int listitem_size_background_left_normal = 2130837978;
        public static final int listitem_size_background_left_selected = 2130837979;
        public static final int listitem_size_background_right = 2130837980;
        public static final int listitem_size_background_right_normal = 2130837981;
        public static final int listitem_size_background_right_selected = 2130837982;
        public static final int menu_selector = 2130837983;
        public static final int obj_selection = 2130837984;
        public static final int right_more = 2130837985;
        public static final int scribble_pad = 2130837986;
        public static final int scribble_pad_delete = 2130837987;
        public static final int scribble_pad_done = 2130837988;
        public static final int scribble_pad_draw = 2130837989;
        public static final int scribble_pad_fill_color = 2130837990;
        public static final int scribble_pad_line_color = 2130837991;
        public static final int scribble_pad_pan = 2130837992;
        public static final int seekbar_progress_color = 2130837993;
        public static final int separator = 2130837994;
        public static final int service_upgrade_page = 2130837995;
        public static final int shadow = 2130837996;
        public static final int shape_rounded_rect = 2130837997;
        public static final int show_comment_cursor = 2130837998;
        /**
         * The decimal value ends in 999 here and the next one ends in 000. That rollover has no
         * meaning. In hex this is entry 495 (0x7F0201EF) and the next is entry 496 (0x7F0201F0), one
         * apart like every other neighbouring pair.
         */
        public static final int show_icon_menu_horizontal_page_scrolling = 2130837999;
        public static final int show_icon_menu_note = 2130838000;
        public static final int show_icon_menu_vertical_page_scrolling = 2130838001;
        public static final int show_icon_notepad_eraser = 2130838002;
        public static final int show_icon_notepad_eraser_all = 2130838003;
        public static final int show_icon_notepad_exit = 2130838004;
        public static final int show_icon_notepad_highlighter = 2130838005;
        public static final int show_icon_notepad_pen = 2130838006;
        public static final int show_icon_notepad_pen_color = 2130838007;
        public static final int show_icon_notepad_signpen = 2130838008;
        public static final int show_icon_notepreview_down = 2130838009;
        public static final int show_icon_notepreview_up = 2130838010;
        public static final int show_icon_quick_button_slide_note_gray_scale = 2130838011;
        public static final int show_icon_slides_handler = 2130838012;
        public static final int show_icon_slides_handler_portrait = 2130838013;
        public static final int show_icon_slideshow_exit = 2130838014;
        public static final int show_icon_slideshow_menu_button = 2130838015;
        public static final int show_icon_slideshow_menu_button_selected = 2130838016;
        public static final int show_icon_slideshow_next = 2130838017;
        public static final int show_icon_slideshow_normal = 2130838018;
        public static final int show_icon_slideshow_note = 2130838019;
        public static final int show_icon_slideshow_pen = 2130838020;
        public static final int show_icon_slideshow_playmovie = 2130838021;
        public static final int show_icon_slideshow_presenter = 2130838022;
        public static final int show_icon_slideshow_presenter_next = 2130838023;
        public static final int show_icon_slideshow_presenter_play = 2130838024;
        public static final int show_icon_slideshow_presenter_prev = 2130838025;
        public static final int show_icon_slideshow_prev = 2130838026;
        public static final int show_icon_slideshow_razer = 2130838027;
        public static final int show_icon_slideshow_toolbar_selected = 2130838028;
        public static final int show_icon_slidespreview_guideline_horizontal = 2130838029;
        public static final int show_icon_slidespreview_guideline_vertical = 2130838030;
        public static final int show_indicator_animation = 2130838031;
        public static final int show_indicator_comment = 2130838032;
        public static final int show_indicator_hyperlink = 2130838033;
        public static final int show_selector_slideshow_menu_button = 2130838034;
        public static final int show_slid_bg = 2130838035;
        public static final int show_slide_thumbnail_bg = 2130838036;
        public static final int show_slide_thumbnail_bg_selected = 2130838037;
        public static final int show_slidemode_bg = 2130838038;
        public static final int show_slidespreview_reorderview_border = 2130838039;
        public static final int side_menu_coach_img = 2130838040;
        public static final int sp_btn_fit_to_page = 2130838041;
        public static final int sp_btn_flow_view = 2130838042;
        public static final int sp_btn_slide_show_normal = 2130838043;
        public static final int sp_right_fade_shadow = 2130838044;
        public static final int sp_slidepreview_background_pattern = 2130838045;
        public static final int sp_top_fade_shadow = 2130838046;
        public static final int sp_write_submenu_btn_indent = 2130838047;
        public static final int specialcolor_normal = 2130838048;
        public static final int specialcolor_selected = 2130838049;
        public static final int spopup_actionbar_hover = 2130838050;
        public static final int spopup_actionbar_hover_calc = 2130838051;
        public static final int spopup_actionbar_hover_show = 2130838052;
        public static final int spopup_landscape_shadow = 2130838053;
        public static final int spopup_portrait_shadow = 2130838054;
        public static final int spopup_tab_btn_bg = 2130838055;
        public static final int spopup_unfold_button = 2130838056;
        public static final int spopup_unfold_button_calc = 2130838057;
        public static final int spopup_unfold_button_hover = 2130838058;
        public static final int spopup_unfold_button_hover_calc = 2130838059;
        public static final int spopup_unfold_button_hover_show = 2130838060;
        public static final int spopup_unfold_button_show = 2130838061;
        public static final int text_select_handle_left = 2130838062;
        public static final int text_select_handle_right = 2130838063;
        public static final int tfp_arrow_down = 2130838064;
        public static final int tfp_arrow_left = 2130838065;
        public static final int tfp_arrow_right = 2130838066;
        public static final int tfp_arrow_up = 2130838067;
        public static final int tfp_btn_annot_close = 2130838068;
        public static final int tfp_btn_annot_selected = 2130838069;
        public static final int tfp_btn_annot_tools = 2130838070;
        public static final int tfp_btn_background = 2130838071;
        public static final int tfp_btn_comments = 2130838072;
        public static final int tfp_btn_draw_arrow = 2130838073;
        public static final int tfp_btn_draw_freehand = 2130838074;
        public static final int tfp_btn_draw_line = 2130838075;
        public static final int tfp_btn_draw_oval = 2130838076;
        public static final int tfp_btn_draw_rectangle = 2130838077;
        public static final int tfp_btn_draw_textbox = 2130838078;
        public static final int tfp_btn_edit = 2130838079;
        public static final int tfp_btn_edit_disabled = 2130838080;
        public static final int tfp_btn_edit_enabled = 2130838081;
        public static final int tfp_btn_hover = 2130838082;
        public static final int tfp_btn_search = 2130838083;
        public static final int tfp_btn_search_close = 2130838084;
        public static final int tfp_btn_search_next = 2130838085;
        public static final int tfp_btn_search_next_disabled = 2130838086;
        public static final int tfp_btn_search_next_enabled = 2130838087;
        public static final int tfp_btn_search_prev = 2130838088;
        public static final int tfp_btn_search_prev_disabled = 2130838089;
        public static final int tfp_btn_search_prev_enabled = 2130838090;
        public static final int tfp_btn_speak_now = 2130838091;
        public static final int tfp_cur_select_text = 2130838092;
        public static final int tfp_ic_app = 2130838093;
        public static final int tfp_ic_comment_arrow = 2130838094;
        public static final int tfp_ic_comment_callout = 2130838095;
        public static final int tfp_ic_comment_cloud = 2130838096;
        public static final int tfp_ic_comment_line = 2130838097;
        public static final int tfp_ic_comment_oval = 2130838098;
        public static final int tfp_ic_comment_pencil = 2130838099;
        public static final int tfp_ic_comment_polygon = 2130838100;
        public static final int tfp_ic_comment_polygon_line = 2130838101;
        public static final int tfp_ic_comment_rectangle = 2130838102;
        public static final int tfp_ic_comment_stamp = 2130838103;
        public static final int tfp_ic_comment_sticky_note = 2130838104;
        public static final int tfp_ic_comment_text_box = 2130838105;
        public static final int tfp_ic_comment_text_edit = 2130838106;
        public static final int tfp_ic_list_collapse = 2130838107;
        public static final int tfp_ic_list_expand = 2130838108;
        public static final int tfp_ic_menu_bookmarks = 2130838109;
        public static final int tfp_ic_menu_brightness = 2130838110;
        public static final int tfp_ic_menu_display_mode = 2130838111;
        public static final int tfp_ic_menu_file = 2130838112;
        public static final int tfp_ic_menu_go_to_page = 2130838113;
        public static final int tfp_ic_menu_page_scrolling_horizontal = 2130838114;
        public static final int tfp_ic_menu_page_scrolling_vertical = 2130838115;
        public static final int tfp_ic_menu_page_view = 2130838116;
        public static final int tfp_ic_menu_print = 2130838117;
        public static final int tfp_ic_menu_properties = 2130838118;
        public static final int tfp_ic_menu_reading_view = 2130838119;
        public static final int tfp_ic_menu_save = 2130838120;
        public static final int tfp_ic_menu_save_as = 2130838121;
        public static final int tfp_ic_menu_send = 2130838122;
        public static final int tfp_ic_menu_view_page = 2130838123;
        public static final int tfp_ic_menu_view_reading = 2130838124;
        public static final int tfp_ic_menu_zoom = 2130838125;
        public static final int tfp_land_thumb_background = 2130838126;
        public static final int tfp_land_thumb_background_shadow = 2130838127;
        public static final int tfp_land_thumb_bottom_shadow = 2130838128;
        public static final int tfp_land_thumb_hover = 2130838129;
        public static final int tfp_list_selected = 2130838130;
        public static final int tfp_port_thumb_background = 2130838131;
        public static final int tfp_port_thumb_background_shadow = 2130838132;
        public static final int tfp_port_thumb_hover = 2130838133;
        public static final int tfp_port_thumb_left_shadow = 2130838134;
        public static final int tfp_port_thumb_right_shadow = 2130838135;
        public static final int tfp_render_background = 2130838136;
        public static final int tfp_shape_search_bar_background = 2130838137;
        public static final int tfp_text_select_handle_left = 2130838138;
        public static final int tfp_text_select_handle_right = 2130838139;
        public static final int tfp_title_background = 2130838140;
        public static final int tfp_title_shadow = 2130838141;
        public static final int seltatec_online = 2130838142;
        public static final int title_icon = 2130838143;
        public static final int touchcolorbuttonshape = 2130838144;
        public static final int tts_play = 2130838145;
        public static final int tts_stop = 2130838146;
        public static final int up = 2130838147;
        public static final int write_about = 2130838148;
        public static final int write_background_landscape = 2130838149;
        public static final int write_background_portrait = 2130838150;
        public static final int write_btn_begin_dimmed = 2130838151;
        public static final int write_btn_begin_normal = 2130838152;
        public static final int write_btn_begin_selected = 2130838153;
        public static final int write_btn_bookmark = 2130838154;
        public static final int write_btn_end_dimmed = 2130838155;
        public static final int write_btn_end_normal = 2130838156;
        public static final int write_btn_end_selected = 2130838157;
        public static final int write_btn_next_dimmed = 2130838158;
        public static final int write_btn_next_normal = 2130838159;
        public static final int write_btn_next_selected = 2130838160;
        public static final int write_btn_prev_dimmed = 2130838161;
        public static final int write_btn_prev_normal = 2130838162;
        public static final int write_btn_prev_selected = 2130838163;
        public static final int write_btn_tts_stop = 2130838164;
        public static final int write_btn_tts_stop_normal = 2130838165;
        public static final int write_btn_tts_stop_selected = 2130838166;
        public static final int write_display_mode = 2130838167;
        public static final int write_edit = 2130838168;
        public static final int write_file = 2130838169;
        public static final int write_find = 2130838170;
        public static final int write_hd_btn_begin = 2130838171;
        public static final int write_hd_btn_end = 2130838172;
        public static final int write_hd_btn_next = 2130838173;
        public static final int write_hd_btn_prev = 2130838174;
        public static final int write_menu_display_mode = 2130838175;
        public static final int write_preferences = 2130838176;
        public static final int write_view = 2130838177;
        /**
         * Entry 674 (0x7F0202A2). This is the last field whose name is in alphabetical order with the
         * fields above it.
         */
        public static final int write_zoom = 2130838178;
        /**
         * Entry 675 (0x7F0202A3), the highest ID in this class. By name it sorts before the bg_
         * fields, but it holds the final index. That makes the IDs ascending in field order but not in
         * name order. Code that derives an ID from a name's sorted position would get this one wrong.
         * Because the indices are packed with no gaps, a new entry placed among the others would move
         * the index of every field after it. Any ID kept outside the process, for example in a saved
         * file or preference, can therefore point at a different drawable once the table is rebuilt;
         * the name is the stable key. All 676 entries fall between 0x7F020000 and 0x7F0202A3. The
         * 16-bit entry field allows up to 65536 entries of this type before the next type, 0x7F030000,
         * would be reached.
         */
        public static final int background_color = 2130838179;
    }

    /**
     * Each field is a compile-time constant, so javac copies its value into every class that reads it.
     * A value changed here has no effect on callers until they are recompiled. The numbers must also
     * match the resource table packaged with the app. If one no longer does, findViewById returns null
     * for it, or a menu item's getItemId never equals it.
     */
    public static final class id {
        /**
         * Values follow Android's 0xPPTTEEEE id layout. 0x7f is the application package, 0x08 is the
         * type slot every field here shares, and the low 16 bits are the entry index. For this field,
         * 0x7f0800d5 gives entry 0x00d5 = 213, which is 2130706432 + 524288 + 213 = 2131230933 as a
         * decimal int.
         */
        public static final int findview_message=0x7f0800d5;
        /**
         * The find/replace panel ids run from 0xce to 0xd7 but are not declared in that order: message
         * is 0xd5, buttons are 0xd0 to 0xd4, options are 0xd6 and 0xd7. Look values up by name, never
         * by a neighbour's position.
         */
        public static final int findview_find_textview=0x7f0800ce;
        public static final int findview_replace_textview=0x7f0800cf;
        public static final int findview_buttons=0x7f0800d0;
        /**
         * The numeric suffix says nothing about the value's order beyond these two fields: option_1 is
         * 0xd6 and option_2 is 0xd7.
         */
        public static final int findview_option_1=0x7f0800d6;
        public static final int findview_option_2=0x7f0800d7;
        public static final int findview_prev_btn=0x7f0800d3;
        public static final int findview_next_btn=0x7f0800d4;
        public static final int findview_replace_btn=0x7f0800d2;
        public static final int findview_option_btn=0x7f0800d1;
        /**
         * The scribble pad action ids are a contiguous block, 0xdb through 0xe2, in declaration order.
         * A switch over them can still list cases in any order.
         */
        public static final int scribblepad_action_fullscreen=0x7f0800db;
        public static final int scribblepad_action_done=0x7f0800dc;
        public static final int scribblepad_action_exit=0x7f0800dd;
        public static final int scribblepad_action_format=0x7f0800de;
        public static final int scribblepad_action_fill_color=0x7f0800df;
        public static final int scribblepad_action_line_color=0x7f0800e0;
        public static final int scribblepad_action_delete=0x7f0800e1;
        public static final int scribblepad_action_switch_input_mode=0x7f0800e2;
        /**
         * Ids used as menu item ids are compared against MenuItem.getItemId(). Because they are
         * constants, they can serve as switch case labels.
         */
        public static final int menu_search=0x7f0800e6;
        public static final int menu_viewmode=0x7f0800e7;
        public static final int menu_refresh=0x7f0800e8;
        public static final int menu_newfolder=0x7f0800e9;
        public static final int menu_sort=0x7f0800ea;
        public static final int menu_sort_name=0x7f0800eb;
        public static final int menu_sort_date=0x7f0800ec;
        public static final int menu_sort_size=0x7f0800ed;
        public static final int menu_sort_type=0x7f0800ee;
        public static final int menu_add_to_collection=0x7f0800ef;
        public static final int menu_delete_from_collection=0x7f0800f0;
        public static final int menu_create_collection=0x7f0800f1;
        public static final int menu_rename=0x7f0800f2;
        public static final int menu_copy=0x7f0800f3;
        public static final int menu_move=0x7f0800f4;
        public static final int menu_send=0x7f0800f5;
        public static final int menu_share_link=0x7f0800f6;
        public static final int menu_delete=0x7f0800f7;
        /**
         * Download (0xf9) is declared before upload (0xf8). Declaration order does not follow value
         * order, so no code should derive one id from another by adding or subtracting.
         */
        public static final int menu_download=0x7f0800f9;
        public static final int menu_upload=0x7f0800f8;
        public static final int menu_preference=0x7f0800fa;
        public static final int menu_update=0x7f0800fb;
        /**
         * About is 0xfd and help is 0xfc, again the reverse of declaration order.
         */
        public static final int menu_about=0x7f0800fd;
        public static final int menu_help=0x7f0800fc;
        /**
         * Account info is 0xff and manage collection is 0xfe. Together with 0xfd and 0xfc above, these
         * fill the tail of the menu block.
         */
        public static final int menu_account_info=0x7f0800ff;
        public static final int menu_manage_collection=0x7f0800fe;
        /**
         * The two extra-action ids sit at 0xd8 and 0xd9, between the find panel and scribble pad
         * blocks, not next to the other menu_ ids at 0xe6 and above.
         */
        public static final int menu_extra_action_1=0x7f0800d8;
        public static final int menu_extra_action_2=0x7f0800d9;
        /**
         * Entry 0x0000 is the lowest value in this table, so the smallest field here is 0x7f080000 =
         * 2131230720. Top byte 0x7f is below 0x80, so every value is a positive int and signed
         * comparisons order them as their hex suggests.
         */
        public static final int top=0x7f080000;
        public static final int bottom=0x7f080001;
        public static final int left=0x7f080002;
        public static final int right=0x7f080003;
        /**
         * The show_action_ ids begin at 0x04. Entry 0x08 in this run is show_action_page_scrolling,
         * declared much further down. The block is contiguous by value, not by position in the file.
         */
        public static final int show_action_about=0x7f080004;
        public static final int show_action_activation=0x7f080005;
        public static final int show_action_open=0x7f080006;
        public static final int show_action_preferences=0x7f080007;
        /**
         * Properties jumps to 0x09 because 0x08 belongs to show_action_page_scrolling.
         */
        public static final int show_action_properties=0x7f080009;
        public static final int show_action_send=0x7f08000a;
        public static final int show_action_text_to_speech=0x7f08000b;
        public static final int show_action_view_note=0x7f08000c;
        public static final int show_action_view_slide_list=0x7f08000d;
        public static final int show_action_slideshow=0x7f08000e;
        public static final int show_action_slideshow_prev=0x7f08000f;
        public static final int show_action_slideshow_play=0x7f080010;
        public static final int show_action_slideshow_next=0x7f080011;
        public static final int show_action_slideshow_exit=0x7f080012;
        public static final int show_action_slideshow_note=0x7f080013;
        public static final int show_action_slideshow_dual=0x7f080014;
        public static final int show_action_slideshow_razer=0x7f080015;
        /**
         * Pen is 0x19, and the three fields after it descend: google_print 0x18, print 0x17,
         * format_slide_background 0x16. Menu is 0x1a, after pen.
         */
        public static final int show_action_slideshow_pen=0x7f080019;
        public static final int show_action_slideshow_menu=0x7f08001a;
        public static final int show_action_google_print=0x7f080018;
        public static final int show_action_print=0x7f080017;
        public static final int show_action_format_slide_background=0x7f080016;
        public static final int show_action_iwss_menu=0x7f08001b;
        public static final int show_action_iwss_pen_scroll=0x7f08001c;
        public static final int show_action_iwss_pen_curve=0x7f08001d;
        public static final int show_action_iwss_pen_line=0x7f08001e;
        public static final int show_action_iwss_pen_erase=0x7f08001f;
        public static final int show_action_iwss_start=0x7f080020;
        public static final int show_action_iwss_stop=0x7f080021;
        public static final int show_action_iwss_client_mode=0x7f080022;
        public static final int show_action_slideshow_share_option=0x7f080023;
        public static final int show_action_find=0x7f080024;
        public static final int show_action_findreplace=0x7f080025;
        public static final int show_action_switch_flow_mode=0x7f080026;
        public static final int show_action_switch_flow_mode_options_menu=0x7f080027;
        public static final int show_action_text_select=0x7f080028;
        public static final int show_action_text_select_all=0x7f080029;
        public static final int show_action_text_select_word=0x7f08002a;
        public static final int show_action_text_move_caret=0x7f08002b;
        /**
         * Share is 0x2c and share_slide is 0x2e. The 0x2d between them is show_action_text_share,
         * declared elsewhere.
         */
        public static final int show_action_share=0x7f08002c;
        public static final int show_action_share_slide=0x7f08002e;
        public static final int show_action_copy=0x7f08002f;
        public static final int show_action_text_copy=0x7f080030;
        /**
         * The show_ui_ view ids start at 0x31. show_ui_scrollchild takes 0x33, between screen (0x32)
         * and inlinetext (0x34).
         */
        public static final int show_ui_main=0x7f080031;
        public static final int show_ui_screen=0x7f080032;
        public static final int show_ui_inlinetext=0x7f080034;
        public static final int show_ui_inlinetextflow=0x7f080035;
        public static final int show_ui_screen_scroller=0x7f080036;
        /**
         * Zoom controls are 0x38 and directdraw_panel is 0x37, declared in reverse.
         */
        public static final int show_ui_zoom_controls=0x7f080038;
        public static final int show_ui_directdraw_panel=0x7f080037;
        public static final int show_ui_front_board=0x7f080039;
        public static final int show_ui_front_board_title=0x7f08003a;
        public static final int show_ui_front_board_content=0x7f08003b;
        public static final int show_ui_flowview=0x7f08003c;
        /**
         * show_drawer is 0x57, well outside the surrounding 0x3c–0x3e run. Its neighbours by value are
         * show_drawerHandle (0x58) and show_drawerContent (0x59).
         */
        public static final int show_drawer=0x7f080057;
        public static final int show_ui_flow=0x7f08003d;
        public static final int show_ui_flow_scroller=0x7f08003e;
        public static final int show_drawable_native_slide_view=0x7f080041;
        public static final int show_slideshow_menu_button=0x7f080042;
        public static final int show_ui_slide_show_note_scroll_view=0x7f080044;
        public static final int show_ui_slide_show_note_prev=0x7f080045;
        public static final int show_ui_slide_show_note_play=0x7f080046;
        public static final int show_ui_slide_show_note_next=0x7f080047;
        public static final int show_ui_slide_show_note=0x7f080048;
        public static final int show_drawerContent=0x7f080059;
        public static final int show_insert_slide_button_image=0x7f080055;
        public static final int show_layout_slide_button_image=0x7f080056;
        public static final int show_slides_handler_button=0x7f080054;
        public static final int show_ui_slidesview=0x7f08003f;
        public static final int show_ui_slidesview_main=0x7f080051;
        public static final int show_ui_slidesview_frame=0x7f080052;
        public static final int show_ui_slidesview_scroller=0x7f080053;
        public static final int show_ui_slidesview_shadow=0x7f08004e;
        public static final int show_ui_slidesview_shadow_top=0x7f080050;
        public static final int show_ui_slidesview_shadow_right=0x7f08004f;
        public static final int show_ui_slide=0x7f08004d;
        public static final int show_ui_slide_show=0x7f080043;
        /**
         * The stub id (0x6b) is one above the inflated client view's id,
         * show_ui_screen_share_client_view (0x6a). They are distinct ids, so a view looked up by one
         * is not found by the other.
         */
        public static final int show_ui_screen_share_client_view_stub=0x7f08006b;
        public static final int show_ui_slide_show_slidesview_scroller=0x7f08004c;
        public static final int show_ui_slide_show_slidesview=0x7f08004b;
        public static final int show_ui_flowview_screen=0x7f08004a;
        public static final int show_drawable_dualview=0x7f080049;
        public static final int show_ui_scrollchild=0x7f080033;
        public static final int show_externalobject_view=0x7f08005d;
        public static final int show_hyperlink_view=0x7f08005c;
        public static final int show_ui_slideshow_screen=0x7f08005a;
        /**
         * The stub id and the screen id differ (0x5b vs 0x5a). A lookup must use whichever id the view
         * carries at that moment.
         */
        public static final int show_ui_slideshow_screen_stub=0x7f08005b;
        public static final int show_ui_slideshow_stub=0x7f08005f;
        public static final int show_ui_slideshow=0x7f08005e;
        public static final int show_ui_slideshow_controls_stub=0x7f080061;
        public static final int show_ui_slideshow_notepad_controls_stub=0x7f080063;
        public static final int show_ui_print_range_group=0x7f080064;
        /**
         * show_ui_print_range_all (0x65), calc_ui_print_range_all (0x123) and ui_print_range_all
         * (0x1b9) are three separate ids despite the shared suffix. findViewById finds only the one
         * the inflated view actually declares, and returns null for the others.
         */
        public static final int show_ui_print_range_all=0x7f080065;
        public static final int show_ui_print_range_current=0x7f080066;
        public static final int show_ui_print_range_from_to=0x7f080067;
        public static final int show_ui_print_range_from_text=0x7f080068;
        public static final int show_ui_print_range_to_text=0x7f080069;
        public static final int show_ui_screen_share_client_view=0x7f08006a;
        public static final int show_slideshow_share_option_server_button=0x7f08006c;
        public static final int show_slideshow_share_option_client_button=0x7f08006d;
        public static final int show_ui_slide_slideshow_dialog=0x7f080070;
        public static final int show_ui_slide_slideshow_dialog_frombeginning_radiobutton=0x7f080072;
        public static final int show_ui_slide_slideshow_dialog_fromcurrent_radiobutton=0x7f080073;
        public static final int show_ui_slide_slideshow_dialog_presenter_mode_switch=0x7f080074;
        public static final int show_ui_slide_slideshow_dialog_radiobutton_group=0x7f080071;
        public static final int show_ui_frame_background=0x7f080082;
        public static final int show_ui_screen_background=0x7f080081;
        public static final int show_ui_slide_noteview=0x7f080083;
        public static final int show_ui_slide_noteview_layout=0x7f080084;
        /**
         * The write_control_ ids: rootview is 0xb6, below container at 0xb7.
         */
        public static final int write_control_container=0x7f0800b7;
        public static final int write_control_rootview=0x7f0800b6;
        public static final int write_control_container_forImage=0x7f0800b8;
        /**
         * Each _stub id is followed directly by the id of the view it stands for: zoom 0xb9/0xba, find
         * 0xbb/0xbc, goto 0xbd/0xbe, fullscreen 0xbf/0xc0.
         */
        public static final int write_control_zoom_stub=0x7f0800b9;
        public static final int write_control_zoom=0x7f0800ba;
        public static final int write_control_find_stub=0x7f0800bb;
        public static final int write_control_find=0x7f0800bc;
        public static final int write_control_goto_stub=0x7f0800bd;
        public static final int write_control_goto=0x7f0800be;
        public static final int write_control_fullscreen_stub=0x7f0800bf;
        public static final int write_control_fullscreen=0x7f0800c0;
        public static final int write_control_thumbnail=0x7f0800c1;
        public static final int write_attach=0x7f0800c2;
        public static final int write_text_to_speech_start_button=0x7f0800c3;
        public static final int write_text_to_speech_stop_button=0x7f0800c4;
        public static final int write_kitkat_print=0x7f0800c5;
        /**
         * The write_action_ ids here are scattered across 0xa6–0xb5 and continue much later in the
         * file. The file position of a name does not locate its value.
         */
        public static final int write_action_show_find_replace_dialog=0x7f0800a6;
        public static final int write_action_actionbar_go_view=0x7f0800a7;
        public static final int write_action_optionmenu_go_view=0x7f0800a8;
        public static final int write_action_copy=0x7f0800b4;
        public static final int write_action_print=0x7f0800b5;
        /**
         * The calc_ ids are not grouped by value: bottom_panel is 0x12b, then auto_filter_listview is
         * 0x11e, then print_range_all is 0x123.
         */
        public static final int calc_bottom_panel=0x7f08012b;
        public static final int calc_auto_filter_listview=0x7f08011e;
        public static final int calc_ui_print_range_all=0x7f080123;
        public static final int calc_finder=0x7f08012c;
        public static final int calc_main_view=0x7f080129;
        public static final int calc_label_preview=0x7f080121;
        public static final int calc_panel_ad=0x7f08012d;
        public static final int checkbox=0x7f080138;
        public static final int empty_progress=0x7f08013f;
        public static final int empty_message=0x7f080140;
        public static final int empty_image=0x7f080141;
        public static final int empty_label=0x7f080142;
        public static final int list_item_icon=0x7f080143;
        public static final int list_item_title=0x7f080144;
        public static final int list_item_desc=0x7f080145;
        /**
         * empty_message_default (0x162) and empty_message (0x140) are unrelated ids. Neither one
         * resolves a view carrying the other.
         */
        public static final int empty_message_default=0x7f080162;
        public static final int content_gridview_empty=0x7f080160;
        public static final int content_gridview_desc=0x7f080161;
        public static final int default_list_item_icon=0x7f080166;
        public static final int default_list_item_title=0x7f080167;
        public static final int default_list_item_desc=0x7f080168;
        public static final int choose_folder_list=0x7f08013d;
        public static final int choose_folder_btn=0x7f08013b;
        public static final int layout_content=0x7f080177;
        public static final int layout_menu=0x7f080178;
        public static final int enter_text=0x7f08017b;
        public static final int file_extension=0x7f08017c;
        public static final int label_err_msg=0x7f08017d;
        public static final int err_ok_button=0x7f08017e;
        public static final int bullet_about=0x7f080104;
        public static final int bullet_help=0x7f080105;
        public static final int links=0x7f080103;
        public static final int links_extra_table=0x7f08010a;
        public static final int bullet_acknowledgement=0x7f080109;
        /**
         * 0x7f0801b4 has entry 0x01b4 = 436.
         */
        public static final int label_oom_err_msg=0x7f0801b4;
        public static final int name=0x7f0801b1;
        public static final int sync_message=0x7f080205;
        public static final int save_as_sdcard_btn=0x7f0801ce;
        public static final int ui_print_range_group=0x7f0801b8;
        public static final int more_info=0x7f080206;
        public static final int intro_img=0x7f08019d;
        public static final int tfp_page_edit=0x7f080237;
        public static final int tfp_size_label=0x7f080233;
        public static final int tfp_size_edit=0x7f080234;
        public static final int tfp_icon=0x7f08022f;
        public static final int tfp_annot_tools=0x7f080252;
        public static final int tfp_password_label=0x7f080241;
        public static final int tfp_password_edit=0x7f080242;
        public static final int tfp_gallery_port=0x7f08024e;
        /**
         * The goto button ids 0x262–0x265 are a separate block from write_action_goto_begin..previous
         * (0x98–0x9a), declared near the end of the file.
         */
        public static final int write_control_goto_begin=0x7f080262;
        public static final int write_control_goto_previous=0x7f080263;
        public static final int write_control_goto_next=0x7f080264;
        public static final int write_control_goto_end=0x7f080265;
        public static final int tfp_menu_thickness=0x7f08029a;
        public static final int tfp_menu_color=0x7f080299;
        public static final int license_text=0x7f0801bf;
        /**
         * progressbar (0x1b2) and progress_bar (0x1c0) are two different ids. Code must use the exact
         * spelling that matches the view it expects.
         */
        public static final int progressbar=0x7f0801b2;
        public static final int resolve_list_item_text1=0x7f0801c4;
        public static final int slideshow_next=0x7f0801e8;
        public static final int stat_icon=0x7f08021d;
        public static final int activation_btn_activate=0x7f080111;
        public static final int add_to_collection_main_cancel=0x7f080118;
        public static final int sr_title=0x7f080221;
        public static final int oauth_dlg_webview=0x7f0801af;
        public static final int oauth_dlg_progress_container=0x7f0801b0;
        public static final int signin_btn_find_password=0x7f08020d;
        /**
         * Drawer layout is 0x176 and sits next to layout_content (0x177) and layout_menu (0x178) by
         * value, not by declaration.
         */
        public static final int drawer_layout=0x7f080176;
        public static final int side_menu_listview=0x7f0801f5;
        public static final int side_menu_item_title=0x7f0801fc;
        public static final int side_account=0x7f0801f7;
        public static final int side_menu_item_divider=0x7f0801fa;
        public static final int side_menu_item_icon=0x7f0801fb;
        public static final int side_menu_item_container=0x7f0801f9;
        public static final int side_menu_sub_item_collection_count=0x7f080202;
        public static final int side_menu_sub_item_divider=0x7f0801ff;
        public static final int side_menu_sub_item_icon=0x7f080200;
        public static final int side_menu_sub_item_title=0x7f080201;
        public static final int intro_btn_try_offline=0x7f0801a0;
        public static final int signin_seltatec=0x7f080214;
        public static final int signin_btn_signin=0x7f08020b;
        public static final int signin_input_password=0x7f08020a;
        public static final int tts_play=0x7f08025b;
        public static final int scribble_main_pad=0x7f0801da;
        /**
         * 0x7f0802bc is the highest value in this table: entry 0x2bc = 700, decimal 2131231420.
         * Together with top at entry 0, the fields span entries 0 through 700.
         */
        public static final int write_extended_menu_find_next=0x7f0802bc;
        public static final int sr_gridview=0x7f080224;
        public static final int sync_all_client_to_server=0x7f080222;
        /**
         * The names keep their mixed case as written. Code must refer to sync_client_to_Server and
         * sync_server_to_Client exactly, since Java identifiers are case-sensitive.
         */
        public static final int sync_client_to_Server=0x7f080225;
        public static final int add_to_collection_main_ok=0x7f080119;
        public static final int signin_top_logo=0x7f080208;
        public static final int startup_wizard_desc=0x7f080215;
        public static final int startup_wizard_skip=0x7f080218;
        public static final int startup_wizard_collection=0x7f08021a;
        public static final int startup_wizard_skipnext_container=0x7f080217;
        public static final int collection_list_item_name=0x7f08015a;
        public static final int signin_other_account_container=0x7f080210;
        public static final int signin_other_account_title=0x7f080211;
        public static final int ui_print_range_all=0x7f0801b9;
        public static final int ui_print_range_from_to=0x7f0801bb;
        public static final int ui_print_range_to_text=0x7f0801bd;
        public static final int pref_account_widget_btn=0x7f0801b7;
        public static final int tfp_menu_save_to_seltatec_online=0x7f0802a8;
        public static final int tfp_menu_save_to_local_folder=0x7f0802a9;
        public static final int tfp_menu_go_to_page=0x7f0802b2;
        public static final int activation_img=0x7f080110;
        public static final int calc_main_view_panel=0x7f080127;
        public static final int tfp_menu_zoom=0x7f0802ab;
        public static final int slideshow_pen=0x7f0801ea;
        public static final int tfp_menu_about_viewer=0x7f0802b6;
        public static final int label_input_msg=0x7f080174;
        /**
         * These two ids are 0xe4 and 0xe3, just below menu_search at 0xe6. listview_item_viewmode is
         * 0xe5 and fills the slot between them.
         */
        public static final int listview_item_viewholder=0x7f0800e4;
        public static final int listview_item_id=0x7f0800e3;
        public static final int card_list_item_source_icon=0x7f080135;
        public static final int intro_btn_signin=0x7f08019f;
        public static final int fileprop_key=0x7f080185;
        public static final int write_menu_find=0x7f080090;
        public static final int write_action_find=0x7f0800a1;
        public static final int activity_detail_web_viewer_path=0x7f080115;
        public static final int slideshow_prev=0x7f0801e7;
        public static final int dialog_web_viewer_container_title=0x7f08016f;
        public static final int progress_bar=0x7f0801c0;
        public static final int field_input=0x7f080175;
        public static final int tts_stop=0x7f08025c;
        public static final int calc_menu_find=0x7f08026b;
        public static final int calc_control_keyboard=0x7f08011f;
        public static final int empty_retry=0x7f080163;
        public static final int calc_actionbar=0x7f080126;
        public static final int main_content=0x7f08010f;
        public static final int signin_facebook=0x7f080212;
        public static final int signin_google=0x7f080213;
        public static final int promotion_close=0x7f0801c1;
        public static final int slideshow_exit=0x7f0801ed;
        public static final int calc_actionmode_copy=0x7f080267;
        public static final int write_action_find_next=0x7f0800a3;
        public static final int slideshow_note=0x7f0801e9;
        public static final int progresstext=0x7f0801b3;
        public static final int card_list_item_selection=0x7f080137;
        public static final int web_viewer_title=0x7f080170;
        public static final int lordedor_viewer_menu_find=0x7f080286;
        public static final int sync_server_to_Client=0x7f080226;
        public static final int lordedor_viewer_current_page=0x7f080195;
        public static final int lordedor_viewer_bottom_panel=0x7f080194;
        public static final int tfp_page_from_btn=0x7f08023d;
        public static final int lordedor_viewer_title_bar=0x7f080193;
        public static final int screenshare_connect_wifi_msg=0x7f0801d1;
        public static final int slideshow_presenter=0x7f0801ec;
        public static final int lordedor_viewer_seekbar=0x7f080196;
        public static final int lordedor_viewer_menu_preference=0x7f080289;
        public static final int write_action_display_mode=0x7f0800b1;
        public static final int tfp_menu_properties=0x7f0802aa;
        public static final int list_title_seperator_title=0x7f0801a1;
        public static final int slideshow_razer=0x7f0801eb;
        public static final int lordedor_viewer_menu_add_bookmark=0x7f080287;
        public static final int label_additional=0x7f080197;
        public static final int about_link=0x7f0800c6;
        public static final int about_link_about=0x7f0800c7;
        public static final int about_link_acknowledgement=0x7f0800cc;
        public static final int about_link_extra=0x7f08010d;
        public static final int about_link_help=0x7f0800c8;
        public static final int about_link_privacy=0x7f0800cb;
        public static final int about_link_separator_extra=0x7f08010c;
        public static final int about_link_support=0x7f0800c9;
        public static final int about_link_terms=0x7f0800ca;
        public static final int accept=0x7f080181;
        public static final int account_settings_connected_list=0x7f08014a;
        public static final int account_settings_progress=0x7f08014b;
        public static final int account_settings_service_list=0x7f08014c;
        public static final int activate_desc=0x7f080112;
        public static final int activate_later=0x7f080114;
        public static final int activate_now=0x7f080113;
        public static final int activity_detail_web_viewer_layout=0x7f080116;
        public static final int add_to_collection_main_content=0x7f080117;
        public static final int browse_fragment=0x7f080184;
        public static final int browse_fragment_container=0x7f080183;
        public static final int btn_choose=0x7f080182;
        public static final int btn_dialog_4_buttons_left_1=0x7f08016a;
        public static final int btn_dialog_4_buttons_left_2=0x7f08016b;
        public static final int btn_dialog_4_buttons_left_3=0x7f08016c;
        public static final int btn_dialog_4_buttons_left_4=0x7f08016d;
        public static final int btn_save_as_cancel=0x7f0801cf;
        public static final int btn_save_as_ok=0x7f0801d0;
        public static final int bullet_privacy=0x7f080108;
        public static final int bullet_support=0x7f080106;
        public static final int bullet_terms=0x7f080107;
        public static final int calc_act_copy_to_clipboard=0x7f08008c;
        public static final int calc_act_freeze_panes=0x7f08008d;
        public static final int calc_act_scroll_view=0x7f080086;
        public static final int calc_act_shared_cell=0x7f080089;
        public static final int calc_act_shared_shape=0x7f08008b;
        public static final int calc_act_shared_sheet=0x7f08008a;
        public static final int calc_act_show_hide_all_comments=0x7f08008e;
        public static final int calc_act_update_preferences=0x7f080085;
        public static final int calc_act_zoom_in=0x7f080087;
        public static final int calc_act_zoom_out=0x7f080088;
        public static final int calc_actionbar_dropdown_title=0x7f08011a;
        public static final int calc_actionbar_spinner_main=0x7f08011b;
        public static final int calc_actionbar_subtitle=0x7f08011d;
        public static final int calc_actionbar_title=0x7f08011c;
        public static final int calc_actionmode_freeze=0x7f080269;
        public static final int calc_actionmode_share=0x7f080268;
        public static final int calc_menu_about=0x7f080279;
        public static final int calc_menu_calc_print=0x7f08027b;
        public static final int calc_menu_file=0x7f08026e;
        public static final int calc_menu_find_group=0x7f080272;
        public static final int calc_menu_find_next=0x7f08026c;
        public static final int calc_menu_full_screen=0x7f080277;
        public static final int calc_menu_goto=0x7f080273;
        public static final int calc_menu_integrated_send=0x7f08026a;
        public static final int calc_menu_kitkat_calc_print=0x7f08027c;
        public static final int calc_menu_preferences=0x7f080278;
        public static final int calc_menu_print=0x7f08027a;
        public static final int calc_menu_prop=0x7f080271;
        public static final int calc_menu_save=0x7f08026f;
        public static final int calc_menu_send=0x7f080270;
        public static final int calc_menu_sheet=0x7f080274;
        public static final int calc_menu_sheet_hide_unhide=0x7f080276;
        public static final int calc_menu_unfreeze=0x7f08026d;
        public static final int calc_menu_zoom=0x7f080275;
        public static final int calc_spin_charset=0x7f080120;
        public static final int calc_surface_cover=0x7f08012a;
        public static final int calc_tab_container=0x7f080128;
        public static final int calc_ui_print_range_current=0x7f080124;
        public static final int calc_ui_print_range_group=0x7f080122;
        public static final int calc_window=0x7f080125;
        public static final int card_list_item_collection_color_list=0x7f080132;
        public static final int card_list_item_divider=0x7f080131;
        public static final int card_list_item_favorite=0x7f080136;
        public static final int card_list_item_file_desc=0x7f080130;
        public static final int card_list_item_file_icon=0x7f08012e;
        public static final int card_list_item_file_name=0x7f08012f;
        public static final int card_list_item_thumbnail=0x7f080133;
        public static final int card_list_item_thumbnail_progress=0x7f080134;
        public static final int choose_folder_desc=0x7f080139;
        public static final int choose_folder_desc_divider=0x7f08013a;
        public static final int choose_folder_divider=0x7f08013c;
        public static final int choose_folder_list_empty=0x7f08013e;
        public static final int cloud_item_action=0x7f080147;
        public static final int cloud_item_divider_horizontal=0x7f080149;
        public static final int cloud_item_divider_vertical=0x7f080148;
        public static final int cloud_item_title=0x7f080146;
        public static final int cloud_list_item_description=0x7f080152;
        public static final int cloud_list_item_divider_vertical=0x7f080154;
        public static final int cloud_list_item_favorite=0x7f08014e;
        public static final int cloud_list_item_favorite_container=0x7f08014d;
        public static final int cloud_list_item_more=0x7f080155;
        public static final int cloud_list_item_source=0x7f080153;
        public static final int cloud_list_item_thumbnail=0x7f080150;
        public static final int cloud_list_item_thumbnail_start_margin=0x7f08014f;
        public static final int cloud_list_item_title=0x7f080151;
        public static final int collection_doc_spinner_color=0x7f080156;
        public static final int collection_doc_spinner_name=0x7f080157;
        public static final int collection_list_item_checkbox=0x7f08015d;
        public static final int collection_list_item_colorbox=0x7f080159;
        public static final int collection_list_item_count=0x7f08015c;
        public static final int collection_list_item_desc=0x7f08015b;
        public static final int collection_list_item_icon=0x7f080158;
        public static final int colorchooser_color_item_color=0x7f08015e;
        public static final int common_action_preview_attach=0x7f0800cd;
        public static final int common_dummy_view=0x7f0800da;
        public static final int content_gridview_grid=0x7f08015f;
        public static final int decline=0x7f080180;
        public static final int dialog_web_viewer_container_view=0x7f080172;
        public static final int dialog_web_viewer_layout=0x7f08016e;
        public static final int dialog_web_viewer_webview=0x7f080173;
        public static final int edit_collection_color_gridview=0x7f080179;
        public static final int empty_add_service=0x7f080165;
        public static final int empty_message_nodata=0x7f080164;
        public static final int enablePriveMode=0x7f0801d7;
        public static final int enter_text_layout=0x7f08017a;
        public static final int err_oom_kill_button=0x7f0801b6;
        public static final int err_oom_ok_button=0x7f0801b5;
        public static final int eula_content=0x7f08017f;
        public static final int extensions_radio_group=0x7f0801c8;
        public static final int file_name_container=0x7f0801c9;
        public static final int file_name_enter_text=0x7f0801ca;
        public static final int file_name_label=0x7f0801c6;
        public static final int file_save_to_container=0x7f0801cc;
        public static final int file_save_to_label=0x7f0801cd;
        public static final int file_type_container=0x7f0801cb;
        public static final int file_type_label=0x7f0801c7;
        public static final int fileprop_value=0x7f080186;
        public static final int find_password_btn=0x7f080188;
        public static final int find_password_text=0x7f080187;
        public static final int fr_detail_web_viewer_loading=0x7f08018a;
        public static final int fr_detail_web_viewer_webview=0x7f080189;
        public static final int lordedor_viewer=0x7f08018c;
        public static final int lordedor_viewer_button_find_finish=0x7f08018e;
        public static final int lordedor_viewer_button_find_next=0x7f080191;
        public static final int lordedor_viewer_button_find_prev=0x7f080190;
        public static final int lordedor_viewer_edit_find=0x7f08018f;
        public static final int lordedor_viewer_find_panel=0x7f08018d;
        public static final int lordedor_viewer_frame=0x7f08018b;
        public static final int lordedor_viewer_menu_about=0x7f08028b;
        public static final int lordedor_viewer_menu_content_attachment=0x7f080283;
        public static final int lordedor_viewer_menu_properties=0x7f08028a;
        public static final int lordedor_viewer_menu_save_as=0x7f080288;
        public static final int lordedor_viewer_menu_search=0x7f080280;
        public static final int lordedor_viewer_menu_search_next=0x7f080282;
        public static final int lordedor_viewer_menu_search_prev=0x7f080281;
        public static final int lordedor_viewer_menu_send=0x7f08027f;
        public static final int lordedor_viewer_menu_zoom=0x7f080285;
        public static final int lordedor_viewer_menu_zoom_in=0x7f08027e;
        public static final int lordedor_viewer_menu_zoom_out=0x7f08027d;
        public static final int lordedor_viewer_password_dialog_edit=0x7f080198;
        public static final int lordedor_viewer_top_panel=0x7f080192;
        public static final int hyperlink_text_edit=0x7f08019a;
        public static final int hyperlink_text_label=0x7f080199;
        public static final int hyperlink_url_label=0x7f08019b;
        public static final int hyperlink_url_text=0x7f08019c;
        public static final int id_msg_dialog_4buttons=0x7f080169;
        public static final int img_progress=0x7f080204;
        public static final int img_sync=0x7f080203;
        public static final int install_state_text=0x7f0801be;
        public static final int intro_btn_signup=0x7f08019e;
        public static final int label_copyright=0x7f08010e;
        public static final int label_product=0x7f080100;
        public static final int label_serial=0x7f080102;
        public static final int label_version=0x7f080101;
        public static final int links_extra=0x7f08010b;
        public static final int listview_item_viewmode=0x7f0800e5;
        public static final int menu_default_group=0x7f080284;
        public static final int menu_filterby_fileformat=0x7f08028e;
        public static final int menu_filterby_service=0x7f08028d;
        public static final int menu_find=0x7f08028f;
        public static final int menu_find_next=0x7f080291;
        public static final int menu_find_prev=0x7f080290;
        public static final int menu_group_sort=0x7f08028c;
        public static final int meta_content_defail_collection=0x7f0801ab;
        public static final int meta_content_detail_collection_item_icon=0x7f0801ac;
        public static final int meta_content_detail_collection_item_icon_color=0x7f0801ad;
        public static final int meta_content_detail_collection_item_text=0x7f0801ae;
        public static final int meta_content_detail_file_created=0x7f0801a8;
        public static final int meta_content_detail_file_icon=0x7f0801a2;
        public static final int meta_content_detail_file_modified=0x7f0801a7;
        public static final int meta_content_detail_file_path=0x7f0801aa;
        public static final int meta_content_detail_file_size=0x7f0801a9;
        public static final int meta_content_detail_open=0x7f0801a6;
        public static final int meta_content_detail_source_icon=0x7f0801a4;
        public static final int meta_content_detail_thumbnail=0x7f0801a5;
        public static final int meta_content_detail_title=0x7f0801a3;
        public static final int notepad_action_delete=0x7f08007a;
        public static final int notepad_action_delete_all=0x7f08007b;
        public static final int notepad_action_done=0x7f08007d;
        public static final int notepad_action_exit=0x7f08007c;
        public static final int notepad_action_fill_color=0x7f08007e;
        public static final int notepad_action_highlighter=0x7f080078;
        public static final int notepad_action_line_color=0x7f080079;
        public static final int notepad_action_pen=0x7f080076;
        public static final int notepad_action_signpen=0x7f080077;
        public static final int notepad_action_switch_input_mode=0x7f080075;
        public static final int notepad_color=0x7f0801f1;
        public static final int notepad_eraser=0x7f0801f2;
        public static final int notepad_eraser_all=0x7f0801f3;
        public static final int notepad_exit=0x7f0801f4;
        public static final int notepad_highlighter=0x7f0801f0;
        public static final int notepad_pen=0x7f0801ee;
        public static final int notepad_signpen=0x7f0801ef;
        public static final int progress_icon=0x7f0801e5;
        public static final int progress_text=0x7f0801e6;
        /**
         * The numbered progress fields interleave: progressbar1 0x25d, progresstext1 0x25e,
         * progressbar2 0x25f, progresstext2 0x260. A bar's text id is the next value, not the bar with
         * the same number.
         */
        public static final int progressbar1=0x7f08025d;
        public static final int progressbar2=0x7f08025f;
        public static final int progresstext1=0x7f08025e;
        public static final int progresstext2=0x7f080260;
        public static final int promotion_upgrade=0x7f0801c2;
        public static final int resolve_list_item_icon=0x7f0801c3;
        public static final int resolve_list_item_text2=0x7f0801c5;
        public static final int screenshare_client_passwd_check=0x7f0801d6;
        public static final int screenshare_client_passwd_text=0x7f0801d5;
        public static final int screenshare_menu_list=0x7f0801d2;
        public static final int screenshare_passwd_check=0x7f0801d4;
        public static final int screenshare_passwd_text=0x7f0801d3;
        public static final int screenshare_room_text=0x7f0801d8;
        public static final int scribble_actionbar=0x7f0801d9;
        public static final int select_recent_list_item_check=0x7f0801db;
        public static final int share_images_quality_spinner=0x7f0801dd;
        public static final int share_images_type_spinner=0x7f0801dc;
        /**
         * Find next (0x80) is declared before find prev (0x7f). They fall between the notepad action
         * block (0x75–0x7e) and show_action_find (0x24) by value.
         */
        public static final int show_action_find_next=0x7f080080;
        public static final int show_action_find_prev=0x7f08007f;
        /**
         * This is entry 0x08, the gap in the show_action_ run above, between preferences (0x07) and
         * properties (0x09).
         */
        public static final int show_action_page_scrolling=0x7f080008;
        public static final int show_action_text_share=0x7f08002d;
        public static final int show_comment_author=0x7f0801de;
        public static final int show_comment_content=0x7f0801e1;
        public static final int show_comment_content_scroller=0x7f0801e0;
        public static final int show_comment_date=0x7f0801df;
        public static final int show_control_find=0x7f08006f;
        public static final int show_control_find_stub=0x7f08006e;
        public static final int show_drawerHandle=0x7f080058;
        public static final int show_menu_about=0x7f080298;
        public static final int show_menu_file=0x7f080292;
        public static final int show_menu_file_properties=0x7f080295;
        public static final int show_menu_file_save_to=0x7f080293;
        public static final int show_menu_file_send=0x7f080294;
        public static final int show_menu_note=0x7f080296;
        public static final int show_menu_preferences=0x7f080297;
        public static final int show_note_content=0x7f0801e3;
        public static final int show_note_ok=0x7f0801e4;
        public static final int show_ui_ad_container=0x7f0801e2;
        public static final int show_ui_front_board_content_stub=0x7f080060;
        public static final int show_ui_slideshow_controls=0x7f080040;
        public static final int show_ui_slideshow_notepad_controls=0x7f080062;
        public static final int side_menu_coach_content=0x7f0801f8;
        public static final int side_menu_item_expand=0x7f0801fd;
        public static final int side_menu_sub_item_container=0x7f0801fe;
        public static final int side_menu_syncbar=0x7f0801f6;
        public static final int signin_btn_policy=0x7f08020e;
        public static final int signin_btn_signup=0x7f08020c;
        public static final int signin_input_id=0x7f080209;
        public static final int signin_seltatec_bottom_padding=0x7f08020f;
        public static final int signin_seltatec_container=0x7f080207;
        /**
         * The names keep their spelling as written. startup_wizard_complate (0x21c) and its container
         * (0x21b) must be referenced exactly so.
         */
        public static final int startup_wizard_complate=0x7f08021c;
        public static final int startup_wizard_complate_container=0x7f08021b;
        public static final int startup_wizard_content=0x7f080216;
        public static final int startup_wizard_next=0x7f080219;
        public static final int stat_progressbar=0x7f080220;
        public static final int stat_rate=0x7f08021e;
        public static final int stat_title=0x7f08021f;
        public static final int sync_all_server_to_client=0x7f080223;
        /**
         * The tfp_ view ids run from 0x227 (tfp_background) upward. The menu ids for the same feature
         * live separately at 0x299–0x2b6.
         */
        public static final int tfp_all_pages_btn=0x7f08023b;
        public static final int tfp_arrow_down_btn=0x7f080235;
        public static final int tfp_background=0x7f080227;
        public static final int tfp_btn_annot_close=0x7f08022e;
        public static final int tfp_btn_down=0x7f080251;
        public static final int tfp_btn_draw_arrow=0x7f08022b;
        public static final int tfp_btn_draw_freehand=0x7f08022c;
        public static final int tfp_btn_draw_line=0x7f08022a;
        public static final int tfp_btn_draw_oval=0x7f080229;
        public static final int tfp_btn_draw_rectangle=0x7f080228;
        public static final int tfp_btn_draw_textbox=0x7f08022d;
        public static final int tfp_btn_left=0x7f08024c;
        public static final int tfp_btn_right=0x7f08024d;
        public static final int tfp_btn_search_close=0x7f080259;
        public static final int tfp_btn_search_list=0x7f080258;
        public static final int tfp_btn_search_next=0x7f080256;
        public static final int tfp_btn_search_prev=0x7f080255;
        public static final int tfp_btn_speak_now=0x7f080254;
        public static final int tfp_btn_up=0x7f080250;
        public static final int tfp_current_page_btn=0x7f08023c;
        public static final int tfp_details=0x7f080232;
        public static final int tfp_edit_search=0x7f080253;
        public static final int tfp_gallery_land=0x7f080245;
        public static final int tfp_land_thumb_background_shadow=0x7f08024b;
        public static final int tfp_menu_about=0x7f0802b5;
        public static final int tfp_menu_bookmarks=0x7f0802b3;
        public static final int tfp_menu_cancel=0x7f08029b;
        public static final int tfp_menu_comments=0x7f0802a3;
        public static final int tfp_menu_continuous_view=0x7f0802ad;
        public static final int tfp_menu_draw_arrow=0x7f0802a0;
        public static final int tfp_menu_draw_freehand=0x7f0802a1;
        public static final int tfp_menu_draw_line=0x7f08029f;
        public static final int tfp_menu_draw_oval=0x7f08029e;
        public static final int tfp_menu_draw_rectangle=0x7f08029d;
        public static final int tfp_menu_draw_textbox=0x7f0802a2;
        public static final int tfp_menu_edit=0x7f08029c;
        public static final int tfp_menu_horz_page_scrolling=0x7f0802ae;
        public static final int tfp_menu_layout=0x7f0802ac;
        public static final int tfp_menu_page_view=0x7f0802b0;
        public static final int tfp_menu_print=0x7f0802b4;
        public static final int tfp_menu_reading_view=0x7f0802b1;
        public static final int tfp_menu_save=0x7f0802a6;
        public static final int tfp_menu_save_as=0x7f0802a7;
        public static final int tfp_menu_search=0x7f0802a5;
        public static final int tfp_menu_send=0x7f0802a4;
        public static final int tfp_menu_vert_page_scrolling=0x7f0802af;
        public static final int tfp_name=0x7f080230;
        public static final int tfp_page_from_edit=0x7f08023e;
        public static final int tfp_page_label=0x7f080236;
        public static final int tfp_page_to_edit=0x7f080240;
        public static final int tfp_page_to_text=0x7f08023f;
        public static final int tfp_port_thumb_background_shadow=0x7f08024f;
        public static final int tfp_render_view=0x7f08024a;
        public static final int tfp_search_bar_phone=0x7f080243;
        public static final int tfp_search_bar_tablet_land=0x7f080248;
        public static final int tfp_search_bar_tablet_port=0x7f080244;
        public static final int tfp_search_list_tablet_land=0x7f080249;
        public static final int tfp_search_list_tablet_port=0x7f080246;
        public static final int tfp_search_tablet_land=0x7f080247;
        public static final int tfp_status_progress=0x7f080238;
        public static final int tfp_status_subtitle=0x7f08023a;
        public static final int tfp_status_title=0x7f080239;
        public static final int tfp_title=0x7f080231;
        public static final int tfp_view_spacer=0x7f080257;
        public static final int tts_progress=0x7f08025a;
        public static final int ui_print_range_current=0x7f0801ba;
        public static final int ui_print_range_from_text=0x7f0801bc;
        public static final int web_viewer_button=0x7f080171;
        public static final int write_action_find_definition=0x7f0800b3;
        public static final int write_action_find_previous=0x7f0800a2;
        public static final int write_action_fullscreen=0x7f0800af;
        /**
         * Begin (0x98) and end (0x99) come before previous (0x9a) and next (0x9b) by value. A range
         * check such as id >= begin && id <= next would also catch end and previous.
         */
        public static final int write_action_goto_begin=0x7f080098;
        public static final int write_action_goto_end=0x7f080099;
        public static final int write_action_goto_next=0x7f08009b;
        public static final int write_action_goto_previous=0x7f08009a;
        public static final int write_action_open=0x7f080097;
        public static final int write_action_save=0x7f080091;
        public static final int write_action_save_as=0x7f080093;
        public static final int write_action_save_as_pdf=0x7f080094;
        public static final int write_action_save_by_home=0x7f080095;
        public static final int write_action_save_in_options_menu=0x7f080092;
        public static final int write_action_save_to=0x7f080096;
        public static final int write_action_send=0x7f0800ab;
        public static final int write_action_show_about_activity=0x7f0800a9;
        public static final int write_action_show_find_dialog=0x7f0800a4;
        public static final int write_action_show_preferences_activity=0x7f0800ac;
        public static final int write_action_show_print_dialog=0x7f0800b2;
        public static final int write_action_show_properties_activity=0x7f0800aa;
        public static final int write_action_show_replace_dialog=0x7f0800a5;
        public static final int write_action_show_save_to_activity=0x7f0800ae;
        public static final int write_action_show_zoom_dialog=0x7f0800a0;
        public static final int write_action_texttospeech=0x7f0800b0;
        public static final int write_action_update_preferences=0x7f0800ad;
        public static final int write_action_zoom=0x7f08009c;
        public static final int write_action_zoom_fit_to_display=0x7f08009f;
        public static final int write_action_zoom_in=0x7f08009d;
        public static final int write_action_zoom_out=0x7f08009e;
        /**
         * The action-mode copy and share ids (0x2b7, 0x2b8) are distinct from write_action_copy
         * (0xb4). A menu handler matching one will not match the other.
         */
        public static final int write_actionmode_copy=0x7f0802b7;
        public static final int write_actionmode_share=0x7f0802b8;
        public static final int write_control_fullscreen_btn=0x7f080261;
        public static final int write_extended_menu_find=0x7f0802ba;
        public static final int write_extended_menu_find_prev=0x7f0802bb;
        public static final int write_extended_menu_send=0x7f0802b9;
        public static final int write_menu_file=0x7f08008f;
        /**
         * 0x7f080266 has entry 0x266 = 614, next to the goto button block that ends at 0x265.
         */
        public static final int write_password_dialog_password=0x7f080266;
    }

    /**
     * Each constant is the resource ID of an integer entry, type byte 0x0b, read at runtime with
     * Resources.getInteger. Names mentioning color, size, style or align still identify integer
     * entries; the stored number lives in the resource table, not here. The 32 constants use entries
     * 0x00 through 0x1f, each exactly once.
     */
    public static final class integer {
        public static final int actionbar_itemlabel_textsize	= 0x7f0b000e;	// 2131427342
        public static final int actionbar_title_text_align	= 0x7f0b000d;	// 2131427341
        public static final int actionbar_title_text_color	= 0x7f0b000c;	// 2131427340
        public static final int actionbar_title_text_size	= 0x7f0b000a;	// 2131427338
        public static final int actionbar_title_text_style	= 0x7f0b000b;	// 2131427339
        public static final int calc_extended_zoom_default	= 0x7f0b0003;	// 2131427331
        public static final int calc_header_color_background	= 0x7f0b0004;	// 2131427332
        public static final int calc_header_color_line	= 0x7f0b0008;	// 2131427336
        public static final int calc_header_color_selection	= 0x7f0b0005;	// 2131427333
        public static final int calc_header_color_selection_alpha	= 0x7f0b0006;	// 2131427334
        public static final int calc_header_color_text	= 0x7f0b0007;	// 2131427335
        public static final int calc_zoom_default	= 0x7f0b0002;	// 2131427330
        public static final int caption_name_size	= 0x7f0b0017;	// 2131427351
        public static final int caption_text_color	= 0x7f0b0018;	// 2131427352
        public static final int card_view_column_count	= 0x7f0b001e;	// 2131427358
        /**
         * This is the highest entry, 0x1f (31): 2131427328 + 31 = 2131427359.
         */
        public static final int cloud_account_column_count	= 0x7f0b001f;	// 2131427359
        public static final int color_chooser_button_text_color	= 0x7f0b0019;	// 2131427353
        public static final int disable_text_color	= 0x7f0b0016;	// 2131427350
        public static final int enable_text_color	= 0x7f0b0015;	// 2131427349
        public static final int item_text_size	= 0x7f0b0014;	// 2131427348
        public static final int kpopup_arrow_color	= 0x7f0b0013;	// 2131427347
        public static final int kpopup_background_color	= 0x7f0b0012;	// 2131427346
        public static final int kpopup_border_color	= 0x7f0b0011;	// 2131427345
        public static final int max_length	= 0x7f0b0009;	// 2131427337
        public static final int max_sendchooser_columns	= 0x7f0b000f;	// 2131427343
        /**
         * This is entry 0, the base of the integer range: 0x7f0b shifted left 16 bits is 2131427328.
         */
        public static final int show_comment_content_label_text_style	= 0x7f0b0000;	// 2131427328
        public static final int show_comment_content_text_style	= 0x7f0b0001;	// 2131427329
        public static final int spopup_seperate_height	= 0x7f0b001b;	// 2131427355
        public static final int spopup_tab_name_seperate_height	= 0x7f0b001c;	// 2131427356
        public static final int spopup_text_item_text_size	= 0x7f0b001d;	// 2131427357
        public static final int standard_color_chooser_col_num	= 0x7f0b001a;	// 2131427354
        public static final int tficocontextmenu_text_size	= 0x7f0b0010;	// 2131427344
    }

    /**
     * This is the only interpolator ID, type byte 0x05, entry 0: 0x7f05 shifted left 16 bits gives
     * 2131034112. It is loaded with AnimationUtils.loadInterpolator.
     */
    public static final class interpolator {
        public static final int accelerate	= 0x7f050000;	// 2131034112
    }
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
}
