/*
 * Picks font names and locales for text runs by script: Latin (ascii), East Asian (fareast) and
 * complex script. Font names come from RunFonts, looked up first on the run's style through
 * PropertyPool.getStyle and then on the document-level RunFonts in contentProperties slot 0. When
 * the style names no font for the script, the fonts' hint is passed to resolveScriptFont.
 * getLocales instead turns the run's language strings into locales through LcidLookup's table and
 * LocaleCodes, falling back on the default locale.
 */
package com.tf.write.util;

import com.tf.common.font.FontManager;
import com.tf.common.i18n.LocaleCodes;
import com.tf.common.i18n.LocaleUtils;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.struct.RunFonts;

import java.util.Locale;

public final class LocaleFontUtil {

    private static int latinIndex = -1;
    private static int eastAsiaIndex = -1;
    private static int complexIndex = -1;

    /**
     * Get Font name
     * @param document
     * @param script 0:ascii, 1:fareast, 2:complex script
     * @return
     */
    public static String getFontName(TextDocument document, int script) {
        // if rFonts is null, return the default font name
        String fontName = null;
        RunFonts rFonts = document.propertyStore.contentProperties.getRefSlot0();
        if (rFonts != null) {
            // The document-wide RunFonts alone decides the result. If it is present but the chosen
            // slot is null, the result is null rather than the default font. A script other than
            // 0, 1 or 2 also gives null.
            switch (script) {
                case 0:
                    fontName = rFonts.ascii;
                    break;

                case 1:
                    fontName = rFonts.fareast;
                    break;

                case 2:
                    fontName = rFonts.complexScript;
                    break;

                default:
                    break;
            }

        } else {
            // Only a missing document-level RunFonts falls back to the default font for write
            // documents.
            fontName = FontManager.getDefaultFontNameForWrite();
        }

        return fontName;
    }

    /**
     * Resolve the run font name for the font locale of the character properties.
     */
    public static String getRunFontName(PropertyPool styleManager, CharacterProperties chrProperties) {
        // A null font locale, and any value outside -1..2, both resolve as Latin; -1 gives no font
        // (null).
        Integer is = chrProperties.getFontLocale();
        String fontName = null;

        if (is != null) {
            switch (is) {
                case -1:
                    fontName = null;
                    break;
                case 0:
                    fontName = getLatinFontName(styleManager, chrProperties);
                    break;
                // Lookup order is the style's fareast font, then the font chosen by the style's
                // hint, then the document-level fareast font. For example, a style with fareast
                // null and hint "cs" yields the document's complexScript font, not a fareast one.
                case 1: {
                    RunFonts styleFonts = styleManager.getStyle(chrProperties.getFonts());
                    if (styleFonts != null) {
                        fontName = styleManager.getStyle(chrProperties.getFonts()).fareast;
                        if ((fontName == null)) {
                            if ((styleFonts.hint != null)) {
                                fontName = resolveScriptFont(styleFonts.hint, styleManager);
                            } else {
                                fontName = styleManager.contentProperties.getRefSlot0().fareast;
                            }
                        }
                    } else {
                        // getRefSlot0() is dereferenced without a null check, so the
                        // document-level RunFonts must exist on this path.
                        fontName = styleManager.contentProperties.getRefSlot0().fareast;
                    }
                    break;
                }
                // when the script is complex script.
                case 2: {
                    // Same three-step order as the East Asian case, reading complexScript at each
                    // step.
                    RunFonts styleFonts = styleManager.getStyle(chrProperties.getFonts());
                    if (styleFonts != null) {
                        fontName = styleManager.getStyle(chrProperties.getFonts()).complexScript;
                        if (fontName == null) {
                            if ((styleFonts.hint != null)) {
                                fontName = resolveScriptFont(styleFonts.hint, styleManager);
                            } else {
                                fontName = styleManager.contentProperties.getRefSlot0().complexScript;
                            }
                        }
                    } else {
                        fontName = styleManager.contentProperties.getRefSlot0().complexScript;
                    }
                    break;
                }
                default:
                    fontName = getLatinFontName(styleManager, chrProperties);
                    break;
            }
        } else {
            fontName = getLatinFontName(styleManager, chrProperties);
        }

        return fontName;
    }

    /**
     * return the run font name for the script
     * @param tStyleInfo
     * @param rFonts
     * @param script
     * @return
     */
    public static String getFontNameForScript(PropertyPool tStyleInfo, RunFonts rFonts, byte script) {
        //when there is no specified font for a script, return null.
        String fontName = null;
        
        // rFonts must be non-null. Scripts 2 and 3, and any value outside 0, 1, 4, 5 and 6, give
        // null.
        switch (script) {
        	
            // Takes the first non-null of ascii, fareast and complexScript, so a RunFonts with all
            // three null gives null.
            case 0:
                if (rFonts.ascii != null) {
                    fontName = rFonts.ascii;
                } else if (rFonts.fareast != null) {
                    fontName = rFonts.fareast;
                } else if (rFonts.complexScript != null) {
                    fontName = rFonts.complexScript;
                }
                	
                break;

            case 1:
                fontName = rFonts.fareast;
                break;

            case 4:
                fontName = rFonts.hAnsi;
                break;

            case 5:
                fontName = rFonts.complexScript;
                break;
                
            // Follows the hint: "default", "fareast" and "cs" pick rFonts' ascii, fareast and
            // complexScript. If that slot is empty, resolveScriptFont retries the same hint
            // against the document-level fonts in tStyleInfo. Any other hint string ends as null.
            // With no hint, the order from script 0 applies.
            case 6:
                if (rFonts.hint != null) {
                    String temp = rFonts.hint;
                    if ("default".equals(temp)) {
                        if (rFonts.ascii != null) {
                            fontName = rFonts.ascii;
                        }
                    } else if ("fareast".equals(temp)) {
                        if (rFonts.fareast != null) {
                            fontName = rFonts.fareast;
                        }
                    } else if ("cs".equals(temp)) {
                        if (rFonts.complexScript != null) {
                            fontName = rFonts.complexScript;
                        }
                    }
                    if (fontName == null) {
                        fontName = resolveScriptFont(temp, tStyleInfo);
                    }
                } else {
                    if (rFonts.ascii != null) {
                        fontName = rFonts.ascii;
                    } else if (rFonts.fareast != null) {
                        fontName = rFonts.fareast;
                    } else if (rFonts.complexScript != null) {
                        fontName = rFonts.complexScript;
                    }
                }
                break;

            default:
                break;
        }
        
        return fontName;
    }

