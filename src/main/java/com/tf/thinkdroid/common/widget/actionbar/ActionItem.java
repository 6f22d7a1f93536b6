/*
 * Keeps one item's properties in a name-to-value map, seeded with its id and type when built;
 * other properties are added or replaced by name, and integer reads fall back to 0 when a property
 * is absent.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import java.util.HashMap;
import java.util.Set;

/**
 * An ActionItem holds the named properties of one registered item.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ActionItem implements ItemProperties {

	
	protected HashMap properties = new HashMap();
	
	public ActionItem(final int menuId, final int itemType) {
		this.properties.put("id", new Integer(menuId));
		this.properties.put("type", new Integer(itemType));
	}
	
	@Override
	public final Object getProperty(final String name) {
		return properties.get(name);
	}
	
	@Override
	public final Set getPropertyNames() {
		return properties.keySet();
	}
	
	@Override
	public final void setProperty(final String name, final Object value) {
		this.properties.put(name, value);
	}
	
	@Override
	public final int getIntProperty(final String name) {
		Integer property = (Integer) properties.get(name);
		// A missing property reads as 0. A value that is not an Integer makes the cast throw
		// ClassCastException.
		return ((property == null)? 0 :property.intValue());	
	}
}
