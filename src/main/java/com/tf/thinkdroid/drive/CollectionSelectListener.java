/*
 * Callback for reporting which CollectionRecord was picked.
 */
package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.data.CollectionRecord;

public interface CollectionSelectListener {
    void onCollectionSelected(CollectionRecord collection);
}
