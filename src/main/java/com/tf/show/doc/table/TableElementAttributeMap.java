package com.tf.show.doc.table;

import java.util.HashMap;

class TableElementAttributeMap extends HashMap {

	
	private static final long serialVersionUID = 3038808525785478779L;


	/**
	 * Returns null both for an absent key and for a key mapped to null.
	 */
	Object getAttribute(String key){

		return containsKey(key) ? get(key) : null;
	}


	/**
	 * Set the attribute to the map.
	 * If this map previously contained a mapping for the key,
	 * remove (delete) the mapped value before set the key-value pair.
	 * @param key
	 * @param obj
	 */
	void setAttribute(String key, Object obj){
		
		if(containsKey(key)){
			remove(key);
		}
		put(key, obj);
	}
}
