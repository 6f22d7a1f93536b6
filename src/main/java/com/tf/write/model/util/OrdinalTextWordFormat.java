package com.tf.write.model.util;

/**
 * Names OrdinalTextFormat "ordinal-text" and formats exactly like the parent.
 */
public final class OrdinalTextWordFormat extends OrdinalTextFormat {
	@Override
	public final String getName() {
		return "ordinal-text";
	}

}
