package com.tf.thinkdroid.common.tester.performance;

import com.tf.base.DebugLog;

/**
 * Measures and logs performance indicator values.<p>
 * Measuring is active only in debug mode.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PerformanceTimer {

    private PerformanceTimer() {
        this.recorder = new TimingRecord(this);
        this.logger = new TagLogger(this, "TFPerformanceTest");
    }

    public static PerformanceTimer getInstance() {

        // Creates the singleton on first use.
        if (instance == null) {
            synchronized (PerformanceTimer.class) {
                if (instance == null) {
                    instance = new PerformanceTimer();
                }
            }
        }

        // Every getInstance call ends a running measurement via stopIfRunning, which does not log
        // [EXIT].
        if(instance.running)
            instance.stopIfRunning();

        return instance;
    }

    private void stopIfRunning() {
        if (running) {
            synchronized (lock) {
                recorder.finish();
                running = false;
            }
        }
    }

    /**
     * Starts to measure timestamp.<br>
     * If the timer is already running to measure another, stops it first.<br>
     * Use this on the top method to measure by putting it.
     * @param tag  (String)  to set the tag into the measurement log
     */
    public final void start(String tag) {

        // Measuring runs only in debug mode, so running stays false otherwise, and stop and lap do
        // nothing.
        if(DebugLog.isDebugEnabled()) {

            synchronized (lock) {
                if(instance.running)
                    instance.stopIfRunning();

                recorder.startTime = System.currentTimeMillis();
                // resumeOffset -1 means there is no offset. Otherwise startTime is moved back by
                // it and the offset is cleared. Example: offset 500 at time 10000 gives startTime
                // 9500, and a lap at 10200 reports 700ms.
                if (recorder.resumeOffset != -1) {
                    recorder.startTime -= recorder.resumeOffset;
                    recorder.resumeOffset = -1;
                }

                running = true;

                logger.log("[START] " + tag);
            }
        }
    }

    /**
     * Stops to measure timestamp since start() method was called. And writes the measurement log.<br>
     * Put this to the bottom of the method to measure.
     */
    public final void stop() {

        if (running) {
            synchronized (lock) {
                recorder.finish();
                logger.log("[EXIT]");

                running = false;
            }
        }
    }

    /**
     * Writes a measurement log for the current time.
     * @param tag  (String)  to set the tag into the measurement log
     */
    public final void lap(String tag) {

        if (DebugLog.isDebugEnabled() && running) {
            synchronized (lock) {
                // Elapsed milliseconds since startTime, including any resume offset. Every lap is
                // also kept in recorder.laps.
                long elapsed = System.currentTimeMillis() - recorder.startTime;
                recorder.laps.add(Long.valueOf(elapsed));
                logger.log("[Time elapsed]" + tag + ":" + elapsed + "ms");
            }
        }
    }

    private static PerformanceTimer instance = null;
    private TimingRecord recorder = null;
    private LogSink logger = null;
    private Object lock = new Object();
    private boolean running = false;
}
