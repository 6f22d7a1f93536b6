package com.tf.thinkdroid.pdf.pdf;

/**
 * Color space that converts every color to black, holding an optional
 * base color space.
 */
final class NullColorSpace extends ColorSpace
{
	/** "Base" color space to clone */
	private ColorSpace baseSpace;

	/**
	 * Constructor
	 */
	NullColorSpace()
	{
		/* nop */
	}

	/**
	 * Constructor from base color space
	 * @param baseSpace Source color space
	 */
	NullColorSpace(ColorSpace baseSpace)
	{
		this.baseSpace = baseSpace;
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#getType()
	 */
	@Override
	final int getType()
	{
		return(10);
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#convertToRgb(com.tf.thinkdroid.pdf.pdf.ColorValue)
	 */
	@Override
	final Color2 convertToRgb(ColorValue value)
	{
		// Every value becomes black; the components and baseSpace are not used.
		return(new Color2(0, 0, 0));
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#getNumComponents()
	 */
	@Override
	final int getNumComponents()
	{
		// Zero components, so color values in this space carry no data.
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#getDefaultColor()
	 */
	@Override
	final ColorValue getDefaultColor()
	{
		return(new ColorValue());
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.ColorSpace#clone()
	 */
	@Override
	public final Object clone()
	{
		NullColorSpace nullCS;

		/* create the new object */
		nullCS = new NullColorSpace();
		if(baseSpace != null)
		{
			// The base space is deep-cloned; a null base stays null in the copy.
			nullCS.baseSpace = (ColorSpace)baseSpace.clone();
		}

		/* return the new copy */
		return(nullCS);
	}

	/**
	 * Getter for specified base color space
	 * @return base color space
	 */
	final ColorSpace getBaseSpace()
	{
		return(baseSpace);
	}
}
