package com.tf.thinkdroid.calc.ctrl;

/** Told when a {@link StateController} has recomputed its state. */
public interface StateListener {
	void onStateChanged();
}
