package com.tf.thinkdroid.drive;

/**
 * 리스트 데이터가 갱신되었을 때 호출되는 callback
 *
 */
public interface OnDataChangedListener {
	/**
	 * 리스트 데이터가 갱신되었을 때 호출되는 callback method
	 */
	void onChanged();
}
