/*
 * IdleIntentSource that builds a broadcast for a fixed idle action from the application context.
 * Request code 0 with FLAG_UPDATE_CURRENT means repeated calls yield one shared PendingIntent
 * rather than new ones. The action string returned matches the intent, so receivers can filter on
 * it.
 */
package com.tf.thinkdroid.common.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class IdleTimerIntentProvider implements IdleIntentSource {
	private Context context;
	final IdleTimerTFApplication application;

	public IdleTimerIntentProvider(IdleTimerTFApplication application) {
		this.application = application;
		this.context = application;
	}

	@Override
	public final PendingIntent getIdlePendingIntent() {
		Intent idleIntent = new Intent("com.tf.thinkdroid.idle");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, idleIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	@Override
	public final String getIdleAction() {
		return "com.tf.thinkdroid.idle";
	}
}
