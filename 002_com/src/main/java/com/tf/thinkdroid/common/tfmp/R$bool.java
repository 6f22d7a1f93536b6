package com.tf.thinkdroid.common.tfmp;

/**
 * Type 0x0F, entries 0 to 9. The ID is fixed, but the boolean it names is read at run time with
 * Resources.getBoolean and may differ per configuration.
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
