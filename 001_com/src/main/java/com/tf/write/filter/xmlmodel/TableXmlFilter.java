package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.annotation.AmlContent;
import com.tf.write.filter.xmlmodel.annotation.ParagraphPropertiesContent;
import com.tf.write.filter.xmlmodel.annotation.RunPropertiesContent;
import com.tf.write.filter.xmlmodel.annotation.SectionPropertiesContent;
import com.tf.write.filter.xmlmodel.annotation.TableCellPropertiesContent;
import com.tf.write.filter.xmlmodel.annotation.TablePropertiesContent;
import com.tf.write.filter.xmlmodel.annotation.TableRowPropertiesContent;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.Border;
import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.ElementWriter;
import com.tf.write.filter.xmlmodel.wordml.HeaderFooter;
import com.tf.write.filter.xmlmodel.wordml.Legacy;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;
import com.tf.write.filter.xmlmodel.wordml.NumberingLevel;
import com.tf.write.filter.xmlmodel.wordml.ParagraphProperties;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;
import com.tf.write.filter.xmlmodel.wordml.SectionProperties;
import com.tf.write.filter.xmlmodel.wordml.Shading;
import com.tf.write.filter.xmlmodel.wordml.TableBorders2;
import com.tf.write.filter.xmlmodel.wordml.TableCellMargins2;
import com.tf.write.filter.xmlmodel.wordml.TableCellProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableRow2;
import com.tf.write.filter.xmlmodel.wordml.TableRowProperties;
import com.tf.write.filter.xmlmodel.wordml.Toggleable;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.TextStory;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.event.EventSink;
import com.tf.write.model.properties.AbstractProperties;
import com.tf.write.model.properties.BaseProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.OptionProperties;
import com.tf.write.model.properties.ParagraphFormat;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.SectionFormat;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableFormat;
import com.tf.write.model.properties.TableRowFormat;
import com.tf.write.model.struct.EightBorders;
import com.tf.write.model.struct.IndentInfo;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.TableWidth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

/**
 * WordML 파일에서 XML 정보를 읽어, 내부 구조로 바꿔주는 Loader 객체.
 */
public final class TableXmlFilter implements ListenerAware {
    /**
     * This is shared by all instances, with list level and list format index both 0.
     */
    private static final ListInstanceProperties defaultProperties;

    static {
        defaultProperties = new ListInstanceProperties();
        defaultProperties.setIlvlIndex(0);
        defaultProperties.setIlfoIndex(0);
    }

    /**
     * Keys are comment ids checked by convertAnnotation.
     */
    private HashMap cache = new HashMap();
    private EventSink listener;
    private Integer commentIdCounter;
    /**
     * Keys are bookmark ids checked by convertAnnotation.
     */
    private HashMap bookmarkIdMap = new HashMap();
    private ArrayList pendingItems = new ArrayList();

    private HashMap borderCache = new HashMap();
    private int currentIndex = -1;

    private boolean ignoreStyles = false;

    /**
     * Receives styleIds renamed by resolveStyleIndex.
     */
    private Stack elementStack = new Stack();

    /**
     * Maps a WordML styleId to a Write style index. It is filled by resolveStyleIndex and read
     * first by resolveStyleId.
     */
    private HashMap styleIdMap = new HashMap();
    private HashMap listMap = new HashMap();

    private static com.tf.write.filter.xmlmodel.vml.DocOleData vmlGroupCache = null;
    private static com.tf.write.filter.xmlmodel.vml.VmlElement vmlAnchorCache = null;

    // 스타일 종류별 styleId -> Write 스타일 index
    private HashMap characterStyleMap = new HashMap();
    private HashMap tableStyleMap = new HashMap();
    private HashMap idMap = new HashMap();
    private HashMap cellStyles = new HashMap();

