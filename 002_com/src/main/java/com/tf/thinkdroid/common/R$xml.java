package com.tf.thinkdroid.common;

public final class R$xml {
    public static final int authenticator=0x7f060000;
    public static final int pref_about_viewer=0x7f060001;
    public static final int pref_manage_cache=0x7f060002;
    public static final int preferences_cache_manager=0x7f060003;
    public static final int preferences_drive=0x7f060004;
    public static final int preferences_hwp_viewer=0x7f060005;
    public static final int searchable=0x7f060006;
    
    /**
     * Entry index 7 follows searchable at 6, so indices 0 through 7 are each used once.
     */
    public static final int show_preferences=0x7f060007;
}
