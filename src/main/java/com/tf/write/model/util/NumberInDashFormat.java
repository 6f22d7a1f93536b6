/*
 * Names DashNumberFormat's output "number-in-dash" and changes nothing else.
 */
package com.tf.write.model.util;

public final class NumberInDashFormat extends DashNumberFormat {
	@Override
	public final String getName() {
		return "number-in-dash";
	}

}
