package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.Border;
import com.tf.write.filter.xmlmodel.wordml.BorderEdge;
import com.tf.write.filter.xmlmodel.wordml.Borders;
import com.tf.write.filter.xmlmodel.wordml.CellTableMarginsHolder;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.ListStyle;
import com.tf.write.filter.xmlmodel.wordml.ShadingElement;
import com.tf.write.filter.xmlmodel.wordml.Table;
import com.tf.write.filter.xmlmodel.wordml.TableBorders;
import com.tf.write.filter.xmlmodel.wordml.TableCell2;
import com.tf.write.filter.xmlmodel.wordml.TableProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableRow2;
import com.tf.write.filter.xmlmodel.wordml.TableRowProperties;
import com.tf.write.filter.xmlmodel.wordml.TableStylePart;
import com.tf.write.filter.xmlmodel.wordml.WidthAfter;
import com.tf.write.filter.xmlmodel.wordml.WidthBefore;
import com.tf.write.filter.xmlmodel.wordml.XmlElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.CellTableStyle;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.DefaultProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TablePositionProperties;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.FixedPropertySet;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.WordColor;
import com.tf.write.util.UnitConverter;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

/**
 * Turns the table parts of the XML model into model property objects. Most results are added to
 * the document's PropertyPool, and the owning style or property set stores only the returned
 * index.
 */
public final class TableXmlFilter implements ListenerAware {

    private static final DefaultProperties DEFAULT_PROPERTIES = new DefaultProperties();
    private HashMap indexMap = new HashMap<>();
    private HashMap entryMap = new HashMap<>();

    /**
     * Builds a style from a ListStyle and its per-part table formats. The base style must really
     * be a ListStyle, or the cast throws. A property group that converts to an empty set is never
     * added to the pool, so its slot stays unset instead of pointing at an empty entry.
     */
    private Style convertCellProperties(BaseStyle baseStyle, DocumentContext context, TextDocument body, boolean isAlt) {

        PropertyPool propStore = body.propertyStore;

        // create a Style object
        Style style = Style.createStyle(2);
        ListStyle source = (ListStyle)baseStyle;

        if (null != source.props) {
            ParagraphProperties paraProps = convertParagraph(context, body, source.props, null, null, isAlt);

            if (!paraProps.isEmpty()) {
                style.setProperty(CellLayoutProperties.WIDTH_INDEX, propStore.addAmProperties(paraProps));
            }
        }

        if (null != source.extraProps) {
            CharacterProperties extraProps =
                buildParagraphProperties(context, body, source.extraProps, null, isAlt, false);

            if (!extraProps.isEmpty()) {
                style.setProperty(CellLayoutProperties.HEIGHT_INDEX, propStore.addAuProperties(extraProps));
            }
        }

        if (null != source.numberProps) {
            TableProperties2 numberProps = source.numberProps;
            // This sets a flag on the caller's source object before converting it, so the change
            // stays on the model after this call.
            numberProps.widthSuppressed = true;
            SectionProperties secProps = convertParagraphProperties(context, body, numberProps, null, isAlt);

            if (!secProps.isEmpty()) {
                style.setProperty(CellLayoutProperties.MARGIN_INDEX, propStore.addBaProperties(secProps));
            }
        }

        if (null != source.paraProps) {
            CellBorderProperties borderProps = convertTextProperties(context, source.paraProps, null, body, isAlt);

            if (!borderProps.isEmpty()) {
                style.setProperty(CellLayoutProperties.PADDING_INDEX, propStore.addBcProperties(borderProps));
            }
        }

        if (null != source.runProps) {
            TableCellProperties cellProps = convertTableCell(context, source.runProps, null, body, isAlt);

            if (!cellProps.isEmpty()) {
                style.setProperty(CellLayoutProperties.ALIGN_INDEX, propStore.addTableCellProperties(cellProps));
            }
        }

        CellTableStyle tableStyleFormat;
        // Levels run from 1 to 12 inclusive. Missing levels are skipped.
        for (int i = 1; i < 13; i++) {
            if (null != source.getLevel(i)) {

                TableStylePart tableStylePart = source.getLevel(i);
                tableStyleFormat = new CellTableStyle();

                // The format set is created only when the first present level is found. A style
                // with no levels keeps no format set at all.
                FixedPropertySet formats = ((CellLayoutProperties)style).getFormats();
                if (null == formats) {
                    formats = new FixedPropertySet();
                    ((CellLayoutProperties)style).setFormats(formats);
                }
                // Entries are keyed by the part's type, not by the level number. A later level
                // with the same type replaces the earlier entry.
                formats.set(tableStylePart.type, tableStyleFormat);

                // parse properties and set its info to CellTableStyle object.
                if (null != tableStylePart.style) {
                    ParagraphProperties paraProps =
                        convertParagraph(context, body, tableStylePart.style, null, null, isAlt);

                    if (!paraProps.isEmpty()) {
                        tableStyleFormat.setTop(propStore.addAmProperties(paraProps));
                    }
                }

                if (null != tableStylePart.paragraphProps) {
                    CharacterProperties runProps =
                        buildParagraphProperties(context, body, tableStylePart.paragraphProps, null, isAlt, false);

                    if (!runProps.isEmpty()) {
                        tableStyleFormat.setLeft(propStore.addAuProperties(runProps));
                    }
                }

                if (null != tableStylePart.tableProps) {
                    TableProperties2 numberProps = tableStylePart.tableProps;
                    numberProps.widthSuppressed = true;
                    SectionProperties secProps = convertParagraphProperties(context, null, numberProps, null, isAlt);

                    if (!secProps.isEmpty()) {
                        tableStyleFormat.setRight(propStore.addBaProperties(secProps));
                    }
                }

                if (null != tableStylePart.shading) {
                    CellBorderProperties borderProps =
                        convertTextProperties(context, tableStylePart.shading, null, body, isAlt);

                    if (!borderProps.isEmpty()) {
                        tableStyleFormat.setBottom(propStore.addBcProperties(borderProps));
                    }
                }

                if (null != tableStylePart.borders) {
                    TableCellProperties cellProps =
                        convertTableCell(context, tableStylePart.borders, null, body, isAlt);

                    if (!cellProps.isEmpty()) {
                        tableStyleFormat.setPadding(propStore.addTableCellProperties(cellProps));
                    }
                }

            }
        }

        return style;
    }

