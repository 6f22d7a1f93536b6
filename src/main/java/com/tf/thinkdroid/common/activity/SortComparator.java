package com.tf.thinkdroid.common.activity;

import java.util.Comparator;

/**
 * Orders folder picker rows: the "up" row first, then folders by name, case ignored.
 */
final class SortComparator implements Comparator {
    public int compare(Object a, Object b) {
        FolderItem x = (FolderItem) a;
        FolderItem y = (FolderItem) b;
        boolean xUp = x instanceof ParentFolderItem;
        boolean yUp = y instanceof ParentFolderItem;
        if (xUp != yUp) {
            return xUp ? -1 : 1;
        }
        return x.entry.getName().compareToIgnoreCase(y.entry.getName());
    }
}
