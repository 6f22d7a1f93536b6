/*
 * Pairs a short kind with a line format record; isExplicit and isCustomized read that record's
 * draw, auto and pattern fields.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.LineFormatRec;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DisplayState extends ChartModelBase {

	public short kind;
	public LineFormatRec properties;

	public DisplayState(short type)
	{
		this(type, new LineFormatRec((short) 0));
	}

	public DisplayState(short type, LineFormatRec fmtLine)
	{
		this.kind = type;
		this.properties = fmtLine;
	}

	public DisplayState(short defaultType, short defChartType)
	{
		this(defaultType, new LineFormatRec((short)5, false, false));
	}

	/**
	 * True sets pattern 0, weight 0, auto and draw; false resets the record first and only then
	 * clears draw, so reset's own draw value never survives.
	 */
	public final void setDefaultState(boolean isDefaultState)
	{
		if (isDefaultState)
		{
			properties.linePattern = 0;
			properties.lineWeight = 0;
			properties.auto = true;
			properties.draw = true;
		}
		else
		{
			properties.reset();
			properties.draw = false;
		}
	}

	public final boolean isExplicit() {
		return properties.draw || isCustomized();
	}

	public final boolean isCustomized()	{
		// Pattern 5 is what the two-short constructor sets, so such a state reads as uncustomized
		// until auto or the pattern changes.
		return properties.auto || properties.linePattern != 5;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public final Object clone() {
		return new DisplayState(kind, (LineFormatRec) properties.clone());
	}
}
