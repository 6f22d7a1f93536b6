/*
 * Holds the optional borders of a table cell and writes them as w:tcBorders: the four edges kept
 * by PageBorderSet, plus inside horizontal, inside vertical and the two diagonals. Each extra
 * border is created lazily by its get method. The get method sets a bit in the inherited flags
 * (0x10 tr2bl, 0x20 tl2br, 0x40 insideH, 0x80 insideV), so later calls return the same object. The
 * peek methods return the field without creating anything. setAll, write and clone act only on
 * borders that already exist.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;

public final class TableBorders2 extends PageBorderSet implements Cloneable {
	protected Border tr2blBorder = null;
	protected Border tl2brBorder = null;
	protected Border insideHBorder = null;
	protected Border insideVBorder = null;

	/**
	 * Shared instance built once in the static block: initAll creates every border, then setAll
	 * gives each one the value 66535.
	 */
	static public TableBorders2 DEFAULT;

	static {
		DEFAULT = new TableBorders2();
		DEFAULT.initAll();
		DEFAULT.setAll(66535);
	}

	/**
	 * set all borders associated with this set of borders.
	 */
	@Override
	public final void setAll(int value) {
		if (super.top != null)
			top.setValue(value);
		if (super.bottom != null)
			bottom.setValue(value);
		if (super.right != null)
			right.setValue(value);
		if (super.left != null)
			left.setValue(value);
		if (insideHBorder != null)
			insideHBorder.setValue(value);
		if (insideVBorder != null)
			insideVBorder.setValue(value);
		if (tr2blBorder != null)
			tr2blBorder.setValue(value);
		if (tl2brBorder != null)
			tl2brBorder.setValue(value);
	}

	@Override
	public final void write(DocumentContext context, TagTrackingSerializer serializer) {
		// Edges come first through the superclass, then insideH, insideV, tl2br and tr2bl in that
		// order; an extra border that is null writes nothing.
		serializer.beginTag("w:tcBorders");

		super.write(context, serializer);

		if (insideHBorder != null)
			insideHBorder.write(context, serializer);

		if (insideVBorder != null)
			insideVBorder.write(context, serializer);

		if (tl2brBorder != null)
			tl2brBorder.write(context, serializer);

		if (tr2blBorder != null)
			tr2blBorder.write(context, serializer);

		// end <w:tcBorders>
        serializer.closeLastTag();
	}

	@Override
	public final Object clone() {

		TableBorders2 ret = new TableBorders2();

		if (super.top != null) {
			ret.top = (Border) top.clone();
			super.flags |= 1;
		}
		if (super.right != null) {
			ret.right = (Border) right.clone();
			super.flags |= 4;
		}
		if (super.bottom != null) {
			ret.bottom = (Border) bottom.clone();
			super.flags |= 2;
		}
		if (super.left != null) {
			ret.left = (Border) left.clone();
			super.flags |= 8;
		}
		if (insideHBorder != null) {
			ret.insideHBorder = (Border) insideHBorder.clone();
			super.flags |= 0x40;
		}
		if (insideVBorder != null) {
			ret.insideVBorder = (Border) insideVBorder.clone();
			super.flags |= 0x80;
		}
		if (tl2brBorder != null) {
			ret.tl2brBorder = (Border) tl2brBorder.clone();
			super.flags |= 0x20;
		}
		if (tr2blBorder != null) {
			ret.tr2blBorder = (Border) tr2blBorder.clone();
			super.flags |= 0x10;
		}

		ret.flags = flags;
		return ret;
	}

	@Override
	public final void initAll() {
		getTop();
		getBottom();
		getRight();
		getLeft();

		if ((flags & 0x40) == 0) {
			flags |= 0x40;
			insideHBorder = new Border("insideH");
		}
		insideHBorder = insideHBorder;

		if ((flags & 0x80) == 0) {
			flags |= 0x80;
			insideVBorder = new Border("insideV");
		}
		insideVBorder = insideVBorder;

		getTr2bl();
		getTl2br();
	}

	/**
	 * The first call creates the tr2bl border and sets bit 0x10; later calls return that same
	 * object.
	 */
	public final Border getTr2bl() {
		if ((flags & 0x10) == 0) {
			flags |= 0x10;
			tr2blBorder = new Border("tr2bl");
		}
		return tr2blBorder;
	}

	public final Border getTl2br() {
		if ((flags & 0x20) == 0) {
			flags |= 0x20;
			tl2brBorder = new Border("tl2br");
		}
		return tl2brBorder;
	}

	public final Border getInsideH() {
		if ((flags & 0x40) == 0) {
			flags |= 0x40;
			insideHBorder = new Border("insideH");
		}
		return insideHBorder;
	}

	public final Border getInsideV() {
		if ((flags & 0x80) == 0) {
			flags |= 0x80;
			insideVBorder = new Border("insideV");
		}
		return insideVBorder;
	}

	/**
	 * Returns the diagonal without creating it, so the result is null until it has been created.
	 */
	public final Border peekTr2bl() {
		return tr2blBorder;
	}			
	
	public final Border peekTl2br() {
		return tl2brBorder;
	}

	public final Border peekInsideH() {
		return insideHBorder;
	}

	public final Border peekInsideV() {
		return insideVBorder;
	}
}
