package com.tf.thinkdroid.drive.task;

import com.tf.thinkdroid.drive.data.Listing;

/**
 * Callbacks of FetchCollectionTask: onLoadStarted before the search, and onListLoaded afterwards with
 * the result, or null on failure.
 */
public interface ListTaskListener {

    public abstract void onListLoaded(Listing list);

    public abstract void onLoadStarted();

}
