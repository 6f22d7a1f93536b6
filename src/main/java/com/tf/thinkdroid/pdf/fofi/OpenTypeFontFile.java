/*
 * Reads a TrueType or OpenType program given as bytes, a file or an embedded PDF stream; each
 * factory runs parse and returns null if it fails. Parsing fills the table directory, the units
 * per em and scale, the glyph count, the cmap subtable list and format 2 post glyph names. mapCode
 * then looks codes up in those subtables, and the code map and name and Unicode tables are built
 * on top of it. buildCodeMap stores its result in indices, which getEncodingNames reuses.
 */
package com.tf.thinkdroid.pdf.fofi;

import com.tf.thinkdroid.pdf.pdf.PdfStream;

/** A TrueType / OpenType font program: table directory, character maps and glyph names. */
public final class OpenTypeFontFile extends FontFile {
	/**
	 * Start empty, so lookups and counts return nothing when a font has no such table.
	 */
	private FontTableRecord[] tables = new FontTableRecord[0];
	private int[] cmapPlatforms = new int[0];
	private int[] cmapEncodings = new int[0];
	/**
	 * Offsets are absolute (cmap table offset plus subtable offset), so mapCode reads from them
	 * directly.
	 */
	private int[] cmapOffsets = new int[0];
	private String[] glyphNames;
	public int unitsPerEm = 1000;

	public OpenTypeFontFile(PdfStream stream) {
		super(stream);
	}

	private OpenTypeFontFile(byte[] input, int size) {
		super(input, size);
		// The usable length is the given size, which may be shorter than the array.
		dataLength = size;
	}

	public static OpenTypeFontFile fromBytes(byte[] input, int size) {
		if (input == null) {
			return null;
		}
		OpenTypeFontFile f = new OpenTypeFontFile(input, size);
		return f.parse() ? f : null;
	}

	public static OpenTypeFontFile fromFile(String fileName) {
		byte[] bytes = readFileBytes(fileName);
		return bytes != null ? fromBytes(bytes, bytes.length) : null;
	}

	/** Reads the font from an embedded font stream. */
	public static OpenTypeFontFile fromStream(PdfStream stream) {
		OpenTypeFontFile f = new OpenTypeFontFile(stream);
		return f.loadEmbeddedFont(stream) && f.parse() ? f : null;
	}

	/** The whole font program as bytes, for handing the font to a text renderer. */
	public byte[] getBytes() {
		// When bufferStart is 0, bufferEnd equals dataLength and data is set, data itself is
		// returned without a copy; otherwise each byte is read, and a failed read gives null.
		if (bufferStart == 0 && bufferEnd == dataLength && data != null) {
			return data;
		}
		try {
			byte[] b = new byte[dataLength];
			for (int i = 0; i < dataLength; i++) {
				b[i] = (byte)readUnsignedByte(i);
			}
			return b;
		} catch (FoFiBoundsException e) {
			return null;
		}
	}

	private boolean parse() {
		try {
			int pos = 0;
			int version = readInt(0);
			if (version == 0x74746366) { // 'ttcf' collection: use the first font
				pos = readInt(12);
			}
			// Table count sits at offset 4 of the font's header; 16-byte records of tag, checksum,
			// offset and length follow from offset 12.
			int n = readUnsignedShort(pos + 4);
			tables = new FontTableRecord[n];
			for (int i = 0; i < n; i++) {
				int p = pos + 12 + i * 16;
				FontTableRecord t = new FontTableRecord();
				t.tag = readInt(p);
				t.checksum = readInt(p + 4);
				t.offset = readInt(p + 8);
				t.length = readInt(p + 12);
				t.index = i;
				tables[i] = t;
			}
			FontTableRecord head = find("head");
			if (head != null) {
				unitsPerEm = readUnsignedShort(head.offset + 18);
				// unitsPerEm 2048 gives a scale of about 0.488; a zero value is treated as 1,
				// giving 1000.
				scale = 1000f / Math.max(unitsPerEm, 1);
			}
			FontTableRecord maxp = find("maxp");
			if (maxp != null) {
				// The glyph count sizes the array built by getGlyphUnicodes.
				count = readUnsignedShort(maxp.offset + 4);
			}
			FontTableRecord cmap = find("cmap");
			if (cmap != null) {
				int nc = readUnsignedShort(cmap.offset + 2);
				cmapPlatforms = new int[nc];
				cmapEncodings = new int[nc];
				cmapOffsets = new int[nc];
				for (int i = 0; i < nc; i++) {
					int p = cmap.offset + 4 + i * 8;
					cmapPlatforms[i] = readUnsignedShort(p);
					cmapEncodings[i] = readUnsignedShort(p + 2);
					cmapOffsets[i] = cmap.offset + readInt(p + 4);
				}
			}
			// A read past the data anywhere aborts the whole parse and returns false, so the
			// factory drops the object.
			readPostNames();
			return true;
		} catch (FoFiBoundsException e) {
			return false;
		}
	}