    /**
     * <b>style</b> 요소의 이름과 매칭되는 Write의 내장 스타일을 가져오고, 만약 없으면 새로 생성한다.
     * 
     * @param style
     *            <b>style</b> 요소
     * @param ty
     *            스타일의 종류
     * @return {@code Write}에서 쓰는 스타일의 index
     */
    private int resolveStyleIndex(BaseStyle style, int ty, TextDocument doc) {
        PropertyPool pool = doc.propertyStore;
        int si = pool.findProperty(style.getName(), ty);

        // No built-in style has this name and type, so an index is reserved under the styleId. The
        // map is chosen by style.styleType, not by ty.
        if (si == -1) {
            si = lookupStyleIndex(doc, style.styleType, style.getStyleId(), true);
            styleIdMap.put(style.getStyleId(), si);
        } else {
            int tmpIdx = pool.indexOfName(style.getStyleId());
            String tmpStyleId = style.getStyleId();

            // The styleId already names a different pool entry, so a renamed id ("Heading1"
            // becomes "Heading1_tfo_") is pushed onto elementStack. styleIdMap below is still
            // keyed by the original styleId.
            if (tmpIdx != -1 && tmpIdx != si) {
                TFLog.d(TFLog.Category.FILTER,
                        "Write default-style과에 styleId가 겹치는 style이 발견되었습니다");
                String renamedStyleId = tmpStyleId + "_tfo_";
                TFLog.d(TFLog.Category.FILTER, "styleId 변환 : " + tmpStyleId + " -> "
                        + renamedStyleId);
                this.elementStack.push(renamedStyleId);
            }

            // A built-in style with a matching name but another type cannot be reused, so a
            // per-type index is reserved for this styleId instead.
            if (pool.getProperty(si).getStyleType() != ty) {
                si = lookupStyleIndex(doc, style.styleType, style.getStyleId(), true);
            }
            styleIdMap.put(tmpStyleId, si);
        }

        return si;
    }

    private static int countVisibleStyles(TableRow2 tblr) {
        int n = 0;

        // This counts the cells whose isEnabled() is false. An empty row gives 0.
        for (int i = 0; i < tblr.getCellCount(); i++) {
            if (!((Toggleable) tblr.getCells().elementAt(i)).isEnabled()) {
                n++;
            }
        }

        return n;
    }

    /**
     * <b>headerFooter</b>요소를 파싱한다.
     * 
     * @param hf
     *            <b>headerFooter</b> 요소
     * @return 새로 만든 story의 index
     */
    private int convertHeaderFooter(DocumentContext docContext, ModelNode root,
            HeaderFooter hf, WordElementTag subDocTag, boolean isOuter) {
        int index = hf.type;

        TextDocument doc = root.story.document;
        // The story is created before its elements are converted, so the elements land in its
        // root. A headerFooter with no elements still produces an empty story.
        int storyId = doc.createStory(subDocTag);
        TextStory subdoc = (TextStory) doc.getStory(storyId);
        // The headerFooter type becomes the story type.
        subdoc.type = index;

        ModelNode story = subdoc.getRootNode();

        for (ElementWriter element : (Vector<ElementWriter>) hf.elements) {
            convertElement(docContext, element, story, isOuter);
        }

        return storyId;
    }

    /**
     * 속성을 생성해 등록하고, 그 index를 돌려준다.
     * 
     * @param parent
     * @param src
     *            원본 요소
     * @return Properties index
     */
    private static int buildProperties(ModelNode parent, NumberingLevel src, WordElementTag elemTag) {
        BaseProperties p = null;

        // endnotePr gets OptionProperties; every other tag gets BaseProperties.
        if (elemTag == WordElementTag.endnotePr) {
            p = new OptionProperties();
        } else {
            p = new BaseProperties();
        }

        // position goes to slot 0, start to slot 1, restart to slot 2 and numFormat to slot 3. A
        // null field leaves its slot at the default.
        Integer is = src.position;

        if (is != null) {
            p.setIntSlot0(is.intValue());
        }

        is = src.numFormat;

        if (is != null) {
            p.setIntSlot3(is.intValue());
        }

        is = src.start;

        if (is != null) {
            p.setIntSlot1(is.intValue());
        }

        is = src.restart;

        if (is != null) {
            p.setIntSlot2(is);
        }

        // The returned index refers to the parent's layout, not the document property store.
        int ri = parent.getLayout().addProperties(p);

        return ri;
    }

