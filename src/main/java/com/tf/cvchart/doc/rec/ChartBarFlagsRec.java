package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Chart Bar Flags Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartBarFlagsRec extends ChartModelBase {

	/** flags */
	public short flags;

	/** mode */
	public byte mode;

	/** Clears flag A; the argument is ignored. */
	public final void setFlagA(boolean bool) {
		flags = ChartMath.selectBits(flags, (short) 0x0001, false);
	}

	/** Sets flag B. */
	public final void setFlagB(boolean bool) {
		flags = ChartMath.selectBits(flags, (short) 0x0002, bool);
	}

	/** Sets flag C. */
	public final void setFlagC(boolean bool) {
		flags = ChartMath.selectBits(flags, (short) 0x0004, bool);
	}

	/** Clears flag D; the argument is ignored. */
	public final void setFlagD(boolean bool) {
		flags = ChartMath.selectBits(flags, (short) 0x0008, false);
	}

	/** Clears flag E; the argument is ignored. */
	public final void setFlagE(boolean bool) {
		flags = ChartMath.selectBits(flags, (short) 0x0010, false);
	}

	/** Constructor */
	public ChartBarFlagsRec() {
		// A new record starts with flags 0x0006, where B and C are set and A, D and E are clear.
		// mode starts at 0.
		setFlagB(true);
		setFlagC(true);
	}

	/**
	 * Check flag E
	 */
	public final boolean isFlagE() {
		// Flag E is mask 0x0010 at bit 4. setFlagE only clears it, so it reads true only when
		// flags was assigned directly or copied.
		return ChartMath.testBit(flags, (short) 0x0010, 4);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		ChartBarFlagsRec newObj = new ChartBarFlagsRec();
		// The whole flags short is copied, overriding the 0x0006 the constructor set.
		newObj.flags = this.flags;
		newObj.mode = this.mode;
		return newObj;
	}
}
