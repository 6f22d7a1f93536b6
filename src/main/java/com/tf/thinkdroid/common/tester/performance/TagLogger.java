package com.tf.thinkdroid.common.tester.performance;

import android.util.Log;

/**
 * Writes the timer's lines to the Android log under one tag.
 */
final class TagLogger implements LogSink {
    final PerformanceTimer timer;
    private final String tag;

    TagLogger(PerformanceTimer timer, String tag) {
        this.timer = timer;
        this.tag = tag;
    }

    public void log(String message) {
        Log.d(tag, message);
    }
}
