package com.tf.write.model;

import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.tf.base.TFLog;
import com.tf.common.framework.context.BaseContext;
import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.ImageFormatDetector;
import com.tf.common.openxml.StringSplitter;
import com.tf.common.util.GzipDetector;
import com.tf.common.util.algo.ByteArrayCodec;
import com.tf.common.xml.PullParserFactory;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PictureTable;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.TextFormat;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.gradientmodel.GradientUtils;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.drawing.openxml.vml.im.types.ST_Double;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlValueParser;
import com.tf.drawing.vml.model.FillElement;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlUtils;
import com.tf.write.constant.AlignmentNames;
import com.tf.write.constant.AnchorValues;
import com.tf.write.constant.BorderConstants;
import com.tf.write.constant.BorderNames;
import com.tf.write.constant.CellConstants;
import com.tf.write.constant.EquationNames;
import com.tf.write.constant.FieldChars;
import com.tf.write.constant.FieldConstants;
import com.tf.write.constant.FontNames;
import com.tf.write.constant.FrameAlignValues;
import com.tf.write.constant.FrameValues;
import com.tf.write.constant.GradientNames;
import com.tf.write.constant.HeaderFooterNames;
import com.tf.write.constant.HeightRuleValues;
import com.tf.write.constant.JustificationValues;
import com.tf.write.constant.LayoutNames;
import com.tf.write.constant.LineRuleValues;
import com.tf.write.constant.ListIndents;
import com.tf.write.constant.NoteValues;
import com.tf.write.constant.NumberFormatValues;
import com.tf.write.constant.NumberingConstants;
import com.tf.write.constant.PitchConstants;
import com.tf.write.constant.ShapeNames;
import com.tf.write.constant.SpecialChars;
import com.tf.write.constant.TabLeaderValues;
import com.tf.write.constant.TableStyleTypes;
import com.tf.write.constant.TableValues;
import com.tf.write.constant.VerticalAlignNames;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.AbstractProperties;
import com.tf.write.model.properties.BaseProperties;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CellMarginProperties;
import com.tf.write.model.properties.CellPropertiesHolder;
import com.tf.write.model.properties.CellStyleProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.ContentProperties;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.IndexSlots;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.IndexedProperty;
import com.tf.write.model.properties.ItemListProperties;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.ListLevelsProperties;
import com.tf.write.model.properties.NodeListProperties;
import com.tf.write.model.properties.NumberingDefinitionProperties;
import com.tf.write.model.properties.NumberingLevels;
import com.tf.write.model.properties.OptionProperties;
import com.tf.write.model.properties.OutlineLevelProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.ParagraphProperties3;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.PropertyResolver;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableFlagProperties;
import com.tf.write.model.properties.TableProperties2;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.BorderSide;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.ColumnInfo;
import com.tf.write.model.struct.DocumentSettings;
import com.tf.write.model.struct.EightBorders;
import com.tf.write.model.struct.FixedPropertySet;
import com.tf.write.model.struct.FontInfo2;
import com.tf.write.model.struct.FontSignature;
import com.tf.write.model.struct.FrameInfo;
import com.tf.write.model.struct.IndentInfo;
import com.tf.write.model.struct.LineBreakRule;
import com.tf.write.model.struct.ListInfo;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.Panose;
import com.tf.write.model.struct.PropertyChar;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.TableColumns;
import com.tf.write.model.struct.TableGrid;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.struct.WordColor;
import com.tf.write.model.util.TextUtils2;
import com.tf.write.model.util.ValueCodec;
import com.tf.write.util.ColorNames;
import com.tf.write.util.ModelTreeIterator;
import com.tf.write.util.UnitConverter;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import lombok.SneakyThrows;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import static com.tf.write.model.WordAttributeKeys.bidiAttr;
import static com.tf.write.model.WordAttributeKeys.colorAttr;
import static com.tf.write.model.WordAttributeKeys.fareastAttr;
import static com.tf.write.model.WordAttributeKeys.valueAttr;

public final class WordXmlParser {
    

    /** Page size and margins (twips) used when a pgSz or pgMar attribute is present but unreadable. */
    private static final int DEFAULT_PAGE_VALUES_11 = 12240;
    private static final int DEFAULT_PAGE_VALUES_12 = 15840;
    private static final int DEFAULT_PAGE_VALUES_15 = 1440;
    private static final int DEFAULT_PAGE_VALUES_16 = 1800;
    private static final int DEFAULT_PAGE_VALUES_17 = 1440;
    private static final int DEFAULT_PAGE_VALUES_18 = 1800;
    private static final int DEFAULT_PAGE_VALUES_19 = 720;
    private static final int DEFAULT_PAGE_VALUES_20 = 720;
    private static final int DEFAULT_PAGE_VALUES_21 = 0;

    /** Document we are parsing.  */
    protected TextDocument document;
    
    private DocumentSession decryptionContext;
    
    private static final String bodyTagName = WordElementTag.uiName.name;
    
    private static final String ignoredNamespace
            = XmlNamespace.SMART_TAGS.getUri();
    
