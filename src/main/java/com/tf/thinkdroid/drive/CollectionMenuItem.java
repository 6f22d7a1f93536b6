/*
 * Side menu entry for a collection, carrying its record and an item count that starts at -1.
 */
package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.data.CollectionRecord;

public final class CollectionMenuItem extends MenuItem2 {
    public CollectionRecord collection;
    public int itemCount = -1;

    public CollectionMenuItem(SideMenuFragment fragment) {
        super(fragment);
    }
}
