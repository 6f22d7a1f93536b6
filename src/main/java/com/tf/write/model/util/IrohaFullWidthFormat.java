/*
 * Gives IrohaFormat the name "iroha-full-width" and formats with the parent's table.
 */
package com.tf.write.model.util;

public final class IrohaFullWidthFormat extends IrohaFormat {
	@Override
	public final String getName() {
		return "iroha-full-width";
	}

}
