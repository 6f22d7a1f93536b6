/*
 * Lazily created process-wide ModelRegistry, each holding two separate WeakInterner caches;
 * getInstance creates it on first call.
 */
package com.tf.write.filter.xmlmodel;

public final class ModelRegistry {
	private static ModelRegistry instance;
	private WeakInterner weakCache;
	private WeakInterner secondCache;

	public static ModelRegistry getInstance() {
		if(instance == null)
			createInstance();
		return instance;
	}

	private static synchronized void createInstance() {
		instance = new ModelRegistry();
	}

	public ModelRegistry() {
		weakCache = new WeakInterner();
		secondCache = new WeakInterner();
	}
}
