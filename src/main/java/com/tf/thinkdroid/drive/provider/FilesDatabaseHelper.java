/*
 * Opens tf_files.db at version 2 and defines the recent_files and favorite_files tables. The two
 * tables share columns, except that only recent_files has is_board_file. onUpgrade drops both
 * tables and calls onCreate, so any version change discards saved recent and favorite entries. The
 * nested interfaces hold the table and column names that FileProvider builds its queries from.
 */
package com.tf.thinkdroid.drive.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FilesDatabaseHelper extends SQLiteOpenHelper {

    public FilesDatabaseHelper(Context context) {
        super(context, Util.DATABASE_NAME, null, Util.DATABASE_VERSION);
    }


    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + RecentFileColumns.TABLE_NAME + " ("
                + RecentFileColumns._ID + " INTEGER PRIMARY KEY, "
                + RecentFileColumns.FILE_NAME + " TEXT, "
                + RecentFileColumns.DESCRIPTION + " TEXT, "
                + RecentFileColumns.FILE_SIZE + " LONG, "
                + RecentFileColumns.MODIFY_DATE + " LONG, "
                + RecentFileColumns.FILE_PATH + " TEXT, "
                + RecentFileColumns.IS_BOARD_FILE + " INTEGER);");

        db.execSQL("CREATE TABLE " + FavoriteFileColumns.TABLE_NAME + " ("
                + FavoriteFileColumns._ID + " INTEGER PRIMARY KEY, "
                + FavoriteFileColumns.FILE_NAME + " TEXT, "
                + FavoriteFileColumns.DESCRIPTION + " TEXT, "
                + FavoriteFileColumns.FILE_SIZE + " LONG, "
                + FavoriteFileColumns.MODIFY_DATE + " LONG, "
                + FavoriteFileColumns.FILE_PATH + " TEXT);");
    }


    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the rebuild go ahead even if a table is missing.
        db.execSQL("DROP TABLE IF EXISTS " + RecentFileColumns.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + FavoriteFileColumns.TABLE_NAME);
        onCreate(db);
    }


    /**
     * Column names for recent_files; FILE_NAME maps to the column "name".
     */
    static interface RecentFileColumns {

        //Table Name
        public static final String TABLE_NAME = "recent_files";

        public static final String _ID = "_id";
        public static final String FILE_NAME ="name";
        public static final String DESCRIPTION = "description";
        public static final String FILE_SIZE = "file_size";
        public static final String MODIFY_DATE = "modify_date";
        public static final String FILE_PATH = "file_path";
        public static final String IS_BOARD_FILE = "is_board_file";
    }

    /**
     * Holds the database file name and version; raising DATABASE_VERSION triggers onUpgrade.
     */
    static class Util {
        Util() {
        }

        public static final String
            DATABASE_NAME = "tf_files.db";

        public static final int
            DATABASE_VERSION = 2;
    }

    /**
     * Holds the same names as RecentFileColumns, minus IS_BOARD_FILE.
     */
    static interface FavoriteFileColumns {

        //Table Name
        public static final String TABLE_NAME = "favorite_files";

        public static final String _ID = "_id";
        public static final String FILE_NAME ="name";
        public static final String DESCRIPTION = "description";
        public static final String FILE_SIZE = "file_size";
        public static final String MODIFY_DATE = "modify_date";
        public static final String FILE_PATH = "file_path";
    }
}
