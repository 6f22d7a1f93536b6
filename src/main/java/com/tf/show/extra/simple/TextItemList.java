/*
 * Keeps text items in insertion order; findById scans them in order and returns the first item
 * with the id, or null.
 */
package com.tf.show.extra.simple;

import java.util.LinkedList;

public final class TextItemList {

    public LinkedList<TextItem> items = new LinkedList<TextItem>();

    public final TextItem findById(int id) {
        for (TextItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public final void addItem(TextItem item) {
        items.add(item);
    }

}
