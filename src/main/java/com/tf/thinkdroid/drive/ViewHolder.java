/*
 * Caches the child views of one card row so CollectionCardAdapter can rebind it without lookups.
 * position records the row it was last bound to, for ThumbnailCallback's check.
 */
package com.tf.thinkdroid.drive;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.thinkdroid.drive.widget.FlowLayout;

final class ViewHolder {
    public TextView description;
    public View divider;
    public CheckBox favorite;
    public FlowLayout colorList;
    public ImageView icon;
    public TextView name;
    public int position;
    public ProgressBar progress;
    public ImageView sourceIcon;
    public ImageView thumbnail;

    private ViewHolder() {
    }

    /**
     * The byte argument is ignored; this constructor only gives package code access to the private
     * one.
     */
    ViewHolder(byte b) {
        this();
    }
}
