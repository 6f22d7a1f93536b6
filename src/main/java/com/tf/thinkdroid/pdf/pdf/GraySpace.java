package com.tf.thinkdroid.pdf.pdf;

/** Implements the gray colour space and colours. */
final class GraySpace extends ColorSpace {
	/** the white point */
	double whiteZ = 1;
	double whiteY = 1;
	double whiteX = 1;

	/** the black point */
	double blackZ = 0;
	double blackY = 0;
	double blackX = 0;

	/** the range (max) component value */
	double rangeMax = 1;

	/** Returns the number of color components in the color space. */
	@Override
	final int getComponentCount() {
		return 1;
	}

	/** Convert the color value in 8-bit fixed point RGB. */
	@Override
	final Color2 getRGB(ColorValue color) {
		int r = toByte(color.components[0]);
		return new Color2(r, r, r);
	}

	/** Returns the number of color components to which an image value
	 * will be expanded.
	 */
	@Override
	final int getImageComponentCount() {
		return 1;
	}

	/** Returns the default color value for this colour space. */
	@Override
	final ColorValue getDefaultColor() {
		return new ColorValue();
	}

	/** Make a copy of this colour space. */
	@Override
	public final Object clone() {
		GraySpace cs = new GraySpace();
		cs.whiteX = whiteX;
		cs.whiteY = whiteY;
		cs.whiteZ = whiteZ;
		cs.blackX = blackX;
		cs.blackY = blackY;
		cs.blackZ = blackZ;
		cs.rangeMax = rangeMax;
		return cs;
	}
}
