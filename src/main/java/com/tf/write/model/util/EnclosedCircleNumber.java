/*
 * CircleNumber's 1-to-20 character output under the name decimal-enclosed-circle.
 */
package com.tf.write.model.util;

public final class EnclosedCircleNumber extends CircleNumber {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getName() {
		return "decimal-enclosed-circle";
	}
	
}
