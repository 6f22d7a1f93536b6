package com.tf.thinkdroid.write.viewer;

public final class R {

    /**
     * Animation IDs use type 0x04 under package 0x7f, and the low 16 bits are the entry index. So
     * grow_up 0x7f040000 is entry 0, and show_slide_in_top 0x7f04000a is entry 10.
     */
    public static final class anim {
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

    /**
     * Array IDs use type 0x0e. Declaration order is free because each value carries its own entry:
     * write_display_modes 0x7f0e0002 is entry 2.
     */
    public static final class array {
        public static final int email_send_as_options = 0x7f0e000a;
      public static final int back_key_entries=0x7f0e0007;
      public static final int colorchooser_standard_color_value=0x7f0e0009;
      public static final int filtering_fileformat_items=0x7f0e0008;
      public static final int image_quality_items=0x7f0e0006;
      public static final int image_share_types=0x7f0e0005;

        public static final int calc_zoom_values=0x7f0e0000;
        public static final int calc_extended_zoom_values=0x7f0e0001;
        public static final int send_items=0x7f0e0003;
        public static final int send_items_without_pdf=0x7f0e0004;
        public static final int write_display_modes=0x7f0e0002;
      }

    /**
     * Attribute IDs use type 0x01. R$styleable builds its arrays from these constants, so FinderView
     * begins with mainBackground 0x7f010004, and a changed value here changes what those arrays hold.
     */
    public static final class attr {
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

    /**
       * Boolean IDs use type 0x0f and are not in declaration order. For example,
       * build_config_enable_about is entry 3 while the line after it is entry 2.
       */
      public static final class bool {
        public static final int build_config_enable_add_bookmark=0x7f0f0000;
        public static final int build_config_enable_tf_thumbnail=0x7f0f0001;
        public static final int build_config_enable_about=0x7f0f0003;
        public static final int build_config_enable_debug_pref=0x7f0f0002;
        public static final int build_config_enable_drm=0x7f0f0004;
        public static final int build_config_enable_actionbar=0x7f0f0005;
        public static final int build_config_enable_rearcallback=0x7f0f0006;

        /**
         * google analytics setting
         */
        public static final int ga_autoActivityTracking=0x7f0f0007;
        public static final int ga_reportUncaughtExceptions=0x7f0f0008;

        public static final int isTablet=0x7f0f0009;
      }

    /**
     * Integer IDs use type 0x0b, with entries 0x00 to 0x1f here. These are compile-time constants, so
     * classes reading them keep their own copy, and changing a value means rebuilding those callers
     * too.
     */
    public static final class integer {
    	  public static final int actionbar_title_text_align=0x7f0b000d;
    	  public static final int actionbar_title_text_color=0x7f0b000c;
    	  public static final int actionbar_title_text_size=0x7f0b000a;
    	  public static final int actionbar_title_text_style=0x7f0b000b;
    	  public static final int actionbar_itemlabel_textsize=0x7f0b000e;

    	  public static final int calc_zoom_default=0x7f0b0002;
    	  public static final int calc_extended_zoom_default=0x7f0b0003;
    	  public static final int calc_header_color_background=0x7f0b0004;
    	  public static final int calc_header_color_selection=0x7f0b0005;
    	  public static final int calc_header_color_selection_alpha=0x7f0b0006;
    	  public static final int calc_header_color_text=0x7f0b0007;
    	  public static final int calc_header_color_line=0x7f0b0008;
  
    	  public static final int show_comment_content_text_style=0x7f0b0001;
    	  public static final int show_comment_content_label_text_style=0x7f0b0000;

    	  /**
    	   * This is the resource ID 0x7f0b0009, not a length. The stored integer has to be fetched
    	   * through Resources.getInteger.
    	   */
    	  public static final int max_length=0x7f0b0009;
    
    	  public static final int tficocontextmenu_text_size=0x7f0b0010;
    	  public static final int max_sendchooser_columns=0x7f0b000f;

        public static final int kpopup_background_color=0x7f0b0012;
        public static final int kpopup_border_color=0x7f0b0011;
        public static final int kpopup_arrow_color=0x7f0b0013;

        public static final int item_text_size=0x7f0b0014;