    private int lookupStyleIndex(TextDocument d, int ty, String name, boolean doCreate) {
        HashMap styleMap = null;

        // Type 0 maps to idMap, 1 to characterStyleMap, 2 to tableStyleMap and 3 to cellStyles.
        // Any other type returns -1 and touches no map.
        switch (ty) {
            case 0:
                styleMap = this.idMap;
                break;
            case 1:
                styleMap = this.characterStyleMap;
                break;
            case 2:
                styleMap = this.tableStyleMap;
                break;
            case 3:
                styleMap = this.cellStyles;
                break;
            default:
                return -1;
        }

        int si = -1;

        // With doCreate, the index from nextIndex() is recorded, so later lookups of the same name
        // and type return the same index. Without doCreate, an unknown name yields -1.
        if (styleMap.containsKey(name)) {
            si = (Integer) styleMap.get(name);
        } else if (doCreate) {
            si = d.propertyStore.nextIndex();
            styleMap.put(name, si);
        }

        return si;
    }

    /**
     * <p>
     * WordML에서 style 참조할 때 쓰는 것인데 Write에서 해당 스타일이 어느 위치에 들어가는지 조사하는 method.
     * </p>
     * 
     * @param name
     *            스타일 이름
     * @param ty
     *            스타일 유형
     * @param d
     *            Document
     * 
     * @return 해당 스타일의 index를 돌려준다.
     */
    private int resolveStyleId(String name, int ty, TextDocument d) {
        PropertyPool pp = d.propertyStore;
        int styleIndex = -1;

        // Lookup order is styleIdMap first, then the pool by name, then the per-type map without
        // creating. The result is -1 when none match.
        if (styleIdMap.containsKey(name)) {
            styleIndex = (Integer) styleIdMap.get(name);
        } else {
            TFLog.d(TFLog.Category.FILTER,
                    "문서에 존재하지 않는 style(styleId=\"" + name
                            + "\")을 참조하는 서식이 나타났습니다. Write default-style을 지정합니다");
            styleIndex = pp.indexOfName(name);

            if (styleIndex == -1) {
                styleIndex = lookupStyleIndex(d, ty, name, false);
            }
        }

        return styleIndex;
    }

