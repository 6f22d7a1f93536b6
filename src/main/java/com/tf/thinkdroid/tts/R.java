package com.tf.thinkdroid.tts;

public final class R {
    public static final class id {
        public static final int icon = 0x7f080600;
        public static final int pause = 0x7f08062e;
        public static final int stop = 0x7f080692;
    }
    public static final class layout {
        public static final int tts = 0x7f030076;
    }
    public static final class string {
        public static final int tts_missing_message = 0x7f0c04a7;
        public static final int tts_missing_title = 0x7f0c04a8;
        public static final int tts_picker_dialog_cancel = 0x7f0c04a9;
        public static final int tts_picker_dialog_ok = 0x7f0c04aa;
    }
}
