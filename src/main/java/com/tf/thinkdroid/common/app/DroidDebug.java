/*
 * Static debug switches read once from Java system properties when the class loads.
 * Boolean.getBoolean is true only when the property's value equals "true", ignoring case. A
 * trace.autostart value of zero or more starts method tracing on a background thread after that
 * many milliseconds, and stops it again on request; a negative value, or no property at all, turns
 * both off.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.os.Debug;

import com.tf.base.DebugLog;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DroidDebug {
	static int traceAutostartDelay = -1;
	public static boolean replay2dEnabled = false;
	public static boolean ioTraceEnabled = false;
	public static boolean keepPrintTmp = false;
	
	static {
		traceAutostartDelay = Integer.getInteger("trace.autostart", -1);
		replay2dEnabled = Boolean.getBoolean("debug.replay2d");
		ioTraceEnabled = Boolean.getBoolean("trace.io");
		DebugLog.verbose = Boolean.getBoolean("trace.smell");
		keepPrintTmp = Boolean.getBoolean("keep.print.tmp");
	}
	
	/**
	 * Blocks the calling thread until a debugger attaches, but only when the wait.debug property
	 * is true.
	 */
	static void waitForDebugger() {
		if (Boolean.getBoolean("wait.debug")) {
			Debug.waitForDebugger();
		}
	}
	
	static void startAutostartTrace(Activity activity) {
		DebugLog.printLine("[DroidDebug.handleAutostartMethodTrace] " + traceAutostartDelay);
		
		// The default of -1 leaves tracing off, so no thread is started.
		if (traceAutostartDelay >= 0) {
			TraceStarter starterTask = new TraceStarter(activity);
			Thread thread = new Thread(starterTask, "Trace auto starter");
			thread.start();
		}
	}
	
	static void stopAutostartTrace() {
		// Checks the same gate as the start, so tracing is stopped only when an autostart was
		// configured.
		if (traceAutostartDelay >= 0) {
			Debug.stopMethodTracing();
			DebugLog.printLine("Method tracing stopped");
		}
	}
}
