package com.tf.thinkdroid.drive.sync;

import java.util.ArrayList;

/**
 * Holds the results of a sync process
 */
public final class SyncReport {

	/* Qualitative results */
	protected int total = 0;
	/**
	 * The engine keeps total equal to succeeded plus failed, one step per result added.
	 */
	protected int succeeded = 0;
	protected int failed = 0;
	/* Detailed results */
	protected ArrayList results = new ArrayList();
	/* Cancellation */
	public boolean cancelled;
	/* Error handling */
	public SyncException exception;

	/**
	 * @return the total number of items
	 */
	public final int getTotal() {
		return total;
	}

	/**
	 * Merge this report with another
	 */
	public final void merge(SyncReport another) {
		this.total += another.total;
		this.succeeded += another.succeeded;
		this.failed += another.failed;
		this.results.addAll(another.results);
	}

	/**
	 * @return the succeeded
	 */
	public final int getSucceeded() {
		return succeeded;
	}

	/**
	 * @return the failed
	 */
	public final int getFailed() {
		return failed;
	}

	/**
	 * @return the result
	 */
	public final ArrayList getResults() {
		// This is the live list, not a copy; merge and callers add to the same object.
		return this.results;
	}

}
