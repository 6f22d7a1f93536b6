package com.tf.show.doc.anim;

import java.io.Serializable;

/**
 * A time of the timing markup in milliseconds ("500"), or indefinite. Repeat counts use the same
 * type in thousandths ("2000" is twice).
 */
public final class AnimTime implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final AnimTime INDEFINITE = new AnimTime(-1L);

	private final long value;

	public AnimTime(long value) {
		this.value = value;
	}

	/** "indefinite" or a whole number. */
	public static AnimTime parse(String text) {
		if (text == null) {
			return null;
		}
		if ("indefinite".equals(text)) {
			return INDEFINITE;
		}
		return new AnimTime(Long.parseLong(text.trim()));
	}

	public long value() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AnimTime && ((AnimTime) o).value == value;
	}

	@Override
	public int hashCode() {
		return (int) value;
	}

	@Override
	public String toString() {
		return this == INDEFINITE ? "indefinite" : Long.toString(value);
	}
}
