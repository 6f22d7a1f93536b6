/*
 * Caches the icon, title and description views of one local file row. The adapter stores it as the
 * row's tag so that recycled rows skip view lookups.
 */
package com.tf.thinkdroid.drive;

import android.widget.ImageView;
import android.widget.TextView;

final class LocalFileViewHolder {
    ImageView icon;
    TextView title;
    TextView desc;

    final LocalDocListFragment fragment;

    private LocalFileViewHolder(LocalDocListFragment fragment) {
        this.fragment = fragment;
    }

    LocalFileViewHolder(LocalDocListFragment fragment, byte marker) {
        this(fragment);
    }
}