    /**
     * <b>tc2</b> 요소의 속성들을 {@link com.tf.write.model.properties.TableCellProperties TblCell Property}로
     * 바꾼다.
     * 
     * @param tc2
     *            <b>tc2</b> 요소
     * @param doc
     *            이 셀이 속한 Document
     * @return Table cell property
     */
    private TableCellProperties convertTableCell(DocumentContext docContext,
            TableCellProperties2 tc2, ModelNode root, TextDocument doc, boolean isOuter) {
        TableCellProperties tc = null;

        // A null tc2 yields null, not empty properties.
        if (tc2 != null) {
            tc = new TableCellProperties();

            Integer is = tc2.getGridSpan();

            // A span or column of 1 is the default and is left unset.
            if (is != null && is.intValue() != 1) {
                tc.setGridSpan(is.intValue());
            }

            is = tc2.getGridCol();

            if (is != null && is.intValue() != 1) {
                tc.setGridCol(is.intValue());
            }

            is = tc2.getVMerge();

            if (is != null) {
                // Only 1 (restart) and 2 (continue) are mapped; other values leave the merge
                // unset. hMerge below follows the same rule.
                if (is.intValue() == 1) { // restart
                    tc.setVMerge(TableCellProperties.Vmerge.Restart);
                } else if (is.intValue() == 2) {
                    tc.setVMerge(TableCellProperties.Vmerge.Continue);
                }
            }

            is = tc2.getHMerge();

            if (is != null) {
                if (is.intValue() == 1) { // restart
                    tc.setHMerge(TableCellProperties.Vmerge.Restart);
                } else if (is.intValue() == 2) {
                    tc.setHMerge(TableCellProperties.Vmerge.Continue);
                }
            }

            Shading shading = tc2.getShading();

            if (shading != null) {
                tc.setShading(convertShading(shading));
            }

            TableCellMargins2 tableCellMargins = tc2.getTcMar();

            if (tableCellMargins != null) {
                Margins m = convertCellMargins(tableCellMargins);

                if (m != null) {
                    tc.setCellMargins(m);
                }
            }

            is = tc2.getVAlign();

            if (is != null) {
                tc.setVAlign(is.intValue());
            }

            String str = tc2.getCnfStyle();

            if (str != null) {
                tc.setCnfStyle(str);
            }

            Integer width = tc2.getWidth();
            Integer type = tc2.getWidthType();

            if (width != null) {
                TableWidth tw = new TableWidth();
                tw.width = width;

                // Without a width type, the TableWidth keeps its default type.
                if (type != null) {
                    tw.type = type;
                }

                tc.setWidth(tw);
            }

            TableBorders2 borders = tc2.getTcBorders();

            if (borders != null) {
                // Border slots are 0 top, 1 left, 2 bottom, 3 right, 4 insideV, 5 insideH, 6
                // tr2bl, 7 tl2br. Absent borders leave their slot empty.
                EightBorders m = new EightBorders();
                Border b = null;

                if ((b = borders.top) != null) {
                    m.setBorder(0, convertBorder(b));
                }

                if ((b = borders.left) != null) {
                    m.setBorder(1, convertBorder(b));
                }

                if ((b = borders.bottom) != null) {
                    m.setBorder(2, convertBorder(b));
                }

                if ((b = borders.right) != null) {
                    m.setBorder(3, convertBorder(b));
                }

                if ((b = borders.getInsideV()) != null) {
                    m.setBorder(4, convertBorder(b));
                }

                if ((b = borders.getInsideH()) != null) {
                    m.setBorder(5, convertBorder(b));
                }

                if ((b = borders.getTr2bl()) != null) {
                    m.setBorder(6, convertBorder(b));
                }

                if ((b = borders.getTl2br()) != null) {
                    m.setBorder(7, convertBorder(b));
                }

                tc.setBorders(m);
            }

            Boolean b = tc2.getNoWrap();

            if (b != null) {
                tc.setNoWrap(b.booleanValue());
            }

            b = tc2.getTcFitText();

            if (b != null) {
                tc.setFitText(b.booleanValue());
            }

            AmlAnnotation a = tc2.getAnnotation();

            if (a != null) {
                // The cell properties are passed as cp, with no section properties.
                RevisionProperties r = convertAnnotation(docContext, a, tc, root, doc, null,
                        isOuter);
                tc.setRevision(r);
            }
        }

        return tc;
    }

