/*
 * Names ZodiacBranchFormat "ideograph-zodiac" and keeps its output.
 */
package com.tf.write.model.util;

public final class ZodiacIdeographFormat extends ZodiacBranchFormat {
	@Override
	public final String getName() {
		return "ideograph-zodiac";
	}

}