    /**
     * get font for script type of hint attribute
     * @param hint
     * @param styleManager
     * @return
     */
    private static String resolveScriptFont(String hint, PropertyPool styleManager) {
        //if the run info is not in this rFont, get the other languages info.
        RunFonts rFonts = styleManager.contentProperties.getRefSlot0();

        String fontName = null;
        Locale locale = LocaleUtils.getDefaultLocale();

        // hint must be non-null, since equals is called on it; the callers check it first. Hints
        // other than these three give null.
        if (hint.equals("fareast")) {
            fontName = rFonts.fareast;
        } else if (hint.equals("cs")) {
            fontName = rFonts.complexScript;
        } else if (hint.equals("default")) {
            // For "default", the default locale from LocaleUtils decides: far-east is tested
            // first, then complex script, else ascii. A locale that counts as both gets fareast.
            if (LocaleUtils.isFarEastLocale(locale)) {
                fontName = rFonts.fareast;
            } else if (LocaleUtils.isComplexScriptLocale(locale)) {
                fontName = rFonts.complexScript;
            } else {
                fontName = rFonts.ascii;
            }
        }
        return fontName;
    }

    /**
     * Resolve the Locale of the text in each script.
     * #0:Western,#1:Eastern,#2:Bidi
     * @param properties
     * @return
     */
    public static Locale[] getLocales(CharacterProperties properties) {
        // Index 0 is Latin, 1 East Asian and 2 bidi. Each slot is filled from the run's language
        // when its property is set, and otherwise from the default locale.
        Locale[] locales = new Locale[3];
        String langVal;
        int lcid;

        Locale locale = LocaleUtils.getDefaultLocale();

        //Latin
        if (properties.isObjectSet(1073741830)) {
            // The language string must be a key of LcidLookup's table. For example, "EN-US" gives
            // 0x409, and "ko-KR" is rewritten by getLcid to "KO", giving 0x412. getLcid's Integer
            // is unboxed into lcid, so a code absent from the table throws NullPointerException.
            langVal = properties.getLangVal();
            lcid = LcidLookup.getLcid(langVal);
            locales[0] = LocaleCodes.fromLcid(lcid);
        } else {
            // With a far-east or complex-script default locale, Latin text gets Locale.US instead
            // of that locale.
            if (LocaleUtils.isFarEastLocale(locale) || LocaleUtils.isComplexScriptLocale(locale)) {
                locales[0] = Locale.US;
            } else {
                locales[0] = locale;
            }
        }

        //East Asian
        if (properties.isObjectSet(1073741832)) {
            // Same table lookup and key rule as the Latin language.
            langVal = properties.getLangFarEast();
            lcid = LcidLookup.getLcid(langVal);
            locales[1] = LocaleCodes.fromLcid(lcid);
        } else {
            // Without a far-east default locale, East Asian text gets Locale.KOREA. So a far-east
            // default locale with no language properties set gives {US, default locale,
            // DEFAULT_BIDI_LOCALE}.
            if (LocaleUtils.isFarEastLocale(locale)) {
                locales[1] = locale;
            } else {
                locales[1] = Locale.KOREA;
            }
        }

        //Bidi
        if (properties.isObjectSet(1073741831)) {
            langVal = properties.getLangBidi();
            lcid = LcidLookup.getLcid(langVal);
            locales[2] = LocaleCodes.fromLcid(lcid);
        } else {
            // Only a complex-script default locale is reused for bidi text; any other falls back
            // to LocaleUtils.DEFAULT_BIDI_LOCALE.
            if (LocaleUtils.isComplexScriptLocale(locale)) {
                locales[2] = locale;
            } else {

                locales[2] = LocaleUtils.DEFAULT_BIDI_LOCALE;
            }
        }

        return locales;
    }

    /**
     * 
     * @param styleManager
     * @param chrProperties
     * @return
     */
    private static String getLatinFontName(PropertyPool styleManager, CharacterProperties chrProperties) {
        // Same lookup order as getRunFontName's East Asian case, using the ascii slot: the style's
        // ascii, then the hint's font, then the document-level ascii.
        String fontName = null;
        RunFonts styleFonts = styleManager.getStyle(chrProperties.getFonts());
        if (styleFonts != null) {
            fontName = styleManager.getStyle(chrProperties.getFonts()).ascii;
            if ((fontName == null)) {
                if ((styleFonts.hint != null)) {
                    fontName = resolveScriptFont(styleFonts.hint, styleManager);
                } else {
                    fontName = styleManager.contentProperties.getRefSlot0().ascii;
                }
            }
        } else {
            fontName = styleManager.contentProperties.getRefSlot0().ascii;
        }
        return fontName;
    }

}
