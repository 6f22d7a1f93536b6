package com.tf.common.util.algo;

import java.util.HashMap;
import java.util.Map;

/**
 * Int to float map; an absent key reads as 0.
 */
public class IntFloatMap {
	private final Map<Integer, Float> map = new HashMap<Integer, Float>();

	public float get(int key) {
		Float v = map.get(Integer.valueOf(key));
		return v == null ? 0f : v.floatValue();
	}

	public void put(int key, float value) {
		map.put(Integer.valueOf(key), Float.valueOf(value));
	}
}
