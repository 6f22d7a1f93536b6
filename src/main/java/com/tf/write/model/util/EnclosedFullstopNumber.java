/*
 * Reuses DigitFullStopNumbering's output under the name decimal-enclosed-fullstop.
 */
package com.tf.write.model.util;

public final class EnclosedFullstopNumber extends DigitFullStopNumbering {

	@Override
	public final String getName() {
		return "decimal-enclosed-fullstop";
	}
}
