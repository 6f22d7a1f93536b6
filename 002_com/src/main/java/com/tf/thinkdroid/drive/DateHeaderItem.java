package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.data.CheckableListItem;

/**
 * Header item that separates list items according to the date.
 */
public final class DateHeaderItem extends CheckableListItem {
    public String title3;

    /**
     * Final class with a protected constructor, so only same-package code can create it.
     */
    protected DateHeaderItem() { }
}
