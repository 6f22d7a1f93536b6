/*
 * Reads and writes integer-keyed character and paragraph text attributes through static helpers.
 * Getters query an AttributeSet2 and unbox the value, putting a fixed default in its place when
 * the key is absent; setters box the value and store it through RandomAccessSource.addAttribute.
 * Character keys lie in 1 to 44 and paragraph keys in 70 to 100; isCharacterAttribute and
 * isParagraphAttribute classify a key by those ranges. A few results are derived rather than read:
 * getFontIndex picks a font slot by FontCharType, getFontSize applies a shrink ratio or
 * FontSizeLevel steps, and setScriptPercent keeps the Superscript and Subscript flags in step with
 * the percent. The only shared state is one lazily built default fill format that every caller
 * receives.
 */
package com.tf.show.doc.text;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ReflectionFormat;

/**
 * Static accessors for character and paragraph text attributes.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
final public class TextAttributes {
    /**
     * Built on the first getTextFillFormat call that finds no TextFillFormat, and then handed to
     * every later such caller as the same instance, so a change made to it changes the fallback
     * fill for all text without its own fill.
     */
    private static FillFormat defaultFillFormat = null;

    /**
     * List of keys that are only available to character-related attributes.
     */
	/** font size */
	public static final int FontSize = 1;
	/** font size ratio */
	public static final int ShrinkFontRatio = 2;
	/** bold */
	public static final int Bold = 3;
	/** italic */
	public static final int Italic = 4;
	/** emboss */
	public static final int Emboss = 5;
	/** shadow */
	public static final int Shadow = 6;
	/** superscript */
	public static final int Superscript = 7;
	/** subscript */
	public static final int Subscript = 8;
	/** icon attribute */
	public static final int IconAttribute = 9;
	/** bidi level */
	public static final int BidiLevel = 10;
	/** script percent */
	public static final int ScriptPercent = 11;
	/** font index latin */
	public static final int FontIndexLatin = 12;
	/** font index asia */
	public static final int FontIndexAsia = 13;
	/** font index cs */
	public static final int FontIndexCs = 14;
	/** is symbol */
	public static final int IsSymbol = 15;
	/** font symbol */
	public static final int FontSymbol = 16;
	/** font index symbol */
	public static final int FontIndexSymbol = 17;
	/** font char type */
	public static final int FontCharType = 18;
	/** view break */
	public static final int ViewBreak = 19;
	/** dummy extra bullet index */
	public static final int DummyExBulletIndex = 20;
	/** field data */
	public static final int FieldData = 21;
	/** language id */
	public static final int LanguageID = 22;
	/** alternative language id */
	public static final int AltLanguageID = 23;
	/** font size level */
	public static final int FontSizeLevel = 24;
	/** hyperlink index */
	public static final int HyperlinkIndex = 25;
	/** external hyperlink object */
	public static final int ExternalHyperlinkObject = 26;
	/** strike */
	public static final int Strike = 27;
	/** underline type */
	public static final int UnderlineType = 28;
	/** underline color */
	public static final int UnderlineColor = 29;
	/** normalize height */
	public static final int NormalizeHeight = 30;
	/** capitalization */
	public static final int Capitalization = 31;
	/** letter spacing */
	public static final int Spacing = 32;
	/** kerning */
	public static final int Kerning = 33;
	/** vertical text number */
	public static final int VerticalTextNumber = 34;
	/** spell error */
	public static final int SpellingError = 35;
	/** dirty */
	public static final int Dirty = 36;
	/** no proofing */
	public static final int NoProofing = 37;
	/** text fill format */
	public static final int TextFillFormat = 38;
	/** text line format */
	public static final int TextLineFormat = 39;
	/** text effect list */
	public static final int TextEffectList = 40;
	/** text effect outer shadow */
	public static final int TextEffectOuterShadow = 41;
	/** text effect inner shadow */
	public static final int TextEffectInnerShadow = 42;
	/** text effect reflection */
	public static final int TextEffectReflection = 43;
	/** text effect glow */
	public static final int TextEffectGlow = 44;

	/**
	 * List of keys that are only available to paragraph-related attributes.
	 */
	public static final int Alignment = 70;
	/**
	 * Paragraph keys continue upward from Alignment; isParagraphAttribute treats every key from 70
	 * to 100 as a paragraph key.
	 */
	public static final int DefaultTabSize = 71;
	public static final int EastAsianLineBreak = 72;
	public static final int FontAlignment = 73;
	public static final int HangingPunctuation = 74;
	public static final int Indent = 75;
	public static final int LatinLineBreak = 76;
	/**
	 * Key 77 is not assigned, yet isParagraphAttribute still reports it as a paragraph key because
	 * it lies inside 70 to 100, and getAttributeName returns an empty string for it.
	 */
	public static final int LeftMargin = 78;
	public static final int RightMargin = 79;
	public static final int RightToLeft = 80;
	public static final int LineSpacing = 81;
	public static final int SpaceAbove = 82;
	public static final int SpaceBelow = 83;
	/**
	 * The value stored under this key is a TabSet object; getTabSet returns it as is, or null when
	 * absent.
	 */
	public static final int TabSet = 84;
	public static final int Orientation = 85;
	public static final int BulletOn = 86;
	public static final int BulletNumberOn = 87;
	public static final int BulletImageOn = 88;
	public static final int BulletFontIndex = 89;
	public static final int BulletChar = 90;
	public static final int BulletColorIndex = 91;
	public static final int BulletSize = 92;
	public static final int BulletFontOn = 93;
	public static final int BulletColorOn = 94;
	public static final int BulletSizeOn = 95;
	public static final int BulletImageIndex = 96;
	public static final int BulletNumberKind = 97;
	public static final int BulletNumberChar = 98;
	public static final int BulletNumberStart = 99;
	/**
	 * Upper bound of the paragraph range checked by isParagraphAttribute; keys above it count as
	 * neither character nor paragraph keys.
	 */
	public static final int EndParaRPr = 100;
	/**
	 * SlideIndex, TextIndex and OutlineNewLine lie above EndParaRPr, so isParagraphAttribute
	 * returns false for them even though they sit among the paragraph keys.
	 */
	public static final int SlideIndex = 110;
	public static final int TextIndex = 111;
	public static final int OutlineNewLine = 112;

	/**
	 * List of keys that are available to both character-related attribute and paragraph-related attribute
	 */
	/** the name of attribute */
	public static final int NameAttribute = 120;

	/**
	 * Composed text attribute key.
	 */
	public static final int ComposedTextAttribute = 122;

	/**
	 * At 200, like NameAttribute (120) and ComposedTextAttribute (122), this key falls outside
	 * both classification ranges.
	 */
	public static final int ElementNameAttribute = 200;

	///////////////////////////////////////////////////////////////////////////////////////////////
	//  Character Attributes
	///////////////////////////////////////////////////////////////////////////////////////////////


	// ===============================================================================================
	//   Getter
	// ===============================================================================================

    /**
     * Finds the specified Latin font index.
     * @param as the attribute set to be retrieved
     * @return the Latin font index
     */
    public static int getFontIndexLatin(AttributeSet2 as) {
        // -1 is returned when no Latin index is stored; a stored value that is not an Integer
        // fails the cast with a ClassCastException.
        int fontIndex = -1;
        Integer tempFontIndex= ((Integer) as.getAttribute(FontIndexLatin));
        if (tempFontIndex != null) {
            fontIndex = tempFontIndex;
        }
        return fontIndex;
    }

    /**
     * Finds the specified Asia font index.
     * @param as the attribute set to be retrieved
     * @return the Asia font index
     */
    private static int getFontIndexAsia(AttributeSet2 as) {
        // Same -1 default as the Latin getter; getFontIndex also uses this as the fallback for the
        // complex-script slot.
        int fontIndex = -1;
        Integer tempFontIndex= ((Integer) as.getAttribute(FontIndexAsia));
        if (tempFontIndex != null) {
            fontIndex = tempFontIndex;
        }
        return fontIndex;
    }

    /**
     * Finds the font index.
     * @param as the attribute set to be retrieved
     * @return the font index
     */
    public static int getFontIndex(AttributeSet2 as) {
        int fontIndex;

        // With no FontCharType stored, the Latin index is used, the same as for type 0 or any
        // value without its own case.
        Integer fontCharType = (Integer) as.getAttribute(FontCharType);
        if (fontCharType != null) {
            switch (fontCharType) {
            default:
                fontIndex = getFontIndexLatin(as);
                break;
            case 1:
                fontIndex = getFontIndexAsia(as);
                break;
            // For type 2 the complex-script index is used, falling back to the Asia index when it
            // is absent or stored as -1; for example FontIndexCs absent and FontIndexAsia 5 gives
            // 5.
            case 2:
                Integer tempFontIndex = ((Integer) as.getAttribute(FontIndexCs));
                if (tempFontIndex != null) {
                    fontIndex = tempFontIndex;
                } else {
                    fontIndex = -1;
                }
                // The fallback also fires when -1 was stored explicitly, so a stored -1 and an
                // absent key behave the same.
                if (fontIndex == -1) {
                    fontIndex = getFontIndexAsia(as);
                }
                break;
            // Type 3 reads only the symbol index and, unlike type 2, has no fallback: an absent
            // FontIndexSymbol yields -1 even if Latin or Asia indexes are set.
            case 3:
                Integer tempFontSymbolIndex = ((Integer) as
                        .getAttribute(FontIndexSymbol));
                if (tempFontSymbolIndex != null) {
                    fontIndex = tempFontSymbolIndex;
                } else {
                    fontIndex = -1;
                }
                break;
            }
        } else {
            fontIndex = getFontIndexLatin(as);
        }

        return fontIndex;
    }



    /**
     * Returns the hyperlink index.
     * @param as the attribute set to be retrieved
     * @return the hyperlink index
     */
    public static int getHyperlinkIndex(AttributeSet2 as) {
        // -1 when the text carries no hyperlink index.
        int hyperlinkIndex = -1;
        Integer tempHyperlinkIndex= (Integer) as.getAttribute(HyperlinkIndex);
        if (tempHyperlinkIndex != null) {
            hyperlinkIndex = tempHyperlinkIndex;
        }
        return hyperlinkIndex;
    }

    /**
     * Returns the dummy extra bullet index.
     * @param as the attribute set to be retrieved
     * @return the dummy extra bullet index
     */
    public static int getDummyExBulletIndex(AttributeSet2 as) {
        // -1 when no dummy extra bullet index is stored.
        int dummyExBulletIndex = -1;
        Integer tempDummyExBulletIndex= ((Integer) as.getAttribute(DummyExBulletIndex));
        if (tempDummyExBulletIndex != null) {
            dummyExBulletIndex = tempDummyExBulletIndex;
        }
        return dummyExBulletIndex;
    }

    /**
     * Returns strike.
     * @param as the attribute set to be retrieved
     * @return strike
     */
    public static int getStrike(AttributeSet2 as) {
        // 0 when no strike value is stored; setStrike writes the value as a boxed Integer.
        int strike = 0;
        Integer strikeObj = (Integer)as.getAttribute(Strike);
        if (strikeObj != null) {
            strike = strikeObj.intValue();
        }
        return strike;
    }

    /**
     * Returns underline type.
     * @param as the attribute set to be retrieved
     * @return underline type
     */
    public static int getUnderlineType(AttributeSet2 as) {
        // 0 when unset; a stored value of any type other than Integer fails the cast.
        int ut = 0;
        Object utObj = as.getAttribute(UnderlineType);
        if (utObj != null) {
            ut = ((Integer)utObj).intValue();
        }
        return ut;
    }

    /**
     * Returns underline color.
     * @param as the attribute set to be retrieved
     * @return underline color
     */
    public static MSOColor getUnderlineColor(AttributeSet2 as) {
        // When absent, a new MSOColor(0) is created on each call, so unlike the fill fallback the
        // returned default is never shared between callers.
        MSOColor ct = (MSOColor) as.getAttribute(UnderlineColor);
        if (ct == null) {
            ct = new MSOColor(0);
        }
        return ct;
    }

    /**
     * Returns capitalization.
     * @param as the attribute set to be retrieved
     * @return capitalization
     */
    public static int getCapitalization(AttributeSet2 as) {
        int capitalization = 0;
        Object capObj = as.getAttribute(Capitalization);
        if (capObj != null) {
            capitalization = ((Integer)capObj).intValue();
        }
        return capitalization;
    }

    /**
     * Returns whether Latin line break is used.
     * @param as the attribute set to be retrieved
     * @return true if Latin line break is used; true when unset.
     */
    public static boolean isLatinLineBreak(AttributeSet2 as) {
        // The default is true, the opposite of the boolean getters below that default to false;
        // setLatinLineBreak stores the Boolean this reads.
        boolean isUseLatinLineBreak = true;
        Boolean isUseLatinLinebreak = (Boolean)as.getAttribute(LatinLineBreak);
        if(isUseLatinLinebreak != null) {
            isUseLatinLineBreak = isUseLatinLinebreak.booleanValue();
        }
        return isUseLatinLineBreak;
    }


    ///////////////////////////////////////////////////////////////////////////
    ///// Character - The format of characters
    ///////////////////////////////////////////////////////////////////////////

    public static FillFormat getTextFillFormat(AttributeSet2 as) {
        // No other getter here builds an object as its default; the default fill is created at
        // most once and reused.
        FillFormat fill = (FillFormat)as.getAttribute(TextFillFormat);
        if (fill == null) {
            if (defaultFillFormat == null) {
                defaultFillFormat = new FillFormat();
                // The shared default fill is painted black.
                defaultFillFormat.setColor(MSOColor.BLACK);
            }
            fill = defaultFillFormat;
        }
        return fill;
    }

    public static LineFormat getTextLineFormat(AttributeSet2 as) {
        // No default: returns null when no line format is stored.
        return (LineFormat)as.getAttribute(TextLineFormat);

    }

    public static OuterShadowFormat getTextEffectOuterShadow(AttributeSet2 as) {
        // The instanceof test returns null both for an absent value and for a value of another
        // type, instead of throwing; the attribute is looked up twice.
        return (as.getAttribute(TextEffectOuterShadow) instanceof OuterShadowFormat) ? (OuterShadowFormat)as.getAttribute(TextEffectOuterShadow) : null;
    }

    ///////////////////////////////////////////////////////////////////////////
    ///// Character - Field
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Whether it contains the field data as the content attribute.
     * @param as the attribute set to be retrieved
     * @return true if the given element is a field.

     */
    public static boolean hasFieldData(AttributeSet2 as) {
        // Reads through getLocalAttribute rather than getAttribute, and is true for any non-null
        // stored FieldData; casting null is allowed, but a value of another type throws
        // ClassCastException.
        return  (FieldData)as.getLocalAttribute(FieldData) != null;
    }

    /**
     * Returns the field data of the content attribute.
     * @param as the attribute set to be retrieved
     * @return the field data.
     */
    public static FieldData getFieldData(AttributeSet2 as) {
        // Same local lookup as hasFieldData; null when the key has no local value.
        Object fieldDataObject= as.getLocalAttribute(FieldData);
        FieldData data = null;
        if (fieldDataObject != null) {
            data = (FieldData)fieldDataObject;
        }
        return data;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets the font size.
     * @param aset        the attribute set to set the font size to
     * @param fontSize    fontSize
     */
    public static void setFontSize(RandomAccessSource aset, float fontSize) {
        // Stored as a Float because getFontSize casts the FontSize value to Float.
        aset.addAttribute(FontSize, Float.valueOf(fontSize));
    }

    public static void setLanguageID(RandomAccessSource aset, int id) {
        // Stored as a boxed Integer; getLanguageID reads it back through getLocalAttribute.
        aset.addAttribute(LanguageID, id);
    }

    public static void setTextFillFormat(RandomAccessSource aset, FillFormat fill) {
        aset.addAttribute(TextFillFormat, fill);
    }

    public static void setTextEffectGlow(RandomAccessSource aset, GlowFormat glow) {
        aset.addAttribute(TextEffectGlow, glow);
    }

    public static void setTextEffectInnerShadow(RandomAccessSource aset, InnerShadowFormat shadow) {
        aset.addAttribute(TextEffectInnerShadow, shadow);
    }

    public static void setTextLineFormat(RandomAccessSource aset, LineFormat line) {
        aset.addAttribute(TextLineFormat, line);
    }

    public static void setBulletColor(RandomAccessSource aset, MSOColor color) {
        // Stores the MSOColor itself under the BulletColorIndex key; getBulletColor reads the same
        // key and ignores values that are not MSOColor.
        aset.addAttribute(BulletColorIndex, color);
    }

    public static void setTextEffectOuterShadow(RandomAccessSource aset, OuterShadowFormat shadow) {
        aset.addAttribute(TextEffectOuterShadow, shadow);
    }

    public static void setTextEffectReflection(RandomAccessSource aset, ReflectionFormat reflection) {
        aset.addAttribute(TextEffectReflection, reflection);
    }

    public static void setFieldData(RandomAccessSource aset, FieldData data) {
        aset.addAttribute(FieldData, data);
    }

    public static void setTabSet(RandomAccessSource aset, TabSet tabset) {
        aset.addAttribute(TabSet, tabset);
    }

    public static void setEmboss(RandomAccessSource aset, boolean isOn) {
        aset.addAttribute(Emboss, isOn);
    }

    public static boolean isParagraphAttribute(int key) {
        // Inclusive range 70 to 100: 70 and 100 are paragraph keys, 77 is too though unassigned,
        // and 110 is not.
        return (key >= Alignment && key <= EndParaRPr);
    }

    public static int getLanguageID(AttributeSet2 aset) {
        // Uses getLocalAttribute, so only a value held by this set itself is seen; -1 when absent.
        Integer langID = (Integer)aset.getLocalAttribute(LanguageID);
        int id = -1; // default langID
        if (langID != null) {
            id = langID;
        }
        return id;
    }

    public static void setAltLanguageID(RandomAccessSource aset, int id) {
        aset.addAttribute(AltLanguageID, id);
    }

    /**
     * Sets the underline color.
     * @param aset the attribute set to be retrieved
     * @param value the underline color
     */
    public static void setUnderlineColor(RandomAccessSource aset, MSOColor value) {
        aset.addAttribute(UnderlineColor, value);
    }

    public static void setShadow(RandomAccessSource aset, boolean isOn) {
        aset.addAttribute(Shadow, isOn);
    }

    public static boolean isCharacterAttribute(int key) {
        // Inclusive range 0 to 50, wider than the assigned character keys 1 to 44, so 0 and 45 to
        // 50 also count as character keys.
        return (key >= 0 && key <= 50);
    }

    public static int getAltLanguageID(AttributeSet2 aset) {
        Integer langID = (Integer)aset.getLocalAttribute(AltLanguageID);
        int id = -1; // default langID
        if (langID != null) {
            id = langID;
        }
        return id ;
    }


    ///////////////////////////////////////////////////////////////////////////////////////////
    ///  Attribute Util
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static String getAttributeName(int key) {
        // Keys without a case, such as 77 or any unassigned number, yield this empty string; each
        // known key maps to its constant's own name, e.g. 36 gives "Dirty".
        String name = "";

        switch (key) {
        // Character Attributes
        	case FontSize            : name = "FontSize"; break;
        	case ShrinkFontRatio     : name = "ShrinkFontRatio"; break;
        	case Bold                : name = "Bold"; break;
        	case Italic              : name = "Italic"; break;
        	case Emboss              : name = "Emboss"; break;
        	case Shadow              : name = "Shadow"; break;
        	case Superscript         : name = "Superscript"; break;
        	case Subscript           : name = "Subscript"; break;
        	case IconAttribute       : name = "IconAttribute"; break;
        	case BidiLevel           : name = "BidiLevel"; break;
        	case ScriptPercent       : name = "ScriptPercent"; break;
        	case FontIndexLatin      : name = "FontIndexLatin"; break;
        	case FontIndexAsia       : name = "FontIndexAsia"; break;
        	case FontIndexCs         : name = "FontIndexCs"; break;
        	case IsSymbol            : name = "IsSymbol"; break;
        	case FontSymbol          : name = "FontSymbol"; break;
        	case FontIndexSymbol     : name = "FontIndexSymbol"; break;
        	case FontCharType        : name = "FontCharType"; break;
        	case ViewBreak           : name = "ViewBreak"; break;
        	case DummyExBulletIndex  : name = "DummyExBulletIndex"; break;
        	case FieldData           : name = "FieldData"; break;
        	case LanguageID          : name = "LanguageID"; break;
        	case AltLanguageID       : name = "AltLanguageID"; break;
        	case FontSizeLevel       : name = "FontSizeLevel"; break;
        	case HyperlinkIndex      : name = "HyperlinkIndex"; break;
        	case ExternalHyperlinkObject: name = "ExternalHyperlinkObject"; break;
        	case Strike              : name = "Strike"; break;
        	case UnderlineType       : name = "UnderlineType"; break;
        	case UnderlineColor      : name = "UnderlineColor"; break;
        	case NormalizeHeight     : name = "NormalizeHeight"; break;
        	case Capitalization      : name = "Capitalization"; break;
        	case Spacing             : name = "Spacing"; break;
        	case Kerning             : name = "Kerning"; break;
        	case VerticalTextNumber  : name = "VerticalTextNumber"; break;
        	case SpellingError       : name = "SpellingError"; break;
        	case Dirty               : name = "Dirty"; break;
        	case NoProofing          : name = "NoProofing"; break;
        	case TextFillFormat      : name = "TextFillFormat"; break;
        	case TextLineFormat      : name = "TextLineFormat"; break;
        	case TextEffectList      : name = "TextEffectList"; break;
        	case TextEffectOuterShadow   : name = "TextEffectOuterShadow"; break;
        	case TextEffectInnerShadow   : name = "TextEffectInnerShadow"; break;
        	case TextEffectReflection    : name = "TextEffectReflection"; break;
        	case TextEffectGlow      : name = "TextEffectGlow"; break;
        // Paragraph Attributes
        	case Alignment           : name = "Alignment"; break;
          case DefaultTabSize      : name = "DefaultTabSize"; break;
        	case EastAsianLineBreak  : name = "EastAsianLineBreak"; break;
        	case FontAlignment       : name = "FontAlignment"; break;
        	case HangingPunctuation  : name = "HangingPunctuation"; break;
        	case Indent              : name = "Indent"; break;
        	case LatinLineBreak      : name = "LatinLineBreak"; break;
        	case LeftMargin          : name = "LeftMargin"; break;
        	case RightMargin         : name = "RightMargin"; break;
        	case RightToLeft         : name = "RightToLeft"; break;
        	case LineSpacing         : name = "LineSpacing"; break;
        	case SpaceAbove          : name = "SpaceAbove"; break;
        	case SpaceBelow          : name = "SpaceBelow"; break;
        	case TabSet              : name = "TabSet"; break;
        	case Orientation         : name = "Orientation"; break;
        	case BulletOn            : name = "BulletOn"; break;
        	case BulletNumberOn      : name = "BulletNumberOn"; break;
        	case BulletImageOn       : name = "BulletImageOn"; break;
        	case BulletFontIndex     : name = "BulletFontIndex"; break;
        	case BulletChar          : name = "BulletChar"; break;
        	case BulletColorIndex    : name = "BulletColorIndex"; break;
        	case BulletSize          : name = "BulletSize"; break;
        	case BulletFontOn        : name = "BulletFontOn"; break;
        	case BulletColorOn       : name = "BulletColorOn"; break;
        	case BulletSizeOn        : name = "BulletSizeOn"; break;
        	case BulletImageIndex    : name = "BulletImageIndex"; break;
        	case BulletNumberKind    : name = "BulletNumberKind"; break;
        	case BulletNumberChar    : name = "BulletNumberChar"; break;
        	case BulletNumberStart   : name = "BulletNumberStart"; break;
        	case EndParaRPr          : name = "EndParaRPr"; break;
        // Common Attribute
        	case ElementNameAttribute: name = "ElementNameAttribute"; break;
        	case NameAttribute       : name = "NameAttribute"; break;
        	case ComposedTextAttribute: name = "ComposedTextAttribute"; break;
            // implementation level
            case SlideIndex : name = "SlideIndex"; break;
            case TextIndex : name = "TextIndex"; break;
            case OutlineNewLine : name = "OutlineNewLine"; break;
            default:
                break;
        }
        return name;
    }

    public static void setRightToLeft(RandomAccessSource aset, int value) {
        // Stored as an int; getRightToLeft returns it, or 0 when absent.
        aset.addAttribute(RightToLeft, value);
    }

    public static void setBold(RandomAccessSource aset, boolean isOn) {
        // Stored as a boxed Boolean, which isBold unboxes.
        aset.addAttribute(Bold, isOn);
    }

    public static void setItalic(RandomAccessSource aset, boolean isOn) {
        aset.addAttribute(Italic, isOn);
    }

    public static void setFontCharType(RandomAccessSource aset, int type) {
        // Selects the branch getFontIndex takes: 1 for Asia, 2 for complex script, 3 for symbol,
        // any other value for Latin.
        aset.addAttribute(FontCharType, type);
    }

    public static boolean isEmboss(AttributeSet2 as) {
        Object obj = as.getAttribute(Emboss);
        // Absent means false; a stored Boolean is unboxed, and any other type fails the cast.
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setBulletOn(RandomAccessSource aset, boolean isBulletOn) {
        aset.addAttribute(BulletOn, isBulletOn);
    }

    public static boolean isShadow(AttributeSet2 as) {
        Object obj = as.getAttribute(Shadow);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setScriptPercent(RandomAccessSource aset, int value) {
        // The percent is stored first and the flags are then derived from its sign, so
        // ScriptPercent, Superscript and Subscript always agree after this call.
        aset.addAttribute(ScriptPercent, value);

        // Positive raises: 30 gives Superscript true and Subscript false; -25 gives the reverse; 0
        // clears both while still storing 0.
        if (value > 0) {
            setSuperscript(aset, true);
            setSubscript(aset, false);
        }
        else if (value < 0) {
            setSuperscript(aset, false);
            setSubscript(aset, true);
        }
        else {
            setSuperscript(aset, false);
            setSubscript(aset, false);
        }
    }

    public static int getBidiLevel(AttributeSet2 as) {
        // Read through getLocalAttribute; 0 when absent.
        Integer level = (Integer)as.getLocalAttribute(BidiLevel);
        return (level != null) ? level : 0;
    }

    public static void setBulletImageIndex(RandomAccessSource aset, int value) {
        aset.addAttribute(BulletImageIndex, value);
    }

    public static void setBulletNumberOn(RandomAccessSource aset, boolean isBulletNumberOn) {
        aset.addAttribute(BulletNumberOn, isBulletNumberOn);
    }

    public static int getRightToLeft(AttributeSet2 as) {
        Object obj = as.getAttribute(RightToLeft);
        // 0 when unset; setRightToLeft stores the int this returns.
        return (obj != null) ? (Integer)obj : 0;
    }

    public static void setBulletNumberKind(RandomAccessSource aset, int numberKindType) {
        aset.addAttribute(BulletNumberKind, numberKindType);
    }

    public static void setBulletImageOn(RandomAccessSource aset, boolean isBulletImageOn) {
        aset.addAttribute(BulletImageOn, isBulletImageOn);
    }

    public static float getFontSize(AttributeSet2 as) {
        float fontSize;
        // Without a FontSize value the result is 50 regardless of any level or ratio stored.
        Float floatFontSizeObj = ((Float)as.getAttribute(FontSize));

        if (floatFontSizeObj != null) {
            Integer tmpFontSizeLevel=((Integer) as.getAttribute(FontSizeLevel));
            int fontSizeLevel;
            if (tmpFontSizeLevel != null) {
                fontSizeLevel = tmpFontSizeLevel.intValue();
            } else {
                // 1000 marks "no level adjustment", so an absent FontSizeLevel leaves the size
                // unchanged.
                fontSizeLevel = 1000;  // default font size level
            }

            fontSize = floatFontSizeObj.floatValue();

            // -1 is the marker for "no ratio"; the ratio is read through getLocalAttribute and
            // must be a Float.
            float scalePercent = -1;
            Object scalePercentObj = as.getLocalAttribute(ShrinkFontRatio);
            if (scalePercentObj != null) {
                scalePercent = ((Float)scalePercentObj).floatValue(); // ratio
            }

            // A ratio wins over the level: size 20 with ratio 0.5 gives 10 and FontSizeLevel is
            // ignored; a ratio stored as exactly -1 counts as absent.
            if (scalePercent != -1) {
                fontSize *= scalePercent;
            } else if (fontSizeLevel != 1000) {
                // each level steps the size once, by an amount that grows with the size
                int level = Math.abs(fontSizeLevel);
                // Runs once per level step, choosing each step's amount from the size reached so
                // far: 18 at level 2 becomes 20 (+2), then 24 (+4); 12 at level -2 becomes 10,
                // then 8; level 0 runs no steps.
                for (int i=level; i>0; --i) {
                    if (fontSizeLevel > 0) {
                        // Steps are skipped once the size is 400 or more, but the step that
                        // reaches it is not capped: 396 plus one step gives 406.
                        if (fontSize >= 400) {
                            continue;
                        }
                        if (fontSize < 10) {
                            fontSize += 1;
                        } else if (fontSize < 20) {
                            fontSize += 2;
                        } else if (fontSize < 48) {
                            fontSize += 4;
                        } else if (fontSize < 96) {
                            fontSize += 6;
                        } else {
                            fontSize += 10;
                        }
                    } else if (fontSizeLevel < 0) {
                        // Shrinking stops once the size is 1 or less, but a step can pass below 1:
                        // 1.5 becomes 0.5, after which further steps are skipped.
                        if (fontSize <= 1) {
                            continue;
                        }
                        if (fontSize < 10) {
                            fontSize -= 1;
                        } else if (fontSize < 20) {
                            fontSize -= 2;
                        } else if (fontSize < 48) {
                            fontSize -= 4;
                        } else if (fontSize < 96) {
                            fontSize -= 6;
                        } else {
                            fontSize -= 10;
                        }
                    }
                }
            }
        } else {
            // Default font size when none is stored.
            fontSize = 50.0f;
        }
        return fontSize;
    }

    public static void setBulletNumberStart(RandomAccessSource aset, int startNumber) {
        aset.addAttribute(BulletNumberStart, startNumber);
    }

    public static void setVerticalTextNumber(RandomAccessSource aset, boolean isVerticalTextNumber) {
        aset.addAttribute(VerticalTextNumber, isVerticalTextNumber);
    }

    public static void setBulletFontIndex(RandomAccessSource aset, int value) {
        aset.addAttribute(BulletFontIndex, value);
    }

    public static void setBulletFontOn(RandomAccessSource aset, boolean isBulletFontOn) {
        aset.addAttribute(BulletFontOn, isBulletFontOn);
    }

    public static boolean isBold(AttributeSet2 as) {
        Object obj = as.getAttribute(Bold);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setBulletSize(RandomAccessSource aset, int size) {
        // Negative sizes are stored as 100, the same default getBulletSize returns when no size is
        // stored; 0 and positive sizes are kept as given.
        aset.addAttribute(BulletSize, (size<0) ? 100 : size);
    }


    public static void setBulletColorOn(RandomAccessSource aset, boolean isBulletColorOn) {
        aset.addAttribute(BulletColorOn, isBulletColorOn);
    }

    public static boolean isItalic(AttributeSet2 as) {
        Object obj = as.getAttribute(Italic);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setBulletChar(RandomAccessSource aset, int value) {
        aset.addAttribute(BulletChar, value);
    }

    public static void setBulletSizeOn(RandomAccessSource aset, boolean isBulletSizeOn) {
        aset.addAttribute(BulletSizeOn, isBulletSizeOn);
    }

    public static boolean isSuperscript(AttributeSet2 as) {
        Object obj = as.getAttribute(Superscript);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setFontAlignment(RandomAccessSource aset, int fontAlignment) {
        aset.addAttribute(FontAlignment, fontAlignment);
    }

    public static void setHangingPunctuation(RandomAccessSource aset, boolean value) {
        aset.addAttribute(HangingPunctuation, value);
    }

    public static boolean isSubscript(AttributeSet2 as) {
        Object obj = as.getAttribute(Subscript);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static int getScriptPercent(AttributeSet2 as) {
        Object obj = as.getAttribute(ScriptPercent);
        return (obj != null) ? (Integer)obj : 0;
    }

    public static void setLeftMargin(RandomAccessSource aset, int leftMargin) {
        aset.addAttribute(LeftMargin, leftMargin);
    }

    public static int getLeftMargin(AttributeSet2 as) {
        // 0 when unset; a non-Integer value fails the cast.
        Integer leftMargin = (Integer)as.getAttribute(LeftMargin);
        int result;

        if (leftMargin != null) {
            result = leftMargin;
        } else {
            result = 0;
        }

        return result;
    }

    public static void setNormalizeHeight(RandomAccessSource aset, boolean value) {
        aset.addAttribute(NormalizeHeight, value);
    }

    public static void setIndent(RandomAccessSource aset, int indent) {
        aset.addAttribute(Indent, indent);
    }

    public static int getIndent(AttributeSet2 as) {
        // 0 when unset, like the left margin.
        Integer indent = (Integer)as.getAttribute(Indent);
        int result;

        if (indent != null) {
            result = indent;
        } else {
            result = 0;
        }

        return result;
    }

    public static void setEastAsianLineBreak(RandomAccessSource aset, boolean value) {
        aset.addAttribute(EastAsianLineBreak, value);
    }

    public static boolean isBulletOn(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletOn);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setLineSpacing(RandomAccessSource aset, int newSpace) {
        aset.addAttribute(LineSpacing, newSpace);
    }

    /**
     * 100 (single spacing) when unset.
     */
    public static int getLineSpacing(AttributeSet2 as) {
        // Stored as an int by setLineSpacing; the 100 default applies only when the key is absent.
        Integer temp = (Integer)as.getAttribute(LineSpacing);
        int result;

        if (temp != null) {
            result = temp;
        } else {
            result = 100;
        }

        return result;
    }

    public static void setLatinLineBreak(RandomAccessSource aset, boolean value) {
        aset.addAttribute(LatinLineBreak, value);
    }

    public static boolean isBulletNumberOn(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletNumberOn);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setSpaceAbove(RandomAccessSource aset, int newSpace) {
        aset.addAttribute(SpaceAbove, newSpace);
    }

    public static int getSpaceAbove(AttributeSet2 as) {
        // 0 when unset; setSpaceAbove stores the int read here.
        Object obj = as.getAttribute(SpaceAbove);
        return (obj != null) ? (Integer)obj : 0;
    }

    public static void setSpellingError(RandomAccessSource aset, boolean value) {
        aset.addAttribute(SpellingError, value);
    }

    public static boolean isBulletImageOn(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletImageOn);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setSpaceBelow(RandomAccessSource aset, int newSpace) {
        aset.addAttribute(SpaceBelow, newSpace);
    }

    public static int getSpaceBelow(AttributeSet2 as) {
        // 0 when unset, matching getSpaceAbove.
        Object obj = as.getAttribute(SpaceBelow);
        return (obj != null) ? (Integer)obj : 0;
    }

    public static void setDirty(RandomAccessSource aset, boolean value) {
        aset.addAttribute(Dirty, value);
    }

    public static boolean isVerticalTextNumber(AttributeSet2 as) {
        Object obj = as.getAttribute(VerticalTextNumber);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setAlignment(RandomAccessSource aset, int newAlignment) {
        aset.addAttribute(Alignment, newAlignment);
    }

    public static int getAlignment(AttributeSet2 as) {
        // 0 when no alignment is stored.
        Object obj = as.getAttribute(Alignment);
        return (obj != null) ? (Integer)obj : 0;
    }

    public static void setNoProofing(RandomAccessSource aset, boolean value) {
        aset.addAttribute(NoProofing, value);
    }

    public static boolean isBulletFontOn(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletFontOn);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setDefaultTabSize(RandomAccessSource aset, int value) {
        aset.addAttribute(DefaultTabSize, value);
    }

    public static TabSet getTabSet(AttributeSet2 as) {
        // No default: null when no tab set is stored.
        return (TabSet)as.getAttribute(TabSet);
    }

    public static int getDefaultTabSize(AttributeSet2 as) {
        Object obj = as.getAttribute(DefaultTabSize);
        // Defaults to -1, not 0 as most numeric getters here do, so callers can tell an unset tab
        // size from a stored 0.
        return (obj != null) ? (Integer)obj : -1;
    }

    private static void setSuperscript(RandomAccessSource aset, boolean isOn) {
        // Private, so within this class only setScriptPercent writes the Superscript flag.
        aset.addAttribute(Superscript, isOn);
    }

    public static boolean isBulletColorOn(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletColorOn);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static void setFontIndexLatin(RandomAccessSource aset, int value) {
        aset.addAttribute(FontIndexLatin, value);
    }

    private static void setSubscript(RandomAccessSource aset, boolean isOn) {
        // Private for the same reason as setSuperscript: the flag follows the sign of the script
        // percent.
        aset.addAttribute(Subscript, isOn);
    }

    public static boolean isBulletSizeOn(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletSizeOn);
        return (obj != null) ? (Boolean)obj : false;
    }

    public static int getBulletNumberKind(AttributeSet2 as) {
        Integer numberKindType = (Integer)as.getAttribute(BulletNumberKind);
        // -1 when no number kind is stored.
        int id = -1;

        if (numberKindType != null) {
            id = numberKindType;
        }

        return id ;
    }

    public static void setFontIndexAsia(RandomAccessSource aset, int value) {
        aset.addAttribute(FontIndexAsia, value);
    }

    public static int getBulletNumberStart(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletNumberStart);
        // Defaults to 1, so numbering starts at 1 when unset; a value that is not an Integer is
        // treated as unset instead of throwing.
        return (obj != null && obj instanceof Integer) ? (Integer)obj : 1;
    }

    public static void setFontIndexCs(RandomAccessSource aset, int value) {
        aset.addAttribute(FontIndexCs, value);
    }


    public static int getBulletFontIndex(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletFontIndex);
        // 0 when unset or when the stored value is not an Integer.
        return (obj != null && obj instanceof Integer) ? (Integer)obj : 0;
    }

    public static void setFontIndexSymbol(RandomAccessSource aset, int value) {
        aset.addAttribute(FontIndexSymbol, value);
    }

    public static MSOColor getBulletColor(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletColorIndex);
        // null when nothing is stored or the value under this key is not an MSOColor.
        return (obj != null && obj instanceof MSOColor) ? (MSOColor)obj : null;
    }

    public static void setHyperlinkIndex(RandomAccessSource aset, int id) {
        aset.addAttribute(HyperlinkIndex, id);
    }

    public static int getBulletSize(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletSize);
        // 100 when unset or non-Integer, the same value setBulletSize stores for negative input.
        return (obj != null && obj instanceof Integer) ? (Integer)obj : 100;
    }

    public static void setDummyExBulletIndex(RandomAccessSource aset, int id) {
        aset.addAttribute(DummyExBulletIndex, id);
    }

    public static int getBulletChar(AttributeSet2 as) {
        Object obj = as.getAttribute(BulletChar);
        // A stored value that is not an Integer is ignored here rather than failing a cast.
        return (obj != null && obj instanceof Integer) ? (Integer)obj : 8226; // 0x2022, bullet
    }

    public static void setStrike(RandomAccessSource aset, int strike) {
        // getStrike reads this back, with 0 when absent.
        aset.addAttribute(Strike, strike);
    }

    public static void setUnderlineType(RandomAccessSource aset, int value) {
        // Read back by getUnderlineType, with 0 when absent.
        aset.addAttribute(UnderlineType, value);
    }

    public static void setCapitalization(RandomAccessSource aset, int value) {
        // Read back by getCapitalization, with 0 when absent.
        aset.addAttribute(Capitalization, value);
    }

    public static void setSpacing(RandomAccessSource aset, int value) {
        aset.addAttribute(Spacing, value);
    }

    public static void setKerning(RandomAccessSource aset, int value) {
        aset.addAttribute(Kerning, value);
    }
}
