package com.tf.thinkdroid.pdf.pdf;

/** Maps character codes to sequences of Unicode values (a ToUnicode CMap). */
class UnicodeMap {
	private int[][] entries;

	UnicodeMap(int size) {
		entries = new int[Math.max(size, 1)][];
	}

	/** Number of codes the map can hold. */
	final int getLength() {
		return entries.length;
	}

	/** Stores the first len values of u for code c, growing the map as needed. */
	final void set(int c, int[] u, int len) {
		if (c < 0) {
			return;
		}
		if (c >= entries.length) {
			int n = entries.length;
			while (n <= c) {
				n *= 2;
			}
			int[][] grown = new int[n][];
			System.arraycopy(entries, 0, grown, 0, entries.length);
			entries = grown;
		}
		if (len <= 0) {
			entries[c] = null;
			return;
		}
		int[] v = new int[len];
		System.arraycopy(u, 0, v, 0, len);
		entries[c] = v;
	}

	/** Writes the Unicode values of code c into u and returns how many there are (0 if none). */
	final int map(int c, int[] u) {
		if (c < 0 || c >= entries.length || entries[c] == null) {
			return 0;
		}
		int[] v = entries[c];
		int n = Math.min(v.length, u.length);
		System.arraycopy(v, 0, u, 0, n);
		return n;
	}

	/** Parses the bfchar and bfrange sections of a ToUnicode CMap into this map. */
	final void parse(String text, int nBits) {
		PdfLexerTokens t = new PdfLexerTokens(text);
		String tok;
		int[] buf = new int[64];
		while ((tok = t.next()) != null) {
			if (tok.equals("beginbfchar")) {
				while ((tok = t.next()) != null && !tok.equals("endbfchar")) {
					String dst = t.next();
					if (dst == null) {
						break;
					}
					int code = hexValue(tok);
					int n = hexUnicode(dst, buf);
					if (code >= 0 && n > 0) {
						set(code, buf, n);
					}
				}
			} else if (tok.equals("beginbfrange")) {
				while ((tok = t.next()) != null && !tok.equals("endbfrange")) {
					String hi = t.next();
					String dst = t.next();
					if (hi == null || dst == null) {
						break;
					}
					int lo = hexValue(tok);
					int last = hexValue(hi);
					if (lo < 0 || last < lo || last - lo > 65535) {
						continue;
					}
					if (dst.equals("[")) {
						for (int c = lo; c <= last; c++) {
							String item = t.next();
							if (item == null || item.equals("]")) {
								break;
							}
							int n = hexUnicode(item, buf);
							if (n > 0) {
								set(c, buf, n);
							}
						}
						while ((tok = t.next()) != null && !tok.equals("]")) {
						}
					} else {
						int n = hexUnicode(dst, buf);
						for (int c = lo; c <= last && n > 0; c++) {
							set(c, buf, n);
							buf[n - 1]++;
						}
					}
				}
			}
		}
	}

	private static int hexValue(String tok) {
		if (!tok.startsWith("<") || !tok.endsWith(">")) {
			return -1;
		}
		try {
			return Integer.parseInt(tok.substring(1, tok.length() - 1).trim(), 16);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Reads a hex string of UTF-16 units into code points. */
	private static int hexUnicode(String tok, int[] u) {
		if (!tok.startsWith("<") || !tok.endsWith(">")) {
			return 0;
		}
		String hex = tok.substring(1, tok.length() - 1).replaceAll("\\s", "");
		int n = 0;
		for (int i = 0; i + 4 <= hex.length() && n < u.length; i += 4) {
			int unit;
			try {
				unit = Integer.parseInt(hex.substring(i, i + 4), 16);
			} catch (NumberFormatException e) {
				return n;
			}
			if (unit >= 0xDC00 && unit <= 0xDFFF && n > 0 && u[n - 1] >= 0xD800 && u[n - 1] <= 0xDBFF) {
				u[n - 1] = 0x10000 + ((u[n - 1] - 0xD800) << 10) + (unit - 0xDC00);
			} else {
				u[n++] = unit;
			}
		}
		if (hex.length() == 2 && n == 0) {
			u[n++] = Integer.parseInt(hex, 16);
		}
		return n;
	}

	/** Splits CMap text into hex strings, brackets and words. */
	static final class PdfLexerTokens {
		private final String s;
		private int pos;

		PdfLexerTokens(String s) {
			this.s = s;
		}

		String next() {
			while (pos < s.length()) {
				char c = s.charAt(pos);
				if (c == '%') {
					while (pos < s.length() && s.charAt(pos) != '\n' && s.charAt(pos) != '\r') {
						pos++;
					}
				} else if (Character.isWhitespace(c)) {
					pos++;
				} else {
					break;
				}
			}
			if (pos >= s.length()) {
				return null;
			}
			int start = pos;
			char c = s.charAt(pos);
			if (c == '<') {
				int end = s.indexOf('>', pos);
				pos = end < 0 ? s.length() : end + 1;
			} else if (c == '[' || c == ']') {
				pos++;
			} else {
				while (pos < s.length() && !Character.isWhitespace(s.charAt(pos)) && "<[]%".indexOf(s.charAt(pos)) < 0) {
					pos++;
				}
			}
			return s.substring(start, pos);
		}
	}
}
