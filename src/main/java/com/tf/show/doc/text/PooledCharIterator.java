package com.tf.show.doc.text;

/**
 *  PooledCharIterator.
 */
final class PooledCharIterator extends TextCharIterator {
	/**
	 * This subclass only marks iterators that CharIteratorPool.recycle will take back.
	 */
	private PooledCharIterator() {
		super();
	}

	/**
	 * Package constructor used by the pool; the argument is ignored.
	 */
	PooledCharIterator(byte marker) {
		this();
	}
}
