/*
 * Stores the toolkit resolution as a write-once value that must be written before it is read. A
 * write of zero or less leaves it unset.
 */
package com.tf.thinkdroid.common.util;

import com.tf.common.awt.AwtToolkit;

public final class ResolutionConfig extends AwtToolkit {
	
	private int resolution;

	@Override
	protected final int readValue() {
		if(this.resolution <= 0){
			throw new IllegalStateException("resolution is not set");
		}
		
		return this.resolution;
	}

	@Override
	protected final void writeValue(int value) {
		if(this.resolution > 0){
			throw new IllegalStateException("resolution can be set only once");
		}
		this.resolution = value;
	}

}
