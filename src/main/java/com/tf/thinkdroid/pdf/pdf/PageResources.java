package com.tf.thinkdroid.pdf.pdf;

/**
 * Represents the resources used by a page
 */
final class PageResources
{
	/** Document that this page is a part of */
	XrefReader document;

	/** Fonts */
	FontSet fonts;
	/** XObjects */
	PDFDict xObjects;

	/** ColorSpaces available for the item */
	private PDFDict colorSpaces;
	/** Patterns */
	private PDFDict patterns;
	/** Shadings */
	PDFDict shadings;
	/** ExtGState dictionary */
	PDFDict extGStates;
	/** Parent resource set (if this item inherits resources) */
	PageResources parent;
	/** True if the XObject dictionary has 50 or more entries */
	private boolean manyXObjects;
	/** First Indexed color space created through getCachedColorSpace */
	private RgbColorSpace cachedSecondary;
	/** First CIE-based color space created through getCachedColorSpace */
	private GraySpace cachedPrimary;
	/** First CMYK color space created through getCachedColorSpace */
	private CmykColorSpace cachedTertiary;

	/**
	 * Constructor
	 * @param doc Document that this page is part of
	 * @param resDict Dictionary containing resources for this page
	 * @param parent Parent set of resources (if this item inherits some resources)
	 * @param r Renderer used to check the nesting limit, may be null
	 * @param recursiveLevel Resource nesting level (not used)
	 * @param startOffset Nesting depth; the limit is checked when positive and it is passed on to the font set
	 */
	PageResources(XrefReader doc, PDFDict resDict, PageResources parent, ContentRenderer r, int recursiveLevel, int startOffset)
	{
		Object obj;

		/* initialize */
		document = doc;
		// With a null resDict every lookup falls through to the parent chain.
		fonts = null;
		xObjects = null;
		colorSpaces = null;
		patterns = null;
		shadings = null;
		extGStates = null;
		manyXObjects = false;

		/* handle the easy case */
		if(resDict != null)
		{
			/* this item has a resources dictionary */
			if(r != null && startOffset > 0)
			{
				/* check the limit for nesting resources */
				r.reportProgress(6, 3);
			}

			/* initialize fonts */
			obj = resDict.getRaw("/Font");
			// Font is read raw so the indirect reference itself can be handed to FontSet; a direct
			// dictionary passes a null reference. The nesting value passed on is capped at 3.
			if(obj instanceof ObjectRef)
			{
				/* fonts are a reference to an indirect dictionary */
				Object fontsObj = document.getObject((ObjectRef)obj);
				if(fontsObj instanceof PDFDict)
				{
					fonts = new FontSet(document, (ObjectRef)obj, (PDFDict)fontsObj, r, Math.min(3, startOffset), startOffset);
				}
			}
			else if(obj instanceof PDFDict)
			{
				fonts = new FontSet(document, null, (PDFDict)obj, r, Math.min(3, startOffset), startOffset);
			}

			/* initialize XObjects */
			obj = resDict.get("/XObject");
			if(obj instanceof PDFDict)
			{
				xObjects = (PDFDict)obj;
				if(xObjects.size() >= 50)
				{
					manyXObjects = true;
				}
			}

			/* initialize colorspaces */
			obj = resDict.get("/ColorSpace");
			if(obj instanceof PDFDict)
			{
				colorSpaces = (PDFDict)obj;
			}

			/* initialize patterns */
			obj = resDict.get("/Pattern");
			if(obj instanceof PDFDict)
			{
				patterns = (PDFDict)obj;
			}

			/* initialize shadings */
			obj = resDict.get("/Shading");
			if(obj instanceof PDFDict)
			{
				shadings = (PDFDict)obj;
			}

			/* initialize the ExtGState info */
			obj = resDict.get("/ExtGState");
			if(obj instanceof PDFDict)
			{
				extGStates = (PDFDict)obj;
			}
		}

		/* store the parent resources */
		this.parent = parent;
	}

	/**
	 * Resolve the given color space reference
	 * @param ref Reference to indirect color space
	 * @return Corresponding color space or null if no color space
	 */
	final ColorSpace resolveColorSpace(ObjectRef ref)
	{
		ColorSpace cs;
		PageResources resources;

		cs = null;

		// The cache is keyed only by object number and is consulted only at a level that has a
		// ColorSpace dictionary. If no level has one, the space is created below without caching.
		for(resources = this; resources != null; resources = resources.parent)
		{
			/* is there a Colorspace dictionary here? */
			if(resources.colorSpaces != null)
			{
				/* first, check the cache */
				cs = (ColorSpace)document.getCachedObject(ref.objectNumber);
				if(cs == null)
				{
					/* not cached, create the color space */
					cs = ColorSpace.create(document.getObject(ref));
					if(cs != null)
					{
						/* store in the cache */
						document.cacheObject(ref.objectNumber, cs);
					}
				}

				/* check to see if we have a colorspace */
				if(cs != null)
				{
					/* we have a color space, so return it */
					break;
				}
			}
		}

		// This is reached when no level cached or created the space, so creation is tried once
		// more without caching.
		if(cs == null)
		{
			/* create the colorspace without caching it */
			cs = ColorSpace.create(document.getObject(ref));
		}

		/* done */
		return(cs);
	}

