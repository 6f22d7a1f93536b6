package com.tf.thinkdroid.pdf.pdf;

/**
 * CIE-based Lab color space
 */
final class LabColorSpace extends ColorSpace
{
	/** Whitepoint tristimulus values */
	private double whitePointZ = 1, whitePointY = 1, whitePointX = 1;
	/** Blackpoint tristimulus values */
	private double blackPointX = 0, blackPointY = 0, blackPointZ = 0;
	/** Minimum a* range value */
	private double rangeAMin = -100;
	/** Minimum b* range value */
	private double rangeBMin = -100;
	/** Maximum a* range value */
	private double rangeAMax = 100;
	/** Maximum b* range value */
	private double rangeBMax = 100;

	/** Pre-adjust XYZ conversions for correct whitepoint */
	private double invScaleX, invScaleY, invScaleZ;

	/**
	 * CIE-XYZ to RGB conversion matrix.
	 */
	private static final double xyzToRgbMatrix[][] =
	{
		{ 3.240449, -1.537136, -0.498531 },
		{ -0.969265, 1.876011, 0.041556 },
		{ 0.055643, -0.204026, 1.057229 }
	};

	/**
	 * Constructor
	 */
	LabColorSpace()
	{
		/* nop */
	}

	/**
	 * Creates a Lab color space object
	 * @param csParams	PDF array specifying parameters of the color space
	 * @return Returns an object representing the Lab color space.  Returns null if error.
	 */
	static ColorSpace create(PdfArray csParams)
	{
		ColorSpace cs;
		LabColorSpace csLab;
		PDFDict csDict;

		/* create the basic object */
		Object csDictObj = csParams.get(1);
		// Element 1 must be the parameter dictionary; anything else is logged and the method
		// returns null.
		if(!(csDictObj instanceof PDFDict))
		{
			ErrorLog.log(-1, "Bad Lab color space");
			cs = null;
		}
		else
		{
			csDict = (PDFDict)csDictObj;
			csLab = new LabColorSpace();
			cs = csLab;

			/* get the whitepoint */
			Object whiteObj = csDict.get("/WhitePoint");

			/* optional parameter */
			if(whiteObj instanceof PdfArray && ((PdfArray)whiteObj).items.size() == 3)
			{
				PdfArray array = (PdfArray)whiteObj;

				// WhitePoint is used only when it has exactly 3 entries; any entry that is not a
				// number keeps its default of 1.
				Object obj = array.get(0);
				/* parse float value or integer value */
				if(obj instanceof Number)
				{
					csLab.whitePointX = ((Number)obj).doubleValue();
				}

				obj = array.get(1);
				if(obj instanceof Number)
				{
					csLab.whitePointY = ((Number)obj).doubleValue();
				}

				obj = array.get(2);
				if(obj instanceof Number)
				{
					csLab.whitePointZ = ((Number)obj).doubleValue();
				}
			}

			/* get the blackpoint */
			Object blackObj = csDict.get("/BlackPoint");


			/* optional parameter */
			if(blackObj instanceof PdfArray && ((PdfArray)blackObj).items.size() == 3)
			{
				PdfArray array = (PdfArray)blackObj;

				// BlackPoint follows the same rules as WhitePoint: exactly 3 entries, and
				// non-numbers keep their default of 0.
				Object obj = array.get(0);
				/* parse float value or integer value */
				if(obj instanceof Number)
				{
					csLab.blackPointX = ((Number)obj).doubleValue();
				}

				obj = array.get(1);
				if(obj instanceof Number)
				{
					csLab.blackPointY = ((Number)obj).doubleValue();
				}

				obj = array.get(2);
				if(obj instanceof Number)
				{
					csLab.blackPointZ = ((Number)obj).doubleValue();
				}
			}

			/* get the range */
			Object rangeObj = csDict.get("/Range");

			/* optional parameter */
			if(rangeObj instanceof PdfArray && ((PdfArray)rangeObj).items.size() == 4)
			{
				PdfArray array = (PdfArray)rangeObj;

				// Range order is aMin, aMax, bMin, bMax; it is used only when exactly 4 entries
				// are present.
				Object obj = array.get(0);
				if(obj instanceof Number)
				{
					csLab.rangeAMin = ((Number)obj).doubleValue();
				}

				obj = array.get(1);
				if(obj instanceof Number)
				{
					csLab.rangeAMax = ((Number)obj).doubleValue();
				}

				obj = array.get(2);
				if(obj instanceof Number)
				{
					csLab.rangeBMin = ((Number)obj).doubleValue();
				}

				obj = array.get(3);
				if(obj instanceof Number)
				{
					csLab.rangeBMax = ((Number)obj).doubleValue();
				}
			}

			/* pre-adjust XYZ conversions for correct whitepoint */
			double x, y, z;
			// The white point is pushed through the same matrix used in convertToRgb, and each
			// channel is later multiplied by the reciprocal, so the white point maps to 1.0 on
			// every channel. With the default white of 1,1,1, x = 1.204782, y = 0.948302 and z =
			// 0.908846, so invScaleX is about 0.830.
			x = xyzToRgbMatrix[0][0] * csLab.whitePointX + xyzToRgbMatrix[0][1] * csLab.whitePointY + xyzToRgbMatrix[0][2] * csLab.whitePointZ;
			y = xyzToRgbMatrix[1][0] * csLab.whitePointX + xyzToRgbMatrix[1][1] * csLab.whitePointY + xyzToRgbMatrix[1][2] * csLab.whitePointZ;
			z = xyzToRgbMatrix[2][0] * csLab.whitePointX + xyzToRgbMatrix[2][1] * csLab.whitePointY + xyzToRgbMatrix[2][2] * csLab.whitePointZ;
			// A channel sum of 0 gives an infinite scale here; double division does not throw.
			csLab.invScaleX = 1.0 / x;
			csLab.invScaleY = 1.0 / y;
			csLab.invScaleZ = 1.0 / z;
		}

		/* return the new object */
		return(cs);
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#getType()
	 */
	@Override
	final int getType()
	{
		return(5);
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#convertToRgb(com.tf.thinkdroid.pdf.pdf.ColorValue)
	 */
	@Override
	final Color2 convertToRgb(ColorValue color)
	{
		// Components are fixed point scaled by 65536, so a stored 6553600 is L* = 100.0.
		double l = color.components[0]/65536.0;
		double a = color.components[1]/65536.0;
		double b = color.components[2]/65536.0;
		Color2 rgb = null;

		/* convert Lab to CIE XYZ */

		/* some helpful constants */
		final double d0 = 6.0 / 29.0;
		final double dcube4 = 4.0 / 29.0;
		/* 3 * (6/29)^2 */
		final double kappa = 0.12841854934601665;

		/* step 1 */
		double temp = (l + 16.0) / 116.0;
		double x = temp + (a / 500.0);
		// At d0 = 6/29 both branches give 216/24389, about 0.008856, so the curve is continuous
		// across the threshold.
		if(x >= d0)
		{
			/* X = Xw * x^3 */
			x = x * (x * x);
		}
		else
		{
			/* X = (x - 4/29) * 3 * d0^2 * Xw */
			x = (x - dcube4) * kappa;
		}
		x *= whitePointX;

		/* step 2 */
		double y;
		// Y depends only on L*; for example, L* = 100 gives temp = 1 and Y = Yw.
		if(temp >= d0)
		{
			/* Y = Yw * ((l + 16) / 116)^3 */
			y = temp * temp * temp;
		}
		else
		{
			/* Y = (((l + 16) / 116) - 4/29) * 3 * d0^2 * Yw */
			y = kappa * (temp - dcube4);
		}
		y *= whitePointY;

		/* step 3 */
		double z = temp - (b / 200.0);
		if(z >= d0)
		{
			/* Z = Zw * z^3 */
			z = z * (z * z);
		}
		else
		{
			/* Z = (z - 4/29) * 3 * d0^2 * Zw */
			z = (z - dcube4) * kappa;
		}
		z *= whitePointZ;

		/* convert CIE XYZ value to CIE RGB */

		/* convert to RGB values with whitepoint applied */
		double r = xyzToRgbMatrix[0][0] * x + xyzToRgbMatrix[0][1] * y + xyzToRgbMatrix[0][2] * z;
		double g = xyzToRgbMatrix[1][0] * x + xyzToRgbMatrix[1][1] * y + xyzToRgbMatrix[1][2] * z;
		double bee = xyzToRgbMatrix[2][0] * x + xyzToRgbMatrix[2][1] * y + xyzToRgbMatrix[2][2] * z;

		/* scale and clip values in the range of 0..1.0 */
		r = invScaleX * r;
		// Clamping must come before the square root below, because Math.pow of a negative base
		// with exponent 0.5 is NaN.
		r = clamp(r);
		g = invScaleY * g;
		g = clamp(g);
		bee = invScaleZ * bee;
		bee = clamp(bee);

		/* apply a gamma of 0.5 (square root) to the RGB value */
		r = Math.pow(r, 1.0 / 2.0);
		g = Math.pow(g, 1.0 / 2.0);
		bee = Math.pow(bee, 1.0 / 2.0);

		// Full intensity 1.0 becomes 65536, not 65535.
		rgb = new Color2((int)(r * 65536.0), (int)(g * 65536.0), (int)(bee * 65536.0));

		return(rgb);
	}

	/**
	 * Gets number of color components in the color space
	 * @return Number of color components in the color space
	 */
	@Override
	final int getNumComponents()
	{
		return(3);
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#getMinimum(int)
	 */
	@Override
	final double[] getMinimum(int mode)
	{
		// L* always spans 0..100; only a* and b* come from /Range.
		return(new double[] { 0.0, rangeAMin, rangeBMin });
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#getMaximum(int)
	 */
	@Override
	final double[] getMaximum(int mode)
	{
		// The a* and b* entries are widths (max minus min), not upper bounds; the default
		// -100..100 gives 200.
		return(new double[] { 100.0, rangeAMax - rangeAMin, rangeBMax - rangeBMin });
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#getDefaultColor()
	 */
	@Override
	final ColorValue getDefaultColor()
	{
		ColorValue cv = new ColorValue();

		// a* and b* stay 0 unless 0 lies outside the range, in which case the nearer bound is
		// used.
		if(rangeAMin > 0.0)
		{
			/* the default 0.0 is out of range */
			cv.components[1] = (int)(rangeAMin * 65536.0);
		}
		else if(rangeAMax < 0.0)
		{
			/* the default 0.0 is out of range */
			cv.components[1] = (int)(rangeAMax * 65536.0);
		}

		if(rangeBMin > 0.0)
		{
			/* the default 0.0 is out of range */
			cv.components[2] = (int)(rangeBMin * 65536.0);
		}
		else if(rangeBMax < 0.0)
		{
			/* the default 0.0 is out of range */
			cv.components[2] = (int)(rangeBMax * 65536.0);
		}
		return(cv);
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#clone()
	 */
	@Override
	public final Object clone()
	{
		LabColorSpace csLab = new LabColorSpace();

		/* copy all the instance data */
		csLab.whitePointX = whitePointX;
		csLab.whitePointY = whitePointY;
		csLab.whitePointZ = whitePointZ;
		csLab.blackPointX = blackPointX;
		csLab.blackPointY = blackPointY;
		csLab.blackPointZ = blackPointZ;
		csLab.rangeAMin = rangeAMin;
		csLab.rangeAMax = rangeAMax;
		csLab.rangeBMin = rangeBMin;
		csLab.rangeBMax = rangeBMax;
		// The scale factors are copied rather than recomputed, so the copy converts exactly like
		// the source.
		csLab.invScaleX = invScaleX;
		csLab.invScaleY = invScaleY;
		csLab.invScaleZ = invScaleZ;

		/* return the new copy */
		return(csLab);
	}
}
