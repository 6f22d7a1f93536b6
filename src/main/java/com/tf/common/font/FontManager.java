package com.tf.common.font;

import java.util.Locale;

/**
 * Static front for a single IFontManager. Every non-native method calls checkValid first, so
 * setFontManager must run before any of them. The native methods never read the field, so they
 * work without a manager being set.
 */
public class FontManager {
  /** The IFontManager implementation */
  private static IFontManager fontManagerImpl;
  
  /**
   * Native initialization.
   * @param fontName the font name
   */
  public static native void init(String fontName);
  
  /**
   * Add the font info.
   * @param familyName the family name
   * @param index the index
   * @param deviceAttribute the device attribute
   */
  public static final void addFontInfo(String familyName, int index, int deviceAttribute) {
    // Fails with IllegalStateException when no manager is set, before fontManagerImpl is
    // dereferenced. Every delegating method below has the same guard.
    checkValid();
    fontManagerImpl.addFontInfo(familyName, index, deviceAttribute);
  }
  
  /**
   * @return the available Asian font family names
   */
  public static String[] getAvailableAsianFontFamilyNames() {
    checkValid();
    return fontManagerImpl.getAvailableAsianFontFamilyNames();
  }
  
  /**
   * This method returns all of available font familys. <br>
   * @return all of available font familys
   */
  public static String[] getAvailableFontFamilyNames() {
    checkValid();
    return fontManagerImpl.getAvailableFontFamilyNames();
  }
  
  /**
   * This method returns all of available font familys. <br>
   * @param locale the locale
   * @return all of available font familys
   */
  public static String[] getAvailableFontFamilyNames(Locale locale) {
    // The Locale overloads go to a separate implementation method. This class supplies no default
    // locale of its own.
    checkValid();
    return fontManagerImpl.getAvailableFontFamilyNames(locale);
  }
  
  /**
   * @return an array of String including the available user font family names
   */
  public static String[] getAvailableUserFontFamilyNames() {
    checkValid();
    return fontManagerImpl.getAvailableUserFontFamilyNames();
  }
  
  /**
   * native method
   * @param index the index of font name
   * @param code the character
   * @return the width of the character
   */
  public static native float getCharWidth(int index, int code);
  
  /**
   * 
   * @param aFontName the name of font
   * @param code the character
   * @return the width of the character
   */
  public static native float getCharWidthByFontName(String aFontName, int code);

  /**
   * Returns the default fontName for calc format
   * @return the default font name
   */
  public static String getDefaultFontNameForCalc() {
    checkValid();
    // The no-argument form has no locale, so the implementation alone chooses the default font.
    return fontManagerImpl.getDefaultFontNameForCalc();
  }
  
  /**
   * Returns the default fontName for calc format
   * @param locale the locale
   * @return the default font name
   */
  public static String getDefaultFontNameForCalc(Locale locale) {
    checkValid();
    return fontManagerImpl.getDefaultFontNameForCalc(locale);
  }
  
  /**
   * Returns the default fontName for show format
   * @return the default font name
   */
  public static String getDefaultFontNameForShow() {
    checkValid();
    return fontManagerImpl.getDefaultFontNameForShow();
  }
  
  /**
   * Returns the default fontName for show format
   * @param locale the locale
   * @return the default font name
   */
  public static String getDefaultFontNameForShow(Locale locale) {
    checkValid();
    return fontManagerImpl.getDefaultFontNameForShow(locale);
  }
  
  /**
   * Returns the default fontName for write format
   * @return the default font name
   */
  public static String getDefaultFontNameForWrite() {
    checkValid();
    return fontManagerImpl.getDefaultFontNameForWrite();
  }
  
  /**
   * Returns the default fontName for write format
   * @param locale the locale
   * @return the default font name
   */
  public static String getDefaultFontNameForWrite(Locale locale) {
    checkValid();
    return fontManagerImpl.getDefaultFontNameForWrite(locale);
  }
  
  /**
   * Returns a family name for the locale and font family name.
   * @param locale the locale
   * @param fontFamilyName the font family name
   * @return the font family name
   */
  public static String getFamilyName(Locale locale, String fontFamilyName) {
    checkValid();
    return fontManagerImpl.getFamilyName(locale, fontFamilyName);
  }
  