        public static final int spopup_text_item_text_size =0x7f0b001d;
        public static final int spopup_seperate_height =0x7f0b001b;
        public static final int spopup_tab_name_seperate_height =0x7f0b001c;


        public static final int enable_text_color=0x7f0b0015;
        public static final int disable_text_color=0x7f0b0016;
        public static final int color_chooser_button_text_color=0x7f0b0019;
        public static final int standard_color_chooser_col_num=0x7f0b001a;
        public static final int caption_text_color=0x7f0b0018;
        public static final int caption_name_size=0x7f0b0017;

        public static final int card_view_column_count=0x7f0b001e;
        public static final int cloud_account_column_count=0x7f0b001f;
        }

    /**
     * There is a single interpolator entry: type 0x05, entry 0.
     */
    public static final class interpolator {
        public static final int accelerate=0x7f050000;
      }

    /**
     * Layout IDs for setContentView and LayoutInflater.inflate. Each value is 0x7f (package), then
     * 0x03 (type), then a 16-bit entry index. An ID with no matching entry in the packaged resource
     * table makes the lookup throw Resources.NotFoundException.
     */
    public static final class layout {
        public static final int write_layout = 0x7f030091;
        /**
         * Entry 0x1b is 27. Its neighbours 0x1a (content_gridview) and 0x1c (content_listview) are
         * declared further down, so grouping by name here says nothing about entry order.
         */
        public static final int content_list_empty=0x7f03001b;
        /**
         * 0x7f is entry 127, the highest layout entry in this class; write_password_dialog at the end
         * is 126.
         */
        public static final int write_viewer =0x7f03007f;
        /**
         * Entry 0x36 (54) is taken here. That is why the list below jumps from list_title_seperator
         * 0x35 to main 0x37.
         */
        public static final int local_file_list_item =0x7f030036;
        public static final int two_line_progress =0x7f030077;
        public static final int write_fullscreen_controls =0x7f03007c;

        public static final int write_finder_view =0x7f03007b;

      public static final int checkbox=0x7f03000e;

        /**
         * Entry 0x3d (61) falls between out_of_memory_activity 0x3c and print_range_show 0x3e in the
         * list below.
         */
        public static final int pref_account_widget =0x7f03003d;
        public static final int content_gridview=0x7f03001a;

        public static final int content_listview=0x7f03001c;

        public static final int scribblepad_layout=0x7f03004a;

        public static final int activity_detail_web_viewer=0x7f030004;

        /**
         * These take entries 0x12 and 0x13, and cloud_list_item continues at 0x14 in the list below.
         */
        public static final int cloud_account_settings=0x7f030013;
        public static final int cloud_account_item=0x7f030012;

        // LordedorOffice viewer
        public static final int lordedor_viewer = 0x7f03002e;
        /**
         * Together with lordedor_viewer above, these four take consecutive entries 0x2e to 0x31 (46 to
         * 49). The list below resumes at hyperlink_dialog 0x32.
         */
        public static final int lordedor_viewer_about = 0x7f03002f;
        public static final int lordedor_viewer_actionbar = 0x7f030030;
        public static final int lordedor_viewer_password_dialog = 0x7f030031;

