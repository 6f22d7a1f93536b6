/*
 * Receives a changed from–to span, a new index, and begin and end signals.
 */
package com.tf.cvcalc.doc.filter;

public interface RangeListener {

	void onRangeChanged(int from, int to);

	void onIndexChanged(int newIndex);

	void onBegin();

	void onEnd();

}
