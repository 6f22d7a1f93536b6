package com.tf.thinkdroid.drive.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class to store last modified time stamp of files
 */
public final class LastModifiedStore {
    private static LastModifiedStore instance;
    public SharedPreferences prefs;

    /**
     * Backed by the private preferences file "CloudDocLastModified".
     */
    private LastModifiedStore(Context context) {
        prefs = context.getSharedPreferences("CloudDocLastModified",
                Context.MODE_PRIVATE);
    }

    /* 
     * Singleton
     */
    public static synchronized LastModifiedStore getInstance(Context context) {
        // The first context wins. Later calls reuse the instance built from it, and their context
        // is ignored.
        if (instance == null) {
            instance = new LastModifiedStore(context);
        }

        return instance;
    }

    /**
     * Get last modified time stamp of the file by remote file's path
     * @param remotepath the remote file path
     * @return last modified time stamp
     */
    public final long getLastModified(String remotepath) {
        // Returns 0 when the path has never been recorded. Values are written directly through the
        // public prefs field.
        return prefs.getLong(remotepath, 0l);
    }
}
