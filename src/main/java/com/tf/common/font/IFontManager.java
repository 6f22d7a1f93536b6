/*
 * Declares queries over a font table: lists of family names (all, Asian, user, sorted user and
 * usable, some per locale), default font names for Calc, Show and Write, FontInfo lookup by
 * family, and system or user font checks. addFontInfo adds an entry.
 */
package com.tf.common.font;

import java.util.Locale;

/**
 * The font table behind FontManager's static front.
 */
public interface IFontManager {
  void addFontInfo(String familyName, int charsets, int genericFamily);
  String[] getAvailableAsianFontFamilyNames();
  String[] getAvailableFontFamilyNames();
  String[] getAvailableFontFamilyNames(Locale locale);
  String[] getAvailableUserFontFamilyNames();
  String getDefaultFontNameForCalc();
  String getDefaultFontNameForCalc(Locale locale);
  String getDefaultFontNameForShow();
  String getDefaultFontNameForShow(Locale locale);
  String getDefaultFontNameForWrite();
  String getDefaultFontNameForWrite(Locale locale);
  String getFamilyName(Locale locale, String fontFamilyName);
  String[] getFontFamilyNamesImmediately(Locale locale);
  FontInfo getFontInfo(String fontFamilyName);
  String[] getSortedAvailableUserFontFamilyNames();
  String[] getUsableFontFamilyNames();
  String[] getUsableFontFamilyNames(Locale locale);
  boolean isSystemFont(String fontFamilyName);
  boolean isUserFont(String fontFamilyName);
}
