/*
 * Per-item state setters keyed by item id: enabled flag, visibility value, and selection given
 * either as a boolean or as an arbitrary object.
 */
package com.tf.thinkdroid.common.widget;

public interface ItemStateController {

	public abstract void setEnabled(int itemId, boolean enabled);

	public abstract void setItemVisibility(int itemId, int visibility);

	public abstract void setSelected(int itemId, Object value);

	public abstract void setSelected(int itemId, boolean selected);
}
