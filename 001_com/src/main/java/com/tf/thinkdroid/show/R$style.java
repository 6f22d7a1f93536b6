package com.tf.thinkdroid.show;

/** AUTO_GENERATED FILE.  DO NOT MODIFY. */
public final class R$style {
    /**
     * Field names use underscores where style names have dots, so ActionBar_Login is the style
     * ActionBar.Login.
     */
    public static final int ActionBar = 0x7f0d0027;
    /**
     * Some IDs are written in decimal but share type 0x0d: 2131558400 is 0x7f0d0000, so this
     * 2131558434 is 0x7f0d0022.
     */
    public static final int ActionBarWidget = 2131558434;
    public static final int ActionBar_Login = 0x7f0d0029;
    public static final int ActionBar_Login_TitleTextStyle = 0x7f0d002a;
    public static final int ActionBar_OverFlow = 0x7f0d0028;
    public static final int CalcTheme = 2131558401;
    public static final int CheckBox_Favorite = 0x7f0d002b;
    public static final int CheckBox_Favorite_Grid = 0x7f0d002c;
    public static final int CommonActionMode = 2131558417;
    public static final int CommonActionMode_Text = 0x7f0d0012;
    public static final int DefaultActionBar = 0x7f0d001b;
    public static final int DefaultActionBar_TitleTextStyle = 0x7f0d001c;
    public static final int DriveTheme = 2131558433;
    public static final int DriveTheme_Dialog = 0x7f0d0025;
    public static final int DriveTheme_Login = 0x7f0d0023;
    public static final int DriveTheme_NoActionBar = 0x7f0d0026;
    public static final int DriveTheme_NoDisplay = 0x7f0d0024;
    public static final int FinderView = 2131558419;
    public static final int InstallDexDialog = 2131558420;
    public static final int MetaView_FileProp_Category = 0x7f0d002e;
    public static final int MetaView_FileProp_Desc = 0x7f0d0030;
    public static final int MetaView_FileProp_Title = 0x7f0d002f;
    public static final int SelectableItem = 0x7f0d002d;
    /**
     * Entry 0 of the style type, 0x7f0d0000, written here in decimal.
     */
    public static final int ShowTheme = 2131558400;
    public static final int TFCommonTheme = 2131558409;
    public static final int TFDefaultTheme = 2131558421;
    public static final int TFDefaultTheme_Dialog = 0x7f0d0016;
    public static final int TFDefaultTheme_Dialog_NoTitleBar = 0x7f0d0017;
    public static final int TFDefaultTheme_NoActionBar = 0x7f0d001a;
    public static final int TFDefaultTheme_NoBackground = 0x7f0d0018;
    public static final int TFDefaultTheme_NoDisplay = 0x7f0d0019;
    public static final int TFDefaultTheme_Viewer = 0x7f0d001d;
    public static final int TFDefaultTheme_Viewer_NoOverlay = 0x7f0d001e;
    public static final int TextAppearance_Small_Link = 2131558410;
    public static final int TextAppearance_Small_Link_Bold = 2131558411;
    public static final int TextAppearance_Small_Link_Bold_Secondary = 2131558412;
    public static final int Theme_HWP = 2131558403;
    public static final int Theme_PDFDroidICS = 2131558404;
    public static final int Theme_PDFDroidICS_Viewer = 2131558405;
    public static final int Theme_ProTitleBar = 2131558407;
    public static final int TitleBackgroundStyle = 2131558406;
    public static final int TitleTextStyle = 2131558408;
    public static final int ViewerActionBar = 0x7f0d001f;
    public static final int ViewerActionBar_Overlay = 0x7f0d0020;
    public static final int about_label_copyright_style = 0x7f0d000e;
    public static final int about_label_style = 0x7f0d000d;
    public static final int about_link_style = 0x7f0d000f;
    public static final int about_lint_bullet_style = 0x7f0d0010;
    public static final int calc_Theme_NoBackground = 2131558402;
}
