package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Marker Format Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class MarkerFormatRec extends ChartModelBase {

	/** marker fore color */
	public int foreColor;

	/** marker back color */
	public int backColor;

	/** marker type */
	public short markerType;

	/** marker fore color index */
	public short foreColorIndex;

	/** marker back color index */
	public short backColorIndex;

	/** marker size */
	public int markerSize;

	/** marker auto color */
	public boolean auto;

	/** no back color */
	public boolean noBackColor;

	/** no fore color */
	public boolean noForeColor;
	/** DrawingML marker symbol "picture": the marker is drawn with a picture fill. */
	public boolean pictureFill;

	/**
	 * Constructor
	 */
	public MarkerFormatRec() {
		// Defaults: both colors 0xff000000, type 0, both indices 0, size 100 and auto on.
		this(0xff000000, 0xff000000, (short) 0, (short) 0, (short) 0, 100,
				true, false, false);
	}

	/**
	 * Constructor
	 */
	public MarkerFormatRec(int fore, int back, short type, short foreIdx,
			short backIdx, int size, boolean auto, boolean noBack, boolean noFore) {
		this.foreColor = fore;
		this.backColor = back;
		this.markerType = type;
		this.foreColorIndex = foreIdx;
		this.backColorIndex = backIdx;
		this.markerSize = size;
		this.auto = auto;
		this.noBackColor = noBack;
		this.noForeColor = noFore;
	}

	/** Read flag. */
	public final void setFlags(short option) {
		// Bits 0, 4 and 5 are read. Every other bit of the option is ignored.
		this.auto = ChartMath.testBit(option, (short) 0x0001, 0);
		this.noBackColor = ChartMath.testBit(option, (short) 0x0010, 4);
		this.noForeColor = ChartMath.testBit(option, (short) 0x0020, 5);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		// The copy starts from the defaults, and every field is then overwritten, so no default
		// value survives into the clone.
		MarkerFormatRec rec = new MarkerFormatRec();

		rec.foreColor = this.foreColor;
		rec.backColor = this.backColor;
		rec.markerType = this.markerType;

		rec.auto = this.auto;
		rec.noBackColor = this.noBackColor;
		rec.noForeColor = this.noForeColor;
		rec.pictureFill = this.pictureFill;

		rec.foreColorIndex = this.foreColorIndex;
		rec.backColorIndex = this.backColorIndex;
		rec.markerSize = this.markerSize;

		return rec;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String toString() {
		return "[MarkerFormatRec constructor("
				+ "foreColor:" + foreColor
				+ ", backColor:" + backColor
				+ ", markerType:" + markerType
				+ ", foreColorIndex:" + foreColorIndex
				+ ", backColorIndex:" + backColorIndex
				+ ", markerSize:" + markerSize
				+ ", isAuto:" + auto
				+ ", notShowBackColor:" + noBackColor
				+ ", notShowForeColor:" + noForeColor
				+ "]";
	}
}
