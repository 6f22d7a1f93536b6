package com.tf.thinkdroid.common.tfmp;

/**
 * Type 0x0B, 32 entries from 0x7F0B0000 to 0x7F0B001F; for example, card_view_column_count is
 * 2131427358, entry 0x1E. These are resource IDs, not the values themselves. Code must call
 * Resources.getInteger(id) to get the configured number, because the constant used directly would
 * be a number above two billion.
 */
public final class R$integer {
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
