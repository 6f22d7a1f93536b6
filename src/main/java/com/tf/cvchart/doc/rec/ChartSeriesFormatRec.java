package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Chart.SeriesFormat Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartSeriesFormatRec extends ChartModelBase {

	/** horizontal alignment */
	public byte horizontalAlignment = 2;

	/** vertical alignment */
	public byte verticalAlignment = 2;

	/** background mode */
	private short backgroundMode = 1;

	/** text colour, as RGB */
	public int color = 0;
	
	/** x position */
	public int x;

	/** y position */
	public int y;

	/** width */
	public int width;

	/** height */
	public int height;

	/** text colour index */
	public short colorIndex;

	/** short value B */
	public short shortB;
	
	/** packed value; the low nibble is set by {@link #setLowNibble(byte)} */
	public short packed;

	/** bit 0 of the option */
	public boolean visible;

	/** bit 11 of the option */
	public boolean enabled;

	/** bit 6 of the option */
	public boolean autoColor;

	/** bit 7 of the option */
	public boolean bit7Flag;

	/** bit 4 of the option */
	public boolean noFill;

	/** bit 5 of the option */
	public boolean noLine;

	/** bit 1 of the option */
	public boolean bit2Flag;

	/** bit 3 of the option */
	private boolean bit3Flag;

	/** bit 2 of the option */
	public boolean bit4Flag;

	/** bit 12 of the option */
	public boolean bit12Flag;

	/** bit 13 of the option */
	public boolean bit13Flag;

	/** bit 14 of the option */
	public boolean bit14Flag;

	/** flag, not read from the option */
	public boolean bit7Flag2;

	/** bits 8-10 of the option */
	public byte mode;

	/** background mode */
	public final short getBackgroundMode() {
		return backgroundMode;
	}

	/** set low nibble */
	public final void setLowNibble(byte value) {
		// The upper 12 bits are kept and the low 4 are replaced with the low 4 bits of the
		// argument. The backgroundMode field is not touched. Example: packed 0x3C90 with 0x15 gives
		// 0x3C95.
		this.packed &= 0xFFF0;
		this.packed |= (value & 0x0F);
	}

	/**
	 * method to set backgroundMode.
	 * @param backgroundMode the backgroundMode to set.
	 */
	public final void setBackgroundMode(short backgroundMode) {
		this.backgroundMode = backgroundMode;
	}

	/**
	 * Read flag.
	 */
	public final void readFlags(short option) {
		// Bits 0 to 7 and 11 to 14 each map to one flag, and bits 8 to 10 go into mode. Bit 15 is
		// not read, and bit7Flag2 is never set here.
		this.visible = ChartMath.testBit(option, (short) 0x0001, 0);
		this.bit2Flag = ChartMath.testBit(option, (short) 0x0002, 1);
		this.bit4Flag = ChartMath.testBit(option, (short) 0x0004, 2);
		this.bit3Flag = ChartMath.testBit(option, (short) 0x0008, 3);
		this.noFill = ChartMath.testBit(option, (short) 0x0010, 4);
		this.noLine = ChartMath.testBit(option, (short) 0x0020, 5);
		this.autoColor = ChartMath.testBit(option, (short) 0x0040, 6);
		this.bit7Flag = ChartMath.testBit(option, (short) 0x0080, 7);
		this.enabled = ChartMath.testBit(option, (short) 0x0800, 11);
		this.bit12Flag = ChartMath.testBit(option, (short) 0x1000, 12);
		this.bit13Flag = ChartMath.testBit(option, (short) 0x2000, 13);
		this.bit14Flag = ChartMath.testBit(option, (short) 0x4000, 14);

		// The mask keeps bits 8 to 10 and the shift brings them down. Example: option 0x0500 gives
		// mode 5, and 0x4091 gives mode 0.
		this.mode = (byte) ((option & (short) 0x0700) >> 8);
	}

	/** Constructor */
	public ChartSeriesFormatRec() {
		// The default option 0xB1 sets bits 0, 4, 5 and 7: visible, noFill, noLine and bit7Flag.
		// Every other flag is false.
		this((short) 0);
	}

	/** Constructor */
	public ChartSeriesFormatRec(short packed) {
		this((byte) 2, (byte) 2, (short) 1, (short) 0, (short) 0xB1, packed);
	}

	/** Constructor */
	public ChartSeriesFormatRec(short option, short packed) {
		// This always builds from option 0x4091 and packed 0x3C90. Bits 0, 4, 7 and 14 make
		// visible, noFill, bit7Flag and bit14Flag true, and mode is 0.
		this((byte) 2, (byte) 2, (short) 1, (short) 0, (short) 0x4091,
				(short) 0x3C90);
	}

	/** Constructor */
	private ChartSeriesFormatRec(byte horizontalAlignment, byte verticalAlignment,
			short backgroundMode, short reserved, short option, short packed) {
		// Only option and packed are applied. horizontalAlignment, verticalAlignment and backgroundMode keep
		// their field initializers of 2, 2 and 1.
		readFlags(option);
		this.packed = packed;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		// The copy starts from the 0xB1 defaults, and then every read flag, mode and packed are
		// overwritten from this record.
		ChartSeriesFormatRec newObj = new ChartSeriesFormatRec();
		newObj.horizontalAlignment = this.horizontalAlignment;
		newObj.verticalAlignment = this.verticalAlignment;
		newObj.backgroundMode = this.backgroundMode;
		newObj.color = this.color;
		newObj.x = this.x;
		newObj.y = this.y;
		newObj.width = this.width;
		newObj.height = this.height;
		newObj.colorIndex = this.colorIndex;
		newObj.shortB = this.shortB;

		newObj.visible = this.visible;

		newObj.bit2Flag = this.bit2Flag;
		newObj.bit4Flag = this.bit4Flag;
		newObj.bit3Flag = this.bit3Flag;
		newObj.noFill = this.noFill;
		newObj.noLine = this.noLine;
		newObj.autoColor = this.autoColor;
		newObj.bit7Flag = this.bit7Flag;
		newObj.enabled = this.enabled;
		newObj.bit12Flag = this.bit12Flag;
		newObj.bit13Flag = this.bit13Flag;
		newObj.bit14Flag = this.bit14Flag;

		newObj.mode = this.mode;
		newObj.packed = this.packed;

		return newObj;
	}
}
