/*
 * Base side menu entry holding an icon resource id and a title.
 */
package com.tf.thinkdroid.drive;

public class MenuItem2 {
    final SideMenuFragment fragment;

    public int icon;
    public String title;

    public MenuItem2(SideMenuFragment fragment) {
        this.fragment = fragment;
    }
}
