package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Typeface;

import com.tf.thinkdroid.pdf.fofi.FontFile;
import com.tf.thinkdroid.pdf.fofi.OpenTypeFontFile;
import com.tf.thinkdroid.pdf.render.FontProgram;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A font of a page's resources: name, type, metrics from the font descriptor, the embedded font
 * program and the code maps. Font types: 2 Type 1, 3 TrueType, 5 Type 3, 6 Type 1 (CFF),
 * 8 CID Type 0, 11 CID TrueType.
 */
public abstract class BaseFont implements Cloneable {
	/** Base font name as in the font dictionary, after alias mapping for standard fonts. */
	public String name;
	String baseName;
	ObjectRef ref;
	int fontType;
	int flags;
	float ascent;
	float descent;
	public final float[] fontBBox = new float[4];
	/** The font bounding box, in glyph space. */
	public float[] bbox = fontBBox;
	public final float[] fontMatrix = new float[6];
	public float unitsPerEm = 1000;
	int defaultWidth;
	ObjectRef embeddedFontRef;
	PdfStream fontStream;
	String fontFileName;
	FontFile fontFile;
	android.graphics.Path[] fontPaths;
	boolean[] fontFlags;
	int[] indices;
	float scale = 1;
	int[] symbolCodeMap;
	public FontProgram fontProgram;
	/** Built-in program glyph of each code, for fonts drawn with fontProgram. */
	public int[] glyphIndices;
	CodeMap codeMap;
	UnicodeMap toUnicode;
	private Typeface typeface;
	private boolean typefaceLoaded;

	BaseFont() {
	}

	BaseFont(ObjectRef ref, String name) {
		this.ref = ref;
		this.name = name;
		this.baseName = name;
		fontMatrix[0] = fontMatrix[3] = 0.001f;
	}

	/** Decodes the character at offset of content into charInfo (code, length, Unicode, width). */
	abstract void readCharInfo(CharInfo charInfo, String content, int offset, int length);

	/** Stores the advance of each of n char codes from start, at fontSize, into dx. */
	public abstract void computeWidths(char[] charCodes, int start, int n, int fontSize, float[] dx);

	public boolean isMultiByte() {
		return false;
	}

	public int getWritingMode() {
		return 0;
	}

	@Override
	public abstract Object clone();

	final void copyTo(BaseFont f) {
		f.name = name;
		f.baseName = baseName;
		f.ref = ref;
		f.fontType = fontType;
		f.flags = flags;
		f.ascent = ascent;
		f.descent = descent;
		System.arraycopy(fontBBox, 0, f.fontBBox, 0, 4);
		System.arraycopy(fontMatrix, 0, f.fontMatrix, 0, 6);
		f.unitsPerEm = unitsPerEm;
		f.defaultWidth = defaultWidth;
		f.embeddedFontRef = embeddedFontRef;
		f.fontStream = fontStream;
		f.fontFileName = fontFileName;
		f.fontFile = fontFile;
		f.fontPaths = fontPaths;
		f.fontFlags = fontFlags;
		f.indices = indices;
		f.scale = scale;
		f.symbolCodeMap = symbolCodeMap;
		f.fontProgram = fontProgram;
		f.glyphIndices = glyphIndices;
		f.codeMap = codeMap;
		f.toUnicode = toUnicode;
		f.typeface = typeface;
		f.typefaceLoaded = typefaceLoaded;
	}

	public final ObjectRef getReference() {
		return ref;
	}

	public final int getFontType() {
		return fontType;
	}

	public final float getAscent() {
		return ascent;
	}

	public final float getDescent() {
		return descent;
	}

	public final float[] getFontBBox() {
		return fontBBox;
	}

	public final boolean isEmbedded() {
		return embeddedFontRef != null || fontFileName != null;
	}

	public final boolean isFixedPitch() {
		return (flags & 0x1) != 0;
	}

	public final boolean hasSerif() {
		return (flags & 0x2) != 0;
	}

	public final boolean isItalic() {
		return (flags & 0x40) != 0 || (name != null && (name.contains("Italic") || name.contains("Oblique")));
	}

	public final boolean isBold() {
		return (flags & 0x40000) != 0 || (name != null && (name.contains("Bold") || name.contains("Black") || name.contains("Heavy")));
	}

	/** Drawn mirrored: the font matrix flips the x axis. */
	public final boolean isInverse() {
		return fontMatrix[0] < 0;
	}

	/** An outline face, whose glyphs are stroked rather than filled. */
	public final boolean isStroked() {
		return name != null && name.contains("Outline");
	}

