package com.tf.thinkdroid.calc;

public final class R {
    public static final class array {
        public static final int calc_share_options = 0x7f0e000e;
    }
    public static final class drawable {
        public static final int menu_exit = 0x7f0202b8;
    }
    public static final class id {
        public static final int copy_action = 0x7f0805c7;
        public static final int cut_CellMenu = 0x7f0805ca;
        public static final int cut_ShapeMenu = 0x7f0805cb;
        public static final int cut_action = 0x7f0805cc;
        public static final int delete_CellMenu = 0x7f0805cd;
        public static final int delete_ShapeMenu = 0x7f0805ce;
        public static final int delete_action = 0x7f0805cf;
        public static final int detailsPanelLayout = 0x7f0805d1;
        public static final int menu_edit = 0x7f080608;
        public static final int menu_finish = 0x7f08060b;
        public static final int snapshot_ShapeMenu = 0x7f08068e;
    }
    public static final class layout {
        public static final int calc_preview = 0x7f030082;
    }
    public static final class menu {
        public static final int action_mode_with_zoom_menu = 0x7f10001a;
    }
    public static final class string {
        public static final int calc_menu_share_title = 0x7f0c04bd;
        public static final int menu_file_exit = 0x7f0c0477;
        public static final int menu_user_settings = 0x7f0c0478;
        public static final int preference_summary_showHiddenSheets = 0x7f0c048b;
        public static final int preference_title_showHiddenSheets = 0x7f0c048c;
    }
}
