package com.tf.thinkdroid.drive.data;

/**
 * A plain list item.
 */
public final class SimpleListItem extends ListItem {

}
