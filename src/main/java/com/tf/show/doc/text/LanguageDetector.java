/*
 * Picks a text language for one character, either from a language tag or from the Unicode block of
 * the character, and finds a theme font name by walking from a slide toward its master.
 * detectLanguage first branches on runChanged: when true it tests for Korean, then Japanese, and
 * otherwise falls back to Chinese; when false it tests a group of scripts, then Hebrew, then Thai,
 * and otherwise keeps English. findTextInSlides asks each slide's theme in turn and then registers
 * a font name the document does not yet index.
 */
package com.tf.show.doc.text;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontSlot;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;

import java.lang.Character.UnicodeBlock;
import java.util.Locale;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LanguageDetector {

    /**
     * Detects the language of a run from its language tag or its character.
     * 
     * @param runChanged - selects the East Asian detection
     * @param useLangTag - whether the language tag is used
     * @param languageTag - language tag, may be null
     * @param ch - character to detect
     * @return detected language
     */
    public static TextLanguage detectLanguage(
    		boolean runChanged, boolean useLangTag, String languageTag, char ch) {
    	// ENGLISH survives only on the runChanged false path when no block matches; every
    	// runChanged true branch overwrites it.
    	TextLanguage language = TextLanguage.ENGLISH; // Default value.
        if (runChanged) {
        	// When useLangTag is false, any tag is ignored and the character's block decides.
        	if(languageTag == null || ! useLangTag) {
        		UnicodeBlock aBlock = UnicodeBlock.of(ch);
        		// The range 0xFFA0 to 0xFFDC counts only inside the halfwidth and fullwidth block;
        		// for example 0xFF61 is in that block but below the range, so it falls through to
        		// the Japanese test.
        		boolean isKorean = ( aBlock != null
        				&& ( aBlock.equals(UnicodeBlock.HANGUL_SYLLABLES)
	        					|| aBlock.equals(UnicodeBlock.HANGUL_JAMO)
						        || aBlock.equals(UnicodeBlock.HANGUL_COMPATIBILITY_JAMO)
						        || (aBlock.equals(UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) && ch >= 65440 && ch <= 65500))
        				); // 0xFFA0 <= ch <= 0xFFDC
        		if(isKorean) {
        			language = TextLanguage.KOREA;
        		}else {
        			UnicodeBlock aU = UnicodeBlock.of(ch);
        			
        			boolean isJapan = ( aU != null && ( aU.equals(UnicodeBlock.HIRAGANA)
        					                         || aU.equals(UnicodeBlock.KATAKANA) ) );
        			
        			// Any character that is neither hiragana nor katakana, Latin letters included,
        			// becomes CHINA here.
        			language = isJapan ? TextLanguage.JAPAN : TextLanguage.CHINA;
        		}
        	} else {
        		// Locale.TRADITIONAL_CHINESE.getLanguage() is "zh", so a tag of exactly "zh" maps
        		// to TRADITIONAL_CHINA.
        		language = 
        			languageTag.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) ? 
        					TextLanguage.TRADITIONAL_CHINA : 
        					TextLanguage.fromLanguageTag(languageTag);
        	}
        } else {
        	if(languageTag == null || ! useLangTag) {
        		UnicodeBlock aBlock = UnicodeBlock.of(ch);
	        	// All of these blocks, Indic scripts included, map to ARABIC.
	        	boolean isArabic = (aBlock != null && (
		        			aBlock.equals(UnicodeBlock.ARABIC)
		        			|| aBlock.equals(UnicodeBlock.ARABIC_PRESENTATION_FORMS_A)
		        			|| aBlock.equals(UnicodeBlock.ARABIC_PRESENTATION_FORMS_B)
		        			|| aBlock.equals(UnicodeBlock.SYRIAC)
		        			|| aBlock.equals(UnicodeBlock.BENGALI)
		        			|| aBlock.equals(UnicodeBlock.DEVANAGARI)
		        			|| aBlock.equals(UnicodeBlock.GUJARATI)
		        			|| aBlock.equals(UnicodeBlock.GURMUKHI)
		        			|| aBlock.equals(UnicodeBlock.KANNADA)
		        			|| aBlock.equals(UnicodeBlock.ORIYA)
		        			|| aBlock.equals(UnicodeBlock.TAMIL)
		        			|| aBlock.equals(UnicodeBlock.TELUGU)
		        			|| aBlock.equals(UnicodeBlock.KHMER)
		        			|| aBlock.equals(UnicodeBlock.LAO)
		        			|| aBlock.equals(UnicodeBlock.THAANA)
		        			|| aBlock.equals(UnicodeBlock.ARMENIAN)
		        			|| aBlock.equals(UnicodeBlock.GEORGIAN)
		        			|| aBlock.equals(UnicodeBlock.MALAYALAM)
		        			|| aBlock.equals(UnicodeBlock.SINHALA)));
	        	if (isArabic) {
	        		language = TextLanguage.ARABIC;
				} else {
					boolean isHebrew = (aBlock != null && aBlock.equals(UnicodeBlock.HEBREW));
					if (isHebrew) {
						language = TextLanguage.HEBREW;
					} else {
						boolean isThai = (aBlock != null && aBlock.equals(UnicodeBlock.THAI));
						if (isThai) {
							language = TextLanguage.THAI;
						}
					}
				}
			} else {
				// Unlike the East Asian branch, no tag gets special handling here.
				language = TextLanguage.fromLanguageTag(languageTag);
			}
        }
        return language;
    }

    /**
     * Returns the first font name a theme resolves, or null if even the master's theme gives none;
     * the loop ends only on a found name or a master slide.
     */
    public static String findTextInSlides(
    		ShowDoc doc, Slide slide, FontSlot slot, String tag, String lang) {
    	String fontName = null;
    	// walk up to the master until a theme resolves the font
    	while(true) {
    		fontName = doc.getTheme(slide.resolveThemeKey()).resolveStringWithDefault(slot, tag, lang);
    		if (fontName != null || slide.isMaster()) {
    			break;
    		}
    		slide = doc.getCounterpart(slide);
    	}
    	// An index of -1 marks an unknown font, and getFontId is then called with its result
    	// discarded.
    	if(fontName != null && 
    			doc.getFontIndex(fontName) == -1) {
    		doc.getFontId(fontName);
    	}
    	return fontName;
    }
}
