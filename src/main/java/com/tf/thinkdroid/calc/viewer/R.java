package com.tf.thinkdroid.calc.viewer;

/** Resource ids (merged from the R$X.java files of this package). */
public final class R {

    /**
     * Animation resource IDs. Each value packs package byte 0x7f, type byte 0x04 and a 16-bit entry
     * index: grow_up 2130968576 = 0x7f040000, show_slide_out_top = 0x7f04000e.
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
     * Array resource IDs, type 0x0e. Fields are in name order, not ID order: calc_zoom_values is entry
     * 0 (0x7f0e0000).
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
     * Attribute IDs, type 0x01, entries 0x00 to 0x11. R$styleable copies these same numbers into its
     * arrays, so a value changed here must change there too.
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
        /**
         * position is entry 1, which is why ShowSlidingDrawer_position is 1.
         */
        public static final int position = 2130771969;
        public static final int prevButtonBackground = 2130771974;
        public static final int textViewBackground = 2130771973;
        public static final int textViewColor = 2130771978;
        public static final int textViewHintColor = 2130771979;
        public static final int verticalSpacing = 2130771983;
        public static final int visibleFindIcon = 2130771977;
    }

    /**
     * Boolean resource IDs, type 0x0f; build_config_enable_add_bookmark is entry 0 (2131689472 =
     * 0x7f0f0000). The true or false value lives in the resource, not in this field.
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
     * Integer resource IDs, type 0x0b, entries 0 to 31. Each field holds an ID only, and the number it
     * names is read from resources at runtime.
     */
    public static final class integer {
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
        /**
         * calc_zoom_default = 0x7f0b0002. Using the field directly in arithmetic uses 2131427330, not
         * the configured value.
         */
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
        /**
         * Entry 0 (0x7f0b0000). IDs do not follow the alphabetical order of the fields.
         */
        public static final int show_comment_content_label_text_style = 2131427328;
        public static final int show_comment_content_text_style = 2131427329;
        public static final int spopup_seperate_height = 2131427355;
        public static final int spopup_tab_name_seperate_height = 2131427356;
        public static final int spopup_text_item_text_size = 2131427357;
        public static final int standard_color_chooser_col_num = 2131427354;
        public static final int tficocontextmenu_text_size = 2131427344;
    }

    public static final class interpolator {
    	/**
    	 * Written in hex, but the format matches the decimal IDs elsewhere: 0x7f050000 is 2131034112.
    	 */
    	public static final int accelerate = 0x7f050000;

    }

    /**
     * Layout resource IDs used when inflating views. The top byte is 0x7f, the package, and the next
     * byte is 0x03, the layout type. The low 16 bits hold the entry index.
     */
    public static final class layout {
        /**
         * about = 2130903040 = 0x7f030000, entry 0.
         */
        public static final int about = 2130903040;
        /**
         * These are compile-time constants, so Java copies the number into every class that reads the
         * field. A class built against an older copy keeps the old number until it is recompiled.
         */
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
        /**
         * calc_viewer_layout = 0x7f03000c, entry 12.
         */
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
         * lordedor_viewer = 0x7f03002e, and lordedor_viewer_actionbar two fields later is 0x7f030030. In
         * this class IDs rise by one per field in name order.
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
        /**
         * Code should refer to the field rather than the literal, because the number is only an index
         * into this build's resource table.
         */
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
        /**
         * These values cannot collide with IDs of other resource types, because the type byte 0x03
         * belongs to layouts alone.
         */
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
         * write_viewer = 0x7f03007f, entry 127 and the last, so there are 128 layouts. That is far
         * below the 65536 entries the low 16 bits allow.
         */
        public static final int write_viewer = 2130903167;
    }

    /**
     * Menu resource IDs, type 0x10, the only type here above 0x0f: calc_actionmode = 2131755008 =
     * 0x7f100000. The entry still sits in the low 16 bits.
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
        public static final int show_menu_actionmode = 2131755027;
        public static final int show_menu_find = 2131755028;
        public static final int show_menu_flowview_actionmode = 2131755029;
        public static final int show_menu_options = 2131755030;
        public static final int tfp_menu = 2131755031;
        public static final int write_actionmode = 2131755032;
        /**
         * write_extended_viewer = 0x7f100019, entry 25, so there are 26 menus.
         */
        public static final int write_extended_viewer = 2131755033;
    }

    /**
     * Raw resource IDs, type 0x07, entries 0 to 47 (0x7f070000 to 0x7f07002f). The field holds the ID,
     * not the file contents.
     */
    public static final class raw {
        /**
         * Names ending in _fs and _vs come in pairs with adjacent IDs, _fs first. For example,
         * appear_fs is 0x7f070002 and appear_vs is 0x7f070003.
         */
        public static final int appear_back_fs = 2131165184;
        public static final int appear_back_vs = 2131165185;
        public static final int appear_fs = 2131165186;
        public static final int appear_vs = 2131165187;
        public static final int basic_fs = 2131165188;
        public static final int basic_vs = 2131165189;
        /**
         * blank_docx, blank_ppt and blank_xls are consecutive entries 6, 7 and 8.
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
        /**
         * hancomviewer_enginedata is entry 22 (0x7f070016), and hancomviewer_timestamp follows it at
         * entry 23.
         */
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
     * Style and theme IDs, type 0x0d, entries 0 to 48. In Android R classes, underscores replace the
     * dots of style names, because Java fields cannot contain dots. TFDefaultTheme_Dialog stands for
     * TFDefaultTheme.Dialog.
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
         * ShowTheme is entry 0 (2131558400 = 0x7f0d0000) even though it is not first by name.
         */
        public static final int ShowTheme = 2131558400;
        public static final int TFCommonTheme = 2131558409;
        public static final int TFDefaultTheme = 2131558421;
        public static final int TFDefaultTheme_Dialog = 2131558422;
        public static final int TFDefaultTheme_Dialog_NoTitleBar = 2131558423;
        public static final int TFDefaultTheme_NoActionBar = 2131558426;
        public static final int TFDefaultTheme_NoBackground = 2131558424;
        public static final int TFDefaultTheme_NoDisplay = 2131558425;
        /**
         * A theme ID given to setTheme must be one of these type 0x0d values; a layout or attr ID will
         * not resolve as a style. Here TFDefaultTheme_Viewer = 0x7f0d001d.
         */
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

    /**
     * Attribute arrays for reading custom view attributes. Each int[] lists R$attr IDs, and each
     * Name_attr constant is an index into that array, not an ID.
     */
    public static final class styleable {
        public static final int[] FinderView;
        public static final int FinderView_mainBackground = 0;
        public static final int FinderView_nextButtonBackground = 3;
        public static final int FinderView_optionButtonBackground = 4;
        public static final int FinderView_optionPopupBackground = 8;
        public static final int FinderView_optionPopupTextColor = 9;
        public static final int FinderView_prevButtonBackground = 2;
        public static final int FinderView_textViewBackground = 1;
        /**
         * Index 6 selects finderAttrs[6] = 2130771978, which equals R.attr.textViewColor.
         */
        public static final int FinderView_textViewColor = 6;
        public static final int FinderView_textViewHintColor = 7;
        public static final int FinderView_visibleFindIcon = 5;
        public static final int[] FlowLayout;
        public static final int[] FlowLayout_LayoutParams;
        public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_horizontalSpacing = 0;
        public static final int FlowLayout_verticalSpacing = 1;
        public static final int[] ShowSlidingDrawer;
        public static final int ShowSlidingDrawer_animationDuration = 0;
        public static final int ShowSlidingDrawer_closedHandle = 3;
        public static final int ShowSlidingDrawer_openedHandle = 2;
        public static final int ShowSlidingDrawer_position = 1;

        static {
            // Each array is filled in ascending ID order, and the index constants above match those
            // positions. Reordering one side without the other reads the wrong attribute.
            int[] drawerAttrs = new int[4];
            drawerAttrs[0] = 2130771968;
            drawerAttrs[1] = 2130771969;
            drawerAttrs[2] = 2130771970;
            drawerAttrs[3] = 2130771971;
            ShowSlidingDrawer = drawerAttrs;
            int[] finderAttrs = new int[10];
            finderAttrs[0] = 2130771972;
            finderAttrs[1] = 2130771973;
            finderAttrs[2] = 2130771974;
            finderAttrs[3] = 2130771975;
            finderAttrs[4] = 2130771976;
            finderAttrs[5] = 2130771977;
            finderAttrs[6] = 2130771978;
            finderAttrs[7] = 2130771979;
            finderAttrs[8] = 2130771980;
            finderAttrs[9] = 2130771981;
            FinderView = finderAttrs;
            int[] flowLayoutAttrs = new int[2];
            flowLayoutAttrs[0] = 2130771982;
            flowLayoutAttrs[1] = 2130771983;
            FlowLayout = flowLayoutAttrs;
            int[] flowLayoutParamsAttrs = new int[2];
            flowLayoutParamsAttrs[0] = 2130771984;
            flowLayoutParamsAttrs[1] = 2130771985;
            FlowLayout_LayoutParams = flowLayoutParamsAttrs;
        }
    }

    /**
     * XML resource IDs, type 0x06: authenticator = 2131099648 = 0x7f060000, entries 0 to 7.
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