    private RevisionProperties convertAnnotation(DocumentContext docContext, AmlAnnotation a,
            AbstractProperties cp, ModelNode root, TextDocument doc, SectionProperties sectPr,
            boolean isOuter) {
        String date = null;
        String id = a.id;
        String type = "";
        switch (a.type) {
            case 0:
                type = "Word.Comment";
                break;
            case 1:
                type = "Word.Comment.Start";
                break;
            case 2:
                type = "Word.Comment.End";
                break;

            case 3:
                type = "Word.Bookmark.Start";
                break;
            case 4:
                type = "Word.Bookmark.End";
                break;

            case 5:
                type = "Word.Formatting";
                break;
            case 6:
                type = "Word.Insertion";
                break;
            case 7:
                type = "Word.Deletion";
                break;
            case 8:
                type = "Word.Numbering";
                break;
        }

        String au = a.getAuthor();
        DateValue d1 = a.createDate;

        if (d1 != null) {
            // The 'Z' is a quoted literal, so the zone suffix is fixed text and does not come from
            // the value.
            date = d1.format("yyyy-MM-dd'T'HH:mm:ss'Z'");
        }

        String initials = a.getInitials();
        String userName = a.name;

        RevisionProperties rp = new RevisionProperties();

        if (id != null) {
            // The id must be a decimal integer string, because Integer.valueOf throws
            // NumberFormatException on anything else.
            int i = Integer.valueOf(id).intValue();
            AnnotationManager amgr = doc.annotationManager;

            // Ids at or below the manager's last id may already be taken. A comment or bookmark id
            // found in cache or bookmarkIdMap keeps its value so it still pairs with its earlier
            // start. Any other kind gets a fresh id from nextId(). Start kinds get no id on this
            // path at all. Example: lastId 5, an insertion with id "3" gets nextId(), while id "7"
            // stays "7".
            if (amgr.lastId() >= i) {
                boolean isRevision = false;
                if (type != null) {
                    isRevision = !type.equals("Word.Comment.Start")
                            && !type.equals("Word.Bookmark.Start");
                }

                if (isRevision) {
                    if (type.startsWith("Word.Comment") && cache.containsKey(i)) {
                        rp.setId(id);
                    } else if (type.startsWith("Word.Bookmark")
                            && bookmarkIdMap.containsKey(i)) {
                        rp.setId(id);
                    } else {
                        rp.setId(amgr.nextId());
                    }
                }
            } else {
                rp.setId(id);
            }
        }

        // type starts as "" and is never null, so setType always runs; annotation kinds outside 0
        // to 8 get an empty type.
        if (type != null) {
            rp.setType(type);
        }

        if (au != null) {
            rp.setAuthor(au);
        } else {
            // A missing author becomes a tab character rather than staying unset.
            rp.setAuthor("\t");
        }

        if (date != null) {
            rp.setDate(date);
        } else {
            // A missing create date falls back to the current timestamp, so every revision carries
            // a date.
            rp.setDate(AnnotationManager.currentTimestamp());
        }

        if (initials != null) {
            rp.setSource(initials);
        }

        if (userName != null) {
            rp.setTarget(userName);
        }

        AmlContent content = a.content;

        if (content instanceof RunPropertiesContent) {
            RunProperties runProp = ((RunPropertiesContent) content).runProperties;

            if (runProp != null) {
                CharacterProperties l = convertRunProperties(docContext, doc, runProp, root,
                        isOuter, false);
                doc.propertyStore.addCharacterProperties(l);
                rp.setRevisionData(l);
            } else {
                rp.setRevisionData(new CharacterProperties());
            }

            if (cp instanceof CharacterProperties) {
                ((CharacterProperties) cp).setAnnotationProp(rp);
            }
        } else if (content instanceof ParagraphPropertiesContent) {
            ParagraphProperties pp = ((ParagraphPropertiesContent) content).paragraphProperties;

            if (pp != null) {
                ParagraphFormat l = convertParagraph(docContext, doc, pp, root, sectPr, isOuter);
                doc.propertyStore.addParagraphProperties(l);

                rp.setRevisionData(l);
            } else {
                rp.setRevisionData(new ParagraphFormat());
            }

            if (cp instanceof ParagraphFormat) {
                ((ParagraphFormat) cp).setAnnot(rp);
            }
        } else if (content instanceof SectionPropertiesContent) {
            SectionProperties b = ((SectionPropertiesContent) content).sectionProperties;

            // For section content, both the revision data and the link back to cp are set only
            // when section properties exist.
            if (b != null) {
                SectionFormat l = convertSectionProperties(docContext, b, root, isOuter);
                doc.propertyStore.addSectionProperties(l);

                rp.setRevisionData(l);

                if (cp instanceof SectionFormat) {
                    ((SectionFormat) cp).setFrame(rp);
                }
            }
        } else if (content instanceof TablePropertiesContent) {
            TableProperties2 ba = ((TablePropertiesContent) content).tableProperties;

            if (ba != null) {
                TableFormat l = convertTableProperties(docContext, doc, ba, root, isOuter);

                // Table, row and cell revision data is attached only when the converted format is
                // non-empty.
                if (l != null && !l.isEmpty()) {
                    rp.setRevisionData(l);
                }

                if (cp instanceof TableFormat) {
                    ((TableFormat) cp).setFrame(rp);
                }
            }
        } else if (content instanceof TableRowPropertiesContent) {
            TableRowProperties trp = ((TableRowPropertiesContent) content).rowProperties;

            if (trp != null) {
                TableRowFormat l = convertTableRowProperties(docContext, trp, root, doc, isOuter);

                if (l != null && !l.isEmpty()) {
                    rp.setRevisionData(l);
                }

                if (cp instanceof TableRowFormat) {
                    ((TableRowFormat) cp).setOwner(rp);
                }
            }
        } else if (content instanceof TableCellPropertiesContent) {
            TableCellProperties2 tc2 = ((TableCellPropertiesContent) content).cellProperties;

            if (tc2 != null) {
                TableCellProperties l = convertTableCell(docContext, tc2, root, doc, isOuter);

                if (l != null && !l.isEmpty()) {
                    rp.setRevisionData(l);
                }

                if (cp instanceof TableRowFormat) {
                    ((TableRowFormat) cp).setOwner(rp);
                }
            }
        }

        // This runs for every content kind, so character properties always carry the annotation,
        // even when it holds paragraph or table data.
        if (cp instanceof CharacterProperties) {
            ((CharacterProperties) cp).setAnnotationProp(rp);
        }

        return rp;
    }

