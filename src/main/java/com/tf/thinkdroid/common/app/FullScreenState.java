package com.tf.thinkdroid.common.app;

/**
 * Full-screen control exposed by a screen, with toggle and a state query.
 */
public interface FullScreenState {
    /**
     * Turns full-screen mode on or off.
     */
    boolean toggle();
	
    /**
     * Check if the application is on the full-screen mode.
     * @return <b>true</b> if it is full-screen mode, <b>false</b> if it is not.
     */
	public boolean isFullScreen();
}
