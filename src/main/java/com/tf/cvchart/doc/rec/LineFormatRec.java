package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

import java.awt.Color;

/**
 * Line Format Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LineFormatRec extends ChartModelBase {

	/** auto color flag */
	public boolean auto;

	/** draw flag */
	public boolean draw;

	/** line pattern */
	public short linePattern;

	/** line weight */
	public short lineWeight;

	/** line color */
	public int color;
	
	/** line color index */
	public short lineColorIndex;

	/** Constructor */
	public LineFormatRec() {
		// The default uses line pattern 5 with auto and draw on. reset also uses 5, and
		// hasCustomFormat treats 5 as the plain pattern.
		this((short) 5);
	}

	/** Constructor */
	private LineFormatRec(int color, short lineColorIndex, short linePattern,
			short lineWeight, boolean auto, boolean draw) {
		this.color = color;
		this.linePattern = linePattern;
		this.lineWeight = lineWeight;
		this.lineColorIndex = lineColorIndex;
		this.auto = auto;
		this.draw = draw;
	}

	/** Constructor */
	public LineFormatRec(short linePattern) {
		this(linePattern, true, true);
	}

	/** Constructor */
	public LineFormatRec(short linePattern, boolean auto, boolean draw) {
		this(Color.black.getRGB(), (short) 0, linePattern, (short) 0, auto,
				draw);
	}

	/** Constructor */
	public LineFormatRec(boolean auto) {
		this((short) 0, auto, true);
	}
	
	/**
	 * method to reset.
	 */
	public final void reset() {
		// Color, lineColorIndex and draw are left as they are.
		this.linePattern = 5;
		this.lineWeight = 0;
		this.auto = false;
	}

	/** Read flag. */
	public final void setFlags(short option) {
		// Bit 0 maps to auto and bit 2 to draw. Bit 1 and the remaining bits are not read.
		this.auto = ChartMath.testBit(option, (short) 0x0001, 0);
		this.draw = ChartMath.testBit(option, (short) 0x0004, 2);
	}

	/** default를 설정한다. */
	public final void setDefault(boolean bool) {
		reset();
	}

	/** default인가를 체크한다. */
	public final boolean isDefault() {
		// This is true only for pattern 0, weight 0, auto and draw on, index 0 and the Color.black.getRGB()
		// value. For example, new LineFormatRec((short) 0) passes, while a record from the
		// no-argument constructor, with pattern 5, does not.
		return (color == Color.black.getRGB()) &&
			(linePattern == 0) &&
			(lineWeight == 0) &&
			auto &&
			draw &&
			(lineColorIndex == 0);
	}
	
	/**
	 * Compare with other line format. 
	 * @param line other line format
	 * @return compare result.
	 */
	public final boolean equalsFormat(LineFormatRec line) {
		// null gives false. All six format fields must match.
		return line != null &&
		this.auto == line.auto && 
		this.draw == line.draw && 
		this.color == line.color && 
		this.lineColorIndex == line.lineColorIndex && 
		this.linePattern == line.linePattern &&
		this.lineWeight == line.lineWeight; 
	}
	
	/**
	 * Has custom format information
	 */
	public final boolean hasCustomFormat() {
		// This is true when auto is set or the pattern is anything but 5. Weight and color are not
		// considered.
		return auto || linePattern != 5;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		return new LineFormatRec(this.color, this.lineColorIndex, 
				this.linePattern, this.lineWeight, this.auto, this.draw);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String toString() {
		return "[LineFormatRec : " + "isAuto:" + auto + ", isDraw:" + draw
				+ ", Color:" + color + ", LineColorIndex:" + lineColorIndex
				+ ", LinePattern:" + linePattern + ", LineWeight:"
				+ lineWeight + "]";
	}
}
