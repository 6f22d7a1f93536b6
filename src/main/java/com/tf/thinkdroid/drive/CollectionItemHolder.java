/*
 * View holder for one collection row. CollectionListAdapter fills these fields once per inflated
 * row and stores the holder as the row's tag, so the row can be reused.
 */
package com.tf.thinkdroid.drive;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class CollectionItemHolder {

    final CollectionListFragment fragment;

    public CheckBox checkBox;

    public ImageView icon;

    public ImageView colorBox;

    public TextView name;

    public TextView desc;

    public TextView count;

    protected CollectionItemHolder(CollectionListFragment fragment) {
        this.fragment = fragment;
    }
}
