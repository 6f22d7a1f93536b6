/*
 * Wraps a raw HashMap with String keys that carries arguments to a module. put returns the value
 * the key had before, or null if it had none. HashMap also accepts null keys and null values.
 */
package com.tf.thinkdroid.common.app;

import java.util.HashMap;

/**
 *<p>
 * 	Module에 전달할 인자를 관리하는 hash-map. 
 *</p>
 */ 

public final class PropertyMap {

        private HashMap map;

        public PropertyMap() {
        	map = new HashMap();
        }

        public PropertyMap(int capacity) { 
            map = new HashMap(capacity);
        }

        public final Object get(String key) {
            return map.get(key);
        }

        public final Object put(String key, Object value) {
            return map.put(key, value);
        }

        public final boolean containsKey(String key) {
            return map.containsKey(key);
        }
    }