    private static final String keyFallback = XmlNamespace.AUX_HINT.getUri();
    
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
            TextDocument wd, DocumentSession dc, InputStream inputStream,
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
            id = document.propertyStore.nextIndex();
            lut.put(key, id);
        }
        return id;
    }
    
    /**
     * Returns -1 both when the attribute is absent and when it does not parse. Callers cannot tell
     * either case from a stored -1.
     */
    private int parseIntAttr(WordAttributeKeys key) {
        return parseIntAttrOr(key, -1);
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
                result = (int) Math.round(Double.parseDouble(value));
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
            if (!isInsideElement(depth)) {
                return document.propertyStore.addCharacterProperties(runProperties);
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
                runProperties.setFonts(document.propertyStore.addStyle(fonts));
                skipElement();
            } else if (WordElementTag.b.matches(uri, name)) {
                // The toggle elements pass true to readBooleanAttribute, while rtl, cs, hyphen and
                // specVanish pass false.
                runProperties.setBold(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.bCs.matches(uri, name)) {
                runProperties.setBoldCs(readBooleanAttribute(valueAttr, true));
                skipElement();
            } else if (WordElementTag.i.matches(uri, name)) {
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
            } else if (WordElementTag.w.matches(uri, name)) {
                if (parseIntAttr(valueAttr) != -1) {
                    runProperties.setSpacingFlag(parseIntAttr(valueAttr));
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
            } else if (WordElementTag.u.matches(uri, name)) {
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
                logSkippedElement(uri, name);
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
                logSkippedElement(uri, name);
            } else if (WordElementTag.specVanish.matches(uri, name)) {
                runProperties.setSpecVanish(readBooleanAttribute(valueAttr, false));
                skipElement();
            } else if (WordElementTag.specVanish.matches(uri, name)) {
                logSkippedElement(uri, name);
            } else if (WordElementTag.annotation.matches(uri, name)) {
                // No skipElement follows this call, so readAnnotation is left to consume the
                // element.
                parseProperties(runProperties);
            } else {
                logSkippedElement(uri, name);
            }
        }
    }

    // ---- from WordXmlParser.2.java ----

    /**
     * Reads one VML shape element into container and returns its id, or -1 when no id attribute
     * parses. With ignoreTextFormat set and a shape of that id already in the container, that
     * shape is reused as it is, no attributes are read again and its own id is returned; its child
     * elements are still read.
     */
    private long importShape(ShapeContainer container, WordElementTag tag, int shapeType,
            CharacterProperties characterProperties) {
        // The vml id is tried first and spid is the fallback; -1 from parseIdLong counts as no id.
        long wordShapeId = parseIdLong(readAttribute(WordAttributeKeys.vmlId));
        if (wordShapeId == -1) {
            wordShapeId = parseIdLong(readAttribute(WordAttributeKeys.spidAttr));
            if (wordShapeId == -1) {
                if (readAttribute(WordAttributeKeys.vmlId) != null) {
                    // an id of no Word form (LibreOffice writes "_x0_0_0_0"): the layer gives the shape a new one
                    wordShapeId = container.getId();
                } else {
                    // The element is skipped before returning so reading resumes after it.
                    skipElement();
                    return -1;
                }
            }
        }

        IShape shape = container.findShapeById(wordShapeId);
        if (ignoreTextFormat && (shape != null)) {
            wordShapeId = shape.getShapeID();
        } else {
            if (tag == WordElementTag.group) {
                shape = new GroupShape();
            } else {
                shape = new AutoShape();
            }

            shape.setShapeType(shapeType);

            String vmlType = readAttribute(WordAttributeKeys.vmlType);
            String vmlShapeId = readAttribute(WordAttributeKeys.vmlId);
            String vmlSpid = readAttribute(WordAttributeKeys.spidAttr);
            String vmlCoordSize = readAttribute(WordAttributeKeys.vmlCoordSize);
            String vmlCoordOrigin = readAttribute(WordAttributeKeys.vmlCoordOrigin);
            String vmlWrapCoords = readAttribute(WordAttributeKeys.vmlWrapCoords);
            String vmlOpacity = readAttribute(WordAttributeKeys.vmlOpacity);
            String vmlStroked = readAttribute(WordAttributeKeys.vmlStroked);
            String vmlStrokeColor = readAttribute(WordAttributeKeys.vmlStrokeColor);
            String vmlStrokeWeight = readAttribute(WordAttributeKeys.vmlStrokeWeight);
            String vmlFilled = readAttribute(WordAttributeKeys.vmlFilled);
            String vmlFillColor = readAttribute(WordAttributeKeys.vmlFillColor);
            String vmlAdjust = readAttribute(WordAttributeKeys.vmlAdjust);
            String vmlPath = readAttribute(WordAttributeKeys.vmlPath);

            if (vmlType != null) {
                // the shape type is taken from the first "t<number>" in the type attribute
                int parsedType = 0;

                if (vmlType != null) {
                    Pattern pattern = Pattern.compile("t\\d+");
                    Matcher matcher = pattern.matcher(vmlType);

                    if (matcher.find()) {
                        // start() + 1 skips the 't', so "t75" gives 75. No match sets type 0,
                        // replacing the shapeType argument. A digit run beyond int range throws
                        // NumberFormatException.
                        parsedType = Integer.parseInt(vmlType.substring(matcher.start() + 1,
                                matcher.end()));
                    }
                }

                shape.setShapeType(parsedType);

            }
            
            // For type 19, a start angle of exactly 90, 180 or 270 becomes flips; any other text,
            // "90.0" included, leaves the flips unchanged.
            if (shape.getShapeType() == 19) {
                 String sa = readAttribute(WordAttributeKeys.vmlStartAngle);
                 if (sa != null) {
                     if (sa.equals("90")) {
                         shape.setFlipV(true);
                     } else if (sa.equals("180")) {
                         shape.setFlipV(true);
                         shape.setFlipH(true);
                     } else if (sa.equals("270")) {
                         shape.setFlipH(true);
                     }
                }
            }
            
            if (ShapeTypeUtil.isPictureType(shape.getShapeType())) {
                LineFormat lf = new LineFormat();            
                lf.setVisible(false);
                shape.setLineFormat(lf);
            }

            // The shape's id prefers spid over the vml id but is set only when a vml id exists.
            // The returned id still comes from the vml id first.
            if (vmlShapeId != null) {
                long id = parseIdLong((vmlSpid != null) ? vmlSpid : vmlShapeId);
                shape.setShapeID(id != -1 ? id : wordShapeId);
            }

            String style = readAttribute(WordAttributeKeys.vmlStyle);

            if (style != null) {
                // The casts in the loop below rely on the bounds being RectangularBounds.
                if (shape.getBounds() == null) {
                    shape.setBounds(new RectangularBounds());
                }

                PositionFormat positionFormat = shape.getPositionFormat();
                // A null or constant format is replaced by a new instance before the setters below
                // write into it. All three are stored back after the loop.
                if (positionFormat == null || positionFormat.isConstant()) {
                    positionFormat = new PositionFormat();
                }
                TextFormat textFormat = shape.getTextFormat();
                if (textFormat == null || textFormat.isConstant()) {
                    textFormat = new TextFormat();
                }
                ExtraFormat extraFormat = shape.getExtraFormat();
                if (extraFormat == null || extraFormat.isConstant()) {
                    extraFormat = new ExtraFormat();
                }

                // Pairs are split on ';' and at the first ':', so a value may itself contain
                // colons, and a token without a colon is ignored. Keys are not trimmed, so " left"
                // falls through to the logging branch.
                StringTokenizer st = new StringTokenizer(style, ";");
                int count = st.countTokens();
                // The aspect lock starts cleared for every styled shape; only mso-wrap-style:none
                // sets it again.
                positionFormat.setLockAspect(false);
                for (int idx = 0; idx < count; ++idx) {
                    String token = st.nextToken();
                    int index = token.indexOf(":");
                    if (index == -1) continue;

                    String key = token.substring(0, index);
                    String value = token.substring(index + 1);
                    if (key.equals("position")) {
                        if (value.equals("absolute")) {
                            extraFormat.setExcludeMode(true);
                        }
                    } else if (key.equals("left")) {
                        int x = vmlMeasure(value);
                        ((RectangularBounds) shape.getBounds()).setX(x);
                    } else if (key.equals("top")) {
                        int y = vmlMeasure(value);
                        ((RectangularBounds) shape.getBounds()).setY(y);
                    } else if (key.equals("width")) {
                        int w = vmlMeasure(value);
                        ((RectangularBounds) shape.getBounds()).setWidth(w);
                    } else if (key.equals("height")) {
                        int h = vmlMeasure(value);
                        ((RectangularBounds) shape.getBounds()).setHeight(h);
                    } else if (key.equals("z-index")) {
                        // A non-numeric z-index throws NumberFormatException. The value kept as the
                        // placement later decides the place in the shape list.
                        int zindex = Integer.parseInt(value);
                        if (zindex > 0) {
                            extraFormat.setBooleanKeyOne(false);
                        } else {
                            extraFormat.setBooleanKeyOne(true);
                        }

                        extraFormat.setPlacement(zindex);
                    } else if (key.equals("rotation")) {
                        // a value with the "fd" suffix is given in 1/65536 degrees
                        int index2 = value.indexOf("fd");
                        if (index2 != -1) {
                            // For example, "5898240fd" is 5898240 / 65536 = 90.0 degrees. Without
                            // the suffix the value must be whole degrees, or parseInt throws
                            // NumberFormatException.
                            int rotation = Integer.parseInt(value.substring(0, index2));
                            shape.setRotation(rotation / 65536.0);
                        } else {
                            shape.setRotation(Integer.parseInt(value));
                        }
                    } else if (key.equals("flip")) {
                        // Letters are matched anywhere in the value, so "x y" sets both flips.
                        if (value.indexOf("y") != -1) {
                            shape.setFlipV(true);
                        }
                        if (value.indexOf("x") != -1) {
                            shape.setFlipH(true);
                        }

                    } else if (key.equals("mso-next-textbox")) {
                        // The parsed id is narrowed to int.
                        textFormat.setIntValueK((int) parseIdLong(value));
                    } else if (key.equals("mso-fit-shape-to-text")) {
                        textFormat.setIntValueO(VmlValueParser.parseBoolean(value) ? 2 : 0);
                    } else if (key.equals("mso-position-horizontal-relative")) {
                        if (positionFormat == null)
                            positionFormat = createPositionFormat();
                        // The horizontal relation is stored through setTop. "text" shares code 2
                        // with "column". An unknown value is only logged and keeps the earlier
                        // setting.
                        if (value.equals("margin"))
                            positionFormat.setTop(0);
                        else if (value.equals("page"))
                            positionFormat.setTop(1);
                        else if (value.equals("column"))
                            positionFormat.setTop(2);
                        else if (value.equals("char"))
                            positionFormat.setTop(3);
                        else if (value.equals("text"))
                            positionFormat.setTop(2);
                        else if (value.equals("rightMargin"))
                            positionFormat.setTop(4);
                        else
                            System.err.println("unknown mso-position-horizontal-relative value : " + value);
                    } else if (key.equals("mso-position-vertical-relative")) {
                        if (positionFormat == null)
                            positionFormat = createPositionFormat();
                        // The vertical relation is stored through setBottom. "text" shares code 2
                        // with "para".
                        if (value.equals("margin"))
                            positionFormat.setBottom(0);
                        else if (value.equals("page"))
                            positionFormat.setBottom(1);
                        else if (value.equals("para"))
                            positionFormat.setBottom(2);
                        else if (value.equals("line"))
                            positionFormat.setBottom(3);
                        else if (value.equals("text"))
                            positionFormat.setBottom(2);
                        else
                            System.err.println("unknown mso-position-vertical-relative value : " + value);
                    } else if (key.equals("margin-left")) {
                        // margin-left and margin-top write the same X and Y as left and top, so
                        // whichever pair comes later in the style wins.
                        int x = vmlMeasure(value);
                        if (positionFormat == null)
                            positionFormat = createPositionFormat();
                        ((RectangularBounds) shape.getBounds()).setX(x);
                    } else if (key.equals("margin-top")) {
                        int y = vmlMeasure(value);
                        if (positionFormat == null)
                            positionFormat = createPositionFormat();
                        ((RectangularBounds) shape.getBounds()).setY(y);
                    } else if (key.equals("mso-wrap-distance-left")) {
                        shape.getWrapDistance().left = vmlMeasure(value);
                    } else if (key.equals("mso-wrap-distance-right")) {
                        shape.getWrapDistance().right = vmlMeasure(value);
                    } else if (key.equals("mso-wrap-distance-top")) {
                        shape.getWrapDistance().top = vmlMeasure(value);
                    } else if (key.equals("mso-wrap-distance-bottom")) {
                        shape.getWrapDistance().bottom = vmlMeasure(value);
                    } else if (key.equals("mso-position-horizontal")) {
                        // Horizontal alignment goes through setLeft and vertical alignment through
                        // setRight. Unknown values are only logged.
                        if (value.equals("absolute"))
                            positionFormat.setLeft(0);
                        else if (value.equals("left"))
                            positionFormat.setLeft(1);
                        else if (value.equals("center"))
                            positionFormat.setLeft(2);
                        else if (value.equals("right"))
                            positionFormat.setLeft(3);
                        else if (value.equals("inside"))
                            positionFormat.setLeft(4);
                        else if (value.equals("outside"))
                            positionFormat.setLeft(5);
                        else
                            System.err.println("unknown mso-position-horizontal : " + value);
                    } else if (key.equals("mso-position-vertical")) {
                        if (value.equals("absolute"))
                            positionFormat.setRight(0);
                        else if (value.equals("top"))
                            positionFormat.setRight(1);
                        else if (value.equals("center"))
                            positionFormat.setRight(2);
                        else if (value.equals("bottom"))
                            positionFormat.setRight(3);
                        else if (value.equals("inside"))
                            positionFormat.setRight(4);
                        else if (value.equals("outside"))
                            positionFormat.setRight(5);
                        else
                            System.err.println("unknown mso-position-vertical : " + value);
                    } else if (key.equals("mso-wrap-style")) {
                        // Only "none" is handled, and it also locks the aspect.
                        if (value.equals("none")) {
                            textFormat.setIntValueN(2);
                            positionFormat.setLockAspect(true);
                        }
                    } else {
                        // Unrecognised keys are logged and parsing continues with the next pair.
                        System.err.println(key + " = " + value
                                + " \ucc98\ub9ac \ub418\uc9c0 \uc54a\uc558\ub530");
                    }
                }

                shape.setPositionFormat(positionFormat);
                shape.setTextFormat(textFormat);
                shape.setExtraFormat(extraFormat);

                // a child of a group shape gets bounds relative to the group's coordinate space
                if (container instanceof GroupShape) {
                    GroupShape group = (GroupShape) container;
                    // This runs after the whole style is read, so left, top, width and height are
                    // all in place before conversion. Without a style attribute no conversion
                    // happens.
                    RatioBounds ratioBounds = DrawingUtil.toRatioBounds(group.getCoordinateSpace().getSpace(),
                            ((RectangularBounds) shape.getBounds()).getBounds());
                    shape.setBounds(new ChildBounds(ratioBounds));
                }
            }

            // The coordinate space starts as 0,0,21600,21600. coordorigin and coordsize are passed
            // to it only when present and parsed to non-null values.
            Rectangle defaultRange = new Rectangle(0, 0, 21600, 21600);
            if (vmlCoordOrigin != null) {
                Point p = VmlValueParser.parsePoint(vmlCoordOrigin);
                if (p != null) defaultRange.setLocation(p);
            }
            if (vmlCoordSize != null) {
                Dimension d = VmlValueParser.parseDimension(vmlCoordSize);
                if (d != null) defaultRange.setSize(d);
            }
            CoordinateSpace coordinateSpace = new CoordinateSpace(defaultRange);
            shape.setCoordinateSpace(coordinateSpace);

            if (vmlWrapCoords != null) {
                // A missing text format is created and stored back together with the wrap polygon.
                TextFormat textFormat = shape.getTextFormat();
                if (textFormat == null) {
                    textFormat = new TextFormat();
                }

                // Wrap coordinates are whitespace-separated x y pairs, and an odd trailing token
                // is dropped: "0 0 100 0 100" gives two points. Commas are not separators, so
                // "0,0" fails parseInt.
                StringTokenizer st = new StringTokenizer(vmlWrapCoords);
                Point[] points = new Point[st.countTokens() / 2];
                for (int idx = 0; idx < points.length && st.hasMoreTokens(); idx++) {
                    int x = Integer.parseInt(st.nextToken());
                    int y = Integer.parseInt(st.nextToken());
                    points[idx] = new Point(x, y);
                }
                shape.setWrapPolygonVertices(points);
                shape.setTextFormat(textFormat);
            }

            LineFormat lineFormat = new LineFormat();
            if (vmlStroked != null) {
                lineFormat.setVisible(VmlValueParser.parseBoolean(vmlStroked));
            }
            if (vmlStrokeColor != null) {
                lineFormat.setColor(vmlColor(vmlStrokeColor));
            } else {
                lineFormat.setColor(new MSOColor(Color.BLACK));
            }

            // A stroke weight given without a stroked attribute turns the line on; an explicit
            // stroked value takes precedence.
            if (vmlStrokeWeight != null) {
                if (vmlStroked == null) {
                    lineFormat.setVisible(true);
                }

                lineFormat.setTransparency(UnitConverter.convertUnits(
                        0, vmlMeasure(vmlStrokeWeight),
                        1));
            }

            FillFormat fillFormat = new FillFormat();
            if (vmlFilled != null) {
                fillFormat.setFillEnabled(VmlValueParser.parseBoolean(vmlFilled));
            }
            if (vmlFillColor != null) {
                fillFormat.setColor(vmlColor(vmlFillColor));
            } else {
                fillFormat.setColor(new MSOColor(Color.WHITE));
            }
            // An opacity of 1 or more is read as a fixed-point fraction over 65535, so 32768 gives
            // about 0.5. A value below 1, such as 0.5, is stored as it is.
            if(vmlOpacity != null){
                if(vmlFloat(vmlOpacity) >= 1){
                    fillFormat.setOpacity(vmlFloat(vmlOpacity)/65535f);
                }else{
                    fillFormat.setOpacity(vmlFloat(vmlOpacity));
                }
            }
            shape.setFillFormat(fillFormat);
            shape.setLineFormat(lineFormat);

            // Adjust values are set by index in attribute order.
            if (vmlAdjust != null) {
                int[] adjustValues = VmlValueParser.parseIntList(vmlAdjust);
                for (int idx = 0; idx < adjustValues.length; ++idx) {
                    shape.setAdjustValue(idx, adjustValues[idx]);
                }
            }

            if (vmlPath != null) {
                ((AutoShape) shape).setPath(new VmlPath(vmlPath));
            }

            shape.setContainer(container);
            ShapeList shapeList = container.getShapes();
            int zorder = shape.getExtraFormat().getPlacement();

            // shapes with a positive z-index are kept ordered by z-index; others are appended
            if( zorder > 0) {
                final int count = shapeList.size();
                if(count != 0) {
                    for (int j = 0; j < count; j++) {
                        int idx = shapeList.takeAt(j).getExtraFormat().getPlacement();
                        if (idx == -1) {
                            shapeList.set(j, shape);
                            break;
                        } else if (zorder < idx) {
                            shapeList.set(j, shape);
                            break;
                        } else if (j == count - 1) {
                            shapeList.add(shape);
                            break;
                        }
                    }
                } else {
                    shapeList.add(shape);
                }
            } else {
                shapeList.add(shape);
            }
             
        }
        
        // connector shapes get a connector rule in the solver container
        if (shape != null && shape.getShapeType() >=32 && shape.getShapeType() <=40) {
            SolverContainer sc = shape.getContainer().getSolverContainer();
            if (sc.getRuleByConnectorID(shape.getShapeID()) == null){
                int id = sc.getLastRuleID()+ 1;
                Rule.ConnectorRule cr = new Rule.ConnectorRule(id);
                cr.connectorID = shape.getShapeID();
                sc.putRule(cr);
            }
        }
        // a group shape is the container of its own child elements
        if (tag == WordElementTag.group) {
            readShapeElements(tag, shape, (ShapeContainer) shape, characterProperties);
        } else {
            readShapeElements(tag, shape, container, characterProperties);
        }

        // This runs after the children are read, on the reuse path as well.
        skipElement();
        return wordShapeId;
    }

    // ---- from WordXmlParser.3.java ----


    /**
     * Reads the children of a VML shape element until its end tag. Each child shape goes into
     * group, and stroke, image, fill, textbox and wrap settings go onto shape. Returns the id of
     * the last shape imported, or -1 if none was.
     */
    private long readShapeElements(WordElementTag readLimitTag, IShape shape,
            ShapeContainer group, CharacterProperties runProperities)
    {
        int tag;
        int startDepth = parser.getDepth();
        boolean index = true;

        long shapeIndex = -1;
        do
        {
            // Character data between children is skipped until the next start tag or an end tag.
            tag = nextContentToken();

            // skip character data up to the next start tag or an end tag
            if (tag == XmlPullParser.TEXT)
            {
                while (tag != XmlPullParser.END_TAG)
                {
                    tag = nextContentToken();

                    if (tag == XmlPullParser.START_TAG)
                    {
                        break;
                    }
                }
            }

            // The loop stops at an end tag or once the parser is back at or above the depth it
            // started at. Start tags are never processed there.
            if (tag == XmlPullParser.END_TAG || parser.getDepth() <= startDepth)
            {
                index = false;
            }
            else
            {
               String namespace = parser.getNamespace();
               String name = parser.getName();

               // Each recognised child is handled fully here, and continue goes on to the next
               // token. Only the line, polyline and roundrect branches adjust the new shape
               // afterwards.
               if(WordElementTag.shape.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.shape, 0, runProperities);
                   continue;
               }
               if(WordElementTag.group.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.group, 0, runProperities);
                   continue;
               }
               if(WordElementTag.rect.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.rect, 1, runProperities);
                   continue;
               }
               if(WordElementTag.oval.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.oval, 3, runProperities);
                   continue;
               }
               if(WordElementTag.arc.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.arc, 19, runProperities);
                   continue;
               }
               if(WordElementTag.curve.matches(namespace, name))
               {
                   shapeIndex = importShape(group, WordElementTag.curve, 0, runProperities);
                   continue;
               }
               if(WordElementTag.line.matches(namespace, name))
               {
                   // Attributes are read while the parser is still on this start tag, before
                   // importShape moves on; XmlPullParser only exposes attributes at START_TAG.
                   String lineFrom = readAttribute(WordAttributeKeys.vmlFrom);
                   String lineTo = readAttribute(WordAttributeKeys.vmlTo);

                   shapeIndex = importShape(group, WordElementTag.line, 20, runProperities);

                   if (lineFrom != null && lineTo != null)
                   {
                       // The new shape is looked up by the returned id. If it is not found, the
                       // from/to bounds are not applied.
                       IShape newShape = group.findShapeById(shapeIndex);
                       if (newShape != null)
                       {
                           Point start = vmlIntPoint(lineFrom);
                           Point end = vmlIntPoint(lineTo);

                           // Growing a rectangle from the start point to the end point gives the
                           // same box whatever the direction. From (100,50) to (20,80) gives x=20,
                           // y=50, width=80, height=30.
                           Rectangle lineRect = new Rectangle(start);
                           lineRect.add(end);

                           newShape.setBounds(new RectangularBounds(lineRect));
                           if (group instanceof GroupShape)
                           {
                               // Inside a group the bounds are stored as ratios of the group's
                               // coordinate space. At top level they stay absolute.
                               RatioBounds rb = DrawingUtil.toRatioBounds(((IShape) group).getCoordinateSpace().getSpace(), lineRect);
                               newShape.setBounds(new ChildBounds(rb));
                           }
                           else
                           {
                               RectangularBounds rb = new RectangularBounds();
                               rb.setRect(lineRect);
                               newShape.setBounds(rb);
                           }
                       }
                   }
                   skipElement();
                   continue;
               }
               if(WordElementTag.polyline.matches(namespace, name))
               {
                   Point[] pointValue = null;

                   if (hasAttribute(WordAttributeKeys.vmlPoints))
                   {
                       pointValue = parsePoints(readAttribute(WordAttributeKeys.vmlPoints));
                   }
                   // With no points attribute, or one that parsePoints returns null for, a default
                   // diagonal from (0,0) to (150,150) is used. pointValue[0] is read below, so at
                   // least one point is required.
                   if (pointValue == null)
                   {
                       Point startPt = new java.awt.Point(0, 0);
                       Point endPt = new java.awt.Point(150, 150);
                       pointValue = new Point[] { startPt, endPt };
                   }

                   int pointCount = pointValue.length;

                   // The bounding box of the points comes from four passes for min x, min y, max x
                   // and max y. A single point gives a zero-sized box.
                   Rectangle r = new Rectangle();
                   int t = pointValue[0].x;
                   for (int j = 1; j < pointCount; j++)
                   {
                       if (pointValue[j].x < t)
                       {
                           t = pointValue[j].x;
                       }
                   }
                   r.x = t;
                   t = pointValue[0].y;
                   for (int j = 1; j < pointCount; j++)
                   {
                       if (pointValue[j].y < t)
                       {
                           t = pointValue[j].y;
                       }
                   }
                   r.y = t;
                   t = pointValue[0].x;
                   for (int j = 1; j < pointCount; j++)
                   {
                       if (pointValue[j].x > t)
                       {
                           t = pointValue[j].x;
                       }
                   }
                   r.width = t - r.x;
                   t = pointValue[0].y;
                   for (int j = 1; j < pointCount; j++)
                   {
                       if (pointValue[j].y > t)
                       {
                           t = pointValue[j].y;
                       }
                   }
                   r.height = t - r.y;

                   shapeIndex = importShape(group, WordElementTag.polyline, 0, runProperities);
                   IShape newShape = group.findShapeById(shapeIndex);
                   if (newShape != null)
                   {
                       if (group instanceof GroupShape)
                       {
                           RatioBounds rb = DrawingUtil.toRatioBounds(((IShape) group).getCoordinateSpace().getSpace(), r);
                           newShape.setBounds(new ChildBounds(rb));
                       }
                       else
                       {
                           RectangularBounds rb = new RectangularBounds();
                           rb.setRect(r);
                           newShape.setBounds(rb);
                       }
                       // The path is written relative to the bounding box. Each point is shifted
                       // by the box origin, so the smallest x and y become 0. For example,
                       // (10,20),(40,5) gives r = (10,5,30,15) and the points (0,15),(30,0).
                       for (int j = 0; j < pointValue.length; j++)
                       {
                           pointValue[j].x = pointValue[j].x - r.x;
                           pointValue[j].y = pointValue[j].y - r.y;
                       }

                       // Builds a VML path: "m" moves to the first point, then "l" draws a
                       // comma-separated list to the rest. The shifted example above gives
                       // "m0,15l30,0e".
                       StringBuffer d = new StringBuffer();
                       d.append("m");
                       d.append(pointValue[0].x + "," + pointValue[0].y);
                       d.append("l");
                       for (int j = 1; j < pointValue.length; j++)
                       {
                           if (j != 1)
                           {
                               d.append(',');
                           }
                           d.append(pointValue[j].x + "," + pointValue[j].y);
                       }
                       // When the first and last points are equal, "x" closes the path before "e"
                       // ends it. Otherwise it stays open.
                       if (pointValue[0].equals(pointValue[pointValue.length - 1]))
                       {
                           d.append("xe");
                       }
                       else
                       {
                           d.append("e");
                       }
                       ((AutoShape) newShape).setPath(new VmlPath(d.toString()));
                   }
                   skipElement();
                   continue;
               }
               if(WordElementTag.roundrect.matches(namespace, name))
               {
                   String arcSize = readAttribute(WordAttributeKeys.vmlArcSize);
                   shapeIndex = importShape(group, WordElementTag.roundrect,
                           2, runProperities);

                   // Without an arcsize attribute, the adjust value set by importShape is left as
                   // it is.
                   if (arcSize != null)
                   {
                       IShape newShape = group.findShapeById(shapeIndex);
                       if (newShape != null)
                       {
                           int adjustvalue = 0;

                           float value = vmlFloat(arcSize);
                           if (value <= 1.0f)
                           {
                               // An arc size of 1.0 or less is taken as a fraction of the shorter
                               // side and scaled to the 21600 adjust range, so 0.25 becomes 5400.
                               // Larger values are read as 16.16 fixed point and divided by 65536
                               // first, so 16384 also becomes 5400.
                               adjustvalue = (int) (value * 21600.0f);
                           }
                           else
                           {
                               adjustvalue = (int) ((value / 65536.0f) * 21600.0f);
                           }
                           newShape.setAdjustValue(0, adjustvalue);
                       }
                   }
                   skipElement();
                   continue;
               }
               if(WordElementTag.stroke.matches(namespace, name))
               {
                   // Stroke, image data and wrap settings are dropped when there is no target
                   // shape. The element is still skipped so the parser stays in step.
                   if (shape != null)
                   {
                       String on = readAttribute(WordAttributeKeys.vmlOn);
                       String weight = readAttribute(WordAttributeKeys.vmlWeight);
                       String color = readAttribute(WordAttributeKeys.vmlColor);
                       String color2 = readAttribute(WordAttributeKeys.vmlColor2);
                       String opacity = readAttribute(WordAttributeKeys.vmlOpacity);
                       String style = readAttribute(WordAttributeKeys.vmlStyle);
                       String lineStyle = readAttribute(WordAttributeKeys.vmlLineStyle);
                       String miterLimit = readAttribute(WordAttributeKeys.vmlMiterLimit);
                       String joinStyle = readAttribute(WordAttributeKeys.vmlJoinStyle);
                       String endcap = readAttribute(WordAttributeKeys.vmlEndCap);
                       String dashstyle = readAttribute(WordAttributeKeys.vmlDashStyle);
                       String filltype = readAttribute(WordAttributeKeys.vmlFillType);

                       String src = readAttribute(WordAttributeKeys.vmlSrc);

                       String startarrow = readAttribute(WordAttributeKeys.vmlStartArrow);
                       String startarrowvalue = readAttribute(WordAttributeKeys.vmlStartArrowWidth);
                       String startarrowlength = readAttribute(WordAttributeKeys.vmlStartArrowLength);

                       String endarrow = readAttribute(WordAttributeKeys.vmlEndArrow);
                       String endarrowwidth = readAttribute(WordAttributeKeys.vmlEndArrowWidth);
                       String endarrowlength = readAttribute(WordAttributeKeys.vmlEndArrowLength);

                       LineFormat lf = new LineFormat();

                       if (on != null)
                       {
                           lf.setVisible(VmlValueParser.parseBoolean(on));
                       }
                       if (weight != null)
                       {
                           lf.setTransparency(UnitConverter.convertUnits(0, vmlMeasure(weight), 1));
                       }
                       if (color != null)
                       {
                           lf.setColor(vmlColor(color));
                       }
                       if (color2 != null)
                       {
                           lf.setBackColor(vmlColor(color2));
                       }
                       if (opacity != null)
                       {
                           lf.setBeginArrowScale(vmlFloat(opacity));
                       }

                       // When both are present, "style" wins over "lineStyle".
                       if (style == null && lineStyle != null)
                       {
                           style = lineStyle;
                       }
                       if (style != null)
                       {
                           // Only the line style is lowercased before lookup. Join style, end cap,
                           // dash style, fill type and arrow names must match the table entries
                           // exactly.
                           int i = VmlUtils.indexOf(Stroke.LINE_STYLES, style.toLowerCase());
                           if (i != -1)
                           {
                               lf.setCompoundType(i);
                           }
                           else
                           {
                               System.err.println("style UNKNOWN : " + style);
                           }
                       }
                       if (miterLimit != null)
                       {
                           lf.setMiterLimit(vmlFloat(miterLimit));
                       }
                       if (joinStyle != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.JOIN_STYLES, joinStyle);
                           if (i != -1)
                           {
                               lf.setEndArrowhead(i);
                           }
                           else
                           {
                               System.err.println("joinstyle UNKNOWN : " + joinStyle);
                           }
                       }
                       if (endcap != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ENDCAP_STYLES, endcap);
                           if (i != -1)
                           {
                               lf.setBeginArrowhead(i);
                           }
                           else
                           {
                               System.err.println("endcap UNKNOWN : " + endcap);
                           }
                       }
                       if (dashstyle != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.DASH_STYLES, dashstyle);
                           if (i != -1)
                           {
                               lf.setDashStyle(i);
                           }
                           else
                           {
                               System.err.println("dashstyle UNKNOWN : " + dashstyle);
                           }
                       }
                       if (filltype != null)
                       {
                           int i = VmlUtils.indexOf(FillElement.FILL_TYPES, filltype);
                           if (i != -1)
                           {
                               lf.setJoinType(i);
                           }
                           else
                           {
                               System.err.println("filltype UNKNOWN : " + filltype);
                           }
                       }
                       if (src != null)
                       {
                           // The image key is the text between the last "//" and the last ".".
                           // With no "." it runs to the end of the string. With no "//" the index
                           // is -1, so the key starts at index 1. Unlike the imagedata branch, a
                           // non-numeric key here throws NumberFormatException, because there is
                           // no fallback.
                           int first = src.lastIndexOf("//");
                           int last = src.lastIndexOf(".");
                           if (last < 0)
                               last = src.length();
                           lf.setCapStyle(Integer.parseInt(src.substring(first + 2, last)));
                       }
                       if (startarrow != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ARROW_TYPES, startarrow);
                           if (i != -1)
                           {
                               lf.setFillStyle(i);
                           }
                           else
                           {
                               System.err.println("startarrow UNKNOWN : " + startarrow);
                           }
                       }
                       if (startarrowvalue != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ARROW_WIDTHS, startarrowvalue);
                           if (i != -1)
                           {
                               lf.setBeginArrowLength(i);
                           }
                           else
                           {
                               System.err.println("startarrowwidth UNKNOWN : " + startarrowvalue);
                           }
                       }
                       if (startarrowlength != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ARROW_LENGTHS, startarrowlength);
                           if (i != -1)
                           {
                               lf.setBeginArrowWidth(i);
                           }
                           else
                           {
                               System.err.println("startarrowlength UNKNOWN : " + startarrowlength);
                           }
                       }
                       if (endarrow != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ARROW_TYPES, endarrow);
                           if (i != -1)
                           {
                               lf.setStrokeFlag(i);
                           }
                           else
                           {
                               System.err.println("endarrow UNKNOWN : " + endarrow);
                           }
                       }
                       if (endarrowwidth != null)
                       {
                           int i = VmlUtils.indexOf(Stroke.ARROW_WIDTHS, endarrowwidth);
                           if (i != -1)
                           {
                               lf.setEndArrowLength(i);
                           }
                           else
                           {
                               System.err.println("endarrowwidth UNKNOWN : " + endarrowwidth);
                           }
                       }
                       if (endarrowlength != null)
                       {
                           int endarrowwidth_index = VmlUtils.indexOf(Stroke.ARROW_LENGTHS, endarrowlength);
                           if (endarrowwidth_index != -1)
                           {
                               lf.setEndArrowWidth(endarrowwidth_index);
                           }
                           else
                           {
                               System.err.println("endarrowlength.equals UNKNOWN : " + endarrowlength);
                           }
                       }

                       shape.setLineFormat(lf);
                   }
                   skipElement();
                   continue;
               }
               // Binary image data is loaded wherever it appears among the shape's children.
               if(WordElementTag.binData.matches(namespace, name))
               {
                   try {
                       loadImage();
                   } catch (IOException | XmlPullParserException e) {
                       throw rethrow(e);
                   }
                   skipElement();
                   continue;
               }
               if(WordElementTag.imagedata.matches(namespace, name))
               {
                   if (shape != null)
                   {
                       String src = readAttribute(WordAttributeKeys.vmlSrc);

                       BlipFormat blipFormat = new BlipFormat();

                       if (src != null)
                       {
                           int first = src.lastIndexOf("//");
                           int last = src.lastIndexOf(".");
                           if (last < 0)
                               last = src.length();
                           // A numeric key is used directly. Any other key goes through
                           // lookupIndex. When neither gives a value, the key stays -1 and the
                           // blip gets no key.
                           String key = src.substring(first + 2, last);
                           int binaryKey = -1;
                           try
                           {
                               binaryKey = Integer.parseInt(key);
                           }
                           catch (NumberFormatException e)
                           {
                               Integer k = (Integer) imageIndexes.get(key);
                               if (k != null)
                               {
                                   binaryKey = k.intValue();
                               }
                           }

                           if (binaryKey != -1)
                           {
                               blipFormat.setBlipId(binaryKey);
                               // a shape of no size (LibreOffice writes width:0pt and no height) shows the
                               // picture at its own size, 96 pixels an inch
                               TFPicture picture = document.drawingManager.getPictureTable().getPicture(binaryKey);
                               if (picture != null && shape.getBounds() instanceof RectangularBounds
                                       && ((RectangularBounds) shape.getBounds()).getWidth() == 0
                                       && ((RectangularBounds) shape.getBounds()).getHeight() == 0)
                               {
                                   ((RectangularBounds) shape.getBounds()).setWidth(picture.getWidth() * 15);
                                   ((RectangularBounds) shape.getBounds()).setHeight(picture.getHeight() * 15);
                               }
                           }
                       }

                       FillFormat fillFormat = shape.getFillFormat();
                       // A fill format that is not constant keeps its current value. A constant
                       // one is replaced by a new FillFormat set to 0.0 and stored on the shape.
                       if (!fillFormat.isConstant())
                       {
                           fillFormat.setOpacity(fillFormat.getOpacity());
                       }
                       else
                       {
                           fillFormat = new FillFormat();
                           fillFormat.setOpacity(0.0);
                           shape.setFillFormat(fillFormat);
                       }
                       shape.setBlipFormat(blipFormat);
                   }
                   skipElement();
                   continue;
               }
               if(WordElementTag.fill.matches(namespace, name))
               {
                   applyFill(shape);
                   skipElement();
                   continue;
               }
               if(WordElementTag.textbox.matches(namespace, name))
               {
                   applyTextbox(shape, runProperities);
                   skipElement();
                   continue;
               }
               if(WordElementTag.wrap.matches(namespace, name))
               {
                   if(shape != null)
                   {
                       ExtraFormat extraFormat = shape.getExtraFormat();
                       // Missing or constant extra and position formats are replaced by fresh
                       // non-constant instances before being written.
                       if(extraFormat == null || extraFormat.isConstant())
                       {
                           extraFormat = new ExtraFormat(false);
                       }

                       PositionFormat positionFormat = shape.getPositionFormat();
                       if(positionFormat == null || positionFormat.isConstant())
                       {
                           positionFormat = new PositionFormat(false);
                       }

                       if(hasAttribute(WordAttributeKeys.vmlType))
                       {
                           String type = readAttribute(WordAttributeKeys.vmlType);
                           // Wrap type names are matched ignoring case. An unlisted type leaves
                           // the current value unchanged.
                           if (type.equalsIgnoreCase("square"))
                           {
                               extraFormat.setWrapType(1);
                           }
                           else if (type.equalsIgnoreCase("tight"))
                           {
                               extraFormat.setWrapType(2);
                           }
                           else if (type.equalsIgnoreCase("through"))
                           {
                               extraFormat.setWrapType(5);
                           }
                           else if (type.equalsIgnoreCase("topandbottom"))
                           {
                               extraFormat.setWrapType(6);
                           }
                           else if (type.equalsIgnoreCase("none"))
                           {
                               extraFormat.setWrapType(-1);
                           }
                       }

                       if(hasAttribute(WordAttributeKeys.vmlSide))
                       {
                           String side = readAttribute(WordAttributeKeys.vmlSide);
                           if (side.equalsIgnoreCase("both"))
                           {
                               extraFormat.setWrapSide(0);
                           }
                           else if (side.equalsIgnoreCase("left"))
                           {
                               extraFormat.setWrapSide(1);
                           }
                           else if (side.equalsIgnoreCase("right"))
                           {
                               extraFormat.setWrapSide(2);
                           }
                           else if (side.equalsIgnoreCase("largest"))
                           {
                               extraFormat.setWrapSide(3);
                           }
                       }

                       // These checks are independent ifs, not else-ifs. At most one matches,
                       // because the names differ, and an unknown value sets nothing.
                       if(hasAttribute(WordAttributeKeys.vmlAnchorX))
                       {
                           String anchorx = readAttribute(WordAttributeKeys.vmlAnchorX);
                           if (anchorx.equalsIgnoreCase("margin"))
                           {
                               positionFormat.setTop(0);
                           }
                           if (anchorx.equalsIgnoreCase("page"))
                           {
                               positionFormat.setTop(1);
                           }
                           if (anchorx.equalsIgnoreCase("text"))
                           {
                               positionFormat.setTop(2);
                           }
                           if (anchorx.equalsIgnoreCase("char"))
                           {
                               positionFormat.setTop(3);
                           }
                           if (anchorx.equalsIgnoreCase("rightMargin"))
                           {
                               positionFormat.setTop(4);
                           }
                       }

                       if(hasAttribute(WordAttributeKeys.vmlAnchorY))
                       {
                           String anchory = readAttribute(WordAttributeKeys.vmlAnchorY);
                           if (anchory.equalsIgnoreCase("margin"))
                           {
                               positionFormat.setBottom(0);
                           }
                           if (anchory.equalsIgnoreCase("page"))
                           {
                               positionFormat.setBottom(1);
                           }
                           if (anchory.equalsIgnoreCase("text"))
                           {
                               positionFormat.setBottom(2);
                           }
                           if (anchory.equalsIgnoreCase("line"))
                           {
                               positionFormat.setBottom(3);
                           }
                       }
                   }

                   skipElement();
                   continue;
               }
               //skip nodes
               logSkippedElement(namespace, name);
               continue;
            }
        }
        while (index);

        return shapeIndex;
    }


    public static WordXmlParser create(TextDocument ctx, DocumentSession session, InputStream is, boolean ignoreCharacterFormatting, boolean skipXMLWhitespace) {
    	return new WordXmlParser(ctx, session, is, ignoreCharacterFormatting, true);
    }


    /**
     * Reads the top, left, bottom and right border children into slots 0, 1, 2 and 3 of the width
     * and type arrays. Other children are logged and passed over.
     */
    private Margins readBorders(WordElementTag readLimitTag)
    {
    	final Margins border = new Margins();
    	final int startDepth = parser.getDepth();

    	while (isInsideElement(startDepth)) {
    		String ns = parser.getNamespace();
    		String name = parser.getName();

    		if (WordElementTag.top.matches(ns, name))
    		{
    			// A width of -1 means the attribute gave no value, and the default in Margins is
    			// kept.
    			int intValue = parseIntAttr(WordAttributeKeys.widthAltAttr);
    			if(intValue != -1)
    			{
    				border.marginValues[0] = intValue;
    			}

    			// The type is stored as its index in BORDER_TYPES, compared with case. An
    			// unmatched name leaves the default type.
    			String value = readAttribute(WordAttributeKeys.typeAttr);
    			if(value != null)
    			{
    				for(int i=0; i<CellConstants.BORDER_TYPES.length; i++)
    				{
    					if(CellConstants.BORDER_TYPES[i].equals(value))
    					{
    						border.marginUnits[0] = i;
    						break;
    					}
    				}
    			}

    			skipElement();
    			continue;
    		}
    		if (WordElementTag.left.matches(ns, name))
    		{
    			int intValue = parseIntAttr(WordAttributeKeys.widthAltAttr);
    			if(intValue != -1)
    			{
    				border.marginValues[1] = intValue;
    			}

    			String value = readAttribute(WordAttributeKeys.typeAttr);
    			if(value != null)
    			{
    				for(int i=0; i<CellConstants.BORDER_TYPES.length; i++)
    				{
    					if(CellConstants.BORDER_TYPES[i].equals(value))
    					{
    						border.marginUnits[1] = i;
    						break;
    					}
    				}
    			}

    			skipElement();
    			continue;
    		}
    		if (WordElementTag.bottom.matches(ns, name))
    		{
    			int intValue = parseIntAttr(WordAttributeKeys.widthAltAttr);
    			if(intValue != -1)
    			{
    				border.marginValues[2] = intValue;
    			}

    			String value = readAttribute(WordAttributeKeys.typeAttr);
    			if(value != null)
    			{
    				for(int i=0; i<CellConstants.BORDER_TYPES.length; i++)
    				{
    					if(CellConstants.BORDER_TYPES[i].equals(value))
    					{
    						border.marginUnits[2] = i;
    						break;
    					}
    				}
    			}

    			skipElement();
    			continue;
    		}
    		if (WordElementTag.right.matches(ns, name))
    		{
    			int intValue = parseIntAttr(WordAttributeKeys.widthAltAttr);
    			if(intValue != -1)
    			{
    				border.marginValues[3] = intValue;
    			}

    			String value = readAttribute(WordAttributeKeys.typeAttr);
    			if(value != null)
    			{
    				for(int i=0; i<CellConstants.BORDER_TYPES.length; i++)
    				{
    					if(CellConstants.BORDER_TYPES[i].equals(value))
    					{
    						border.marginUnits[3] = i;
    						break;
    					}
    				}
    			}

    			skipElement();
    			continue;
    		}
    		//skip nodes
    		logSkippedElement(ns, name);
    		continue;
    	}
    	return border;
    }

    /**
     * Joins the character's code point and the decimal value as digits and parses the result. For
     * example, 'A' (65) and 12 give 6512. A negative value puts the minus sign in the middle of
     * the string, and a long result can exceed the long range; both make parseLong throw
     * NumberFormatException.
     */
    private static Long combineCharAndLong(long value, char prefix) {
        return Long.parseLong(new StringBuffer().append((int) prefix).append(String.valueOf(value)).toString());
    }

    // ---- from WordXmlParser.4.java ----

    /**
     * Reads the VML fill attributes of the current element into the shape's fill, and builds a
     * gradient property when the result is a gradient fill. Does nothing for a null shape.
     */
    private void applyFill(IShape shape)
    {
        if (shape == null)
            return;
        FillFormat shapeFill = shape.getFillFormat();
        RatioBounds focusBounds = new RatioBounds();
        // The shape's existing fill is reused so that attributes absent here keep their earlier
        // values. A missing fill is replaced by a new FillFormat.
        FillFormat fill = shapeFill != null ? shapeFill : new FillFormat();
        int type = -1;
        if (hasAttribute(WordAttributeKeys.vmlType)) {
            String typeName = readAttribute(WordAttributeKeys.vmlType);
            String[] typeNames = FillElement.FILL_TYPES;
            // unknown fill type names fall back to index 0
            type = 0;
            if (typeName != null && typeNames != null) {
                for (int n = 0; n < typeNames.length; n++) {
                    if (typeName.equals(typeNames[n])) {
                        type = n;
                        break;
                    }
                }
            }
            // Type names at indices 4 to 7 all become 10, the value the gradient check further
            // down looks for. Indices 0 to 3 and any above 7 are stored unchanged.
            switch (type) {
            case 4:
            case 7:
                type = 10;
                break;
            case 5:
                type = 10;
                break;
            case 6:
                type = 10;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            }
            fill.setFillType(type);
        }
        if (hasAttribute(WordAttributeKeys.vmlOn))
            fill.setFillEnabled(VmlValueParser.parseBoolean(readAttribute(WordAttributeKeys.vmlOn)));
        if (hasAttribute(WordAttributeKeys.vmlColor)) {
            fill.setColor(vmlColor(readAttribute(WordAttributeKeys.vmlColor)));
        }
        if (hasAttribute(WordAttributeKeys.vmlOpacity)) {
            String opacity = readAttribute(WordAttributeKeys.vmlOpacity);
            // Opacity of 1 or more is taken as a fraction of 65535, so "32768" becomes about 0.5.
            // Values below 1 are stored as they are.
            if (vmlFloat(opacity) >= 1.0F)
                fill.setOpacity(vmlFloat(opacity) / 65535.0F);
            else
                fill.setOpacity(vmlFloat(opacity));
        }
        if (hasAttribute(WordAttributeKeys.vmlColor2)) {
            MSOColor color = vmlColor(readAttribute(WordAttributeKeys.vmlColor2));
            fill.setSecondaryColor(color == null ? MSOColor.WHITE : color);
        }
        if (hasAttribute(WordAttributeKeys.vmlOpacity2)) {
            String opacity = readAttribute(WordAttributeKeys.vmlOpacity2);
            if (vmlFloat(opacity) >= 1.0F)
                fill.setOpacity(vmlFloat(opacity) / 65535.0F);
            else
                fill.setOpacity(vmlFloat(opacity));
        }
        if (hasAttribute(WordAttributeKeys.vmlSrc)) {
            String src = readAttribute(WordAttributeKeys.vmlSrc);
            int i = src.lastIndexOf("//");
            int j = src.lastIndexOf(".");
            int k = j >= 0 ? j : src.length();
            String imageName = src.substring(i + 2, k);
            try {
                int imageIndex = Integer.parseInt(imageName);
                fill.setBlipIndex(imageIndex);
            } catch (NumberFormatException nfe) {
                try {
                    int imageIndex = lookupIndex(imageName);
                    fill.setBlipIndex(imageIndex);
                    System.err.println("setFill Image Index is not NumberFormat : " + imageName);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        ArrayList colorStops = null;
        if (hasAttribute(WordAttributeKeys.vmlColors)) {
            String colors = readAttribute(WordAttributeKeys.vmlColors);
            // Commas are turned into semicolons so both separators mark entries. Each entry is
            // read as a position followed by a color.
            if (colors.indexOf(",") >= 0) {
                colors = colors.replaceAll(",", ";");
            }
            String[][] entries = StringSplitter.splitNested(colors, " ", ";");
            if (entries != null && entries.length > 0) {
                colorStops = new ArrayList();
                for (int j = 0; j < entries.length; j++) {
                    double position = 0.0;
                    MSOColor color = MSOColor.WHITE;
                    // A missing or unparseable position stays 0.0, and a missing, null or
                    // unparseable color becomes DEFAULT_COLOR, so every entry yields exactly one
                    // stop.
                    if (entries[j].length > 0) {
                        try {
                            position = ST_Double.parse(entries[j][0]);
                        } catch (SAXException se) {
                        }
                    }
                    if (entries[j].length > 1) {
                        try {
                            color = ST_ColorType.parse(entries[j][1]);
                            if (color == null)
                                color = MSOColor.WHITE;
                        } catch (SAXException e) {
                            color = MSOColor.WHITE;
                        }
                    }

                    colorStops.add(new GradientColorElement(color, position));
                }
            }
        }
        int angle = 0;
        if (hasAttribute(WordAttributeKeys.vmlAngle)) {
            angle = vmlInt(readAttribute(WordAttributeKeys.vmlAngle));
        }
        int focus = 0;
        if (hasAttribute(WordAttributeKeys.vmlFocus)) {
            String focusValue = readAttribute(WordAttributeKeys.vmlFocus);
            // Only a value ending in "%" with something before it is read, truncated to an int:
            // "50%" gives 50 and "-50%" gives -50. Anything else leaves focus at 0.
            if ((focusValue.length() > 1) && (focusValue.endsWith("%"))) {
                String number = focusValue.substring(0, focusValue.lastIndexOf('%'));
                focus = (int) Double.parseDouble(number);
            }
        }
        // Focus position must be read before focus size, because right and bottom are the size
        // added to left and top. Position 0.25,0.25 with size 0.5,0.5 gives right and bottom of
        // 0.75.
        if (hasAttribute(WordAttributeKeys.vmlFocusPosition)) {
            java.awt.geom.Point2D.Float point = vmlPointF(readAttribute(WordAttributeKeys.vmlFocusPosition));
            focusBounds.left = point.x;
            focusBounds.top = point.y;
        }
        if (hasAttribute(WordAttributeKeys.vmlFocusSize)) {
            java.awt.geom.Point2D.Float point = vmlPointF(readAttribute(WordAttributeKeys.vmlFocusSize));
            focusBounds.right = (focusBounds.left + point.x);
            focusBounds.bottom = (focusBounds.top + point.y);
        }
        Object gradientProperty;
        // A gradient is built only for a non-empty fill whose key two is 10, whether that value
        // came from the type attribute or from the shape's earlier fill.
        if ((!fill.isEmpty()) && (fill.getFillType() == 10)) {
            gradientProperty = new GradientProperty();
            // type stays -1 when no type attribute was present, and that case takes the angle
            // branch below.
            if (type != -1) {
                ((GradientProperty) gradientProperty).path = type;
                if (type == 0) {
                    RatioBounds relRect = new RatioBounds(0.5D, 0.5D, 0.5D, 0.5D);

                    ((GradientProperty) gradientProperty).fillToRect = relRect;
                    // Focus 0 reverses the given stops. In the fallback it puts the secondary
                    // color first.
                    if (colorStops != null) {
                        ((GradientProperty) gradientProperty).setColorList(colorStops);
                        if (focus == 0)
                            GradientUtils.reverseGradientStops(colorStops);
                    } else {
                        ArrayList stops = new ArrayList();
                        if (focus == 0) {
                            stops.add(new GradientColorElement(fill.getSecondaryColor(), 0.0));

                            stops.add(new GradientColorElement(fill.getColor(), 1.0));
                        }
                        else {
                            stops.add(new GradientColorElement(fill.getColor(), 0.0));

                            stops.add(new GradientColorElement(fill.getSecondaryColor(), 1.0));
                        }
                        ((GradientProperty) gradientProperty).setColorList(stops);
                    }
                } else {
                    ((GradientProperty) gradientProperty).fillToRect = GradientUtils.normalizeBounds(focusBounds);

                    if (colorStops != null) {
                        ((GradientProperty) gradientProperty).setColorList(colorStops);
                    } else {
                        ArrayList stops = new ArrayList();
                        stops.add(new GradientColorElement(fill.getColor(), 0.0));
                        stops.add(new GradientColorElement(fill.getSecondaryColor(), 1.0));
                        ((GradientProperty) gradientProperty).setColorList(stops);
                    }
                }
            } else {
                ((GradientProperty) gradientProperty).setScaled(true);
                ((GradientProperty) gradientProperty).angle = GradientUtils.mapAngleForFlip(Integer.valueOf(angle), Integer.valueOf(focus));

                if (colorStops != null) {
                    // Focus 50 or -50 mirrors the stops. For 50 they are first reversed only when
                    // the angle is non-zero; for -50 only when it is zero.
                    if (focus == 50) {
                        if (angle != 0)
                            GradientUtils.reverseGradientStops(colorStops);
                        ((GradientProperty) gradientProperty).setColorList(GradientUtils.mirrorGradientStops(colorStops));
                    } else if (focus == -50) {
                        if (angle == 0)
                            GradientUtils.reverseGradientStops(colorStops);
                        ((GradientProperty) gradientProperty).setColorList(GradientUtils.mirrorGradientStops(colorStops));
                    } else {
                        ((GradientProperty) gradientProperty).setColorList(colorStops);
                    }
                }
                else {
                    ((GradientProperty) gradientProperty).setColorList(GradientUtils.createGradientStops(fill, focus, angle));
                }

            }

            fill.setGradient((GradientProperty) gradientProperty);
        }
        // The fill is set back even when no attribute was present, so a shape without a fill ends
        // up with an empty FillFormat.
        shape.setFillFormat(fill);
    }

    /**
     * Applies text box insets to the shape and reads each txbxContent child into a new story
     * linked to the shape and to the run properties.
     */
    private void applyTextbox(IShape shape, CharacterProperties runProperties) {
        if (shape == null) {
            return;
        }
        // Skipping the insets does not skip the content; the text box story below is read either
        // way.
        if (!this.ignoreTextFormat) {
            String insetText = readAttribute(WordAttributeKeys.vmlInset);
            if (insetText == null) {
                insetText = "";
            }
            String[] stringsInset = VmlValueParser.splitString(insetText, ",");
            int[] insets = new int[4];
            for (int i = 0; i < insets.length; i++) {
                int m = 0;
                // Missing or empty entries take defaults: 142 for positions 0 and 2, and 74 for
                // positions 1 and 3.
                if ((i > stringsInset.length - 1) || (stringsInset[i].equals(""))) {
                    switch (i) {
                    case 0:
                        m = 142;
                        break;
                    case 1:
                        m = 74;
                        break;
                    case 2:
                        m = 142;
                        break;
                    case 3:
                        m = 74;
                        break;
                    }
                }
                else {
                    m = vmlMeasure(stringsInset[i]);
                }

                insets[i] = m;
            }
            TextFormat textFormat = shape.getTextFormat();
            // A constant text format is never modified; a fresh one replaces it, as it does a
            // missing one.
            if ((textFormat == null) || (textFormat.isConstant())) {
                textFormat = new TextFormat();
            }
            // Positions 0 to 3 are left, top, right, bottom in VML order, so E gets top, F left, G
            // bottom and H right. Keep this pairing when changing the setters.
            textFormat.setIntValueE(insets[1]);
            textFormat.setIntValueF(insets[0]);
            textFormat.setIntValueG(insets[3]);
            textFormat.setIntValueH(insets[2]);
            shape.setTextFormat(textFormat);
        }
        int nodeDepth = parser.getDepth();
        while (isInsideElement(nodeDepth))
        {
            String textboxTag = parser.getNamespace();
            String tagName = parser.getName();
            if (WordElementTag.txbxContent.matches(textboxTag, tagName))
            {
                // Each txbxContent gets its own story. The story's revision holds the shape ID,
                // and the story index goes into the holder's zIndex and the run's story id, which
                // ties the shape, the run and the text together.
                int i = document.createStory(WordElementTag.txbxContent);
                RevisionedStory textboxStory = (RevisionedStory)document.getStory(i);
                textboxStory.revision = shape.getShapeID();
                ShapeHolder holder = new ShapeHolder(shape);
                holder.zIndex = i;
                shape.setClientTextbox(holder);

                readStoryAt(i);
                runProperties.setStoryId(i);
            }
            else
            {
                logSkippedElement(textboxTag, tagName);
            }
        }
    }

    /**
     * Walks the whole story tree and resolves the positions of each PositionedRange it finds.
     * Other nodes are left as they are.
     */
    private static void finishParagraphs(Story story) {
        ModelNode node;
        ModelTreeIterator iterator = new ModelTreeIterator(story.root);
        while ((node = iterator.next()) != null) {
            if ((node instanceof PositionedRange)) {
                PositionedRange range = (PositionedRange)node;
                range.resolvePositions();
            }
        }
    }

    /**
     * Parses a table element into a new table node appended to node, collecting the grid, the
     * table properties and the rows.
     */
    private void parseTable(ModelNode node)
    {
        CompositeElement table = node.story.createElement(WordElementTag.tbl, node);
        node.appendChild(table);
        SectionProperties sectionProperties = new SectionProperties();
        int depth = parser.getDepth();
        while (isInsideElement(depth)) {
            String namespace = parser.getNamespace();
            String name = parser.getName();
            if (WordElementTag.tblGrid.matches(namespace, name)) {
                ArrayList widths = new ArrayList();
                int innerDepth = parser.getDepth();
                while (isInsideElement(innerDepth)) {
                    if (WordElementTag.gridCol.matches(parser.getNamespace(), parser.getName())) {
                        // A gridCol without a width attribute counts as width 0, so every gridCol
                        // keeps its place in the grid.
                        int width = parseIntAttrOr(WordAttributeKeys.widthAltAttr, 0);

                        widths.add(width);
                        skipElement();
                    } else {
                        logSkippedElement(null, null);
                    }
                }
                if (widths.size() > 0) {
                    int[] arr = new int[widths.size()];
                    for (int i = 0; i < widths.size(); i++) {
                        arr[i] = (Integer)widths.get(i);
                    }
                    sectionProperties.setHeaderFooter(new TableGrid(arr));
                }
            } else if (WordElementTag.tblPr.matches(namespace, name)) {
                readSectionElements(sectionProperties);
            } else if (WordElementTag.tr.matches(namespace, name)) {
                readTable(table);
            } else {
                logSkippedElement(namespace, name);
            }
        }
        // without an explicit grid, derive column widths from the cells of the rows
        if (sectionProperties.getHeaderFooter() == null) {
            int[] sum = null;
            int childCount = table.childCount;
            for (int i = 0; i < childCount; i++) {
                ModelNode row = table.getChild(i);
                // The last child of each row is not counted as a cell.
                int cellCount = row.getChildCount() - 1;
                int position = 0;
                if (i == 0) {
                    for (int j = 0; j < cellCount; j++) {
                        ModelNode cell = row.getChild(j);
                        int cellWriteOffs = cell.index;
                        TableCellProperties cellProperties = cell.story.document.propertyStore.getTableCellProperties(cellWriteOffs);
                        position += cellProperties.getTextDirection();
                    }
                    // The first row's total grid span fixes the number of columns. A negative
                    // total gives an empty array.
                    sum = new int[Math.max(position, 0)];
                }
                int cellSum = 0;
                position = 0;
                for (int j = 0; j < cellCount; j++) {
                    ModelNode cell = row.getChild(j);
                    int cellWriteOffs = cell.index;
                    TableCellProperties cellProperties = cell.story.document.propertyStore.getTableCellProperties(cellWriteOffs);
                    int gridSpan = cellProperties.getTextDirection();
                    int cellWidth = cellProperties.getShading().getWidth();
                    position += gridSpan;
                    cellSum += cellWidth;
                    // Edges past the first row's column count are dropped, and later rows
                    // overwrite edges set by earlier rows.
                    if (sum != null && position > 0 && position <= sum.length) {
                        // sum holds the running width at the grid column where each cell ends.
                        // Cells of 100 and 200, each with span 1, give sum [100, 300].
                        sum[(position -1)] = cellSum;
                    }
                }
            }
            if (sum != null) {
                int[] arr = new int[sum.length];
                for (int i = 0; i < sum.length; i++) {
                    if (i == 0)  {arr[0] = sum[0];continue;}
                    // Widths are the differences between neighbouring edges, so sum [100, 300]
                    // becomes the grid [100, 200].
                    arr[i] = (sum[i] - sum[(i - 1)]);
                }

                sectionProperties.setHeaderFooter(new TableGrid(arr));
            }
        }
        // The table's writeOffset is the index of these properties in the property store.
        table.index = document.propertyStore.addSectionProperties(sectionProperties);
    }

    /**
     * Sets the run type in the character properties at node's writeOffset. The pooled entry is
     * copied and the copy stored, so the original entry stays unchanged. An offset of -1 gets
     * fresh properties; an offset with no entry is left as it is.
     */
    private static void applyIntProperty(ModelNode node, int type) {
        PropertyPool pool = node.story.document.propertyStore;
        int index = node.index;
        if (index != -1) {
            CharacterProperties original = pool.getCharacterProperties(index);
            if (original != null) {
                CharacterProperties duplicate = original.duplicate2();
                duplicate.setRunType(type);

                node.index = pool.addCharacterProperties(duplicate);
            }
        }
        else {
            CharacterProperties props = new CharacterProperties();
            props.setRunType(type);
            node.index = pool.addCharacterProperties(props);
        }
    }

    /**
     * Appends text to the range's story, makes the range cover it, and then appends the range to
     * node. A story of length 10 plus "abc" gives offsets 10 to 13.
     */
    private static void insertText(ModelNode node, PositionedRange range, String text) {
        try {
            int start = range.story.getLength();
            range.story.append(text);
            int end = text.length() + start;
            range.startOffset = start;
            range.endOffset = end;
            node.appendChild(range);

            CharacterProperties properties = range.getLayout().getCharacterProperties(range.index);
            // A run of type 2 with a story id links that story back to its owner story and to the
            // run's start offset.
            if ((properties != null) && (properties.getRunType() == 2) && (properties.getStoryId() != -1))
            {
                Integer integer = properties.getStoryId();
                RevisionedStory story = (RevisionedStory)range.story.document.getStory(integer.intValue());

                story.cachedIndex = start;
                story.ownerStoryIndex = range.story.storyIndex;
            }
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a comment or bookmark start or end marker, or a comment body, keyed by its XML id.
     * Starts and ends are matched through commentIndexes and bookmarkIndexes.
     */
    private void parseRangeMarker(ModelNode node, RevisionProperties parentRevision)
    {
        int depth = parser.getDepth();
        String id = readAttribute(WordAttributeKeys.docIdAttr);
        String type = readAttribute(WordAttributeKeys.typeAttr);
        String author = readAttribute(WordAttributeKeys.authorAttr);
        String date = readAttribute(WordAttributeKeys.createDateAttr);
        String target = readAttribute(WordAttributeKeys.nameAttr);
        RevisionProperties annotation = new RevisionProperties();
        if (id != null) {
            // A non-numeric id throws NumberFormatException here.
            int intId = Integer.valueOf(id).intValue();

            // Ids not above the manager's highest id are not kept. Start markers and markers
            // without a type get no id here, and other types get a new one. Higher ids are kept as
            // written.
            if (document.annotationManager.lastId() >= intId) {
                int type1 = ((type == null) || (type.equals("Word.Comment.Start")) || (type.equals("Word.Bookmark.Start")) ? 0 : 1);

                if (type1 != 0) {
                    annotation.setId(document.annotationManager.nextId());
                }
            } else {
                annotation.setId(id);
            }
        }
        if (type != null) {
            annotation.setType(type);
        }
        if (author != null) {
            annotation.setAuthor(author);
        }
        if (date != null) {
            annotation.setDate(date);
        }
        if (target != null) {
            annotation.setTarget(target);
        }
        if (parentRevision != null) {
            annotation.setParentRevision(parentRevision);
        }

        if ("Word.Comment.Start".equals(type)) {
            PositionedRange range = node.story.createRange(node);
            // Anchors directly under a sect node are kept in pendingCommentRanges instead of being
            // styled now.
            if (node.getKind() == WordElementTag.sect) {
                pendingCommentRanges.add(range);
            } else {
                applyCellStyle(node, range, BorderConstants.ANCHOR_TEXT);
            }
            // Comment anchors get run type 13, and bookmark anchors get 14.
            applyIntProperty(range, 13);

            CharacterProperties properties = document.propertyStore.getCharacterProperties(range.index);
            // The comment's text goes into a new story that starts at the anchor's end.
            // commentIndexes maps the XML id to it until the body arrives.
            int implicitStoryId = document.createStory(WordElementTag.content);
            properties.setStoryId(implicitStoryId);
            IndexedStory story = (IndexedStory)document.getStory(implicitStoryId);
            story.index = node.story.storyIndex;
            story.start = range.getEnd();
            story.properties = annotation;
            commentIndexes.put(Integer.parseInt(id), Integer.valueOf(implicitStoryId));
            skipElement();
        } else if ("Word.Comment.End".equals(type)) {
            // An end with no known start is ignored. The mapping is not removed here, so a body
            // that follows still finds the story.
            if (commentIndexes.get(Integer.parseInt(id)) != null) {
                IndexedStory story = (IndexedStory)document.getStory(((Integer)commentIndexes.get(Integer.valueOf(Integer.parseInt(id)))).intValue());

                story.end = findOffset(node);
                story.properties.setId(annotation.getId());
            }

            skipElement();
        } else if ("Word.Bookmark.Start".equals(type)) {
            // A bookmark without a name, or with a name already in the bookmark manager, is
            // skipped entirely, so its end marker finds no mapping and does nothing.
            if ((target != null) && (!node.story.document.bookmarkManager.contains(target)))
            {
                PositionedRange range = node.story.createRange(node);
                if (node.getKind() == WordElementTag.sect) {
                    pendingCommentRanges.add(range);
                } else {
                    applyCellStyle(node, range, BorderConstants.ANCHOR_TEXT);
                }
                applyIntProperty(range, 14);

                CharacterProperties properties = document.propertyStore.getCharacterProperties(range.index);
                int bookmarkId = document.bookmarkManager.createBookmark();
                Bookmark bookmark = document.bookmarkManager.getBookmark(bookmarkId);
                bookmark.startOffset = findOffset(node);
                bookmark.properties = annotation;
                bookmark.storyIndex = node.story.storyIndex;
                properties.setAnnotationProp(annotation);
                bookmarkIndexes.put(Integer.valueOf(Integer.parseInt(id)), Integer.valueOf(bookmarkId));
            }
            skipElement();
        } else if ("Word.Bookmark.End".equals(type)) {
            if (bookmarkIndexes.get(Integer.parseInt(id)) != null) {
                Bookmark bookmark = document.bookmarkManager.getBookmark(((Integer)bookmarkIndexes.get(Integer.valueOf(Integer.parseInt(id)))).intValue());

                bookmark.properties.setId(annotation.getId());
                bookmark.endOffset = findOffset(node);
                document.addBookmark(bookmark);
                // The mapping is removed once the bookmark is complete, so a reused id starts a
                // new bookmark.
                bookmarkIndexes.remove(Integer.valueOf(Integer.parseInt(id)));
            }
            skipElement();
        }
        else {
            while (isInsideElement(depth)) {
                if (type.equals("Word.Comment")) {
                    // A body whose start marker was seen fills the story created at that time and
                    // removes the mapping.
                    if (commentIndexes.get(Integer.parseInt(id)) != null) {
                        IndexedStory story = (IndexedStory)document.getStory(((Integer)commentIndexes.get(Integer.valueOf(Integer.parseInt(id)))).intValue());
                        story.properties = annotation;
                        commentIndexes.remove(Integer.valueOf(Integer.parseInt(id)));
                        readStory(story);
                        document.annotationManager.addMarker(story);
                        continue;
                    }
                    // A body with no start marker gets its own anchor here, with a zero-length
                    // story range where end equals start.
                    PositionedRange range = node.story.createRange(node);
                    applyCellStyle(node, range, BorderConstants.ANCHOR_TEXT);

                    applyIntProperty(range, 13);

                    CharacterProperties charProperties = document.propertyStore.getCharacterProperties(range.index);

                    int implicitStoryId = document.createStory(WordElementTag.content);
                    charProperties.setStoryId(implicitStoryId);
                    IndexedStory story = (IndexedStory)document.getStory(implicitStoryId);
                    story.index = node.story.storyIndex;
                    story.start = range.getEnd();
                    story.end = story.getStart();
                    story.properties = annotation;
                    commentIndexes.put(Integer.parseInt(id), Integer.valueOf(implicitStoryId));
                    while (isInsideElement(depth)) {
                        String namespace = parser.getNamespace();
                        String name = parser.getName();
                        if (WordElementTag.r.matches(namespace, name)) {
                            parseRun(story.getRoot(), (AbstractProperties) annotation);
                        } else if (WordElementTag.p.matches(namespace, name)) {
                            readParagraph(story.getRoot());
                        } else if (WordElementTag.annotation.matches(namespace, name)) {
                            parseRangeMarker(story.getRoot(), annotation);
                        } else {
                            logSkippedElement(null, null);
                        }
                    }
                    continue;
                }
                // Any other type parses its children into node, with this annotation as the parent
                // properties.
                while (isInsideElement(depth)) {
                    String namespace = parser.getNamespace();
                    String name = parser.getName();
                    if (WordElementTag.r.matches(namespace, name)) {
                        parseRun(node, (AbstractProperties) annotation);
                    } else if (WordElementTag.p.matches(namespace, name)) {
                        readParagraph(node);
                    } else if (WordElementTag.annotation.matches(namespace, name)) {
                        parseRangeMarker(node, annotation);
                    } else {
                        logSkippedElement(null, null);
                    }
                }
            }
        }
    }

    // ---- from WordXmlParser.5.java ----

    @SneakyThrows
    private void parseRun(ModelNode paragraph, AbstractProperties annotation) {
        PositionedRange run = paragraph.story.createRange(paragraph);
        int runStartTag = parser.getDepth();
        StringBuilder runBuf = new StringBuilder();
        WordElementTag runChild = WordElementTag.r;
        while (isInsideElement(runStartTag)) {
            String uri = parser.getNamespace();
            String name = parser.getName();
            if (WordElementTag.t.matches(uri, name)) {
                if (!parser.isEmptyElementTag()) {
                    nextContentToken();
                    if (parser.getText() != null) {
                        runBuf.append(parser.getText());
                    }
                    if (this.currentProperties != null) {
                        if (this.dirty) {
                            this.setFieldKind(run, "result");
                        } else {
                            this.setFieldKind(run, "instruction");
                        }
                    } else {
                        CharacterProperties rp = this.document.propertyStore.getCharacterProperties(run.index);
                        if (rp == null || rp.getRunType() == -1) {
                            this.applyIntProperty(run, 0);
                        }
                    }
                }
                this.skipElement();
            } else if (WordElementTag.instrText.matches(uri, name)) {
                this.nextContentToken();
                runBuf.append(this.parser.getText());
                PropertyPool pp = this.document.propertyStore;
                CharacterProperties rp = run.index == -1 ? new CharacterProperties() : pp.getCharacterProperties(run.index).duplicate2();
                if (this.currentProperties != null) {
                    StatusProperties fieldProp = new StatusProperties();
                    fieldProp.setFieldPart("instruction");
                    fieldProp.setVisible(false);
                    rp.setFieldProp((StatusProperties)fieldProp.duplicate());
                }
                rp.setRunType(0);
                run.index = pp.addCharacterProperties(rp);
                this.skipElement();
            } else if (WordElementTag.rPr.matches(uri, name)) {
                run.index = this.parseProperties(true);
            } else if (WordElementTag.pict.matches(uri, name)) {
                runBuf.append('\u0001');
                ElementKind storyName = run.story.root.getKind();
                // headers and footers keep their shapes in a separate container
                boolean isHeaderFooter = storyName == WordElementTag.hdr || storyName == WordElementTag.ftr;
                ShapeContainer container = this.document.drawingManager.getLayer(!isHeaderFooter ? 0 : 1);
                PropertyPool pp = run.story.document.propertyStore;
                CharacterProperties rp = run.index == -1 ? new CharacterProperties() : CharacterPropertiesUtil.getPropertiesAt(run).duplicate2();
                long shapeKey = this.readShapeElements(WordElementTag.pict, null, container, rp);
                if (shapeKey != -1L) {
                    rp.setShape(shapeKey);
                    rp.setRunType(2);
                    run.index = pp.addCharacterProperties(rp);
                }
                this.skipElement();
            } else if (WordElementTag.tab.matches(uri, name)) {
                PositionedRange tabRun = paragraph.story.createRange(paragraph);
                if (run.index != -1) {
                    CharacterProperties rp = this.document.propertyStore.getCharacterProperties(run.index).duplicate2();
                    tabRun.index = this.document.propertyStore.addCharacterProperties(rp);
                }
                this.applyIntProperty(tabRun, 3);
                this.insertText(paragraph, tabRun, BorderConstants.TAB_TEXT);
                this.skipElement();
            } else if (WordElementTag.br.matches(uri, name)) {
                int type = 4;
                if (this.hasAttribute(WordAttributeKeys.typeAttr)) {
                    String typeStr = this.readAttribute(WordAttributeKeys.typeAttr);
                    if (typeStr.equals("column")) {
                        type = 6;
                    } else if (typeStr.equals("page")) {
                        type = 8;
                    }
                }
                PositionedRange breakRun = paragraph.story.createRange(paragraph);
                this.applyIntProperty(breakRun, type);
                this.insertText(paragraph, breakRun, BorderConstants.BREAK_TEXT);
                this.skipElement();
            } else if (WordElementTag.footnote.matches(uri, name)) {
                int savedIndex = run.index;
                if (runBuf.length() > 0) {
                    this.insertText(paragraph, run, runBuf.toString());
                    runBuf.setLength(0);
                    run = paragraph.story.createRange(paragraph);
                    run.index = savedIndex;
                }
                CharacterProperties rp = savedIndex != -1 ? this.document.propertyStore.getCharacterProperties(run.index).duplicate2() : new CharacterProperties();
                rp.setRunType(11);
                if (rp != null) {
                    rp.setStoryId(this.parseTabList());
                    run.index = this.document.propertyStore.addCharacterProperties(rp);
                    this.insertText(paragraph, run, BorderConstants.NOTE_TEXT);
                    NumberedStory story = (NumberedStory)this.document.getStory(rp.getStoryId());
                    story.startOffset = run.getStart();
                    story.endOffset = run.getEnd();
                    // continue the rest of the run with the properties it had before the note
                    run = paragraph.story.createRange(paragraph);
                    run.index = savedIndex;
                }
                this.skipElement();
            } else if (WordElementTag.footnoteRef.matches(uri, name)) {
                runBuf.append('\u0001');
                this.applyIntProperty(run, 9);
                this.skipElement();
            } else if (WordElementTag.endnote.matches(uri, name)) {
                int savedIndex = run.index;
                if (runBuf.length() > 0) {
                    this.insertText(paragraph, run, runBuf.toString());
                    runBuf.setLength(0);
                    run = paragraph.story.createRange(paragraph);
                    run.index = savedIndex;
                }
                CharacterProperties rp = savedIndex != -1 ? this.document.propertyStore.getCharacterProperties(run.index).duplicate2() : new CharacterProperties();
                rp.setRunType(12);
                if (rp != null) {
                    rp.setStoryId(this.parseListLevels());
                    run.index = this.document.propertyStore.addCharacterProperties(rp);
                    this.insertText(paragraph, run, BorderConstants.NOTE_TEXT);
                    NumberedStory story = (NumberedStory)this.document.getStory(rp.getStoryId());
                    story.startOffset = run.getStart();
                    story.endOffset = run.getEnd();
                    // continue the rest of the run with the properties it had before the note
                    run = paragraph.story.createRange(paragraph);
                    run.index = savedIndex;
                }
                this.skipElement();
            } else if (WordElementTag.endnoteRef.matches(uri, name)) {
                runBuf.append('\u0001');
                this.applyIntProperty(run, 10);
                this.skipElement();
            } else if (WordElementTag.fldChar.matches(uri, name)) {
                this.readFieldChar(run);
                this.skipElement();
            } else if (WordElementTag.separator.matches(uri, name)) {
                PropertyPool pp = this.document.propertyStore;
                if (run.index != -1) {
                    CharacterProperties rp = pp.getCharacterProperties(run.index);
                    if (rp != null) {
                        rp = rp.duplicate2();
                        rp.setSeparator(true);
                        run.index = pp.addCharacterProperties(rp);
                    }
                } else {
                    CharacterProperties rp = new CharacterProperties();
                    rp.setSeparator(true);
                    run.index = pp.addCharacterProperties(rp);
                }
                this.skipElement();
            } else if (WordElementTag.continuationSeparator.matches(uri, name)) {
                PropertyPool pp = this.document.propertyStore;
                if (run.index != -1) {
                    CharacterProperties rp = pp.getCharacterProperties(run.index);
                    if (rp != null) {
                        rp = rp.duplicate2();
                        rp.setContinuationSep(true);
                        run.index = pp.addCharacterProperties(rp);
                    }
                } else {
                    CharacterProperties rp = new CharacterProperties();
                    rp.setContinuationSep(true);
                    run.index = pp.addCharacterProperties(rp);
                }
                this.skipElement();
            } else if (WordElementTag.sym.matches(uri, name)) {
                PropertyPool pp = this.document.propertyStore;
                String symbolFontName = this.readAttribute(WordAttributeKeys.fontAttr);
                int unicode = Integer.parseInt(this.readAttribute(WordAttributeKeys.charAttr), 16);
                runBuf.append((char)unicode);
                this.applyIntProperty(run, 1);
                if (run.index != -1) {
                    CharacterProperties rp = pp.getCharacterProperties(run.index);
                    if (rp != null) {
                        rp = rp.duplicate2();
                        rp.setSymbol(new PropertyChar(symbolFontName, (char)unicode));
                        run.index = pp.addCharacterProperties(rp);
                    }
                } else {
                    CharacterProperties rp = new CharacterProperties();
                    rp.setSymbol(new PropertyChar(symbolFontName, (char)unicode));
                    run.index = pp.addCharacterProperties(rp);
                }
                this.skipElement();
            } else if (WordElementTag.ruby.matches(uri, name)) {
                this.readEquationField(paragraph);
            } else if (WordElementTag.delText.matches(uri, name)) {
                if (!this.parser.isEmptyElementTag()) {
                    this.nextContentToken();
                    runBuf.append(this.parser.getText());
                }
                this.skipElement();
            } else if (WordElementTag.annotation.matches(uri, name)) {
                this.parseRun(paragraph, null);
            } else if (runChild.matches(uri, name)) {
                // a run inside a run (LibreOffice's WordML nests a hyperlink's runs so) is read as a run of its own
                this.parseRun(paragraph, annotation);
            } else {
                this.logSkippedElement(uri, name);
            }
        }
        if (runBuf.length() > 0) {
            this.insertText(paragraph, run, runBuf.toString());
        }
        if (annotation instanceof RevisionProperties) {
            RevisionProperties rpp = (RevisionProperties)annotation;
            PropertyPool pp = run.story.document.propertyStore;
            CharacterProperties rp = run.index == -1 ? new CharacterProperties() : CharacterPropertiesUtil.getPropertiesAt(run).duplicate2();
            rp.setAnnotationProp(rpp);
            run.index = pp.addCharacterProperties(rp);
        }
        if (run.index != -1 && run.getLayout().getCharacterProperties(run.index).getAnnotationProp() != null) {
            this.document.refreshAttribute(run, false);
        }
    }

    private void setFieldKind(ModelNode runNode, String statString) {
        PropertyPool pp = this.document.propertyStore;
        CharacterProperties rp = runNode.index == -1 ? new CharacterProperties() : pp.getCharacterProperties(runNode.index).duplicate2();
        if (rp.getFieldProp() == null) {
            rp.setFieldProp(new StatusProperties());
        }
        rp.setRunType(0);
        rp.getFieldProp().setFieldPart(statString);
        if (statString.equals("result")) {
            rp.getFieldProp().setVisible(true);
        } else {
            rp.getFieldProp().setVisible(false);
        }
        runNode.index = pp.addCharacterProperties(rp);
    }

    private void addFieldInstruction(ModelNode paragraph, String statStr, String addString) {
        if (statStr.equals("separate")) {
            this.dirty = true;
        }
        PropertyPool pp = this.document.propertyStore;
        this.currentProperties = new StatusProperties();
        PositionedRange newRun = paragraph.story.createRange(paragraph);
        CharacterProperties rp = new CharacterProperties();
        this.currentProperties.setFieldPart(statStr);
        this.currentProperties.setVisible(false);
        rp.setFieldProp((StatusProperties)this.currentProperties.duplicate());
        rp.setRunType(0);
        newRun.index = pp.addCharacterProperties(rp);
        this.insertText(paragraph, newRun, addString);
    }

    private void applyListNumbering(TextDocument doc) {
        PropertyPool pp = doc.propertyStore;
        for (ListLevelsProperties llp : (Set<ListLevelsProperties>)this.cache.keySet()) {
            String style = (String)this.cache.get(llp);
            int index = ((OutlineLevelProperties)pp.getProperty(pp.indexOfName(style))).getFirstIndex();
            if (index == -1) continue;
            ArrayList abstractLevels = ListUtils.findAbstractNumByRef(pp, pp.getParagraphProperties(index).getListPr()).getLevels();
            int rsize = abstractLevels.size();
            ArrayList styleLevels = llp.getLevels();
            if (styleLevels == null) {
                for (int i = 0; i < rsize; ++i) {
                    llp.addLevel((ListLevelProperties)((ListLevelProperties)abstractLevels.get(i)).duplicate());
                }
                continue;
            }
            // fill only the levels the style leaves undefined
            for (int i = 0; i < rsize; ++i) {
                ListLevelProperties level = (ListLevelProperties)((ListLevelProperties)abstractLevels.get(i)).duplicate();
                if (i >= styleLevels.size()) {
                    llp.addLevel(level);
                } else if (styleLevels.get(i) == null) {
                    styleLevels.set(i, level);
                }
            }
        }
    }

    private void parseTableCellProperties(TableCellProperties tcp) {
        int anchor = this.parser.getDepth();
        WordElementTag anchorTag = WordElementTag.tcPr;
        while (this.isInsideElement(anchor)) {
            String uri = this.parser.getNamespace();
            String name = this.parser.getName();
            if (WordElementTag.textFlow.matches(uri, name)) {
                tcp.setRowSpan(this.parseIntAttrOr(WordAttributeKeys.valueAttr, 1));
                this.skipElement();
                continue;
            }
            if (WordElementTag.vmerge.matches(uri, name)) {
                String value = this.readAttribute(WordAttributeKeys.valueAttr);
                if (value != null && value.equals("restart")) {
                    tcp.setVmerge(TableCellProperties.Vmerge.Restart);
                } else {
                    tcp.setVmerge(TableCellProperties.Vmerge.Continue);
                }
                this.skipElement();
                continue;
            }
            // The cell's shading (w:shd) is kept in the slot named width and its width (w:tcW) in
            // the slot named shading; the names of the two TableCellProperties slots are crossed.
            if (WordElementTag.shd.matches(uri, name)) {
                tcp.setWidth(this.parseTableWidth());
                this.skipElement();
                continue;
            }
            if (WordElementTag.tcMar.matches(uri, name)) {
                tcp.setMargins(this.readBorders(WordElementTag.tcMar));
                this.skipElement();
                continue;
            }
            if (WordElementTag.vAlign.matches(uri, name)) {
                boolean hasV = false;
                String value = this.readAttribute(WordAttributeKeys.valueAttr);
                if (value != null) {
                    int i = 0;
                    while (i < VerticalAlignNames.NAMES.length) {
                        if (value.equals(VerticalAlignNames.NAMES[i])) {
                            hasV = true;
                            tcp.setVerticalAlign(i);
                            break;
                        }
                        ++i;
                    }
                }
                if (!hasV) {
                    tcp.setVerticalAlign(3);
                }
                this.skipElement();
                continue;
            }
            if (WordElementTag.vmerge.matches(uri, name)) {
                String value = this.readAttribute(WordAttributeKeys.valueAttr);
                if (value != null && value.equals("restart")) {
                    tcp.setVmergeContinue(TableCellProperties.Vmerge.Restart);
                } else {
                    tcp.setVmergeContinue(TableCellProperties.Vmerge.Continue);
                }
                this.skipElement();
                continue;
            }
            if (WordElementTag.cnfStyle.matches(uri, name)) {
                String value = this.readAttribute(WordAttributeKeys.valueAttr);
                if (value != null) {
                    tcp.setStyleName(value);
                }
                this.skipElement();
                continue;
            }
            if (WordElementTag.tcW.matches(uri, name)) {
                tcp.setShading(this.readTabStops());
                this.skipElement();
                continue;
            }
            if (WordElementTag.tcBorders.matches(uri, name)) {
                int bordersStartTag = this.parser.getDepth();
                EightBorders eig = new EightBorders();
                anchorTag = WordElementTag.tcBorders;
                while (this.isInsideElement(bordersStartTag)) {
                    uri = this.parser.getNamespace();
                    name = this.parser.getName();
                    if (WordElementTag.top.matches(uri, name)) {
                        eig.setElement(0, this.parseBorder());
                    } else if (WordElementTag.left.matches(uri, name)) {
                        eig.setElement(1, this.parseBorder());
                    } else if (WordElementTag.bottom.matches(uri, name)) {
                        eig.setElement(2, this.parseBorder());
                    } else if (WordElementTag.right.matches(uri, name)) {
                        eig.setElement(3, this.parseBorder());
                    } else if (WordElementTag.insideH.matches(uri, name)) {
                        eig.setElement(4, this.parseBorder());
                    } else if (WordElementTag.insideV.matches(uri, name)) {
                        eig.setElement(5, this.parseBorder());
                    } else if (WordElementTag.tl2br.matches(uri, name)) {
                        eig.setElement(6, this.parseBorder());
                    } else if (WordElementTag.tr2bl.matches(uri, name)) {
                        eig.setElement(7, this.parseBorder());
                    }
                    this.skipElement();
                }
                tcp.setBorders(eig);
                continue;
            }
            if (WordElementTag.noWrap.matches(uri, name)) {
                tcp.setNoWrap(true);
                this.skipElement();
                continue;
            }
            if (WordElementTag.fitText.matches(uri, name)) {
                tcp.setFitText(true);
                this.skipElement();
                continue;
            }
            if (WordElementTag.gridSpan.matches(uri, name)) {
                int spanValue = this.parseIntAttr(WordAttributeKeys.valueAttr);
                if (spanValue != -1) {
                    tcp.setTextDirection(spanValue);
                }
                this.skipElement();
                continue;
            }
            if (WordElementTag.annotation.matches(uri, name)) {
                this.parseProperties(tcp);
                continue;
            }
            this.logSkippedElement(uri, name);
        }
    }

    private void parseProperties(AbstractProperties innerObject) {
        boolean firstTag = false;
        int anchor = this.parser.getDepth();
        String id = this.readAttribute(WordAttributeKeys.docIdAttr);
        String type = this.readAttribute(WordAttributeKeys.typeAttr);
        String author = this.readAttribute(WordAttributeKeys.authorAttr);
        String date = this.readAttribute(WordAttributeKeys.createDateAttr);
        RevisionProperties revData = new RevisionProperties();
        if (id != null) {
            int docId = Integer.valueOf(id);
            if (this.document.annotationManager.lastId() >= docId) {
                // an id already in use gets a fresh one, except for comment and bookmark starts
                if (type != null && !type.equals("Word.Comment.Start") && !type.equals("Word.Bookmark.Start")) {
                    revData.setId(this.document.annotationManager.nextId());
                }
            } else {
                revData.setId(id);
            }
        }
        revData.setType(type);
        revData.setAuthor(author);
        revData.setDate(date);
        WordElementTag anchorTag = WordElementTag.annotation;
        while (this.isInsideElement(anchor)) {
            WordElementTag contentTag = WordElementTag.content;
            while (this.isInsideElement(anchor)) {
                String uri = this.parser.getNamespace();
                String name = this.parser.getName();
                if (WordElementTag.rPr.matches(uri, name)) {
                    int index = this.parseProperties(true);
                    CharacterProperties revCP = this.document.propertyStore.getCharacterProperties(index);
                    if (revCP != null) {
                        revData.setRevisionData(revCP);
                        if (innerObject instanceof CharacterProperties) {
                            ((CharacterProperties)innerObject).setAnnotationProp(revData);
                        }
                    }
                } else if (WordElementTag.pPr.matches(uri, name)) {
                    int index = this.readParagraphProperties(null);
                    ParagraphProperties revParagraphProps = this.document.propertyStore.getParagraphProperties(index);
                    if (revParagraphProps != null) {
                        revData.setRevisionData(revParagraphProps);
                        if (innerObject instanceof ParagraphProperties) {
                            ((ParagraphProperties)innerObject).setAnnot(revData);
                        }
                    }
                } else if (WordElementTag.sectPr.matches(uri, name)) {
                    int index = this.readSectionProperties();
                    ParagraphProperties2 revSectionProps = this.document.propertyStore.getParagraphProperties2(index);
                    if (revSectionProps != null) {
                        revData.setRevisionData(revSectionProps);
                        if (innerObject instanceof CharacterProperties) {
                            ((CharacterProperties)innerObject).setAnnotationProp(revData);
                        }
                    }
                } else if (WordElementTag.annotation.matches(uri, name)) {
                    this.parseProperties(revData);
                } else {
                    this.logSkippedElement(uri, name);
                }
                if (!firstTag) {
                    firstTag = true;
                }
            }
        }
        if (!firstTag && innerObject instanceof CharacterProperties) {
            ((CharacterProperties)innerObject).setAnnotationProp(revData);
        }
        this.skipElement();
    }

    private void applyNumberingLevel(ParagraphProperties2 style, int storyId) {
        TextStory story = (TextStory)this.document.getStory(storyId);
        int type = story.number;
        if (type == 1) {
            if (story.root.getKind().equals(WordElementTag.hdr)) {
                style.setLeftIndent(storyId);
            } else {
                style.setSpaceBefore(storyId);
            }
        } else if (type == 2) {
            if (story.root.getKind().equals(WordElementTag.hdr)) {
                style.setRightIndent(storyId);
            } else {
                style.setSpaceAfter(storyId);
            }
        } else if (type == 4) {
            if (story.root.getKind().equals(WordElementTag.hdr)) {
                style.setFirstIndent(storyId);
            } else {
                style.setLineSpacing(storyId);
            }
        } else {
            TFLog.verbose(TFLog.Category.WRITE, "\ud5e4\ub354 \ud48b\ud130 type\uc774 \uc798\ubabb\ub428!");
        }
    }

    // ---- from WordXmlParser.6.java ----

   private void readSectionElements(SectionProperties sectionProps) {
      // Entered with the parser on this element's start tag; the depth marks where it ends.
      int depth = this.parser.getDepth();

      while (this.isInsideElement(depth)) {
         String namespace = this.parser.getNamespace();
         String elementName = this.parser.getName();
         int owningSection;
         String attrVal;
         if (WordElementTag.shd.matches(namespace, elementName)) {
            sectionProps.setLineNumbering(this.parseTableWidth());
            this.skipElement();
         } else if (WordElementTag.tblStyle.matches(namespace, elementName)) {
            // A result of -1 leaves the section start unchanged.
            owningSection = this.resolveId(2, this.readAttribute(WordAttributeKeys.valueAttr), false);
            if (owningSection != -1) {
               sectionProps.setSectionStart(owningSection);
            }

            this.skipElement();
         } else if (WordElementTag.tblStyleRowBandSize.matches(namespace, elementName)) {
            sectionProps.setBreakType(this.parseIntAttrOr(WordAttributeKeys.valueAttr, 1));
            this.skipElement();
         } else if (WordElementTag.tblStyleColBandSize.matches(namespace, elementName)) {
            sectionProps.setPageWidth(this.parseIntAttrOr(WordAttributeKeys.valueAttr, 1));
            this.skipElement();
         } else if (WordElementTag.tblCellMar.matches(namespace, elementName)) {
            sectionProps.setColumns(this.readBorders(WordElementTag.tblCellMar));
         } else if (WordElementTag.tblBorders.matches(namespace, elementName)) {
            int bordersDepth = this.parser.getDepth();
            SixBorders borders = new SixBorders();

            // Each child is skipped after handling, so unknown border children pass without a log
            // entry. No skipElement follows the loop, because it ends on this element's own end
            // tag.
            while (this.isInsideElement(bordersDepth)) {
               String eventNsUri = this.parser.getNamespace();
               String eventLocalName = this.parser.getName();
               // Slots are fixed: 0 top, 1 left, 2 bottom, 3 right, 4 insideH, 5 insideV.
               if (WordElementTag.top.matches(eventNsUri, eventLocalName)) {
                  borders.setElement(0, this.parseBorder());
               } else if (WordElementTag.left.matches(eventNsUri, eventLocalName)) {
                  borders.setElement(1, this.parseBorder());
               } else if (WordElementTag.bottom.matches(eventNsUri, eventLocalName)) {
                  borders.setElement(2, this.parseBorder());
               } else if (WordElementTag.right.matches(eventNsUri, eventLocalName)) {
                  borders.setElement(3, this.parseBorder());
               } else if (WordElementTag.insideH.matches(eventNsUri, eventLocalName)) {
                  borders.setElement(4, this.parseBorder());
               } else if (WordElementTag.insideV.matches(eventNsUri, eventLocalName)) {
                  borders.setElement(5, this.parseBorder());
               }

               this.skipElement();
            }

            sectionProps.setPageSize(borders);
         } else {
            int i;
            if (WordElementTag.tblOverlap.matches(namespace, elementName)) {
               // An unknown or missing value leaves the property unchanged.
               for(i = 0; i < TableValues.OVERLAP.length; ++i) {
                  attrVal = this.readAttribute(WordAttributeKeys.valueAttr);
                  if (TableValues.OVERLAP[i].equals(attrVal)) {
                     sectionProps.setPageHeight(i);
                     break;
                  }
               }

               this.skipElement();
            } else if (WordElementTag.shd.matches(namespace, elementName)) {
               sectionProps.setLineNumbering(this.parseTableWidth());
               this.skipElement();
            } else if (WordElementTag.bidiVisual.matches(namespace, elementName)) {
               sectionProps.setDifferentFirst(this.readBooleanAttribute(WordAttributeKeys.valueAttr, false));
               this.skipElement();
            } else if (WordElementTag.tblW.matches(namespace, elementName)) {
               sectionProps.setPageMargins(this.readTabStops());
               this.skipElement();
            } else if (WordElementTag.jc.matches(namespace, elementName)) {
               attrVal = this.readAttribute(WordAttributeKeys.valueAttr);
               if (attrVal != null) {
                  i = indexOfString(JustificationValues.NAMES, attrVal);
                  if (i >= 0) {
                     sectionProps.setHeaderDistance(i);
                  }
               }

               this.skipElement();
            } else if (WordElementTag.tblCellSpacing.matches(namespace, elementName)) {
               sectionProps.setHeaderMargins(this.readTabStops());
               this.skipElement();
            } else if (WordElementTag.tblInd.matches(namespace, elementName)) {
               sectionProps.setFooterMargins(this.readTabStops());
               this.skipElement();
            } else if (WordElementTag.tblLook.matches(namespace, elementName)) {
               // The value is read as hex: "04A0" gives 1184. A missing or non-hex value throws
               // NumberFormatException.
               sectionProps.setFooterDistance(Integer.parseInt(this.readAttribute(WordAttributeKeys.valueAttr), 16));
               this.skipElement();
            } else if (WordElementTag.tblLayout.matches(namespace, elementName)) {
               for(i = 0; i < TableValues.LAYOUT.length; ++i) {
                  attrVal = this.readAttribute(WordAttributeKeys.valueAttr);
                  if (TableValues.LAYOUT[i].equals(attrVal)) {
                     sectionProps.setGutterWidth(i);
                     break;
                  }
               }

               this.skipElement();
            } else if (WordElementTag.tblpPr.matches(namespace, elementName)) {
               PropertyPool pool = this.document.propertyStore;
               TableProperties2 properties = new TableProperties2();
               // Each position attribute is optional; a result of -1 leaves that property unset.
               i = this.parseIntAttr(WordAttributeKeys.leftFromTextAttr);
               if (i != -1) {
                  properties.setBorder(i);
               }

               i = this.parseIntAttr(WordAttributeKeys.rightFromTextAttr);
               if (i != -1) {
                  properties.setShading(i);
               }

               i = this.parseIntAttr(WordAttributeKeys.topFromTextAttr);
               if (i != -1) {
                  properties.setIndent(i);
               }

               i = this.parseIntAttr(WordAttributeKeys.bottomFromTextAttr);
               if (i != -1) {
                  properties.setSpan(i);
               }

               attrVal = this.readAttribute(WordAttributeKeys.vertAnchorAttr);
               int j;
               // Anchor and alignment names not found in their lists leave the property unset.
               if (attrVal != null) {
                  for(j = 0; j < AnchorValues.NAMES.length; ++j) {
                     if (AnchorValues.NAMES[j].equals(attrVal)) {
                        properties.setWidth(j);
                        break;
                     }
                  }
               }

               attrVal = this.readAttribute(WordAttributeKeys.horzAnchorAttr);
               if (attrVal != null) {
                  for(j = 0; j < AnchorValues.NAMES.length; ++j) {
                     if (AnchorValues.NAMES[j].equals(attrVal)) {
                        properties.setHeight(j);
                        break;
                     }
                  }
               }

               i = this.parseIntAttr(WordAttributeKeys.tblpXAttr);
               if (i != -1) {
                  properties.setPadding(i);
               }

               attrVal = this.readAttribute(WordAttributeKeys.tblpXSpecAttr);
               if (attrVal != null) {
                  for(j = 0; j < FrameAlignValues.HORIZONTAL.length; ++j) {
                     if (FrameAlignValues.HORIZONTAL[j].equals(attrVal)) {
                        properties.setAlignment(j);
                        break;
                     }
                  }
               }

               i = this.parseIntAttr(WordAttributeKeys.tblpYAttr);
               if (i != -1) {
                  properties.setGap(i);
               }

               attrVal = this.readAttribute(WordAttributeKeys.tblpYSpecAttr);
               if (attrVal != null) {
                  for(j = 0; j < FrameAlignValues.VERTICAL.length; ++j) {
                     if (FrameAlignValues.VERTICAL[j].equals(attrVal)) {
                        properties.setSpacing(j);
                        break;
                     }
                  }
               }

               // The element is skipped before pooling; the pool index, not the object, is stored
               // in the section.
               this.skipElement();
               owningSection = pool.addTableProperties(properties);
               sectionProps.setColumnCount(owningSection);
            } else if (WordElementTag.annotation.matches(namespace, elementName)) {
               this.parseProperties((AbstractProperties) sectionProps);
            } else {
               this.logSkippedElement(namespace, elementName);
            }
         }
      }
   }

   private void readCellBorderElements(CellBorderProperties cellBorders) {
      int depth = this.parser.getDepth();

      while (this.isInsideElement(depth)) {
         String namespace = this.parser.getNamespace();
         String elementName = this.parser.getName();
         String attrVal;
         int j;
         if (WordElementTag.gridBefore.matches(namespace, elementName)) {
            cellBorders.setWidth(this.parseIntAttrOr(WordAttributeKeys.valueAttr, 0));
            this.skipElement();
         } else if (WordElementTag.trHeight.matches(namespace, elementName)) {
            String rowHeightAttr = this.readAttribute(WordAttributeKeys.hRuleAttr);
            RowHeight rowHeight = new RowHeight();

            // A missing or unknown hRule leaves the rule at its default.
            for(j = 0; j < HeightRuleValues.NAMES.length; ++j) {
               if (HeightRuleValues.NAMES[j].equals(rowHeightAttr)) {
                  rowHeight.rule = j;
                  break;
               }
            }

            // The height is set only for a present value above zero; zero or a negative value
            // leaves the default.
            if (this.readAttribute(WordAttributeKeys.valueAttr) != null) {
               j = this.parseIntAttrOr(WordAttributeKeys.valueAttr, 0);
               if (j > 0) {
                  rowHeight.height = j;
               }
            }

            cellBorders.setShading(rowHeight);
            this.skipElement();
         } else if (WordElementTag.gridAfter.matches(namespace, elementName)) {
            if (this.parseIntAttr(WordAttributeKeys.valueAttr) != -1) {
               cellBorders.setHeight(this.parseIntAttr(WordAttributeKeys.valueAttr));
            }

            this.skipElement();
         } else if (WordElementTag.divId.matches(namespace, elementName)) {
            if (this.parseIntAttr(WordAttributeKeys.valueAttr) != -1) {
               cellBorders.setSpacing(this.parseIntAttr(WordAttributeKeys.valueAttr));
            }

            this.skipElement();
         } else if (WordElementTag.wBefore.matches(namespace, elementName)) {
            cellBorders.setTopBorder(this.readTabStops());
            this.skipElement();
         } else if (WordElementTag.wAfter.matches(namespace, elementName)) {
            cellBorders.setBottomBorder(this.readTabStops());
            this.skipElement();
         } else if (WordElementTag.cantSplit.matches(namespace, elementName)) {
            // Presence alone sets the flag; any value attribute is ignored.
            cellBorders.setVisible(true);
            this.skipElement();
         } else if (WordElementTag.tblHeader.matches(namespace, elementName)) {
            cellBorders.setLocked(true);
            this.skipElement();
         } else if (WordElementTag.cnfStyle.matches(namespace, elementName)) {
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);
            if (attrVal != null) {
               cellBorders.setStyleName(attrVal);
            }

            this.skipElement();
         } else if (WordElementTag.jc.matches(namespace, elementName)) {
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);
            if (attrVal != null) {
               j = indexOfString(JustificationValues.NAMES, attrVal);
               if (j >= 0) {
                  cellBorders.setOffset(j);
               }
            }

            this.skipElement();
         } else if (WordElementTag.tblCellSpacing.matches(namespace, elementName)) {
            cellBorders.setLeftBorder(this.readTabStops());
            this.skipElement();
         } else if (WordElementTag.annotation.matches(namespace, elementName)) {
            this.parseProperties((AbstractProperties) cellBorders);
         } else {
            this.logSkippedElement(namespace, elementName);
         }
      }
   }

   private void readRunFontAttributes(RunFonts runFonts) {
      // Only attributes that are present overwrite a field, so fonts already in runFonts survive
      // where the tag is silent.
      String attVal = this.readAttribute(WordAttributeKeys.asciiFontAttr);
      if (attVal != null) {
         runFonts.ascii = attVal;
      }

      attVal = this.readAttribute(WordAttributeKeys.fareastAttr);
      if (attVal != null) {
         runFonts.fareast = attVal;
      }

      attVal = this.readAttribute(WordAttributeKeys.hAnsiAttr);
      if (attVal != null) {
         runFonts.hAnsi = attVal;
      }

      attVal = this.readAttribute(WordAttributeKeys.complexScriptAttr);
      if (attVal != null) {
         runFonts.complexScript = attVal;
      }

      attVal = this.readAttribute(WordAttributeKeys.hintAttr);
      if (attVal != null) {
         runFonts.hint = attVal;
      }

   }

   private void logSkippedElement(String namespace, String name) {
      // Logging needs both parts; the element is skipped either way.
      if (namespace != null && name != null) {
         TFLog.verbose(TFLog.Category.GENERAL, "Skip : " + namespace + ":" + name);
      }

      this.skipElement();
   }

   private boolean isInsideElement(int depth) {
      // Consumes one event per call. It stops on any end tag or once depth is back at the start
      // depth, so each loop body must fully consume the child it was handed, by skipElement or a
      // nested reader, before calling again. Whitespace between child elements (an indented
      // file) is passed over: it is not a child.
      int next = this.nextContentToken();
      while (next == XmlPullParser.TEXT && isWhitespaceText()) {
         next = this.nextContentToken();
      }
      return next != 3 && this.parser.getDepth() > depth;
   }

   /** True when the current text event holds only whitespace. */
   private boolean isWhitespaceText() {
      try {
         return this.parser.isWhitespace();
      } catch (XmlPullParserException e) {
         return false;
      }
   }

   private boolean seekNextWithin(int depth, ElementKind kind) {
      try {
         int eventType;
         do {
            // nextToken reports comments (8), which next() would hide; 3 is an end tag and ends
            // the search.
            eventType = this.parser.nextToken();
            if (eventType == 3) {
               return false;
            }

            // A comment reading "EndFragment" ends the fragment being read.
            if (eventType == 8 && this.parser.getText().equals("EndFragment")) {
               this.fragmentEnded = true;
               return false;
            }
            // Whitespace between child elements is passed over like a comment.
         } while(eventType == 8 || eventType == XmlPullParser.IGNORABLE_WHITESPACE
               || (eventType == XmlPullParser.TEXT && isWhitespaceText()));

         // Any other token counts as inside only while it is deeper than the given depth.
         return this.parser.getDepth() > depth;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private boolean readBooleanAttribute(WordAttributeKeys key, boolean defValue) {
      String val = this.readAttribute(key);
      if (val != null) {
         // Only "off", in any case, reads as false; any other value, even an empty one, reads as
         // true. An absent attribute keeps defValue.
         defValue = !val.equalsIgnoreCase("off");
      }

      return defValue;
   }

   private int readListProperties(WordElementTag startTag) {
      BaseProperties listInfo;
      // Endnote settings get OptionProperties; every other tag gets plain BaseProperties.
      if (startTag == WordElementTag.endnotePr) {
         listInfo = new OptionProperties();
      } else {
         listInfo = new BaseProperties();
      }

      // skipElement runs after every branch, so each child is consumed whether it was recognised
      // or not.
      for(int formattingTagDepth = this.parser.getDepth(); this.isInsideElement(formattingTagDepth); this.skipElement()) {
         String namespace = this.parser.getNamespace();
         String elementName = this.parser.getName();
         String attrVal;
         int index;
         if (WordElementTag.pos.matches(namespace, elementName)) {
            // The value attribute is required in this loop: if it is absent, equals is called on
            // null and throws NullPointerException. A value not in the list leaves the property
            // unset.
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);

            for(index = 0; index < NoteValues.POSITIONS.length; ++index) {
               if (attrVal.equals(NoteValues.POSITIONS[index])) {
                  listInfo.setIntSlot2(index);
                  break;
               }
            }
         } else if (WordElementTag.numFmt.matches(namespace, elementName)) {
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);

            for(index = 0; index < NumberFormatValues.NAMES.length; ++index) {
               if (attrVal.equals(NumberFormatValues.NAMES[index])) {
                  listInfo.setIntSlot3(index);
                  break;
               }
            }
         } else if (WordElementTag.numStart.matches(namespace, elementName)) {
            listInfo.setIntSlot1(this.parseIntAttr(WordAttributeKeys.valueAttr));
         } else if (WordElementTag.numRestart.matches(namespace, elementName)) {
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);

            for(index = 0; index < NoteValues.RESTART_RULES.length; ++index) {
               if (attrVal.equals(NoteValues.RESTART_RULES[index])) {
                  listInfo.setIntSlot0(index);
                  break;
               }
            }
         } else if (WordElementTag.numFmt.matches(namespace, elementName)) {
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);

            for(index = 0; index < NumberFormatValues.NAMES.length; ++index) {
               if (attrVal.equals(NumberFormatValues.NAMES[index])) {
                  listInfo.setIntSlot3(index);
                  break;
               }
            }
         }
      }

      return this.document.propertyStore.addBaseProperties(listInfo);
   }

   private long parseIdLong(String owningSectionAttr) {
      // Stays -1 for null input or when neither pattern occurs.
      long id = -1L;
      if (owningSectionAttr != null) {
         Matcher m = Pattern.compile("s\\d+").matcher(owningSectionAttr);
         if (m.find()) {
            // A match for "s" wins over any "i" match, wherever each occurs: "i3s12" gives 12 with
            // 's'. A run of digits beyond the long range throws NumberFormatException.
            id = Long.parseLong(owningSectionAttr.substring(m.start() + 1, m.end()));
            // With ignoreTextFormat set, the bare number is kept and the letter is dropped.
            if (!this.ignoreTextFormat) {
               id = combineCharAndLong(id, 's');
            }
         } else {
            m = Pattern.compile("i\\d+").matcher(owningSectionAttr);
            if (m.find()) {
               id = Long.parseLong(owningSectionAttr.substring(m.start() + 1, m.end()));
               if (!this.ignoreTextFormat) {
                  id = combineCharAndLong(id, 'i');
               }
            }
         }
      }

      return id;
   }

   private Long readLongAttribute(WordAttributeKeys key) {
      String strVal = this.readAttribute(key);
      // -1 is returned both for an absent attribute and for text that is not a long, so the result
      // is never null.
      long val = -1L;
      if (strVal != null) {
         try {
            val = Long.parseLong(strVal);
         } catch (NumberFormatException e) {
            TFLog.debug(TFLog.Category.GENERAL, e.getLocalizedMessage());
         }
      }

      return val;
   }

   private void processPendingObjects() {
      // Stories are finished in a fixed order: main, footnotes, secondary, shapes, endnotes. A
      // null key array means there are no stories of that kind.
      this.finishParagraphs(this.document.getStory(this.document.mainStoryId));
      int id;
      int[] ids;
      int count;
      int index;
      if (TextDocument.keysToIntArray(this.document.footnoteStories) != null) {
         ids = TextDocument.keysToIntArray(this.document.footnoteStories);
         count = ids.length;

         for(index = 0; index < count; ++index) {
            id = ids[index];
            this.finishParagraphs(this.document.getStory(id));
         }
      }

      if (TextDocument.keysToIntArray(this.document.secondaryStories) != null) {
         ids = TextDocument.keysToIntArray(this.document.secondaryStories);
         count = ids.length;

         for(index = 0; index < count; ++index) {
            id = ids[index];
            this.finishParagraphs(this.document.getStory(id));
         }
      }

      if (TextDocument.keysToIntArray(this.document.shapeStories) != null) {
         ids = TextDocument.keysToIntArray(this.document.shapeStories);
         count = ids.length;

         for(index = 0; index < count; ++index) {
            id = ids[index];
            // Shape stories are cast to NumberedStory; their positions are resolved only after
            // their paragraphs are finished.
            NumberedStory storyModel = (NumberedStory)this.document.getStory(id);
            this.finishParagraphs(storyModel);
            storyModel.resolvePositions();
         }
      }

      if (TextDocument.keysToIntArray(this.document.endnoteStories) != null) {
         ids = TextDocument.keysToIntArray(this.document.endnoteStories);
         count = ids.length;

         for(index = 0; index < count; ++index) {
            id = ids[index];
            IndexedStory endnoteStory = (IndexedStory)this.document.getStory(id);
            this.finishParagraphs(endnoteStory);
            endnoteStory.resolvePositions();
         }
      }

      // Bookmarks and annotations are handled only after every story has been finished.
      this.document.bookmarkManager.resolve();
      this.document.annotationManager.remapPositions(this.document);
   }

   private void readStoryAt(int storyId) {
      Story story = this.document.getStory(storyId);
      this.readStory(story);
   }

   private void readStory(Story story) {
      int endIndex = this.parser.getDepth();

      while(true) {
         if (!this.isInsideElement(endIndex)) {
            // A story never stays empty: one with no nodes gets a default structure.
            if (story.getRoot().getChildCount() == 0) {
               TextUtils2.createDefaultStruct(story);
            }

            return;
         }

         story.flushPending();
         String namespace = this.parser.getNamespace();
         String elementName = this.parser.getName();
         if (WordElementTag.p.matches(namespace, elementName)) {
            this.readParagraph(story.getLastElement());
         } else if (WordElementTag.r.matches(namespace, elementName)) {
            this.parseRun(story.getLastElement(), (AbstractProperties)null);
         } else if (WordElementTag.tbl.matches(namespace, elementName)) {
            this.parseTable(story.getLastElement());
         } else if (WordElementTag.sectPr.matches(namespace, elementName) && story.getLastElement().getKind() == WordElementTag.sect) {
            story.getLastElement().index = this.readSectionProperties();
            story.initialize();
         } else if (WordElementTag.annotation.matches(namespace, elementName)) {
            this.parseRangeMarker(story.getLastElement(), (RevisionProperties)null);
         } else {
            this.logSkippedElement(namespace, elementName);
         }

         // After each child, paragraph properties with a frame at the current node's index trigger
         // an attribute refresh.
         ParagraphProperties2 p = story.getLastElement().getLayout().getParagraphProperties2(story.getLastElement().index);
         if (p != null && p.getFrame() != null) {
            this.document.refreshAttribute(story.getLastElement(), false);
         }
      }
   }

   private void readTable(ModelNode table) {
      // The row is created and attached before its children are read, so cells are appended to it
      // as they appear.
      CompositeElement tr = table.story.createElement(WordElementTag.tr, table);
      table.appendChild(tr);
      CellBorderProperties rowProperties = new CellBorderProperties();

      int rowDepth = this.parser.getDepth();
      while (this.isInsideElement(rowDepth)) {
         String namespace = this.parser.getNamespace();
         String elementName = this.parser.getName();
         if (WordElementTag.trPr.matches(namespace, elementName)) {
            this.readCellBorderElements(rowProperties);
         } else if (WordElementTag.tc.matches(namespace, elementName)) {
            CompositeElement tc = tr.story.createElement(WordElementTag.tc, tr);
            tr.appendChild(tc);
            TableCellProperties tableCellProperties = new TableCellProperties();

            int cellDepth = this.parser.getDepth();
            while (this.isInsideElement(cellDepth)) {
               String eventNsUri = this.parser.getNamespace();
               String eventLocalName = this.parser.getName();
               if (WordElementTag.tcPr.matches(eventNsUri, eventLocalName)) {
                  this.parseTableCellProperties(tableCellProperties);
               } else if (WordElementTag.p.matches(eventNsUri, eventLocalName)) {
                  this.readParagraph(tc);
               } else if (WordElementTag.tbl.matches(eventNsUri, eventLocalName)) {
                  this.parseTable(tc);
               } else {
                  this.logSkippedElement(eventNsUri, eventLocalName);
               }
            }

            // The index is assigned only after the cell's content, so a tcPr after the paragraphs
            // still counts.
            tc.index = this.document.propertyStore.addTableCellProperties(tableCellProperties);
         } else {
            this.logSkippedElement(namespace, elementName);
         }
      }

      // Stored after the loop, so a trPr anywhere among the cells is included.
      tr.index = this.document.propertyStore.addCellBorderProperties(rowProperties);
      // Every row ends with an extra cell holding the end-of-row mark.
      CompositeElement endTc = tr.story.createElement(WordElementTag.tc, tr);
      TableCellProperties tableCellProperties = new TableCellProperties();
      tableCellProperties.setHideMark(true);
      // The end cell's properties carry the row-end flag and are registered through the table's
      // layout, not the property store.
      endTc.index = table.getLayout().addTableCellProperties(tableCellProperties);
      // Appended after every real cell, so it is always last, and added even to a row with no
      // cells.
      tr.appendChild(endTc);
      CompositeElement paragraph = tr.story.createElement(WordElementTag.p, endTc);
      endTc.appendChild(paragraph);
      // The range starts without run properties; the cell-end character gets fresh ones of run
      // type 5 (mark).
      PositionedRange positionedRange = tr.story.createRange(paragraph);
      insertText(paragraph, positionedRange, SpecialChars.CELL_END);
      applyIntProperty(positionedRange, 5);
   }

   private void applyCellStyle(ModelNode target, PositionedRange range, String text) {
      // Targets that are not composite elements receive no text. A composite that is not a
      // paragraph gets a new paragraph appended, and the text goes there.
      if (target instanceof CompositeElement) {
         if (target.getKind() != WordElementTag.p) {
            ModelNode paragraph = target.story.createElement(WordElementTag.p, target);
            target.appendChild(paragraph);
            target = paragraph;
         }

         this.insertText(target, range, text);
      }

   }

   // Returns the next event, skipping ignorable whitespace and the tags of the
   // auxiliary namespaces (except the body tag).
   private int nextContentToken() {
      try {
         int next;
         do {
            // Event codes follow XmlPullParser: 7 is ignorable whitespace, 2 and 3 are start and
            // end tags. Only the tags of an unwrapped element are dropped, so its children still
            // arrive, one level deeper, and callers read them as their own.
            next = this.parser.next();
         } while (next == 7 || (next == 2 || next == 3)
               && (keyFallback.equals(this.parser.getNamespace()) && !this.parser.getName().equals(bodyTagName)
                  || ignoredNamespace.equals(this.parser.getNamespace())));
         return next;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static int scaleByTwo(int attrValue) {
      // Doubles the value: 7 gives 14. The product 200 * attrValue overflows int above 10,737,418.
      return 200 * attrValue / 100;
   }

   private String readAttribute(WordAttributeKeys key) {
      // Looks the attribute up by namespace URI and local name; an absent attribute gives null.
      return this.parser.getAttributeValue(key.namespace.getUri(), key.name);
   }


    // ---- from WordXmlParser.7.java ----
	private boolean paragraphEnded = false;
	private HashMap indexMap = new HashMap<>();

	private void readParagraph(ModelNode paragraph) {
		int lastLevel = parser.getDepth();
		paragraphEnded = false;
		ModelNode prevPractice = null;
		CompositeElement currentPractice = null;
		while (seekNextWithin(lastLevel, WordElementTag.p)) {
			if(currentPractice == null){
				currentPractice = paragraph.story.createElement(WordElementTag.p, paragraph);
				paragraph.appendChild(currentPractice);
				applyPendingRuns(currentPractice);

				// prevPractice is whatever the story reports as its last element after the append,
				// which is not necessarily currentPractice. A tblPr inside pPr stores its table
				// property on it, and whether its index is -1 decides which run type the paragraph
				// mark gets.
				prevPractice = currentPractice.story.getLastElement();
				paragraphEnded = true;
			}

			String uri = parser.getNamespace();
			String tagName = parser.getName();
			if (WordElementTag.r.matches(uri, tagName)) {
				parseRun(currentPractice, null);

			} else if (WordElementTag.pPr.matches(uri, tagName)) {
				currentPractice.index = readParagraphProperties(prevPractice);

				// skipElement stops on pPr's end tag, and it returns without moving if the parser
				// is already there.
				skipElement();

			} else if (WordElementTag.hlink.matches(uri, tagName)) {
				int linkLevel = parser.getDepth();
				String bookmark = readAttribute(WordAttributeKeys.bookmarkAttr);
				String tooltip = readAttribute(WordAttributeKeys.screenTipAttr);
				String link = readAttribute(WordAttributeKeys.destAttr);

				// The hyperlink becomes a field in a fixed order: start mark, instruction,
				// separate mark, the link's own runs as the result, then the end mark. For dest
				// "a.htm" and bookmark "top", the instruction is ` Hyperlink "a.htm" \l "top" `.
				addFieldInstruction(currentPractice, "start", FieldChars.MARK);

				StringBuffer instruction = new StringBuffer();
				instruction.append(" Hyperlink");
				if (link != null) {
					instruction.append(" \"" + link + "\"");
				}
				if (bookmark != null) {
					instruction.append(" \\l \"" + bookmark + "\"");
				}
				if (tooltip != null) {
					instruction.append(" \\o \"" + tooltip + "\"");
				}
				instruction.append(' ');
				addFieldInstruction(currentPractice, "instruction", instruction.toString());

				addFieldInstruction(currentPractice, "separate", FieldChars.MARK);

				while (isInsideElement(linkLevel)) {
					readFieldCharacters(currentPractice);
				}
				ModelNode block = currentPractice.getChild(currentPractice.getChildCount() - 1);
				CharacterProperties blockProps = block.getLayout().getCharacterProperties(block.index);
				StatusProperties blockField = blockProps != null ? blockProps.getFieldProp() : null;
				if (blockField == null || !"result".equals(blockField.getFieldPart())) {
					// An empty link (no run of its own) marks its last run as the result.
					setFieldKind(block, "result");
				}

				addFieldInstruction(currentPractice, "end", FieldChars.MARK);

				reset();

				skipElement();

			} else if (WordElementTag.fldSimple.matches(uri, tagName)) {

				readComplexField(currentPractice);
				skipElement();

			} else if (WordElementTag.annotation.matches(uri, tagName)) {

				parseRangeMarker(currentPractice, null);

			} else {
				logSkippedElement(uri, tagName);
			}
		}

		// The run that ends the paragraph.
		if (!fragmentEnded || (fragmentEnded && paragraphEnded)) {
			// This block is skipped only when the fragment has ended and no child was read in this
			// call; then no paragraph and no mark are created. When no child was read, the
			// paragraph is created here so that pending runs still get attached.
			if (currentPractice == null) {
				currentPractice = paragraph.story.createElement(WordElementTag.p, paragraph);
				paragraph.appendChild(currentPractice);
				applyPendingRuns(currentPractice);

				prevPractice = currentPractice.story.getLastElement();
				paragraphEnded = true;
			}

			// The mark takes the paragraph's own mark run properties (w:pPr/w:rPr), if any.
			ParagraphProperties paraProperty = document.propertyStore.getParagraphProperties(currentPractice.index);

			PositionedRange run = currentPractice.story.createRange(currentPractice);
			if (paraProperty != null) {
				run.index = paraProperty.getRPrId();
			}

			insertText(currentPractice, run, FieldChars.PARAGRAPH_MARK);

			if (prevPractice.index != -1) {
				applyIntProperty(run, 7);
			} else {
				applyIntProperty(run, 5);
			}
			reset();

			// A paragraph with its own list reference is registered with the list manager.
			if (paraProperty != null && paraProperty.getListPr() != null) {
				document.getListManager().addItem(currentPractice, paraProperty.getListPr());
			}
		}
	}

	/*
	 * 문자열을 ","으로 구분해서 Point배열에 넣어줍니다.
	 * 공백도 구분자로 처리하고, 각 값은 twip 단위로 변환한 뒤 반올림합니다.
	 */
	private Point[] parsePoints(String polygonStr) {
		// Spaces also count as separators, and empty tokens are kept, so an odd token count
		// returns null. For example, "10,20 30,40" gives (10,20) and (30,40), while "10  20"
		// becomes "10,,20", which is three tokens and returns null. An empty token becomes 0, so
		// ",5" gives (0,5). Any NumberFormatException also returns null, never a partial array.
		String[] limitStrs = null;
		StringBuffer rStr = new StringBuffer(polygonStr);
		for (int j = 0; j < rStr.length(); j++) {
			if (rStr.charAt(j) == ' ')
				rStr.setCharAt(j, ',');
		}
		// 빈 항목도 그대로 유지하면서 나눈다.
		String source = rStr.toString();
		ArrayList tokens = new ArrayList<>();
		int start = 0;
		// Unlike String.split, this keeps trailing empty tokens, so "1,2," stays three tokens and
		// is rejected by the even-count check.
		while (true) {
			int index = source.indexOf(",", start);
			if (index < 0) {
				break;
			}
			tokens.add(source.substring(start, index));
			start = ",".length() + index;
		}
		tokens.add(source.substring(start));
		limitStrs = (String[]) tokens.toArray(new String[tokens.size()]);

		if (limitStrs == null || limitStrs.length % 2 != 0)
			return null;

		Point[] points = new Point[limitStrs.length / 2];
		int pointIdx = 0;


		try {
			for (int i = 0; i < limitStrs.length; i += 2, pointIdx++) {
				int x, y;

				if(limitStrs[i].equals("")) {
					x = 0;
				} else {
					float fx = CSS2UnitValue.parseTwips(limitStrs[i], CSS2UnitValue.Unit.twip);
					// Math.round rounds half up: 12.5 becomes 13 and -12.5 becomes -12.
					x = Math.round(fx);
				}

				if (limitStrs[i+1].equals("")) {
					y = 0;
				} else {
					float fy = CSS2UnitValue.parseTwips(limitStrs[i + 1], CSS2UnitValue.Unit.twip);
					y = Math.round(fy);
				}

				points[pointIdx] = new Point(x, y);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return points;
	}
	
	/*
	 * start_tag에서 event parse가 시작된 후에 호출해야 한개의 element를 다 eat할 수 있다.
	 */
	private void skipElement() {
		try {
			// The depth is taken before moving. On a start tag this consumes everything through
			// the matching end tag. If the parser is already on that end tag, it returns without
			// moving. The end of the document also stops the loop.
			int lastLevel = parser.getDepth();
			
			// Skip inner element 
			while(true){
				if(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == lastLevel){
					 break;
				}
				
				if(nextContentToken() == XmlPullParser.END_DOCUMENT){
						break;
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	/*
	 * 대기 중인 Run들을 paragraph에 붙이고 bookmark / field 정보를 갱신한다.
	 */
	private void applyPendingRuns(ModelNode paragraph) {
		// Queued anchor runs are attached in order and the queue is then cleared, so each run is
		// attached only once. When the target is not a paragraph, one new p child is created and
		// every queued run goes into it.
		if (pendingCommentRanges.size() > 0) {

			ModelNode src = paragraph;

			for (Iterator iterator = pendingCommentRanges.iterator(); iterator.hasNext();) {
				PositionedRange run = (PositionedRange) iterator.next();

				if (src instanceof CompositeElement && src.getKind() != WordElementTag.p) {
					CompositeElement temp = src.story.createElement(WordElementTag.p, src);
					src.appendChild(temp);
					src = temp;
				}

				insertText(src, run, FieldChars.MARK);

				// A bookmark anchor queued before its paragraph gets its start offset now that the
				// anchor has a place in the text.
				CharacterProperties charProperty = document.propertyStore.getCharacterProperties(run.index);
				if (charProperty != null && charProperty.getRunType() == 14) {
					for (Iterator ids = bookmarkIndexes.values().iterator(); ids.hasNext();) {
						Bookmark bookmark = document.bookmarkManager.getBookmark(((Integer) ids.next()).intValue());
						if (bookmark != null && bookmark.properties == charProperty.getAnnotationProp()) {
							bookmark.startOffset = run.startOffset;
						}
					}
				} else if (charProperty == null || charProperty.getRunType() != 13) {
					TFLog.error(TFLog.Category.WRITE, "Unexpected run queued in a section");
				}
			}

			pendingCommentRanges.clear();
		}
	}

	private boolean hasAttribute(WordAttributeKeys tag) {
		return readAttribute(tag) != null;
	}
	
	/*
	 * pPr element를 읽어 문단 속성을 만들고, 등록된 속성의 index를 반환한다.
	 */
	private int readParagraphProperties(ModelNode paragraph) {
		// paragraph may be null; then tblPr is not handled here and the indent checks are skipped.
		// The return value is the pool index of the new property.
		int lastDepth = parser.getDepth();
		
		ParagraphProperties p = new ParagraphProperties();
		while(isInsideElement(lastDepth)) {
			String uri = parser.getNamespace();
			String tagName = parser.getName();
			
			// Information on the style
			if(WordElementTag.pStyle.matches(uri, tagName)){
				// -1 means the style was not found, so no style index is set.
				int styleIndex = resolveId(0, readAttribute(WordAttributeKeys.valueAttr), false);
				if(styleIndex != -1){
					p.setStyleId(styleIndex);
				}
				skipElement();
				
			} else if(WordElementTag.widowControl.matches(uri, tagName)){
				p.setWindowControl(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				skipElement();

			}else if(WordElementTag.tblPr.matches(uri, tagName) && paragraph != null){

				// A table property inside pPr is kept on the element passed in.
				SectionProperties tableProps = new SectionProperties();
				readSectionElements(tableProps);
				paragraph.index = document.propertyStore.addSectionProperties(tableProps);
			} else if (WordElementTag.jc.matches(uri, tagName)) {
				
				String alignStr = readAttribute(WordAttributeKeys.valueAttr);
				if(alignStr != null){
					int temp = indexOfString(JustificationValues.VALUES, alignStr);
					if(temp >= 0)
						p.setAlignValue(temp);
				}
				
				skipElement();
			// List information of a paragraph
			} else if(WordElementTag.listPr.matches(uri, tagName)) {

				// ilvl and ilfo need a numeric val. Integer.valueOf throws NumberFormatException
				// on a missing or non-numeric value, and nothing here catches it.
				int lastNumLevel = parser.getDepth();
				ListInstanceProperties newNumProp = new ListInstanceProperties();
				boolean listRead = false;
				while(isInsideElement(lastNumLevel)){
					
					uri = parser.getNamespace();
					tagName = parser.getName();
					
					if(WordElementTag.ilvl.matches(uri, tagName)){
						// The list manager reads the level from the ilfo slot and the list id from
						// the ilvl slot (ListUtils, ListManager).
						newNumProp.setIlfoIndex(Integer.valueOf(readAttribute(WordAttributeKeys.valueAttr)).intValue());
						listRead = true;
						skipElement();
						
					}else if(WordElementTag.ilfo.matches(uri, tagName)){
						newNumProp.setIlvlIndex(Integer.valueOf(readAttribute(WordAttributeKeys.valueAttr)).intValue());
						listRead = true;
						skipElement();
					
					} else{
						// wx:t and wx:font are display hints; the number text is computed.
						logSkippedElement(null, null);
					}
				}
				
				
				// An empty list property is not set on the paragraph property.
				if(listRead) {
					p.setListPr(newNumProp);
				}
				
				skipElement();
				
			} else if(WordElementTag.framePr.matches(uri, tagName)){
				
				CellStyleProperties tablePropertyChanged = new CellStyleProperties();
				
				String wrapValue = readAttribute(WordAttributeKeys.wrapAttr);
				if(wrapValue != null){
					// Enumerated attributes are stored as an index into their value table; a value
					// not in the table leaves the field unset.
					for(int x = 0; x < FrameValues.WRAP.length; x++) {
						if(FrameValues.WRAP[x].equals(wrapValue)){
							tablePropertyChanged.setPaddingBottom(x);
							break;
						}
					}
				}
				
				// A result of -1 is read as not given, so an attribute literally set to -1 is
				// ignored.
				if(parseIntAttr(WordAttributeKeys.lineAttr) != -1) {
					tablePropertyChanged.setWidth(parseIntAttr(WordAttributeKeys.lineAttr));
				}
				
				if(parseIntAttr(WordAttributeKeys.widthAttr) != -1) {
					tablePropertyChanged.setPaddingTop(parseIntAttr(WordAttributeKeys.widthAttr));
				}
				
				if(parseIntAttr(WordAttributeKeys.heightAttr) != -1) {
					tablePropertyChanged.setLeftMargin(parseIntAttr(WordAttributeKeys.heightAttr));
				}
				
				if(parseIntAttr(WordAttributeKeys.hspaceAttr) != -1) {
					tablePropertyChanged.setSpacing(parseIntAttr(WordAttributeKeys.hspaceAttr));
				}
				
				if(parseIntAttr(WordAttributeKeys.vspaceAttr) != -1) {
					tablePropertyChanged.setPaddingRight(parseIntAttr(WordAttributeKeys.vspaceAttr));
				}
				
				if(readAttribute(WordAttributeKeys.dropCapAttr) != null){
					String alignmentValue = readAttribute(WordAttributeKeys.dropCapAttr);
					for(int x = 0; x < FrameValues.DROP_CAP.length; x++) {
						if(FrameValues.DROP_CAP[x].equals(alignmentValue)){
							tablePropertyChanged.setTopMargin(x);
							break;
						}
					}
				}
				
				if(readAttribute(WordAttributeKeys.vanchorAttr) != null){
					String topVerticalValue = readAttribute(WordAttributeKeys.vanchorAttr);
					for(int x = 0; x < AnchorValues.VALUES.length; x++) {
						if(AnchorValues.VALUES[x].equals(topVerticalValue)){
							tablePropertyChanged.setPaddingLeft(x);
							break;
						}
					}
				}
				
				if(readAttribute(WordAttributeKeys.hanchorAttr) != null){
					String bottomVerticalValue = readAttribute(WordAttributeKeys.hanchorAttr);
					for(int x = 0; x < AnchorValues.VALUES.length; x++) {
						if(AnchorValues.VALUES[x].equals(bottomVerticalValue)){
							tablePropertyChanged.setBottomMargin(x);
							break;
						}
					}
				}
				
				if(parseIntAttr(WordAttributeKeys.xCoordAttr) != -1){
					tablePropertyChanged.setBorderTop(parseIntAttr(WordAttributeKeys.xCoordAttr));
				}
				
				if(readAttribute(WordAttributeKeys.xAlignAttr) != null){
					String directionValue = readAttribute(WordAttributeKeys.xAlignAttr);
					for(int x = 0; x < FrameAlignValues.X_ALIGN.length; x++) {
						if(FrameAlignValues.X_ALIGN[x].equals(directionValue)){
							tablePropertyChanged.setBorderBottom(x);
							break;
						}
					}
				}
				
				if(parseIntAttr(WordAttributeKeys.yCoordAttr) != -1){
					tablePropertyChanged.setBorderLeft(parseIntAttr(WordAttributeKeys.yCoordAttr));
				}
				
				if(readAttribute(WordAttributeKeys.yAlignAttr) != null){
					String directionValue = readAttribute(WordAttributeKeys.yAlignAttr);
					for(int x = 0; x < FrameAlignValues.Y_ALIGN.length; x++) {
						if(FrameAlignValues.Y_ALIGN[x].equals(directionValue)){
							tablePropertyChanged.setBorderRight(x);
							break;
						}
					}
				}
				
				
				if(readAttribute(WordAttributeKeys.hRuleAttr) != null){
					boolean isfind = false;
					String widthType = readAttribute(WordAttributeKeys.hRuleAttr);
					for(int u = 0; u < HeightRuleValues.VALUES.length; u++ ) {
						if(HeightRuleValues.VALUES[u].equals(widthType)){
							tablePropertyChanged.setHeight(u);
							isfind = true;
							break;
						}
					}
					// hRule is the exception: an unknown value falls back to index 2 instead of
					// staying unset.
					if(!isfind)	tablePropertyChanged.setHeight(2);
				}
				
				boolean isFitText = readBooleanAttribute(WordAttributeKeys.anchorLockAttr, false);
				
				if(isFitText) {
					tablePropertyChanged.setFlag(true);
				}
				
				p.setFramePr(tablePropertyChanged);
				skipElement();
			} else if(WordElementTag.supressLineNumbers.matches(uri, tagName)){
				p.setSuppressLineNumbers(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
				skipElement();
			} else if(WordElementTag.pBdr.matches(uri, tagName)){
				
				int lastLineIndex = parser.getDepth();
				Borders border = new Borders();
				while(isInsideElement(lastLineIndex)) {
					// Sides go into fixed slots: top 0, left 1, bottom 2, right 3. Every child,
					// known or not, is then consumed by skipElement.
					if(WordElementTag.top.matches(parser.getNamespace(),parser.getName())) {
						border.setElement(0, parseBorder());
					} else if(WordElementTag.left.matches(parser.getNamespace(),parser.getName())) {
						border.setElement(1, parseBorder());
					} else if(WordElementTag.bottom.matches(parser.getNamespace(),parser.getName())) {
						border.setElement(2, parseBorder());
					} else if(WordElementTag.right.matches(parser.getNamespace(),parser.getName())) {
						border.setElement(3, parseBorder());
					}
					skipElement();
				}
				p.setBorder(border);
				skipElement();
			
			} else if(WordElementTag.shd.matches(uri, tagName)) {
				
				p.setShade(parseTableWidth());
				skipElement();
			} else if(WordElementTag.keepNext.matches(uri, tagName)){
				
				p.setKeepNext(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
				
				skipElement();
				
			} else if(WordElementTag.keepLines.matches(uri, tagName)){
				
				p.setKeepLines(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
				
				skipElement();
		
			}else if(WordElementTag.pageBreakBefore.matches(uri, tagName)){
				
				p.setPageBreakBefore(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
				
				skipElement();
			} else if(WordElementTag.suppressAutoHyphens.matches(uri, tagName)){
				
				p.setSuppressAutoHyphens(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
				
				skipElement();
			} else if(WordElementTag.contextualSpacing.matches(uri, tagName)){
				
				p.setContextualSpacing(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
				
				skipElement();
			
			} else if(WordElementTag.ind.matches(uri, tagName)){
				
				// Later attributes override earlier ones: leftChars over left, rightChars over
				// right, and for the first line the order is firstLine, firstLineChars, hanging,
				// hangingChars. Hanging values are stored negated, so firstLine=360 with
				// hanging=240 ends as -240.
				if(parseIntAttr(WordAttributeKeys.leftAttr) != -1) {
					p.setLeftValue(parseIntAttr(WordAttributeKeys.leftAttr));
				}
				
				if(parseIntAttr(WordAttributeKeys.leftCharsAttr) != -1) {
					p.setLeftValue(scaleByTwo(parseIntAttr(WordAttributeKeys.leftCharsAttr)));
				}
				
				if(parseIntAttr(WordAttributeKeys.rightAttr) != -1) {
					p.setRightValue(parseIntAttr(WordAttributeKeys.rightAttr));
				}
				
				if(parseIntAttr(WordAttributeKeys.rightCharsAttr) != -1) {
					p.setRightValue(scaleByTwo(parseIntAttr(WordAttributeKeys.rightCharsAttr)));
				}
				
				if(parseIntAttr(WordAttributeKeys.firstLineAttr) != -1) {
					p.setFirstLineValue(parseIntAttr(WordAttributeKeys.firstLineAttr));
				}
				
				if(parseIntAttr(WordAttributeKeys.firstLineCharsAttr) != -1) {
					p.setFirstLineCharsValue(parseIntAttr(WordAttributeKeys.firstLineCharsAttr));
					
					p.setFirstLineValue(scaleByTwo(parseIntAttr(WordAttributeKeys.firstLineCharsAttr)));
				}
				
				if(parseIntAttr(WordAttributeKeys.hangingAttr) != -1) {
					p.setFirstLineValue(-parseIntAttr(WordAttributeKeys.hangingAttr));
				}
				
				if(parseIntAttr(WordAttributeKeys.hangingCharsAttr) != -1) {
					p.setFirstLineValue(-scaleByTwo(parseIntAttr(WordAttributeKeys.hangingCharsAttr)));
				}
				
				// This check uses the indents of the element passed in, or the defaults when it
				// has no layout property, together with the first, hanging and start indents just
				// read. For example, left 0, right 0 and a first indent of -360 give 0 - 360 + 0 =
				// -360, so that property is reset.
				if(paragraph != null) {
					
					ParagraphProperties paragraphStyle = document.propertyStore.getParagraphProperties(paragraph.index);
					int indentLeft = 0;
					int indentRight = 0;
					int indentFirst = 0;
					if(paragraphStyle != null) {
						indentLeft = paragraphStyle.getLeftValue();
						indentRight = paragraphStyle.getRightValue();
						indentFirst = paragraphStyle.getFirstLineValue();
					}
					// The ids are those of the left, right and first-line indents.
					int endPoint = indentLeft - Math.abs(p.getFirstLineValue()) + indentRight;
					if(endPoint < 0)
						p.remove(ParagraphProperties.LeftId);
					endPoint = indentFirst + (indentLeft - Math.abs(p.getFirstLineValue()));
					if(endPoint < 0)
						p.remove(ParagraphProperties.RightId);
					endPoint = indentLeft - Math.abs(p.getLeftValue()) + indentRight;
					if(endPoint < 0)
						p.remove(ParagraphProperties.FirstLineId);
					
					
				}
				
				skipElement();
			
			} else if(WordElementTag.spacing.matches(uri, tagName)){
				
				int retValue = parseIntAttr(WordAttributeKeys.beforeAttr);
				if(retValue != -1) {
					p.setSpacingBeforeValue(retValue);
				}
				
				// When both are present, the line-based before and after values win over the plain
				// ones.
				retValue = parseIntAttr(WordAttributeKeys.beforeLinesAttr);
				if(retValue != -1) {
					p.setSpacingBeforeValue(scaleByTwo(retValue));
				}
				
				retValue = parseIntAttr(WordAttributeKeys.afterAttr);
				if(retValue != -1) {
					p.setSpacingAfterValue(retValue);
				}
				
				retValue = parseIntAttr(WordAttributeKeys.afterLinesAttr);
				if(retValue != -1) {
					p.setSpacingAfterValue(scaleByTwo(retValue));
				}
				
				// The autospacing flags are only ever set to true; false leaves them unset.
				boolean isfind = readBooleanAttribute(WordAttributeKeys.beforeAutospacingAttr, false);
				if(isfind) {
					p.setSpacingBeforeAuto(true);
				}
				
				isfind = readBooleanAttribute(WordAttributeKeys.afterAutospacingAttr, false);
				if(isfind) {
					p.setSpacingAfterAuto(true);
				}
				
				retValue = parseIntAttr(WordAttributeKeys.lineAttr);
				if(retValue != -1) {
					p.setSpacingLine(retValue);
				}
				
				String alignValue = readAttribute(WordAttributeKeys.lineRuleAttr);
				if(alignValue != null) {
					for(int u = 0; u < LineRuleValues.VALUES.length; u++) {
						if(alignValue.equals(LineRuleValues.VALUES[u])) {
							p.setLineRule(u);
							break;
						}
					}
				}
				
				skipElement();
				
			} else if(WordElementTag.kinsoku.matches(uri, tagName)){
				
				// From here on, the toggles pass true as the second argument, unlike keepNext
				// through contextualSpacing above.
				p.setKinsoku(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
				
			} else if(WordElementTag.bidi.matches(uri, tagName)){
				
				p.setBidi(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
				
				skipElement();
			
			}  else if(WordElementTag.wordWrap.matches(uri, tagName)){
				
				p.setWordwrap(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
				
			} else if(WordElementTag.overflowPunct.matches(uri, tagName)){
				
				p.setOverflowPunct(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
			
			} else if(WordElementTag.topLinePunct.matches(uri, tagName)){
				
				p.setTopLinePunct(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
				
			} else if(WordElementTag.topLinePunct.matches(uri, tagName)){
				
				p.setTopLinePunct(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
				
			} else if(WordElementTag.autoSpaceDE.matches(uri, tagName)){
				
				p.setAutoSpaceDE(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
				
			} else if(WordElementTag.autoSpaceDN.matches(uri, tagName)){
				
				p.setAutoSpaceDN(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
				
			} else if(WordElementTag.adjustRightInd.matches(uri, tagName)){
				
				p.setAdjustRightInd(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
				
			} else if(WordElementTag.snapToGrid.matches(uri, tagName)){
				
				p.setSnapToGrid(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
				
			} else if(WordElementTag.mirrorIndents.matches(uri, tagName)){
				
				p.setMirrorIndents(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
				
			} else if(WordElementTag.suppressOverlap.matches(uri, tagName)){
				
				p.setSuppressOverlap(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
				
				skipElement();
				
			} else if(WordElementTag.outlineLvl.matches(uri, tagName)){
				
				if(parseIntAttr(WordAttributeKeys.valueAttr) != -1) {
					p.setOutlineLevel(parseIntAttr(WordAttributeKeys.valueAttr));
				}
				
				skipElement();
				
			} else if(WordElementTag.tabs.matches(uri, tagName)) {
				
				Object tabStops = new Tabs();
				int lastTab = parser.getDepth();
				while(isInsideElement(lastTab)) {
					uri = parser.getNamespace();
					tagName = parser.getName();
					if(WordElementTag.tab.matches(uri, tagName)){
						
						Tab tab = new Tab();
						// Unknown align text is logged and leaves tab.align as it was.
						if(hasAttribute(WordAttributeKeys.valueAttr)){
							String tabAlignValue = readAttribute(WordAttributeKeys.valueAttr);
							
							if(tabAlignValue != null){
								if(tabAlignValue.equals("left")) {
									tab.align = 0;
								} else if(tabAlignValue.equals("center")) {
									tab.align = 1;
								} else if(tabAlignValue.equals("right")) {
									tab.align = 2;
								} else if(tabAlignValue.equals("decimal")){
									tab.align = 3;
								} else if(tabAlignValue.equals("bar")) {
									tab.align = 4;
								} else if(tabAlignValue.equals("list")) {
									tab.align = 5;
								} else if(tabAlignValue.equals("clear")) {
									tab.align = 6;
								}
								else {
									TFLog.warn(TFLog.Category.WRITE,"이상한 tab align 값이 들어온다");
								}
							}
						}
							
						// clear가 아닌 tab만 leader를 읽는다.
						if(tab.align != 6) {
							if(hasAttribute(WordAttributeKeys.leaderAttr)){
								String tabLeaderValue = readAttribute(WordAttributeKeys.leaderAttr);
								
								for(int u = 0; u < TabLeaderValues.VALUES.length; u++){
									if(TabLeaderValues.VALUES[u].equals(tabLeaderValue)){
										tab.leader = u;
										break;
									}
								}
							}
						}
						
						// A position of -1 counts as absent and leaves the tab's position
						// unchanged.
						if(parseIntAttr(WordAttributeKeys.posAttr) != -1){
							tab.position = parseIntAttr(WordAttributeKeys.posAttr);
						}

						((Tabs)tabStops).addTab(tab);
						
						skipElement();
					} else {
						logSkippedElement(null, null);
					}
				}
				
				
				p.setTabs((Tabs)tabStops);
				skipElement();
			} else if(WordElementTag.annotation.matches(uri, tagName)) {
				
				parseProperties(p);
				
			// Skip elements that are not considered at the moment
			} else {
				logSkippedElement(uri, tagName);
			}
		}
		// A property is registered even when pPr had no children, so each call adds a new pool
		// entry.
		return document.propertyStore.addParagraphProperties(p);
	}

    // ---- from WordXmlParser.8.java ----
    
    /**
     * Returns TRUE only for "on" and FALSE only for "off". An absent attribute or any other text,
     * including "On", gives null, so callers can tell an unset toggle from an explicit one.
     */
    private Boolean parseOnOff(WordAttributeKeys key) {
        String value = readAttribute(key);
        if (value != null) {
            if(value.equals("off")) {
                return Boolean.FALSE;
            }
            if(value.equals("on")) {
                return Boolean.TRUE;
            }
        }
        return null;
    }
    
    /**
     * Each font child becomes a FontInfo2 in a new ContentProperties, and defaultFonts fills slot
     * 0 of that store.
     */
    private void readFonts() {
        int startDepth = parser.getDepth();
        ContentProperties items = null;
        while (isInsideElement(startDepth)) {
            if (items == null) {
                items = new ContentProperties();
            }
            if (WordElementTag.font.matches(parser.getNamespace(), parser.getName())) {
                String fontNameAttr = readAttribute(WordAttributeKeys.nameAttr);
                FontInfo2 fontInfo = new FontInfo2();
                fontInfo.fontName = fontNameAttr;
                while (isInsideElement(startDepth)) {

                    if (WordElementTag.altName.matches(parser.getNamespace(),
                            parser.getName())) {
                        fontInfo.altName = readAttribute(WordAttributeKeys.valueAttr);
                        skipElement();
                    } else if (WordElementTag.panose1.matches(parser.getNamespace(),
                            parser.getName())) {
                        String panaStr = readAttribute(WordAttributeKeys.valueAttr);
                        int len = panaStr.length();
                        // An odd trailing digit is dropped. "020B0604" has 8 digits and gives 4
                        // bytes, and a 21-character value gives 10.
                        byte[] panaseBytes = new byte[len / 2];
                        
                        boolean hasException = false;
                        // each byte is written as two hex digits
                        for (int i = 0; i < panaseBytes.length; i++) {
                            String subStr = panaStr.substring(i * 2, i * 2 + 2);
                            try {
                                // Integer.parseInt gives 0 to 255; a non-hex pair throws
                                // NumberFormatException and is logged here.
                                panaseBytes[i] = (byte) Integer.parseInt(subStr, 16);
                            } catch (NumberFormatException ex) {
                                hasException = true;
                                TFLog.verbose(TFLog.Category.WRITE,
                                        "PANOSEDestination::handleText > NumberFomratException : "
                                                + panaStr);
                            }
                        }
                        // One bad pair discards the whole value and leaves fontInfo.panose as it
                        // was.
                        if (!hasException) {
                            Panose panose = new Panose(panaseBytes);
                            fontInfo.panose = panose;
                        }
                        skipElement();
                    } else if (WordElementTag.charset.matches(parser.getNamespace(),
                            parser.getName())) {
                        // The charset is hexadecimal, so "CC" gives 204. A missing attribute makes
                        // Integer.valueOf throw NumberFormatException.
                        fontInfo.charset = Integer.valueOf(readAttribute(WordAttributeKeys.valueAttr), 16);
                        skipElement();
                    } else if (WordElementTag.family.matches(parser.getNamespace(),
                            parser.getName())) {
                        fontInfo.familyName = readAttribute(WordAttributeKeys.valueAttr);
                        skipElement();
                    } else if (WordElementTag.notTrueType.matches(parser.getNamespace(),
                            parser.getName())) {
                        FontInfo2.validateFlag(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                        skipElement();
                    } else if (WordElementTag.pitch.matches(parser.getNamespace(),
                            parser.getName())) {
                        String data = readAttribute(WordAttributeKeys.valueAttr);
                        // The pitch is the index of the matching name in PitchConstants.NAMES. An
                        // unknown name leaves pitch unchanged.
                        for (int j = 0; j < PitchConstants.NAMES.length; j++) {
                            if (data.equals(PitchConstants.NAMES[j])) {
                                fontInfo.pitch = j;
                                break;
                            }
                        }
                        skipElement();
                    } else if (WordElementTag.sig.matches(parser.getNamespace(),
                            parser.getName())) {
                        String usb0 = readAttribute(WordAttributeKeys.usb0Attr);
                        String usb1 = readAttribute(WordAttributeKeys.usb1Attr);
                        String usb2 = readAttribute(WordAttributeKeys.usb2Attr);
                        String usb3 = readAttribute(WordAttributeKeys.usb3Attr);
                        String csb0 = readAttribute(WordAttributeKeys.csb0Attr);
                        String csb1 = readAttribute(WordAttributeKeys.csb1Attr);
                        
                        // Each of the six values is hexadecimal and passes through
                        // ValueCodec.decode. Long.parseLong throws NumberFormatException on a
                        // missing value or one above 7FFFFFFFFFFFFFFF.
                        fontInfo.fontSignature = new FontSignature(ValueCodec.toBytes(Long
                                .parseLong(usb0, 16)), ValueCodec.toBytes(Long.parseLong(usb1, 16)), ValueCodec
                                .toBytes(Long.parseLong(usb2, 16)), ValueCodec.toBytes(Long.parseLong(usb3, 16)),
                                ValueCodec.toBytes(Long.parseLong(csb0, 16)), ValueCodec.toBytes(Long.parseLong(
                                        csb1, 16)));
                        skipElement();
                    }
                }
                items.addItem(fontInfo);
                skipElement();
            } else if (WordElementTag.defaultFonts.matches(parser.getNamespace(),
                    parser.getName())) {
                // The default fonts object comes from the fonts store that is current before this
                // element. It is filled in place and then put into slot 0 of the new store.
                RunFonts defFonts = document.propertyStore.contentProperties.getRefSlot0();
                readNamedAttributes(defFonts);
                items.setRefSlot0(defFonts);
                skipElement();
            } else {
                logSkippedElement(null, null);
            }
        }
        // items is created on the first pass through the loop, so a fonts element with no children
        // leaves the existing store untouched.
        if (items != null) {
            document.propertyStore.contentProperties = items;
        }
        // Closes the fonts element itself once its children are read.
        skipElement();
    }

    /**
     * Reads listDef children as list definitions with their levels, and list children as numbering
     * entries.
     */
    private void readTableStyles() {
        int startDepth = parser.getDepth();
        // This is built fresh on every call and assigned at the end even when no listDef or list
        // child is found, so earlier numbering is always replaced.
        NumberingDefinitionProperties numbering = new NumberingDefinitionProperties();
        while (isInsideElement(startDepth)) {
            if (WordElementTag.listDef.matches(parser.getNamespace(), parser.getName())) {
                int startLev = parser.getDepth();
                ListLevelsProperties ent = new ListLevelsProperties();
                // -1 is treated as no value here and in the other parseIntAttr checks. The
                // attribute is parsed a second time to store it.
                if (parseIntAttr(WordAttributeKeys.listDefIdAttr) != -1) {
                    ent.setListId(parseIntAttr(WordAttributeKeys.listDefIdAttr));
                }
                while (isInsideElement(startLev)) {
                    if (WordElementTag.lsid.matches(parser.getNamespace(), parser.getName())) {
                        String data = readAttribute(WordAttributeKeys.valueAttr);

                        ent.setListName(data);

                        skipElement();
                    } else if (WordElementTag.plt.matches(parser.getNamespace(), parser.getName())) {
                        String data = readAttribute(WordAttributeKeys.valueAttr);

                        ent.setTemplate(data);

                        skipElement();
                    } else if (WordElementTag.tmpl.matches(parser.getNamespace(), parser.getName())) {
                        String data = readAttribute(WordAttributeKeys.valueAttr);

                        ent.setStyleLink(data);

                        skipElement();
                    } else if (WordElementTag.listStyleLink.matches(parser.getNamespace(),
                            parser.getName())) {
                        String data = readAttribute(WordAttributeKeys.valueAttr);

                        ent.setNumStyle(data);
                        // Records this list definition against its link value in cache.
                        cache.put(ent, data);

                        skipElement();
                    } else if (WordElementTag.lvl.matches(parser.getNamespace(), parser
                            .getName())) {
                        int lvlEntDepth = parser.getDepth();
                        ListLevelProperties lvlEnt = new ListLevelProperties();
                        if (parseIntAttr(WordAttributeKeys.ilvlAttr) != -1) {
                            lvlEnt.setFormatIndex(parseIntAttr(WordAttributeKeys.ilvlAttr));
                        }
                        if (readAttribute(WordAttributeKeys.tplcAttr) != null) {
                            lvlEnt.setStart(readAttribute(WordAttributeKeys.tplcAttr));
                        }
                        while (isInsideElement(lvlEntDepth)) {
                            if (WordElementTag.start.matches(parser.getNamespace(),
                                    parser.getName())) {
                                int data = parseIntAttr(WordAttributeKeys.valueAttr); 
                                lvlEnt.setAlignment(data);
                                skipElement();
                            } else if (WordElementTag.startAlt.matches(
                                    parser.getNamespace(), parser.getName())) {
                                if (parseIntAttr(WordAttributeKeys.valueAttr) != -1) {
                                    lvlEnt.setLevelNumber(parseIntAttr(WordAttributeKeys.valueAttr));
                                }
                                skipElement();
                            } else if (WordElementTag.nfc.matches(parser.getNamespace(),
                                    parser.getName())) {
                                int data = parseIntAttr(WordAttributeKeys.valueAttr);
                                lvlEnt.setTabPos(data);
                                skipElement();
                            } else if (WordElementTag.lvlText.matches(parser.getNamespace(),
                                    parser.getName())) {
                                String data = readAttribute(WordAttributeKeys.valueAttr);
                                lvlEnt.setNumFormat(data);
                                skipElement();
                            } else if (WordElementTag.lvlJc.matches(parser.getNamespace(),
                                    parser.getName())) {
                                String s = readAttribute(WordAttributeKeys.valueAttr);
                                for (int i = 0; i < JustificationValues.VALUES.length; ++i) {
                                    if (JustificationValues.VALUES[i].equals(s)) {
                                        lvlEnt.setIndent(i);
                                        skipElement();
                                        break;
                                    }
                                }
                                skipElement();
                            } else if (WordElementTag.pStyle.matches(parser.getNamespace(),
                                    parser.getName())) {
                                String data = readAttribute(WordAttributeKeys.valueAttr);
                                int Id = resolveId(0, data, false);
                                // -1 from resolveId means the value could not be resolved, so the
                                // level keeps its current setting.
                                if (Id != -1) {
                                    lvlEnt.setSuffix(Id);
                                }
                                skipElement();
                            } else if (WordElementTag.lvlText.matches(parser.getNamespace(),
                                    parser.getName())) {
                                String data = readAttribute(WordAttributeKeys.valueAttr);
                                lvlEnt.setNumFormat(data);
                                skipElement();
                            } else if (WordElementTag.suff.matches(parser.getNamespace(),
                                    parser.getName())) {
                                String data = readAttribute(WordAttributeKeys.valueAttr);
                                // Only a value listed in ListIndents.NAMES is stored, and it is
                                // stored as that constant. Any other value leaves the text unset.
                                for (int i = 0; i < ListIndents.NAMES.length; ++i) {
                                    if (ListIndents.NAMES[i].equals(data)) {
                                        lvlEnt.setText(ListIndents.NAMES[i]);
                                        break;
                                    }
                                }
                                skipElement();
                            } else if (WordElementTag.lvlPicBulletId.matches(parser.getNamespace(),
                                    parser.getName())) {
                                String fontSize = readAttribute(WordAttributeKeys.valueAttr);
                                int Id = resolveId(3, fontSize, false);
                                if (Id != -1) {
                                    lvlEnt.setFontSize(Id);
                                }
                                skipElement();
                            } else if (WordElementTag.legacy.matches(parser.getNamespace(),
                                    parser.getName())) {
                                IndentInfo legacy = new IndentInfo();
                                legacy.hanging = readBooleanAttribute(WordAttributeKeys.legacyAttr, false);
                                legacy.space = parseIntAttr(WordAttributeKeys.legacySpaceAttr);
                                legacy.indent = parseIntAttr(WordAttributeKeys.legacyIndentAttr);
                                skipElement();
                            } else if (WordElementTag.pPr.matches(parser.getNamespace(),
                                    parser.getName())) {
                                lvlEnt.setStartAt(readParagraphProperties(null));
                            } else if (WordElementTag.rPr.matches(parser.getNamespace(),
                                    parser.getName())) {
                                lvlEnt.setLeftIndent(parseProperties(true));
                            } else {
                                logSkippedElement(null, null);
                            }
                        }
                        // A level is added only after all its children are read, so the levels
                        // keep document order.
                        ent.addLevel(lvlEnt);
                    } else {
                        logSkippedElement(null, null);
                    }
                }
                numbering.addListLevels(ent);
            } else if (WordElementTag.list.matches(parser.getNamespace(), parser.getName())) {
                int startLev = parser.getDepth();
                NumberingLevels ent = new NumberingLevels();
                if (parseIntAttr(WordAttributeKeys.ilfoAttr) != -1) {
                    ent.setStartIndex(parseIntAttr(WordAttributeKeys.ilfoAttr));
                }
                while (isInsideElement(startLev)) {
                    if (WordElementTag.ilst.matches(parser.getNamespace(), parser.getName())) {
                        // This is stored without the -1 check used for ilfoAttr above.
                        ent.setLevelIndex(parseIntAttr(WordAttributeKeys.valueAttr));
                        skipElement();
                    } else {
                        logSkippedElement(null, null);
                    }
                }
                numbering.addNumbering(ent);
            } else {
                logSkippedElement(null, null);
            }
        }
        // The store is replaced even when the element held no recognised children.
        document.propertyStore.numberingProperties = numbering;
    }

    private void readFieldChar(ModelNode parent) {
        // Only the local name is compared; the namespace is not checked.
        if (parser.getName().equals(WordElementTag.fldChar.name)) {
            int startLevel = parser.getDepth();
            String type = readAttribute(WordAttributeKeys.fldCharTypeAttr);
            // A missing type attribute throws NullPointerException here. A type other than begin,
            // separate or end adds no marker.
            if (type.equals("begin")) {
                addFieldInstruction(parent.parent, "start", FieldConstants.MARKER_VALUE);
            } else if (type.equals("separate")) {
                addFieldInstruction(parent.parent, "separate", FieldConstants.MARKER_VALUE);
                // dirty is set only on separate, and end calls reset() right after adding its
                // marker.
                dirty = true;
            } else if (type.equals("end")) {
                addFieldInstruction(parent.parent, "end", FieldConstants.MARKER_VALUE);
                reset();
            }
            
            while (isInsideElement(startLevel)) {
                if (WordElementTag.fldData.matches(parser.getNamespace(), parser.getName())) {
                    nextContentToken();
                    // Every whitespace character in the element text, including line breaks, is
                    // removed before the text is stored.
                    char[] charr = parser.getText().toCharArray();
                    StringBuffer builder = new StringBuffer(charr.length);
                    for (int i = 0; i < charr.length; ++i) {
                        if (!Character.isWhitespace(charr[i])) {
                            builder.append(charr[i]);
                        }
                    }

                    // The data goes to the layout node whose index is held by the grandparent's
                    // last child. The begin, separate or end marker above is added to that same
                    // grandparent.
                    ModelNode lastChild = parent.parent.getChild(parent.parent.getChildCount() - 1);

                    int offset = lastChild.index;
                    CharacterProperties dataProps = parent.getLayout().getCharacterProperties(offset);
                    if (dataProps != null && dataProps.getFieldProp() != null) {
                        dataProps.getFieldProp().setFieldData(builder.toString());
                    }
                    skipElement();
                }
            }
        }
    }
    
    /**
     * Reads each style child into a Style, records its name and stores it in the property store
     * under its resolved id.
     */
    private void readStyles() {
        int styLevel = parser.getDepth();
        while (isInsideElement(styLevel)) {
            if (WordElementTag.style.matches(parser.getNamespace(), parser.getName())) {
                String type = readAttribute(WordAttributeKeys.typeAttr);
                Style styleProps = Style.fromTypeName(type);
               
                // Visibility is set only when the attribute is present. Otherwise the style keeps
                // what Style.fromTypeName gave it.
                if(hasAttribute(WordAttributeKeys.defaultAttr)) {
                    styleProps.setVisible(readBooleanAttribute(WordAttributeKeys.defaultAttr, false));
                }
                String styId = readAttribute(WordAttributeKeys.styleIdAttr);
                // A style without a styleId is skipped as a whole.
                if (styId != null) {
                    styleProps.setNextStyle(styId);
                    int definitionStart = parser.getDepth();
                    while (isInsideElement(definitionStart)) {
                        if (WordElementTag.name2.matches(parser.getNamespace(), parser.getName())) {
                            String name = readAttribute(WordAttributeKeys.valueAttr);
                            styleProps.setName(name);

                            skipElement();
                        } else if (WordElementTag.basedOn.matches(parser.getNamespace(),
                                parser.getName())) {
                            String basedOn = readAttribute(WordAttributeKeys.valueAttr);
                            if (basedOn != null) {
                                styleProps.setPriority(resolveId(styleProps.getStyleType(), basedOn, true));
                            }
                            skipElement();
                        } else if (WordElementTag.next.matches(parser.getNamespace(), parser.getName())) {
                            // next is read only for style type 0.
                            if (styleProps.getStyleType() == 0) {
                                String next = readAttribute(WordAttributeKeys.valueAttr);
                                if (next != null) {
                                    // The slot named next style holds the style's own styleId
                                    // (PropertyPool.indexOfName looks styles up by it), so the
                                    // following style's id goes to the free linked-style slot.
                                    styleProps.setLinkedStyle(next);
                                }
                            }
                            skipElement();
                        } else if (WordElementTag.rPr.matches(parser.getNamespace(), parser.getName())) {
                            // Only style kinds that implement the matching interface take run,
                            // paragraph and table properties. Any other kind skips the element.
                            if (styleProps instanceof IndexedProperty) {
                                int index = parseProperties(true);
                                ((IndexedProperty)styleProps).setIndex(index);
                            } else {
                                skipElement();
                            }
                        } else if (WordElementTag.pPr.matches(parser.getNamespace(), parser.getName())) {
                            if (styleProps instanceof IndexSlots) {
                                int pap = readParagraphProperties(null);
                                ((IndexSlots)styleProps).setFirstIndex(pap);
                            }else {
                                skipElement();
                            }
                        } else if (WordElementTag.tblPr.matches(parser.getNamespace(),
                                parser.getName())) {
                            if (styleProps instanceof CellPropertiesHolder) {
                                SectionProperties sep = new SectionProperties();
                                readSectionElements(sep);
                                ((CellPropertiesHolder)styleProps)
                                        .setMargin(document.propertyStore.addSectionProperties(sep));
                            } else {
                                skipElement();
                            }
                        } else if (WordElementTag.trPr.matches(parser.getNamespace(), parser
                                .getName())) {
                            if (styleProps instanceof CellPropertiesHolder) {
                                CellBorderProperties cellBorderProperties = new CellBorderProperties();
                                readCellBorderElements(cellBorderProperties);
                                ((CellPropertiesHolder)styleProps)
                                        .setPadding(document.propertyStore
                                                .addCellBorderProperties(cellBorderProperties));
                            } else {
                                skipElement();
                            }
                        } else if (WordElementTag.tcPr.matches(parser.getNamespace(), parser
                                .getName())) {
                            if (styleProps instanceof CellPropertiesHolder) {
                                TableCellProperties cellProperties = new TableCellProperties();
                                parseTableCellProperties(cellProperties);
                                ((CellPropertiesHolder)styleProps)
                                        .setAlign(document.propertyStore
                                                .addTableCellProperties(cellProperties));
                            } else {
                                skipElement();
                            }
                        } else if (WordElementTag.tblStylePr.matches(parser.getNamespace(),
                                parser.getName())) {
                            if (styleProps instanceof CellPropertiesHolder) {
                                CellPropertiesHolder styletabEnt = (CellPropertiesHolder)styleProps;
                                
                                CellMarginProperties cellProperties = new CellMarginProperties();
                                FixedPropertySet cellFormat = styletabEnt.getCellFormat();
                                // One set per table style is created on first use. It is shared by
                                // every tblStylePr, and each one writes its own slot.
                                if (cellFormat == null) {
                                    cellFormat = new FixedPropertySet();
                                    styletabEnt.setCellFormat(cellFormat);
                                }

                                // An unknown or missing type dumps a stack trace and skips the
                                // element. The cell format created above stays attached either
                                // way.
                                int ind = indexOfString(TableStyleTypes.NAMES, readAttribute(WordAttributeKeys.typeAttr));
                                if (ind < 0) {
                                    Thread.dumpStack();
                                    skipElement();
                                    continue;
                                }
                                // The slot is filled before its children are read, and
                                // cellProperties is then updated in place. A repeated type
                                // replaces the earlier entry.
                                cellFormat.set(ind, cellProperties);
                                int tableStylePrDepth = parser.getDepth();
                                while (isInsideElement(tableStylePrDepth)) {
                                    if (WordElementTag.rPr.matches(parser.getNamespace(), parser.getName())) {
                                        cellProperties.setLeft(parseProperties(true));
                                    } else if (WordElementTag.pPr.matches(parser.getNamespace(),
                                            parser.getName())) {
                                        int pap = readParagraphProperties(null);
                                        cellProperties.setTop(pap);
                                    } else if (WordElementTag.tblPr.matches(parser.getNamespace(), parser
                                            .getName())) {
                                        SectionProperties sep = new SectionProperties();
                                        readSectionElements(sep);
                                        cellProperties.setRight(document.propertyStore.addSectionProperties(sep));
                                    } else if (WordElementTag.trPr.matches(parser.getNamespace(),
                                            parser.getName())) {
                                        CellBorderProperties borders = new CellBorderProperties();
                                        readCellBorderElements(borders);
                                        cellProperties.setBottom(document.propertyStore.addCellBorderProperties(borders));
                                    } else if (WordElementTag.tcPr.matches(parser.getNamespace(), parser
                                            .getName())) {
                                        TableCellProperties cellProps = new TableCellProperties();
                                        parseTableCellProperties(cellProps);
                                        cellProperties.setPadding(document.propertyStore.addTableCellProperties(cellProps));
                                    } else {
                                        logSkippedElement(parser.getNamespace(), parser.getName());
                                    }
                                }

                            } else {
                                skipElement();
                            }
                        } else if (WordElementTag.uiName.matches(parser.getNamespace(), parser.getName())) {
                            styleProps.setBasedOn(readAttribute(WordAttributeKeys.valueAltAttr));
                            skipElement();
                        } else {
                            logSkippedElement(parser.getNamespace(), parser.getName());
                        }
                    }
                    String basedOn = styleProps.getBasedOn();
                    String name = styleProps.getName();
                    // A style with a missing or empty basedOn value uses its own name.
                    if (basedOn == null || basedOn.equals("")) {
                        styleProps.setBasedOn(name);                            
                    }
                    
                    // Each style name is added to the document's "availableStyle" list once. If
                    // the entry or its list is absent, nothing is recorded.
                    ContextValue items = ((BaseContext)DocumentContext.get(document))
                                                .getEntry("availableStyle");
                    if (items != null) {
                        ArrayList availableStyles = (ArrayList) items.value;

                        if (availableStyles != null) {
                            String availableVal = styleProps.getName();
                            boolean hasStyle = availableStyles.contains(availableVal);
                            if (!hasStyle) {
                                availableStyles.add(availableVal);
                            }
                        }
                    }

                    // The style is stored under the id resolved from its type and styleId.
                    int styleTypea = resolveId(styleProps.getStyleType(), styId, true);
                    document.propertyStore.storeProperty(styleTypea, styleProps);
                } else {
                    skipElement();
                }
                skipElement();
            } else {
                logSkippedElement(null, null);
            }
        }
    }

    /**
     * Writes the start, instruction and separate entries first, then the element's runs as the
     * result, then end. The start, separate and end markers are the ones readFieldChar adds for
     * fldChar.
     */
    private void readComplexField(ModelNode parent) {
        int fldLevel = parser.getDepth();
        addFieldInstruction(parent, "start", FieldConstants.MARKER_VALUE);
        String instr = readAttribute(WordAttributeKeys.instructionAttr);
        addFieldInstruction(parent, "instruction", instr);
        addFieldInstruction(parent, "separate", FieldConstants.MARKER_VALUE);
        while (isInsideElement(fldLevel)) {
            parseRun(parent, null);
        }
        // The last child after the runs is marked as the result, so this must come before the end
        // marker is added.
        setFieldKind(parent.getChild(parent.getChildCount() - 1), "result");
        addFieldInstruction(parent, "end", FieldConstants.MARKER_VALUE);
        reset();
    }

    /**
     * Returns the end offset of the given range, or of the nearest range or
     * non-empty node found among the children of the node and its ancestors.
     */
    private static int findOffset(ModelNode lastChild) {
        int offset;
        // A range passed in is its own answer.
        if (lastChild instanceof PositionedRange) {
            offset = lastChild.getEnd();
        } else {
            while (lastChild != null) {
                if (lastChild.getChildCount() > 0) {
                    // Children are scanned from last to first. The first child that is a range or
                    // has children of its own wins, and childless nodes that are not ranges are
                    // passed over.
                    for (int i = lastChild.getChildCount() - 1; i >= 0; i--) {
                        ModelNode current = lastChild.getChild(i);
                        if (current instanceof PositionedRange) {
                            return current.getEnd();
                        } else if (current.getChildCount() > 0) {
                            return current.getEnd();
                        }
                    }
                }
                // If nothing is found, climb to the parent and scan its children, which include
                // the node just searched.
                lastChild = lastChild.parent;
            }
            // This is reached only when no ancestor has a suitable child, or when the argument is
            // null.
            offset = 0;
        }
        return offset;
    }

    // ---- from WordXmlParser.9.java ----

    /**
     * Reads the document-information children of the current element into a new DocumentProperties
     * and installs it on the document's property store. Children with no matching branch go to
     * logSkippedElement.
     */
    private void readParagraphProperties() throws ParseException {
        // The depth of the start tag bounds the loop, so only descendants of this element are
        // read.
        int d0 = parser.getDepth();

        DocumentProperties dp = new DocumentProperties();

        while (isInsideElement(d0)) {
            String ns = parser.getNamespace();
            String name = parser.getName();

            if (WordElementTag.title.matches(ns, name)) {
                // Each branch has the same three steps: move to the text content, store it, then
                // skip to the end of the child so the next iteration starts on a sibling.
                nextContentToken();
                dp.setTitle(parser.getText());
                skipElement();
            } else if (WordElementTag.subject.matches(ns, name)) {
                nextContentToken();
                dp.setSubject(parser.getText());
                skipElement();
            } else if (WordElementTag.author.matches(ns, name)) {
                nextContentToken();
                dp.setAuthor(parser.getText());
                skipElement();
            } else if (WordElementTag.keywords.matches(ns, name)) {
                nextContentToken();
                dp.setKeywords(parser.getText());
                skipElement();
            } else if (WordElementTag.description.matches(ns, name)) {
                nextContentToken();
                dp.setDescription(parser.getText());
                skipElement();
            } else if (WordElementTag.lastAuthor.matches(ns, name)) {
                nextContentToken();
                dp.setLastAuthor(parser.getText());
                skipElement();
            } else if (WordElementTag.revision.matches(ns, name)) {
                nextContentToken();
                // Numeric fields go through intText: non-numeric text throws NumberFormatException
                // out of this method; an empty element (<o:Revision/>) counts 0.
                dp.setRevision(intText());
                skipElement();
            } else if (WordElementTag.totalTime.matches(ns, name)) {
                nextContentToken();
                dp.setTotalTime(intText());
                skipElement();
            } else if (WordElementTag.lastPrinted.matches(ns, name)) {
                nextContentToken();
                dp.setLastPrinted(parseDate(parser.getText()));
                skipElement();
            } else if (WordElementTag.created.matches(ns, name)) {
                nextContentToken();
                dp.setCreated(parseDate(parser.getText()));
                skipElement();
            } else if (WordElementTag.lastSaved.matches(ns, name)) {
                nextContentToken();
                dp.setLastSaved(parseDate(parser.getText()));
                skipElement();
            } else if (WordElementTag.pages.matches(ns, name)) {
                nextContentToken();
                dp.setPages(intText());
                skipElement();
            } else if (WordElementTag.words.matches(ns, name)) {
                nextContentToken();
                dp.setWords(intText());
                skipElement();
            } else if (WordElementTag.characters.matches(ns, name)) {
                nextContentToken();
                dp.setCharacters(intText());
                skipElement();
            } else if (WordElementTag.category.matches(ns, name)) {
                nextContentToken();
                dp.setCategory(parser.getText());
                skipElement();
            } else if (WordElementTag.manager.matches(ns, name)) {
                nextContentToken();
                dp.setManager(parser.getText());
                skipElement();
            } else if (WordElementTag.company.matches(ns, name)) {
                nextContentToken();
                dp.setCompany(parser.getText());
                skipElement();
            } else if (WordElementTag.hyperlinkBase.matches(ns, name)) {
                nextContentToken();
                dp.setHyperlinkBase(parser.getText());
                skipElement();
            } else if (WordElementTag.bytes.matches(ns, name)) {
                nextContentToken();
                dp.setBytes(intText());
                skipElement();
            } else if (WordElementTag.lines.matches(ns, name)) {
                nextContentToken();
                dp.setLines(intText());
                skipElement();
            } else if (WordElementTag.paragraphs.matches(ns, name)) {
                nextContentToken();
                dp.setParagraphs(intText());
                skipElement();
            } else if (WordElementTag.charactersWithSpaces.matches(ns, name)) {
                nextContentToken();
                dp.setCharactersWithSpaces(intText());
                skipElement();
            } else if (WordElementTag.presentationFormat.matches(ns, name)) {
                nextContentToken();
                dp.setPresentationFormat(parser.getText());
                skipElement();
            } else if (WordElementTag.version.matches(ns, name)) {
                nextContentToken();
                dp.setVersion(parser.getText());
                skipElement();
            } else {
                logSkippedElement(null, null);
            }
        }

        // The properties are installed only after every child has been read, replacing any earlier
        // DocumentProperties.
        document.propertyStore.documentProperties = dp;
        skipElement();
    }

    /** The number the current text holds; 0 when the element is empty (no text event). */
    private int intText() {
        return parser.getText() == null ? 0 : Integer.parseInt(parser.getText());
    }

    /**
     * Builds a TableWidth from the current start tag's attributes. A missing width leaves the
     * default, because parseIntAttr's -1 is treated as absent. The type is stored as its index in
     * CellConstants.WIDTH_TYPES: a value equal to WIDTH_TYPES[2] gives type 2. A missing or
     * unlisted type leaves the default.
     */
    private TableWidth readTabStops() {
        TableWidth tabStop = new TableWidth();

        int defaultTabStop = parseIntAttr(WordAttributeKeys.widthAttr);
        if (defaultTabStop != -1) {
            tabStop.width = defaultTabStop;
        }

        String tabStyle = readAttribute(WordAttributeKeys.typeAttr);
        if (tabStyle != null) {
            for (int i = 0; i < CellConstants.WIDTH_TYPES.length; i++) {
                if (CellConstants.WIDTH_TYPES[i].equals(tabStyle)) {
                    tabStop.type = i;
                    break;
                }
            }
        }

        return tabStop;
    }

    private void readFieldCharacters(ModelNode parent) {
        // A field's runs carry no revision of their own.
        parseRun(parent, (AbstractProperties) null);
    }

    /**
     * Clears the run state that readEquationField leaves behind.
     */
    private void reset() {
        currentProperties = null;
        dirty = false;
    }

    private void readEquationField(ModelNode parent) throws XmlPullParserException {
        // depth stays -1 and alignment stays 0 unless rubyPr sets them.
        int depth = -1, alignment = 0;

        addFieldInstruction(parent, "start", BorderConstants.FIELD_CHAR_MARKER);
        // Yields "EQ", the field keyword that every switch below is appended to.
        StringBuffer instruction = new StringBuffer("Eq".toUpperCase());
        int pos = parser.getDepth();

        // the nested loops are all bounded by the depth of the enclosing element
        while (isInsideElement(pos)) {
            String ns = parser.getNamespace();
            String name = parser.getName();

            if (WordElementTag.rubyPr.matches(ns, name)) {
                while (isInsideElement(pos)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (WordElementTag.rubyAlign.matches(ns, name)) {
                        String jc = readAttribute(WordAttributeKeys.valueAttr);

                        // The alignment is an index into EquationNames.RUBY_ALIGNMENTS. An
                        // unlisted value keeps the previous alignment.
                        for (int i = 0; i < EquationNames.RUBY_ALIGNMENTS.length; i++) {
                            if (jc.equals(EquationNames.RUBY_ALIGNMENTS[i])) {
                                alignment = i;
                                break;
                            }
                        }

                        instruction.append(" \\* jc" + alignment);
                        skipElement();
                    } else if (WordElementTag.hps.matches(ns, name)) {
                        instruction.append(" \\* hps" + parseIntAttr(WordAttributeKeys.valueAttr));
                        skipElement();
                    } else if (WordElementTag.hpsRaise.matches(ns, name)) {
                        depth = parseIntAttr(WordAttributeKeys.valueAttr) / 2;
                        skipElement();
                    } else if (WordElementTag.hpsBaseText.matches(ns, name)) {
                        // These values are read and dropped. They add nothing to the instruction.
                        parseIntAttr(WordAttributeKeys.valueAttr);
                        skipElement();
                    } else if (WordElementTag.lid.matches(ns, name)) {
                        readAttribute(WordAttributeKeys.valueAttr);
                        skipElement();
                    } else {
                        skipElement();
                    }
                }
            } else if (WordElementTag.rt.matches(ns, name)) {
                instruction.append(" \\o");
                // Alignments 1 and 2 both give \ad. Alignment 0 and any value above 4 add no
                // alignment switch.
                if (alignment != 0) {
                    switch (alignment) {
                        case 1:
                        case 2:
                            instruction.append("\\ad");
                            break;
                        case 3:
                            instruction.append("\\al");
                            break;
                        case 4:
                            instruction.append("\\ar");
                            break;
                    }
                }
                instruction.append("(\\s\\up ");
                instruction.append(depth + "(");

                while (isInsideElement(pos)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (WordElementTag.r.matches(ns, name)) {
                        while (isInsideElement(pos)) {
                            ns = parser.getNamespace();
                            name = parser.getName();

                            if (WordElementTag.t.matches(ns, name)) {
                                // An empty t element has no text token to read, so it adds
                                // nothing.
                                if (!parser.isEmptyElementTag()) {
                                    nextContentToken();
                                    instruction.append(parser.getText());
                                    skipElement();
                                }
                            } else {
                                skipElement();
                            }
                        }
                    } else {
                        skipElement();
                    }
                }
                instruction.append("),");
                skipElement();
            } else if (WordElementTag.rubyBase.matches(ns, name)) {
                while (isInsideElement(pos)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (WordElementTag.r.matches(ns, name)) {
                        while (isInsideElement(pos)) {
                            ns = parser.getNamespace();
                            name = parser.getName();

                            if (WordElementTag.t.matches(ns, name)) {
                                if (!parser.isEmptyElementTag()) {
                                    nextContentToken();
                                    // The parenthesis appended after the base text closes the \o
                                    // argument list opened by rt.
                                    instruction.append(parser.getText() + ")");
                                    skipElement();
                                }
                            } else {
                                skipElement();
                            }
                        }

                    } else {
                        skipElement();
                    }
                }
            }
        }

        // The instruction is emitted only after the whole ruby element has been read, between the
        // start and end markers.
        addFieldInstruction(parent, "instruction", instruction.toString());
        addFieldInstruction(parent, "end", BorderConstants.FIELD_CHAR_MARKER);
        reset();
    }

    /**
     * Collects the section settings of the current element into one ParagraphProperties, registers
     * it with the property store and returns what addProperties returns. Each branch pairs an
     * element with a fixed setter. Code that reads these properties relies on those pairings, so
     * they must survive any edit.
     */
    private int readSectionProperties() {
        ParagraphProperties2 pp = new ParagraphProperties2();
        int start = parser.getDepth();

        while (isInsideElement(start)) {
            String ns = parser.getNamespace();
            String name = parser.getName();

            // Only the types "odd", "even" and "first" create a story, with index 1, 2 and 4. Any
            // other type leaves numLevel at -1, and that -1 is still passed to
            // applyNumberingLevel.
            if (WordElementTag.hdr.matches(ns, name)) {
                String fp = readAttribute(WordAttributeKeys.typeAttr);
                int numLevel = -1;

                for (int i = 0; i < HeaderFooterNames.TYPES.length; i++) {
                    if (fp.equals(HeaderFooterNames.TYPES[i])) {
                        if (fp.equals("odd")) {
                            // The story must exist before getStory and readStory. readStory
                            // consumes the header body before skipElement runs.
                            numLevel = document.createStory(WordElementTag.hdr);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.number = 1;
                            readStory(ts);
                        } else if (fp.equals("even")) {
                            numLevel = document.createStory(WordElementTag.hdr);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.number = 2;
                            readStory(ts);
                        } else if (fp.equals("first")) {
                            numLevel = document.createStory(WordElementTag.hdr);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.number = 4;
                            readStory(ts);
                        }
                        break;
                    }
                }
                applyNumberingLevel(pp, numLevel);
                skipElement();
            } else if (WordElementTag.ftr.matches(ns, name)) {
                String fp = readAttribute(WordAttributeKeys.typeAttr);
                int numLevel = -1;

                for (int i = 0; i < HeaderFooterNames.TYPES.length; i++) {
                    if (fp.equals(HeaderFooterNames.TYPES[i])) {
                        if (fp.equals("odd")) {
                            numLevel = document.createStory(WordElementTag.ftr);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.number = 1;
                            readStory(ts);
                        } else if (fp.equals("even")) {
                            numLevel = document.createStory(WordElementTag.ftr);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.number = 2;
                            readStory(ts);
                        } else if (fp.equals("first")) {
                            numLevel = document.createStory(WordElementTag.ftr);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.number = 4;
                            readStory(ts);
                        }
                        break;
                    }
                }
                applyNumberingLevel(pp, numLevel);
                skipElement();
            } else if (WordElementTag.footnotePr.matches(ns, name)) {
                pp.setKeepNext(readListProperties(WordElementTag.footnotePr));
                skipElement();
            } else if (WordElementTag.endnotePr.matches(ns, name)) {
                pp.setPageBreakBefore(readListProperties(WordElementTag.endnotePr));
                skipElement();
            } else if (WordElementTag.type.matches(ns, name)) {
                // Stored as the index into NumberingConstants.SECTION_TYPES. A missing or unlisted
                // value sets nothing.
                String sectionType = readAttribute(WordAttributeKeys.valueAttr);
                if (sectionType != null) {
                    for (int i = 0; i < NumberingConstants.SECTION_TYPES.length; i++) {
                        if (NumberingConstants.SECTION_TYPES[i].equals(sectionType)) {
                            pp.setTabStop(i);
                            break;
                        }
                    }
                }
                skipElement();
            } else if (WordElementTag.pgSz.matches(ns, name)) {
                // Each guard leaves the slot untouched when the attribute is absent. The fallback
                // from getDefaultValue only applies to an attribute that is present.
                if (hasAttribute(WordAttributeKeys.widthAttr)) {
                    pp.setOutline(parseIntAttrOr(WordAttributeKeys.widthAttr,
                            DEFAULT_PAGE_VALUES_11));
                }

                if (hasAttribute(WordAttributeKeys.heightAttr)) {
                    pp.setAlignment(parseIntAttrOr(WordAttributeKeys.heightAttr,
                            DEFAULT_PAGE_VALUES_12));
                }

                if (hasAttribute(WordAttributeKeys.orientAttr)) {
                    String jc = readAttribute(WordAttributeKeys.orientAttr);
                    boolean found = false;

                    // Unlike the other lookups, this match ignores case. An unlisted value sets 0
                    // instead of leaving the slot unset.
                    for (int i = 0; i < AlignmentNames.ORIENTATIONS.length; i++) {
                        if (AlignmentNames.ORIENTATIONS[i].equalsIgnoreCase(jc)) {
                            pp.setWidowControl(i);
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        pp.setWidowControl(0);
                    }
                }

                if (hasAttribute(WordAttributeKeys.codeAttr)) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric code.
                    pp.setHyphenation(Integer.parseInt(readAttribute(WordAttributeKeys.codeAttr)));
                }

                skipElement();
            } else if (WordElementTag.pgMar.matches(ns, name)) {
                if (hasAttribute(WordAttributeKeys.topAttr)) {
                    pp.setShading(parseIntAttrOr(WordAttributeKeys.topAttr,
                            DEFAULT_PAGE_VALUES_15));
                }

                if (hasAttribute(WordAttributeKeys.rightAttr)) {
                    pp.setBorderWidth(parseIntAttrOr(WordAttributeKeys.rightAttr,
                            DEFAULT_PAGE_VALUES_16));
                }

                if (hasAttribute(WordAttributeKeys.bottomAttr)) {
                    pp.setSpacing(parseIntAttrOr(WordAttributeKeys.bottomAttr,
                            DEFAULT_PAGE_VALUES_17));
                }

                if (hasAttribute(WordAttributeKeys.leftAttr)) {
                    pp.setNumbering(parseIntAttrOr(WordAttributeKeys.leftAttr,
                            DEFAULT_PAGE_VALUES_18));
                }

                if (hasAttribute(WordAttributeKeys.headerAttr)) {
                    pp.setFrameWidth(parseIntAttrOr(WordAttributeKeys.headerAttr,
                            DEFAULT_PAGE_VALUES_19));
                }

                if (hasAttribute(WordAttributeKeys.footerAttr)) {
                    pp.setColumns(parseIntAttrOr(WordAttributeKeys.footerAttr,
                            DEFAULT_PAGE_VALUES_20));
                }

                if (hasAttribute(WordAttributeKeys.gutterAttr)) {
                    pp.setVerticalAlign(parseIntAttrOr(WordAttributeKeys.gutterAttr,
                            DEFAULT_PAGE_VALUES_21));
                }

                skipElement();
            } else if (WordElementTag.paperSrc.matches(ns, name)) {
                if (hasAttribute(WordAttributeKeys.firstAttr)) {
                    pp.setGutter(parseIntAttr(WordAttributeKeys.firstAttr));
                }

                if (hasAttribute(WordAttributeKeys.otherAttr)) {
                    pp.setTabWidth(parseIntAttr(WordAttributeKeys.otherAttr));
                }

                skipElement();
            } else if (WordElementTag.pgBorders.matches(ns, name)) {
                // Attributes are available only while the parser sits on this start tag. All three
                // are read before the loop moves into the border children.
                int start1 = parser.getDepth();
                FrameInfo frame = new FrameInfo();

                if (hasAttribute(WordAttributeKeys.zOrderAttr)) {
                    String businessType = readAttribute(WordAttributeKeys.zOrderAttr);
                    // Each attribute is stored as its index in the matching NumberingConstants
                    // array. An unlisted value leaves the FrameInfo default.
                    for (int i = 0; i < NumberingConstants.BORDER_Z_ORDERS.length; i++) {
                        if (NumberingConstants.BORDER_Z_ORDERS[i].equals(businessType)) {
                            frame.zorder = i;
                            break;
                        }
                    }
                }

                if (hasAttribute(WordAttributeKeys.displayAttr)) {
                    String relation = readAttribute(WordAttributeKeys.displayAttr);
                    for (int i = 0; i < NumberingConstants.BORDER_DISPLAYS.length; i++) {
                        if (NumberingConstants.BORDER_DISPLAYS[i].equals(relation)) {
                            frame.display = i;
                            break;
                        }
                    }
                }

                if (hasAttribute(WordAttributeKeys.offsetFromAttr)) {
                    String relation = readAttribute(WordAttributeKeys.offsetFromAttr);

                    for (int i = 0; i < NumberingConstants.BORDER_OFFSETS.length; i++) {
                        if (NumberingConstants.BORDER_OFFSETS[i].equals(relation)) {
                            frame.fromIndex = i;
                            break;
                        }
                    }
                }

                while (isInsideElement(start1)) {
                    String name11 = parser.getNamespace();
                    String name12 = parser.getName();

                    if (WordElementTag.top.matches(name11, name12)) {
                        // Slots run top 0, left 1, bottom 2, right 3, which is not clockwise
                        // order. Every child is skipped afterwards, whether or not it matched.
                        frame.setElement(0, parseBorder());
                    } else if (WordElementTag.left.matches(name11, name12)) {
                        frame.setElement(1, parseBorder());
                    } else if (WordElementTag.bottom.matches(name11, name12)) {
                        frame.setElement(2, parseBorder());
                    } else if (WordElementTag.right.matches(name11, name12)) {
                        frame.setElement(3, parseBorder());
                    }

                    skipElement();
                }

                pp.setTabs(frame);
                skipElement();
            } else if (WordElementTag.lnNumType.matches(ns, name)) {
                if (hasAttribute(WordAttributeKeys.countByAttr)) {
                    pp.setHanging(parseIntAttr(WordAttributeKeys.countByAttr));
                }

                if (hasAttribute(WordAttributeKeys.startAttr)) {
                    pp.setKinsoku(parseIntAttr(WordAttributeKeys.startAttr));
                }

                if (hasAttribute(WordAttributeKeys.distanceAttr)) {
                    // The line number distance has no slot of its own; it is kept in the text direction
                    // slot, which sections do not otherwise use.
                    pp.setTextDirection(parseIntAttr(WordAttributeKeys.distanceAttr));
                }

                String restart = readAttribute(WordAttributeKeys.restartAttr);
                if (restart != null) {
                    for (int i = 0; i < NumberingConstants.LINE_NUMBER_RESTARTS.length; i++) {
                        if (NumberingConstants.LINE_NUMBER_RESTARTS[i].equals(restart)) {
                            pp.setPageNumber(i);
                            break;
                        }
                    }
                }

                skipElement();
            } else if (WordElementTag.pgNumType.matches(ns, name)) {
                String sep = readAttribute(WordAttributeKeys.fmtAttr);

                if (sep != null) {
                    for (int i = 0; i < BorderNames.NUMBER_FORMATS.length; i++) {
                        if (BorderNames.NUMBER_FORMATS[i].equals(sep)) {
                            pp.setOrientation(i);
                            break;
                        }
                    }
                }

                // parseIntAttr's -1 means absent, so an attribute whose value parses to -1 is
                // ignored. The same holds for every "!= -1" check in this method.
                if (parseIntAttr(WordAttributeKeys.startAttr) != -1) {
                    pp.setHeightRule(parseIntAttr(WordAttributeKeys.startAttr));
                }

                if (parseIntAttr(WordAttributeKeys.chapStyleAttr) != -1) {
                    pp.setTracking(parseIntAttr(WordAttributeKeys.chapStyleAttr));
                }

                sep = readAttribute(WordAttributeKeys.chapSepAttr);
                if (sep != null) {
                    for (int i = 0; i < NumberingConstants.CHAPTER_SEPARATORS.length; i++) {
                        if (NumberingConstants.CHAPTER_SEPARATORS[i].equals(sep)) {
                            pp.setGap(i);
                            break;
                        }
                    }
                }

                skipElement();
            } else if (WordElementTag.cols.matches(ns, name)) {
                TableColumns colInfo = new TableColumns();
                // The cols attributes are read before the loop below moves the parser off the cols
                // start tag.
                if (parseIntAttr(WordAttributeKeys.numAttr) != -1) {
                    colInfo.setNum(parseIntAttr(WordAttributeKeys.numAttr));
                }

                // A missing sep attribute gives false.
                colInfo.setSeparator(readBooleanAttribute(WordAttributeKeys.sepAttr, false));

                if (parseIntAttr(WordAttributeKeys.spaceAttr) != -1) {
                    colInfo.setSpace(parseIntAttr(WordAttributeKeys.spaceAttr));
                }

                // equalWidth is set only when the attribute is present. Otherwise the TableColumns
                // default stands.
                if (readAttribute(WordAttributeKeys.equalWidthAttr) != null) {
                    colInfo.setEqualWidth(readBooleanAttribute(WordAttributeKeys.equalWidthAttr, false));
                }

                while (isInsideElement(start)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (WordElementTag.col.matches(ns, name)) {
                        ColumnInfo column = new ColumnInfo();
                        // A column without width or space gets the -1 that parseIntAttr returns
                        // for a missing attribute.
                        column.width = parseIntAttr(WordAttributeKeys.widthAttr);
                        column.space = parseIntAttr(WordAttributeKeys.spaceAttr);
                        colInfo.addColumn(column);
                        skipElement();
                    }
                }

                pp.setBorder(colInfo);
                skipElement();
            } else if (WordElementTag.documentProtection.matches(ns, name)) {
                pp.setFlag(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.vAlign.matches(ns, name)) {
                boolean vertAlignAttrFound = false;
                String vertAlignMode = readAttribute(WordAttributeKeys.valueAttr);

                if (vertAlignMode != null) {
                    for (int i = 0; i < VerticalAlignNames.VALUES.length; i++) {
                        if (vertAlignMode.equals(VerticalAlignNames.VALUES[i])) {
                            pp.setSpread(i);
                            vertAlignAttrFound = true;
                            break;
                        }
                    }
                }

                // A missing or unlisted vAlign value sets 3.
                if (!vertAlignAttrFound) {
                    pp.setSpread(3);
                }

                skipElement();
            } else if (WordElementTag.noEndnote.matches(ns, name)) {
                pp.setWidowFlag(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.titlePg.matches(ns, name)) {
                // Unlike its siblings, titlePg defaults to true, so the element without a val
                // attribute turns the flag on.
                pp.setKeepLines(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
                skipElement();
            } else if (WordElementTag.textFlow.matches(ns, name)) {
                if (hasAttribute(WordAttributeKeys.valueAttr)) {
                    String textDir = readAttribute(WordAttributeKeys.valueAttr);

                    // Stored as the index into LayoutNames.TEXT_FLOWS. An unlisted value sets
                    // nothing.
                    for (int i = 0; i < LayoutNames.TEXT_FLOWS.length; i++) {
                        if (textDir.equals(LayoutNames.TEXT_FLOWS[i])) {
                            pp.setWeight(i);
                            break;
                        }
                    }
                }

                skipElement();
            } else if (WordElementTag.bidi.matches(ns, name)) {
                pp.setPageBreak(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.rtlGutter.matches(ns, name)) {
                pp.setSuppress(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.docGrid.matches(ns, name)) {
                if (hasAttribute(WordAttributeKeys.typeAttr)) {
                    String cType = readAttribute(WordAttributeKeys.typeAttr);

                    // Stored as the index into NumberingConstants.DOC_GRID_TYPES. A missing or
                    // unlisted type sets nothing.
                    for (int i = 0; i < NumberingConstants.DOC_GRID_TYPES.length; i++) {
                        if (cType.equals(NumberingConstants.DOC_GRID_TYPES[i])) {
                            pp.setLevel(i);
                            break;
                        }
                    }
                }

                if (parseIntAttr(WordAttributeKeys.linePitchAttr) != -1) {
                    pp.setWidth(parseIntAttr(WordAttributeKeys.linePitchAttr));
                }

                if (parseIntAttr(WordAttributeKeys.charSpaceAttr) != -1) {
                    pp.setBaseSize(parseIntAttr(WordAttributeKeys.charSpaceAttr));
                }

                skipElement();
            } else if (WordElementTag.sectPrChange.matches(ns, name)) {
                // The change record is parsed into the same pp as the current settings.
                parseProperties(pp);
            } else {
                logSkippedElement(ns, name);
            }
        }

        // Registration happens once, after every child has been read, so each section adds one
        // entry to the property store.
        return document.propertyStore.addParagraphProperties2(pp);
    }

    // ---- from WordXmlParser.10.java ----

    // 문서 설정 요소들을 읽어 document 모델에 저장한다
    private void parseProperties() {
        // This is the depth of the settings element itself. The loop ends once the parser is no
        // longer inside it.
        int ownerDepth = parser.getDepth();
        // A fresh object is built on every call. Any setting that no branch below touches keeps
        // the ParagraphProperties3 default.
        ParagraphProperties3 style = new ParagraphProperties3();

        while (isInsideElement(ownerDepth)) {
            String ns = parser.getNamespace();
            String localName = parser.getName();
            if (WordElementTag.view.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                int count = 0;
                if (attributeValue != null) {
                    // The labeled block lets a match jump past the reset below with count still 1.
                    // count ends as 0 when the attribute is missing or no name matches.
                    label69: {
                        // The stored view type is the index of the matching name in VIEW_NAMES, so
                        // reordering that array changes the stored values.
                        for (int i = 0; i < com.tf.write.constant.SettingsNames.VIEW_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.SettingsNames.VIEW_NAMES[i])) {
                                style.setView(i);
                                count = 1;
                                break label69;
                            }
                        }
                        count = 0;
                    }
                }

                // A missing or unknown view name falls back to type 1, not 0.
                if (count == 0) {
                    style.setView(1);
                }

                skipElement();
            } else if (WordElementTag.zoom.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                int count = 0;
                if (attributeValue != null) {
                    // This is the same lookup as for view, but against ZOOM_NAMES. A miss falls
                    // back to zoom type 0.
                    label56: {
                        for (int i = 0; i < com.tf.write.constant.SettingsNames.ZOOM_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.SettingsNames.ZOOM_NAMES[i])) {
                                style.setZoomType(i);
                                count = 1;
                                break label56;
                            }
                        }
                        count = 0;
                    }
                }

                if (count == 0) {
                    style.setZoomType(0);
                }

                // The percent is read whether or not the zoom name matched, and it has no fallback
                // of its own.
                style.setZoomPercent(parseIntAttr(WordAttributeKeys.percentAttr));

                skipElement();
            } else if (WordElementTag.removePersonalInformation.matches(ns, localName)) {
                // Most boolean settings read the value attribute with false as the fallback. The
                // exceptions are validateAgainstSchema and docVars, which fall back to true.
                style.setRemovePersonalInformation(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.dontDisplayPageBoundaries.matches(ns, localName)) {
                style.setDontDisplayPageBoundaries(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.displayBackgroundShape.matches(ns, localName)) {
                style.setDisplayBackgroundShape(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.printPostScriptOverText.matches(ns, localName)) {
                style.setPrintPostScriptOverText(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.printFractionalCharacterWidth.matches(ns, localName)) {
                style.setPrintFractionalCharacterWidth(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.printFormsData.matches(ns, localName)) {
                style.setPrintFormsData(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.embedTrueTypeFonts.matches(ns, localName)) {
                style.setEmbedTrueTypeFonts(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotEmbedSystemFonts.matches(ns, localName)) {
                style.setDoNotEmbedSystemFonts(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.saveSubsetFonts.matches(ns, localName)) {
                style.setSaveSubsetFonts(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.saveFormsData.matches(ns, localName)) {
                style.setSaveFormsData(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.mirrorMargins.matches(ns, localName)) {
                style.setMirrorMargins(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.alignBordersAndEdges.matches(ns, localName)) {
                style.setAlignBordersAndEdges(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.bordersDontSurroundHeader.matches(ns, localName)) {
                style.setBordersDontSurroundHeader(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.bordersDontSurroundFooter.matches(ns, localName)) {
                style.setBordersDontSurroundFooter(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.gutterAtTop.matches(ns, localName)) {
                // If the element is present with no value attribute, gutterAtTop counts as on. If
                // a value is present, it is parsed with false as the fallback.
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                if (attributeValue != null) {
                    style.setGutterAtTop(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                } else {
                    style.setGutterAtTop(true);
                }

                skipElement();
            } else if (WordElementTag.hideSpellingErrors.matches(ns, localName)) {
                style.setHideSpellingErrors(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.hideGrammaticalErrors.matches(ns, localName)) {
                style.setHideGrammaticalErrors(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.activeWritingStyle.matches(ns, localName)) {
                // The language is stored as read and may be null. The vendor id, DLL version and
                // option set go through parseIntAttr, which is given no fallback.
                style.setStringSlot0(readAttribute(WordAttributeKeys.langAttr));
                style.setVendorId(parseIntAttr(WordAttributeKeys.vendorIdAttr));
                style.setDllVersion(parseIntAttr(WordAttributeKeys.dllVersionAttr));
                String attributeValue = readAttribute(WordAttributeKeys.nlCheckAttr);
                if (attributeValue != null) {
                    // Only the exact strings "on" and "off" change the check flag. Any other
                    // value, or none, leaves the default in place.
                    if (attributeValue.equals("on")) {
                        style.setFlag17(true);
                    } else if (attributeValue.equals("off")) {
                        style.setFlag17(false);
                    }
                }

                style.setOptionSet(parseIntAttr(WordAttributeKeys.optionSetAttr));
                skipElement();
            } else if (WordElementTag.proofState.matches(ns, localName)) {
                String attributeValue= readAttribute(WordAttributeKeys.spellingAttr);
                String grammarValue = readAttribute(WordAttributeKeys.grammarAttr);
                // Spelling and grammar are looked up independently against the same
                // PROOF_STATE_NAMES table. A missing or unknown name leaves that state untouched
                // instead of resetting it.
                if (attributeValue != null || grammarValue != null) {
                    if (attributeValue != null) {
                        for(int i = 0; i < com.tf.write.constant.SettingsNames.PROOF_STATE_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.SettingsNames.PROOF_STATE_NAMES[i])) {
                                style.setSpellingState(i);
                                break;
                            }
                        }
                    }


                    if (grammarValue != null) {
                        for (int i = 0; i < com.tf.write.constant.SettingsNames.PROOF_STATE_NAMES.length; ++i) {
                            if (grammarValue.equals(com.tf.write.constant.SettingsNames.PROOF_STATE_NAMES[i])) {
                                style.setGrammarState(i);
                                break;
                            }
                        }
                    }
                }

                skipElement();
            } else if (WordElementTag.formsDesign.matches(ns, localName)) {
                style.setFlag18(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.attachedTemplate.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                // An absent template is stored as an empty string, so setAttachedTemplate never
                // receives null from here.
                if (attributeValue == null) {
                    attributeValue = "";
                }

                style.setStringSlot1(attributeValue);
                skipElement();
            } else if (WordElementTag.linkStyles.matches(ns, localName)) {
                style.setLinkStyles(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.stylePaneFormatFilter.matches(ns, localName)) {
                // The filter is stored as the raw attribute string and may be null when the
                // attribute is missing.
                style.setStringSlot2(readAttribute(WordAttributeKeys.valueAttr));
                skipElement();
            } else if (WordElementTag.documentType.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                int count = 0;
                // This is the same labeled-block lookup as for view. Any miss, including a missing
                // attribute, stores document type 0.
                label363: {
                    if (attributeValue != null) {
                        for (int i = 0; i < com.tf.write.constant.SettingsNames.DOCUMENT_TYPE_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.SettingsNames.DOCUMENT_TYPE_NAMES[i])) {
                                style.setDocumentType(i);
                                count = 1;
                                break label363;
                            }
                        }

                        count = 0;
                    }
                }

                if (count == 0) {
                    style.setDocumentType(0);
                }

                skipElement();
            } else if (WordElementTag.mailMerge.matches(ns, localName)) {
                // 사용하지 않는다
                skipElement();
            } else if (WordElementTag.revisionView.matches(ns, localName)) {
                // A null from parseOnOff skips the setter. Only attributes actually present on the
                // element change the revision view flags.
                Boolean value1 = parseOnOff(WordAttributeKeys.markupAttr);
                if (value1 != null) {
                    style.setFlag20(value1);
                }

                Boolean value2 = parseOnOff(WordAttributeKeys.commentsAttr);
                if (value2 != null) {
                    style.setFlag21(value2);
                }

                Boolean value3 = parseOnOff(WordAttributeKeys.insDelAttr);
                if (value3 != null) {
                    style.setFlag22(value3);
                }

                Boolean value4 = parseOnOff(WordAttributeKeys.formattingAttr);
                if (value4 != null) {
                    style.setFlag23(value4);
                }

                Boolean value5 = parseOnOff(WordAttributeKeys.inkAnnotationsAttr);
                if (value5 != null) {
                    style.setFlag24(value5);
                }

                skipElement();
            } else if (WordElementTag.trackRevisions.matches(ns, localName)) {
                style.setFlag25(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.documentProtection.matches(ns, localName)) {
                DocumentSettings docSettings = new DocumentSettings();
                String attributeValue = readAttribute(WordAttributeKeys.editAttr);
                if (attributeValue != null) {
                    // The protection type is the index of the name in PROTECTION_TYPE_NAMES. If
                    // nothing matches, the DocumentSettings default stays.
                    for (int i = 0; i < DocumentSettings.PROTECTION_TYPE_NAMES.length; ++i) {
                        if (attributeValue.equals(DocumentSettings.PROTECTION_TYPE_NAMES[i])) {
                            docSettings.protectionType = i;
                            break;
                        }
                    }
                }

                // As with revisionView, only on/off attributes that are present change these
                // flags.
                Boolean value1 = parseOnOff(WordAttributeKeys.formattingAttr);
                if (value1 != null) {
                    docSettings.setWriteProtected(value1);
                }

                Boolean value2 = parseOnOff(WordAttributeKeys.enforcementAttr);
                if (value2 != null) {
                    docSettings.setEnforced(value2);
                }

                // The attribute is parsed in base 16, so "1F" gives 31. A value that is not hex
                // makes Long.parseLong throw NumberFormatException, and this method does not catch
                // it.
                attributeValue = readAttribute(WordAttributeKeys.unprotectPasswordAttr);
                if (attributeValue != null) {
                    docSettings.setCreatedTime(Long.parseLong(attributeValue, 16));
                }

                skipElement();
            } else if (WordElementTag.autoFormatOverride.matches(ns, localName)) {
                style.setAutoFormatOverride(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.defaultTabStop.matches(ns, localName)) {
                // 720 is the fallback handed to parseIntAttrOr. The other integer settings below
                // follow the same pattern, each with its own fallback.
                style.setDefaultTabStop(parseIntAttrOr(WordAttributeKeys.valueAttr, 720));
                skipElement();
            } else if (WordElementTag.autoHyphenation.matches(ns, localName)) {
                style.setAutoHyphenation(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.consecutiveHyphenLimit.matches(ns, localName)) {
                style.setConsecutiveHyphenLimit(parseIntAttrOr(WordAttributeKeys.valueAttr, 0));
                skipElement();
            } else if (WordElementTag.hyphenationZone.matches(ns, localName)) {
                style.setHyphenationZone(parseIntAttrOr(WordAttributeKeys.valueAttr, 360));
                skipElement();
            } else if (WordElementTag.doNotHyphenateCaps.matches(ns, localName)) {
                style.setDoNotHyphenateCaps(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.showEnvelope.matches(ns, localName)) {
                style.setShowEnvelope(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.summaryLength.matches(ns, localName)) {
                // Summary length uses parseIntAttr, which is given no fallback value.
                style.setSummaryLength(parseIntAttr(WordAttributeKeys.valueAttr));
                skipElement();
            } else if (WordElementTag.clickAndTypeStyle.matches(ns, localName)) {
                // The sti and value attributes are stored separately. Whichever one is absent
                // leaves its setting at the default.
                String attributeValue = readAttribute(WordAttributeKeys.stiAttr);
                if (attributeValue != null) {
                    style.setClickAndTypeStyleSti(attributeValue);
                }

                attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                if (attributeValue != null) {
                    style.setClickAndTypeStyleName(attributeValue);
                }

                skipElement();
            } else if (WordElementTag.defaultTableStyle.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.stiAttr);
                if (attributeValue != null) {
                    style.setDefaultTableStyleSti(attributeValue);
                }

                attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                if (attributeValue != null) {
                    style.setDefaultTableStyleName(attributeValue);
                }

                skipElement();
            } else if (WordElementTag.evenAndOddHeaders.matches(ns, localName)) {
                // The element's presence alone turns even and odd headers on. No attribute is
                // read.
                style.setEvenAndOddHeaders(true);
                skipElement();
            } else if (WordElementTag.bookFoldRevPrinting.matches(ns, localName)) {
                style.setBookFoldRevPrinting(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.bookFoldPrinting.matches(ns, localName)) {
                style.setBookFoldPrinting(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.bookFoldPrintingSheets.matches(ns, localName)) {
                style.setBookFoldPrintingSheets(parseIntAttrOr(WordAttributeKeys.valueAttr, 0));
                skipElement();
            } else if (WordElementTag.drawingGridHorizontalSpacing.matches(ns, localName)) {
                style.setDrawingGridHorizontalSpacing(parseIntAttrOr(WordAttributeKeys.valueAttr, 180));
                skipElement();
            } else if (WordElementTag.drawingGridVerticalSpacing.matches(ns, localName)) {
                style.setDrawingGridVerticalSpacing(parseIntAttrOr(WordAttributeKeys.valueAttr, 180));
                skipElement();
            } else if (WordElementTag.displayHorizontalDrawingGridEvery.matches(ns, localName)) {
                style.setDisplayHorizontalDrawingGridEvery(parseIntAttrOr(WordAttributeKeys.valueAttr, 1));
                skipElement();
            } else if (WordElementTag.displayVerticalDrawingGridEvery.matches(ns, localName)) {
                style.setDisplayVerticalDrawingGridEvery(parseIntAttrOr(WordAttributeKeys.valueAttr, 1));
                skipElement();
            } else if (WordElementTag.useMarginsForDrawingGridOrigin.matches(ns, localName)) {
                style.setUseMarginsForDrawingGridOrigin(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.drawingGridHorizontalOrigin.matches(ns, localName)) {
                style.setDrawingGridHorizontalOrigin(parseIntAttrOr(WordAttributeKeys.valueAttr, 1701));
                skipElement();
            } else if (WordElementTag.drawingGridVerticalOrigin.matches(ns, localName)) {
                style.setDrawingGridVerticalOrigin(parseIntAttrOr(WordAttributeKeys.valueAttr, 1985));
                skipElement();
            } else if (WordElementTag.doNotShadeFormData.matches(ns, localName)) {
                style.setDoNotShadeFormData(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.punctuationKerning.matches(ns, localName)) {
                style.setPunctuationKerning(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.characterSpacingControl.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                for (int i = 0; i < com.tf.write.constant.SettingsNames.CHARACTER_SPACING_NAMES.length; ++i) {
                    if (attributeValue.equals(com.tf.write.constant.SettingsNames.CHARACTER_SPACING_NAMES[i])) {
                        style.setIntSlot20(i);
                        break;
                    }
                }

                skipElement();
            } else if (WordElementTag.printTwoOnOne.matches(ns, localName)) {
                style.setPrintTwoOnOne(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.strictFirstAndLastChars.matches(ns, localName)) {
                style.setStrictFirstAndLastChars(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.noLineBreaksAfter.matches(ns, localName)) {
                String lang = readAttribute(WordAttributeKeys.langAttr);
                String chars = readAttribute(WordAttributeKeys.valueAttr);
                // The language and characters are passed as read, so either may be null. "After"
                // rules use PREFIX_KIND and "before" rules use SUFFIX_KIND; swapping the two
                // constants swaps the meaning of the two rules.
                style.setNoLineBreaksAfter(new LineBreakRule(LineBreakRule.PREFIX_KIND, chars, lang));
                skipElement();
            } else if (WordElementTag.noLineBreaksBefore.matches(ns, localName)) {
                String lang = readAttribute(WordAttributeKeys.langAttr);
                String chars = readAttribute(WordAttributeKeys.valueAttr);
                style.setNoLineBreaksBefore(new LineBreakRule(LineBreakRule.SUFFIX_KIND, chars, lang));
                skipElement();
            } else if (WordElementTag.webPageEncoding.matches(ns, localName)) {
                style.setWebPageEncoding(readAttribute(WordAttributeKeys.valueAttr));
                skipElement();
            } else if (WordElementTag.optimizeForBrowser.matches(ns, localName)) {
                style.setOptimizeForBrowser(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.relyOnVML.matches(ns, localName)) {
                style.setRelyOnVML(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.allowPNG.matches(ns, localName)) {
                style.setAllowPNG(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotRelyOnCSS.matches(ns, localName)) {
                style.setDoNotRelyOnCSS(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotSaveWebPagesAsSingleFile.matches(ns, localName)) {
                style.setDoNotSaveWebPagesAsSingleFile(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotOrganizeInFolder.matches(ns, localName)) {
                style.setDoNotOrganizeInFolder(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotUseLongFileNames.matches(ns, localName)) {
                style.setDoNotUseLongFileNames(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.pixelsPerInch.matches(ns, localName)) {
                // The fallback here comes from SettingsNames.DEFAULT_PIXELS_PER_INCH rather than a
                // literal.
                style.setPixelsPerInch(parseIntAttrOr(WordAttributeKeys.valueAttr, com.tf.write.constant.DocumentDefaults.PIXELS_PER_INCH));
                skipElement();
            } else if (WordElementTag.targetScreenSz.matches(ns, localName)) {
                style.setStringSlot8(readAttribute(WordAttributeKeys.valueAttr));
                skipElement();
            } else if (WordElementTag.savePreviewPicture.matches(ns, localName)) {
                style.setSavePreviewPicture(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.validateAgainstSchema.matches(ns, localName)) {
                // Unlike most booleans in this method, this one falls back to true when the value
                // attribute is missing.
                style.setValidateAgainstSchema(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
                skipElement();
            } else if (WordElementTag.saveInvalidXML.matches(ns, localName)) {
                style.setSaveInvalidXML(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.ignoreMixedContent.matches(ns, localName)) {
                style.setIgnoreMixedContent(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.alwaysShowPlaceholderText.matches(ns, localName)) {
                style.setAlwaysShowPlaceholderText(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotUnderlineInvalidXML.matches(ns, localName)) {
                style.setDoNotUnderlineInvalidXML(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.removeWordSchemaOnSave.matches(ns, localName)) {
                style.setRemoveWordSchemaOnSave(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.useXSLTWhenSaving.matches(ns, localName)) {
                style.setUseXSLTWhenSaving(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.saveThroughXSLT.matches(ns, localName)) {
                // The XSLT path and the solution id are stored independently. An absent attribute
                // leaves its setting at the default.
                String attributeValue = readAttribute(WordAttributeKeys.xsltAttr);
                if (attributeValue != null) {
                    style.setSaveThroughXSLTPath(attributeValue);
                }

                attributeValue = readAttribute(WordAttributeKeys.solutionIdAttr);
                if (attributeValue != null) {
                    style.setSaveThroughXSLTSolutionId(attributeValue);
                }

                skipElement();
            } else if (WordElementTag.showXMLTags.matches(ns, localName)) {
                style.setShowXMLTags(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.alwaysMergeEmptyNamespace.matches(ns, localName)) {
                style.setAlwaysMergeEmptyNamespace(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.hdrShapeDefaults.matches(ns, localName)) {
                while (isInsideElement(ownerDepth)) {
                    ns = parser.getNamespace();
                    String name = parser.getName();
                    // Only binData children are loaded as images. Every other child is logged and
                    // passed over.
                    if (WordElementTag.binData.matches(ns, name)) {
                        try {
                            loadImage();
                        } catch (IOException | XmlPullParserException e) {
                            throw rethrow(e);
                        }
                        skipElement();
                    } else {
                        logSkippedElement((String) null, (String) null);
                    }
                }

                skipElement();
            } else if (WordElementTag.footnotePr.matches(ns, localName)) {
                // This is the depth of footnotePr itself. The inner loop stops at its end, and the
                // outer loop then resumes with the next settings child.
                int propertyDepth = parser.getDepth();
                NodeListProperties atomProperties = new NodeListProperties();

                while (isInsideElement(propertyDepth)) {
                    ns = parser.getNamespace();
                    localName = parser.getName();
                    if (WordElementTag.footnote.matches(ns, localName)) {
                        // One ListInfo is created per footnote child. Each is added in document
                        // order, so list positions follow the source.
                        ListInfo lp = new ListInfo();
                        if (hasAttribute(WordAttributeKeys.typeAttr)) {
                            String attributeValue = readAttribute(WordAttributeKeys.typeAttr);

                            // levelIndex holds the position of the type name in TYPE_NAMES. An
                            // unknown type leaves the ListInfo default.
                            for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.TYPE_NAMES.length; ++i) {
                                if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.TYPE_NAMES[i])) {
                                    lp.levelIndex = i;
                                    break;
                                }
                            }
                        }

                        // The suppressRef attribute is recorded in restartNumbering.
                        if (readBooleanAttribute(WordAttributeKeys.suppressRefAttr, false)) {
                            lp.restartNumbering = true;
                        }

                        atomProperties.addItem(lp);
                        skipElement();
                    } else if (WordElementTag.pos.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.POSITION_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.POSITION_NAMES[i])) {
                                atomProperties.setIntSlot2(i);
                                break;
                            }
                        }

                        skipElement();
                    } else if (WordElementTag.numFmt.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        // The number format index comes from NumberFormatValues.NAMES, the same
                        // table used for endnotes below.
                        for (int i = 0; i < NumberFormatValues.NAMES.length; ++i) {
                            if (attributeValue.equals(NumberFormatValues.NAMES[i])) {
                                atomProperties.setIntSlot3(i);
                                break;
                            }
                        }
                        skipElement();
                    } else if (WordElementTag.numStart.matches(ns, localName)) {
                        atomProperties.setIntSlot1(parseIntAttr(WordAttributeKeys.valueAttr));
                        skipElement();
                    } else if (WordElementTag.numRestart.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.RESTART_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.RESTART_NAMES[i])) {
                                atomProperties.setIntSlot0(i);
                                break;
                            }
                        }
                        skipElement();
                    } else {
                        logSkippedElement((String) null, (String) null);
                    }
                }

                // The list is stored only after the inner loop, so it holds every footnote entry
                // that was read.
                style.setFootnotePr(atomProperties);
                skipElement();
            } else if (WordElementTag.endnotePr.matches(ns, localName)) {
                // This mirrors footnotePr, but collects into ItemListProperties and stores the
                // result through setEndnotePr.
                int propertyDepth = parser.getDepth();
                ItemListProperties atomProperties = new ItemListProperties();

                while (isInsideElement(propertyDepth)) {
                    ns = parser.getNamespace();
                    localName = parser.getName();
                    if (WordElementTag.endnote.matches(ns, localName)) {
                        ListInfo lp = new ListInfo();
                        if (hasAttribute(WordAttributeKeys.typeAttr)) {
                            String attributeValue = readAttribute(WordAttributeKeys.typeAttr);

                            for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.TYPE_NAMES.length; ++i) {
                                if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.TYPE_NAMES[i])) {
                                    lp.levelIndex = i;
                                    break;
                                }
                            }
                        }

                        if (readBooleanAttribute(WordAttributeKeys.suppressRefAttr, false)) {
                            lp.restartNumbering = true;
                        }

                        // Endnote entries are appended in document order, the same as footnotes.
                        atomProperties.addItem(lp);
                        skipElement();
                    } else if (WordElementTag.pos.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.POSITION_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.POSITION_NAMES[i])) {
                                atomProperties.setIntSlot2(i);
                                break;
                            }
                        }

                        skipElement();
                    } else if (WordElementTag.numFmt.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        for (int i = 0; i < NumberFormatValues.NAMES.length; ++i) {
                            if (attributeValue.equals(NumberFormatValues.NAMES[i])) {
                                atomProperties.setIntSlot3(i);
                                break;
                            }
                        }
                        skipElement();
                    } else if (WordElementTag.numStart.matches(ns, localName)) {
                        atomProperties.setIntSlot1(parseIntAttr(WordAttributeKeys.valueAttr));
                        skipElement();
                    } else if (WordElementTag.numRestart.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.RESTART_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.RESTART_NAMES[i])) {
                                atomProperties.setIntSlot0(i);
                                break;
                            }
                        }
                        skipElement();
                    } else {
                        logSkippedElement(null, null);
                    }
                }

                style.setEndnotePr(atomProperties);
                skipElement();
            } else if (WordElementTag.compat.matches(ns, localName)) {
                // Each compat child acts as a flag: its presence alone sets the matching property
                // to true, and no attribute is read. Flags that are not present keep the
                // TableFlagProperties default.
                TableFlagProperties tableProps = new TableFlagProperties();
                int propertyDepth = parser.getDepth();

                while (isInsideElement(propertyDepth)) {
                    ns = parser.getNamespace();
                    localName = parser.getName();
                    // The checks run in order and stop at the first match through continue. Names
                    // that match none of them fall through to logSkippedElement.
                    if (WordElementTag.origWordTableRules.matches(ns, localName)) {
                        tableProps.setFlag0(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.wpJustification.matches(ns, localName)) {
                        tableProps.setFlag1(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.origWordTableRules.matches(ns, localName)) {
                        tableProps.setFlag0(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.noTabHangInd.matches(ns, localName)) {
                        tableProps.setFlag2(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.noLeading.matches(ns, localName)) {
                        tableProps.setFlag3(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.spaceForUL.matches(ns, localName)) {
                        tableProps.setFlag4(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.noColumnBalance.matches(ns, localName)) {
                        tableProps.setFlag5(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.balanceSingleByteDoubleByteWidth.matches(ns, localName)) {
                        tableProps.setFlag6(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.transparentMetafiles.matches(ns, localName)) {
                        tableProps.setFlag7(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.noExtraLineSpacing.matches(ns, localName)) {
                        tableProps.setFlag8(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.doNotLeaveBackslashAlone.matches(ns, localName)) {
                        tableProps.setFlag9(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.ulTrailSpace.matches(ns, localName)) {
                        tableProps.setFlag10(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.doNotExpandShiftReturn.matches(ns, localName)) {
                        tableProps.setFlag11(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.spacingInWholePoints.matches(ns, localName)) {
                        tableProps.setFlag12(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.lineWrapLikeWord6.matches(ns, localName)) {
                        tableProps.setFlag13(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.printBodyTextBeforeHeader.matches(ns, localName)) {
                        tableProps.setFlag14(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.printColBlack.matches(ns, localName)) {
                        tableProps.setFlag15(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.wpSpaceWidth.matches(ns, localName)) {
                        tableProps.setFlag16(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.showBreaksInFrames.matches(ns, localName)) {
                        tableProps.setFlag17(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.subFontBySize.matches(ns, localName)) {
                        tableProps.setFlag18(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.suppressBottomSpacing.matches(ns, localName)) {
                        tableProps.setFlag19(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.suppressTopSpacing.matches(ns, localName)) {
                        tableProps.setFlag20(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.suppressTopSpacingMac5.matches(ns, localName)) {
                        tableProps.setFlag21(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.suppressTopSpacingWP.matches(ns, localName)) {
                        tableProps.setFlag22(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.suppressSpBfAfterPgBrk.matches(ns, localName)) {
                        tableProps.setFlag23(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.swapBordersFacingPages.matches(ns, localName)) {
                        tableProps.setFlag24(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.convMailMergeEsc.matches(ns, localName)) {
                        tableProps.setFlag25(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.truncateFontHeight.matches(ns, localName)) {
                        tableProps.setFlag26(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.mwSmallCaps.matches(ns, localName)) {
                        tableProps.setFlag27(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.usePrinterMetrics.matches(ns, localName)) {
                        tableProps.setFlag28(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.ww6BorderRules.matches(ns, localName)) {
                        tableProps.setFlag29(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.wrapTrailSpaces.matches(ns, localName)) {
                        tableProps.setFlag30(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.footnoteLayoutLikeWW8.matches(ns, localName)) {
                        tableProps.setFlag31(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.shapeLayoutLikeWW8.matches(ns, localName)) {
                        tableProps.setFlag32(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.alignTablesRowByRow.matches(ns, localName)) {
                        tableProps.setFlag33(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.forgetLastTabAlignment.matches(ns, localName)) {
                        tableProps.setFlag34(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.adjustLineHeightInTable.matches(ns, localName)) {
                        tableProps.setFlag35(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.autoSpaceLikeWord95.matches(ns, localName)) {
                        tableProps.setFlag36(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.noSpaceRaiseLower.matches(ns, localName)) {
                        tableProps.setFlag37(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.doNotUseHTMLParagraphAutoSpacing.matches(ns, localName)) {
                        tableProps.setFlag38(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.layoutRawTableWidth.matches(ns, localName)) {
                        tableProps.setFlag39(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.layoutTableRowsApart.matches(ns, localName)) {
                        tableProps.setFlag40(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.useWord97LineBreakingRules.matches(ns, localName)) {
                        tableProps.setFlag41(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.breakWrappedTables.matches(ns, localName)) {
                        tableProps.setFlag42(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.snapToGridInCell.matches(ns, localName)) {
                        tableProps.setFlag43(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.dontAllowFieldEndSelect.matches(ns, localName)) {
                        tableProps.setFlag44(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.applyBreakingRules.matches(ns, localName)) {
                        tableProps.setFlag45(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.wrapTextWithPunct.matches(ns, localName)) {
                        tableProps.setFlag46(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.useAsianBreakRules.matches(ns, localName)) {
                        tableProps.setFlag47(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.useWord2002TableStyleRules.matches(ns, localName)) {
                        tableProps.setFlag48(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.dontGrowAutofit.matches(ns, localName)) {
                        tableProps.setFlag49(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.useFELayout.matches(ns, localName)) {
                        tableProps.setFlag50(true);
                        skipElement();
                        continue;
                    }

                    // An unknown compat child is logged with its namespace and name instead of
                    // failing the read.
                    logSkippedElement(ns, localName);
                }

                skipElement();
                style.setCompat(tableProps);
                skipElement();
            } else if (WordElementTag.docVars.matches(ns, localName)) {
                // The value attribute falls back to true here, as it does for
                // validateAgainstSchema.
                style.setFlag55(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
                skipElement();
            } else {
                // Unrecognized settings children are logged instead of failing the whole read.
                logSkippedElement(ns, localName);
            }
        }

        // This replaces any settings object already on the content rather than merging into it. A
        // settings element with no known children still yields an object holding only defaults.
        document.propertyStore.paragraphProperties3 = style;
        // After the loop, skipElement is called once more to move the parser on from the settings
        // element.
        skipElement();
    }

    // ---- from WordXmlParser.11.java ----
    private HashMap auxiliaryMap = new HashMap<>();

    private int parseTabList() throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        int footnoteId = document.createStory(WordElementTag.footnote);
        NumberedStory footnoteStory = (NumberedStory) document.getStory(footnoteId);
        footnoteStory.suppressed = readBooleanAttribute(WordAttributeKeys.suppressRefAttr, false);
        while (isInsideElement(depth)) {
            readParagraph(footnoteStory.getRoot());
        }
        return footnoteId;
    }

    private int parseListLevels() throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        int endnoteId = document.createStory(WordElementTag.endnote);
        NumberedStory endnoteStory = (NumberedStory) document.getStory(endnoteId);
        endnoteStory.suppressed = readBooleanAttribute(WordAttributeKeys.suppressRefAttr, false);
        while (isInsideElement(depth)) {
            readParagraph(endnoteStory.getRoot());
        }
        return endnoteId;
    }

    private void loadImage() throws IOException, XmlPullParserException {
        int imageType = 1;
        if (!parser.isEmptyElementTag()) {
            String imagePath = readAttribute(WordAttributeKeys.nameAttr);
            nextContentToken();
            String encodedText = parser.getText().replaceAll("\n", "");
            if (encodedText.length() % 4 == 0) {
                byte[] decodedBytes = ByteArrayCodec.decode(encodedText);
                RoBinary imageData = new ByteArrayRoBinary(decodedBytes);
                // The picture index is the name between the last "//" and the extension.
                int pathStart = imagePath.lastIndexOf("//");
                int pathEnd = imagePath.lastIndexOf(".");
                if (pathEnd < 0) {
                    pathEnd = imagePath.length();
                }
                String indexText = imagePath.substring(pathStart + 2, pathEnd);
                try {
                    int detectedType = ImageFormatDetector.detectFormat(imageData);
                    if (detectedType != -1) {
                        imageType = detectedType;
                    }
                    if (((imageType == 10) || (imageType == 2)) && (imageData.byteAt(0) == 120)) {
                        imageData = GzipDetector.detect(imageData, this.decryptionContext);
                    } else if ((imageType == 12) || (imageType == 11)) {
                        byte[] rawData = imageData.getBytes();
                        GZIPInputStream gzipStream = new GZIPInputStream(new ByteArrayInputStream(rawData));
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int bytesRead = gzipStream.read(buffer);
                            if (bytesRead == -1) {
                                break;
                            }
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        gzipStream.close();
                        outputStream.close();
                        byte[] uncompressed = outputStream.toByteArray();
                        imageData = new ByteArrayRoBinary(uncompressed);
                    }
                    int imageIndex = Integer.parseInt(indexText);
                    TFPicture picture = new TFPicture(imageData, imageType);
                    PictureTable table = document.drawingManager.getPictureTable();
                    if (table instanceof PictureContainer) {
                        ((PictureContainer) table).addPicture(picture, imageIndex);
                    }
                } catch (NumberFormatException e) {
                    try {
                        System.err.println("Image Index is not NumberFormat : " + indexText);
                        RoBinary pictureData = imageData == null ? new ByteArrayRoBinary(decodedBytes) : imageData;
                        TFPicture picture = new TFPicture(pictureData, 1);
                        int index = document.drawingManager.getPictureTable().indexOfPicture(picture);
                        imageIndexes.put(indexText, index);
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                } catch (Throwable e3) {
                    e3.printStackTrace();
                }
            } else {
                new Exception("Base64 encoding must be multiplcation of 4").printStackTrace();
            }
        }
    }

    private static PositionFormat createPositionFormat() {
        PositionFormat pf = new PositionFormat();
        pf.setBottom(2);
        pf.setBottom(2);
        return pf;
    }

    private BorderLine parseBorder() {
        BorderLine line = new BorderLine();
        String styleStr = readAttribute(WordAttributeKeys.valueAttr);
        line.style = BorderSide.styleIndex(styleStr);
        if (!styleStr.equals("nil")) {
            int size = parseIntAttr(WordAttributeKeys.sizeAttr);
            boolean frame = readBooleanAttribute(WordAttributeKeys.frameAttr, false);
            boolean shadow = readBooleanAttribute(WordAttributeKeys.shadowAttr, false);
            int space = parseIntAttr(WordAttributeKeys.spaceAttr);
            String colorStr = readAttribute(WordAttributeKeys.colorAttr);
            WordColor wordColor;
            if (colorStr == null || colorStr.toLowerCase().equals("auto")) {
                wordColor = WordColor.AUTO;
            } else {
                Color color = ColorNames.parseColor(colorStr);
                Color lineColor = color == null ? Color.BLACK : color;
                wordColor = new WordColor(lineColor.getRGB());
            }
            line.size = size;
            line.frame = frame;
            line.shadow = shadow;
            line.space = space;
            if (wordColor != null) {
                if (wordColor.isAuto()) {
                    line.color = Color.BLACK;
                } else {
                    line.color = new Color(wordColor.getRgb());
                }
            }
        }
        return line;
    }

    private Shading parseTableWidth() {
        int pattern = 0;
        String patternStr = readAttribute(WordAttributeKeys.valueAttr);
        if (patternStr != null) {
            if (!patternStr.startsWith("pct-")) {
                int i = 0;
                while (true) {
                    if (i >= Shading.PATTERNS.length) {
                        break;
                    }
                    if (patternStr.equals(Shading.PATTERNS[i])) {
                        pattern = i + 100;
                        break;
                    }
                    i++;
                }
            } else {
                pattern = Integer.parseInt(patternStr.substring(4));
            }
        }
        return new Shading(pattern, WordColor.parse(readAttribute(WordAttributeKeys.colorAttr)), WordColor.parse(readAttribute(WordAttributeKeys.fillAttr)), WordColor.parse(readAttribute(WordAttributeKeys.bgColorAttr)));
    }

    public final void load() throws IOException, ParseException {
        try {
            nextContentToken();
            if (this.parser.getEventType() != 2
                    || !WordElementTag.wordDocument.matches(this.parser.getNamespace(), this.parser.getName())) {
                throw new IOException("This is not a wordml format.");
            }
            int bodyStoryId = this.document.createStory(WordElementTag.body);
            while (true) {
                int eventType = nextContentToken();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (this.parser.getEventType() == 2) {
                    String namespace = this.parser.getNamespace();
                    String name = this.parser.getName();
                    if (WordElementTag.body.matches(namespace, name) || WordElementTag.sect.matches(namespace, name)) {
                        readStoryAt(bodyStoryId);
                    } else if (WordElementTag.styles.matches(namespace, name)) {
                        readStyles();
                    } else if (WordElementTag.fonts.matches(namespace, name)) {
                        readFonts();
                    } else if (WordElementTag.lists.matches(namespace, name)) {
                        readTableStyles();
                    } else if (WordElementTag.documentProperties.matches(namespace, name)) {
                        readParagraphProperties();
                    } else if (WordElementTag.docPr.matches(namespace, name)) {
                        parseProperties();
                    } else {
                        logSkippedElement(namespace, name);
                    }
                }
            }
            applyListNumbering(this.document);
            processPendingObjects();
            TFLog.verbose(TFLog.Category.GENERAL, "load completed");
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage());
        }
    }

    // ---- value parsing helpers ----

    /** Lets a checked exception pass through methods that do not declare it. */
    private static RuntimeException rethrow(Throwable thrown) {
        WordXmlParser.<RuntimeException>throwUnchecked(thrown);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Reads w:ascii, w:fareast, w:h-ansi, w:cs and w:hint of an rFonts element. */
    private void readNamedAttributes(RunFonts fonts) {
        fonts.ascii = readAttribute(WordAttributeKeys.asciiFontAttr);
        fonts.fareast = readAttribute(WordAttributeKeys.fareastAttr);
        fonts.hAnsi = readAttribute(WordAttributeKeys.hAnsiAttr);
        fonts.complexScript = readAttribute(WordAttributeKeys.complexScriptAttr);
        fonts.hint = readAttribute(WordAttributeKeys.hintAttr);
    }

    /**
     * A VML length ("12pt", "0.5in", "2cm", "10mm", "16px") in twips. A number without a unit is
     * kept as it is (coordinate-space units), and a missing or unreadable value is 0.
     */
    private static int vmlMeasure(String value) {
        if (value == null) {
            return 0;
        }
        String v = value.trim();
        int unit = 0;
        String[] units = com.tf.drawing.vml.util.LengthValue.units;
        for (int i = 1; i < units.length; i++) {
            if (v.endsWith(units[i])) {
                unit = i;
                v = v.substring(0, v.length() - units[i].length()).trim();
                break;
            }
        }
        float number;
        try {
            number = Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0;
        }
        return unit == 0 ? Math.round(number)
                : new com.tf.drawing.vml.util.LengthValue(unit, number).getTwips();
    }

    /**
     * A VML number. A value ending in "f" is in 1/65536 units and is returned as written (callers
     * divide by 65535); a missing or unreadable value is 0.
     */
    private static float vmlFloat(String value) {
        if (value == null) {
            return 0;
        }
        String v = value.trim();
        if (v.endsWith("f")) {
            v = v.substring(0, v.length() - 1);
        } else if (v.endsWith("%")) {
            try {
                return Float.parseFloat(v.substring(0, v.length() - 1)) / 100f;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        try {
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int vmlInt(String value) {
        return Math.round(vmlFloat(value));
    }

    /** "x,y" with lengths in any VML unit. */
    private static Point vmlIntPoint(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",", -1);
        return new Point(vmlMeasure(parts[0]), parts.length > 1 ? vmlMeasure(parts[1]) : 0);
    }

    /** "x,y" as fractions (for example ".5,.25"). */
    private static java.awt.geom.Point2D.Float vmlPointF(String value) {
        String[] parts = value == null ? new String[0] : value.split(",", -1);
        return new java.awt.geom.Point2D.Float(parts.length > 0 ? vmlFloat(parts[0]) : 0,
                parts.length > 1 ? vmlFloat(parts[1]) : 0);
    }

    /**
     * A VML color: "#rrggbb", "#rgb", a named color ("red", "black", ...) or a value followed by a
     * bracketed index ("#ff0000 [10]"). Unknown or "auto" colors give black.
     */
    private static MSOColor vmlColor(String value) {
        if (value == null) {
            return new MSOColor(Color.BLACK);
        }
        String v = value.trim();
        int space = v.indexOf(' ');
        if (space > 0) {
            v = v.substring(0, space);
        }
        Color color = com.tf.write.util.ColorNames.parseColor(v);
        return new MSOColor(color != null ? color : Color.BLACK);
    }

    /**
     * A WordML date ("2004-05-06T07:08:09Z", also without seconds or time) in UTC; null when the
     * text is not such a date.
     */
    private static java.util.Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String[] patterns = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm'Z'", "yyyy-MM-dd" };
        for (int i = 0; i < patterns.length; i++) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(patterns[i], java.util.Locale.US);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
