/*
 * Receives a group and marks itself ignored, so that group's contents are skipped.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.RTFReader;

public final class IgnoredDestination extends AbstractDestination {
	public IgnoredDestination(final RTFReader outer) {
		super(outer);
		this.ignored = true;
	}
}
