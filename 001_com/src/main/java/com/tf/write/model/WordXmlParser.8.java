package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.common.framework.context.BaseContext;
import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.DocumentContext;
import com.tf.write.constant.FieldConstants;
import com.tf.write.constant.JustificationValues;
import com.tf.write.constant.ListIndents;
import com.tf.write.constant.PitchConstants;
import com.tf.write.constant.TableStyleTypes;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CellMarginProperties;
import com.tf.write.model.properties.CellPropertiesHolder;
import com.tf.write.model.properties.ContentProperties;
import com.tf.write.model.properties.IndexSlots;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.IndexedProperty;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.ListLevelsProperties;
import com.tf.write.model.properties.NumberingDefinitionProperties;
import com.tf.write.model.properties.NumberingLevels;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.FixedPropertySet;
import com.tf.write.model.struct.FontInfo2;
import com.tf.write.model.struct.FontSignature;
import com.tf.write.model.struct.IndentInfo;
import com.tf.write.model.struct.Panose;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.util.ValueCodec;
import java.util.ArrayList;
import java.util.HashMap;
import org.xmlpull.v1.XmlPullParser;

/**
 * Parses a Word XML stream into the document model.
 */
public final class WordXmlParser {

    /**
     * Maps each list definition that carries a list style link to that link value.
     */
    protected HashMap cache = new HashMap<>();

    protected XmlPullParser parser;

    protected TextDocument document;

    /**
     * Set once a field's separate marker has been read.
     */
    private boolean dirty = false;
    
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
                                // Integer.parseInt gives 0 to 255, but Byte.parseByte accepts only
                                // -128 to 127. A pair up to "7F" becomes a byte, while "80" or
                                // above throws NumberFormatException and is logged here.
                                panaseBytes[i] = Byte.parseByte(String.valueOf(Integer.parseInt(subStr, 16)));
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
                        fontInfo.fontSignature = new FontSignature(ValueCodec.decode(Long
                                .parseLong(usb0, 16)), ValueCodec.decode(Long.parseLong(usb1, 16)), ValueCodec
                                .decode(Long.parseLong(usb2, 16)), ValueCodec.decode(Long.parseLong(usb3, 16)),
                                ValueCodec.decode(Long.parseLong(csb0, 16)), ValueCodec.decode(Long.parseLong(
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
                RunFonts defFonts = document.propertyStore.fonts.getDefaultFonts();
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
            document.propertyStore.fonts = items;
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
        document.propertyStore.numbering = numbering;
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
                    parent.getLayout().getNode(offset).getProperties().setText(builder.toString());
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
                                    ((IndexedProperties)styleProps).setFirstIndexName(next);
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
                                readSectionProperties(sep);
                                ((CellPropertiesHolder)styleProps)
                                        .setSectionProperties(document.propertyStore.internSection(sep));
                            } else {
                                skipElement();
                            }
                        } else if (WordElementTag.trPr.matches(parser.getNamespace(), parser
                                .getName())) {
                            if (styleProps instanceof CellPropertiesHolder) {
                                CellBorderProperties cellBorderProperties = new CellBorderProperties();
                                readBorders(cellBorderProperties);
                                ((CellPropertiesHolder)styleProps)
                                        .setBorderProperties(document.propertyStore
                                                .internCellBorders(cellBorderProperties));
                            } else {
                                skipElement();
                            }
                        } else if (WordElementTag.tcPr.matches(parser.getNamespace(), parser
                                .getName())) {
                            if (styleProps instanceof CellPropertiesHolder) {
                                TableCellProperties cellProperties = new TableCellProperties();
                                parseTableCellProperties(cellProperties);
                                ((CellPropertiesHolder)styleProps)
                                        .setCellProperties(document.propertyStore
                                                .internTableCellProperties(cellProperties));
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
                                        readSectionProperties(sep);
                                        cellProperties.setSectionProperties(document.propertyStore.internSection(sep));
                                    } else if (WordElementTag.trPr.matches(parser.getNamespace(),
                                            parser.getName())) {
                                        CellBorderProperties borders = new CellBorderProperties();
                                        readBorders(borders);
                                        cellProperties.setBorderProperties(document.propertyStore.internCellBorders(borders));
                                    } else if (WordElementTag.tcPr.matches(parser.getNamespace(), parser
                                            .getName())) {
                                        TableCellProperties cellProps = new TableCellProperties();
                                        parseTableCellProperties(cellProps);
                                        cellProperties.setTableCellProperties(document.propertyStore.internTableCellProperties(cellProps));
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
                    document.propertyStore.putStyle(styleTypea, styleProps);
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
}
