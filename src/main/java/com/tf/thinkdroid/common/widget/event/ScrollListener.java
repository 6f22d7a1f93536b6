package com.tf.thinkdroid.common.widget.event;

/**
 * Receives scroll position changes and a notice when a scroll edge is reached.
 */
public interface ScrollListener{
	/**
	 * 스크롤 변화를 전달해준다.
	 * */
	public void onScrollChanged(int leftVal, int topVal, int leftLimit, int topLimit);
	
	/**스크롤의 끝도달 했을 경우 전달해준다.
	 * 
	 * 	@param type 도달한 끝의 종류
	 * */
	public void onScrollLimit(int  type);
}
