/*
 * Blocks the caller by polling the shared volatile ready flag every 100 ms until another thread
 * sets it, then clears it so each signal releases one wait.
 */
package com.tf.thinkdroid.calc;

import android.util.Log;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ThreadSignal {

	static volatile boolean ready = false;
	
	public static void awaitSignal(Thread t) {
		synchronized(t) {
			while (!ready) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Log.d("Calcdroid", e.getMessage(), e);
					// On interrupt it restores the interrupt status and returns without clearing
					// the flag.
					Thread.currentThread().interrupt();
					return;
				}
			}
			ready = false;			
		}
	}
}
