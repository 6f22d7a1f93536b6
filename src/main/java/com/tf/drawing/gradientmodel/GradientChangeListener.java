package com.tf.drawing.gradientmodel;

import java.util.EventListener;

/**
 * A listener notified when a gradient property changes.
 */
public interface GradientChangeListener extends EventListener {

	/**
	 * Called after the property already holds its new value. No details of the change are passed.
	 */
	public void onGradientChanged();

}
