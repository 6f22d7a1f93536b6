/*
 * Worker body of a background search. It starts at startPage and, for each page, first requests a
 * progress refresh and then runs findMatches. Each non-empty batch is posted to the UI handler as
 * message 1. The loop stops after the last page, on a null result (unreadable document) or when
 * cancelled. It then clears the manager's thread reference and requests a final refresh.
 */
package com.tf.thinkdroid.pdf.app;

import android.os.Message;

import java.util.Vector;

final class SearchManager$4 extends Thread {
	final SearchManager manager;
	final int startPage;

	SearchManager$4(SearchManager searchmanager, final int startPage) {
		super();
		this.manager = searchmanager;
		this.startPage = startPage;
	}

	@Override
	public final void run() {
		int i = manager.getPageCount();
		manager.searchPage = this.startPage;
		do {
			manager.requestUiUpdate();
			final Vector result = manager.findMatches(
					manager.keyword,
					manager.searchPage);
			if (result == null || manager.cancelled) {
				break;
			}
			if (result.size() > 0) {
				Message message = Message.obtain();
				message.what = 1;
				message.obj = result;
				manager.uiHandler.sendMessage(message);
			}
			manager.searchPage = 1 + manager.searchPage;
		} while (manager.searchPage <= i);
		SearchManager.clearSearchThread(manager, null);
		manager.requestUiUpdate();
	}
}
