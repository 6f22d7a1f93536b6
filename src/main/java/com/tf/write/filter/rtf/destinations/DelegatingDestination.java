/*
 * Passes control words, with or without a parameter, to a SectionDestination2 and returns its
 * answer; every other event keeps the inherited AbstractDestination behaviour.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;

public final class DelegatingDestination extends AbstractDestination {
	private SectionDestination2 delegate = null;
	
	public DelegatingDestination(RTFReader reader, SectionDestination2 d) {
		super(reader);
		// The delegate is not checked here; a null one fails at the first control word.
		delegate = d;
	}

	@Override
	public final boolean handleControl(ControlToken tok) {
		return delegate.handleControl(tok);
	}

	@Override
	public final boolean handleControlValue(ControlToken tok, int param) {
		return delegate.handleControlValue(tok, param);
	}
}