  /**
   * Native method returns the ascent of the specified font.<br>
   * @param index the index. This means the index of the font name list.
   * @return the ascent of specified font
   */
  public static native float getFontAscentRatio(int index);
  
  /**
   * Native method returns the ascent of the specified font.<br>
   * @param aFontName specified font name
   * @return the ascent of specified font
   */
  public static native float getFontAscentRatioByFontName(String aFontName);
  
  /**
   * Returns an array of String including the font family names for the locale.
   * @param locale the locale
   * @return the String[] object
   */
  public static String[] getFontFamilyNamesImmediately(Locale locale) {
    checkValid();
    return fontManagerImpl.getFontFamilyNamesImmediately(locale);
  }
  
  /**
   * This method finds the font index in native.
   * The name should be the exact one. <br>
   * @param name the font name, the exact name
   * @return the font index in native
   */
  public static native int getFontIndex(String name);

  /**
   * Returns the FontInfo object by the font family name
   * @param fontFamilyName the name of font family
   * @return FontInfo an instance 
   */
  public static FontInfo getFontInfo(String fontFamilyName) {
    checkValid();
    // Whatever the implementation returns, including null, is passed through unchecked.
    return fontManagerImpl.getFontInfo(fontFamilyName);
  }
  
  /**
   * native method
   * @param index Specify the index(this means the index of the font name list).
   * @param fontMetrics when function returns, it contains the font metrics of glyphs.
   * @return the result (true if this function succeeds, otherwise false).
   */
  public static native boolean getFontMetrics(int index, FontMetrics fontMetrics);
  
  /**
   * native method
   * @param aFontName Specify a font name
   * @param fontMetrics when function returns, it contains the font metrics of glyphs.
   * @return the result (true if this function succeeds, otherwise false). 
   */
  public static native boolean getFontMetricsByFontName(String aFontName, FontMetrics fontMetrics);
  
  /**
   * Returns the sorted available user Font familyNames.
   * @return the sorted available user Font familyNames
   */
  public static String[] getSortedAvailableUserFontFamilyNames() {
    checkValid();
    return fontManagerImpl.getSortedAvailableUserFontFamilyNames();
  }
  
  /**
   * Returns the usable font family name list.
   * @return the usable font family name list
   */
  public static String[] getUsableFontFamilyNames() {
    checkValid();
    return fontManagerImpl.getUsableFontFamilyNames();
  }
  
  /**
   * Returns the usable font family name list for the locale.
   * @param locale the locale
   * @return the usable font family name list
   */
  public static String[] getUsableFontFamilyNames(Locale locale) {
    checkValid();
    return fontManagerImpl.getUsableFontFamilyNames(locale);
  }
  
  /**
   * Returns whether the font is system one or not.
   * @param fontFamilyName the name of font family
   * @return If true, it returns a system font
   */
  public static boolean isSystemFont(String fontFamilyName) {
    checkValid();
    return fontManagerImpl.isSystemFont(fontFamilyName);
  }
  
  /**
   * Returns whether the font is user one or not.
   * @param fontFamilyName the name of font family
   * @return If true, it returns a user font
   */
  public static boolean isUserFont(String fontFamilyName) {
    checkValid();
    return fontManagerImpl.isUserFont(fontFamilyName);
  }
  
  /**
   * Sets the IFontManager implementation used by all methods.
   * @param manager the new font manager
   */
  public static void setFontManager(IFontManager manager) {
    // No check is made here. Passing null is accepted and makes every later delegating call throw
    // IllegalStateException until a non-null manager is set. A new call replaces the manager for
    // all callers at once, because the field is static.
    fontManagerImpl = manager;
  }
  
  /**
   * The validation checker
   * @throws IllegalStateException if IFontManager instance is null.
   */
  private static void checkValid() {
    // This is the only guard against an unset manager. The message carries only the class name,
    // and the exception type is what tells callers the manager was never set.
    if (fontManagerImpl == null) {
      throw new IllegalStateException("FontManager");
    }
  }
}
