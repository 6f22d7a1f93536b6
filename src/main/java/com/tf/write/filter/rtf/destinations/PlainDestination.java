/*
 * Adds nothing to AbstractDestination, so every event gets its inherited handling.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.RTFReader;

public final class PlainDestination
	extends AbstractDestination
{
	public PlainDestination( RTFReader reader ) {
		super( reader );
	}
}
