package com.tf.thinkdroid.write.viewer;

/**
 * Raw resources are read as streams through Resources.openRawResource. These IDs use type 0x07
 * with entries 0x00 to 0x2f, which is 48 entries.
 */
public final class R$raw {
  /**
   * Names come in _fs/_vs pairs on adjacent entries with _fs first, for example appear_back_fs
   * 0x00 and appear_back_vs 0x01.
   */
  public static final int appear_back_fs=0x7f070000;
  public static final int appear_back_vs=0x7f070001;
  public static final int appear_fs=0x7f070002;
  public static final int appear_vs=0x7f070003;
  public static final int basic_fs=0x7f070004;
  public static final int basic_vs=0x7f070005;
  /**
   * The three blank_ entries take 6 to 8 between the pairs, so a pair is found by name, not by
   * entry arithmetic.
   */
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
  /**
   * eula and the two entries after it (0x15 to 0x17) also break the pairing. The next pair begins
   * at hive_fs 0x18.
   */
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
