package com.tf.drawing.filter;

import java.util.Iterator;

/**
 * the array iterator.
 * 
 */
final class MsoArrayIterator implements Iterator {
	/** the array property. */
	private ArrayProperty array;
	
	/**
	 * construct an array iterator.
	 * @param array the array property
	 */
	public MsoArrayIterator(final ArrayProperty array) {
		this.array = array;
	}
	
	/** already scanned size. */
	private int index = 0;

	/**
	 * {@inheritDoc}
	 */
	public final boolean hasNext() {
		// Stops at size(), which is 0 for an empty array.
		return (array != null && index < array.size());
	}

	/**
	 * {@inheritDoc}
	 */
	public final Object next() {
		// No bounds check here; past the end, getElement decides the result, and MsoPointArray
		// returns null.
		return array.getElement(index++);
	}

	/**
	 * Not supported; does nothing.
	 */
	public final void remove() {
	}
}
