package com.tf.thinkdroid.common.activity;

import android.widget.TextView;

/**
 * The views of one file properties row.
 */
final class ViewHolder {
    TextView keyView;
    TextView valueView;
}
