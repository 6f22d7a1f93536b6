/*
 * Forwards each script query about a FontInfo to one shared implementation registered through
 * setFontInfoUtils. setFontInfoUtils must run before any query, or checkValid makes that query
 * throw IllegalStateException. Implementations subclass this type and supply the protected
 * abstract methods, which the public static methods call one to one.
 */
package com.tf.common.font;

/**
 * This class contains utility methods to get information about the font.
 */
public abstract class FontInfoUtils {
	/**
	 * The one shared implementation; every static query goes through it.
	 */
	private static FontInfoUtils fontInfoUtilsImpl;
	
	/**
	 * Each public query calls this first, so a missing registration fails with
	 * IllegalStateException instead of a NullPointerException.
	 */
	private static void checkValid() {
		if (fontInfoUtilsImpl == null) {
			throw new IllegalStateException("FontInfoUtils");
		}
	}
	
	public static boolean isArabic(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isArabicImpl(fontInfo);
	}
	
	/**
	 * FontInfo has no CJK flag, so this answer rests wholly on the implementation.
	 */
	public static boolean isCJK(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isCJKImpl(fontInfo);
	}
	
	public static boolean isEnglish(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isEnglishImpl(fontInfo);
	}
	
	public static boolean isGreek(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isGreekImpl(fontInfo);
	}
	
	public static boolean isHebrew(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isHebrewImpl(fontInfo);
	}
	
	public static boolean isJapanese(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isJapaneseImpl(fontInfo);
	}
	
	public static boolean isKorean(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isKoreanImpl(fontInfo);
	}
	
	public static boolean isLogical(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isLogicalImpl(fontInfo);
	}
	
	public static boolean isRussian(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isRussianImpl(fontInfo);
	}
	
	public static boolean isSimplifiedChinese(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isSimplifiedChineseImpl(fontInfo);
	}
	
	public static boolean isSymbol(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isSymbolImpl(fontInfo);
	}
	
	public static boolean isThai(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isThaiImpl(fontInfo);
	}
	
	public static boolean isTraditionalChinese(FontInfo fontInfo) {
		checkValid();
		return fontInfoUtilsImpl.isTraditionalChineseImpl(fontInfo);
	}
	
	/**
	 * Replaces any earlier implementation; passing null makes later queries throw
	 * IllegalStateException.
	 */
	public static void setFontInfoUtils(FontInfoUtils fontInfoUtilsImpl) {
		FontInfoUtils.fontInfoUtilsImpl = fontInfoUtilsImpl;
	}
	
	
	/**
	 * Each is reached only through the public method of the same name without the Impl suffix,
	 * after checkValid.
	 */
	protected abstract boolean isArabicImpl(FontInfo fontInfo);
	protected abstract boolean isCJKImpl(FontInfo fontInfo);
	protected abstract boolean isEnglishImpl(FontInfo fontInfo);
	protected abstract boolean isGreekImpl(FontInfo fontInfo);
	protected abstract boolean isHebrewImpl(FontInfo fontInfo);
	protected abstract boolean isJapaneseImpl(FontInfo fontInfo);
	protected abstract boolean isKoreanImpl(FontInfo fontInfo);
	protected abstract boolean isLogicalImpl(FontInfo fontInfo);
	protected abstract boolean isRussianImpl(FontInfo fontInfo);
	protected abstract boolean isSimplifiedChineseImpl(FontInfo fontInfo);
	protected abstract boolean isSymbolImpl(FontInfo fontInfo);
	protected abstract boolean isThaiImpl(FontInfo fontInfo);
	protected abstract boolean isTraditionalChineseImpl(FontInfo fontInfo);
}
