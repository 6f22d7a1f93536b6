/*
 * Pairs a running ListProperties counter with the name LevelCounters looks it up by and the
 * LevelCounters that owns it.
 */
package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.xmlmodel.wordml.ListProperties;

public final class CounterEntry {
	final LevelCounters owner;
	public ListProperties counter;
	String name;

	public CounterEntry(LevelCounters ownerRef, ListProperties listProperties, String s) {
		owner = ownerRef;
		counter = listProperties;
		name = s;
	}
}
