package com.tf.thinkdroid.common.tester.performance;

import java.util.ArrayList;
import java.util.List;

/**
 * The running measurement: its start time, an offset to resume from (-1 for none) and its laps.
 */
final class TimingRecord {
    final PerformanceTimer timer;
    long startTime;
    long resumeOffset = -1;
    final List laps = new ArrayList();

    TimingRecord(PerformanceTimer timer) {
        this.timer = timer;
    }

    /** Ends the measurement: its laps are dropped and the start time cleared. */
    void finish() {
        laps.clear();
        startTime = 0;
    }
}
