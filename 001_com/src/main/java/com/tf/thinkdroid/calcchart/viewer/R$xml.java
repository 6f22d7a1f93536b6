package com.tf.thinkdroid.calcchart.viewer;

/**
 * XML resource IDs, type 0x06, entries 0 to 7 in name order. searchable at 2131099654 is entry 6.
 */
public final class R$xml {
    public static final int authenticator = 2131099648;
    public static final int pref_about_viewer = 2131099649;
    public static final int pref_manage_cache = 2131099650;
    public static final int preferences_cache_manager = 2131099651;
    public static final int preferences_drive = 2131099652;
    public static final int preferences_hwp_viewer = 2131099653;
    public static final int searchable = 2131099654;
    public static final int show_preferences = 2131099655;
}
