/*
 * Called by SharedPage after a stroke is removed from the page.
 */
package com.jaldevex.screenshare;

public interface ScreenCallback {
	public void onChanged();
}
