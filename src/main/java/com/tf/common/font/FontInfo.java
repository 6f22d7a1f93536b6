/*
 * Holds one font's name, a bit set of the scripts it covers, a generic family code and its
 * vertical metrics. Every shorter constructor delegates to the eight-argument one, filling what it
 * omits with -1 for charsetsMask, ascent, descent and leading, and 0.75 for ascentRatio. Only name
 * and ascentRatio are private with getters; the other values are public fields.
 */
package com.tf.common.font;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FontInfo {
	
	/**
	 * Each flag is a distinct power of two, so several combine with bitwise OR in charsets, e.g.
	 * KOREAN | ENGLISH gives 0x0A.
	 */
	public static final int LOGICAL = 0x00000001; // 논리폰트 check
	
	public static final int ENGLISH   = 0x00000002; // 영문
	public static final int SYMBOL    = 0x00000004; // 특수문자
	public static final int KOREAN    = 0x00000008; // 한글
	public static final int JAPANESE  = 0x00000010; // 일본
	public static final int SIMPLIFIED_CHINESE  = 0x00000020; // 중국어 간체
	public static final int TRADITIONAL_CHINESE  = 0x00000040; // 중국어 번체
	public static final int GREEK  = 0x00000080; // Greek
	public static final int RUSSIAN  = 0x00000100; // Russian
	public static final int ARABIC  = 0x00000200; // Arabic
	public static final int HEBREW  = 0x00000400; // Hebrew
	public static final int THAI  = 0x00000800; // Thai
	
	/**
	 * Generic family codes 0 to 5, kept in genericFamily; unlike the script flags they are not
	 * final.
	 */
	public static int ANY_FAMILY = 0;
	public static int SERIF = 1;
	public static int SANS_SERIF = 2;
	public static int MONOSPACE = 3;
	public static int CURSIVE = 4;
	public static int FANTASY = 5;
	private String name;
	public int charsets;
	public int charsetsMask;
	public int genericFamily;
	public int ascent;
	public int descent;
	public int leading;
	
	private float ascentRatio;
	
	FontInfo(String fontName, int charsets, int genericFamily) {
		// charsetsMask and the three metrics default to -1 and ascentRatio to 0.75.
		this(fontName, charsets, -1, genericFamily, -1, -1, -1, 0.75f);
	}
	
	FontInfo(String fontName, int charsets, int charsetsMask, int genericFamily) {
		this(fontName, charsets, charsetsMask, genericFamily, -1, -1, -1, 0.75f);
	}
	
	FontInfo(String fontName, int charsets, int genericFamily, int ascent, int descent, int leading, float ascentRatio) {
		this(fontName, charsets, -1, genericFamily, ascent, descent, leading, ascentRatio);
	}
	
	FontInfo(String fontName, int charsets, int charsetsMask, int genericFamily, int ascent, int descent, int leading, float ascentRatio) {
		super();
		this.name = fontName;
		this.charsets = charsets;
		this.charsetsMask = charsetsMask;
		this.genericFamily = genericFamily;
		this.ascent = ascent;
		this.descent = descent;
		this.leading = leading;
		this.ascentRatio = ascentRatio;
	}
	
	public float getAscentRatio() {
		return ascentRatio;
	}
	
	public String getName() {
		return name;
	}
}