    /**
     * Convert TableProperties2 to the SectionProperties.
     */
    private SectionProperties convertParagraphProperties(DocumentContext context, TextDocument body,
                                                         TableProperties2 tableProps, ModelNode para, boolean isAlt) {

        SectionProperties secProps = new SectionProperties();

        if (null != tableProps) {

            String temp = tableProps.getStyle();
            if (null != temp) {
                // The reference is kept only when the id resolves and the stored style is also of
                // type 2. Any other style kind is ignored without notice.
                int index = resolveStyleId(temp, 2, body);
                if (-1 != index) {
                    Style style = body.propertyStore.getProperty(index);
                    if (null != style && 2 == style.getStyleType()) {
                        secProps.setSectionStart(index);
                    }
                }
            }

            ShadingElement shading = tableProps.getShading();
            if (null != shading) {
                secProps.setLineNumbering(convertShading(shading));
            }

            Integer value = tableProps.getBreakType();
            if (null != value) {
                secProps.setBreakType(value.intValue());
            }

            value = tableProps.getPageWidth();
            if (null != value) {
                secProps.setPageWidth(value.intValue());
            }

            CellTableMarginsHolder tblCellMargin = tableProps.getCellMargin();
            if (null != tblCellMargin) {
                Margins columns = convertCellMargins(tblCellMargin);
                if (null != columns) {
                    secProps.setColumns(columns);
                }
            }

            TableBorders borders = tableProps.getBorders();
            if (null != borders) {
                // Slot order is top 0, left 1, bottom 2, right 3, inside-horizontal 4,
                // inside-vertical 5. The code sets them in a different order, so keep the indices,
                // not the sequence. Borders that are absent leave their slot empty.
                SixBorders frame = new SixBorders();
                Border border;

                Border topBorder = borders.top;
                if (null != topBorder) {
                    frame.setBorder(0, convertBorder(topBorder));
                }

                border = borders.bottom;
                if (null != border) {
                    frame.setBorder(2, convertBorder(border));
                }

                border = borders.left;
                if (null != border) {
                    frame.setBorder(1, convertBorder(border));
                }

                border = borders.right;
                if (null != border) {
                    frame.setBorder(3, convertBorder(border));
                }

                border = borders.getInsideH();
                if (null != border) {
                    frame.setBorder(4, convertBorder(border));
                }

                border = borders.getInsideV();
                if (null != border) {
                    frame.setBorder(5, convertBorder(border));
                }

                secProps.setFrame(frame);
            }

            value = tableProps.getSpacing();
            if (null != value) {
                secProps.setPageHeight(value.intValue());
            }

            Boolean differentFirst = tableProps.getBidiVisual();
            if (null != differentFirst) {
                secProps.setDifferentFirst(differentFirst.booleanValue());
            }

            Integer widthType = tableProps.getWidthType();
            if (null != widthType) {
                TableWidth width = new TableWidth();
                // Types 1 and 2 need a width value. The debug check only logs, so a missing value
                // still throws when it is unboxed. Type 3 forces a width of 0. Any other type
                // leaves the default width, but the type is still recorded below.
                switch (widthType.intValue()) {
                case 1:
                case 2:
                    if (DebugLog.DEBUG)
                        DebugLog.checkMessageTrace(null != tableProps.getWidthValue(), "테이블 너비값이 설정되지 않았습니다.",
                                          true);
                    width.width = tableProps.getWidthValue().intValue();
                    break;
                case 3:
                    width.width = 0;
                    break;
                default:
                    if (DebugLog.DEBUG)
                        DebugLog.checkMessageTrace(false, "타입이 잘못 되었습니다." + widthType, true);
                    break;
                }
                width.type = widthType.intValue();

                secProps.setPageMargins(width);
            }

            // justification
            value = tableProps.getJustification();
            if (null != value) {
                secProps.setHeaderDistance(value.intValue());
            }

            // cell spacing
            Integer type = tableProps.getCellSpacingType();
            if (null != type) {
                int valueType = type.intValue();
                value = tableProps.getCellSpacingW();
                int height = 0;

                // the value is kept (halved) only for type 2
                if (2 == valueType) {
                    // Integer division rounds down, so 200 becomes 100 and 15 becomes 7. Every
                    // other type stores 0 even when a value is present.
                    height = null == value ? 0 : value.intValue() / 2;
                }

                secProps.setHeaderMargins(new TableWidth(height, valueType));
            }

            // indent
            type = tableProps.getIndentType();
            if (null != type) {

                int valueType = type.intValue();
                value = tableProps.getIndentW();
                int width = 0;

                // the value is kept only for types 1 and 2
                switch (valueType) {
                case 1:
                case 2:
                    width = null == value ? 0 : value.intValue();
                    break;
                default:
                    width = 0;
                }

                secProps.setFooterMargins(new TableWidth(width, valueType));
            }

            Long layout = tableProps.getLayout();
            if (null != layout) {
                // The long value is narrowed with intValue(). Bits above 32 are dropped.
                secProps.setFooterDistance(layout.intValue());
            }

            value = tableProps.getTblW();
            if (null != value) {
                secProps.setGutterWidth(value.intValue());
            }

            // Position properties are created only when at least one of the values below is
            // present. Otherwise nothing is added to the pool and no index is set.
            TablePositionProperties tblProps = null;

            if (null != tableProps) {

                value = tableProps.getTblpX();
                if (null != value) {
                    tblProps = new TablePositionProperties();
                    tblProps.setBorder(value.intValue());
                }

                value = tableProps.getTblpY();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new TablePositionProperties();
                    }
                    tblProps.setShading(value.intValue());
                }

                value = tableProps.getTopFromText();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new TablePositionProperties();
                    }
                    tblProps.setIndent(value.intValue());
                }

                value = tableProps.getBottomFromText();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new TablePositionProperties();
                    }
                    tblProps.setSpan(value.intValue());
                }

                value = tableProps.getRowBandSize();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new TablePositionProperties();
                    }
                    tblProps.setWidth(value.intValue());
                }

                value = tableProps.getHorzAnchor();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new TablePositionProperties();
                    }
                    tblProps.setHeight(value.intValue());
                }

                value = tableProps.getLeftFromText();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new TablePositionProperties();
                    }
                    tblProps.setPadding(value);
                }

                value = tableProps.getRightFromText();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new TablePositionProperties();
                    }
                    tblProps.setAlignment(value.intValue());
                }

                value = tableProps.getTblpXSpec();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new TablePositionProperties();
                    }
                    tblProps.setGap(value);
                }

                value = tableProps.getTblpYSpec();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new TablePositionProperties();
                    }
                    tblProps.setSpacing(value);
                }
            }

            if (null != tblProps) {
                // The pool index is stored, not the object itself.
                int index = body.propertyStore.addAzProperties(tblProps);
                secProps.setColumnCount(index);
            }

            AmlAnnotation val = tableProps.getAnnotation();
            if (null != val) {
                RevisionProperties rProps = convertAnnotation(context, val, secProps, para, body, null, isAlt);
                secProps.setRevision(rProps);
            }
        }

        return secProps;
    }

    /**
     * Returns null when the source is null, unlike convertParagraphProperties, which returns an
     * empty object. Callers that call isEmpty() on the result must not pass a null source.
     */
    private CellBorderProperties convertTextProperties(DocumentContext context, TableRowProperties source,
                                                       ModelNode para, TextDocument body, boolean isAlt) {

        CellBorderProperties cellBorderProp = null;

        if (null != source) {

            TableWidth tableWidth;

            cellBorderProp = new CellBorderProperties();
            Integer after = source.getGridBefore();
            if (null != after) {
                cellBorderProp.setWidth(after.intValue());
            }

            after = source.getGridAfter();
            if (null != after) {
                cellBorderProp.setHeight(after.intValue());
            }

            Integer rule = source.getTrHeightRule();
            Integer height = source.getTrHeight();
            // A rule on its own still creates a RowHeight. A height is copied only when it is
            // positive, so 0 or a negative height keeps the RowHeight default.
            if ((null != rule) || (null != height)) {
                RowHeight rowHeight = new RowHeight();

                if (null != rule) {
                    rowHeight.rule = rule;
                }

                if (null != height && 0 < height.intValue()) {
                    rowHeight.height = height;
                }

                cellBorderProp.setShading(rowHeight);
            }

            Integer divId = source.getDivId();
            if (null != divId) {
                cellBorderProp.setSpacing(divId.intValue());
            }

            WidthBefore widthBefore = source.getWidthBefore();
            if (null != widthBefore) {
                Integer type = widthBefore.getType();
                Integer value = widthBefore.getValue();
                // Both the type and the value must be set. Unboxing a null Integer throws here and
                // in the width-after block below.
                tableWidth = new TableWidth(value.intValue(), type.intValue());

                cellBorderProp.setTopBorder(tableWidth);
            }

            WidthAfter widthAfter = source.getWidthAfter();
            if (null != widthAfter) {
                Integer type = widthAfter.getType();
                Integer value = widthAfter.getValue();
                tableWidth = new TableWidth(value.intValue(), type.intValue());

                cellBorderProp.setBottomBorder(tableWidth);
            }

            Boolean isVisible = source.isCantSplit();
            if (null != isVisible) {
                cellBorderProp.setVisible(isVisible.booleanValue());
            }

            Boolean isLocked = source.isTblHeader();
            if (null != isLocked) {
                cellBorderProp.setLocked(isLocked.booleanValue());
            }

            String temp = source.getCnfStyle();
            if (null != temp) {
                cellBorderProp.setStyleName(temp);
            }

            Integer jc = source.getJc();
            if (null != jc) {
                cellBorderProp.setOffset(jc.intValue());
            }

            Integer width = source.getTblCellSpacing();
            Integer type = source.getTblCellSpacingType();
            // Cell spacing is recorded only when both the width and the type are present.
            if ((null != width) && (null != type)) {
                cellBorderProp.setLeftBorder(new TableWidth(width.intValue(), type.intValue()));
            }

            // The revisions are chained in a fixed order: insertion, then deletion, then
            // formatting. Each later revision becomes the owner and takes the previous owner as
            // its parent. With all three present, the chain is formatting, then deletion, then
            // insertion. Reordering these blocks changes that chain.
            AmlAnnotation value = source.getAnnotationInsertion();
            if (null != value) {
                RevisionProperties rProps = convertAnnotation(context, value, cellBorderProp, para, body, null, isAlt);
                cellBorderProp.setOwner(rProps);
            }

            value = source.getAnnotationDeletion();
            if (null != value) {
                RevisionProperties oldRev = cellBorderProp.getOwner();
                RevisionProperties rProps = convertAnnotation(context, value, cellBorderProp, para, body, null, isAlt);

                if (null != oldRev) {
                    rProps.setParentRevision(oldRev);
                }

                cellBorderProp.setOwner(rProps);
            }

            value = source.getAnnotationFormatting();
            if (null != value) {
                RevisionProperties oldRev = cellBorderProp.getOwner();
                RevisionProperties rProps = convertAnnotation(context, value, cellBorderProp, para, body, null, isAlt);

                if (null != oldRev) {
                    rProps.setParentRevision(oldRev);
                }

                cellBorderProp.setOwner(rProps);
            }
        }

        return cellBorderProp;
    }

    /**
     * Forces a fully opaque alpha, for example 0x336699 becomes 0xFF336699. Only the shared AUTO
     * instance is returned unchanged, because the test is by reference.
     */
    private static WordColor convertColor(WordColor srcColor) {

        if (srcColor == WordColor.AUTO) {
            return WordColor.AUTO;
        }

        return new WordColor(0xFF000000 | srcColor.getRgb());
    }

    /**
     * The style is copied first, so every early path still carries it. Style 66535 leaves every
     * other field at its BorderLine default.
     */
    private static BorderLine convertBorder(Border src) {

        double size = 0.0;
        BorderLine border = new BorderLine();

        border.style = src.getStyle();

        int style = src.getStyle();
        if (66535 != style) {
            // Style 0 gets zero size and space and black color. Frame and shadow are taken
            // crosswise here: getFrame goes to shadow and getShadow goes to frame. The other
            // branch does the same, so keep the two branches matched.
            if (0 == style) {
                border.size = 0;
                border.space = 0;
                border.shadow = src.getFrame();
                border.frame = src.getShadow();
                border.color = Color.BLACK;
            } else {
                // sizes are scaled by 8 unless isRgb() holds for the style
                double nSize = src.getSize();
                // Negative sizes pass through unscaled. The result is cut to an int, so 0.75
                // becomes 6 for a style that is not RGB and 0 for one that is.
                if (nSize >= 0) {
                    if (0 != style) {
                        if (!Border.isRgb(style)) {
                            size = 8.0 * nSize;
                        } else {
                            size = nSize;
                        }
                    }
                } else {
                    size = nSize;
                }
                border.size = (int)size;
                border.frame = src.getShadow();
                border.space = src.getSpace();
                border.shadow = src.getFrame();
                WordColor color = src.getColor();
                // A null color leaves the BorderLine default. A color marked auto becomes black.
                if (null != color) {
                    if (color.isAuto()) {
                        border.color = Color.BLACK;
                    } else {
                        border.color = new Color(color.getRgb());
                    }
                }
            }
        }

        return border;
    }

    /**
     * Array slots are left 0, top 1, right 2, bottom 3. An edge whose type is -1 is skipped.
     * Returns null when no edge gave a unit, so callers treat null as "no margins".
     */
    private static Margins convertCellMargins(Borders src) {

        final int PARSED_VAL = -1;
        Margins margins = null;

        if (null != src) {

            margins = new Margins();

            BorderEdge rightMargin = src.right;
            if (null != rightMargin) {
                if (PARSED_VAL != rightMargin.getType()) {
                    margins.marginValues[2] = rightMargin.getValue();
                    margins.marginUnits[2] = rightMargin.getType();
                }
            }

            BorderEdge leftMargin = src.left;
            if (null != leftMargin) {
                if (PARSED_VAL != leftMargin.getType()) {
                    margins.marginValues[0] = leftMargin.getValue();
                    margins.marginUnits[0] = leftMargin.getType();
                }
            }

            BorderEdge topMargin = src.top;
            if (null != topMargin) {
                if (PARSED_VAL != topMargin.getType()) {
                    margins.marginValues[1] = topMargin.getValue();
                    margins.marginUnits[1] = topMargin.getType();
                }
            }

            BorderEdge bottomMargin = src.bottom;
            if (null != bottomMargin) {
                if (PARSED_VAL != bottomMargin.getType()) {
                    margins.marginValues[3] = bottomMargin.getValue();
                    margins.marginUnits[3] = bottomMargin.getType();
                }
            }
        }

        return !(margins.hasTopUnit() || margins.hasBottomUnit() || margins.hasLeftUnit() || margins.hasRightUnit())
                ? null
                : margins;
    }

    /**
     * 새로운 Shading을 생성한다.
     */
    private Shading convertShading(ShadingElement shading) {

        Shading resultShading = new Shading();

        // background
        WordColor bgcolor = shading.getBgColor();
        if (null != bgcolor) {
            resultShading.bgColor = convertColor(bgcolor);
        }

        // foreground
        WordColor fcolor = shading.getColor();
        if (null != fcolor) {
            resultShading.color = convertColor(fcolor);
        }

        WordColor fillColor = shading.getFill();
        if (null != fillColor) {
            resultShading.fill = convertColor(fillColor);
        }

        // pattern
        int pattern = shading.getPattern();
        // A negative pattern means none was given, and the default style stays.
        if (0 <= pattern) {
            resultShading.style = pattern;
        }

        return resultShading;
    }

    /**
     * Computes the x-coordinate offsets of each column in the table.
     */
    private static Vector computeColumnOffsets(Table table) {

        // The offsets stay sorted in ascending order and have no near-duplicates. Two offsets
        // count as the same column edge when they are within half of the converted unit on either
        // side. For example, with a tolerance of 5 and offsets [100, 300], a new offset of 103
        // matches 100 and is dropped, while 200 is inserted before 300.
        Vector offsets = new Vector();
        int offset = (int)(UnitConverter.convertUnits(5, 1f, 0) / 2f);
        int rowCount = table.rows.size();
        for (int r = 0; r < rowCount; r++) {
            XmlElement row = table.getRow(r);
            // Rows for which isEnabled() returns true add no offsets.
            if (row.isEnabled()) {
                continue;
            }
            int cellCount = ((TableRow2)row).getCellCount();
            int newOffset = 0;
            // The index is not reset for each cell. Offsets within a row only grow, so the search
            // can go on from the last match, and this keeps the scan linear per row.
            int idx = 0;
            for (int c = 0; c < cellCount; c++) {
                XmlElement cell = ((TableRow2)row).getCell(c);
                TableCell2 tc = (TableCell2)cell;
                // A cell with no width adds 0. Its offset then equals the previous one, and the
                // two are merged.
                if (null != tc.tcPr && null != tc.tcPr.getWidth()) {
                    newOffset += tc.tcPr.getWidth().intValue();
                }
                while (idx < offsets.size()) {
                    // This check is to see if the new offset is close to a
                    // previous one,
                    // if it is not then it should be added to the offsets
                    // vector.
                        int oldOffset = ((Integer)offsets.elementAt(idx)).intValue();
                        if (newOffset >= oldOffset - offset && newOffset <= oldOffset + offset) {
                            break;
                        } else if (newOffset < oldOffset) {
                            offsets.insertElementAt(new Integer(newOffset), idx);
                            break;
                        }
                    idx++;
                }
                // The new offset is past every known edge within tolerance, so it is appended at
                // the end.
                if (idx == offsets.size()) {
                    offsets.addElement(new Integer(newOffset));
                }
            }
        }
        return offsets;
    }
}
