package com.tf.common.util.algo;

import java.util.HashMap;
import java.util.Map;

/**
 * Assigns ids to objects and finds the id of an equal object.
 */
public class IdTable {
	private final Map<Object, Integer> ids = new HashMap<Object, Integer>();
	private int next;

	/** The id of an object equal to o, or -1. */
	public int find(Object o) {
		Integer id = ids.get(o);
		return id == null ? -1 : id.intValue();
	}

	/** An id not handed out or put before. */
	public int nextId() {
		return next++;
	}

	public void put(int id, Object o) {
		ids.put(o, Integer.valueOf(id));
		if (id >= next) {
			next = id + 1;
		}
	}
}
