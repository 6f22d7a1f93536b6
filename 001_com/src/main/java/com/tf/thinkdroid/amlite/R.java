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
}
