/*
 * Stores recently opened files in a SQLite table behind a content provider. addRecentFile builds a
 * row from a file's name, path, size and modified time and inserts it through the resolver. insert
 * first deletes any row with the same path and then trims the table to the 20 newest ids, so
 * inserts keep one row per path and the list stays bounded. Queries list the newest first by
 * default, and every write notifies observers of the given URI.
 */
package com.tf.thinkdroid.common.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;

/**
 * Holds the recent files list that the launcher and RecentFileRegistrar write to. One row per
 * path; a newer entry for a path replaces the older one.
 */
public class RecentFilesProvider extends ContentProvider {

    static final String TABLE = "recent_files";
    /** Rows kept; the oldest go first. */
    static final int MAX_ENTRIES = 20;

    private SQLiteOpenHelper dbHelper;

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".recent/" + TABLE);
    }

    public static void addRecentFile(Context context, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put("state", Integer.valueOf(1));
        values.put("name", file.getName());
        values.put("file_path", file.getPath());
        // File.length() and lastModified() give 0 for a missing file, so a path that is gone is
        // still recorded, with zeros.
        values.put("file_size", Long.valueOf(file.length()));
        values.put("modify_date", Long.valueOf(file.lastModified()));
        context.getContentResolver().insert(getContentUri(context), values);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new SQLiteOpenHelper(getContext(), "recent_files.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, state INTEGER, "
                        + "name TEXT, description TEXT, file_path TEXT, file_size LONG, modify_date LONG)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change drops the table, and with it the whole list, then recreates
                // it empty.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Sorting by _id DESC puts the latest insert first, since AUTOINCREMENT ids only grow.
        Cursor c = dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
                sortOrder == null ? "_id DESC" : sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removing the old row first means a reopened file gets a fresh, higher _id and moves to
        // the top.
        db.delete(TABLE, "file_path=?", new String[] { values.getAsString("file_path") });
        long id = db.insert(TABLE, "name", values);
        // Keeps only the 20 highest ids; with 21 rows after an insert, the row with the lowest _id
        // is deleted.
        db.delete(TABLE, "_id NOT IN (SELECT _id FROM " + TABLE + " ORDER BY _id DESC LIMIT ?)",
                new String[] { String.valueOf(MAX_ENTRIES) });
        getContext().getContentResolver().notifyChange(uri, null);
        // db.insert returns -1 on failure, which gives null instead of a row URI.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
