/*
 * HashMap from annotation ids to Annotation2 objects whose put and remove route through typed
 * helpers, so a non-String key or non-Annotation2 value makes put throw ClassCastException.
 */
package com.tf.write.model.annotation;

import java.util.HashMap;

class AnnotationList$AnnotationMap extends HashMap {

    private boolean refreshSerialNumbers = false;

    public AnnotationList$AnnotationMap(int initialCapacity) {
        // Delegates with capacity 0 and refreshSerialNumbers false.
        this(0, false);
    }

    @SuppressWarnings("rawtypes")
	public AnnotationList$AnnotationMap(int initialCapacity, boolean refreshSerialNumbers) {
        super(initialCapacity);
        this.refreshSerialNumbers = refreshSerialNumbers;
    }

    public final Annotation2 removeEntry(Object key) {
        Annotation2 removed = (Annotation2) super.remove(key);
        return removed;
    }

    public final Annotation2 putEntry(String key, Annotation2 value) {
        // Calls super.put, not put, because put is overridden to call this method.
        Annotation2 added = (Annotation2) super.put(key, value);
        return added;
    }

	@Override
	public Object put(Object arg0, Object arg1) {
    	return this.putEntry((String)arg0, (Annotation2)arg1);
	}

	@Override
	public Object remove(Object arg0) {
    	return this.removeEntry(arg0);
	}
}
