/*
 * Declares a single update method with no arguments and no result.
 */
package com.tf.thinkdroid.show.animation;

public interface Updatable {

	 void update();
	
}
