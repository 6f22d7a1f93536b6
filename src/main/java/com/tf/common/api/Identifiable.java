/*
 * Contract for objects that expose an integer id and a name.
 */
package com.tf.common.api;

public interface Identifiable {

	int getId();
	
    String getName();
}
