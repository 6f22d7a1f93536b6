/*
 * Forwards media-unmount broadcasts to a TFActivity. It holds the activity weakly, so a registered
 * receiver does not keep a finished activity alive.
 */
package com.tf.thinkdroid.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class MediaUnmountReceiver extends BroadcastReceiver {
	private Reference activityRef;

	MediaUnmountReceiver(TFActivity activity) {
		activityRef = new WeakReference(activity);
	}

	static IntentFilter createMediaFilter() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_UNMOUNTED);

		// Media broadcasts carry a file: data URI, so the filter only matches with this scheme
		// added.
		filter.addDataScheme("file"); //$NON-NLS-1$

		return filter;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		TFActivity activity = (TFActivity) activityRef.get();

		// The activity may already have been collected; the broadcast is then ignored.
		if (activity != null) {
			String action = intent.getAction();
			activity.onMediaUnmounted(action);
		}
	}
}
