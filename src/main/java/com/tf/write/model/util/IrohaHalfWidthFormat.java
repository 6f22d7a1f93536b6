/*
 * Runs IrohaFormat's cycle over a second 48-character table supplied through getChar, with its own
 * description.
 */
package com.tf.write.model.util;

public final class IrohaHalfWidthFormat extends IrohaFormat{
	
	/**
	 * Positions match the parent table one to one. Entries 24 and 42 come from the U+30xx block,
	 * the rest from U+FFxx.
	 */
	private final static char irohaHalfWidthChars[] = {
		'\uFF72', '\uFF9B', '\uFF8A', '\uFF86', '\uFF8E', '\uFF8D', '\uFF84', '\uFF81',
		'\uFF98', '\uFF87', '\uFF99', '\uFF66', '\uFF9C', '\uFF76', '\uFF96', '\uFF80',
		'\uFF9A', '\uFF7F', '\uFF82', '\uFF88', '\uFF85', '\uFF97', '\uFF91', '\uFF73',
		'\u30F0', '\uFF89', '\uFF75', '\uFF78', '\uFF94', '\uFF8F', '\uFF79', '\uFF8C',
		'\uFF7A', '\uFF74', '\uFF83', '\uFF71', '\uFF7B', '\uFF77', '\uFF95', '\uFF92',
		'\uFF90', '\uFF7C', '\u30F1', '\uFF8B', '\uFF93', '\uFF7E', '\uFF7D', '\uFF9D',
	};
	
	/**
	 * Overriding this makes the inherited final format read from this table.
	 */
	@Override
	public final char getChar(int index) {
		return irohaHalfWidthChars[index];
	}
	
	@Override
	public final String getName() {
		// This is the same name the parent returns, so FormatBase.equals("Iroha") is true for both
		// classes.
		return "Iroha";
	}
	
	@Override
	public final String getDescription() {
		return '\uFF72' +", "+'\uFF9B' +", "+'\uFF8A'+" "+'\u2026';
	}
	
}
