package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;
import java.util.Arrays;

/** Type 0 (composite) font. Some characters require a sequence of
 * two bytes to specify them.
 */
final class RunProperties extends BaseFont {
	/** CMap that maps char codes to CIDs. */
	private CodeMap cmap;

	/** Width information for each character in the font. */
	private LineStyleListHandler widths;

	/** CID to GID mapping list. */
	private int cidToGid[];

	/** the number of valid entries in the cidToGid array. */
	private int cidToGidCount;

	RunProperties() {
	}

	RunProperties(XrefReader xref, ObjectRef ref, String name, PDFDict dict) {
		super(ref, name);
		try {
			Object obj;

			ascent = 950;
			descent = -350;
			fontBBox[0] = fontBBox[1] = fontBBox[2] = fontBBox[3] = 0;
			cmap = null;
			widths = new LineStyleListHandler();
			cidToGid = null;
			cidToGidCount = 0;

			// get the descendant font dictionary (there should be only one)
			obj = dict.lookup("/DescendantFonts");
			if (!(obj instanceof PdfArray))
				throw new SyntaxException("Missing DescendantFonts entry in Type 0 font");
			obj = ((PdfArray)obj).get(0);
			if (!(obj instanceof PDFDict))
				throw new SyntaxException("Bad descendant font in Type 0 font");
			PDFDict descDict = (PDFDict)obj;

			// get the font type (subtype)
			obj = descDict.lookup("/Subtype");
			if (obj == null)
				throw new SyntaxException("Missing Subtype entry in Type 0 descendant font");
			if (obj == "/CIDFontType0") {
				fontType = 8;
			} else if (obj == "/CIDFontType2") {
				fontType = 11;
			} else {
				String nm;
				if (obj instanceof String)
					nm = (String)obj;
				else
					nm = "???";
				throw new SyntaxException("Unknown Type 0 descendant font type '" +
											nm + "'");
			}

			readFontDescriptor(xref, descDict);
			loadEmbeddedFont();

			// get the CID collection
			obj = descDict.lookup("/CIDSystemInfo");
			if (!(obj instanceof PDFDict))
				throw new SyntaxException("Missing CIDSystemInfo " +
											"dictionary in Type 0 descendant font");
			Object registry = ((PDFDict)obj).lookup("/Registry");
			Object ordering = ((PDFDict)obj).lookup("/Ordering");
			if (!(registry instanceof PDFString) || !(ordering instanceof PDFString))
				throw new SyntaxException("Invalid CIDSystemInfo " +
											"dictionary in Type 0 descendant font");
			String collection = (((PDFString)registry).value +
									"-" + ((PDFString)ordering).value).intern();

			// get the character mapping table to Unicode
			toUnicode = readToUnicode(dict, 16, null);
			if (toUnicode == null && collection != "Adobe-Identity" &&
						collection != "Adobe-UCS")
				toUnicode = GlyphNames.instance.getToUnicode(collection, null);
			if (fontFile != null) {
				int buf[] = new int[8];

				UnicodeMap idCodeMap = GlyphNames.instance.getFontToUnicode(fontFile);
				if (idCodeMap != null) {
					// use glyph ID to character mapping from font file that overrides
					// font dict mapping
					if (toUnicode != null) {
						// apply the identity mapping to the Unicode mapping
						for (int i = 0; i < toUnicode.getLength(); ++i) {
							if (toUnicode.map(i, buf) > 0) {
								int id = idCodeMap.map(buf[0], buf);
								if (id > 0)
									toUnicode.set(i, buf, id);
							}
						}
					} else {
						// use the identity mapping as the Unicode mapping
						toUnicode = idCodeMap;
					}
				}
			}

			// get the cmap
			obj = dict.lookup("/Encoding");
			String cm;
			if (obj instanceof String && ((String)obj).startsWith("/")) {
				// name - this should be one of the predefined CMaps
				cm = ((String)obj).substring(1);

			} else if (obj instanceof PdfStream) {
				// embedded stream - this should be a CMap file, which we should be
				// able to identify by looking at the CMapName entry in the stream
				// dictionary
				PdfStream str = (PdfStream)obj;
				PDFDict strDict = str.getDict();
				if (strDict != null) {
					obj = strDict.lookup("/CMapName");
					if (obj instanceof String) {
						cm = ((String)obj).substring(1);
					} else {
						cm = "Identity-H";
					}
				} else {
					cm = "Identity-H";
				}

			} else {
				cm = "Identity-H";
			}
			cmap = GlyphNames.instance.getCMap(collection, cm);

			// get the CID to GID map
			if (fontType == 11) {
				obj = descDict.lookup("/CIDToGIDMap");
				if (obj instanceof PdfStream) {
					// the entry specifies a big-endian table of GIDs indexed by CID
					PdfStream str = (PdfStream)obj;

					str.reset();
					byte map[] = null;
					int mapLen = 0;
					byte buf[] = new byte[1024];
					try {
						int bufSize = 1024;
						int bufLen = 1024;
						int n;
						while (true) {
							n = str.read(buf, mapLen, bufLen);
							if (n > 0)
								mapLen += n;
							if (n < bufLen)
								break;
							// double the buffer and read into the new half
							byte p[] = new byte[bufSize * 2];
							System.arraycopy(buf, 0, p, 0, mapLen);
							buf = p;
							bufLen = bufSize;
							bufSize *= 2;
						}
					} catch (IOException e) {
					}
					map = buf;
					cidToGid = new int[mapLen / 2];
					for (int i = 0; i + 1 < mapLen; i += 2) {
						int gid = ((map[i] & 0xff) << 8) + (map[i + 1] & 0xff);
						cidToGid[cidToGidCount++] = gid;
					}

					str.close();
				} else if (obj == "/Identity") {
					// CIDs and GIDs are the same
					cidToGid = null;

				} else {
					// null entry means identity mapping
					if (obj != null)
						ErrorLog.error(-1, "Invalid CIDToGIDMap entry in CID font");
					cidToGid = null;
				}
			}

			// get the default character width
			obj = descDict.lookup("/DW");
			if (obj instanceof Integer)
				widths.defaultWidth = ((Integer)obj).intValue();

			// get the widths array
			int widthsSize = 0;
			obj = descDict.lookup("/W");
			if (obj instanceof PdfArray) {
				PdfArray wArray = (PdfArray)obj;
				int i;
				for (i = 0; i + 1 < wArray.items.size(); ) {
					Object start = wArray.get(i);
					Object end = wArray.get(i + 1);
					if (start instanceof Integer && end instanceof Integer &&
						i + 2 < wArray.items.size()) {
						Object width = wArray.get(i + 2);
						if (width instanceof Number) {
							if (widths.widthRangeCount == widthsSize) {
								widthsSize += 16;
								WidthRange wr[] = new WidthRange[widthsSize];
								if (widths.widthRangeCount > 0) {
									System.arraycopy(widths.widthRanges, 0, wr, 0,
											 widths.widthRangeCount);
								}
								widths.widthRanges = wr;
							}
							widths.widthRanges[widths.widthRangeCount++] =
								new WidthRange(((Integer)start).intValue(),
											 ((Integer)end).intValue(),
											 ((Number)width).intValue());
						} else {
							ErrorLog.error(-1, "Bad widths array in Type 0 font");
						}
						i += 3;
					} else if (start instanceof Integer && end instanceof PdfArray) {
						PdfArray a = (PdfArray)end;
						if (widths.widthRangeCount + a.items.size() > widthsSize) {
							widthsSize = (widths.widthRangeCount + a.items.size() + 15) & ~15;
							WidthRange wr[] = new WidthRange[widthsSize];
							if (widths.widthRangeCount > 0) {
								System.arraycopy(widths.widthRanges, 0, wr, 0,
											 widths.widthRangeCount);
							}
							widths.widthRanges = wr;
						}
						int cc = ((Integer)start).intValue();
						for (int j = 0; j < a.items.size(); ++j) {
							Object w = a.get(j);
							if (w instanceof Number) {
								widths.widthRanges[widths.widthRangeCount++] =
									new WidthRange(cc, cc, ((Number)w).intValue());
								cc++;
							} else {
								ErrorLog.error(-1, "Bad widths array in Type 0 font");
							}
						}
						i += 2;
					} else {
						ErrorLog.error(-1, "Bad widths array in Type 0 font");
						++i;
					}
				}
				if (widths.widthRangeCount > 0) {
					Arrays.sort(widths.widthRanges, 0,
								widths.widthRangeCount, new WidthComparator());
				}
			}

			// get the default vertical origin and advance
			obj = descDict.lookup("/DW2");
			if (obj instanceof PdfArray && ((PdfArray)obj).items.size() == 2) {
				PdfArray wArray = (PdfArray)obj;
				Object value = wArray.get(0);
				if (value instanceof Number)
					widths.defaultVerticalAdvance = ((Number)value).intValue();
				value = wArray.get(1);
				if (value instanceof Number)
					widths.defaultVerticalOrigin = ((Number)value).intValue();
			}

			// get the vertical widths array
			widthsSize = 0;
			obj = descDict.lookup("/W2");
			if (obj instanceof PdfArray) {
				PdfArray wArray = (PdfArray)obj;
				int i;
				for (i = 0; i + 1 < wArray.items.size(); ) {
					Object start = wArray.get(i);
					Object end = wArray.get(i + 1);
					if (start instanceof Integer && end instanceof Integer &&
						i + 4 < wArray.items.size()) {
						Object displacementY = wArray.get(i + 2);
						if (displacementY instanceof Number) {
							Object vx = wArray.get(i + 3);
							if (vx instanceof Number) {
								Object originY = wArray.get(i + 4);
								if (originY instanceof Number) {
									if (widths.verticalRangeCount == widthsSize) {
										widthsSize += 16;
										VerticalWidthRange wr[] = new VerticalWidthRange[widthsSize];
										if (widths.verticalRangeCount > 0) {
											System.arraycopy(widths.verticalRanges, 0, wr, 0,
													 widths.verticalRangeCount);
										}
										widths.verticalRanges = wr;
									}
									widths.verticalRanges[widths.verticalRangeCount++] =
										new VerticalWidthRange(((Integer)start).intValue(),
													 ((Integer)end).intValue(),
													 ((Number)displacementY).intValue(),
													 ((Number)vx).intValue(),
													 ((Number)originY).intValue());
								} else {
									ErrorLog.error(-1, "Bad widths (W2) array in Type 0 font");
								}
							} else {
								ErrorLog.error(-1, "Bad widths (W2) array in Type 0 font");
							}
						} else {
							ErrorLog.error(-1, "Bad widths (W2) array in Type 0 font");
						}
						i += 5;
					} else if (start instanceof Integer &&
							   end instanceof PdfArray) {
						PdfArray a = (PdfArray)end;
						if (widths.verticalRangeCount + a.items.size()/3 > widthsSize) {
							widthsSize = (widths.verticalRangeCount + a.items.size()/3 + 15) & ~15;
							VerticalWidthRange wr[] = new VerticalWidthRange[widthsSize];
							if (widths.verticalRangeCount > 0) {
								System.arraycopy(widths.verticalRanges, 0, wr, 0,
											 widths.verticalRangeCount);
							}
							widths.verticalRanges = wr;
						}
						int cc = ((Integer)start).intValue();
						for (int j = 0; j < a.items.size(); j += 3) {
							Object vy = a.get(j);
							if (vy instanceof Number) {
								Object vx = a.get(j + 1);
								if (vx instanceof Number) {
									Object w = a.get(j + 2);
									if (w instanceof Number) {
										widths.verticalRanges[widths.verticalRangeCount++] =
											new VerticalWidthRange(cc, cc,
												   ((Number)vy).intValue(),
												   ((Number)vx).intValue(),
												   ((Number)w).intValue());
										cc++;
									} else {
										ErrorLog.error(-1, "Bad widths (W2) " +
														  "array in Type 0 font");
									}
								} else {
									ErrorLog.error(-1, "Bad widths (W2) " +
													  "array in Type 0 font");
								}
							} else {
								ErrorLog.error(-1, "Bad widths (W2) " +
												  "array in Type 0 font");
							}
						}
						i += 2;
					} else {
						ErrorLog.error(-1, "Bad widths (W2) array in Type 0 font");
						++i;
					}
				}
				Arrays.sort(widths.verticalRanges, 0,
							widths.verticalRangeCount, new WidthComparator2((byte) 0));
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/** Returns true, indicating this is a 2 byte font. */
	@Override
	public final boolean isMultiByte() {
		return true;
	}

	/** Returns the writing mode of the CMap, or 0 if there is no CMap. */
	@Override
	public final int getWritingMode() {
		return cmap != null ? cmap.writingMode : 0;
	}

	/** Decodes the character at the given index of the content string and
	 * stores its code length, character code, Unicode values and metrics.
	 * @param ci		the character information record that is updated by
	 * this method
	 * @param content	the content string
	 * @param i			the initial index
	 * @param countAll	the number of characters available
	 */
	@Override
	final void readCharInfo(CharInfo ci, String content, int i, int countAll) {
		CharCode cd;
		int cid;
		int wMode;
		if (cmap == null) {
			// identity mapping
			if (countAll >= 2) {
				ci.length = 2;
				ci.code = ((content.charAt(i) & 0xff) << 8) +
								(content.charAt(i + 1) & 0xff);
			} else {
				ci.length = countAll;
				ci.code = 0;
			}
			ci.unicode[0] = ci.code;
			ci.unicodeLength = 1;
			ci.width = widths.defaultWidth;
			ci.originY = 0;
			ci.originX = 0;
			ci.displacementY = 0;
			cid = ci.code - 31;
			wMode = 0;
		} else {
			// CMap is active
			// we use descent down the CMap tree to determine the code
			Object obj = cmap.tree;
			if (obj != null) {
				// variable length code mapping
				int n = i;
				for (;;) {
					if (n >= content.length()) {
						cd = new CharCode(content.length() - i, 0);
						break;
					}

					int c = content.charAt(n++) & 0xff;
					if (!(obj instanceof Object[]) || c >= ((Object[])obj).length) {
						cd = new CharCode(n - i, 0);
						break;
					}
					obj = ((Object[])obj)[c];
					if (obj instanceof Integer) {
						cd = new CharCode(n - i,
															  ((Integer)obj).intValue());
						break;
					}
				}
			} else if (content.length() - i < 2) {
				cd = new CharCode(content.length() - i, 0);
			} else {
				cd = new CharCode(2, ((content.charAt(i) & 0xff) << 8) +
															    (content.charAt(i + 1) & 0xff));
			}
			ci.code = cd.code;
			ci.length = cd.length;

			// convert char code to Unicode
			if (toUnicode != null) {
				ci.unicodeLength = toUnicode.map(cd.code, ci.unicode);
			} else {
				ci.unicodeLength = 0;
			}
			wMode = cmap.writingMode;
			cid = ci.code;
		}
		int w, dy, vy;
		int vx = 0;
		if (wMode == 0) {
			// horizontal writing mode
			w = widths.defaultWidth;
			if (widths.widthRangeCount > 0 && cid >= widths.widthRanges[0].first) {
				int hi = widths.widthRangeCount;
				int lo = 0;
				while (hi - lo > 1) {
					int j = (lo + hi) / 2;
					if (widths.widthRanges[j].first <= cid)
						lo = j;
					else
						hi = j;
				}
				if (cid <= widths.widthRanges[lo].last) {
					w = widths.widthRanges[lo].width;
				}
			}
			dy = 0;
			vy = 0;
		} else {
			// vertical writing mode
			dy = widths.defaultVerticalOrigin;
			vx = widths.defaultWidth / 2;
			vy = widths.defaultVerticalAdvance;
			if (widths.verticalRangeCount > 0 && cid >= widths.verticalRanges[0].first) {
				int hi = widths.verticalRangeCount;
				int lo = 0;
				while (hi - lo > 1) {
					int j = (lo + hi) / 2;
					if (widths.verticalRanges[j].first <= cid)
						lo = j;
					else
						hi = j;
				}
				if (cid <= widths.verticalRanges[lo].last) {
					dy = widths.verticalRanges[lo].displacementY;
					vx = widths.verticalRanges[lo].originX;
					vy = widths.verticalRanges[lo].originY;
				}
			}
			w = 0;
		}
		ci.width = w;
		ci.displacementY = dy;
		ci.originX = vx;
		ci.originY = vy;
	}

	/** Calculate the width of characters in text space units of the contents
	 * of the ChBuf and store them in the width array.
	 */
	@Override
	public final void computeWidths(char[] content, int i, int countReal,
					int spaceStyle, float widthList[]) {
		int countAll = i + countReal;
		while (i < countAll) {
			int c;
			int writingMode;
			if (cmap == null) {
				c = content[i++] - 31;
				writingMode = 0;
			} else {
				c = content[i++];
				writingMode = cmap.writingMode;
			}
			int w;
			if (writingMode == 0) {
				// horizontal writing mode
				w = widths.defaultWidth;
				if (widths.widthRangeCount > 0 && c >= widths.widthRanges[0].first) {
					int low = 0;
					int high = widths.widthRangeCount;
					while (high - low > 1) {
						int mid = (low + high)/2;
						if (widths.widthRanges[mid].first <= c)
							low = mid;
						else
							high = mid;
					}
					if (c <= widths.widthRanges[low].last)
						w = widths.widthRanges[low].width;
				}
			} else {
				// vertical writing mode
				w = 1000;
			}
			widthList[i - 1] = (w * (float)spaceStyle) / 1000;
		}
	}

	/** Return the CID to GID map.  Returns null if the map is an identity
	 * mapping.
	 */
	final int[] getCidToGid() {
		return cidToGid;
	}

	/** Makes a copy of this object. */
	@Override
	public final Object clone() {
		RunProperties obj = new RunProperties();
		super.copyTo(obj);
		obj.cmap = this.cmap;
		obj.toUnicode = this.toUnicode;
		obj.widths = this.widths;
		obj.cidToGid = this.cidToGid != null ? this.cidToGid.clone() : null;
		obj.cidToGidCount = this.cidToGidCount;
		return obj;
	}

	/** Returns the number of valid entries in the cidToGid array. */
	final int getCidToGidCount() {
		return cidToGidCount;
	}

	/** Rethrows any exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
