package com.tf.show.doc;

import java.util.HashMap;

/**
 * Holds custom shows by id.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CustomShowRegistry {

	/**
	 * Keys must be Integer: getCustomShow boxes its int argument, so an entry stored under a Long
	 * key is never found.
	 */
	public HashMap customShows = new HashMap();

	// properties ---------------------------------------------------------------------------------

	/**
	 * Gets the custom show with the specified id.
	 * @param id		the id
	 * @return			the custom show or null
	 */
	public final CustomShowEntry getCustomShow(int id) { return (CustomShowEntry) this.customShows.get(id); }
	
}
