/*
 * Content provider for the recent-file and favorite-file tables of the files database, reached
 * through content URIs whose authority is the application package name plus ".files". onCreate
 * creates the database helper and registers four URI patterns. Each operation passes the matched
 * code through tableName and throws IllegalArgumentException when the URI matches no pattern.
 * insert first deletes any row with the same file path, and for recent_files it also drops the
 * oldest row when ten are stored, so reopening a file moves it to the top. Writes notify observers
 * of the request URI, and query cursors watch that same URI.
 */
package com.tf.thinkdroid.drive.provider;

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

import com.tf.thinkdroid.drive.provider.FilesDatabaseHelper.FavoriteFileColumns;
import com.tf.thinkdroid.drive.provider.FilesDatabaseHelper.RecentFileColumns;

import java.util.HashMap;

public class FileProvider extends ContentProvider {

    private SQLiteOpenHelper dbHelper;
    private UriMatcher uriMatcher;

    /**
     * The list codes match tf_files/<table>, and the _ID codes match the same path followed by one
     * numeric segment.
     */
    private static final int
        RECENTFILES = 1,
        RECENTFILES_ID = 2,
        FAVORITEFILES = 3,
        FAVORITEFILES_ID = 4;

    /**
     * Base URIs for the rows that insert returns; each is built on first use and then cached for
     * the life of the process.
     */
    private static Uri recentFilesUri = null;
    private static Uri favoriteFilesUri = null;

    private static final HashMap columnMap = new HashMap();

    static {
        columnMap.put(RecentFileColumns._ID, RecentFileColumns._ID);
        columnMap.put(RecentFileColumns.FILE_NAME, RecentFileColumns.FILE_NAME + " AS name");
        columnMap.put(RecentFileColumns.FILE_PATH, RecentFileColumns.FILE_PATH);
        columnMap.put(RecentFileColumns.DESCRIPTION, RecentFileColumns.DESCRIPTION);
        columnMap.put(RecentFileColumns.FILE_SIZE, RecentFileColumns.FILE_SIZE);
        columnMap.put(RecentFileColumns.MODIFY_DATE, RecentFileColumns.MODIFY_DATE);
        columnMap.put(RecentFileColumns.IS_BOARD_FILE, RecentFileColumns.IS_BOARD_FILE);
    }

    /**
     * A list code and its single-row code map to the same table. Any other code, including
     * UriMatcher.NO_MATCH (-1), returns null, and every caller turns that into an exception.
     */
    static private String tableName(int uriMatch) {
        switch (uriMatch) {
            case RECENTFILES:
            case RECENTFILES_ID:
                return RecentFileColumns.TABLE_NAME;

            case FAVORITEFILES:
            case FAVORITEFILES_ID:
                return FavoriteFileColumns.TABLE_NAME;

            default:
                return null;
        }
    }

    static private String authority(Context context) {
        // A package name p gives the authority "p.files"; onCreate and insert both build URIs from
        // this value.
        return context.getApplicationContext().getPackageName() + ".files";
    }
    
    /**
     * コンストラクタ
     */
    public FileProvider() {
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int uriMatch = uriMatcher.match(uri);
        String tableName = tableName(uriMatch);
        String segment = null;

        if (tableName == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        int count = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriMatch) {
        case RECENTFILES:
        case FAVORITEFILES:
            count = db.delete(tableName, where, whereArgs);
            break;

        case RECENTFILES_ID:
        case FAVORITEFILES_ID:
            // For tf_files/recent_files/7 the segments are tf_files, recent_files and 7, so index
            // 2 is the id. The '#' pattern guarantees it is digits, and the where argument is not
            // used on this path.
            segment = uri.getPathSegments().get(2);
            count = db.delete(tableName, RecentFileColumns._ID + '=' + segment,
                    whereArgs);
            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }


    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = tableName(uriMatcher.match(uri));

        if (tableName == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues initialValues;

        if (values != null) {
            // Copying keeps the caller's ContentValues unchanged.
            initialValues = new ContentValues(values);
        } else {
            initialValues = new ContentValues();
        }

        // No existing entry for this path: keep at most 10 recent entries by dropping the oldest one
        if (delete(uri, RecentFileColumns.FILE_PATH + "=? COLLATE NOCASE",
                new String[] { String.valueOf(
                        initialValues.getAsString(RecentFileColumns.FILE_PATH)) }) == 0) {
            // query always sorts by _id descending, so the last row is the one with the smallest
            // id, the oldest. For example, with ten rows holding ids 3 to 12, id 3 is deleted and
            // the insert below gets id 13. Only an exact count of ten triggers trimming, and only
            // for recent_files; favorites are just deduplicated.
            Cursor cursor = query(uri, new String[] { RecentFileColumns._ID }, null, null, null);

            if (cursor.getCount() == 10 && tableName.equals(RecentFileColumns.TABLE_NAME)) {
                cursor.moveToLast();
                int columnIndex = cursor.getColumnIndexOrThrow(RecentFileColumns._ID);
                delete(ContentUris.withAppendedId(uri, cursor.getLong(columnIndex)), null, null);
            }

            cursor.close();
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Passing the name column as nullColumnHack lets empty values still insert a row.
        // db.insert returns -1 on failure, which is turned into an SQLException.
        long rowId = db.insert(tableName, RecentFileColumns.FILE_NAME, initialValues);

        if (rowId <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }

        Uri newUri;

        // The returned URI always uses the fixed recent or favorite base path, whatever form the
        // request URI had.
        if (tableName.equals(RecentFileColumns.TABLE_NAME)) {
            Context context = getContext();
            if (recentFilesUri == null) {
                recentFilesUri = Uri.parse("content://"
                        + authority(context) + "/tf_files/recent_files");
            }

            newUri = ContentUris.withAppendedId(recentFilesUri, rowId);

        } else if (tableName.equals(FavoriteFileColumns.TABLE_NAME)) {
            Context context = getContext();
            if(favoriteFilesUri == null) {
                favoriteFilesUri = Uri.parse("content://"
                        + authority(context) + "/tf_files/favorite_files");
            }

            newUri = ContentUris.withAppendedId(favoriteFilesUri, rowId);

        } else {
            newUri = null;
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return newUri;
    }

    @Override
    public boolean onCreate() {
        // Creating the helper does not open the database; it is opened on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new FilesDatabaseHelper(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        String authority = authority(getContext());
        uriMatcher.addURI(authority, "tf_files/recent_files", RECENTFILES);
        uriMatcher.addURI(authority, "tf_files/recent_files/#", RECENTFILES_ID);
        uriMatcher.addURI(authority, "tf_files/favorite_files", FAVORITEFILES);
        uriMatcher.addURI(authority, "tf_files/favorite_files/#", FAVORITEFILES_ID);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String tableName = tableName(uriMatcher.match(uri));

        if (tableName == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(tableName);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Results are always ordered by _id descending, newest first, whatever sortOrder the
        // caller passes.
        Cursor cursor = qb.query(db, projection, selection, selectionArgs,
                null, null, RecentFileColumns._ID + " DESC");

        // Registering the request URI lets the notifyChange calls in insert, delete and update
        // refresh open cursors.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        String tableName = tableName(uriMatcher.match(uri));

        if (tableName == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // For an _ID URI the id segment is not added to the condition, so only the caller's where
        // clause selects the rows to update.
        int count = db.update(tableName, values, where, whereArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }
}
