/*
 * Receives an entered name; CreateCollectionDialog passes null on Cancel.
 */
package com.tf.thinkdroid.drive.dialog;

public interface NameListener {
	void onNameEntered(String name);
}
