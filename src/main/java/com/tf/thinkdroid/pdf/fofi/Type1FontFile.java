/*
 * Parses a Type 1 font once, from the constructor. The clear part before "eexec" gives the
 * built-in encoding; the decrypted part gives the CharStrings names in file order. getGlyphIndex,
 * buildCodeMap and getEncodingNames then read what parse stored.
 */
package com.tf.thinkdroid.pdf.fofi;

import java.util.Hashtable;

/** A Type 1 font program: its built-in encoding and the order of its CharStrings. */
public final class Type1FontFile extends FontFile {
	/**
	 * Glyph name per code, 256 entries when the header has its own /Encoding; stays null for
	 * StandardEncoding or when no /Encoding appears.
	 */
	private String[] encoding;
	private final Hashtable<String, Integer> glyphs = new Hashtable<String, Integer>();

	public Type1FontFile(byte[] input, int size) {
		super(input, size);
		parse(input, size);
	}

	private void parse(byte[] in, int size) {
		// Each byte becomes a char of the same value, so string positions equal byte positions and
		// later counts can step over binary data.
		String clear = ascii(in, 0, size);
		int eexec = clear.indexOf("eexec");
		String head = eexec >= 0 ? clear.substring(0, eexec) : clear;
		if (head.contains("/Encoding StandardEncoding")) {
			encoding = null;
		} else {
			int e = head.indexOf("/Encoding");
			if (e >= 0) {
				encoding = new String[256];
				int pos = e;
				while ((pos = head.indexOf("dup ", pos)) >= 0) {
					int end = head.indexOf(" put", pos);
					if (end < 0) {
						break;
					}
					// The text between "dup " and " put" must be exactly a code and a /name: "dup
					// 65 /A put" sets encoding[65] to "A", and anything else is skipped.
					String[] parts = head.substring(pos + 4, end).trim().split("\\s+");
					pos = end;
					if (parts.length == 2 && parts[1].startsWith("/")) {
						try {
							int code = Integer.parseInt(parts[0]);
							if (code >= 0 && code < 256) {
								encoding[code] = parts[1].substring(1);
							}
						} catch (NumberFormatException ex) {
							// not an encoding entry
						}
					}
				}
			}
		}
		if (eexec < 0) {
			return;
		}
		int start = eexec + 5;
		while (start < size && (in[start] == '\r' || in[start] == '\n' || in[start] == ' ' || in[start] == '\t')) {
			start++;
		}
		byte[] plain = decrypt(in, start, size);
		String priv = ascii(plain, 0, plain.length);
		int cs = priv.indexOf("/CharStrings");
		if (cs < 0) {
			return;
		}
		int pos = priv.indexOf("begin", cs);
		int index = 0;
		while (pos >= 0 && pos < priv.length()) {
			int slash = priv.indexOf('/', pos);
			int endMark = priv.indexOf("end", pos);
			if (slash < 0 || (endMark >= 0 && endMark < slash)) {
				break;
			}
			int sp = slash + 1;
			while (sp < priv.length() && priv.charAt(sp) > ' ' && priv.charAt(sp) != '/') {
				sp++;
			}
			String name = priv.substring(slash + 1, sp);
			int p = sp;
			while (p < priv.length() && priv.charAt(p) == ' ') {
				p++;
			}
			int q = p;
			while (q < priv.length() && Character.isDigit(priv.charAt(q))) {
				q++;
			}
			if (q == p) {
				break;
			}
			// One token (such as RD) and a space follow the length, and the len charstring bytes
			// start after that space. Example: "/A 12 RD " with that space at 40 moves pos to 53.
			int len = Integer.parseInt(priv.substring(p, q));
			int data = priv.indexOf(' ', q + 1);
			if (data < 0) {
				break;
			}
			// A repeated name keeps its later position, and the counter still advances.
			glyphs.put(name, index++);
			pos = data + 1 + len;
		}
		count = index;
	}

	private static String ascii(byte[] b, int off, int len) {
		char[] c = new char[len - off];
		for (int i = off; i < len; i++) {
			c[i - off] = (char)(b[i] & 0xff);
		}
		return new String(c);
	}

	/** Removes eexec encryption (binary or hex form) and the four leading random bytes. */
	private static byte[] decrypt(byte[] in, int start, int end) {
		boolean hex = true;
		// Only the first four bytes decide: if all are hex digits, the hex form is assumed.
		for (int i = start; i < Math.min(end, start + 4); i++) {
			if (Character.digit((char)(in[i] & 0xff), 16) < 0) {
				hex = false;
			}
		}
		byte[] cipher;
		if (hex) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			int hi = -1;
			for (int i = start; i < end; i++) {
				int d = Character.digit((char)(in[i] & 0xff), 16);
				if (d < 0) {
					continue;
				}
				if (hi < 0) {
					hi = d;
				} else {
					out.write((hi << 4) | d);
					hi = -1;
				}
			}
			cipher = out.toByteArray();
		} else {
			cipher = new byte[end - start];
			System.arraycopy(in, start, cipher, 0, cipher.length);
		}
		int r = 55665;
		byte[] plain = new byte[Math.max(0, cipher.length - 4)];
		for (int i = 0; i < cipher.length; i++) {
			int c = cipher[i] & 0xff;
			// The key advances from each cipher byte, not the plain one. The first four plain
			// bytes are dropped, so fewer than four cipher bytes give an empty array.
			int p = c ^ (r >> 8);
			r = ((c + r) * 52845 + 22719) & 0xffff;
			if (i >= 4) {
				plain[i - 4] = (byte)p;
			}
		}
		return plain;
	}

	@Override
	public int getGlyphIndex(String name) {
		Integer i = glyphs.get(name);
		return i != null ? i : 0;
	}

	/** CharStrings index of each code's glyph under the built-in encoding. */
	@Override
	public int[] buildCodeMap() {
		if (encoding == null || glyphs.isEmpty()) {
			return null;
		}
		int[] map = new int[256];
		for (int i = 0; i < 256; i++) {
			// Codes with no name, and names missing from CharStrings, both map to index 0.
			map[i] = encoding[i] != null ? getGlyphIndex(encoding[i]) : 0;
		}
		indices = map;
		return map;
	}

	@Override
	public String[] getEncodingNames() {
		return encoding;
	}
}