        /**
         * The rest are declared in entry order from 0x00, leaving out only entries declared above.
         * Each index must belong to a single name within this type, because two names with one value
         * would inflate the same layout.
         */
        public static final int about=0x7f030000;
        public static final int about_dialog=0x7f030001;
        public static final int activation=0x7f030002;
        public static final int activation_main=0x7f030003;
        public static final int add_to_collection_main=0x7f030005;
        public static final int calc_actionbar_dropdown_view=0x7f030006;
        public static final int calc_actionbar_main_view=0x7f030007;
        public static final int calc_autofilter_popupview=0x7f030008;
        public static final int calc_bottom_panel=0x7f030009;
        public static final int calc_enc_preview=0x7f03000a;
        public static final int calc_print_range=0x7f03000b;
        public static final int calc_viewer_layout=0x7f03000c;
        public static final int card_list_item=0x7f03000d;
        public static final int choose_folder=0x7f03000f;
        public static final int choose_folder_list_empty=0x7f030010;
        public static final int choose_folder_list_item=0x7f030011;
        public static final int cloud_list_item=0x7f030014;
        public static final int collection_colorlist_item=0x7f030015;
        public static final int collection_doc_spinner=0x7f030016;
        public static final int collection_list_item=0x7f030017;
        public static final int colorchooser_color_item=0x7f030018;
        public static final int content_cardview=0x7f030019;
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
        public static final int hyperlink_dialog=0x7f030032;
        public static final int intro=0x7f030033;
        public static final int list_loading_footer=0x7f030034;
        public static final int list_title_seperator=0x7f030035;
        public static final int main=0x7f030037;
        public static final int meta_content_detail=0x7f030038;
        public static final int meta_content_detail_collection_item=0x7f030039;
        public static final int oauth_dlg=0x7f03003a;
        public static final int one_line_progress=0x7f03003b;
        public static final int out_of_memory_activity=0x7f03003c;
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
        /**
         * The gap at 0x7b and 0x7c before write_hd_goto_controls 0x7d is filled by write_finder_view
         * and write_fullscreen_controls above.
         */
        public static final int write_control_fullscreen=0x7f030078;
        public static final int write_control_goto=0x7f030079;
        public static final int write_control_zoom=0x7f03007a;
        public static final int write_hd_goto_controls=0x7f03007d;
        public static final int write_password_dialog=0x7f03007e;
    }

    /**
     * Menu IDs use type 0x10 and are passed to MenuInflater.inflate. Entries do not follow declaration
     * order: calc_viewer_menu is entry 2, while calc_actionmode below is entry 0.
     */
    public static final class menu {
        public static final int search_menu = 0x7f10001d;
      public static final int calc_viewer_menu=0x7f100002;
        public static final int calc_actionmode=0x7f100000;
        public static final int calc_extended_viewer_menu =0x7f100001;

        /**
         * tfp_menu is entry 0x17 (23), between show_menu_options 0x16 and write_actionmode 0x18.
         */
        public static final int tfp_menu=0x7f100017;

        public static final int menu_cloud=0x7f100003;
        public static final int show_menu_find=0x7f100014;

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
        public static final int write_actionmode=0x7f100018;
        public static final int write_extended_viewer=0x7f100019;
    }

    /**
     * Raw resources are read as streams through Resources.openRawResource. These IDs use type 0x07
     * with entries 0x00 to 0x2f, which is 48 entries.
     */
    public static final class raw {
      /**
       * Names come in _fs/_vs pairs on adjacent entries with _fs first, for example appear_back_fs
       * 0x00 and appear_back_vs 0x01.
       */
      public static final int appear_back_fs=0x7f070000;
      public static final int appear_back_vs=0x7f070001;
      public static final int appear_fs=0x7f070002;
      public static final int appear_vs=0x7f070003;
      public static final int basic_fs=0x7f070004;
      public static final int basic_vs=0x7f070005;
      /**
       * The three blank_ entries take 6 to 8 between the pairs, so a pair is found by name, not by
       * entry arithmetic.
       */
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
       * eula and the two entries after it (0x15 to 0x17) also break the pairing. The next pair begins
       * at hive_fs 0x18.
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
     * Style IDs use type 0x0d, with entries 0x00 to 0x30. Themes are applied by ID, for example
     * through setTheme. That call has to come before views are inflated for the theme to reach them.
     */
    public static final class style {
      public static final int CalcTheme=0x7f0d0001;
        public static final int Theme_PDFDroidICS_Viewer=0x7f0d0005;

      public static final int InstallDexDialog=0x7f0d0014;

      /**
       * Entries 0x0a to 0x0c are consecutive, even though TFCommonTheme (0x09) is declared after them.
       */
      public static final int TextAppearance_Small_Link = 0x7f0d000a;
      public static final int TextAppearance_Small_Link_Bold = 0x7f0d000b;
      public static final int TextAppearance_Small_Link_Bold_Secondary = 0x7f0d000c;
      public static final int TFCommonTheme = 0x7f0d0009;
        public static final int TitleTextStyle=0x7f0d0008;
    
        public static final int Theme_ProTitleBar=0x7f0d0007;
        public static final int TitleBackgroundStyle=0x7f0d0006;
        /**
         * Theme_PDFDroidICS is entry 4 and Theme_PDFDroidICS_Viewer above is entry 5. A name that
         * extends another does not imply the next entry.
         */
        public static final int Theme_PDFDroidICS=0x7f0d0004;

