package com.tf.thinkdroid.write.filter;

import com.tf.base.TFLog;

/**
 * Signalling for the encoding picker
 */
final class LoadSignal extends Thread {
    /**
     * One shared static flag, so only one wait can be pending at a time.
     */
    private static volatile boolean signaled = false;
    
    public final static void signal() {
        signaled = true;
    }
    
    public final static void waitForSignal(Thread t) {
        synchronized(t) {
            // Polls every 100 ms; an interrupt is logged and ends the wait.
            while(!signaled) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    TFLog.verbose(TFLog.Category.GENERAL, e.getMessage(), e);
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            // Cleared so the next wait blocks again.
            signaled = false;
        }
    }
}
