package com.lordedor.pansy3d;

/**
 * Layout resource ids, type byte 0x03, for use with setContentView or LayoutInflater.inflate. Here
 * the entry index follows name order: about is 0x7f030000, about_dialog is 0x7f030001, and
 * write_viewer is 0x7f03007f (entry 127), so there are 128 layouts. Adding or removing a layout
 * whose name sorts earlier shifts every later index. These numbers therefore match one build only
 * and must not be persisted or compared across builds. Being static final ints, they are copied
 * into referencing classes at compile time, so a changed value needs those classes rebuilt too.
 */
public final class R$layout {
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