    /**
     * <b>lvl</b> 요소를 list level 속성으로 바꾼다.
     * 
     * @param listLevel
     * @param docContext
     * @param doc
     * @param isOuter
     * @return list level 속성
     */
    private ListLevelProperties convertListLevel(ListLevel listLevel, DocumentContext docContext,
            TextDocument doc, boolean isOuter) {
        ListLevelProperties listLevelProps = new ListLevelProperties();

        Integer is = listLevel.getIlvl();

        if (is != null) {
            listLevelProps.setFormatIndex(is.intValue());
        }

        String tmpstr = listLevel.getSuffix();

        if (tmpstr != null) {
            listLevelProps.setText(tmpstr);
        }

        is = listLevel.getTplc();

        if (is != null) {
            listLevelProps.setStart(ListLevel.toHex8(is.intValue()));
        }

        is = listLevel.getStart();

        if (is != null) {
            listLevelProps.setAlignment(is.intValue());
        }

        is = listLevel.getLvlRestart();

        if (is != null) {
            listLevelProps.setLevelNumber(is);
        }

        is = listLevel.getNfc();

        if (is != null) {
            listLevelProps.setTabPos(is.intValue());
        }

        is = listLevel.getJc();

        if (is != null) {
            listLevelProps.setIndent(is.intValue());
        }

        if (listLevel.getPStyle() != null) {
            // The pStyle is looked up as type 1 but is kept only when the pool style it resolves
            // to has type 0.
            int si = resolveStyleId(listLevel.getPStyle(), 1, doc);
            Style style = null;

            if (si != -1 && ((style = doc.propertyStore.getProperty(si)) != null)
                    && style.getStyleType() == 0) {
                listLevelProps.setSuffix(si);
            }
        }

        tmpstr = listLevel.getLvlText();

        // A lvlText made of a single NUL character is ignored.
        if (tmpstr != null && !tmpstr.equals(Character.toString('\0'))) {
            listLevelProps.setNumFormat(tmpstr);
        }

        if (listLevel.getPicBulletId() != null) {
            // The picture bullet id is resolved through the type 3 map. A result of -1 leaves the
            // property unset.
            Integer ix = resolveStyleId(String.valueOf(listLevel.getPicBulletId()), 3, doc);

            if (ix.intValue() != -1) {
                listLevelProps.setFontSize(ix.intValue());
            }
        }

        Legacy legacy = listLevel.legacy;

        // IndentInfo is attached whenever legacy is present. Its fields are filled only when the
        // legacy flag is set.
        if (legacy != null) {
            IndentInfo levl = new IndentInfo();

            if (legacy.legacy) {
                levl.hanging = legacy.legacy;
                levl.space = legacy.legacySpace;
                levl.indent = legacy.legacyIndent;
            }

            listLevelProps.setLevelStruct(levl);
        }

        if (listLevel.paragraphProperties != null) {
            // The paragraph properties are converted without a root node or section properties,
            // then added to the store; the resulting index is stored.
            int startAtIndex = doc.propertyStore.addParagraphProperties(
                    convertParagraph(docContext, doc, listLevel.paragraphProperties, null, null,
                            isOuter));
            listLevelProps.setStartAt(startAtIndex);
        }

        if (listLevel.runProperties != null) {
            // The run properties are converted without a root node, with the final flag true, then
            // added to the store; the resulting index is stored.
            CharacterProperties charProps = convertRunProperties(docContext, doc,
                    listLevel.runProperties, null, isOuter, true);
            listLevelProps.setLeftIndent(doc.propertyStore.addCharacterProperties(charProps));
        }

        listLevel.getTentative();

        return listLevelProps;
    }
}
