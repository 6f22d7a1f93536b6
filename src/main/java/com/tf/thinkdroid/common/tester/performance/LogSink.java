package com.tf.thinkdroid.common.tester.performance;

/**
 * Where the performance timer writes its lines.
 */
interface LogSink {
    void log(String message);
}
