package com.tf.thinkdroid.pdf.pdf;

/**
 * Represents a radial shading
 */
final class RadialShading extends Shading
{
	/** X-coordinate of the start of the gradient */
	private float startX;
	/** Y-coordinate of the start of the gradient */
	private float startY;
	/** Radius of start */
	private float startRadius;
	/** X-coordinate of the end of the gradient */
	private float endX;
	/** Y-coordinate of the end of the gradient */
	private float endY;
	/** Radius of end */
	private float endRadius;
	/** Domain start */
	private float domainStart;
	/** Domain end */
	private float domainEnd;
	/** Color functions used to fill shading */
	private Function functions[];
	/** Number of color functions */
	private int functionCount;
	/** true to extend beyond the START of the gradient */
	private boolean extendStart;
	/** true to extend beyond the END of the gradient */
	private boolean extendEnd;

	/**
	 * Constructor (only for use from clone())
	 */
	RadialShading()
	{
		/* nop */
	}

	/**
	 * Constructor
	 * @param startX		X-coordinate of start
	 * @param startY		Y-coordinate of start
	 * @param startRadius	Radius of start
	 * @param endX			X-coordinate of end
	 * @param endY			Y-coordinate of end
	 * @param endRadius		Radius of end
	 * @param domainStart	Start of domain
	 * @param domainEnd		End of domain
	 * @param functions		Coloring functions
	 * @param functionCount	Number of functions specified
	 * @param extendStart	Extend shading past start
	 * @param extendEnd		Extend shading past end
	 */
	private RadialShading(float startX, float startY, float startRadius, float endX, float endY, float endRadius,
		float domainStart, float domainEnd, Function[] functions, int functionCount, boolean extendStart, boolean extendEnd)
	{
		super(3);
		this.startX = startX;
		this.startY = startY;
		this.startRadius = startRadius;
		this.endX = endX;
		this.endY = endY;
		this.endRadius = endRadius;
		this.domainStart = domainStart;
		this.domainEnd = domainEnd;
		this.functions = functions;
		this.functionCount = functionCount;
		this.extendStart = extendStart;
		this.extendEnd = extendEnd;
	}

	/**
	 * Creates a radial shading object based on the values in the given dictionary
	 * @param dict Dictionary for this shading
	 * @return New RadialShading if successful, null if not
	 */
	static RadialShading create(PDFDict dict)
	{
		RadialShading shading;
		Object obj, arrayObj;
		Function functions[];

		// There are 32 fixed slots, and the check below rejects larger Function arrays.
		functions = new Function[32];
		float startX = 0.0F, startY = 0.0F, startRadius = 0.0F, endX = 0.0F, endY = 0.0F, endRadius = 0.0F;
		obj = dict.get("/Coords");
		// Coords must have exactly 6 entries, or creation fails. Entries that are not numbers
		// default to 0.
		if(obj instanceof PdfArray && ((PdfArray)obj).items.size() == 6)
		{
			Object obj2 = ((PdfArray)obj).get(0);
			if(obj2 instanceof Number)
			{
				startX = ((Number)obj2).floatValue();
			}

			obj2 = ((PdfArray)obj).get(1);
			if(obj2 instanceof Number)
			{
				startY = ((Number)obj2).floatValue();
			}

			obj2 = ((PdfArray)obj).get(2);
			if(obj2 instanceof Number)
			{
				startRadius = ((Number)obj2).floatValue();
			}

			obj2 = ((PdfArray)obj).get(3);
			if(obj2 instanceof Number)
			{
				endX = ((Number)obj2).floatValue();
			}

			obj2 = ((PdfArray)obj).get(4);
			if(obj2 instanceof Number)
			{
				endY = ((Number)obj2).floatValue();
			}

			obj2 = ((PdfArray)obj).get(5);
			if(obj2 instanceof Number)
			{
				endRadius = ((Number)obj2).floatValue();
			}
		}
		else
		{
			ErrorLog.log(-1, "Missing or invalid Coords in shading dictionary");
			return(null);
		}


		/* get the domain (optional, default is [0 1]) */
		float domainStart = 0.0f, domainEnd = 1.0f;
		obj = dict.get("/Domain");
		// Domain defaults to [0 1] and is not checked for order.
		if(obj instanceof PdfArray && ((PdfArray)obj).items.size() == 2)
		{
			Object obj2 = ((PdfArray)obj).get(0);
			if(obj2 instanceof Number)
			{
				domainStart = ((Number)obj2).floatValue();
			}

			obj2 = ((PdfArray)obj).get(1);
			if(obj2 instanceof Number)
			{
				domainEnd = ((Number)obj2).floatValue();
			}
		}

		/* process the color function (or functions) */
		/* the functions array should be able to hold all possible functions */
		int componentCount;
		obj = dict.get("/Function");
		if(obj instanceof PdfArray)
		{
			/* we have an array of functions */
			int numFuncs;
			numFuncs = ((PdfArray)obj).items.size();
			componentCount = numFuncs;
			// More than 32 functions is an error. An empty array gives componentCount 0, and
			// evaluate then fills no components.
			if(componentCount > 32)
			{
				/* invalid Function value */
				ErrorLog.log(-1, "Invalid Function array in shading dictionary");
				return(null);
			}

			/* iterate over all the functions */
			for(int i = 0; i < componentCount; i++)
			{
				// A single function that fails to build makes the whole shading fail.
				functions[i] = Function.create(((PdfArray)obj).get(i));
				if(functions[i] == null)
				{
					/* error */
					return(null);
				}
			}
		}
		else
		{
			/* there should only be a single function... first attempt to create it */
			functions[0] = Function.create(obj);
			// Any non-array value, including a missing entry, is handed to Function.create; a null
			// result aborts.
			if(functions[0] == null)
			{
				/* error! */
				return(null);
			}

			/* set the component count */
			componentCount = 1;
		}

		/* get the start/extend end info */
		boolean extendStart = false, extendEnd = false;
		obj = dict.get("/Extend");
		// Extend is read only as a 2-entry array; entries that are not Boolean leave that side
		// false.
		if(obj instanceof PdfArray && ((PdfArray)obj).items.size() == 2)
		{
			/* get the extend start value, must be a boolean value */
			arrayObj = ((PdfArray)obj).get(0);
			if(arrayObj instanceof Boolean)
			{
				extendStart = ((Boolean)arrayObj).booleanValue();
			}

			arrayObj = ((PdfArray)obj).get(1);
			if(arrayObj instanceof Boolean)
			{
				extendEnd = ((Boolean)arrayObj).booleanValue();
			}
		}

		/* create the instance */
		shading = new RadialShading(startX, startY, startRadius, endX, endY, endRadius,
			domainStart, domainEnd, functions, componentCount, extendStart, extendEnd);
		/* process common elements */
		if(shading.parseParams(dict) == false)
		{
			/* error */
			shading = null;
		}

		/* return the shading object */
		return(shading);
	}

