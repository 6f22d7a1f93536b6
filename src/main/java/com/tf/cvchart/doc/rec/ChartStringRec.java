package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Chart.String Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartStringRec extends ChartModelBase {

	/** flags */
	public short extFlags = 0;
	
	/** length of chart string */
	private byte length;

	/** chart string */
	public String text;

	/** Constructor */
	public ChartStringRec() {

	}

	/**
	 * Sets the string.
	 * @param str String object
	 */
	public ChartStringRec(String str) {
		this.extFlags = 0;

		// str must not be null. The length is cast to a byte and wraps past 127. Example: a
		// 200-character string stores -56.
		this.length = (byte) str.length();
		this.text = new String(str);
	}

	/** method to get the string. */
	public final String getText() {
		return text;
	}
	
	/**
	 * method to set length.
	 * @param length string length
	 */
	public final void setLength(byte length) {
		this.length = length;
	}
	
	/** set string */
	public final void setText(String str) {
		this.text = str;
		// The same byte cast applies, so lengths over 127 wrap.
		this.length = (byte) str.length();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		ChartStringRec newObj = new ChartStringRec();
		newObj.extFlags = this.extFlags;
		// With null text, the clone keeps length 0 and null text.
		if (this.text != null) {
			newObj.length = (byte) this.text.length();
			newObj.text = new String(this.text);
		}
		return newObj;
	}
}
