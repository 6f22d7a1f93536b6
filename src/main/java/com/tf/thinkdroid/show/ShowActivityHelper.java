package com.tf.thinkdroid.show;

/**
 * Per-activity helper of the show screens, made on first use by ShowActivity.getActivityHelper.
 */
public final class ShowActivityHelper {
    final ShowActivity activity;

    ShowActivityHelper(ShowActivity activity) {
        this.activity = activity;
    }
}
