package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.data.CheckableListItem;

/**
 * Header item that separates list items according to the date.
 */
public final class DateHeaderItem extends CheckableListItem {
    public String headerTitle;

    /**
     * Final class with a protected constructor, so only same-package code can create it.
     */
    protected DateHeaderItem() { }
}
