package kr.co.lordedor.hancomviewer.viewer;

/**
 * Type 0x0F. Static final int fields are compile-time constants, so classes that use them hold
 * copies and must be recompiled when an ID changes.
 */
public final class R$bool {
    public static final int build_config_enable_about = 2131689475;
    public static final int build_config_enable_actionbar = 2131689477;
    public static final int build_config_enable_add_bookmark = 2131689472;
    public static final int build_config_enable_debug_pref = 2131689474;
    public static final int build_config_enable_drm = 2131689476;
    public static final int build_config_enable_rearcallback = 2131689478;
    public static final int build_config_enable_tf_thumbnail = 2131689473;
    public static final int ga_autoActivityTracking = 2131689479;
    public static final int ga_reportUncaughtExceptions = 2131689480;
    public static final int isTablet = 2131689481;
}
