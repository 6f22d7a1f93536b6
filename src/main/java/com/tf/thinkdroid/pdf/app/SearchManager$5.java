/*
 * Smoothly scrolls one result list to the manager's matchIndex, read when the task runs;
 * refreshResults posts it with a delay.
 */
package com.tf.thinkdroid.pdf.app;

import android.widget.ListView;

final class SearchManager$5 implements
		Runnable {
	final SearchManager manager;
	final ListView resultList;

	SearchManager$5(SearchManager searchmanager,
			final ListView resultList) {
		super();
		this.manager = searchmanager;
		this.resultList = resultList;

	}

	@Override
	public final void run() {
		this.resultList
				.smoothScrollToPosition(
						manager.matchIndex);
	}
}
