/*
 * Names AlphabeticUpperFormat's output "upper-letter" and keeps it unchanged.
 */
package com.tf.write.model.util;

public final class UpperLetterFormat extends AlphabeticUpperFormat {
	@Override
	public final String getName() {
		return "upper-letter";
	}

}
