/*
 * Builds a font object for a PDF font that uses one-byte codes. The constructor resolves the base
 * font name through an alias table and the standard fonts, then reads metrics, the font matrix,
 * Type 3 glyph procedures and any embedded font program. It merges a named encoding, the embedded
 * font's own encoding and any /Differences into 256 glyph names. Those names become a
 * code-to-Unicode map and a 256-entry width table, which readCharInfo, computeWidths and mapCode
 * read while text is shown. buildCodeTable later turns the same names and flags into glyph indices
 * through a font file's cmaps, and buildGlyph renders one glyph procedure found by getCharProc.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.fofi.FoFiBase;
import com.tf.thinkdroid.pdf.fofi.FontFile;
import com.tf.thinkdroid.pdf.fofi.OpenTypeFontFile;
import com.tf.thinkdroid.pdf.fofi.Type1FontFile;
import com.tf.thinkdroid.pdf.render.BitmapGlyphSource;
import com.tf.thinkdroid.pdf.render.PathObject;
import com.tf.thinkdroid.pdf.render.RenderObject;
import java.util.Vector;

public final class SimpleFont extends BaseFont {
	/**
	 * Pairs of a space-free name and the standard font it stands for; the constructor
	 * binary-searches this table with String.compareTo, so entries must stay in that sort order or
	 * lookups will miss.
	 */
	private static final FontAlias[] FONT_ALIASES = {
		new FontAlias("Arial", "Helvetica"),
		new FontAlias("Arial,Bold", "Helvetica-Bold"),
		new FontAlias("Arial,BoldItalic", "Helvetica-BoldOblique"),
		new FontAlias("Arial,Italic", "Helvetica-Oblique"),
		new FontAlias("Arial-Bold", "Helvetica-Bold"),
		new FontAlias("Arial-BoldItalic", "Helvetica-BoldOblique"),
		new FontAlias("Arial-BoldItalicMT", "Helvetica-BoldOblique"),
		new FontAlias("Arial-BoldMT", "Helvetica-Bold"),
		new FontAlias("Arial-Italic", "Helvetica-Oblique"),
		new FontAlias("Arial-ItalicMT", "Helvetica-Oblique"),
		new FontAlias("ArialMT", "Helvetica"),
		new FontAlias("Courier,Bold", "Courier-Bold"),
		new FontAlias("Courier,BoldItalic", "Courier-BoldOblique"),
		new FontAlias("Courier,Italic", "Courier-Oblique"),
		new FontAlias("CourierNew", "Courier"),
		new FontAlias("CourierNew,Bold", "Courier-Bold"),
		new FontAlias("CourierNew,BoldItalic", "Courier-BoldOblique"),
		new FontAlias("CourierNew,Italic", "Courier-Oblique"),
		new FontAlias("CourierNew-Bold", "Courier-Bold"),
		new FontAlias("CourierNew-BoldItalic", "Courier-BoldOblique"),
		new FontAlias("CourierNew-Italic", "Courier-Oblique"),
		new FontAlias("CourierNewPS-BoldItalicMT", "Courier-BoldOblique"),
		new FontAlias("CourierNewPS-BoldMT", "Courier-Bold"),
		new FontAlias("CourierNewPS-ItalicMT", "Courier-Oblique"),
		new FontAlias("CourierNewPSMT", "Courier"),
		new FontAlias("Helvetica,Bold", "Helvetica-Bold"),
		new FontAlias("Helvetica,BoldItalic", "Helvetica-BoldOblique"),
		new FontAlias("Helvetica,Italic", "Helvetica-Oblique"),
		new FontAlias("Helvetica-BoldItalic", "Helvetica-BoldOblique"),
		new FontAlias("Helvetica-Italic", "Helvetica-Oblique"),
		new FontAlias("Symbol,Bold", "Symbol"),
		new FontAlias("Symbol,BoldItalic", "Symbol"),
		new FontAlias("Symbol,Italic", "Symbol"),
		new FontAlias("TimesNewRoman", "Times-Roman"),
		new FontAlias("TimesNewRoman,Bold", "Times-Bold"),
		new FontAlias("TimesNewRoman,BoldItalic", "Times-BoldItalic"),
		new FontAlias("TimesNewRoman,Italic", "Times-Italic"),
		new FontAlias("TimesNewRoman-Bold", "Times-Bold"),
		new FontAlias("TimesNewRoman-BoldItalic", "Times-BoldItalic"),
		new FontAlias("TimesNewRoman-Italic", "Times-Italic"),
		new FontAlias("TimesNewRomanPS", "Times-Roman"),
		new FontAlias("TimesNewRomanPS-Bold", "Times-Bold"),
		new FontAlias("TimesNewRomanPS-BoldItalic", "Times-BoldItalic"),
		new FontAlias("TimesNewRomanPS-BoldItalicMT", "Times-BoldItalic"),
		new FontAlias("TimesNewRomanPS-BoldMT", "Times-Bold"),
		new FontAlias("TimesNewRomanPS-Italic", "Times-Italic"),
		new FontAlias("TimesNewRomanPS-ItalicMT", "Times-Italic"),
		new FontAlias("TimesNewRomanPSMT", "Times-Roman"),
		new FontAlias("TimesNewRomanPSMT,Bold", "Times-Bold"),
		new FontAlias("TimesNewRomanPSMT,BoldItalic", "Times-BoldItalic"),
		new FontAlias("TimesNewRomanPSMT,Italic", "Times-Italic")
	};

	/**
	 * Glyph name for each one-byte code, null where the encoding gives none; read by the width
	 * fallback, buildCodeTable and getCharProc.
	 */
	private String[] encodingNames;
	/**
	 * Advance width for each code in thousandths of the font size, since computeWidths divides by
	 * 1000.
	 */
	private int[] glyphWidths;
	private PDFDict charProcs;
	private PDFDict resources;
	/**
	 * Set when a named encoding, a /Differences array or a standard font's built-in encoding is
	 * used; buildCodeTable uses it to decide between Unicode, Mac and raw-code cmap lookups.
	 */
	private boolean hasBaseEncoding;
	private boolean isMacRoman;
	/**
	 * Set only when the /Encoding dictionary holds a /Differences array.
	 */
	private boolean hasDifferences;
	
	/**
	 * Only allocates empty tables; clone fills every other field afterwards.
	 */
	SimpleFont()
	{
		encodingNames = new String[256];
		glyphWidths = new int[256];
	}
	
	/**
	 * Each step writes fields that later steps read, so the order matters: standard metrics come
	 * before the font descriptor so it can override them, the encoding must be final before the
	 * Unicode map is built, and widths come last because their fallback looks metrics up by glyph
	 * name.
	 */
	SimpleFont(XrefReader xref, ObjectRef fontRef, String tag, int fontType, PDFDict fontDict)
	{			
		super(fontRef, tag);
		
		int i;
		int[] codes = new int[256];
		int[] buf = new int[8];
		
		this.fontType = fontType;

		// look for a base font name that maps onto a standard font
		encodingNames = new String[256];
		// Both tables hold exactly 256 entries, one per byte code; later loops index them 0 to 255
		// without further checks.
		glyphWidths = new int[256];
		// baseName is the inherited field; when it is null no alias or standard font is looked for
		// and stdFont stays null.
		if (baseName != null) {

			// canonicalize the name by removing spaces
			StringBuffer name = new StringBuffer(baseName);
			// Deleting in place without advancing keeps adjacent spaces from being skipped, so
			// "Times New Roman" becomes "TimesNewRoman".
			i = 0;
			while (i < name.length()) {
				if (name.charAt(i) == ' ') {
					name.deleteCharAt(i);
				} else {
					++i;
				}
			}

			// do a binary search through the font list
			int min = 0;
			// min ends at the last entry not greater than the name, so the equality check below
			// decides the match: for "TimesNewRoman" it lands on that entry and baseName becomes
			// "Times-Roman", while a name absent from the table leaves baseName unchanged.
			int max = FONT_ALIASES.length;
			while (max - min > 1) {
			    i = (min + max) / 2;
			    if (name.toString().compareTo(FONT_ALIASES[i].alias) >= 0) {
					min = i;
			    } else {
					max = i;
			    }
			}
			// check for an exact match with the last alias found
			if (name.toString().equals(FONT_ALIASES[min].alias)) {
					baseName = FONT_ALIASES[min].baseFont;
			}
		}

		// get font metrics, etc.
		StandardFontInfo stdFont = null;
		if (baseName != null)
		{
    		// Compares against the 14 names in StandardFonts order; stdFont stays null for any
    		// other name.
    		for (i = 0; i < 14; ++i)
    		{
    			if (baseName.equals(StandardFonts.instance.getFontName(i)))
    			{
        			stdFont = StandardFonts.instance.getFont(i);
        			break;
    			}
    		}
		}
		
		if (stdFont != null)
		{
			ascent = stdFont.ascent;
			descent = stdFont.descent;
			fontBBox[0] = stdFont.fontBBox[0];
			fontBBox[1] = stdFont.fontBBox[1];
			fontBBox[2] = stdFont.fontBBox[2];
			fontBBox[3] = stdFont.fontBBox[3];
			flags = stdFont.flags;
		}
		else
		{
			// Fallback metrics when no standard font matches; the zero box matters later because
			// buildGlyph treats a box with zero left and right as missing.
			ascent = 950;
			descent = -350;
			fontBBox[0] = fontBBox[1] = fontBBox[2] = fontBBox[3] = 0;
		}

		// get info from font descriptor
		loadFontDictionary(xref, fontDict);
		if (stdFont != null && embeddedFontRef == null)
		{
			ascent = stdFont.ascent;
			descent = stdFont.descent;
			fontBBox[0] = stdFont.fontBBox[0];
			fontBBox[1] = stdFont.fontBBox[1];
			fontBBox[2] = stdFont.fontBBox[2];
			fontBBox[3] = stdFont.fontBBox[3];
		}

		// get the character transform matrix
		fontMatrix[0] = fontMatrix[3] = 1;
		// Starts from the identity matrix [1 0 0 1 0 0]; a shorter /FontMatrix array overrides
		// only its leading entries, and non-numeric entries keep the default.
		fontMatrix[1] = fontMatrix[2] = fontMatrix[4] = fontMatrix[5] = 0;
		Object obj = fontDict.get("/FontMatrix");
		if (obj instanceof PdfArray) {
			for (i = 0; i < 6 && i < ((PdfArray)obj).items.size(); ++i) {
				Object element = ((PdfArray)obj).get(i);
				if (element instanceof Number)
				    fontMatrix[i] = ((Number)element).floatValue();
			}
		}

		// get Type 3 content streams
		charProcs = null;
		// Both stay null unless fontType is 5, the only branch that reads /CharProcs and
		// /Resources.
		resources = null;
		if (fontType == 5) {
		    obj = fontDict.get("/FontBBox");
		    if (obj instanceof PdfArray) {
				for (i = 0; i < 4 && i < ((PdfArray)obj).items.size(); ++i) {
					Object element = ((PdfArray)obj).get(i);
					if (element instanceof Number)
					    fontBBox[i] = ((Number)element).floatValue();
				}

			    // replace a default 1000-unit box by one scaled to the font matrix
			    if (fontBBox[0] <= 0 && fontBBox[1] <= 0 &&
					fontBBox[2] == 1000 && fontBBox[3] == 1000 &&
					fontMatrix[3] != 0)
			    {
					// The default box is rescaled to the glyph space implied by fontMatrix[3]:
					// with 0.001, m is 1000 and the box gets bottom -333.3 and right and top 1000;
					// with 1, m is 1 and the box gets bottom -33 and right and top 100. The left
					// edge keeps the value read.
					float m = Math.abs(1 / fontMatrix[3]);
					if (m > 1) {
					    fontBBox[1] = -m/3;
					    fontBBox[2] = fontBBox[3] = m;
					} else {
					    fontBBox[1] = -33;
					    fontBBox[2] = fontBBox[3] = 100;
					}
			    }
		    }

		    obj = fontDict.get("/CharProcs");
		    if (obj instanceof PDFDict) {
				charProcs = (PDFDict)obj;
		    } else {
				// Glyph procedures then cannot be found, since getCharProc returns null while
				// charProcs is null.
				ErrorLog.log(-1, "Missing or invalid CharProcs dictionary in Type 3 font");
		    }

		    obj = fontDict.get("/Resources");
		    if (obj instanceof PDFDict) {
		    	resources = (PDFDict)obj;
		    }
		}

		// get the base encoding
		hasBaseEncoding = false;
		// The encoding may be a dictionary with /BaseEncoding or a bare name; either way only the
		// three named tables are recognised, and any other value leaves baseEncoding null for the
		// fallbacks below.
		isMacRoman = false;
		String[] baseEncoding = null;
		obj = fontDict.get("/Encoding");
		if (obj instanceof PDFDict) {
		    PDFDict encodingDict = (PDFDict)obj;
		    Object obj2 = encodingDict.get("/BaseEncoding");
		    if (obj2 == "/MacRomanEncoding") {
				hasBaseEncoding = true;
				isMacRoman = true;
				baseEncoding = Encodings.MAC_ROMAN;
		    } else if (obj2 == "/MacExpertEncoding") {
				hasBaseEncoding = true;
				baseEncoding = Encodings.MAC_EXPERT;
		    } else if (obj2 == "/WinAnsiEncoding") {
				hasBaseEncoding = true;
				baseEncoding = Encodings.WIN_ANSI;
		    }
		} else {
		    if (obj == "/MacRomanEncoding") {
				hasBaseEncoding = true;
				isMacRoman = true;
				baseEncoding = Encodings.MAC_ROMAN;
		    } else if (obj == "/MacExpertEncoding") {
				hasBaseEncoding = true;
				baseEncoding = Encodings.MAC_EXPERT;
		    } else if (obj == "/WinAnsiEncoding") {
				hasBaseEncoding = true;
				baseEncoding = Encodings.WIN_ANSI;
		    }
		}

		// get info from embedded font file
		boolean useFontEncoding = false;
		// An embedded program is read only when a file name or stream reference exists; a parsed
		// object cached under the reference's object number is reused before the stream bytes are
		// parsed again.
		if (fontType == 2 &&
		    (fontFileName != null || embeddedFontRef != null))
		{
		    Type1FontFile fontFile = null;
		    if (fontFileName != null) {
		    	byte[] bytes = FoFiBase.readFileBytes(fontFileName);
		    	// A failed file read leaves fontFile null, so no glyph data is copied and
		    	// useFontEncoding stays false.
		    	if (bytes == null)
		    		fontFile = null;
		    	else
		    		fontFile = new Type1FontFile(bytes, bytes.length);
		    } else {
		    	fontFile = (Type1FontFile) xref.getCachedObject(embeddedFontRef.objectNumber);
				if (fontFile == null)
				{
					byte[] bytes = FoFiBase.readStreamBytes(fontStream);
					fontFile = new Type1FontFile(bytes, bytes.length);
				}
		    }
		    if (fontFile != null)
		    {
				if (fontFile.buildCodeMap() != null)
				{
				    // Paths, flags and indices are taken only when the program yields a code map;
				    // indices becomes a fresh copy of the parsed array.
				    if (fontFile.indices != null) {
						fontPaths = fontFile.paths;
						fontFlags = fontFile.flags;
						indices = new int[fontFile.indices.length];
						System.arraycopy(fontFile.indices, 0, indices, 0, fontFile.indices.length);
						symbolCodeMap = fontFile.buildCodeMap();
				    }
				}
			    // The program's own encoding is used only when no named encoding was found;
			    // useFontEncoding is not consulted again for this branch, since the gap fill below
			    // requires fontType 3.
			    if (baseEncoding == null) {
					baseEncoding = fontFile.getEncodingNames();
					useFontEncoding = true;
			    } else {
					useFontEncoding = false;
			    }
		    } else {
				useFontEncoding = false;
			}
		    this.fontFile = fontFile;
		} else if (fontType == 3 &&
				   (fontFileName != null || embeddedFontRef != null))
		{
		    OpenTypeFontFile ttFontFile = null;
		    if (fontFileName != null) {
		    	ttFontFile = OpenTypeFontFile.fromFile(fontFileName);
		    } else {
		    	ttFontFile = (OpenTypeFontFile) xref.getCachedObject(embeddedFontRef.objectNumber);
		    	if (ttFontFile == null) {
					byte[] bytes = FoFiBase.readStreamBytes(fontStream);
					ttFontFile = OpenTypeFontFile.fromBytes(bytes, bytes.length);
		    	}
		    }
		    if (ttFontFile != null)
		    {
				// unitsPerEm is taken whenever the OpenType file exists, while paths, flags,
				// indices and scale only when it yields a code map.
				unitsPerEm = ttFontFile.unitsPerEm;
				if (ttFontFile.buildCodeMap() != null) {
				    fontPaths = ttFontFile.paths;
				    fontFlags = ttFontFile.flags;
				    indices = new int[ttFontFile.indices.length];
				    System.arraycopy(ttFontFile.indices, 0, indices, 0, ttFontFile.indices.length);
				    scale = ttFontFile.scale;
				    symbolCodeMap = ttFontFile.buildCodeMap();
				}
				if (baseEncoding == null) {
				    baseEncoding = ttFontFile.getEncodingNames();
				    useFontEncoding = true;
				}
		    }
		    // Assigns the inherited fontFile field, null when neither source produced a file.
		    fontFile = ttFontFile;
		}

		// fall back to the standard font's built-in encoding or a default encoding
		if (baseEncoding == null) {
			// A standard font's built-in encoding counts as a base encoding only when nothing is
			// embedded; otherwise fontType 6 falls back to WinAnsi and every other type to
			// StandardEncoding.
			if (stdFont != null && embeddedFontRef == null)
			{
				baseEncoding = stdFont.encoding;
				hasBaseEncoding = true;
			}
			else if (fontType == 6) {
				baseEncoding = Encodings.WIN_ANSI;
			} else {
				baseEncoding = Encodings.STANDARD;
			}
		}

        for (i = 0; i < 256; ++i) {
            // Copies element by element into this font's own array, so the /Differences merge
            // below never alters the shared encoding tables; every table must hold at least 256
            // entries.
            encodingNames[i] = baseEncoding[i];
        }

		if (fontType == 3 &&
		    (fontFileName != null || embeddedFontRef != null) && useFontEncoding)
		{
		    // fill gaps in the embedded font's own encoding from StandardEncoding
		    for (i = 0; i < 256; ++i) {
				// Only for an embedded OpenType program whose own encoding was taken: empty slots
				// are filled from StandardEncoding and filled ones kept.
				if (encodingNames[i] == null && Encodings.STANDARD[i] != null) {
				    encodingNames[i] = Encodings.STANDARD[i];
				}
		    }
		}

		// merge differences into encoding
		if (obj instanceof PDFDict) {
		    // obj still holds the /Encoding value read earlier, since nothing in between reassigns
		    // it; only a dictionary can carry /Differences.
		    obj = ((PDFDict)obj).get("/Differences");
		   
		    if (obj instanceof PdfArray) {
			hasBaseEncoding = true;
			hasDifferences = true;
			// An integer sets the next code and each name fills that code and advances it: [32
			// /space /A 65 /B] gives 32 space, 33 A and 65 B. Codes outside 0 to 255 are skipped
			// but still advance, and the leading slash is stripped.
			int code = 0;
			for (i = 0; i < ((PdfArray)obj).items.size(); ++i) {
			    Object element = ((PdfArray)obj).get(i);
			    if (element instanceof Integer) {
				code = (Integer)element;
			    } else if (element instanceof String && ((String)element).startsWith("/")) {
				if (code >= 0 && code < 256) {
				    encodingNames[code] = ((String)element).substring(1);
				}
				++code;
			    } else {
				ErrorLog.log(-1, "Wrong type in font encoding resource differences");
			    }
			}
		    }
		}

		// construct the char code --> Unicode map
		boolean useHex = false;
		// A zero from lookupCode means the glyph name is unknown; any unknown name other than
		// .notdef marks the font symbolic.
		boolean isSymbolic = false;
		for (i = 0; i < 256; ++i) {
		    if (encodingNames[i] != null)
		    {
				codes[i] = GlyphNames.instance.lookupCode(encodingNames[i]);
				// useHex is set only when some unknown name is a letter plus two hex digits, or
				// two hex digits alone, with at least one of those digits a letter a–f; "Gab"
				// qualifies but "G12" does not, so purely decimal names never switch parsing to
				// hex.
				if (codes[i] == 0 && !encodingNames[i].equals(".notdef")) {
				    String encodingName = encodingNames[i];
				    // names like "Xab" or "ab" with a hex letter are taken as hex codes
				    if (encodingName.length() == 3 &&
						isAsciiLetter(encodingName.charAt(0)) &&
						isHexDigit(encodingName.charAt(1)) &&
						isHexDigit(encodingName.charAt(2)) &&
						(encodingName.charAt(1) >= 'a' && encodingName.charAt(1) <= 'f' ||
						 encodingName.charAt(1) >= 'A' && encodingName.charAt(1) <= 'F' ||
						 encodingName.charAt(2) >= 'a' && encodingName.charAt(2) <= 'f' ||
						 encodingName.charAt(2) >= 'A' && encodingName.charAt(2) <= 'F') ||
						encodingName.length() == 2 &&
						isHexDigit(encodingName.charAt(0)) &&
						isHexDigit(encodingName.charAt(1)) &&
						(encodingName.charAt(0) >= 'a' && encodingName.charAt(0) <= 'f' ||
						 encodingName.charAt(0) >= 'A' && encodingName.charAt(0) <= 'F' ||
						 encodingName.charAt(1) >= 'a' && encodingName.charAt(1) <= 'f' ||
						 encodingName.charAt(1) >= 'A' && encodingName.charAt(1) <= 'F'))
				    {
						useHex = true;
				    }
				    isSymbolic = true;
				}
		    }
		    else
				codes[i] = 0;
		}
		
		// Second pass over unknown names that reads a number out of the name itself; results
		// outside 0 to 255 are dropped and the code stays 0.
		if (isSymbolic && GlyphNames.instance.hasUnicodeNames())
		{
		    for (i = 0; i < 256; ++i) {
		    	String encodingName = encodingNames[i];;
				if (encodingName != null && (codes[i] == 0 && !encodingName.equals(".notdef"))) {
				    int n = encodingNames[i].length();
				    int code = -1;
		
				    // In hex mode "Gab" gives 0xab, 171; otherwise a leading digit pair is read as
				    // decimal from index 0, a digit pair at index 1 from index 1 ("G65" gives 65),
				    // and a pair at index 2 from index 2 ("ab12" gives 12).
				    if (useHex && n == 3 &&
						isAsciiLetter(encodingNames[i].charAt(0)) &&
						isHexDigit(encodingNames[i].charAt(1)) &&
						isHexDigit(encodingNames[i].charAt(2)))
				    {
						code = parseHex(encodingNames[i], 1);
				    } else if (useHex && n == 2 &&
						       isHexDigit(encodingNames[i].charAt(0)) &&
						       isHexDigit(encodingNames[i].charAt(1)))
				    {
						code = parseHex(encodingNames[i], 0);
				    } else if (!useHex && n >= 2 && n <= 4 &&
						       isDigit(encodingNames[i].charAt(0)) &&
						       isDigit(encodingNames[i].charAt(1)))
				    {
						code = parseDecimal(encodingNames[i], 0);
				    } else if (n >= 3 && n <= 5 &&
						       isDigit(encodingNames[i].charAt(1)) &&
						       isDigit(encodingNames[i].charAt(2)))
				    {
						code = parseDecimal(encodingNames[i], 1);
				    } else if (n >= 4 && n <= 6 &&
						       isDigit(encodingNames[i].charAt(2)) &&
						       isDigit(encodingNames[i].charAt(3)))
				    {
						code = parseDecimal(encodingNames[i], 2);
				    }
				    if (code >= 0 && code <= 0xff) {
					codes[i] = code;
				    }
				}
		    }
		}
		else if (isSymbolic && GlyphNames.instance.isSymbolic())
		{
		    // When hasUnicodeNames is false but GlyphNames reports symbolic, every code still at
		    // zero maps to itself, including empty and .notdef slots.
		    for (i = 0; i < 256; ++i) {
			if (codes[i] == 0) {
			    codes[i] = i;
			}
		    }
		}

		// putCodeMap receives the map built from the encoding alone, before any base-font remap
		// below.
		codeMap = CodeMap.create(codes);
		putCodeMap(fontDict, 8, codeMap);

		// remap through the base font's code map, if it has one
		if (baseName != null) {
			// When GlyphNames has a map for the base font, each code's first Unicode value is fed
			// through it and only codes with a nonzero result are stored; every other code keeps
			// the zero entry the replacement was created with.
			CodeMap ctu = GlyphNames.instance.getCodeMap(baseName);
			if (ctu != null) {
				int[] cto = new int[256];
			    for (i = 0; i < 256; ++i) {
			    	cto[i] = 0;
			    }
			    CodeMap ctoMap = CodeMap.create(cto);
			    for (i = 0; i < 256; ++i) {
			    	int m = codeMap.lookup(i, buf);
			    	if (m > 0)
			    	{
			    		// buf is reused: ctu.lookup overwrites it with the base font's result, and
			    		// its return value is passed to store together with it.
			    		int cid = ctu.lookup(buf[0], buf);
			    		if (cid > 0)
			    			ctoMap.store(i, buf, cid);
			    	}
			    }
		  		codeMap = ctoMap;
			}
		}

		// start with the default width
		for (i = 0; i < 256; ++i) {
		    // defaultWidth, inherited, covers codes outside /FirstChar to /LastChar and entries
		    // that are not numbers.
		    glyphWidths[i] = defaultWidth;
		}

		int firstChar;
		obj = fontDict.get("/FirstChar");
		if (obj instanceof Integer)
			firstChar = ((Integer) obj).intValue();
		else
			firstChar = 0;
		
		// Out-of-range bounds fall back to the full range 0 to 255 rather than failing.
		if (firstChar < 0 || firstChar > 255) {
		    firstChar = 0;
		}

		int lastChar;
		obj = fontDict.get("/LastChar");
		if (obj instanceof Integer) 
			lastChar = ((Integer)obj).intValue();
		else
			lastChar = 255;
		
		if (lastChar < 0 || lastChar > 255) {
		    lastChar = 255;
		}


		double scaleFactor;
		if (fontType == 5) {
		    // For fontType 5 widths are scaled by 1000 times fontMatrix[0]: with 0.001 a width
		    // stays as given, with 0.01 a width of 50 becomes 500.
		    scaleFactor = 1000 * fontMatrix[0];
		} else {
		    scaleFactor = 1;
		}
		obj = fontDict.get("/Widths");
		if (obj instanceof PdfArray) {
		    flags |= 0x01; // assume all widths are the same until we
				   //   find one that differs
		    if (((PdfArray)obj).items.size() < lastChar - firstChar + 1) {
				// A short array trims lastChar: firstChar 32 with 10 widths gives lastChar 41, so
				// the loop never indexes past the array.
				lastChar = ((PdfArray)obj).items.size() + firstChar - 1;
		    }
		    for (i = firstChar; i <= lastChar; ++i) {
		    	Object element = ((PdfArray)obj).get(i - firstChar);
		    	if (element instanceof Number)
		    	{
		    		glyphWidths[i] = (int)(((Number)element).floatValue() * scaleFactor);
		    		// Each width is compared with the one at firstChar, so a single differing
		    		// entry clears the fixed-width bit set above.
		    		if (glyphWidths[i] != glyphWidths[firstChar]) {
		    			flags &= ~0x01;
		    		}
		    	}
		    }
		} else {
		    // if there's no Widths entry, look in the standard or base
		    // font
		    if (stdFont != null)
		    {
	    		// Without /Widths, widths come from the standard font's metrics: the space width
	    		// is set first, then any code whose glyph name has a metric gets that width.
	    		CharMetric charMetric = stdFont.findCharMetric("space");
	    		if (charMetric != null)
	    		{
	    			glyphWidths[' '] = charMetric.width;
	    		}
	    		for (i = 0; i < 256; ++i) {
				    if (encodingNames[i] != null)
				    {
				    	CharMetric charMetric2 = stdFont.findCharMetric(encodingNames[i]);
				    	if (charMetric2 != null) {
				    		glyphWidths[i] = charMetric2.width;
				    	}
				    }
	    		}
		    }
		    else
		    {
		    	// With no standard font, a substitute is picked by style: bold starts at 0, else
		    	// italic at 8, else 4, then 2 is added for fixed pitch and 1 for serif, so bold
		    	// serif gives index 1 and italic fixed pitch gives 10; bold wins over italic.
		    	int j = 0;
			    if (isBold()) {
					j = 0;
			    } else if (isItalic()) {
					j = 8;
			    } else {
					j = 4;
			    }
			    if (isFixedPitch()) {
					j += 2;
			    }
			    if (hasSerif()) {
					++j;
			    }
			    // stdFont now holds the substitute, so the block below also copies its program and
			    // flags when nothing is embedded.
			    stdFont = StandardFonts.instance.getFont(StandardFonts.styleOrder[j]);
			    CharMetric charMetric3 = stdFont.findCharMetric("space");
			    if (charMetric3 != null) {
					glyphWidths[' '] = charMetric3.width;
			    }
			    for (i = 0; i < 256; ++i) {
					if (encodingNames[i] != null) {
					    CharMetric charMetric4 = stdFont.findCharMetric(encodingNames[i]);
					    if (charMetric4 != null) {
							glyphWidths[i] = charMetric4.width;
					    }
					}
			    }
		    }
		}
		
	    // copy the base 14 font info, if needed
	    if (embeddedFontRef == null && fontType != 5 && stdFont != null)
	    {
	    	// Skipped for fontType 5 and for fonts with an embedded program; the standard font's
	    	// flags here replace both the descriptor's flags and the fixed-width bit derived from
	    	// /Widths.
	    	fontProgram = stdFont.fontProgram;
	    	if (stdFont != null)
	    	{
	    		flags = stdFont.flags;
	    	}
	    }
	}

	/**
	 * Reads the run of decimal digits starting at start, so "G65x" from 1 gives 65; an empty run
	 * or one too long for an int makes parseInt fail and 0 is returned.
	 */
	private int parseDecimal(String s, int start)
    {
	    int end = start;
	    while (end < s.length() && isDigit(s.charAt(end)))
	    {
	    	++end;
	    }
	    int decimal = 0;
	    try
	    {
	    	decimal = Integer.parseInt(s.substring(start, end));
	    }
	    catch (NumberFormatException e)
	    {
	    }
	    return decimal;
    }

	private static boolean isAsciiLetter(char c)
    {
	    return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

	/**
	 * Same as parseDecimal for hex digits of either case: "Gab" from 1 gives 171; an empty or
	 * overlong run returns 0.
	 */
	private int parseHex(String s, int start)
    {
	    int end = start;
	    while (end < s.length() && isHexDigit(s.charAt(end)))
	    {
	    	++end;
	    }
	    
	    int hex = 0;
	    try
	    {
	    	hex = Integer.parseInt(s.substring(start, end), 16);
	    }
	    catch (NumberFormatException e)
	    {
	    }
	    return hex;
    }

	private static boolean isDigit(char c)
    {
	    return c >= '0' && c <= '9';
    }

	/**
	 * Accepts 0–9 and a–f in either case.
	 */
	private static boolean isHexDigit(char c)
    {
	    return c >= '0' && c <= '9' || c >= 'A' && c <= 'F' || c >= 'a' && c <= 'f';
    }

	/**
	 * code must be 0 to 255, the size of the width table.
	 */
	final int getWidth(int code) {
		return glyphWidths[code];
	}
	
	/**
	 * Writes the Unicode values for code c into u and returns what codeMap.lookup returns.
	 */
	final int mapCode(int c, int[] u) {
		return codeMap.lookup(c, u);
	}

	/**
	 * Renders one glyph procedure, normally one returned by getCharProc, with this font's
	 * resources and a rectangle derived from fontBBox; anything but a stream only logs an error.
	 * Only the first rendered element is returned, and only when it is a bitmap glyph or a path,
	 * otherwise null.
	 */
	public final RenderObject buildGlyph(Object Object_)
	{
		RenderObject renderObject = null;
		PdfGraphicsRenderer pdfRenderer= new PdfGraphicsRenderer(null);

		PdfRect rect = new PdfRect((int)fontBBox[0], (int)fontBBox[1], (int)fontBBox[2], (int)fontBBox[3]);

		// Each edge is truncated to int and then moved one unit away from zero when the box value
		// has a fraction: 2.5 becomes 3 and -2.5 becomes -3.
		if (rect.left < fontBBox[0]) {
			++rect.left;
		}
		else if (rect.left > fontBBox[0]) {
			--rect.left;
		}
		if (rect.bottom < fontBBox[1]) {
			++rect.bottom;
		}
		else if (rect.bottom > fontBBox[1]) {
			--rect.bottom;
		}
		if (rect.right < fontBBox[2]) {
			++rect.right;
		}
		else if (rect.right > fontBBox[2]) {
			--rect.right;
		}
		if (rect.top < fontBBox[3]) {
			++rect.top;
		}
		else if (rect.top > fontBBox[3]) {
			--rect.top;
		}
		// A box with zero left and right, as the constructor's fallback leaves when nothing sets
		// it, is replaced by a 6000-unit square centred on the origin.
		if (rect.left == 0 && rect.right == 0) {
			rect.left = -3000;
			rect.bottom = -3000;
			rect.right = 3000;
			rect.top = 3000;
		}

		XrefReader xref = null;
		// Without resources the content renderer gets a null xref.
		if (resources != null)
		{
			xref = resources.getXref();
		}
		
		ContentStreamRenderer contentRenderer = new ContentStreamRenderer(xref, pdfRenderer, resources, rect, null );

		pdfRenderer.startSubPage( contentRenderer.getGraphicsState() );
		
		if (Object_ instanceof PdfStream)
		{
			contentRenderer.renderContents(Object_, false);
		}
		else
		{
			ErrorLog.log(-1, "Missing or bad Type3 CharProc entry");
		}
		pdfRenderer.flushPendingImage();

		Vector<RenderObject> renderOutput = pdfRenderer.getElements();
		if (renderOutput.size() > 0)
		{
			RenderObject output = renderOutput.elementAt(0);
			if (output instanceof BitmapGlyphSource || output instanceof PathObject)
			{
				renderObject = output;
			}
		}

		return renderObject;
	}

	/**
	 * One byte per character: only the low 8 bits of the char at offset are used, the mapped
	 * result comes from codeMap through the scratch array, the width from the table, and both
	 * offsets and flags are reset to 0.
	 */
	@Override
	final void readCharInfo(CharInfo charInfo, String content, int offset, int length) {
		charInfo.length = 1;
		charInfo.code = (int)content.charAt(offset) & 0xff;
		charInfo.mappedCode = codeMap.lookup(charInfo.code, charInfo.scratch);
		charInfo.width = glyphWidths[charInfo.code];
		charInfo.flags = 0;
		charInfo.offsetY = 0;
		charInfo.offsetX = 0;
	}

	/**
	 * Converts each code's width to text-space units: a width of 600 at size 12 gives 7.2. Codes
	 * from start to start+n-1 must be below 256, and dx is written at the same indices.
	 */
	@Override
	public final void computeWidths(char[] charCodes, int start, int n,
			int fontSize, float[] dx)
	{
		for (int i = start; i < start + n; ++i) {
			int charCode = charCodes[i];
			dx[i] = (float)glyphWidths[charCode] * (float)fontSize / 1000;
		}
	}
	
	/**
	 * Returns the live table, not a copy, so a caller's changes show up in this font and in any
	 * clone.
	 */
	public final int[] getWidths()
	{
		return glyphWidths;
	}

	/**
	 * Returns a glyph index for each of the 256 codes by choosing one cmap of file and a way to
	 * look codes up in it; codes still at 0 are finally looked up by glyph name.
	 */
	final int[] buildCodeTable(FontFile file) {
		boolean useMacMapping = true;
		int[] ret = new int[1];
	    int[] codes = new int[256];
	    for (int i = 0; i < 256; ++i) {
	    	codes[i] = 0;
	    }
	    
	    int symbolCmap = -1;
	    // the Mac Roman cmap; replaced below by the cmap actually used
	    int cmap = -1;
	    // Platform 3 encoding 1 or any platform 0 cmap counts as Unicode, platform 1 encoding 0 as
	    // Mac Roman, platform 3 encoding 0 as symbol; when several match, the last one wins.
	    int unicodeCmap = -1;    	
	    
	    for (int i = 0; i < file.getCmapCount(); ++i) {
	    	int cmapPlatform = file.getCmapPlatform(i);
	    	int cmapEncoding = file.getCmapEncoding(i);
		
	    	if ((cmapPlatform == 3 && cmapEncoding == 1)
	    			|| cmapPlatform == 0)
	    	{
	    		unicodeCmap = i;
	    		
	    	} else if (cmapPlatform == 1 && cmapEncoding == 0) {
	    		cmap = i;
	    	} else if (cmapPlatform == 3 && cmapEncoding == 0) {
	    		symbolCmap = i;
	    	}
	    }
	    
	    // choose between mapping by Mac glyph names, by Unicode, or directly by code
	    boolean useUnicodeMapping;
	    // With a base encoding, Mac Roman names use the Mac cmap by name, otherwise a Unicode cmap
	    // is preferred, then for a symbolic font the symbol or Mac cmap by raw code, then the Mac
	    // cmap by name; without one, the symbol cmap and then the Mac cmap are read by raw code.
	    // If nothing fits, cmap 0 is read by raw code.
	    if (hasBaseEncoding) {
	    	if (isMacRoman && cmap >= 0) {
	    		useUnicodeMapping = false;
	    	}
	    	else if (unicodeCmap >= 0) {
	    		useUnicodeMapping = true;
	    		cmap = unicodeCmap;
	    		useMacMapping = false;
	    	}
	    	// 4 is the symbolic font flag
	    	else if ((flags & 4) != 0 && 
	    			symbolCmap >= 0) {
	    		useUnicodeMapping = false;
	    		useMacMapping = false;
	    		cmap = symbolCmap;
	    	}
	    	else if ((flags & 4) != 0 && 
	    			cmap >= 0) {
	    		useUnicodeMapping = false;
	    		useMacMapping = false;
	    	}
	    	else if (cmap >= 0) {
	    		useUnicodeMapping = false;
	    	}
	    	else {
	    		useUnicodeMapping = false;
	    		useMacMapping = false;
	    		cmap = 0;
	    	}
	    } else if (symbolCmap >= 0) {
	    	useUnicodeMapping = false;
	    	useMacMapping = false;
	    	cmap = symbolCmap;
	    } else if (cmap >= 0) {
	    	useUnicodeMapping = false;
	    	useMacMapping = false;
	    } else {
	    	useUnicodeMapping = false;
	    	useMacMapping = false;
	    	cmap = 0;
	    }
	    
	    if (useMacMapping) {
		for (int i = 0; i < 256; ++i) {
		    String charName = encodingNames[i];
		    if (charName == null)
		    	continue;
		    
		    // Names with a nonzero lookupAltCode value are mapped through the chosen cmap; the
		    // rest stay 0 for the name lookup at the end.
		    int nameIndex = GlyphNames.instance.lookupAltCode(charName);
		    if (nameIndex != 0) {
		    	codes[i] = file.mapCode(cmap, nameIndex);
		    }
		}
	    } else if (useUnicodeMapping) {
		for (int i = 0; i < 256; ++i) {
			String charName = encodingNames[i];;
		    // The Unicode value comes from the glyph name when known, else from codeMap; either
		    // way it lands in ret[0] and is mapped through the Unicode cmap.
		    if (charName != null && (ret[0] = GlyphNames.instance.lookupCode(charName)) != 0 ||
					     codeMap.lookup(i, ret) != 0) {
		    	codes[i] = file.mapCode(cmap, ret[0]);
		    }
		}
	    } else {
			for (int i = 0; i < 256; ++i) {
				// Each code is tried directly and, on 0, again at 0xf000 + i, so code 0x41 is
				// retried as 0xf041.
				if ((codes[i] = file.mapCode(cmap, i)) == 0)
				codes[i] = file.mapCode(cmap, 0xf000 + i);
				}
	    }
	    
	    // look up glyphs that are still unmapped by their names
	    for (int i = 0; i < 256; ++i) { 
	    	// Any code still at 0 that has a glyph name gets the font's glyph index for that name.
	    	if (codes[i] == 0 && encodingNames[i]!=null) {
	    		codes[i] = file.getGlyphIndex(encodingNames[i]);
	    	}
	    }	    
	    
	    return codes;
	}

	/**
	 * Builds the /CharProcs key by prefixing the glyph name with a slash; returns null when the
	 * code has no name or the font has no CharProcs. code must be 0 to 255.
	 */
	public final Object getCharProc(int code)
	{
		Object obj = null;
		if (encodingNames[code] != null && charProcs != null)
		{
			String charProcName = "/" + encodingNames[code];
			obj = charProcs.get(charProcName);
		}
		return obj;
	}

	/**
	 * Returns the live array, with /Differences already merged in.
	 */
	public final String[] getEncodingNames()
	{
		return encodingNames;
	}
	
	public final boolean hasDifferences()
	{
		return hasDifferences;
	}
	
	/**
	 * The clone shares the name and width tables, the code map and the dictionaries with this font
	 * rather than copying them, so changes to one show in the other; base fields come from copyTo.
	 */
	@Override
	public final Object clone()
	{
		SimpleFont fontClone = new SimpleFont();
		super.copyTo(fontClone);
		fontClone.encodingNames = encodingNames;
		fontClone.codeMap = codeMap;
		fontClone.hasBaseEncoding = hasBaseEncoding;
		fontClone.isMacRoman = isMacRoman;
		fontClone.hasDifferences = hasDifferences;
		fontClone.glyphWidths = glyphWidths;
		fontClone.charProcs = charProcs;
		fontClone.resources = resources;
		return fontClone;
	}
	
}
