package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.data.CheckableListItem;

/**
 * Placeholder item kept at the end of the list.
 */
public final class LoadingFooterItem extends CheckableListItem {
    /**
     * Final class with a protected constructor, so only same-package code can create it.
     */
    protected LoadingFooterItem () {}
}
