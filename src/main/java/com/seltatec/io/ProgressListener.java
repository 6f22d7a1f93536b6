package com.seltatec.io;

/**
 * Receives progress notifications.
 */
public interface ProgressListener {
	/**
	 * Receives progress as a percentage; the interface itself enforces no range.
	 */
	public void onProgress(int percentage);
}
