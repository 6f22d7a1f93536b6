package com.tf.thinkdroid.write.widget;

import com.tf.thinkdroid.write.WriteActivity;

/**
 * The viewer's action-bar widget holder, bound to the activity whose action menu it shows.
 */
public final class WriteWidget {

    private final WriteActivity activity;

    public WriteWidget(WriteActivity activity) {
        this.activity = activity;
    }
}
