package com.tf.thinkdroid.common.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one folder picker row.
 */
final class FolderViewHolder {
    ImageView icon;
    TextView title;
    TextView description;
}
