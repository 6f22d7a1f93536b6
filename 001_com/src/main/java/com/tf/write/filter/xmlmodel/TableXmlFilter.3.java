package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.wordml.AsianLayout;
import com.tf.write.filter.xmlmodel.wordml.CellVerticalAlign;
import com.tf.write.filter.xmlmodel.wordml.Column;
import com.tf.write.filter.xmlmodel.wordml.DocGrid;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.HeaderFooter;
import com.tf.write.filter.xmlmodel.wordml.LineNumbering;
import com.tf.write.filter.xmlmodel.wordml.PageBorders;
import com.tf.write.filter.xmlmodel.wordml.PageMargins;
import com.tf.write.filter.xmlmodel.wordml.PageNumberType;
import com.tf.write.filter.xmlmodel.wordml.PageSize;
import com.tf.write.filter.xmlmodel.wordml.PaperSource;
import com.tf.write.filter.xmlmodel.wordml.RunFonts;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;
import com.tf.write.filter.xmlmodel.wordml.SectionProperties;
import com.tf.write.filter.xmlmodel.wordml.Shading;
import com.tf.write.filter.xmlmodel.wordml.TextFlow;
import com.tf.write.model.ModelNode;
import com.tf.write.model.TextStory;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.DefaultProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.ColumnInfo;
import com.tf.write.model.struct.FrameInfo;
import com.tf.write.model.struct.TableColumns;
import com.tf.write.model.struct.Underline;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

// Turns the WordML elements read from the XML input into the document model's property objects.
public final class TableXmlFilter implements ListenerAware {
    private static final DefaultProperties DEFAULT_PROPERTIES = new DefaultProperties();
    private HashMap elementMap = new HashMap<>();
    private HashMap resultMap = new HashMap<>();

