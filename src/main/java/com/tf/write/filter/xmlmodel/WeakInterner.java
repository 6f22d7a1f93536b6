/*
 * Returns one shared instance per equal object while letting instances no longer in use be garbage
 * collected.
 */
package com.tf.write.filter.xmlmodel;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class WeakInterner {

	public WeakInterner() {
		cache = Collections.synchronizedMap(new WeakHashMap());
	}

	public final Object intern(Object o) {
		synchronized(cache) {
			WeakReference ref = (WeakReference)cache.get(o);
			Object referent;
			if(ref != null && (referent = ref.get()) != null)
				o = referent;
			else
				cache.put(o, new WeakReference(o));
		}
		return o;
	}

	private Map cache;
}
