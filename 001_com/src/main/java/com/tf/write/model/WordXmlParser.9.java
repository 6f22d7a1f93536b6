package com.tf.write.model;

import java.text.ParseException;
import java.util.HashMap;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import com.tf.common.util.DateUtil;
import com.tf.write.constant.AlignmentNames;
import com.tf.write.constant.BorderConstants;
import com.tf.write.constant.BorderNames;
import com.tf.write.constant.CellConstants;
import com.tf.write.constant.EquationNames;
import com.tf.write.constant.HeaderFooterNames;
import com.tf.write.constant.LayoutNames;
import com.tf.write.constant.NumberingConstants;
import com.tf.write.constant.VerticalAlignNames;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.struct.ColumnInfo;
import com.tf.write.model.struct.FrameInfo;
import com.tf.write.model.struct.TableColumns;
import com.tf.write.model.struct.TableWidth;

/**
 * Reads WordprocessingML elements from a pull parser into the TextDocument, one element kind per
 * method. Each method starts on an element's start tag and moves the parser past that element
 * before returning.
 */
public final class WordXmlParser {

    protected XmlPullParser parser;

    protected TextDocument document;

    private StatusProperties currentProperties;

    private boolean dirty = false;

    private HashMap lookupMap = new HashMap<>();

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

            if (XmlElementName.TITLE.matches(ns, name)) {
                // Each branch has the same three steps: move to the text content, store it, then
                // skip to the end of the child so the next iteration starts on a sibling.
                nextContentToken();
                dp.setStringSlot0(parser.getText());
                skipElement();
            } else if (XmlElementName.SUBJECT.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot1(parser.getText());
                skipElement();
            } else if (XmlElementName.AUTHOR.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot2(parser.getText());
                skipElement();
            } else if (XmlElementName.KEYWORDS.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot3(parser.getText());
                skipElement();
            } else if (XmlElementName.DESCRIPTION.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot4(parser.getText());
                skipElement();
            } else if (XmlElementName.LAST_AUTHOR.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot5(parser.getText());
                skipElement();
            } else if (XmlElementName.REVISION.matches(ns, name)) {
                nextContentToken();
                // Numeric fields go through Integer.valueOf, so non-numeric text throws
                // NumberFormatException out of this method.
                dp.setIntSlot0(Integer.valueOf(parser.getText()).intValue());
                skipElement();
            } else if (XmlElementName.TOTAL_TIME.matches(ns, name)) {
                nextContentToken();
                dp.setIntSlot1(Integer.valueOf(parser.getText()).intValue());
                skipElement();
            } else if (XmlElementName.LAST_PRINTED.matches(ns, name)) {
                nextContentToken();
                dp.setDateSlot12(DateUtil.parse(parser.getText()));
                skipElement();
            } else if (XmlElementName.CREATED.matches(ns, name)) {
                nextContentToken();
                dp.setDateSlot13(DateUtil.parse(parser.getText()));
                skipElement();
            } else if (XmlElementName.LAST_SAVED.matches(ns, name)) {
                nextContentToken();
                dp.setDateSlot14(DateUtil.parse(parser.getText()));
                skipElement();
            } else if (XmlElementName.PAGES.matches(ns, name)) {
                nextContentToken();
                dp.setIntSlot2(Integer.valueOf(parser.getText()));
                skipElement();
            } else if (XmlElementName.WORDS.matches(ns, name)) {
                nextContentToken();
                dp.setIntSlot3(Integer.valueOf(parser.getText()).intValue());
                skipElement();
            } else if (XmlElementName.CHARACTERS.matches(ns, name)) {
                nextContentToken();
                dp.setIntSlot4(Integer.valueOf(parser.getText()).intValue());
                skipElement();
            } else if (XmlElementName.CATEGORY.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot6(parser.getText());
                skipElement();
            } else if (XmlElementName.MANAGER.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot7(parser.getText());
                skipElement();
            } else if (XmlElementName.COMPANY.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot8(parser.getText());
                skipElement();
            } else if (XmlElementName.HYPERLINK_BASE.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot9(parser.getText());
                skipElement();
            } else if (XmlElementName.BYTES.matches(ns, name)) {
                nextContentToken();
                dp.setIntSlot7(Integer.valueOf(parser.getText()).intValue());
                skipElement();
            } else if (XmlElementName.LINES.matches(ns, name)) {
                nextContentToken();
                dp.setIntSlot5(Integer.valueOf(parser.getText()).intValue());
                skipElement();
            } else if (XmlElementName.PARAGRAPHS.matches(ns, name)) {
                nextContentToken();
                dp.setIntSlot6(Integer.valueOf(parser.getText()).intValue());
                skipElement();
            } else if (XmlElementName.CHARACTERS_WITH_SPACES.matches(ns, name)) {
                nextContentToken();
                dp.setIntSlot8(Integer.valueOf(parser.getText()).intValue());
                skipElement();
            } else if (XmlElementName.PRESENTATION_FORMAT.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot10(parser.getText());
                skipElement();
            } else if (XmlElementName.VERSION.matches(ns, name)) {
                nextContentToken();
                dp.setStringSlot11(parser.getText());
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

    /**
     * Builds a TableWidth from the current start tag's attributes. A missing width leaves the
     * default, because parseIntAttr's -1 is treated as absent. The type is stored as its index in
     * CellConstants.WIDTH_TYPES: a value equal to WIDTH_TYPES[2] gives type 2. A missing or
     * unlisted type leaves the default.
     */
    private TableWidth readTabStops() {
        TableWidth tabStop = new TableWidth();

        int defaultTabStop = parseIntAttr(XmlAttributeName.TABLE_WIDTH);
        if (defaultTabStop != -1) {
            tabStop.width = defaultTabStop;
        }

        String tabStyle = readAttribute(XmlAttributeName.TYPE);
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
        // The cast keeps the null typed as RunProperties, so overload resolution picks that
        // parameter type.
        parseRun(parent, (RunProperties) null);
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

            if (XmlElementName.RUBY_PR.matches(ns, name)) {
                while (isInsideElement(pos)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (XmlElementName.RUBY_ALIGN.matches(ns, name)) {
                        String jc = readAttribute(XmlAttributeName.VAL);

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
                    } else if (XmlElementName.HPS.matches(ns, name)) {
                        instruction.append(" \\* hps" + parseIntAttr(XmlAttributeName.VAL));
                        skipElement();
                    } else if (XmlElementName.HPS_RAISE.matches(ns, name)) {
                        depth = parseIntAttr(XmlAttributeName.VAL) / 2;
                        skipElement();
                    } else if (XmlElementName.HPS_BASE_TEXT.matches(ns, name)) {
                        // These values are read and dropped. They add nothing to the instruction.
                        parseIntAttr(XmlAttributeName.VAL);
                        skipElement();
                    } else if (XmlElementName.LID.matches(ns, name)) {
                        readAttribute(XmlAttributeName.VAL);
                        skipElement();
                    } else {
                        skipElement();
                    }
                }
            } else if (XmlElementName.RT.matches(ns, name)) {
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

                    if (XmlElementName.RUN.matches(ns, name)) {
                        while (isInsideElement(pos)) {
                            ns = parser.getNamespace();
                            name = parser.getName();

                            if (XmlElementName.TEXT.matches(ns, name)) {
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
            } else if (XmlElementName.RUBY_BASE.matches(ns, name)) {
                while (isInsideElement(pos)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (XmlElementName.RUN.matches(ns, name)) {
                        while (isInsideElement(pos)) {
                            ns = parser.getNamespace();
                            name = parser.getName();

                            if (XmlElementName.TEXT.matches(ns, name)) {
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
        ParagraphProperties pp = new ParagraphProperties();
        int start = parser.getDepth();

        while (isInsideElement(start)) {
            String ns = parser.getNamespace();
            String name = parser.getName();

            // Only the types "odd", "even" and "first" create a story, with index 1, 2 and 4. Any
            // other type leaves numLevel at -1, and that -1 is still passed to
            // applyNumberingLevel.
            if (XmlElementName.HEADER.matches(ns, name)) {
                String fp = readAttribute(XmlAttributeName.TYPE);
                int numLevel = -1;

                for (int i = 0; i < HeaderFooterNames.TYPES.length; i++) {
                    if (fp.equals(HeaderFooterNames.TYPES[i])) {
                        if (fp.equals("odd")) {
                            // The story must exist before getStory and readStory. readStory
                            // consumes the header body before skipElement runs.
                            numLevel = document.createStory(XmlElementName.HEADER);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.index = 1;
                            readStory(ts);
                        } else if (fp.equals("even")) {
                            numLevel = document.createStory(XmlElementName.HEADER);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.index = 2;
                            readStory(ts);
                        } else if (fp.equals("first")) {
                            numLevel = document.createStory(XmlElementName.HEADER);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.index = 4;
                            readStory(ts);
                        }
                        break;
                    }
                }
                applyNumberingLevel(pp, numLevel);
                skipElement();
            } else if (XmlElementName.FOOTER.matches(ns, name)) {
                String fp = readAttribute(XmlAttributeName.TYPE);
                int numLevel = -1;

                for (int i = 0; i < HeaderFooterNames.TYPES.length; i++) {
                    if (fp.equals(HeaderFooterNames.TYPES[i])) {
                        if (fp.equals("odd")) {
                            numLevel = document.createStory(XmlElementName.FOOTER);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.index = 1;
                            readStory(ts);
                        } else if (fp.equals("even")) {
                            numLevel = document.createStory(XmlElementName.FOOTER);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.index = 2;
                            readStory(ts);
                        } else if (fp.equals("first")) {
                            numLevel = document.createStory(XmlElementName.FOOTER);
                            TextStory ts = (TextStory) document.getStory(numLevel);
                            ts.index = 4;
                            readStory(ts);
                        }
                        break;
                    }
                }
                applyNumberingLevel(pp, numLevel);
                skipElement();
            } else if (XmlElementName.FOOTNOTE_PR.matches(ns, name)) {
                pp.setKeepNext(readListProperties(XmlElementName.FOOTNOTE_PR));
                skipElement();
            } else if (XmlElementName.ENDNOTE_PR.matches(ns, name)) {
                pp.setPageBreakBefore(readListProperties(XmlElementName.ENDNOTE_PR));
                skipElement();
            } else if (XmlElementName.SECTION_TYPE.matches(ns, name)) {
                // Stored as the index into NumberingConstants.SECTION_TYPES. A missing or unlisted
                // value sets nothing.
                String sectionType = readAttribute(XmlAttributeName.VAL);
                if (sectionType != null) {
                    for (int i = 0; i < NumberingConstants.SECTION_TYPES.length; i++) {
                        if (NumberingConstants.SECTION_TYPES[i].equals(sectionType)) {
                            pp.setTabStop(i);
                            break;
                        }
                    }
                }
                skipElement();
            } else if (XmlElementName.PAGE_SIZE.matches(ns, name)) {
                // Each guard leaves the slot untouched when the attribute is absent. The fallback
                // from getDefaultValue only applies to an attribute that is present.
                if (hasAttribute(XmlAttributeName.WIDTH)) {
                    pp.setOutline(parseIntAttrOr(XmlAttributeName.WIDTH,
                            ParagraphProperties.getDefaultValue(11)));
                }

                if (hasAttribute(XmlAttributeName.HEIGHT)) {
                    pp.setAlignment(parseIntAttrOr(XmlAttributeName.HEIGHT,
                            ParagraphProperties.getDefaultValue(12)));
                }

                if (hasAttribute(XmlAttributeName.ORIENT)) {
                    String jc = readAttribute(XmlAttributeName.ORIENT);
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

                if (hasAttribute(XmlAttributeName.CODE)) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric code.
                    pp.setHyphenation(Integer.parseInt(readAttribute(XmlAttributeName.CODE)));
                }

                skipElement();
            } else if (XmlElementName.PAGE_MARGIN.matches(ns, name)) {
                if (hasAttribute(XmlAttributeName.TOP)) {
                    pp.setShading(parseIntAttrOr(XmlAttributeName.TOP,
                            ParagraphProperties.getDefaultValue(15)));
                }

                if (hasAttribute(XmlAttributeName.RIGHT)) {
                    pp.setBorderWidth(parseIntAttrOr(XmlAttributeName.RIGHT,
                            ParagraphProperties.getDefaultValue(16)));
                }

                if (hasAttribute(XmlAttributeName.BOTTOM)) {
                    pp.setSpacing(parseIntAttrOr(XmlAttributeName.BOTTOM,
                            ParagraphProperties.getDefaultValue(17)));
                }

                if (hasAttribute(XmlAttributeName.LEFT)) {
                    pp.setNumbering(parseIntAttrOr(XmlAttributeName.LEFT,
                            ParagraphProperties.getDefaultValue(18)));
                }

                if (hasAttribute(XmlAttributeName.HEADER)) {
                    pp.setFrameWidth(parseIntAttrOr(XmlAttributeName.HEADER,
                            ParagraphProperties.getDefaultValue(19)));
                }

                if (hasAttribute(XmlAttributeName.FOOTER)) {
                    pp.setColumns(parseIntAttrOr(XmlAttributeName.FOOTER,
                            ParagraphProperties.getDefaultValue(20)));
                }

                if (hasAttribute(XmlAttributeName.GUTTER)) {
                    pp.setVerticalAlign(parseIntAttrOr(XmlAttributeName.GUTTER,
                            ParagraphProperties.getDefaultValue(21)));
                }

                skipElement();
            } else if (XmlElementName.PAPER_SOURCE.matches(ns, name)) {
                if (hasAttribute(XmlAttributeName.FIRST)) {
                    pp.setGutter(parseIntAttr(XmlAttributeName.FIRST));
                }

                if (hasAttribute(XmlAttributeName.OTHER)) {
                    pp.setTabWidth(parseIntAttr(XmlAttributeName.OTHER));
                }

                skipElement();
            } else if (XmlElementName.PAGE_BORDERS.matches(ns, name)) {
                // Attributes are available only while the parser sits on this start tag. All three
                // are read before the loop moves into the border children.
                int start1 = parser.getDepth();
                FrameInfo frame = new FrameInfo();

                if (hasAttribute(XmlAttributeName.Z_ORDER)) {
                    String businessType = readAttribute(XmlAttributeName.Z_ORDER);
                    // Each attribute is stored as its index in the matching NumberingConstants
                    // array. An unlisted value leaves the FrameInfo default.
                    for (int i = 0; i < NumberingConstants.BORDER_Z_ORDERS.length; i++) {
                        if (NumberingConstants.BORDER_Z_ORDERS[i].equals(businessType)) {
                            frame.zOrder = i;
                            break;
                        }
                    }
                }

                if (hasAttribute(XmlAttributeName.DISPLAY)) {
                    String relation = readAttribute(XmlAttributeName.DISPLAY);
                    for (int i = 0; i < NumberingConstants.BORDER_DISPLAYS.length; i++) {
                        if (NumberingConstants.BORDER_DISPLAYS[i].equals(relation)) {
                            frame.display = i;
                            break;
                        }
                    }
                }

                if (hasAttribute(XmlAttributeName.OFFSET_FROM)) {
                    String relation = readAttribute(XmlAttributeName.OFFSET_FROM);

                    for (int i = 0; i < NumberingConstants.BORDER_OFFSETS.length; i++) {
                        if (NumberingConstants.BORDER_OFFSETS[i].equals(relation)) {
                            frame.offsetFrom = i;
                            break;
                        }
                    }
                }

                while (isInsideElement(start1)) {
                    String name11 = parser.getNamespace();
                    String name12 = parser.getName();

                    if (XmlElementName.BORDER_TOP.matches(name11, name12)) {
                        // Slots run top 0, left 1, bottom 2, right 3, which is not clockwise
                        // order. Every child is skipped afterwards, whether or not it matched.
                        frame.setElement(0, parseBorder());
                    } else if (XmlElementName.BORDER_LEFT.matches(name11, name12)) {
                        frame.setElement(1, parseBorder());
                    } else if (XmlElementName.BORDER_BOTTOM.matches(name11, name12)) {
                        frame.setElement(2, parseBorder());
                    } else if (XmlElementName.BORDER_RIGHT.matches(name11, name12)) {
                        frame.setElement(3, parseBorder());
                    }

                    skipElement();
                }

                pp.setTabs(frame);
                skipElement();
            } else if (XmlElementName.LINE_NUMBER_TYPE.matches(ns, name)) {
                if (hasAttribute(XmlAttributeName.COUNT_BY)) {
                    pp.setLineNumberCountBy(parseIntAttr(XmlAttributeName.COUNT_BY));
                }

                if (hasAttribute(XmlAttributeName.START)) {
                    pp.setKinsoku(parseIntAttr(XmlAttributeName.START));
                }

                if (hasAttribute(XmlAttributeName.DISTANCE)) {
                    pp.setDistance(parseIntAttr(XmlAttributeName.DISTANCE));
                }

                String restart = readAttribute(XmlAttributeName.RESTART);
                if (restart != null) {
                    for (int i = 0; i < NumberingConstants.LINE_NUMBER_RESTARTS.length; i++) {
                        if (NumberingConstants.LINE_NUMBER_RESTARTS[i].equals(restart)) {
                            pp.setPageNumber(i);
                            break;
                        }
                    }
                }

                skipElement();
            } else if (XmlElementName.PAGE_NUMBER_TYPE.matches(ns, name)) {
                String sep = readAttribute(XmlAttributeName.FORMAT);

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
                if (parseIntAttr(XmlAttributeName.START) != -1) {
                    pp.setHeightRule(parseIntAttr(XmlAttributeName.START));
                }

                if (parseIntAttr(XmlAttributeName.CHAP_STYLE) != -1) {
                    pp.setTracking(parseIntAttr(XmlAttributeName.CHAP_STYLE));
                }

                sep = readAttribute(XmlAttributeName.CHAP_SEP);
                if (sep != null) {
                    for (int i = 0; i < NumberingConstants.CHAPTER_SEPARATORS.length; i++) {
                        if (NumberingConstants.CHAPTER_SEPARATORS[i].equals(sep)) {
                            pp.setGap(i);
                            break;
                        }
                    }
                }

                skipElement();
            } else if (XmlElementName.COLUMNS.matches(ns, name)) {
                TableColumns colInfo = new TableColumns();
                // The cols attributes are read before the loop below moves the parser off the cols
                // start tag.
                if (parseIntAttr(XmlAttributeName.NUM) != -1) {
                    colInfo.setNum(parseIntAttr(XmlAttributeName.NUM));
                }

                // A missing sep attribute gives false.
                colInfo.setSeparator(readBooleanAttribute(XmlAttributeName.SEP, false));

                if (parseIntAttr(XmlAttributeName.SPACE) != -1) {
                    colInfo.setSpace(parseIntAttr(XmlAttributeName.SPACE));
                }

                // equalWidth is set only when the attribute is present. Otherwise the TableColumns
                // default stands.
                if (readAttribute(XmlAttributeName.EQUAL_WIDTH) != null) {
                    colInfo.setEqualWidth(readBooleanAttribute(XmlAttributeName.EQUAL_WIDTH, false));
                }

                while (isInsideElement(start)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (XmlElementName.COLUMN.matches(ns, name)) {
                        ColumnInfo column = new ColumnInfo();
                        // A column without width or space gets the -1 that parseIntAttr returns
                        // for a missing attribute.
                        column.width = parseIntAttr(XmlAttributeName.WIDTH);
                        column.space = parseIntAttr(XmlAttributeName.SPACE);
                        colInfo.addColumn(column);
                        skipElement();
                    }
                }

                pp.setBorder(colInfo);
                skipElement();
            } else if (XmlElementName.FORM_PROTECTION.matches(ns, name)) {
                pp.setFlag(readBooleanAttribute(XmlAttributeName.VAL, false));
                skipElement();
            } else if (XmlElementName.V_ALIGN.matches(ns, name)) {
                boolean vertAlignAttrFound = false;
                String vertAlignMode = readAttribute(XmlAttributeName.VAL);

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
            } else if (XmlElementName.NO_ENDNOTE.matches(ns, name)) {
                pp.setWidowFlag(readBooleanAttribute(XmlAttributeName.VAL, false));
                skipElement();
            } else if (XmlElementName.TITLE_PAGE.matches(ns, name)) {
                // Unlike its siblings, titlePg defaults to true, so the element without a val
                // attribute turns the flag on.
                pp.setKeepLines(readBooleanAttribute(XmlAttributeName.VAL, true));
                skipElement();
            } else if (XmlElementName.TEXT_FLOW.matches(ns, name)) {
                if (hasAttribute(XmlAttributeName.VAL)) {
                    String textDir = readAttribute(XmlAttributeName.VAL);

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
            } else if (XmlElementName.BIDI.matches(ns, name)) {
                pp.setPageBreak(readBooleanAttribute(XmlAttributeName.VAL, false));
                skipElement();
            } else if (XmlElementName.RTL_GUTTER.matches(ns, name)) {
                pp.setSuppress(readBooleanAttribute(XmlAttributeName.VAL, false));
                skipElement();
            } else if (XmlElementName.DOC_GRID.matches(ns, name)) {
                if (hasAttribute(XmlAttributeName.TYPE)) {
                    String cType = readAttribute(XmlAttributeName.TYPE);

                    // Stored as the index into NumberingConstants.DOC_GRID_TYPES. A missing or
                    // unlisted type sets nothing.
                    for (int i = 0; i < NumberingConstants.DOC_GRID_TYPES.length; i++) {
                        if (cType.equals(NumberingConstants.DOC_GRID_TYPES[i])) {
                            pp.setLevel(i);
                            break;
                        }
                    }
                }

                if (parseIntAttr(XmlAttributeName.LINE_PITCH) != -1) {
                    pp.setWidth(parseIntAttr(XmlAttributeName.LINE_PITCH));
                }

                if (parseIntAttr(XmlAttributeName.CHAR_SPACE) != -1) {
                    pp.setBaseSize(parseIntAttr(XmlAttributeName.CHAR_SPACE));
                }

                skipElement();
            } else if (XmlElementName.SECTION_PROPERTIES_CHANGE.matches(ns, name)) {
                // The change record is parsed into the same pp as the current settings.
                parseProperties(pp);
            } else {
                logSkippedElement(ns, name);
            }
        }

        // Registration happens once, after every child has been read, so each section adds one
        // entry to the property store.
        return document.propertyStore.addProperties(pp);
    }
}
