package com.tf.thinkdroid.calcchart.viewer;

/**
 * Layout resource IDs, type 0x03. The 128 entries run without gaps from 2130903040 (0x7F030000) to
 * 2130903167 (0x7F03007F), so a field's entry index is its value minus 2130903040. For example,
 * main at 2130903095 is entry 55. In this class, name order and ID order agree.
 */
public final class R$layout {
    /**
     * The type byte keeps layout IDs apart from other resource types. This ID (0x7F030000) and the
     * first raw ID (0x7F070000) differ only in that byte, so an ID of one type never matches an ID
     * of another.
     */
    public static final int about = 2130903040;
    /**
     * Every field is a compile-time constant, so Java copies its value into each class that reads
     * it. If an ID changes, those classes must be rebuilt, or they keep inflating the layout found
     * under the old number.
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
    /**
     * calc_print_range, print_range_show and show_print_range have three distinct IDs (2130903051,
     * 2130903102, 2130903132). Similar names never share an ID, so use the exact field.
     */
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
    /**
     * content_list_empty (2130903067) and choose_folder_list_empty (2130903056) are separate
     * layouts. Each empty state must be inflated by its own ID.
     */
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
     * Highest layout entry, 0x7F03007F. Entry indexes 0 to 127 are all in use.
     */
    public static final int write_viewer = 2130903167;
}