    /**
     * Builds character properties from one run-properties container. Each attribute is copied only
     * when its getter returns non-null, so anything absent keeps the default of the new
     * CharacterProperties. When checkRPr is true, border and shading are skipped.
     */
    private CharacterProperties buildParagraphProperties(
            DocumentContext manager,
            com.tf.write.model.TextDocument textDocument,
            RunProperties pContainer,
            ModelNode parentElement,
            boolean isInDeletedRow,
            boolean checkRPr) {
        CharacterProperties cp = new CharacterProperties();

        {
            String attr = pContainer.getRStyle();
            if (attr != null) {
                // resolveStyleId returns -1 when the name does not resolve. In that case no style
                // is set and the run keeps only its direct formatting.
                int styleID = resolveStyleId(attr, 0, textDocument);
                if (styleID != -1) {
                    Style st = textDocument.propertyStore.getProperty(styleID);
                    // Only a style whose type is 1 is attached to the run. A resolved style of any
                    // other type, or a missing entry, is ignored without logging.
                    if (st != null && st.getStyleType() == 1) {
                        cp.setStyle(styleID);
                    }
                }
            }
        }

        {
            RunFonts attr = pContainer.getRFonts();
            if (attr != null) {
                // The model font record uses its own field names. eastAsia lands in fareast, and
                // the other four fields copy across by the same name.
                com.tf.write.model.struct.RunFonts valff = new com.tf.write.model.struct.RunFonts();
                valff.ascii = attr.ascii;
                valff.fareast = attr.eastAsia;
                valff.complexScript = attr.complexScript;
                valff.hAnsi = attr.hAnsi;
                valff.hint = attr.hint;

                // Fonts go into the shared propertyStore, and the run keeps only the returned
                // index. That index is valid only in this textDocument's store.
                int index = textDocument.propertyStore.addStyle(valff);
                cp.setFonts(index);
            }
        }

        {
            Boolean attr = pContainer.getBold();
            if (attr != null) {
                cp.setBold(attr.booleanValue());
            }
        }

        {
            Boolean attr = pContainer.getBoldCs();
            if (attr != null) {
                cp.setBoldCs(attr.booleanValue());
            }
        }

        {
            Boolean attr = pContainer.getItalic();
            if (attr != null) {
                cp.setItalic(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getItalicCs();
            if (attr != null) {
                cp.setItalicCs(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getCaps();
            if (attr != null) {
                cp.setCaps(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getSmallCaps();
            if (attr != null) {
                cp.setSmallCaps(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getStrike();
            if (attr != null) {
                cp.setStrike(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getDstrike();
            if (attr != null) {
                cp.setDstrike(attr.booleanValue());
            }
        }

        {
            Boolean attr = pContainer.getOutline();
            if (attr != null) {
                cp.setOutline(attr.booleanValue());
            }
        }

        {
            Boolean attr = pContainer.getShadow();
            if (attr != null) {
                cp.setShadow(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getEmboss();
            if (attr != null) {
                cp.setEmboss(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getImprint();
            if (attr != null) {
                cp.setImprint(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getNoProof();
            if (attr != null) {
                cp.setNoProof(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getSnapToGrid();
            if (attr != null) {
                cp.setSnapToGrid(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getVanish();
            if (attr != null) {
                cp.setVanish(attr.booleanValue());
            }
        }
        {
            Boolean attr = pContainer.getWebHidden();
            if (attr != null) {
                cp.setWebHidden(attr.booleanValue());
            }
        }

        {
            com.tf.write.model.struct.WordColor attr = pContainer.getColor();
            if (attr != null) {
                cp.setColor(convertWordColor(attr));
            }
        }
        {
            Integer attr = pContainer.getSpacing();
            if (attr != null) {
                cp.setSpacing(attr.intValue());
            }
        }
        {
            Integer attr = pContainer.getWidth();
            if (attr != null) {
                cp.setW(attr.intValue());
            }
        }
        {
            Float attr = pContainer.getKern();
            if (attr != null) {
                // longValue truncates toward zero before doubling. For example, a kern of 10.5
                // gives 10 * 2 = 20, not 21.
                cp.setKern(2 * attr.longValue());
            }
        }
        {
            Integer attr = pContainer.getPosition();
            if (attr != null) {
                cp.setPosition(attr.intValue());
            }
        }
        {
            Float attr = pContainer.getSize();
            if (attr != null) {
                // The fraction is dropped before doubling. For example, a size of 10.5 becomes 10
                // * 2 = 20, and 11.0 becomes 22. sizeCs below follows the same rule.
                cp.setSize(attr.intValue() * 2);
            }
        }
        {
            Float attr = pContainer.getSizeCs();
            if (attr != null) {
                cp.setSizeCs(attr.intValue() * 2);
            }
        }
        {
            Integer attr = pContainer.getHighlight();
            if (attr != null) {
                // The highlight value is used directly as an array index. It must lie between 0
                // and HIGHLIGHT_COLOR_NAMES.length - 1, or this line throws
                // ArrayIndexOutOfBoundsException.
                cp.setHighlight(RunProperties.HIGHLIGHT_COLOR_NAMES[attr.intValue()]);
            }
        }

        // -------------------underline-------------------------------
        Integer lineType = pContainer.getUnderline();
        com.tf.write.model.struct.WordColor color = pContainer.getUnderlineColor();
        // An Underline is created when either the line type or the colour is present. A colour
        // alone still produces an underline whose style is left at its default.
        if (lineType != null || color != null) {
            Underline val = new Underline();

            if (lineType != null) {
                int temp = lineType.intValue();
                // Only types that index into LineTypes.values are kept. An out-of-range type is
                // logged and dropped, but the colour and the underline itself are still applied.
                if (temp >= 0 && temp < com.tf.write.constant.LineTypes.values.length) {
                    val.style = lineType;
                } else {
                    com.tf.write.filter.DebugLog.checkMessage(false, "invalue lineType=" + lineType);
                }
            }
            if (color != null) {
                val.color = convertWordColor(color);
            }
            cp.setUnderline(val);
        }
        // ------------------------------------------------------------

        {
            Integer attr = pContainer.getEffect();
            if (attr != null) {
                cp.setEffect(attr.intValue());
            }
        }

        // With checkRPr true, run border and shading are not converted at all, even when present
        // in the container.
        if (!checkRPr) {
            com.tf.write.filter.xmlmodel.wordml.BorderElement border = pContainer.getBorder();
            if (border != null) {
                cp.setBorder(convertBorderElement(border));
            }
            Shading shading = pContainer.getShading();
            if (shading != null) {
                cp.setShading(convertShading(shading));
            }
        }

        {
            Integer attr = pContainer.getFitTextId();
            if (attr != null) {
                cp.setFitTextId(attr.intValue());
            }
        }
        {
            Integer attr = pContainer.getFitTextVal();
            if (attr != null) {
                cp.setFitTextVal(attr.intValue());
            }
        }

        {
            Integer attr = pContainer.getVertAlign();
            if (attr != null) {
                cp.setVertAlign(attr.intValue());
            }
        }

        {
            Boolean attr = pContainer.getRtl();
            if (attr != null) {
                cp.setRtl(attr.booleanValue());
            }
        }

        {
            Boolean attr = pContainer.getCs();
            if (attr != null) {
                cp.setCs(attr.booleanValue());
            }
        }

        {
            Integer attr = pContainer.getEm();
            if (attr != null) {
                cp.setEm(attr.intValue());
            }
        }

        {
            String attr = pContainer.getLangBidi();
            if (attr != null) {
                cp.setLangBidi(attr);
            }
        }
        {
            String attr = pContainer.getLangFareast();
            if (attr != null) {
                cp.setLangFarEast(attr);
            }
        }
        {
            String attr = pContainer.getLangVal();
            if (attr != null) {
                cp.setLangVal(attr);
            }
        }

        {
            AsianLayout attr = pContainer.getAsianLayout();
            if (attr != null) {
                com.tf.write.model.struct.AsianLayout asianLayout = new com.tf.write.model.struct.AsianLayout();
                Boolean combine = attr.getCombine();
                if (combine != null) {
                    asianLayout.setCombine(combine.booleanValue());
                }
                Integer combineBrackets = attr.getCombineBrackets();
                if (combineBrackets != null) {
                    asianLayout.setCombineBrackets(combineBrackets.intValue());
                }
                Integer id = attr.getId();
                if (id != null) {
                    asianLayout.setId(id.intValue());
                }
                Boolean vertVal = attr.getVert();
                if (vertVal != null) {
                    asianLayout.setVert(vertVal.booleanValue());
                }
                Boolean vertCompress = attr.getVertCompress();
                if (vertCompress != null) {
                    asianLayout.setVertCompress(vertCompress);
                }

                cp.setAsianLayout(asianLayout);
            }
        }

        {
            Boolean attr = pContainer.getSpecVanish();
            if (attr != null) {
                cp.setSpecVanish(attr.booleanValue());
            }
        }

        {
            // The annotations come last, so convertAnnotation receives cp with every attribute
            // above already set.
            AmlAnnotation attr = pContainer.getAnnotationInsertion();
            if (attr != null) {
                RevisionProperties rp = convertAnnotation(manager, attr, cp, parentElement, textDocument, null, isInDeletedRow);
                // Insertion and deletion revisions are registered with the annotation manager
                // against parentElement. The formatting revision below is only converted, not
                // registered here.
                textDocument.annotationManager.addAnnotation(rp, parentElement, true);
            }
        }
        {
            AmlAnnotation attr = pContainer.getAnnotationDeletion();
            if (attr != null) {
                RevisionProperties rp = convertAnnotation(manager, attr, cp, parentElement, textDocument, null, isInDeletedRow);
                textDocument.annotationManager.addAnnotation(rp, parentElement, true);
            }
        }
        {
            AmlAnnotation attr = pContainer.getAnnotationFormatting();
            if (attr != null) {
                convertAnnotation(manager, attr, cp, parentElement, textDocument, null, isInDeletedRow);
            }
        }

        return cp;
    }

    /**
     * Reads a section's properties into a ParagraphProperties. Each section element present is
     * stored through the setter used below, and absent elements leave pp at its defaults. Header
     * and footer references become stories in the document.
     */
    private ParagraphProperties buildTableProperties(DocumentContext manager, SectionProperties sectionProperties, ModelNode parent, boolean isInDeletedRow) {

        ParagraphProperties pp = new ParagraphProperties();
        // -------------------<headerReference>---------------
        for (HeaderFooter ref : (Vector<HeaderFooter>) sectionProperties.getHeaders()) {
            // convertParagraphStyle returns the id of the story it built. That id is looked up on
            // the owning document, so parent.story.document must not be null.
            int id = convertParagraphStyle(manager, parent, ref, WordElementTag.hdr, isInDeletedRow);
            TextStory header = (TextStory) parent.story.document.getStory(id);
            applyHeaderFooter(pp, header);
        }
        // -------------------</headerReference>--------------

        // -------------------<footerReference>---------------
        for (HeaderFooter ref : (Vector<HeaderFooter>) sectionProperties.getFooters()) {
            int id = convertParagraphStyle(manager, parent, ref, WordElementTag.ftr, isInDeletedRow);
            TextStory footer = (TextStory) parent.story.document.getStory(id);
            applyHeaderFooter(pp, footer);
        }
        // -------------------</footerReference>--------------

        {
            com.tf.write.filter.xmlmodel.wordml.FootnotePr footnotePr = sectionProperties.footnotePr;
            if (footnotePr != null) {
                // The converted footnote settings are kept as the integer returned by
                // buildProperties, stored through setKeepNext.
                int keep = buildProperties(parent, footnotePr, WordElementTag.footnotePr);
                pp.setKeepNext(keep);
            }
        }

        {
            com.tf.write.filter.xmlmodel.wordml.EndnotePr endnotePr = sectionProperties.endnotePr;
            if (endnotePr != null) {
                // The converted endnote settings are stored the same way, through
                // setPageBreakBefore.
                int keep = buildProperties(parent, endnotePr, WordElementTag.endnotePr);
                pp.setPageBreakBefore(keep);
            }
        }

        {
            Integer type = sectionProperties.getType();
            if (type != null) {
                pp.setTabStop(type.intValue());
            }
        }

        {
            PageSize pageSize = sectionProperties.pageSize;
            if (pageSize != null) {
                // Page size fields are copied one by one. A missing width, height, orientation or
                // code leaves only that field unset.
                Integer width = pageSize.getWidth();
                if (width != null) {
                    pp.setOutline(width.intValue());
                }

                Integer height = pageSize.getHeight();
                if (height != null) {
                    pp.setAlignment(height.intValue());
                }

                Integer orient = pageSize.getOrientation();
                if (orient != null) {
                    pp.setWidowControl(orient.intValue());
                }

                Integer code = pageSize.getCode();
                if (code != null) {
                    pp.setHyphenation(code.intValue());
                }
            }
        }
        {
            PageMargins pageMargins = sectionProperties.pageMargins;
            if (pageMargins != null) {
                // Each margin is optional on its own. Zero is kept as given, because only null
                // skips a field.
                Integer top = pageMargins.getTop();
                if (top != null) {
                    pp.setShading(top.intValue());
                }
                Integer left = pageMargins.getLeft();
                if (left != null) {
                    pp.setBorderWidth(left.intValue());
                }
                Integer right = pageMargins.getRight();
                if (right != null) {
                    pp.setNumbering(right.intValue());
                }
                Integer bottom = pageMargins.getBottom();
                if (bottom != null) {
                    pp.setSpacing(bottom.intValue());
                }
                Integer header = pageMargins.getHeader();
                if (header != null) {
                    pp.setFrameWidth(header.intValue());
                }
                Integer footer = pageMargins.getFooter();
                if (footer != null) {
                    pp.setColumns(footer.intValue());
                }
                Integer gutter = pageMargins.getGutter();
                if (gutter != null) {
                    pp.setVerticalAlign(gutter.intValue());
                }
            }
        }
        {
            PaperSource docPr = sectionProperties.paperSource;
            if (docPr != null) {
                Integer first = docPr.getFirst();
                if (first != null) {
                    pp.setGutter(first.intValue());
                }
                Integer other = docPr.getOther();
                if (other != null) {
                    pp.setTabWidth(other.intValue());
                }
            }
        }
        {
            PageBorders pageBorders = sectionProperties.pageBorders;
            if (pageBorders != null) {
                // A FrameInfo is built only when a page-borders element exists. Sides that are not
                // given leave their slot as the new FrameInfo holds it.
                FrameInfo frInfo = new FrameInfo();

                Integer zOrder = pageBorders.getZOrder();
                if (zOrder != null) {
                    frInfo.zorder = zOrder;
                }

                Integer display = pageBorders.getDisplay();
                if (display != null) {
                    frInfo.display = display;
                }

                Integer offsetFrom = pageBorders.getOffsetFrom();
                if (offsetFrom != null) {
                    frInfo.fromIndex = offsetFrom;
                }

                // border slots: 0 top, 1 left, 2 bottom, 3 right
                com.tf.write.filter.xmlmodel.wordml.Border top = pageBorders.top;
                if (top != null) {
                    BorderLine b = convertBorder(top);
                    frInfo.borders[0] = b;
                }

                com.tf.write.filter.xmlmodel.wordml.Border left = pageBorders.left;
                if (left != null) {
                    BorderLine b = convertBorder(left);
                    frInfo.borders[1] = b;
                }

                // Right goes to slot 3 and bottom to slot 2, following the slot order noted above,
                // not the order these blocks run in.
                com.tf.write.filter.xmlmodel.wordml.Border right = pageBorders.right;
                if (right != null) {
                    BorderLine b = convertBorder(right);
                    frInfo.borders[3] = b;
                }

                com.tf.write.filter.xmlmodel.wordml.Border bottom = pageBorders.bottom;
                if (bottom != null) {
                    BorderLine b = convertBorder(bottom);
                    frInfo.borders[2] = b;
                }

                // The assembled page-border frame is stored through setTabs.
                pp.setTabs(frInfo);
            }
        }
        {
            LineNumbering lineNumbering = sectionProperties.lineNumbering;
            if (lineNumbering != null) {
                // Line-numbering fields are copied independently, and any subset may be present.
                Integer countBy = lineNumbering.getCountBy();
                if (countBy != null) {
                    pp.setHanging(countBy.intValue());
                }

                Integer start = lineNumbering.getStart();
                if (start != null) {
                    pp.setKinsoku(start);
                }

                Integer distance = lineNumbering.getDistance();
                if (distance != null) {
                    pp.setDistance(distance);
                }

                Integer restart = lineNumbering.getRestart();
                if (restart != null) {
                    pp.setPageNumber(restart);
                }
            }
        }
        // -----------------------<pgNumType>-----------------------------
        {
            // Page-number format, start and chapter settings are optional individually. start is
            // passed as the boxed Integer.
            PageNumberType pageNumberType = sectionProperties.pageNumberType;
            if (pageNumberType != null) {
                Integer format = pageNumberType.getFormat();
                if (format != null) {
                    pp.setOrientation(format);
                }

                Integer start = pageNumberType.getStart();
                if (start != null) {
                    pp.setHeightRule(start);
                }

                Integer chapterStyle = pageNumberType.getChapterStyle();
                if (chapterStyle != null) {
                    pp.setTracking(chapterStyle);
                }

                Integer chapterSeparator = pageNumberType.getChapterSeparator();
                if (chapterSeparator != null) {
                    pp.setGap(chapterSeparator);
                }
            }
        }
        // ---------------------</pgNumType>------------------

        // ----------------------<cols>--------------------------------
        com.tf.write.filter.xmlmodel.wordml.Columns columns = sectionProperties.columns;
        if (columns != null) {
            // A TableColumns object is built only when a cols element exists, and it is then
            // always stored, even with no columns added.
            TableColumns tableColumns = new TableColumns();

            Integer num = columns.getNum();
            if (num != null) {
                tableColumns.setNum(num.intValue());
            }

            Boolean separator = columns.getSeparator();
            if (separator != null) {
                tableColumns.setSeparator(separator.booleanValue());
            } else {
                // The separator is forced to false when absent. The other column attributes are
                // left unset instead.
                tableColumns.setSeparator(false);
            }

            Integer space = columns.getSpace();
            if (space != null) {
                tableColumns.setSpace(space.intValue());
            }

            Boolean equalWidth = columns.getEqualWidth();
            if (equalWidth != null) {
                tableColumns.setEqualWidth(equalWidth.booleanValue());
            }

            Enumeration enumerc = columns.getColumns();
            while (enumerc.hasMoreElements()) {
                Column colVal = (Column) enumerc.nextElement();
                int width = colVal.getWidth();
                int space_ = colVal.getSpace();
                // A column reporting -1 for both width and space is dropped. If only one of them
                // is -1, the column is kept and stores that -1 unchanged.
                if (width == -1 && space_ == -1) {
                    continue;
                }

                ColumnInfo colInfo = new ColumnInfo();
                colInfo.width = width;
                colInfo.space = space_;
                // Columns are added in the order the enumeration yields them, so the column order
                // is preserved.
                tableColumns.addColumn(colInfo);
            }
            pp.setBorder(tableColumns);
        }
        // -------------------</cols>--------------------------------------

        {
            Boolean attr = sectionProperties.getFormProt();
            if (attr != null) {
                pp.setFlag(attr.booleanValue());
            }
        }

        {
            CellVerticalAlign cellVerticalAlign = sectionProperties.cellVerticalAlign;
            if (cellVerticalAlign != null) {
                Integer attr = cellVerticalAlign.getValue();
                if (attr != null) {
                    // A vertical-alignment element without a value falls back to 3 rather than
                    // leaving the field unset.
                    pp.setSpread(attr.intValue());
                } else {
                    pp.setSpread(3);
                }
            }
        }

        {
            Boolean attr = sectionProperties.getNoEndnote();
            if (attr != null) {
                pp.setWidowFlag(attr.booleanValue());
            }
        }

        {
            Boolean attr = sectionProperties.getTitlePg();
            if (attr != null) {
                pp.setKeepLines(attr.booleanValue());
            }
        }
        {
            TextFlow textFlow = sectionProperties.textFlow;
            if (textFlow != null) {
                Integer attr = textFlow.getValue();
                if (attr != null) {
                    pp.setWeight(attr.intValue());
                }
            }
        }
        {
            Boolean attr = sectionProperties.getBidi();
            if (attr != null) {
                pp.setPageBreak(attr.booleanValue());
            }
        }
        {
            Boolean attr = sectionProperties.getRtlGutter();
            if (attr != null) {
                pp.setSuppress(attr.booleanValue());
            }
        }
        {
            DocGrid docGrid = sectionProperties.docGrid;
            if (docGrid != null) {
                // The same variable is reused for the three grid fields. Each is checked for null
                // before use, so a missing one does not reach the next setter.
                Integer atr = docGrid.getType();
                if (atr != null) {
                    pp.setLevel(atr.intValue());
                }
                atr = docGrid.getLinePitch();
                if (atr != null) {
                    pp.setWidth(atr.intValue());
                }
                atr = docGrid.getCharSpace();
                if (atr != null) {
                    pp.setBaseSize(atr.intValue());
                }
            }
        }
        {
            AmlAnnotation attr = sectionProperties.annotation;
            if (attr != null) {
                // The section annotation is converted last, so it sees pp with every section field
                // above already applied. The sectionProperties are passed along with it, unlike
                // the run-level calls.
                convertAnnotation(manager, attr, pp, parent, parent.story.document, sectionProperties, isInDeletedRow);
            }
        }
        // The returned pp carries only the fields whose section elements were present.
        return pp;
    }
}
