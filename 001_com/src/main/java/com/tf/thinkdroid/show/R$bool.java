package com.tf.thinkdroid.show;

/** AUTO_GENERATED FILE.  DO NOT MODIFY. */
public final class R$bool {
    /**
     * These are resource IDs, not flag values. The true or false for each comes from the boolean
     * resources at run time.
     */
    public static final int build_config_enable_about = 0x7f0f0003;
    public static final int build_config_enable_actionbar = 0x7f0f0005;
    public static final int build_config_enable_add_bookmark = 0x7f0f0000;
    public static final int build_config_enable_debug_pref = 0x7f0f0002;
    public static final int build_config_enable_drm = 0x7f0f0004;
    public static final int build_config_enable_rearcallback = 0x7f0f0006;
    public static final int build_config_enable_tf_thumbnail = 0x7f0f0001;
    public static final int ga_autoActivityTracking = 0x7f0f0007;
    public static final int ga_reportUncaughtExceptions = 0x7f0f0008;
    public static final int isTablet = 0x7f0f0009;
}
