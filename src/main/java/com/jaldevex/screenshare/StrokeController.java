package com.jaldevex.screenshare;

/**
 * Receives the stroke events from SharedView's touch handling.
 */
@SuppressWarnings("unused")
public interface StrokeController {
	
	public Stroke beginStroke(SharedPage page, int x, int y);

	/**
	 * Called after the stroke has already been removed from the page.
	 */
	public void eraseStroke(SharedPage page, Stroke p);
	
	public void onTouchDown();
	/**
	 * 
	 * @param page the page holding the stroke
	 * @param p A stroke object, which draws itself in the page.
	 */
	public void commitStroke(SharedPage page, Stroke p);
	public void onTouchUp();
	
	
	/**
	 * Called when the page cache is empty. SharedPage ignores the result.
	 */
	public boolean acceptPage(SharedPage sharedPage);
}
