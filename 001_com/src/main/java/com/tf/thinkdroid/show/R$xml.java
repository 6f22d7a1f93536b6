package com.tf.thinkdroid.show;

/** AUTO_GENERATED FILE.  DO NOT MODIFY. */
public final class R$xml {
    /**
     * XML resource IDs of type 0x06, entries 0x00 to 0x07 in field order with no gaps.
     */
    public static final int authenticator = 0x7f060000;
    public static final int pref_about_viewer = 0x7f060001;
    public static final int pref_manage_cache = 0x7f060002;
    public static final int preferences_cache_manager = 0x7f060003;
    public static final int preferences_drive = 0x7f060004;
    public static final int preferences_hwp_viewer = 0x7f060005;
    public static final int searchable = 0x7f060006;
    public static final int show_preferences = 0x7f060007;
}
