package com.tf.cvchart.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartValue {
	// The general-purpose value field to cover all plotter needs.
	// For now, Double and String are the only subtypes used.
	public Object value = null;
	public short type = 0;

	public ChartValue() {
	}

	public ChartValue(double value, short type) {
		this.value = new Double(value);
		this.type = type;
	}

	public ChartValue(String value) {
		this(value, (short) 0);
	}

	public ChartValue(String value, short type) {
		this.value = value;
		this.type = type;
	}

	public final double getNumber() {
		// A String value reads as 0.0 here and a Double reads as "" from getText, so either getter
		// returns a fallback for the other kind.
		return value instanceof Double ? ((Double) value).doubleValue() : 0.0;
	}

	public final void setNumber(double value) {
		this.value = new Double(value);
	}

	public final String getText() {
		return value instanceof String ? (String) value : "";
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public final Object clone() {
		// A Double stays a Double in the copy; any other value, null included, becomes the text
		// from getText.
		ChartValue cv = new ChartValue();
		if (value instanceof Double)
			cv.setNumber(getNumber());
		else
			cv.value = getText();
		cv.type = type;
		return cv;
	}
}
