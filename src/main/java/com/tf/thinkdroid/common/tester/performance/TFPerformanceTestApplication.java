/*
 * Application subclass that, in debug mode only, adds logging around the app's lifecycle. It
 * chains an uncaught-exception handler that logs the crash and then passes it to the handler
 * installed earlier. On API 14 and above it also logs each activity start and stop. An [ENTER]
 * line is logged once setup is done.
 */
package com.tf.thinkdroid.common.tester.performance;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.app.TFApplication;

import java.lang.Thread.UncaughtExceptionHandler;

public class TFPerformanceTestApplication extends TFApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        if(DebugLog.isDebugEnabled()) {
            // The previous default handler must be read before the replacement is installed, so
            // that crashes can still be handed on after logging.
            originalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            
            // set default actions when an exception was thrown.
            defaultExceptionHandler2 = new UncaughtExceptionHandler() {
                @Override
                public final void uncaughtException(Thread thread, Throwable ex) {
                    Log.e(LOG_TAG, "[Exception]", ex);
                    Log.e(LOG_TAG, "[EXIT] application is unexpectedly terminated.");
                    // Passing the crash on leaves termination to the previously installed handler.
                    originalExceptionHandler.uncaughtException(thread, ex);
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler2);

            // ActivityLifecycleCallbacks can be used from API level 14.
            if(Build.VERSION.SDK_INT > 13) {
                // Only start and stop produce log lines; the other five callbacks are empty.
                registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {}

                    @Override
                    public void onActivityDestroyed(Activity activity) {}

                    @Override
                    public void onActivityPaused(Activity activity) {}

                    @Override
                    public void onActivityResumed(Activity activity) {}

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

                    @Override
                    public void onActivityStarted(Activity activity) {
                        Log.d(LOG_TAG, "Activity " + activity.getClass().getName() + " is started");
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        Log.d(LOG_TAG, "Activity " + activity.getClass().getName() + " is stopped");
                    }
                    
                });
            }
            Log.d(LOG_TAG, "[ENTER] application is initialized.");
        }
    }
    
    /**
     * Same tag as the logger created by PerformanceTimer, so both log streams can be filtered
     * together.
     */
    private static final String LOG_TAG = "TFPerformanceTest";
    private UncaughtExceptionHandler defaultExceptionHandler2 = null;
    UncaughtExceptionHandler originalExceptionHandler = null;
    
}