	/**
	 * Gets cached ColorSpace by its type.
	 * @param csObj		Object specifying a color space.
	 * @return	ColorSpace object which was cached by the type of the input color space.
	 * Otherwise, it create new ColorSpace instance according to the object specified.
	 */
	final ColorSpace getCachedColorSpace(Object csObj)
	{
		ColorSpace cs = null;
		// A new color space is always created first. After the first Cal, Indexed or CMYK space,
		// the new object is dropped and the first one of that class is returned, whatever its
		// parameters.
		cs = ColorSpace.create(csObj);

		if(cs instanceof GraySpace)
		{
			if(cachedPrimary == null)
			{
				this.cachedPrimary = (GraySpace)cs;
			}
			else
			{
				cs = this.cachedPrimary;
			}
		}
		else if(cs instanceof RgbColorSpace)
		{
			if(cachedSecondary == null)
			{
				this.cachedSecondary = (RgbColorSpace)cs;
			}
			else
			{
				cs = this.cachedSecondary;
			}
		}
		else if(cs instanceof CmykColorSpace)
		{
			if(cachedTertiary == null)
			{
				this.cachedTertiary = (CmykColorSpace)cs;
			}
			else
			{
				cs = this.cachedTertiary;
			}
		}

		return cs;
	}

	/**
	 * Find a font corresponding to the given tag
	 * @param fontTag Tag identifying a font
	 * @return Best matching Font object
	 */
	final BaseFont findFont(String fontTag)
	{
		BaseFont ft;

		/* initialize */
		ft = null;

		/* find the font */
		for(PageResources p = this; p != null; p = p.parent)
		{
			// The nearest resources win; a parent is searched only when a closer level lacks the
			// tag.
			if(p.fonts != null)
			{
				/* look for the font in this set of resources */
				ft = p.fonts.getFont(fontTag);
				if(ft != null)
				{
					break;
				}
			}
		}

		/* check for font */
		if(ft == null)
		{
			/* unknown font tag name */
			ErrorLog.log(-1, "Unknown font tag '" + fontTag + "'");
		}

		/* return the font object */
		return(ft);
	}

	/**
	 * Get an XObject based on its PDF tag name
	 * @param objName XObject's name
	 * @return XObject or null if no XObject with given name
	 */
	final Object findXObject(String objName)
	{
		PageResources resources;
		Object o = null;

		/* find the XObject */
		for(resources = this; resources != null; resources = resources.parent)
		{
			if(resources.xObjects != null)
			{
				o = resources.xObjects.getRaw(objName);
				// The first level that has the name wins; the value is returned unresolved as
				// getRaw gave it.
				if(o != null)
				{
					/* found the object, so return it */
					break;
				}
			}
		}

		/* check for object */
		if(o == null)
		{
			/* unknown XObject name */
			ErrorLog.log(-1, "XObject '" + objName + "' is unknown");
		}

		/* return the XObject */
		return(o);
	}

	/**
	 * Look up a colorSpace name in the Resource dictionary
	 * @param name ColorSpace name
	 * @return Resource item from dictionary or null if no such resource
	 */
	final Object lookupColorSpaceByName(String name)
	{
		PageResources resources;

		/* find the item */
		for (resources = this; resources != null; resources = resources.parent)
		{
			if(resources.colorSpaces != null)
			{
				Object value = resources.colorSpaces.getRaw(name);
				// The value is returned as stored, without building a color space.
				if(value != null)
				{
					return(value);
				}
			}
		}

		/* not found */
		return(null);
	}

	/**
	 * Find a Pattern based on its PDF tag name
	 * @param patternName Pattern's name
	 * @return Pattern or null if no Pattern with given name
	 */
	final Pattern2 findPattern(String patternName)
	{
		PageResources resources;
		Object o;

		/* find the pattern */
		for(resources = this; resources != null; resources = resources.parent)
		{
			if(resources.patterns != null)
			{
				/* look up pattern object and parse it */
				o = resources.patterns.get(patternName);
				// The first level holding the name decides. If createPattern fails there, null is
				// returned without searching the parents and without logging.
				if(o != null)
				{
					return(Pattern2.createPattern(o));
				}
			}
		}

		/* unknown Pattern name */
		ErrorLog.log(-1, "Unknown pattern '" + patternName + "'");

		return(null);
	}
}
