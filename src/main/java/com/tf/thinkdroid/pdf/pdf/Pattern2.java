package com.tf.thinkdroid.pdf.pdf;

/**
 * Represents graphical patterns... this is an abstract base class, which is
 * extended by ShadingPattern2 (tiling patterns) and ShadingPattern (shading patterns).
 */
abstract class Pattern2 implements Cloneable
{
	/** Pattern number of the pattern */
	private int patternNumber;

	/**
	 * Constructor (only for use internally)
	 */
	Pattern2()
	{
		/* nop */
	}

	/**
	 * Constructor
	 * @param patternNumber Pattern number
	 */
	Pattern2(int patternNumber)
	{
		this.patternNumber = patternNumber;
	}
	
	/**
	 * Creates an instance of the proper Pattern class, specified by the given
	 * pattern type (e.g., shading patern).
	 *
	 * @param patObj Object parsed from PDF file specifying the pattern
	 *
	 * @return Instance of a subclass of Pattern2, or null
	 */
	static Pattern2 createPattern(Object patObj)
	{
		Object patTypeObj;
		Pattern2 pattern = null;

		/* get the pattern type */
		if(patObj instanceof PDFDict)
		{
			// A pattern may be a bare dictionary or a stream's dictionary; any other object yields
			// null.
			patTypeObj = ((PDFDict)patObj).get("/PatternType");
		}
		else if(patObj instanceof PdfStream)
		{
			PDFDict dict = ((PdfStream)patObj).getDict();
			patTypeObj = dict.get("/PatternType");
		}
		else
		{
			return null;
		}

		/* check for tiling pattern */
		if(patTypeObj instanceof Integer && ((Integer)patTypeObj).intValue() == 1)
		{
			// This branch is reached only for an Integer PatternType of 1; a real 1.0 falls to the
			// final else and yields null.
			PdfStream stream;
			PDFDict dict;
			int paintType, tilingType;
			float bbox[], xStep, yStep;
			PDFDict resources;
			float matrix[];
			Object entryObj;

			bbox = new float[4];
			matrix = new float[6];

			// A tiling pattern needs a stream for its content, so a bare dictionary gives null.
			if(!(patObj instanceof PdfStream))
			{
				pattern = null;
			}
			else
			{
				/* get the stream */
				stream = (PdfStream)patObj;
				dict = stream.getDict();

				/* PaintType is required */
				entryObj = dict.get("/PaintType");
				if(entryObj instanceof Integer)
				{
					paintType = ((Integer)entryObj).intValue();
				}
				else
				{
					/* bad PaintType value, use default value */
					ErrorLog.log(-1, "Invalid or missing PaintType in pattern");
					// A missing or non-integer PaintType is logged and replaced by 1; TilingType
					// below is handled the same way.
					paintType = 1;
				}

				/* TilingType is required */
				entryObj = dict.get("/TilingType");
				if(entryObj instanceof Integer)
				{
					tilingType = ((Integer)entryObj).intValue();
				}
				else
				{
					/* bad TilingType, use default value */
					ErrorLog.log(-1, "Invalid or missing TilingType in pattern");
					tilingType = 1;
				}

				/* BBox is required, default is the unit square */
				bbox[0] = bbox[1] = 0.0f;
				// A BBox with the wrong length is logged and the unit square is used. Inside a
				// 4-entry array, entries that are not numbers keep their unit-square values.
				bbox[2] = bbox[3] = 1.0f;
				entryObj = dict.get("/BBox");
				if(entryObj instanceof PdfArray && ((PdfArray)entryObj).items.size() == 4)
				{
					for(int i = 0; i < 4; i++)
					{
						Object obj = ((PdfArray)entryObj).get(i);
						if(obj instanceof Number)
						{
							bbox[i] = ((Number)obj).floatValue();
						}
					}
				}
				else
				{
					/* bad BBox value, use default value */
					ErrorLog.log(-1, "Invalid or missing BBox in pattern");
				}

				/* XStep is required */
				xStep = 1.0f;
				entryObj = dict.get("/XStep");
				if(entryObj instanceof Number)
				{
					// XStep and YStep are taken as given; zero or negative values are not
					// rejected.
					xStep = ((Number)entryObj).floatValue();
				}
				else
				{
					/* bad XStep value, use default */
					ErrorLog.log(-1, "Invalid or missing XStep in pattern");
				}

				/* YStep is required */
				yStep = 1.0f;
				entryObj = dict.get("/YStep");
				if(entryObj instanceof Number)
				{
					yStep = ((Number)entryObj).floatValue();
				}
				else
				{
					/* bad YStep value, use default */
					ErrorLog.log(-1, "Invalid or missing YStep in pattern");
				}

				/* Resources is required */
				resources = null;
				entryObj = dict.get("/Resources");
				if(entryObj instanceof PDFDict)
				{
					// When Resources is missing, null is passed to ShadingPattern2.
					resources = (PDFDict)entryObj;
				}
				else
				{
					/* bad Resources dictionary value, use default value */
					ErrorLog.log(-1, "Invalid or missing Resources in pattern");
				}

				/* Matrix is optional */
				matrix[0] = 1.0f;
				matrix[1] = 0.0f;
				matrix[2] = 0.0f;
				matrix[3] = 1.0f;
				matrix[4] = 0.0f;
				matrix[5] = 0.0f;
				// Matrix defaults to identity; a 6-entry array overrides only its numeric entries.
				entryObj = dict.get("/Matrix");
				if(entryObj instanceof PdfArray && ((PdfArray)entryObj).items.size() == 6)
				{
					for(int i = 0; i < 6; i++)
					{
						Object obj = ((PdfArray)entryObj).get(i);
						if(obj instanceof Number)
						{
							matrix[i] = ((Number)obj).floatValue();
						}
					}
				}

				/* create the new pattern */
				pattern = new ShadingPattern2(paintType, tilingType, bbox, xStep, yStep, resources, matrix, stream);
			}
		}
		else  if(patTypeObj instanceof Integer && ((Integer)patTypeObj).intValue() == 2)
		{
			/* Shading Pattern */
			Shading shading;
			PDFDict dict;
			float matrix[];

			matrix = new float[6];

			// A shading pattern must be a bare dictionary; a stream gives null.
			if(!(patObj instanceof PDFDict))
			{
				pattern = null;
			}
			else
			{
				/* process the shading dictionary */
				dict = (PDFDict)patObj;
				// If the shading cannot be built, the whole pattern is null.
				shading = Shading.create(dict.get("/Shading"));
				if(shading == null)
				{
					pattern = null;
				}
				else
				{
					/* process the matrix (optional) */
					matrix[0] = 1.0f;
					matrix[1] = 0.0f;
					matrix[2] = 0.0f;
					matrix[3] = 1.0f;
					matrix[4] = 0.0f;
					matrix[5] = 0.0f;
					Object obj = dict.get("/Matrix");
					if(obj instanceof PdfArray && ((PdfArray)obj).items.size() == 6)
					{
						for(int i = 0; i < 6; i++)
						{
							Object obj2 = ((PdfArray)obj).get(i);
							if(obj2 instanceof Number)
							{
								matrix[i] = ((Number)obj2).floatValue();
							}
						}
					}

					/* create the shading pattern object */
					pattern = new ShadingPattern(shading, matrix);
				}
			}
		}
		else
		{
			/* unknown pattern type */
			pattern = null;
		}

		return pattern;
	}

	/**
	 * Gets the pattern number of the pattern object
	 * @return	Pattern number
	 */
	final int getPatternNumber()
	{
		return patternNumber;
	}
	
	/**
	 * Copies the pattern number of the pattern into the specified pattern.
	 * Needed when cloning the pattern.
	 */
	protected final void copyPatternNumberTo(Pattern2 p)
	{
		// Subclass clones must call this because patternNumber is private.
		p.patternNumber = patternNumber;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone()
	{
		return null;
	}

}