        public static final int ShowTheme=0x7f0d0000;
        public static final int calc_Theme_NoBackground=0x7f0d0002;
        public static final int Theme_HWP=0x7f0d0003;
        public static final int about_label_style=0x7f0d000d;
        public static final int about_label_copyright_style=0x7f0d000e;
        public static final int about_link_style=0x7f0d000f;
        public static final int about_lint_bullet_style=0x7f0d0010;
        public static final int CommonActionMode=0x7f0d0011;
        public static final int CommonActionMode_Text=0x7f0d0012;
        public static final int FinderView=0x7f0d0013;
        /**
         * From here to the end the entries run in order from 0x15 to 0x30. InstallDexDialog above
         * fills 0x14.
         */
        public static final int TFDefaultTheme=0x7f0d0015;
        public static final int TFDefaultTheme_Dialog=0x7f0d0016;
        public static final int TFDefaultTheme_Dialog_NoTitleBar=0x7f0d0017;
        public static final int TFDefaultTheme_NoBackground=0x7f0d0018;
        public static final int TFDefaultTheme_NoDisplay=0x7f0d0019;
        public static final int TFDefaultTheme_NoActionBar=0x7f0d001a;
        public static final int DefaultActionBar=0x7f0d001b;
        public static final int DefaultActionBar_TitleTextStyle=0x7f0d001c;
        public static final int TFDefaultTheme_Viewer=0x7f0d001d;
        public static final int TFDefaultTheme_Viewer_NoOverlay=0x7f0d001e;
        public static final int ViewerActionBar=0x7f0d001f;
        public static final int ViewerActionBar_Overlay=0x7f0d0020;
        public static final int DriveTheme=0x7f0d0021;
        public static final int ActionBarWidget=0x7f0d0022;
        public static final int DriveTheme_Login=0x7f0d0023;
        public static final int DriveTheme_NoDisplay=0x7f0d0024;
        public static final int DriveTheme_Dialog=0x7f0d0025;
        public static final int DriveTheme_NoActionBar=0x7f0d0026;
        public static final int ActionBar=0x7f0d0027;
        public static final int ActionBar_OverFlow=0x7f0d0028;
        public static final int ActionBar_Login=0x7f0d0029;
        public static final int ActionBar_Login_TitleTextStyle=0x7f0d002a;
        public static final int CheckBox_Favorite=0x7f0d002b;
        public static final int CheckBox_Favorite_Grid=0x7f0d002c;
        public static final int SelectableItem=0x7f0d002d;
        public static final int MetaView_FileProp_Category=0x7f0d002e;
        public static final int MetaView_FileProp_Title=0x7f0d002f;
        public static final int MetaView_FileProp_Desc=0x7f0d0030;
    }

    public static final class styleable {
    	/**
    	 * The order of this array is fixed. Each FinderView_ index below names a position in it, as
    	 * read through obtainStyledAttributes and the TypedArray getters.
    	 */
    	public static final int[] FinderView={
    		R.attr.mainBackground,R.attr.textViewBackground,R.attr.prevButtonBackground,R.attr.nextButtonBackground,
    		R.attr.optionButtonBackground,R.attr.visibleFindIcon,R.attr.textViewColor,R.attr.textViewHintColor,
    		R.attr.optionPopupBackground,R.attr.optionPopupTextColor};
    	public static final int FinderView_mainBackground=0;
    	/**
    	 * Index 3 is the fourth element, nextButtonBackground. Reordering the array without
    	 * renumbering these makes the getters read the wrong attribute.
    	 */
    	public static final int FinderView_nextButtonBackground=3;
    	public static final int FinderView_optionButtonBackground=4;
    	public static final int FinderView_optionPopupBackground=8;
    	public static final int FinderView_optionPopupTextColor=9;
    	public static final int FinderView_prevButtonBackground=2;
    	public static final int FinderView_textViewBackground=1;
    	public static final int FinderView_textViewColor=6;
    	public static final int FinderView_textViewHintColor=7;
    	public static final int FinderView_visibleFindIcon=5;
    	public static final int[] FlowLayout={R.attr.horizontalSpacing,R.attr.verticalSpacing};
    	public static final int[] FlowLayout_LayoutParams={R.attr.layout_breakLine,R.attr.layout_horizontalSpacing};
    	public static final int FlowLayout_LayoutParams_layout_breakLine=0;
    	public static final int FlowLayout_LayoutParams_layout_horizontalSpacing=1;
    	public static final int FlowLayout_horizontalSpacing=0;
    	public static final int FlowLayout_verticalSpacing=1;
    	/**
    	 * The same rule applies here: animationDuration is index 0 and closedHandle is index 3.
    	 */
    	public static final int[] ShowSlidingDrawer={
    		R.attr.animationDuration,R.attr.position,R.attr.openedHandle,R.attr.closedHandle};
    	public static final int ShowSlidingDrawer_animationDuration=0;
    	public static final int ShowSlidingDrawer_closedHandle=3;
    	public static final int ShowSlidingDrawer_openedHandle=2;
    	public static final int ShowSlidingDrawer_position=1;
      }

