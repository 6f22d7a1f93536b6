/*
 * Reuses CircledNumbering's output under the name decimal-enclosed-circle-chinese.
 */
package com.tf.write.model.util;

public final class EnclosedCircleChineseNumber extends CircledNumbering {

	@Override
	public final String getName() {
		return "decimal-enclosed-circle-chinese";
	}
}
