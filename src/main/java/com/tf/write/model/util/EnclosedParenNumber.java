/*
 * Reuses ParenthesizedNumbering's output under the name decimal-enclosed-paren.
 */
package com.tf.write.model.util;

public final class EnclosedParenNumber extends ParenthesizedNumbering {

	@Override
	public final String getName() {
		return "decimal-enclosed-paren";
	}
}
