package com.tf.thinkdroid.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.view.SlidePictureHolder;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sizes of the open document's slides on this screen, and the pool of slide bitmaps and picture
 * holders drawn at those sizes. One pool per activity; flush makes a new one for a new document.
 */
public final class BitmapPool {

    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;

    /** Default slide size, 10 x 7.5 inches at 96 dpi, until a document gives its own. */
    private static final int DEFAULT_WIDTH = 960;
    private static final int DEFAULT_HEIGHT = 720;
    private static final int THUMBNAIL_WIDTH = 200;
    private static final int MAX_BITMAPS = 4;

    private static BitmapPool instance;

    /** Number of slides loaded ahead of the current one. */
    public int preloadCount = 3;

    private final ShowActivity activity;
    private final ArrayList bitmaps = new ArrayList();
    private final Map cache = new HashMap();

    private BitmapPool(ShowActivity activity) {
        this.activity = activity;
    }

    public static synchronized BitmapPool getInstance() {
        return instance;
    }

    /**
     * Drops the pool of the previous document and makes a fresh one for the activity.
     */
    public static synchronized void flush(Context context) {
        if (instance != null) {
            instance.release();
        }
        instance = new BitmapPool((ShowActivity) context);
        new PrefetchManager((ShowActivity) context);
    }

    /** Slide size in pixels at 100%, from the document's page setup. */
    public final Dimension getSlideSize() {
        DocumentSession session = (activity != null && activity.getSlideState() != null)
                ? activity.getSlideState().getDocument().session : null;
        if (session != null) {
            Dimension size = session.getScaledPaperSize(1.0f);
            if (size.width > 0 && size.height > 0) {
                return size;
            }
        }
        return new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /** Size of the screen the slides are shown on. */
    public final Dimension getSize() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new Dimension(dm.widthPixels, dm.heightPixels);
    }

    /** Largest bitmap drawn for a slide: the slide fitted to the longer screen side. */
    public final Dimension getMaxSize() {
        Dimension screen = getSize();
        Dimension slide = getSlideSize();
        int longSide = Math.max(screen.width, screen.height);
        float scale = (float) longSide / slide.width;
        return new Dimension(longSide, Math.round(slide.height * scale));
    }

    /** Scale that fits the slide into the screen. */
    public final float getScale() {
        Dimension screen = getSize();
        Dimension slide = getSlideSize();
        return Math.min((float) screen.width / slide.width, (float) screen.height / slide.height);
    }

    /** The slide fitted into the screen, the size of a slide view at zoom 1. */
    public final Dimension getScaledSize() {
        Dimension slide = getSlideSize();
        float scale = getScale();
        return new Dimension(Math.round(slide.width * scale), Math.round(slide.height * scale));
    }

    /** Size the slide pictures are recorded at. */
    public final Dimension getPageSize() {
        return getScaledSize();
    }

    /** Zoom of a page-size picture against the scaled size. */
    public final float getBaseScale() {
        return 1.0f;
    }

    public final Dimension getThumbnailSize() {
        Dimension slide = getSlideSize();
        return new Dimension(THUMBNAIL_WIDTH, Math.round((float) THUMBNAIL_WIDTH * slide.height / slide.width));
    }

    public final Map getCache() {
        return cache;
    }

    /** A holder recording a picture of the page size under the given name. */
    public final SlidePictureHolder obtainPicture(String name) {
        SlidePictureHolder holder = new SlidePictureHolder(getPageSize());
        holder.loadPicture(name != null ? name : "");
        return holder;
    }

    public final void recyclePicture(SlidePictureHolder holder) {
        if (holder != null) {
            holder.player = null;
        }
    }

    public final void release(SlidePictureHolder holder) {
        recyclePicture(holder);
    }

    public final void recycle(SlidePictureHolder holder) {
        recyclePicture(holder);
    }

    /** A bitmap of the page size, reused from the pool when one is free. */
    public final synchronized Bitmap obtainBitmap() {
        Dimension size = getPageSize();
        for (int i = bitmaps.size() - 1; i >= 0; i--) {
            Bitmap b = (Bitmap) bitmaps.remove(i);
            if (!b.isRecycled() && b.getWidth() == size.width && b.getHeight() == size.height) {
                b.eraseColor(0);
                return b;
            }
            b.recycle();
        }
        return BitmapHelper.createBitmap(size.width, size.height, defaultConfig);
    }

    public final synchronized void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (bitmaps.size() < MAX_BITMAPS) {
            bitmaps.add(bitmap);
        } else {
            bitmap.recycle();
        }
    }

    public final synchronized void clear() {
        cache.clear();
    }

    public final synchronized void releaseMemory() {
        for (int i = 0; i < bitmaps.size(); i++) {
            ((Bitmap) bitmaps.get(i)).recycle();
        }
        bitmaps.clear();
    }

    public final synchronized void release() {
        clear();
        releaseMemory();
    }
}
