package com.tf.thinkdroid.show;

import android.util.Log;

import java.util.Timer;

/**
 * ShowLog handles android logcat messages.
 */
public final class ShowLog {

    /** Whether debug logging is enabled */
    static boolean debugLogging = false;
    
    /** Log Level */
    static int logLevel  = 0;
    
    static boolean traceEnabled = false;

    /** Shared timer */
    static Timer logTimer = new Timer();
    
    /**
     * Print Show information log
     * @param message   log message
     */
    public static void info(String message) {
        Log.i("SlideViewer", message);
    }
    
    /**
     * Print error log
     * @param message   log message
     * @param throwable
     */
    public static void error(String message, Throwable throwable) {
        Log.e("SlideViewer", message, throwable);
    }
   
    /**
     * Print debug log
     * @param message   log message
     */
    public static void debug(String message) {
        Log.d("SlideViewer", message);
    }
    
    /**
     * Copied once when the class is initialised, so setting debugLogging later does not turn
     * timing on.
     */
    private static boolean timingEnabled = debugLogging;
    private static long lastTimeMillis = 0L;
    private static long startTimeMillis = 0L;
    
    public static void timing(String message) {
        if (timingEnabled) {
            long timeMillis = System.currentTimeMillis();
            // The first figure is measured from startTimeMillis, the second from the previous
            // timing call.
            System.err.println(" [TRACE] "+(timeMillis - startTimeMillis)+" [currentJobTime] "+(timeMillis - lastTimeMillis)+" :: "+message);
            lastTimeMillis = timeMillis;
        }
    }
    
    public static void trace(String message) {
        if (debugLogging) {
            // Written to standard error, not logcat, and only while debugLogging is set.
            System.err.println("[TRACE]"+message);
        }
    }
}
