package com.tf.thinkdroid.calc.view;

public final class R {
    public static final class id {
        public static final int item_text = 0x7f080601;
        public static final int label_text = 0x7f080603;
        public static final int text = 0x7f080696;
    }
    public static final class layout {
        public static final int spreadsheet_spinner = 0x7f03008f;
        public static final int spreadsheet_spinner_list_item = 0x7f030090;
    }
}
