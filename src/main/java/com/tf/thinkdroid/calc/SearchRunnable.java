package com.tf.thinkdroid.calc;

/** Performs a search operation on a non-UI thread. */
final class SearchRunnable implements Runnable {

	private final FinderController owner;

	SearchRunnable(FinderController owner) {
		this.owner = owner;
	}
	
	@Override public final void run() {
		// The first search starts from the visible top-left cell. Later ones continue from the
		// current cell.
		owner.onSearchDone(owner.firstPass ? owner.searchText(owner.keyword) : owner.searchFromBook(owner.keyword));
	}
}
