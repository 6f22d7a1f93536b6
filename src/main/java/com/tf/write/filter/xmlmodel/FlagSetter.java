package com.tf.write.filter.xmlmodel;

/**
 * Callback type for anything that accepts a single boolean flag.
 */
public interface FlagSetter {

	public abstract void setFlag(boolean flag);
}
