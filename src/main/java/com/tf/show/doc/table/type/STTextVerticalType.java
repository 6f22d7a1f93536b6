/*
 * Maps text direction constants to their tokens. Each constant also carries an integer, taken when
 * the enum initialises from the same-named constant of DrawingMLSTTextVerticalType and exposed by
 * getPPT2003Value. Lookup by token works as fromValue or getValue(String), but no method here
 * looks a constant up by that integer.
 */
package com.tf.show.doc.table.type;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextVerticalType;

public enum STTextVerticalType {
	// (East Asian V)
	EastAsianVertical("eaVert", DrawingMLSTTextVerticalType.eaVert.getValue()),
	// (Horizontal)
	Horizontal("horz", DrawingMLSTTextVerticalType.horz.getValue()),
	// (Mongolian V)
	MongolianVertical("mongolianVert", DrawingMLSTTextVerticalType.mongolianVert.getValue()), 
	// (Rotate All Text 90)
	Vertical("vert", DrawingMLSTTextVerticalType.vert.getValue()),
	// (Rotate All Text 270)
	Vertical270("vert270", DrawingMLSTTextVerticalType.vert270.getValue()),
	// (Word Art V)
	WordArtVertical("wordArtVert", DrawingMLSTTextVerticalType.wordArtVert.getValue()),
	// (Word Art V Rtl)
	VerticalWordArtRighttoLeft("wordArtVertRtl", DrawingMLSTTextVerticalType.wordArtVertRtl.getValue()),	
	/**
	 * This lone semicolon ends the constant list after the trailing comma, so new constants can be
	 * appended above it without editing the previous line.
	 */
	;

	private String value;
	private Integer pptValue;

	private STTextVerticalType(String value, Integer pptValue) {
		this.value = value;
		this.pptValue = pptValue;
	}

	public static STTextVerticalType fromValue(String value) {
		for (STTextVerticalType e : STTextVerticalType.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}
	
	public static STTextVerticalType getValue(String value) {
		for (STTextVerticalType e : STTextVerticalType.values()) {
			if (e.getValue().equals(value)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Returns the integer copied at declaration; for example, Vertical270 gives
	 * DrawingMLSTTextVerticalType.vert270.getValue().
	 */
	public final Integer getPPT2003Value() {
		return pptValue;
	}
	
	public final String getValue() {
		return value;
	}

	@Override
	public final String toString() {
		return value;
	}

}
