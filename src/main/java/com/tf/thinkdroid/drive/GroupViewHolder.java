/*
 * Caches the views of one top-level side menu row, so a recycled row is refilled without repeating
 * the findViewById lookups.
 */
package com.tf.thinkdroid.drive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
    public View divider;
    public ImageView expandIcon;
    public ImageView icon;
    public TextView title;

    private GroupViewHolder() {
    }

    GroupViewHolder(byte unused) {
        this();
    }

}
