/*
 * Callback pair that receives a text value and a hint value as CharSequence arguments.
 */
package com.tf.thinkdroid.common.widget;

public interface TextCallback {
	void onSetText(CharSequence text);
	
	void onSetHint(CharSequence hint);
}
