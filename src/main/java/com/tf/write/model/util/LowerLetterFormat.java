/*
 * Names LetterFormat's sequence "lower-letter" and changes no output.
 */
package com.tf.write.model.util;

public final class LowerLetterFormat extends LetterFormat {
	@Override
	public final String getName() {
		return "lower-letter";
	}

}
