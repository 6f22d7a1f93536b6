/*
 * Maps OOXML shadow alignment tokens to offset factors from -0.5 to 0.5 on each axis, with ctr at
 * (0, 0) and negative values toward the left and top. It looks a type up either by its token or by
 * its pair of factors.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * OOXML shadow align types with their offset factors.
 * 
 */
@SuppressWarnings("PMD")
public enum ShadowAlignType {
	
	Left("l", -0.5, 0), 
	Right("r", 0.5, 0),
	Top("t", 0, -0.5),
	Bottom("b", 0, 0.5),
	Center("ctr", 0, 0),
	
	TopLeft("tl", -0.5, -0.5),
	TopRight("tr", 0.5, -0.5),
	BottomLeft("bl", -0.5, 0.5),
	BottomRight("br", 0.5, 0.5);
	
	private String value;
	private double offsetFactorX;
	private double offsetFactorY;
	
	ShadowAlignType(String value, double xOffsetFactor, double yOffsetFactor) {
		this.value = value;
		this.offsetFactorX = xOffsetFactor;
		this.offsetFactorY = yOffsetFactor;
	}
	
	public static ShadowAlignType findByValue(String value) {
		
		for (ShadowAlignType type : ShadowAlignType.values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		return null;
	}
	
	public static ShadowAlignType findByOffset(double offsetFactorX, double offsetFactorY) {
		for (ShadowAlignType type : ShadowAlignType.values()) {
			// Uses exact double comparison, so only the listed fractions match; for example, (0.5,
			// -0.5) gives TopRight and (0.49, -0.5) gives null.
			if (type.offsetFactorX == offsetFactorX && type.offsetFactorY == offsetFactorY) {
				return type;
			}
		}
		return null;
	}
	
	public final double getOffsetFactorX() {
		return offsetFactorX;
	}
	
	public final double getOffsetFactorY() {
		return offsetFactorY;
	}
}
