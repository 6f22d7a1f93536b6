package com.tf.thinkdroid.pdf.fofi;

import com.tf.thinkdroid.pdf.pdf.PdfStream;

/** An embedded font program whose character maps and glyph names can be queried. */
public abstract class FontFile extends FoFiBase {

	protected FontFile(PdfStream stream) {
		super(stream);
	}

	protected FontFile(byte[] input, int size) {
		super(input, size);
	}

	/** Number of character maps the font holds. */
	public int getCmapCount() {
		return 0;
	}

	public int getCmapPlatform(int i) {
		return -1;
	}

	public int getCmapEncoding(int i) {
		return -1;
	}

	/** Glyph index of code c in character map cmap, 0 when the code has no glyph. */
	public int mapCode(int cmap, int c) {
		return 0;
	}

	/** Glyph index of the glyph with the given name, 0 when there is none. */
	public abstract int getGlyphIndex(String name);

	/** Glyph index for each of the codes 0..255 in the font's own encoding, or null. */
	public abstract int[] buildCodeMap();

	/** The font's built-in encoding as glyph names by code, or null. */
	public abstract String[] getEncodingNames();
}
