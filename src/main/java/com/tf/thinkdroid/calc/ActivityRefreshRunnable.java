/*
 * Runnable that refreshes the given CalcViewerActivity, its content first and then its state, on
 * whatever thread runs it; it does no thread switching itself.
 */
package com.tf.thinkdroid.calc;

/**
 * Refreshes the <code>Activity</code>.
 * 
 */
final class ActivityRefreshRunnable implements Runnable {

	private final CalcViewerActivity activity;
	
	ActivityRefreshRunnable(CalcViewerActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		activity.refreshContent();    
        activity.refreshState();
	}
}
