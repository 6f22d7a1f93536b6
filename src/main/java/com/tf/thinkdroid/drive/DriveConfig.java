/*
 * Holds process-wide settings shared by the drive code: external storage paths resolved once when
 * the class is initialized, a fixed pool of 8 worker threads, a thumbnail executor and the server
 * address.
 */
package com.tf.thinkdroid.drive;

import android.os.Environment;

import com.tf.thinkdroid.drive.util.ThumbnailTaskExecutor;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class DriveConfig {

    public static final File externalStorageDir = Environment.getExternalStorageDirectory();

    /**
     * Computed from externalStorageDir during class initialization, so later changes to storage
     * are not reflected.
     */
    public static final String externalStoragePath = externalStorageDir.getPath();

    public static final String externalParentPath = externalStorageDir.getParentFile()
            .getAbsolutePath();

    /**
     * Not final, so any code can change it at runtime.
     */
    public static int limit = 500;

    public static final ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors
            .newFixedThreadPool(8);

    public static final ThumbnailTaskExecutor thumbnailExecutor = new ThumbnailTaskExecutor();

    /**
     * The drive server; the system property tf.drive.serverUrl points the app at another one
     * (the stand-in server of stubs/).
     */
    public static String serverUrl = System.getProperty("tf.drive.serverUrl", "https://cloud.example");
}
