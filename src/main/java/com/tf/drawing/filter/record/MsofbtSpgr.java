package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MHeader;

/**
 * Group shape record.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtSpgr extends MsofbtAnchor {

	public MsofbtSpgr() {
		super(null);
	}

	public MsofbtSpgr(MHeader h) {
		super(h);
		// The length is forced to 16, whatever the header carried.
		this.setRecLen(16L);
	}

	/**
	 * @return a copy of this record with a cloned header and the same bounds.
	 */
	public Object clone() {
		MsofbtSpgr cloned =  new MsofbtSpgr((MHeader) this.getHeader().clone());

		cloned.x1 = this.x1;
		cloned.x2 = this.x2;
		cloned.y1 = this.y1;
		cloned.y2 = this.y2;

		return cloned;
	}
}
