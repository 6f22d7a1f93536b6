package com.tf.write.filter.xmlmodel;

/**
 * Callback type for anything that accepts a single boolean option.
 */
public interface OptionSetter {

	public abstract void setOption(boolean flag);
}
