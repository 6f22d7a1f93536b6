/*
 * Pairs a layout item's positioned range, passed to the superclass, with a public string tag.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.PositionedRange;

/**
 * a labeled layout item
 */
public final class LabeledView extends LayoutItem {
	public String tag;
	
	public LabeledView(PositionedRange range, String tag) {
		super(range);
		this.tag = tag;
	}
}
