/*
 * Serves file search over the media store's external files table. Plain queries and deletes pass
 * through to the media store; a query whose path holds the suggestion segment is answered by
 * suggest instead, which matches display names and builds suggestion rows pointing back at this
 * provider's files URI. Inserts and updates are refused.
 */
package com.tf.thinkdroid.common.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

/**
 * The files the app's search finds, as the media store knows them. Rows keep the media store's
 * _id and _data (the path); search suggestions list the files whose name holds the query.
 */
public class SearchableFilesProvider extends ContentProvider {

    public static final String AUTHORITY = "com.tf.thinkdroid.amlite.search";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/files");

    private static final Uri FILES = MediaStore.Files.getContentUri("external");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().contains(SearchManager.SUGGEST_URI_PATH_QUERY)) {
            String query = uri.getLastPathSegment();
            // When the last segment is the suggestion segment itself, the text comes from the
            // first selection argument, or is empty, which matches every name.
            if (SearchManager.SUGGEST_URI_PATH_QUERY.equals(query)) {
                query = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : "";
            }
            return suggest(query);
        }
        // The uri is not consulted here, so any other path reads the media store files table with
        // the caller's arguments.
        return getContext().getContentResolver().query(FILES, projection, selection, selectionArgs, sortOrder);
    }

    private Cursor suggest(String query) {
        MatrixCursor result = new MatrixCursor(new String[] {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA});
        Cursor c = getContext().getContentResolver().query(FILES,
                new String[] {BaseColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA},
                MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?", new String[] {"%" + query + "%"}, null);
        if (c != null) {
            while (c.moveToNext()) {
                long id = c.getLong(0);
                result.addRow(new Object[] {id, c.getString(1), c.getString(2), CONTENT_URI + "/" + id});
            }
            c.close();
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("search results are read-only");
    }

    /** Drops rows of files that are gone. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The uri is ignored: the selection applies to the whole media store files table.
        return getContext().getContentResolver().delete(FILES, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("search results are read-only");
    }
}