    /**
     * XML resource IDs use type 0x06, entries 0 to 7, and declaration order differs from entry order.
     */
    public static final class xml {
      public static final int authenticator=0x7f060000;
      public static final int pref_about_viewer=0x7f060001;
      public static final int preferences_drive=0x7f060004;
      public static final int preferences_hwp_viewer=0x7f060005;
      public static final int preferences_cache_manager=0x7f060003;
      public static final int pref_manage_cache=0x7f060002;
      public static final int show_preferences=0x7f060007;
      public static final int searchable=0x7f060006;
    }
    public static final class drawable {
        public static final int tf_thinkdroid_ic_action_email_selector = 0x7f0202c2;
        public static final int tf_thinkdroid_ic_action_print_selector = 0x7f0202c3;
        public static final int tf_thinkdroid_ic_search_holo_dark_selector = 0x7f0202c4;
        public static final int tf_thinkdroid_ic_share_holo_dark_selector = 0x7f0202c5;
    }
    public static final class id {
        public static final int btn_back_visible = 0x7f0805b6;
        public static final int canceled_dialog_menu = 0x7f0805b7;
        public static final int close_document = 0x7f0805b8;
        public static final int copy = 0x7f0805c6;
        public static final int dictionary_menu = 0x7f0805d2;
        public static final int email_send_menu = 0x7f0805dd;
        public static final int exportpdf_menu = 0x7f0805e4;
        public static final int exportpdf_options = 0x7f0805e5;
        public static final int file_save_menu = 0x7f0805e6;
        public static final int find_menu = 0x7f0805eb;
        public static final int find_next = 0x7f0805ec;
        public static final int find_prev = 0x7f0805ef;
        public static final int find_text_menu = 0x7f0805f1;
        public static final int fit_width = 0x7f0805f2;
        public static final int keyboard_menu = 0x7f080602;
        public static final int menu_item_email_send = 0x7f080611;
        public static final int menu_item_next_find = 0x7f080612;
        public static final int menu_item_previous_find = 0x7f080613;
        public static final int menu_item_search = 0x7f080614;
        public static final int menu_print = 0x7f080616;
        public static final int menu_quick_command = 0x7f080617;
        public static final int print_item = 0x7f080647;
        public static final int print_menu = 0x7f080648;
        public static final int print_preview = 0x7f080649;
        public static final int quick_command_menu = 0x7f08064c;
        public static final int search = 0x7f08065b;
        public static final int share_menu = 0x7f080671;
        public static final int text_view = 0x7f080697;
        public static final int tts_menu = 0x7f0806a3;
        public static final int zoom_in = 0x7f0806ae;
        public static final int zoom_out = 0x7f0806b0;
    }
    public static final class string {
        public static final int MENU_VIEW_ZOOM = 0x7f0c0400;
        public static final int email_send = 0x7f0c0458;
        public static final int email_send_text = 0x7f0c0459;
        public static final int export_to_pdf = 0x7f0c045e;
        public static final int find_option_find_string_label = 0x7f0c0468;
        public static final int find_text_title = 0x7f0c0469;
        public static final int print_title = 0x7f0c048d;
        public static final int save_as = 0x7f0c0209;
        public static final int share_text = 0x7f0c049a;
    }
}
