/*
 * Names ParenthesizedIdeographNumbering "ideograph-enclosed-circle" and keeps its output
 * unchanged.
 */
package com.tf.write.model.util;

public final class EnclosedIdeographCircleFormat extends ParenthesizedIdeographNumbering {
	@Override
	public final String getName() {
		return "ideograph-enclosed-circle";
	}

}
