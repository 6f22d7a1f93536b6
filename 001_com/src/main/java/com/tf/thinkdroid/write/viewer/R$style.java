package com.tf.thinkdroid.write.viewer;

/**
 * Style IDs use type 0x0d, with entries 0x00 to 0x30. Themes are applied by ID, for example
 * through setTheme. That call has to come before views are inflated for the theme to reach them.
 */
public final class R$style {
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