	private FontTableRecord find(String tag) {
		// Packs the four characters high byte first, so "head" compares equal to the tag read as
		// an int; the first matching record is used.
		int t = (tag.charAt(0) << 24) | (tag.charAt(1) << 16) | (tag.charAt(2) << 8) | tag.charAt(3);
		for (FontTableRecord r : tables) {
			if (r.tag == t) {
				return r;
			}
		}
		return null;
	}

	/** Glyph names from a format 2 'post' table. */
	private void readPostNames() throws FoFiBoundsException {
		FontTableRecord post = find("post");
		if (post == null || readInt(post.offset) != 0x00020000) {
			return;
		}
		int n = readUnsignedShort(post.offset + 32);
		int[] idx = new int[n];
		int maxIdx = 0;
		for (int i = 0; i < n; i++) {
			idx[i] = readUnsignedShort(post.offset + 34 + i * 2);
			maxIdx = Math.max(maxIdx, idx[i]);
		}
		int p = post.offset + 34 + n * 2;
		// Indices 258 and up name length-prefixed strings stored after the index array: a highest
		// index of 260 means 3 strings. Reading stops at the table's end, leaving any strings not
		// read as null.
		int extra = Math.max(0, maxIdx - 257);
		String[] custom = new String[extra];
		for (int i = 0; i < extra && p < post.offset + post.length; i++) {
			int len = readUnsignedByte(p);
			custom[i] = readString(p + 1, len);
			p += 1 + len;
		}
		glyphNames = new String[n];
		for (int i = 0; i < n; i++) {
			// Other indices name standard glyphs only while inside MAC_GLYPHS; past it, the name
			// stays null.
			if (idx[i] >= 258 && idx[i] - 258 < extra) {
				glyphNames[i] = custom[idx[i] - 258];
			} else if (idx[i] < MAC_GLYPHS.length) {
				glyphNames[i] = MAC_GLYPHS[idx[i]];
			}
		}
	}

	/** The first standard Macintosh glyph names that 'post' tables index. */
	private static final String[] MAC_GLYPHS = {".notdef", ".null", "nonmarkingreturn", "space", "exclam", "quotedbl",
			"numbersign", "dollar", "percent", "ampersand", "quotesingle", "parenleft", "parenright", "asterisk", "plus",
			"comma", "hyphen", "period", "slash", "zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
			"nine", "colon", "semicolon", "less", "equal", "greater", "question", "at", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "bracketleft",
			"backslash", "bracketright", "asciicircum", "underscore", "grave", "a", "b", "c", "d", "e", "f", "g", "h", "i",
			"j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "braceleft", "bar",
			"braceright", "asciitilde"};

	@Override
	public int getCmapCount() {
		return cmapOffsets.length;
	}

	@Override
	public int getCmapPlatform(int i) {
		return cmapPlatforms[i];
	}

	@Override
	public int getCmapEncoding(int i) {
		return cmapEncodings[i];
	}

