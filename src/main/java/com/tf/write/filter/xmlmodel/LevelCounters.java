/*
 * Keeps one running list counter per name and returns the numbers for the next item in that list.
 * resolveLevels stores a copy of the first ListProperties seen for a name and advances it on later
 * calls, searching newest entries first; pendingFirst makes the next matching call return the
 * stored numbers unchanged and then clears itself.
 */
package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.xmlmodel.wordml.ListProperties;

import java.util.Vector;

public final class LevelCounters {
	public Vector items;
	public boolean pendingFirst;

	public LevelCounters() {
		items = null;
		pendingFirst = false;
		items = new Vector();
	}

	public final int[] resolveLevels(ListProperties listProperties, String s) {
		for(int i = items.size() - 1; i >= 0; i--)
			if(s.equals(((CounterEntry)items.get(i)).name))
				if(pendingFirst) {
					pendingFirst = false;
					int result1[] = ((CounterEntry)items.get(i)).counter.getNumbers();
					return result1;
				} else {
					ListProperties counter = ((CounterEntry)items.get(i)).counter;
					if(counter.ilvl == listProperties.ilvl) {
						counter.incrementLevel(listProperties.ilvl);
					} else if(counter.ilvl > listProperties.ilvl) {
						counter.incrementLevel(listProperties.ilvl);
						counter.ilvl = listProperties.ilvl;
						// going back to a shallower level restarts all deeper levels
						for(int level = counter.ilvl + 1; level < 9; level++)
							counter.setNumber(level, 1);
					} else {
						// A deeper incoming level only records the new level and returns the
						// numbers as stored.
						counter.ilvl = listProperties.ilvl;
					}
					int result2[] = counter.getNumbers();
					return result2;
				}

		ListProperties props = new ListProperties(listProperties.ilvl, listProperties.getIlfo(), listProperties.getNumbers());
		items.addElement(new CounterEntry(this, props, s));
		int result3[] = listProperties.getNumbers();
		return result3;
	}
}
