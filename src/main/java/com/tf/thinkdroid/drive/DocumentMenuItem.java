/*
 * Side menu entry type for documents, adding nothing to its base item.
 */
package com.tf.thinkdroid.drive;

public final class DocumentMenuItem extends MenuItem2 {

    public DocumentMenuItem(SideMenuFragment fragment) {
        super(fragment);
    }
}