	/** Looks code c up in character map i (formats 0, 4, 6 and 12). */
	@Override
	public int mapCode(int i, int c) {
		if (i < 0 || i >= cmapOffsets.length) {
			return 0;
		}
		int p = cmapOffsets[i];
		try {
			int format = readUnsignedShort(p);
			switch (format) {
			case 0:
				return c >= 0 && c < 256 ? readUnsignedByte(p + 6 + c) : 0;
			case 4: {
				// Format 4: the doubled segment count at 6, end codes from 14, a 2-byte pad, then
				// start codes, deltas and range offsets, each array segX2 bytes long; s steps 2
				// bytes per segment, and the first segment whose end is at least c decides.
				int segX2 = readUnsignedShort(p + 6);
				int ends = p + 14;
				int starts = ends + segX2 + 2;
				int deltas = starts + segX2;
				int ranges = deltas + segX2;
				for (int s = 0; s < segX2; s += 2) {
					int end = readUnsignedShort(ends + s);
					if (c > end) {
						continue;
					}
					int start = readUnsignedShort(starts + s);
					if (c < start) {
						return 0;
					}
					int delta = readSignedShort(deltas + s);
					int ro = readUnsignedShort(ranges + s);
					if (ro == 0) {
						// Sums wrap at 65536: code 0x41 with delta -29 gives glyph 36.
						return (c + delta) & 0xffff;
					}
					// A range offset counts from its own slot, hence ranges + s + ro, then two
					// bytes per code past the segment start; a stored 0 stays 0.
					int g = readUnsignedShort(ranges + s + ro + (c - start) * 2);
					return g == 0 ? 0 : (g + delta) & 0xffff;
				}
				return 0;
			}
			case 6: {
				int first = readUnsignedShort(p + 6);
				int n = readUnsignedShort(p + 8);
				return c >= first && c < first + n ? readUnsignedShort(p + 10 + (c - first) * 2) : 0;
			}
			case 12: {
				// Format 12: 12-byte groups of start, end and first glyph; start 0x4E00 with glyph
				// 100 maps 0x4E02 to 102.
				int groups = readInt(p + 12);
				for (int g = 0; g < groups; g++) {
					int q = p + 16 + g * 12;
					int start = readInt(q);
					int end = readInt(q + 4);
					if (c >= start && c <= end) {
						return readInt(q + 8) + c - start;
					}
				}
				return 0;
			}
			default:
				return 0;
			}
		} catch (FoFiBoundsException e) {
			return 0;
		}
	}

	@Override
	public int getGlyphIndex(String name) {
		if (glyphNames != null) {
			for (int i = 0; i < glyphNames.length; i++) {
				if (name.equals(glyphNames[i])) {
					return i;
				}
			}
		}
		return 0;
	}

	/** Glyph of each code 0..255 through the symbol cmap (3,0), else the first cmap. */
	@Override
	public int[] buildCodeMap() {
		if (cmapOffsets.length == 0) {
			return null;
		}
		// The last (3,0) subtable wins; with none, subtable 0 is used.
		int cm = 0;
		for (int i = 0; i < cmapOffsets.length; i++) {
			if (cmapPlatforms[i] == 3 && cmapEncodings[i] == 0) {
				cm = i;
			}
		}
		int[] map = new int[256];
		for (int c = 0; c < 256; c++) {
			map[c] = mapCode(cm, c);
			// For that subtable, a code with no glyph is retried at 0xf000 plus the code, so 0x41
			// is looked up again as 0xF041.
			if (map[c] == 0 && cmapPlatforms[cm] == 3 && cmapEncodings[cm] == 0) {
				map[c] = mapCode(cm, 0xf000 + c);
			}
		}
		indices = map;
		return map;
	}

	/** Names of the glyphs that codes 0..255 reach through the font's own cmap, where known. */
	@Override
	public String[] getEncodingNames() {
		if (glyphNames == null) {
			return null;
		}
		int[] map = indices != null ? indices : buildCodeMap();
		if (map == null) {
			return null;
		}
		String[] names = new String[256];
		for (int c = 0; c < 256; c++) {
			// Glyph 0 and glyphs beyond the name table give no name.
			if (map[c] > 0 && map[c] < glyphNames.length) {
				names[c] = glyphNames[map[c]];
			}
		}
		return names;
	}

	/** Unicode value of each glyph, from the font's Unicode cmap (3,1 or platform 0), or null. */
	public int[] getGlyphUnicodes() {
		int cm = -1;
		for (int i = 0; i < cmapOffsets.length; i++) {
			if (cmapPlatforms[i] == 0 || (cmapPlatforms[i] == 3 && cmapEncodings[i] == 1)) {
				cm = i;
			}
		}
		if (cm < 0 || count <= 0) {
			return null;
		}
		int[] uni = new int[count];
		// Lowest code wins: a glyph reached by several codes keeps the first one found, and glyphs
		// no code reaches stay 0.
		for (int u = 0x20; u < 0xfffe; u++) {
			int g = mapCode(cm, u);
			if (g > 0 && g < count && uni[g] == 0) {
				uni[g] = u;
			}
		}
		return uni;
	}
}
