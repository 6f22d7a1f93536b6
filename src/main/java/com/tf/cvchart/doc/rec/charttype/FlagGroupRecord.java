/*
 * Keeps an id, a size and three booleans decoded from a flag word by setFlags; clone copies all
 * five fields into a fresh record.
 */
package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.ChartMath;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FlagGroupRecord extends ChartRecordBase {

	public short id;
	public short size;
	public boolean flagOne;
	public boolean flagTwo;
	public boolean flagThree;

	private FlagGroupRecord(final short id, final short size, final boolean flagOne, final boolean flagTwo, final boolean flagThree) {
		super();
		this.id = id;
		this.size = size;
		this.flagOne = flagOne;
		this.flagTwo = flagTwo;
		this.flagThree = flagThree;
	}

	public FlagGroupRecord() {
		super();
	}

	/**
	 * Each boolean is read from one mask of v, so only the three low bits count: for v = 5 (binary
	 * 101) just masks 0x01 and 0x04 overlap it.
	 */
	public final void setFlags(final short v) {
		this.flagOne = ChartMath.testBit(v, (short) 0x01, 0x0);
		this.flagTwo = ChartMath.testBit(v, (short) 0x02, 0x1);
		this.flagThree = ChartMath.testBit(v, (short) 0x04, 0x2);
	}

	@Override
	public final Object clone() {
		return new FlagGroupRecord(this.id, this.size, this.flagOne, this.flagTwo, this.flagThree);
	}
}
