package com.lordedor.office;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * Writes viewer bookmarks (a file and a page in it) to the bookmarks content provider of the
 * package.
 */
class BookmarksAdapter {
    static final String TITLE = "title";
    static final String DESCRIPTION = "description";
    static final String PATH = "path";
    static final String PAGE = "page";
    static final String DATE = "date";

    static Uri getBaseUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".bookmarks/bookmarks");
    }

    /**
     * A null title stands for the file name. Returns the new bookmark's uri, or null when no
     * provider serves the uri.
     */
    static Uri insert(Context context, Uri uri, String title, String description, String path, int page) {
        ContentValues values = new ContentValues();
        values.put(TITLE, title != null ? title : new File(path).getName());
        values.put(DESCRIPTION, description);
        values.put(PATH, path);
        values.put(PAGE, page);
        values.put(DATE, System.currentTimeMillis());
        try {
            return context.getContentResolver().insert(uri, values);
        } catch (IllegalArgumentException e) {
            Log.w("BookmarksAdapter", "no bookmarks provider for " + uri);
            return null;
        }
    }
}
