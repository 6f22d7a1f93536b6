package com.tf.show.util;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeMeasure;

/**
 * Provides partial loading through a registered handler.
 */
public final class PartialLoader {
    /**
     * Static and shared by all callers. Null makes load return false.
     */
    static ParseContext handler;

    public static void setHandler(ParseContext handler) {
        PartialLoader.handler = handler;
    }

    /**
     * Created once at class load. It exists only if debug logging was enabled at that moment.
     */
    private static TimeMeasure measure =
            DebugLog.isDebugEnabled() ? new TimeMeasure("PartialLoader.load()") : null;

    /**
     * Delegates loading to the registered handler.
     * @return the handler's result, or false when no handler is set
     */
    public static synchronized boolean load(int start, int end) {
        // Synchronized, so loads and the shared measure are serialized.
        boolean result = false;
        if (handler != null) {

            if (measure != null) {
                measure.start();
            }

            result = handler.load(start, end);

            if (measure != null) {
                measure.stop();
            }
       }

        return result;
    }
}
