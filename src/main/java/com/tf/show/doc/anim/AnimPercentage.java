/*
 * Keeps a percentage as an int of thousandths of a percent: parse reads markup text, percent
 * converts it back, and equals and hashCode use only that int.
 */
package com.tf.show.doc.anim;

import java.io.Serializable;

/** A percentage of the markup in thousandths of a percent ("50000" is 50%). */
public final class AnimPercentage implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int permillicent;

	public AnimPercentage(int permillicent) {
		this.permillicent = permillicent;
	}

	/**
	 * Null stays null; "50%" becomes 50 × 1000 = 50000, while "50000" is taken as it is, so both
	 * texts give equal values; other text throws NumberFormatException.
	 */
	public static AnimPercentage parse(String text) {
		if (text == null) {
			return null;
		}
		text = text.trim();
		if (text.endsWith("%")) {
			return new AnimPercentage((int) Math.round(Double.parseDouble(text.substring(0, text.length() - 1)) * 1000));
		}
		return new AnimPercentage(Integer.parseInt(text));
	}

	public int permillicent() {
		return permillicent;
	}

	/** In percent: 50000 gives 50. */
	public double percent() {
		return permillicent / 1000.0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AnimPercentage && ((AnimPercentage) o).permillicent == permillicent;
	}

	@Override
	public int hashCode() {
		return permillicent;
	}
}
