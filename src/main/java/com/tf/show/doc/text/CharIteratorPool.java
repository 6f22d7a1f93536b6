package com.tf.show.doc.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Pool for TextCharIterator.
 */
public final class CharIteratorPool {

	static private CharIteratorPool instance = new CharIteratorPool();
	private List pool = new ArrayList(1);

	/**
	 * Obtains character iterator.
	 * @return character iterator
	 */
	static public TextCharIterator obtain() {
		return instance.acquire();
	}

	/**
	 * Recycles character iterator in pool.
	 * @param ci - character iterator
	 */
	static public void recycle(TextCharIterator ci) {
		CharIteratorPool p = instance;
		// Only iterators created by this pool are kept. Other TextCharIterator instances are
		// dropped.
		if (ci instanceof PooledCharIterator) {
			synchronized(p) {
				// Clear the buffer reference and length so a pooled iterator holds no text and
				// reads as empty until refilled.
				ci.text = null;
				ci.length = 0;
				p.pool.add(ci);
			}
		}
	}

	/**
	 * Obtains character iterator.
	 * @return character iterator
	 */
	private TextCharIterator acquire() {
		int size;
		synchronized(this) {
			size = pool.size();
			if (size > 0) {
				return (TextCharIterator) pool.remove(size-1);
			}
		}
		// Built outside the lock when the pool is empty. Recycled iterators are reused last in,
		// first out.
		return new PooledCharIterator((byte) 0);
	}
}
