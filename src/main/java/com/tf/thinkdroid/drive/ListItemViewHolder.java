/*
 * Holds a list row's container, icon, title and subtitle views; the byte constructor only
 * delegates to the private one.
 */
package com.tf.thinkdroid.drive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ListItemViewHolder {
    public View container;
    public ImageView icon;
    public TextView subtitle;
    public TextView title;

    private ListItemViewHolder() {
    }

    ListItemViewHolder(byte b) {
        this();
    }
}
