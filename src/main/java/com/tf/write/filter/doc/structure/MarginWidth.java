/*
 * Holds a width and a type code read from a StructReader, and maps the stored code onto another
 * numbering in getType.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.model.struct.StructReader;

public final class MarginWidth {
	public int width;
	private int rawType;

	public MarginWidth() {
	}

	public MarginWidth(final StructReader raf, int pos) {
		rawType = raf.readUnsignedByte(pos++);
		// The 16-bit width starts right after the type byte.
		width = raf.readUnsignedShort(pos++);
	}

	/**
	 * Maps raw codes 0, 1, 2, 3 to 0, 3, 1, 2; any other code falls back to 2 and is reported when
	 * FilterTrace.DEBUG is set.
	 */
	public int getType() {
		switch (rawType) {
		case 0:
			return 0;

		case 1:
			return 3;

		case 2:
			return 1;

		case 3:
			return 2;

		default:
			if (FilterTrace.DEBUG) {
				FilterTrace.checkMessageTrace(false, "margin width type이 이상함...." + rawType,
						true);
			}

			return 2;
		}
	}

	/**
	 * Same layout as the reading constructor, for filling an existing instance.
	 */
	public final void readFrom(StructReader raf, int pos) {
		rawType = raf.readUnsignedByte(pos++);
		width = raf.readUnsignedShort(pos++);
    }

	/**
	 * Carries the private rawType over, so getType on the copy gives the same answer.
	 */
	public MarginWidth copy() {
		MarginWidth m = new MarginWidth();
		m.rawType = rawType;
		m.width = width;
		return m;
	}

	@Override
	public Object clone() {
		return copy();
	}
}
