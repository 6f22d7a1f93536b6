package com.lordedor.pansy3d;

/**
 * Integer resource ids, type byte 0x0b, read with Resources.getInteger. Entries run from 0 to 31
 * with no gaps. For example, cloud_account_column_count is 0x7f0b001f: package 0x7f, type 0x0b,
 * entry 0x1f = 31.
 */
public final class R$integer {
    public static final int actionbar_itemlabel_textsize = 0x7f0b000e;
    public static final int actionbar_title_text_align = 0x7f0b000d;
    public static final int actionbar_title_text_color = 0x7f0b000c;
    public static final int actionbar_title_text_size = 0x7f0b000a;
    public static final int actionbar_title_text_style = 0x7f0b000b;
    public static final int calc_extended_zoom_default = 0x7f0b0003;
    public static final int calc_header_color_background = 0x7f0b0004;
    public static final int calc_header_color_line = 0x7f0b0008;
    public static final int calc_header_color_selection = 0x7f0b0005;
    public static final int calc_header_color_selection_alpha = 0x7f0b0006;
    public static final int calc_header_color_text = 0x7f0b0007;
    public static final int calc_zoom_default = 0x7f0b0002;
    public static final int caption_name_size = 0x7f0b0017;
    public static final int caption_text_color = 0x7f0b0018;
    /**
     * The number read for this id may depend on the device configuration, while the id stays the
     * same.
     */
    public static final int card_view_column_count = 0x7f0b001e;
    public static final int cloud_account_column_count = 0x7f0b001f;
    public static final int color_chooser_button_text_color = 0x7f0b0019;
    public static final int disable_text_color = 0x7f0b0016;
    public static final int enable_text_color = 0x7f0b0015;
    public static final int item_text_size = 0x7f0b0014;
    public static final int kpopup_arrow_color = 0x7f0b0013;
    public static final int kpopup_background_color = 0x7f0b0012;
    public static final int kpopup_border_color = 0x7f0b0011;
    public static final int max_length = 0x7f0b0009;
    public static final int max_sendchooser_columns = 0x7f0b000f;
    public static final int show_comment_content_label_text_style = 0x7f0b0000;
    public static final int show_comment_content_text_style = 0x7f0b0001;
    public static final int spopup_seperate_height = 0x7f0b001b;
    public static final int spopup_tab_name_seperate_height = 0x7f0b001c;
    public static final int spopup_text_item_text_size = 0x7f0b001d;
    public static final int standard_color_chooser_col_num = 0x7f0b001a;
    public static final int tficocontextmenu_text_size = 0x7f0b0010;
}
