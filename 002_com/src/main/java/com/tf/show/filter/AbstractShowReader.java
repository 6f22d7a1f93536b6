package com.tf.show.filter;

import com.tf.show.filter.event.ReaderListener;
import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.List;

/**
 * @see ShowReader
 */
public abstract class AbstractShowReader implements ShowReader {
	
	/**
	 * Raw list; the same listener can be added twice.
	 */
	protected List listeners = new ArrayList(4);
	protected DocumentSession source;
	
	public AbstractShowReader(DocumentSession source) {
		this.source = source;
	}
	
	/**
	 * @see ShowReader#addListener(ReaderListener)
	 */
	@Override
	public final void addListener(ReaderListener listener) {
		listeners.add(listener);
	}
	/**
	 * @see ShowReader#removeListener(ReaderListener)
	 */
	@Override
	public final void removeListener(ReaderListener listener) {
		// Removes only the first matching registration.
		listeners.remove(listener);
	}

}
