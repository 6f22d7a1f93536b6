/*
 * Keeps a custom show as a non-null name plus its slide ids, copied in order from an array. Two
 * shows are equal when both the name and the id list match.
 */
package com.tf.show.doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Custom show data: a name and the ids of its slides.
 */
public class CustomShow {

	private final String name;
	private final List slideIds;
	
	// constructors and initializers --------------------------------------------------------------
	
	public CustomShow(String name, Integer[] slideIds) {
		if (name == null) throw new IllegalArgumentException("The name of a custom show cannot be null."); //$NON-NLS-1$
		this.name = name;
		// The ids are copied into a new list, so later writes to the caller's array don't reach
		// this show. A null array fails here with NullPointerException; null elements are kept.
		this.slideIds = new ArrayList(slideIds.length);
		Collections.addAll(this.slideIds, slideIds);
	}
	
	// properties ---------------------------------------------------------------------------------
	
	public final String getName() { return this.name; }
	
	// implementations ----------------------------------------------------------------------------
	
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof CustomShow) {
			CustomShow other = (CustomShow) obj;
			// List equality is order-sensitive: ids [1, 2] and [2, 1] make unequal shows.
			equals = this.name.equals(other.name)
					&& this.slideIds.equals(other.slideIds);
		}
		return equals;
	}
	
	/**
	 * Every instance hashes alike, which keeps hashCode consistent with equals whatever the name
	 * or ids.
	 */
	public int hashCode() { return CustomShow.class.hashCode(); }
	
	public String toString() { return "CustomShow(" + this.name + "): " + this.slideIds; } //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
}
