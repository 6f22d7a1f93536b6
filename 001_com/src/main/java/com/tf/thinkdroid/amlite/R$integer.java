package com.tf.thinkdroid.amlite;

/**
 * Each constant is the resource ID of an integer entry, type byte 0x0b, read at runtime with
 * Resources.getInteger. Names mentioning color, size, style or align still identify integer
 * entries; the stored number lives in the resource table, not here. The 32 constants use entries
 * 0x00 through 0x1f, each exactly once.
 */
public final class R$integer {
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
