/*
 * Keeps bookmarks in one SQLite table opened through a helper made in onCreate. Insert tags each
 * row with the viewer segment of its uri and notifies watchers of that uri. Query filters on the
 * same segment and registers the cursor for those notifications, so open lists refresh after an
 * insert. Delete and update always throw.
 */
package com.lordedor.office;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the viewers' bookmarks that BookmarksAdapter writes to content://<package>.bookmarks/bookmarks.
 * A segment after "bookmarks" (such as "hwp") names the viewer the bookmark belongs to; a query on
 * that uri lists the viewer's bookmarks, newest first.
 */
public class BookmarksProvider extends ContentProvider {

    static final String TABLE = "bookmarks";
    static final String TYPE = "type";

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new SQLiteOpenHelper(getContext(), "bookmarks.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + TYPE + " TEXT, "
                        + BookmarksAdapter.TITLE + " TEXT, " + BookmarksAdapter.DESCRIPTION + " TEXT, "
                        + BookmarksAdapter.PATH + " TEXT, " + BookmarksAdapter.PAGE + " INTEGER, "
                        + BookmarksAdapter.DATE + " LONG)");
            }

            // Any version change drops the table, so every saved bookmark is lost and an empty
            // table is created.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
        return true;
    }

    /** The viewer the uri names ("hwp" for .../bookmarks/hwp), or null for all bookmarks. */
    private static String typeOf(Uri uri) {
        return uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String type = typeOf(uri);
        if (type != null) {
            // The type condition goes first, so its "?" is the first placeholder. For example,
            // selection "page>?" with ["3"] becomes "(type=?) AND (page>?)" with ["hwp", "3"].
            selection = DatabaseUtils.concatenateWhere(TYPE + "=?", selection);
            selectionArgs = selectionArgs == null ? new String[] { type }
                    : DatabaseUtils.appendSelectionArgs(new String[] { type }, selectionArgs);
        }
        // AUTOINCREMENT ids only grow, so "_id DESC" lists the newest bookmarks first when no
        // order is given.
        Cursor c = dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
                sortOrder == null ? "_id DESC" : sortOrder);
        // Ties the cursor to the uri that insert notifies at 526, so it sees new rows.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy, so adding TYPE leaves the caller's values unchanged.
        ContentValues row = new ContentValues(values);
        // The base uri gives a null type, so such rows show only in queries without a viewer
        // segment.
        row.put(TYPE, typeOf(uri));
        long id = dbHelper.getWritableDatabase().insert(TABLE, BookmarksAdapter.TITLE, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("bookmarks are only added and listed");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("bookmarks are only added and listed");
    }
}
