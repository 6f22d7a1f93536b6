package com.tf.thinkdroid.amlite;

/**
 * Color resource class.
 */
public final class R$color {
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
