package com.tf.thinkdroid.common.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * A click on a file properties row shows its whole value, a second click folds it back to one line.
 */
final class ItemClickListener implements View.OnClickListener {
    final FilePropertiesAdapter adapter;
    private final ViewHolder holder;
    private boolean expanded;

    ItemClickListener(FilePropertiesAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        expanded = !expanded;
        holder.valueView.setSingleLine(!expanded);
        holder.valueView.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
