/*
 * Mutable holder of a ruby annotation's text, alignment, size and offset.
 */
package com.tf.write.model.field;

public final class RubyAttribute {
	public String text;
	public RubyAttribute$AlignType alignType;
	public int size;
	public int offset;
}
