/*
 * Same English word spelling as CardinalText, registered under the name cardinal-text.
 */
package com.tf.write.model.util;

public final class CardinalTextFormat extends CardinalText {

	@Override
	public final String getName() {
		return "cardinal-text";
	}
}
