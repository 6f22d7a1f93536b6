package com.tf.thinkdroid.pdf.pdf;

/**
 * A character code map: for simple fonts code to Unicode, for composite fonts a CMap from
 * byte sequences to CIDs, held as a tree of 256-way arrays whose leaves are Integer CIDs
 * (a null tree means two-byte identity codes).
 */
final class CodeMap extends UnicodeMap {
	Object tree;
	int writingMode;

	private CodeMap(int size) {
		super(size);
	}

	/** A map from each code i to the single value codes[i]; zero values stay unmapped. */
	static CodeMap create(int[] codes) {
		CodeMap m = new CodeMap(codes.length);
		int[] one = new int[1];
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] != 0) {
				one[0] = codes[i];
				m.set(i, one, 1);
			}
		}
		return m;
	}

	/** The Identity-H (writing mode 0) or Identity-V (1) CMap. */
	static CodeMap identity(int writingMode) {
		CodeMap m = new CodeMap(1);
		m.writingMode = writingMode;
		return m;
	}

	int lookup(int code, int[] u) {
		return map(code, u);
	}

	void store(int code, int[] u, int len) {
		set(code, u, len);
	}
}
