package com.tf.thinkdroid.ni;

/**
 * Style resource IDs, type 0x0d. ShowTheme is 0x7f0d0000 = 2131558400. An underscore in a field
 * name stands for the dot in the declared style name, so ActionBar_Login is the style
 * ActionBar.Login. A dotted name inherits from the part before its last dot unless a parent is
 * given explicitly. Call setTheme before setContentView; a theme set later does not restyle views
 * that were already inflated.
 */
public final class R$style {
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
    public static final int ShowTheme = 2131558400;
    public static final int TFCommonTheme = 2131558409;
    public static final int TFDefaultTheme = 2131558421;
    public static final int TFDefaultTheme_Dialog = 2131558422;
    public static final int TFDefaultTheme_Dialog_NoTitleBar = 2131558423;
    public static final int TFDefaultTheme_NoActionBar = 2131558426;
    public static final int TFDefaultTheme_NoBackground = 2131558424;
    public static final int TFDefaultTheme_NoDisplay = 2131558425;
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
