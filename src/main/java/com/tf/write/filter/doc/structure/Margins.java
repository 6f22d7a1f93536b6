/*
 * Groups four optional MarginWidth sides; copy makes a deep copy, copying each non-null side and
 * leaving null sides null.
 */
package com.tf.write.filter.doc.structure;

public final class Margins {
	public MarginWidth left = null;
	public MarginWidth top = null;
	public MarginWidth right = null;
	public MarginWidth bottom = null;

	/**
	 * 객체 복사..
	 */
	public Margins copy() {
		Margins m = new Margins();

		if (this.left != null) {
			m.left = this.left.copy();
		}

		if (this.top != null) {
			m.top = this.top.copy();
		}

		if (this.right != null) {
			m.right = this.right.copy();
		}

		if (this.bottom != null) {
			m.bottom = this.bottom.copy();
		}

		return m;
	}

	/**
	 * Returns the same deep copy as copy, typed as Object.
	 */
	@Override
	public Object clone() {
		return copy();
	}
}
