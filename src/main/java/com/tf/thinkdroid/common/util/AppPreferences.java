/*
 * Lazily creates one shared wrapper for the private "AppPreferences" preferences file, so all
 * callers in the process use the same store.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application-wide preferences, one instance per process.
 */
public final class AppPreferences {

    private static AppPreferences instance;

    public final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            // Keeping only the application context stops a passed activity from being held by the
            // singleton.
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }
}
