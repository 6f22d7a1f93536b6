/*
 * Holds one shared registry object that setInstance can replace, plus an untyped entries map on
 * each instance.
 */
package com.tf.common.manager;

import java.util.HashMap;
import java.util.Map;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class ManagerRegistry {
	protected static ManagerRegistry instance;
	
	protected Map entries = new HashMap();
	
	/** 
	 * ManagerRegistry Instance 재정의할 때 사용.
	 */
	public static void setInstance(ManagerRegistry instance) {
        ManagerRegistry.instance = instance;
	}
}
