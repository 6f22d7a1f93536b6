/*
 * Handles one control word in its group: 820 opens a nested PgpTblFlagDestination, and every other
 * control word is reported as not handled.
 */
package com.tf.write.filter.rtf.destinations.pgptbl;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public final class PgpTblDestination extends AbstractDestination {

	public PgpTblDestination(RTFReader reader) {
		super(reader);
	}

	@Override
	public final boolean handleControl(ControlToken token) {
		boolean handled = true;
		switch (token.getId()) {
		case 820:
			reader.pushDestination(new PgpTblFlagDestination(reader));
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
