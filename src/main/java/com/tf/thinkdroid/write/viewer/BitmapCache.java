package com.tf.thinkdroid.write.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pattern shadings drawn once into a bitmap, kept under an int key that the shading's owner holds
 * (Integer.MIN_VALUE: none yet). Only the most recently used bitmaps are kept.
 */
final class BitmapCache {

    private static final int MAX_ENTRIES = 32;

    private static int nextKey = 0;

    private static final LinkedHashMap<Integer, Bitmap> cache = new LinkedHashMap<Integer, Bitmap>(16, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, Bitmap> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    private BitmapCache() {
    }

    static synchronized Bitmap get(int key) {
        return cache.get(Integer.valueOf(key));
    }

    /** Stores bitmap under key, or under a new key when key is Integer.MIN_VALUE; returns the key used. */
    static synchronized int put(int key, Bitmap bitmap) {
        if (key == Integer.MIN_VALUE) {
            key = nextKey++;
            if (nextKey == Integer.MIN_VALUE) {
                nextKey = 0;
            }
        }
        cache.put(Integer.valueOf(key), bitmap);
        return key;
    }

    static Canvas createCanvas(Bitmap bitmap) {
        return new Canvas(bitmap);
    }
}
