/*
 * Base for show readers: it keeps the document session to read and a list of listeners, and lets
 * subclasses report reading steps to those listeners through fireEvent.
 */
package com.tf.show.filter;

import com.tf.show.filter.event.FilterEvent;
import com.tf.show.filter.event.IFilterEventHandler;
import com.tf.show.filter.event.ReaderListener;
import com.tf.show.filter.event.ShowFilterEvent;
import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.List;

/**
 * @see ShowReader
 */
public abstract class AbstractShowReader implements ShowReader {
	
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
		listeners.remove(listener);
	}

	/** Tells the listeners that follow filter events a step of the reading. */
	protected final void fireEvent(FilterEvent event) {
		// Iterates over a copy so a listener may add or remove listeners while being notified;
		// only IFilterEventHandler listeners are called, slide-loaded events going to
		// onFilterProgress and all other types to onFilterEvent.
		for (Object l : new ArrayList(listeners)) {
			if (l instanceof IFilterEventHandler) {
				if (event.type == FilterEvent.SLIDE_LOADED) {
					((IFilterEventHandler) l).onFilterProgress(event);
				} else {
					((IFilterEventHandler) l).onFilterEvent(event);
				}
			}
		}
	}

	/** Fires an event of the type about the document. */
	protected final void fireEvent(int type, com.tf.show.doc.ShowDoc doc, int slideIndex, int slideCount) {
		// The event's source is this reader.
		FilterEvent event = new ShowFilterEvent(this, type);
		event.doc = doc;
		event.slideIndex = slideIndex;
		event.slideCount = slideCount;
		fireEvent(event);
	}

}
