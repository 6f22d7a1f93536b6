/*
 * Runs on its own thread. It waits the configured autostart delay in milliseconds, then starts
 * method tracing into a file named after the activity's local class name.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.os.Debug;

import com.tf.base.DebugLog;

final class TraceStarter implements Runnable {
	final Activity activity;
	
	TraceStarter(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// The buffer size comes from the trace.buffer property, with a default of 32,000,000
		// bytes.
		Integer bufferSize = Integer.getInteger("trace.buffer", 32000000);
		try {
			Thread.sleep(DroidDebug.traceAutostartDelay);
		} catch (InterruptedException e) {
			// An interrupt only shortens the wait; tracing still starts.
			e.printStackTrace();
		}
		
		String trcId = activity.getLocalClassName();
		DebugLog.printLine("Start method tracing for [" + trcId + "]");
		Debug.startMethodTracing(trcId, bufferSize);
	}
}
