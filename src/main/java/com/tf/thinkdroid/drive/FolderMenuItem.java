/*
 * Side menu entry type for folders, adding no fields of its own.
 */
package com.tf.thinkdroid.drive;

public final class FolderMenuItem extends MenuItem2 {

    public FolderMenuItem(SideMenuFragment fragment) {
        super(fragment);
    }

}
