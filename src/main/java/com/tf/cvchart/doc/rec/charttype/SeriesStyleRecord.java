/*
 * Stores a series style as public fields plus two private kinds; setStyleKind ties the style kind
 * to the enabled flag, while clone copies every field through the private constructor, which
 * assigns them directly without that check.
 */
package com.tf.cvchart.doc.rec.charttype;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SeriesStyleRecord extends ChartRecordBase {

	public byte mode;

	public boolean enabled;

	private short styleKind;

	public short sizeA;

	public short sizeB;

	public short sizeC;

	public short sizeD;

	public double value;

	private short extraKind;

	private SeriesStyleRecord(final byte mode, final boolean enabled,
			final short styleKind, final short sizeA, final short sizeB,
			final short sizeC, final short sizeD, final double value,
			final short extraKind) {
		super();
		this.mode = mode;
		this.enabled = enabled;
		this.styleKind = styleKind;
		this.sizeA = sizeA;
		this.sizeB = sizeB;
		this.sizeC = sizeC;
		this.sizeD = sizeD;
		this.value = value;
		this.extraKind = extraKind;
	}

	/**
	 * Leaves every field at its Java default: zero, false and 0.0.
	 */
	public SeriesStyleRecord() {
		super();
	};

	public final short getStyleKind() {
		return this.styleKind;
	}

	/**
	 * The check runs only in this setter, so writing true to the public enabled field after
	 * choosing kind 3 is not undone.
	 */
	public final void setStyleKind(short value) {
		this.styleKind = value;
		// style kind 3 cannot be combined with the enabled flag
		if (this.styleKind == 0x3 && this.enabled) {
			this.enabled = false;
		}
	}

	public final void setExtraKind(short extraKind) {
		this.extraKind = extraKind;
	}

	@Override
	public final Object clone() {
		return new SeriesStyleRecord(this.mode, this.enabled, this.styleKind,
				this.sizeA, this.sizeB, this.sizeC, this.sizeD, this.value,
				this.extraKind);
	}
}