	/**
	 * Getter for specified x coordinate of starting circle
	 * @return	Start X-coordinate
	 */
	final float getStartX()
	{
		return(startX);
	}

	/**
	 * Evaluates color for the function at the specified parametric position.
	 * @param position	Position being evaluated
	 * @return	ColorValue object containing the result.
	 */
	final ColorValue evaluate(double position)
	{
		double p[], result[];
		ColorValue cv;

		/* create input and output arrays for function evaluation */
		p = new double[1];
		// The output has 32 slots to match the functions array, because one function may fill
		// every component.
		result = new double[32];
		cv = new ColorValue();

		/* initialize the output array */
		for(int i = 0; i < 32; i++)
		{
			result[i] = 0.0;
		}
		p[0] = position;

		/* perform calculation */
		if(functionCount == 1)
		{
			// If there is only one function, then it should output values to
			// fill all components in the destination color space.
			functions[0].evaluate(p, result);
			// All 32 slots are copied; slots the function did not write stay 0.0. For example, an
			// output of 0.5 becomes 32768.
			for(int i=0; i<32; i++)
			{
				cv.components[i] = (int)(result[i] * 65536.0);
			}
		}
		else
		{
			// If there are multiple functions, they each output values to
			// fill only some component in the destination color space.
			for(int i=0; i<functionCount; i++)
			{
				// Each function here contributes only its first output, to component i; result is
				// reused without resetting because only index 0 is read.
				functions[i].evaluate(p, result);
				cv.components[i] = (int)(result[0]*65536.0);
			}
		}

		/* return the color value */
		return(cv);
	}

	/**
	 * Getter for specified y coordinate of starting circle
	 * @return	Start Y-coordinate
	 */
	final float getStartY()
	{
		return(startY);
	}

	/**
	 * Getter for specified radius of the starting circle
	 * @return	Start circle radius
	 */
	final float getStartRadius()
	{
		return(startRadius);
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.pdf.pdf.Shading#clone()
	 */
	@Override
	public final Object clone()
	{
		RadialShading shading;

		/* create the new object */
		shading = new RadialShading();
		// Base-class state is copied first; the fields below are specific to the radial shading.
		super.copyInto(shading);
		/* copy the rest of the data */
		shading.startX = startX;
		shading.startY = startY;
		shading.startRadius = startRadius;
		shading.endX = endX;
		shading.endY = endY;
		shading.endRadius = endRadius;
		shading.domainStart = domainStart;
		shading.domainEnd = domainEnd;
		shading.functions = new Function[functions.length];
		// The copy keeps the full array length (32 from create); empty slots stay null and the
		// rest are deep-cloned.
		for(int i = functions.length - 1; i >= 0; i--)
		{
			if(functions[i] != null)
			{
				shading.functions[i] = (Function)functions[i].clone();
			}
		}
		shading.functionCount = functionCount;
		shading.extendStart = extendStart;
		shading.extendEnd = extendEnd;

		/* return the new copy */
		return(shading);
	}

	/**
	 * Getter for specified x coordinate of ending circle
	 * @return	ending X-coordinate
	 */
	final float getEndX()
	{
		return(endX);
	}

	/**
	 * Getter for specified y coordinate of ending circle
	 * @return	ending Y-coordinate
	 */
	final float getEndY()
	{
		return(endY);
	}

	/**
	 * Getter for specified radius of the ending circle
	 * @return	ending circle radius
	 */
	final float getEndRadius()
	{
		return(endRadius);
	}

	/**
	 * Getter for starting point of the parameter domain
	 * @return	Start Domain
	 */
	final float getDomainStart()
	{
		return(domainStart);
	}

	/**
	 * Getter for ending point of the parameter domain
	 * @return	End Domain
	 */
	final float getDomainEnd()
	{
		return(domainEnd);
	}

	/**
	 * Getter for the extend start flag
	 * @return	Extend Start flag
	 */
	final boolean isExtendStart()
	{
		return(extendStart);
	}

	/**
	 * Getter for the extend end flag
	 * @return	Extend End flag
	 */
	final boolean isExtendEnd()
	{
		return(extendEnd);
	}
}
