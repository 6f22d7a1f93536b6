/*
 * Content provider over the font table, plus a static helper that reads the table back as
 * FontEntry objects. onCreate opens the database helper and registers two URI patterns under the
 * authority <package>.font: font_files for the whole table and font_files/<number> for one row.
 * Query and update accept only the table URI, delete accepts both, and insert first replaces any
 * row with the same _id. Successful inserts, deletes that remove rows, and every update notify the
 * resolver on the given URI.
 */
package com.tf.thinkdroid.manager.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.tf.thinkdroid.manager.font.FontEntry;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FontProvider extends ContentProvider {

    private UriMatcher uriMatcher;

    private SQLiteOpenHelper dbHelper;
    
    /**
     * Built once from the first context passed in and reused afterwards.
     */
    private static Uri contentUri = null;

    private static ArrayList observers = new ArrayList();

    public static ArrayList getFontList(Context context) {

        ArrayList libraries = new ArrayList();

        // A null projection returns every column; getColumnIndexOrThrow below throws
        // IllegalArgumentException if an expected column is absent, and a null cursor leaves the
        // list empty.
        Cursor cur = context.getContentResolver().query(getContentUri(context), null, null, null, null);

        if (cur != null) {

            final int count = cur.getCount();
            final int _id = cur.getColumnIndexOrThrow("_id");
            final int filename = cur.getColumnIndexOrThrow("filename");
            final int description = cur.getColumnIndexOrThrow("description");
            final int meta = cur.getColumnIndexOrThrow("meta");
            final int mod_date = cur.getColumnIndexOrThrow("mdate");

            for (int i = 0; i < count; i++) {
                cur.moveToPosition(i);
                // _id becomes the id, filename the name, description the size, meta the metadata
                // text and mdate the date; each construction also checks the font file on disk.
                FontEntry dicFile = new FontEntry(cur.getString(_id), cur.getString(filename),
                        cur.getLong(description), cur.getString(meta), cur.getString(mod_date));
                libraries.add(dicFile);
            }

            cur.close();
        }

        return libraries;
    }

    private static String getAuthority(final Context ctx) {
        // onCreate registers this same authority, so the URI built from it matches pattern 1.
        return ctx.getApplicationContext().getPackageName() + ".font";
    }

    private static Uri getContentUri(final Context ctx) {
        if (contentUri == null) {
            contentUri = Uri.parse("content://" + getAuthority(ctx) + "/font_files");
        }
        return contentUri;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = 0;
        // Code 1 deletes across the table by the caller's where clause; code 2 deletes a single
        // row by its id.
        switch (uriMatcher.match(uri)) {
            case 1:
                count = db.delete("font", where, whereArgs);
                break;
            case 2:
                // the row id is the segment after "font_files"
                String p_id = uri.getPathSegments().get(1);
                // The # pattern matches only digits, so p_id is numeric, and here the id alone
                // selects the row.
                count = db.delete("font", "_id=" + p_id, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);

            if (observers.size() != 0) {
                for (int i = 0; i < observers.size(); i++) {
                    observers.get(i);
                }
            }
        }

        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        ContentValues values;
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Deleting any row with the same _id first makes insert act as a replace. This goes
        // through delete above, which sends its own notification when a row is removed. A missing
        // _id becomes the text null and matches no row.
        delete(uri, "_id=? COLLATE NOCASE", new String[] { String.valueOf(values.getAsString("_id")) });
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert("font", "", values);

        if (rowId > 0) {
            Uri noteUri = ContentUris.withAppendedId(FontProvider.getContentUri(getContext()), rowId);
            getContext().getContentResolver().notifyChange(uri, null);

            if (observers.size() != 0) {
                for (int i = 0; i < observers.size(); i++) {
                    observers.get(i);
                }
            }

            return noteUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new FontDbHelper(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = getAuthority(getContext());
        // Codes 1 and 2 are the case labels tested in delete, insert, query and update.
        uriMatcher.addURI(authority, "font_files", 1);
        uriMatcher.addURI(authority, "font_files/#", 2);

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {
            case 1:
                qBuilder.setTables("font");
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = qBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the cursor on the request URI lets notifyChange calls from the write methods
        // tell it to refresh.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        switch (uriMatcher.match(uri)) {
            case 1:
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                int i = db.update("font", values, where, whereArgs);
                // Notifies even when no row was updated.
                getContext().getContentResolver().notifyChange(uri, null);
                return i;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
