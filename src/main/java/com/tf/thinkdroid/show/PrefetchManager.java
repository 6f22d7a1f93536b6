package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.view.SlideViewManager;

/**
 * Prefetches the pictures of the slides after the current one once the first pictures are drawn.
 * One instance per open document, made by BitmapPool.flush.
 */
public final class PrefetchManager {

    private static PrefetchManager instance;

    private final ShowActivity activity;
    /** Position up to which slides were already requested. */
    private int prefetchedUpTo = -1;

    PrefetchManager(ShowActivity activity) {
        this.activity = activity;
        instance = this;
    }

    public static PrefetchManager getInstance() {
        return instance;
    }

    /**
     * Requests the pictures of the next slides ahead of the current one, as many as the pool
     * preloads, skipping those already requested.
     */
    public final synchronized void start() {
        SlideViewManager manager = activity.getSurfaceManager();
        SlideNavigator navigator = activity.getSlideState();
        BitmapPool pool = activity.getSlideShowConfig();
        if (manager == null || navigator == null || pool == null) {
            return;
        }
        int current = Math.max(0, navigator.slideIndex);
        int from = Math.max(current, prefetchedUpTo);
        int count = current + pool.preloadCount - from;
        if (count > 0) {
            manager.preloadNeighbors(from, true, count);
            prefetchedUpTo = from + count;
        }
    }

    /** Forgets what was prefetched, after memory was released. */
    public final synchronized void clear() {
        prefetchedUpTo = -1;
    }
}