	public final boolean isUnderline() {
		return name != null && name.contains("Underline");
	}

	public final boolean isStrikeout() {
		return name != null && (name.contains("Strikeout") || name.contains("StrikeThrough"));
	}

	/** The embedded TrueType program as an Android typeface, or null when there is none. */
	public final synchronized Typeface getTypeface() {
		if (!typefaceLoaded) {
			typefaceLoaded = true;
			if (fontFile instanceof OpenTypeFontFile) {
				byte[] bytes = ((OpenTypeFontFile)fontFile).getBytes();
				if (bytes != null) {
					try {
						File tmp = File.createTempFile("pdffont", ".ttf");
						FileOutputStream out = new FileOutputStream(tmp);
						try {
							out.write(bytes);
						} finally {
							out.close();
						}
						typeface = Typeface.createFromFile(tmp);
						tmp.delete();
					} catch (IOException | RuntimeException e) {
						typeface = null;
					}
				}
			}
		}
		return typeface;
	}

	/** Reads the font descriptor of fontDict: metrics, flags and the embedded font stream. */
	final void loadFontDictionary(XrefReader xref, PDFDict fontDict) {
		Object obj = fontDict.get("/FontDescriptor");
		if (obj instanceof PDFDict) {
			readFontDescriptor(xref, (PDFDict)obj);
		}
	}

	final void readFontDescriptor(XrefReader xref, PDFDict desc) {
		Object obj = desc.get("/Flags");
		if (obj instanceof Integer) {
			flags = (Integer)obj;
		}
		obj = desc.get("/FontName");
		if (obj instanceof String && baseName == null) {
			baseName = ((String)obj).substring(1);
			name = baseName;
		}
		String[] keys = {"/FontFile", "/FontFile2", "/FontFile3"};
		for (int i = 0; i < keys.length; i++) {
			Object raw = desc.getRaw(keys[i]);
			Object stream = desc.get(keys[i]);
			if (stream instanceof PdfStream) {
				embeddedFontRef = raw instanceof ObjectRef ? (ObjectRef)raw : new ObjectRef(-1, -1);
				fontStream = (PdfStream)stream;
				if (i == 1 && fontType == 2) {
					fontType = 3;
				} else if (i == 2) {
					PDFDict sd = fontStream.getDict();
					Object sub = sd != null ? sd.get("/Subtype") : null;
					if ("/OpenType".equals(sub)) {
						fontType = fontType == 8 ? 11 : 3;
					}
				}
				break;
			}
		}
		obj = desc.get("/MissingWidth");
		if (obj instanceof Number) {
			defaultWidth = ((Number)obj).intValue();
		}
		obj = desc.get("/Ascent");
		if (obj instanceof Number && ((Number)obj).floatValue() != 0) {
			ascent = ((Number)obj).floatValue();
		}
		obj = desc.get("/Descent");
		if (obj instanceof Number && ((Number)obj).floatValue() != 0) {
			float d = ((Number)obj).floatValue();
			descent = d > 0 ? -d : d;
		}
		obj = desc.get("/FontBBox");
		if (obj instanceof PdfArray) {
			PdfArray a = (PdfArray)obj;
			for (int i = 0; i < 4 && i < a.items.size(); i++) {
				Object v = a.get(i);
				if (v instanceof Number) {
					fontBBox[i] = ((Number)v).floatValue();
				}
			}
		}
	}

	/** Loads the embedded TrueType program of a CID font. */
	final void loadEmbeddedFont() {
		if (fontStream != null && fontType == 11) {
			fontFile = OpenTypeFontFile.fromStream(fontStream);
			if (fontFile != null) {
				unitsPerEm = ((OpenTypeFontFile)fontFile).unitsPerEm;
			}
		}
	}

	/** Reads the font's /ToUnicode CMap, on top of base (which may be null). */
	final UnicodeMap readToUnicode(PDFDict fontDict, int nBits, UnicodeMap base) {
		Object obj = fontDict.get("/ToUnicode");
		if (!(obj instanceof PdfStream)) {
			return null;
		}
		((PdfStream)obj).reset();
		byte[] bytes = ((PdfStream)obj).readAll();
		if (bytes == null) {
			return null;
		}
		UnicodeMap map = base != null ? base : new UnicodeMap(1 << Math.min(nBits, 16));
		map.parse(new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1), nBits);
		return map;
	}

	/** Merges the /ToUnicode CMap of fontDict into map (ToUnicode entries win). */
	final void putCodeMap(PDFDict fontDict, int nBits, CodeMap map) {
		readToUnicode(fontDict, nBits, map);
	}
}
