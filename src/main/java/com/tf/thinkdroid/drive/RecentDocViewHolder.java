/*
 * Caches one file row's views for RecentDocAdapter. position is rewritten on every bind, and
 * thumbnail callbacks compare it so a late bitmap lands only in the row it was requested for.
 */
package com.tf.thinkdroid.drive;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class RecentDocViewHolder {
    public View favoriteContainer;
    public CheckBox favoriteCheckBox;
    public ImageView moreButton;
    public int position;
    public ImageView source;
    public TextView description;
    public TextView title;
    public ImageView thumbnail;
    public View thumbnailStartMargin;
    final RecentDocListFragment fragment;

    public RecentDocViewHolder(RecentDocListFragment fragment) {
        this.fragment = fragment;
    }
}
