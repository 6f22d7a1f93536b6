package com.tf.thinkdroid.drive;

/**
 * SeltaTec Drive 설정 ListView를 갱신하는 메소드
 *
 */
public interface OnCloseListener {
	/**
	 * SeltaTec Drive 설정 ListView를 갱신하는 callback
	 */
	void onClose();
}
