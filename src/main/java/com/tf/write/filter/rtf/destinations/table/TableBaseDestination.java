/*
 * A destination that adds nothing to AbstractDestination beyond binding it to a reader.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class TableBaseDestination extends AbstractDestination {
	public TableBaseDestination(RTFReader reader) {
		super(reader);
	}
}
