/*
 * Locates and removes cached thumbnail images for the current storage. Two in-memory LRU caches
 * hold thumbnails by path. On disk, each thumbnail lives in the storage's cache directory under an
 * encoded name built from the path and thumbnail type. When that name is too long, getCacheName
 * substitutes a short numeric name persisted per query and path, so later lookups reach the same
 * file.
 */
package com.tf.thinkdroid.drive.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LruCache;

import com.tf.thinkdroid.drive.DriveConfig;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.ContentRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Cache of thumbnail
 */
public final class ThumbnailCache {
    /**
     * These are entry counts, since android.util.LruCache counts each entry as 1 unless sizeOf is
     * overridden.
     */
    static int largeCacheSize = 100;
    static int smallCacheSize = 10;

    static LruCache largeCache = new LruCache(largeCacheSize);
    static LruCache smallCache = new LruCache(smallCacheSize);

    private static long lastCacheName;
    
    /**
     * @return the largeCache
     */
    public static LruCache getLargeCache() {
        if (largeCache == null) {
            largeCache = new LruCache(largeCacheSize);
        }
        
        return largeCache;
    }
    
    /**
     * @return the smallCache
     */
    public static LruCache getSmallCache() {
        if (smallCache == null) {
            smallCache = new LruCache(smallCacheSize);
        }
        
        return smallCache;
    }

    public static File getThumbnailFile(Context context, String path,
            int thumbType) {
        File cacheImgFile = null;
        String thumbFileName = null;
        String fileSuffix = "";
        // Without a current storage request there is no cache directory, so null is returned.
        ContentRequest request = StorageManager.getInstance(context).getStorage();

        if (request != null) {
            try {
                // Type -1 names the plain thumbnail "path.jpg"; any other type is appended before
                // encoding, e.g. 128 gives "path_128.jpg".
                if (thumbType == -1) {
                    fileSuffix = ".jpg";
                    thumbFileName = UrlCodec.encode(path + ".jpg");
                } else {
                    fileSuffix = "_" + String.valueOf(thumbType) + ".jpg";
                    thumbFileName = UrlCodec.encode(path + fileSuffix);
                }
            } catch (UnsupportedEncodingException e) { 
                // no file name; no thumbnail file is returned
            }

            if (thumbFileName != null) {
                // fall back to a short mapped name when the encoded name is too long
                if (thumbFileName.length() > 255) {
                    // The suffix is kept, so a mapped name such as "1001" becomes "1001_128.jpg".
                    thumbFileName = getCacheName(context, request, path)
                            + fileSuffix;
                }

                File thumbDir = DriveUtils.getCacheDir(request);

                if (thumbFileName != null) {
                    cacheImgFile = new File(thumbDir, thumbFileName);
                }
            }
        }

        return cacheImgFile;
    }

    public static synchronized String getCacheName(Context context,
            ContentRequest request, String path) {
        String cacheName = null;
        
        SharedPreferences prefs = context.getSharedPreferences("cache_name_map", Context.MODE_PRIVATE);
        String thumbKey = request.query + ":" + path;
        String newName;
        
        // Names come from the clock but must strictly increase: two calls in millisecond 1000
        // yield 1000 and 1001. The counter advances even when a stored name is reused.
        long now = System.currentTimeMillis();
        if (now <= lastCacheName) {
            now = lastCacheName + 1;
        }
        lastCacheName = now;
        cacheName = String.valueOf(now);
        // An existing mapping wins, so one query and path keep the same file name; only new keys
        // are written.
        if (prefs.contains(thumbKey)) {
            newName = prefs.getString(thumbKey, cacheName);
        } else {
            newName = cacheName;
            prefs.edit().putString(thumbKey, newName).commit();
        }
        
        return newName;
    }

    public static void deleteThumbnails(Context context, String path) {
        // Memory entries are keyed by path alone, while disk files exist per type, so the files
        // for types -1, 0, 128 and DriveConfig.limit are each removed.
        getLargeCache().remove(path);
        getSmallCache().remove(path);

        File thumbnailFile = ThumbnailCache.getThumbnailFile(context, path,
                -1);
        if (thumbnailFile != null) {
            thumbnailFile.delete();
        }

        thumbnailFile = ThumbnailCache.getThumbnailFile(context, path,
                0);
        if (thumbnailFile != null) {
            thumbnailFile.delete();
        }

        thumbnailFile = ThumbnailCache.getThumbnailFile(context, path, 128);
        if (thumbnailFile != null) {
            thumbnailFile.delete();
        }

        thumbnailFile = ThumbnailCache.getThumbnailFile(context, path, DriveConfig.limit);
        if (thumbnailFile != null) {
            thumbnailFile.delete();
        }
    }
}
