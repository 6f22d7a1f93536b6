/*
 * Overrides the character lookup and the name of the aiueo base format. getChar reads straight
 * from a fixed table of 46 half-width katakana, and getName returns a fixed identifier.
 */
package com.tf.write.model.util;

/**
 * Numbers as half-width katakana in aiueo order.
 */
public final class AiueoHalfFormat extends AiueoBaseFormat {

	private static final char halfChars[] = {
		'\uFF71', '\uFF72', '\uFF73', '\uFF74', '\uFF75', '\uFF76', '\uFF77', '\uFF78',
		'\uFF79', '\uFF7A', '\uFF7B', '\uFF7C', '\uFF7D', '\uFF7E', '\uFF7F', '\uFF80',
		'\uFF81', '\uFF82', '\uFF83', '\uFF84', '\uFF85', '\uFF86', '\uFF87', '\uFF88',
		'\uFF89', '\uFF8A', '\uFF8B', '\uFF8C', '\uFF8D', '\uFF8E', '\uFF8F', '\uFF90',
		'\uFF91', '\uFF92', '\uFF93', '\uFF94', '\uFF95', '\uFF96', '\uFF97', '\uFF98',
		'\uFF99', '\uFF9A', '\uFF9B', '\uFF9C', '\uFF66', '\uFF9D',
	};

	@Override
	public char getChar(int index) {
		// There is no bounds check: indices 0 to 45 are valid, and any other index throws
		// ArrayIndexOutOfBoundsException.
		return halfChars[index];
	}

	@Override
	public String getName() {
		return "aiueo-half-width";
	}
}
