package com.tf.thinkdroid.show.text;

public final class R {
    public static final class id {
        public static final int tab_pager = 0x7f080693;
    }
}
