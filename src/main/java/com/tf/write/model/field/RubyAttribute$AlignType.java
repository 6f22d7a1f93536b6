package com.tf.write.model.field;

/**
 * Lists the ways ruby text can be aligned, as stored in RubyAttribute.alignType.
 */
public enum RubyAttribute$AlignType{
	center,
	left,
	right,
	distribute_0_1_0,
	distribute_1_2_1,
	vertical
}
