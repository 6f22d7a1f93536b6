/*
 * A TextFormat2 named Caps whose description is the resource key string itself.
 */
package com.tf.write.model.util;

/**
 * Caps
 */
public final class CapsFormat extends TextFormat2 {

	@Override
	public final String getName() {
		return "Caps";
	}

	@Override
	public final String getDescription() {
		return "IDMS_CT_FORMAT_TITLE_CASE";
	}
}
