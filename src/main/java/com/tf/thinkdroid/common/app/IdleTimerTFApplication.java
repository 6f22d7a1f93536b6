/*
 * Application variant that registers an idle-timer intent source after base startup, which is
 * where the listener list is created.
 */
package com.tf.thinkdroid.common.app;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class IdleTimerTFApplication extends TFApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();

		// register the idle-timer listener
		addListener(new IdleTimerIntentProvider(this));
	}
}
