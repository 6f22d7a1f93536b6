package com.tf.write.model;

import static com.tf.write.model.WordAttributeKeys.bidiAttr;
import static com.tf.write.model.WordAttributeKeys.colorAttr;
import static com.tf.write.model.WordAttributeKeys.fareastAttr;
import static com.tf.write.model.WordAttributeKeys.valueAttr;

import com.tf.base.TFLog;
import com.tf.common.xml.PullParserFactory;
import com.tf.write.constant.FontNames;
import com.tf.write.constant.GradientNames;
import com.tf.write.constant.ShapeNames;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.struct.WordColor;
import com.seltatec.io.DocumentSession;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class WordXmlParser {
    
    /** Document we are parsing.  */
    protected ParseContext document;
    
    private DocumentSession decryptionContext;
    
    private static final String bodyTagName = WordElementTag.uiName.localName;
    
    private static final String ignoredNamespace
            = XmlNamespaces.SMART_TAGS.getUri();
    
    private static final String keyFallback = XmlNamespaces.AUX_HINT.getUri();
    
    /** XML parser */
    protected XmlPullParser parser;
    
    private boolean dirty = false;
    
    private final boolean ignoreTextFormat;
    
    private StatusProperties currentProperties;
    
    private HashMap imageIndexes = new HashMap();
    
    private HashMap commentIndexes = new HashMap();
    private HashMap bookmarkIndexes = new HashMap();
    private ArrayList pendingCommentRanges = new ArrayList();
    
    protected HashMap cache = new HashMap();
    
    private boolean paragraphOpen = false;
    
    private boolean fragmentEnded = false;
    
    private HashMap fontIds = new HashMap();
    private HashMap lookupMap = new HashMap();
    private HashMap styleIds = new HashMap();
    private HashMap borderIds = new HashMap();
    
    /**
     * The parser is created with the readNamespace flag, and the stream is always decoded as UTF-8
     * regardless of any declared encoding.
     */
    private WordXmlParser(
            ParseContext wd, DocumentSession dc, InputStream inputStream,
            boolean ignoreTextFormat, boolean readNamespace)
    {
        this.document = wd;
        this.decryptionContext = dc;
        this.ignoreTextFormat = ignoreTextFormat;
        try {
            parser = PullParserFactory.createPullParser(readNamespace, true);
            parser.setInput(inputStream, "UTF-8");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Maps a key to an id in one of four tables (0 to 3), optionally
     * allocating a new id when the key is not known yet.
     */
    private int resolveId(int kind, String key, boolean create) {
        HashMap lut;
        switch (kind) {
        case 0:
            lut = fontIds;
            break;
        case 1:
            lut = styleIds;
            break;
        case 2:
            lut = lookupMap;
            break;
        case 3:
            lut = borderIds;
            break;
        default:
            throw new UnsupportedOperationException();
        }
        
        // -1 marks "no id", and parseProperties checks for it before setting a style.
        int id = -1;
        if (lut.containsKey(key)) {
            id = ((Integer) lut.get(key)).intValue();
        } else if (create) {
            id = document.propertyStore.nextId();
            lut.put(key, id);
        }
        return id;
    }
    
    /**
     * Returns -1 both when the attribute is absent and when it does not parse. Callers cannot tell
     * either case from a stored -1.
     */
    private int parseIntAttr(WordAttributeKeys key) {
        int result = -1;
        String value = readAttribute(key);
        if (value != null) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                TFLog.debug(TFLog.Category.PARSER, e.getLocalizedMessage());
            }
        }
        return result;
    }
    
    /**
     * Same as parseIntAttr, except that the caller's default replaces -1. For example, "abc" with
     * default 20 gives 20.
     */
    private int parseIntAttrOr(WordAttributeKeys key, int defaultVal) {
        int result = defaultVal;
        String value = readAttribute(key);
        if (value != null) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                TFLog.debug(TFLog.Category.PARSER, e.getLocalizedMessage());
            }
        }
        return result;
    }
    
    private int lookupIndex(String name) {
        return (Integer) imageIndexes.get(name);
    }
    
    /**
     * Linear scan using equals. Returns the first matching position, or -1 when the name is
     * absent.
     */
    private static int indexOfString(String[] names, String name) {
        for (int i = 0; i < names.length; ++i) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Reads the children of the current element and builds one CharacterProperties from them. The
     * result is interned in document.propertyStore, so identical property sets come back as the
     * same id. When insertDefaultRunType is set, run type 0 is applied before any child can
     * override it.
     */
    private int parseProperties(boolean insertDefaultRunType) {
        int depth = parser.getDepth();
        CharacterProperties runProperties = new CharacterProperties();
        if (insertDefaultRunType) {
            runProperties.setRunType(0);
        }
        // Set once an rStyle with value "Hyperlink" is seen. After that, color and underline
        // children are skipped. Order matters: a color that comes before the rStyle is still
        // applied.
        boolean styleIgnoresColor = false;
        while (true) {
            WordElementTag runPropertiesTag = WordElementTag.rPr;
            // The loop ends only when nextChildElement reports no more children at this depth.
            // Every branch must therefore consume its element, or the next pass would see it
            // again.
            if (!nextChildElement(depth)) {
                return document.propertyStore.intern(runProperties);
            }
            String uri = parser.getNamespace();
            String name = parser.getName();
            if (WordElementTag.rStyle.matches(uri, name)) {
                // Looks up the style without creating it, so a style id not registered earlier
                // leaves the run's style unset.
                int styleIndex = resolveId(1, readAttribute(valueAttr), false);
                if (styleIndex != -1) {
                    runProperties.setStyle(styleIndex);
                }
                if (readAttribute(valueAttr).equals("Hyperlink")) {
                    styleIgnoresColor = true;
                }
                skipElement();
            } else if (WordElementTag.rFonts.matches(uri, name)) {
                RunFonts fonts = new RunFonts();
                readNamedAttributes(fonts);
                runProperties.setFonts(document.propertyStore.intern(fonts));
                skipElement();
            } else if (WordElementTag.bold.matches(uri, name)) {
                // The toggle elements pass true to readBooleanAttribute, while rtl, cs, hyphen and
                // specVanish pass false.
                runProperties.setBold(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.bCs.matches(uri, name)) {
                runProperties.setBoldCs(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.italic.matches(uri, name)) {
                runProperties.setItalic(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.iCs.matches(uri, name)) {
                runProperties.setItalicCs(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.caps.matches(uri, name)) {
                runProperties.setCaps(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.smallCaps.matches(uri, name)) {
                runProperties.setSmallCaps(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.strike.matches(uri, name)) {
                runProperties.setStrike(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.dstrike.matches(uri, name)) {
                runProperties.setDstrike(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.outline.matches(uri, name)) {
                runProperties.setOutline(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.shadow.matches(uri, name)) {
                runProperties.setShadow(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.emboss.matches(uri, name)) {
                runProperties.setEmboss(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.imprint.matches(uri, name)) {
                runProperties.setImprint(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.noProof.matches(uri, name)) {
                runProperties.setNoProof(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.snapToGrid.matches(uri, name)) {
                runProperties.setSnapToGrid(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.vanish.matches(uri, name)) {
                runProperties.setVanish(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.webHidden.matches(uri, name)) {
                runProperties.setWebHidden(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.color.matches(uri, name)) {
                if (!styleIgnoresColor) {
                    // A color element without a value attribute becomes WordColor.AUTO instead of
                    // leaving the color unset.
                    WordColor color = WordColor.AUTO;
                    String value = readAttribute(valueAttr);
                    if (value != null) {
                        color = WordColor.parse(value);
                    }
                    runProperties.setColor(color);
                }
                skipElement();
            } else if (WordElementTag.spacing.matches(uri, name)) {
                // A missing or unparsable value yields -1 and leaves spacing unset. A literal -1
                // in the document is dropped the same way. The same applies to charScale, kern and
                // position.
                if (parseIntAttr(valueAttr) != -1) {
                    runProperties.setSpacing(parseIntAttr(valueAttr));
                }
                skipElement();
            } else if (WordElementTag.charScale.matches(uri, name)) {
                if (parseIntAttr(valueAttr) != -1) {
                    runProperties.setCharScale(parseIntAttr(valueAttr));
                }
                skipElement();
            } else if (WordElementTag.kern.matches(uri, name)) {
                if (readLongAttribute(valueAttr) != -1) {
                    runProperties.setKern(readLongAttribute(valueAttr));
                }
                skipElement();
            } else if (WordElementTag.position.matches(uri, name)) {
                if (parseIntAttr(valueAttr) != -1) {
                    runProperties.setPosition(parseIntAttr(valueAttr));
                }
                skipElement();
            } else if (WordElementTag.sz.matches(uri, name)) {
                // Unlike spacing, a missing or unparsable size falls back to 20 rather than
                // staying unset. szCs does the same.
                runProperties.setSize(parseIntAttrOr(valueAttr, 20));
                skipElement();
            } else if (WordElementTag.szCs.matches(uri, name)) {
                runProperties.setSizeCs(parseIntAttrOr(valueAttr, 20));
                skipElement();
            } else if (WordElementTag.highlight.matches(uri, name)) {
                runProperties.setHighlight(readAttribute(valueAttr));
                skipElement();
            } else if (WordElementTag.underline.matches(uri, name)) {
                if (!styleIgnoresColor) {
                    Underline underline = new Underline();
                    underline.setStyle(readAttribute(valueAttr));
                    underline.color = WordColor.parse(readAttribute(colorAttr));
                    runProperties.setUnderline(underline);
                }
                skipElement();
            } else if (WordElementTag.effect.matches(uri, name)) {
                // The value is matched exactly and case-sensitively against FontNames.NAMES, and
                // its position is stored. Unknown or missing values leave the effect unset.
                // vertAlign and em follow the same pattern with their own name tables.
                String value = readAttribute(valueAttr);
                if (value != null) {
                    int effect = indexOfString(FontNames.NAMES, value);
                    if (effect != -1) {
                        runProperties.setEffect(effect);
                    }
                }
                skipElement();
            } else if (WordElementTag.bdr.matches(uri, name)) {
                runProperties.setBorder(parseBorder());
                skipElement();
            } else if (WordElementTag.shd.matches(uri, name)) {
                runProperties.setShading(parseTableWidth());
                skipElement();
            } else if (WordElementTag.fitText.matches(uri, name)) {
                skipUnsupportedElement(uri, name);
            } else if (WordElementTag.vertAlign.matches(uri, name)) {
                String value = readAttribute(valueAttr);
                if (value != null) {
                    int vertAlign = indexOfString(ShapeNames.NAMES, value);
                    if (vertAlign != -1) {
                        runProperties.setVertAlign(vertAlign);
                    }
                }
                skipElement();
            } else if (WordElementTag.rtl.matches(uri, name)) {
                runProperties.setRtl(readBooleanAttribute(valueAttr, false));
                skipElement();
            } else if (WordElementTag.cs.matches(uri, name)) {
                runProperties.setCs(readBooleanAttribute(valueAttr, false));
                skipElement();
            } else if (WordElementTag.em.matches(uri, name)) {
                String value = readAttribute(valueAttr);
                if (value != null) {
                    int em = indexOfString(GradientNames.NAMES, value);
                    if (em != -1) {
                        runProperties.setEm(em);
                    }
                }
                skipElement();
            } else if (WordElementTag.hyphen.matches(uri, name)) {
                runProperties.setHyphen(readBooleanAttribute(valueAttr, false));
                skipElement();
            } else if (WordElementTag.lang.matches(uri, name)) {
                // Each language attribute is applied only when present, so a lang element with
                // just one attribute leaves the other two untouched.
                if (readAttribute(valueAttr) != null) {
                    runProperties.setLangVal(readAttribute(valueAttr));
                }
                if (readAttribute(bidiAttr) != null) {
                    runProperties.setLangBidi(readAttribute(bidiAttr));
                }
                if (readAttribute(fareastAttr) != null) {
                    runProperties.setLangFarEast(readAttribute(fareastAttr));
                }
                skipElement();
            } else if (WordElementTag.asianLayout.matches(uri, name)) {
                skipUnsupportedElement(uri, name);
            } else if (WordElementTag.specVanish.matches(uri, name)) {
                runProperties.setSpecVanish(readBooleanAttribute(valueAttr, false));
                skipElement();
            } else if (WordElementTag.specVanish.matches(uri, name)) {
                skipUnsupportedElement(uri, name);
            } else if (WordElementTag.annotation.matches(uri, name)) {
                // No skipElement follows this call, so readAnnotation is left to consume the
                // element.
                readAnnotation(runProperties);
            } else {
                skipUnsupportedElement(uri, name);
            }
        }
    }
    
}
