package com.tf.thinkdroid.common.tfmp;

/**
 * Raw IDs use type 0x07, entries 0 to 0x2F. Open them with Resources.openRawResource, which
 * returns the file bytes unparsed.
 */
public final class R$raw {
    /**
     * The _fs and _vs files come in pairs with consecutive IDs, _fs first. For example, appear_fs
     * is 2131165186 and appear_vs is 2131165187.
     */
    public static final int appear_back_fs = 2131165184;
    public static final int appear_back_vs = 2131165185;
    public static final int appear_fs = 2131165186;
    public static final int appear_vs = 2131165187;
    public static final int basic_fs = 2131165188;
    public static final int basic_vs = 2131165189;
    /**
     * blank_docx, blank_ppt and blank_xls sit between divide_vs and eula only because IDs follow
     * name order here.
     */
    public static final int blank_docx = 2131165190;
    public static final int blank_ppt = 2131165191;
    public static final int blank_xls = 2131165192;
    public static final int clockwise_fs = 2131165193;
    public static final int clockwise_vs = 2131165194;
    public static final int colorchange_fs = 2131165195;
    public static final int colorchange_vs = 2131165196;
    public static final int counterclockwise_fs = 2131165197;
    public static final int counterclockwise_vs = 2131165198;
    public static final int cross_fs = 2131165199;
    public static final int cross_vs = 2131165200;
    public static final int diagram_fs = 2131165201;
    public static final int diagram_vs = 2131165202;
    public static final int divide_fs = 2131165203;
    public static final int divide_vs = 2131165204;
    public static final int eula = 2131165205;
    public static final int hancomviewer_enginedata = 2131165206;
    public static final int hancomviewer_timestamp = 2131165207;
    public static final int hive_fs = 2131165208;
    public static final int hive_vs = 2131165209;
    public static final int linepattern_fs = 2131165210;
    public static final int linepattern_vs = 2131165211;
    public static final int panel_fs = 2131165212;
    public static final int panel_vs = 2131165213;
    public static final int ripple_fs = 2131165214;
    public static final int ripple_vs = 2131165215;
    public static final int rolling_fs = 2131165216;
    public static final int rolling_vs = 2131165217;
    public static final int shred_fs = 2131165218;
    public static final int shred_vs = 2131165219;
    public static final int transition_fs = 2131165220;
    public static final int transition_vs = 2131165221;
    public static final int twist_fs = 2131165222;
    public static final int twist_vs = 2131165223;
    public static final int vclockwise_fs = 2131165224;
    public static final int vclockwise_vs = 2131165225;
    public static final int wave_fs = 2131165226;
    public static final int wave_vs = 2131165227;
    public static final int whirlpool_fs = 2131165228;
    public static final int whirlpool_vs = 2131165229;
    public static final int wipeout_fs = 2131165230;
    public static final int wipeout_vs = 2131165231;
}
