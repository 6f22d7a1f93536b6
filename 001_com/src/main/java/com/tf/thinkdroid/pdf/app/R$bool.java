package com.tf.thinkdroid.pdf.app;

/**
 * Boolean resource IDs of type 0x0F: 2131689472 is 0x7F0F0000. The true or false value lives in
 * the resources, not in these fields.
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
