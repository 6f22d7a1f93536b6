/*
 * Listens for a widget being dismissed and then posts a RefreshRunnable to the activity's UI
 * thread, which updates the zoom controller there instead of inside the dismiss callback.
 */
package com.tf.thinkdroid.show.view;

import com.tf.thinkdroid.show.ShowViewerActivity;
import com.tf.thinkdroid.show.widget.DismissListener;

public final class DeferredRefreshListener implements DismissListener {
	final ShowViewerActivity activity;

	public DeferredRefreshListener(ShowViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		final Runnable runnable = new RefreshRunnable(this);
		activity.postOnUi(runnable);
	}
}
