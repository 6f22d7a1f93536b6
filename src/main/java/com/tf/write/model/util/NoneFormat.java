/*
 * A format with the name "none" and a description key, and no format method.
 */
package com.tf.write.model.util;

public final class NoneFormat extends FormatBase {
	@Override
	public final String getName() {
		return "none";
	}
	
	@Override
	public final String getDescription() {
		return "IDMS_CT_FORMAT_NONE";
	}
}
