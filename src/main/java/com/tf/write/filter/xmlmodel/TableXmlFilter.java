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
import com.tf.write.model.util.TextUtils2;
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
import com.tf.write.model.properties.NumberingLevels;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.OptionProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.IndexedProperty;
import com.tf.write.model.properties.IndexSlots;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.EightBorders;
import com.tf.write.model.struct.IndentInfo;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.TableWidth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.wordml.FramePr;
import com.tf.write.filter.xmlmodel.wordml.HTabVector;
import com.tf.write.filter.xmlmodel.wordml.IntPair;
import com.tf.write.filter.xmlmodel.wordml.ListProperties;
import com.tf.write.filter.xmlmodel.wordml.ParagraphBorders;
import com.tf.write.filter.xmlmodel.wordml.TabRule;
import com.tf.write.filter.xmlmodel.wordml.TabStop2;
import com.tf.write.model.properties.CellStyleProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import java.util.Iterator;
import com.tf.write.filter.xmlmodel.wordml.AsianLayout;
import com.tf.write.filter.xmlmodel.wordml.CellVerticalAlign;
import com.tf.write.filter.xmlmodel.wordml.Column;
import com.tf.write.filter.xmlmodel.wordml.DocGrid;
import com.tf.write.filter.xmlmodel.wordml.LineNumbering;
import com.tf.write.filter.xmlmodel.wordml.PageBorders;
import com.tf.write.filter.xmlmodel.wordml.PageMargins;
import com.tf.write.filter.xmlmodel.wordml.PageNumberType;
import com.tf.write.filter.xmlmodel.wordml.PageSize;
import com.tf.write.filter.xmlmodel.wordml.PaperSource;
import com.tf.write.filter.xmlmodel.wordml.RunFonts;
import com.tf.write.filter.xmlmodel.wordml.TextFlow;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.ColumnInfo;
import com.tf.write.model.struct.FrameInfo;
import com.tf.write.model.struct.TableColumns;
import com.tf.write.model.struct.Underline;
import java.util.Enumeration;
import com.tf.write.filter.xmlmodel.wordml.BorderEdge;
import com.tf.write.filter.xmlmodel.wordml.ListStyle;
import com.tf.write.filter.xmlmodel.wordml.Table;
import com.tf.write.filter.xmlmodel.wordml.TableBorders;
import com.tf.write.filter.xmlmodel.wordml.TableCell2;
import com.tf.write.filter.xmlmodel.wordml.TableStylePart;
import com.tf.write.filter.xmlmodel.wordml.WidthAfter;
import com.tf.write.filter.xmlmodel.wordml.WidthBefore;
import com.tf.write.filter.xmlmodel.wordml.XmlElement;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.struct.FixedPropertySet;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.struct.WordColor;
import com.tf.write.util.UnitConverter;
import java.awt.Color;
import com.tf.drawing.IShape;
import com.tf.write.constant.BorderNames;
import com.tf.write.constant.DocumentDefaults;
import com.tf.write.filter.drawing.DrawingElement;
import com.tf.write.filter.xmlmodel.vml.TextBox;
import com.tf.write.filter.xmlmodel.wordml.CharacterSpacing;
import com.tf.write.filter.xmlmodel.wordml.ClickAndTypeStyle;
import com.tf.write.filter.xmlmodel.wordml.CompatSettings;
import com.tf.write.filter.xmlmodel.wordml.DocumentSettings;
import com.tf.write.filter.xmlmodel.wordml.Endnote;
import com.tf.write.filter.xmlmodel.wordml.EndnotePr;
import com.tf.write.filter.xmlmodel.wordml.Footnote;
import com.tf.write.filter.xmlmodel.wordml.FootnotePr;
import com.tf.write.filter.xmlmodel.wordml.KinsokuProperty;
import com.tf.write.filter.xmlmodel.wordml.ProofState;
import com.tf.write.filter.xmlmodel.wordml.RevisionView;
import com.tf.write.filter.xmlmodel.wordml.TargetScreenSize;
import com.tf.write.model.RevisionedStory;
import com.tf.write.model.ShapeHolder;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.ItemListProperties;
import com.tf.write.model.properties.NodeListProperties;
import com.tf.write.model.properties.TableFlagProperties;
import com.tf.write.model.struct.LineBreakRule;
import com.tf.write.model.struct.ListInfo;
import com.tf.write.filter.xmlmodel.wordml.Body;
import com.tf.write.filter.xmlmodel.wordml.DefaultFonts;
import com.tf.write.filter.xmlmodel.wordml.DocumentSignature;
import com.tf.write.filter.xmlmodel.wordml.Font2;
import com.tf.write.filter.xmlmodel.wordml.FontTable;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.NumberedStory;
import com.tf.write.model.Story;
import com.tf.write.model.properties.ContentProperties;
import com.tf.write.model.struct.FontInfo2;
import com.tf.write.model.struct.FontSignature;
import com.tf.write.model.struct.Panose;
import com.tf.write.constant.SpecialChars;
import com.tf.write.filter.xmlmodel.wx.BdrGroup;
import com.tf.write.model.CommentStory;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.drawing.VmlPict;
import com.tf.write.filter.xmlmodel.annotation.BookmarkEndRun;
import com.tf.write.filter.xmlmodel.annotation.BookmarkStartRun;
import com.tf.write.filter.xmlmodel.annotation.CommentAnnotation;
import com.tf.write.filter.xmlmodel.annotation.CommentEndRun;
import com.tf.write.filter.xmlmodel.annotation.CommentRun;
import com.tf.write.filter.xmlmodel.annotation.CommentStartRun;
import com.tf.write.filter.xmlmodel.annotation.ContentList;
import com.tf.write.filter.xmlmodel.annotation.DeletionRun;
import com.tf.write.filter.xmlmodel.annotation.ElementGroup;
import com.tf.write.filter.xmlmodel.annotation.FormattingRun;
import com.tf.write.filter.xmlmodel.annotation.InsertionRun;
import com.tf.write.filter.xmlmodel.vml.VmlNode;
import com.tf.write.filter.xmlmodel.wordml.Caption;
import com.tf.write.filter.xmlmodel.wordml.ContainerElement;
import com.tf.write.filter.xmlmodel.wordml.DelInstrText;
import com.tf.write.filter.xmlmodel.wordml.DelText;
import com.tf.write.filter.xmlmodel.wordml.FieldChar;
import com.tf.write.filter.xmlmodel.wordml.Hyperlink;
import com.tf.write.filter.xmlmodel.wordml.InstrText;
import com.tf.write.filter.xmlmodel.wordml.MailLink;
import com.tf.write.filter.xmlmodel.wordml.Ruby;
import com.tf.write.filter.xmlmodel.wordml.RubyBase;
import com.tf.write.filter.xmlmodel.wordml.RubyProperties;
import com.tf.write.filter.xmlmodel.wordml.RubyText;
import com.tf.write.filter.xmlmodel.wordml.Run;
import com.tf.write.filter.xmlmodel.wordml.SimpleField;
import com.tf.write.filter.xmlmodel.wordml.SymbolRun;
import com.tf.write.filter.xmlmodel.wordml.Target;
import com.tf.write.filter.xmlmodel.wordml.TextRun;
import com.tf.write.filter.xmlmodel.wordml.UrlLink;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.formfield.FormFieldData;
import com.tf.write.model.properties.FormFieldProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.struct.PropertyChar;
import com.tf.write.util.LocaleFontUtil;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.tf.common.framework.context.ContextValue;
import com.tf.write.constant.TextConstants;
import com.tf.write.filter.xmlmodel.annotation.BookmarkEndAnnotation;
import com.tf.write.filter.xmlmodel.annotation.BookmarkStartAnnotation;
import com.tf.write.filter.xmlmodel.annotation.CommentEndAnnotation;
import com.tf.write.filter.xmlmodel.annotation.CommentStartAnnotation;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;
import com.tf.write.filter.xmlmodel.wordml.ListTable;
import com.tf.write.memory.MemoryManager;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.CompositeElement;
import com.tf.write.filter.xmlmodel.wordml.CharacterStyle;
import com.tf.write.filter.xmlmodel.wordml.ParagraphStyle;
import com.tf.write.util.ModelTreeIterator;
import java.util.Set;
import com.tf.write.filter.xmlmodel.office.CustomProperties;
import com.tf.write.filter.xmlmodel.office.PropertyBase;
import com.tf.write.filter.xmlmodel.vml.DocOleData;
import com.tf.write.filter.xmlmodel.vml.OleData;
import com.tf.write.filter.xmlmodel.vml.VmlElement;
import com.tf.write.model.properties.NullProperties;
import com.tf.write.model.properties.ParagraphProperties3;
import java.util.Date;
import java.util.Map;
import com.tf.write.filter.xmlmodel.wordml.DefaultTableStyle2;
import com.tf.write.filter.xmlmodel.wordml.TableCellMargins;
import com.tf.write.filter.xmlmodel.wordml.Paragraph;
import com.tf.write.filter.xmlmodel.wordml.Paragraph2;
import com.tf.write.filter.xmlmodel.wordml.TableGrid;
import com.tf.write.filter.xmlmodel.wordml.CollectionWriter;
import com.tf.write.filter.xmlmodel.wx.SectionElement;
import com.tf.write.filter.xmlmodel.wordml.StyleSheet;
import com.tf.write.filter.xmlmodel.wordml.ListOverride;
import com.tf.write.filter.xmlmodel.wordml.ListOverride2;
import com.tf.write.filter.xmlmodel.annotation.BookmarkStartElement;
import com.tf.write.filter.xmlmodel.annotation.BookmarkEndElement;
import com.tf.write.filter.xmlmodel.annotation.CommentStartElement;
import com.tf.write.filter.xmlmodel.annotation.CommentEndElement;
import com.tf.write.filter.xmlmodel.annotation.BookmarkStartRangeAnnotation;
import com.tf.write.filter.xmlmodel.annotation.BookmarkEndRangeAnnotation;
import com.tf.write.filter.xmlmodel.annotation.CommentStartRangeAnnotation;
import com.tf.write.filter.xmlmodel.annotation.CommentEndRangeAnnotation;
import com.tf.write.filter.xmlmodel.wordml.XmlNode;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.ListLevelsProperties;
import com.tf.write.model.properties.OutlineLevelProperties;
import com.tf.write.model.properties.NumberingDefinitionProperties;
import com.tf.write.model.properties.ListOverrideEntry;


/**
 * WordML 파일에서 XML 정보를 읽어, 내부 구조로 바꿔주는 Loader 객체.
 */
public final class TableXmlFilter implements ListenerAware {
    /**
     * Shared list reference whose list and level indexes are both set to 0 once, in the static
     * block below, before any instance of the class exists.
     */
    private static final ListInstanceProperties defaultProperties;

    static {
        defaultProperties = new ListInstanceProperties();
        defaultProperties.setIlvlIndex(0);
        defaultProperties.setIlfoIndex(0);
    }

    /**
     * Source comment id, parsed to an Integer, mapped to the id of the comment story made for it;
     * filled when a comment start element, a comment start run or an uncached comment run is met,
     * and read when the matching end is converted, so an end must follow its start.
     */
    private HashMap cache = new HashMap();
    private EventSink listener;
    /**
     * Set through setPendingId; convertRun passes hanType true to the form-field data parser only
     * when this holds 103, and null counts as not 103.
     */
    private Integer pendingId;
    /**
     * Source bookmark id mapped to the document bookmark id made by bookmarkManager; an entry
     * lives from the bookmark start until its end is found, which finishes the bookmark and
     * removes the entry, so any entry still present is a bookmark that is still open.
     */
    private HashMap bookmarkIdMap = new HashMap();
    /**
     * Ranges made for block-level bookmark and comment starts, which have no paragraph yet; the
     * next Paragraph converted gives each one that paragraph as parent, appends an object mark for
     * it and then clears the list.
     */
    private ArrayList pendingItems = new ArrayList();

    private HashMap borderCache = new HashMap();
    /**
     * When this is not -1, convertParagraph uses it in place of a list instance index of 0.
     */
    private int currentIndex = -1;

    /**
     * True from a field's separate mark until its end mark, as set in convertRun; while true, text
     * and tab content in runs is marked as a visible field result part.
     */
    private boolean ignoreStyles = false;

    /**
     * Carries a renamed style id from resolveStyleIndex to readStyles: an entry is pushed only
     * when a style id clashes with another pool entry, and readStyles pops it right after for the
     * same style, so it holds at most one entry between those two calls.
     */
    private Stack elementStack = new Stack();

    /**
     * Style id from the style sheet mapped to the pool index chosen for it in resolveStyleIndex;
     * resolveStyleId and the based-on lookup in readStyles consult it before anything else.
     */
    private HashMap styleIdMap = new HashMap();
    private HashMap listMap = new HashMap();

    private static com.tf.write.filter.xmlmodel.vml.DocOleData vmlGroupCache = null;
    private static com.tf.write.filter.xmlmodel.vml.VmlElement vmlAnchorCache = null;

    // 스타일 종류별 styleId -> Write 스타일 index
    private HashMap characterStyleMap = new HashMap();
    /**
     * lookupStyleIndex picks this map for source style type 2.
     */
    private HashMap tableStyleMap = new HashMap();
    /**
     * lookupStyleIndex uses idMap for source style type 0, characterStyleMap for type 1 and
     * cellStyles for type 3; each maps a style id to a pool index reserved for it.
     */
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
        // The style is looked up by its name and the model type ty; an unknown name reserves an
        // index in the per-type map keyed by the style id, and that map is picked by the source
        // styleType, not by ty.
        PropertyPool pool = doc.propertyStore;
        int si = pool.findProperty(style.getName(), ty);

        if (si == -1) {
            si = lookupStyleIndex(doc, style.styleType, style.getStyleId(), true);
            styleIdMap.put(style.getStyleId(), si);
        } else {
            // A name match does not mean the style id is free: indexOfName with the id can find
            // another entry, for example the name matching index 5 while an entry named like the
            // id sits at index 7.
            int tmpIdx = pool.indexOfName(style.getStyleId());
            String tmpStyleId = style.getStyleId();

            if (tmpIdx != -1 && tmpIdx != si) {
                TFLog.d(TFLog.Category.FILTER,
                        "Write default-style과에 styleId가 겹치는 style이 발견되었습니다");
                // The suffixed id is only pushed here; readStyles pops it and uses it as the
                // style's next-style name instead of the original id, while the maps keep the
                // original id.
                String renamedStyleId = tmpStyleId + "_tfo_";
                TFLog.d(TFLog.Category.FILTER, "styleId 변환 : " + tmpStyleId + " -> "
                        + renamedStyleId);
                this.elementStack.push(renamedStyleId);
            }

            // A name match of the wrong model type is not reused; an index is reserved by style id
            // instead, exactly as for an unknown name.
            if (pool.getProperty(si).getStyleType() != ty) {
                si = lookupStyleIndex(doc, style.styleType, style.getStyleId(), true);
            }
            // Recorded under the original id, not the renamed one, so later references by that id
            // resolve to si.
            styleIdMap.put(tmpStyleId, si);
        }

        return si;
    }

    /**
     * Counts the entries of the row's cell vector whose isEnabled() is false, the same test
     * applyTableGrid uses to choose which entries get a grid span; for example entries reporting
     * false, true and false give 2.
     */
    private static int countVisibleStyles(TableRow2 tblr) {
        int n = 0;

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
        // The kind read from hf.type becomes the new story's number, which applyHeaderFooter later
        // reads to choose the section slot that receives this story's id.
        int index = hf.type;

        TextDocument doc = root.story.document;
        // Every call creates a new story, so a section with three header references yields three
        // header stories.
        int storyId = doc.createStory(subDocTag);
        TextStory subdoc = (TextStory) doc.getStory(storyId);
        subdoc.number = index;

        ModelNode story = subdoc.getRoot();

        // Elements are converted into the new story's root through convertElement, so paragraphs
        // and tables in headers and footers take the same paths as body text.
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
        // Builds the note numbering settings of a section: the endnote tag gets OptionProperties
        // and any other tag plain BaseProperties, and the object is registered in parent's pool,
        // so parent must not be null.
        BaseProperties p = null;

        if (elemTag == WordElementTag.endnotePr) {
            p = new OptionProperties();
        } else {
            p = new BaseProperties();
        }

        // Each value is stored only when present: position in int slot 0, number format in slot 3,
        // start in slot 1 and restart in slot 2; absent values keep the defaults of the new
        // object.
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

        // The returned pool index, not the object, is what buildTableProperties stores in the
        // section properties.
        int ri = parent.getLayout().addBaseProperties(p);

        return ri;
    }

    /**
     * Maps a source style type to its per-type map; types 0 to 3 are known, and any other type
     * returns -1 without touching a map. With doCreate false it only reports an index reserved
     * earlier; with doCreate true an unknown name takes the pool's nextIndex and records it, so a
     * second call for the same name and type returns the same index.
     */
    private int lookupStyleIndex(TextDocument d, int ty, String name, boolean doCreate) {
        HashMap styleMap = null;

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

        if (styleMap.containsKey(name)) {
            si = (Integer) styleMap.get(name);
        } else if (doCreate) {
            // The reserved index is recorded at once, so resolveStyleId can find it later even
            // before readStyles stores a style there.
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
        // Resolution order: styleIdMap first, then a pool entry whose name equals the id, and last
        // an index already reserved for this id in the per-type map for ty, which is never created
        // here; -1 means the reference stays unresolved and callers then set no style.
        PropertyPool pp = d.propertyStore;
        int styleIndex = -1;

        if (styleIdMap.containsKey(name)) {
            styleIndex = (Integer) styleIdMap.get(name);
        } else {
            // Reached only for ids that resolveStyleIndex never recorded, such as ids the style
            // sheet does not define.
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
        // Returns null when tc2 is null; otherwise each present source value is copied into a new
        // TableCellProperties and each absent one leaves its default.
        TableCellProperties tc = null;

        if (tc2 != null) {
            tc = new TableCellProperties();

            Integer is = tc2.getGridSpan();

            // A span or grid column of exactly 1 is not stored, so only other values reach the
            // properties; for example gridSpan 3 is stored and gridSpan 1 is skipped.
            if (is != null && is.intValue() != 1) {
                tc.setTextDirection(is.intValue());
            }

            is = tc2.getGridCol();

            if (is != null && is.intValue() != 1) {
                tc.setGridCol(is.intValue());
            }

            is = tc2.getVMerge();

            // Merge codes: 1 starts a merged run of cells and 2 continues it; any other code, 0
            // included, stores nothing.
            if (is != null) {
                if (is.intValue() == 1) { // restart
                    tc.setVmerge(TableCellProperties.Vmerge.Restart);
                } else if (is.intValue() == 2) {
                    tc.setVmerge(TableCellProperties.Vmerge.Continue);
                }
            }

            is = tc2.getHMerge();

            // The horizontal merge code follows the same rule, 1 for restart and 2 for continue.
            if (is != null) {
                if (is.intValue() == 1) { // restart
                    tc.setVmergeContinue(TableCellProperties.Vmerge.Restart);
                } else if (is.intValue() == 2) {
                    tc.setVmergeContinue(TableCellProperties.Vmerge.Continue);
                }
            }

            Shading shading = tc2.getShading();

            if (shading != null) {
                tc.setWidth(convertShading(shading));
            }

            // Margins are stored only when convertCellMargins finds at least one edge with a unit;
            // otherwise it returns null and nothing is set.
            TableCellMargins2 tableCellMargins = tc2.getTcMar();

            if (tableCellMargins != null) {
                Margins m = convertCellMargins(tableCellMargins);

                if (m != null) {
                    tc.setMargins(m);
                }
            }

            is = tc2.getVAlign();

            if (is != null) {
                tc.setVerticalAlign(is.intValue());
            }

            String str = tc2.getCnfStyle();

            if (str != null) {
                tc.setStyleName(str);
            }

            // The width type is copied only when given; a width without a type keeps TableWidth's
            // default type.
            Integer width = tc2.getWidth();
            Integer type = tc2.getWidthType();

            if (width != null) {
                TableWidth tw = new TableWidth();
                tw.width = width;

                if (type != null) {
                    tw.type = type;
                }

                tc.setShading(tw);
            }

            // Border slots: 0 top, 1 left, 2 bottom, 3 right, 4 inside vertical, 5 inside
            // horizontal, 6 top-right to bottom-left and 7 top-left to bottom-right; an absent
            // edge leaves its slot empty.
            TableBorders2 borders = tc2.getTcBorders();

            if (borders != null) {
                EightBorders m = new EightBorders();
                Border b = null;

                if ((b = borders.top) != null) {
                    m.setElement(0, convertBorder(b));
                }

                if ((b = borders.left) != null) {
                    m.setElement(1, convertBorder(b));
                }

                if ((b = borders.bottom) != null) {
                    m.setElement(2, convertBorder(b));
                }

                if ((b = borders.right) != null) {
                    m.setElement(3, convertBorder(b));
                }

                if ((b = borders.peekInsideV()) != null) {
                    m.setElement(4, convertBorder(b));
                }

                if ((b = borders.peekInsideH()) != null) {
                    m.setElement(5, convertBorder(b));
                }

                if ((b = borders.peekTr2bl()) != null) {
                    m.setElement(6, convertBorder(b));
                }

                if ((b = borders.peekTl2br()) != null) {
                    m.setElement(7, convertBorder(b));
                }

                tc.setBorders(m);
            }

            // Both flags are copied with their value, so an explicit false is kept and differs
            // from an absent flag.
            Boolean b = tc2.getNoWrap();

            if (b != null) {
                tc.setNoWrap(b.booleanValue());
            }

            b = tc2.getTcFitText();

            if (b != null) {
                tc.setFitText(b.booleanValue());
            }

            // The cell's revision mark is converted with tc as the target, and the resulting
            // revision is stored on the cell.
            AmlAnnotation a = tc2.getAnnotation();

            if (a != null) {
                RevisionProperties r = convertAnnotation(docContext, a, tc, root, doc, null,
                        isOuter);
                tc.setRevision(r);
            }
        }

        return tc;
    }

    /**
     * Builds RevisionProperties for a revision, comment or bookmark mark: the type code picks the
     * type string, the id is kept or renumbered against the document's annotation manager, author,
     * date, initials and name are copied, and any property content the mark carries is converted
     * and attached as revision data.
     */
    private RevisionProperties convertAnnotation(DocumentContext docContext, AmlAnnotation a,
            AbstractProperties cp, ModelNode root, TextDocument doc, SectionProperties sectPr,
            boolean isOuter) {
        String date = null;
        String id = a.id;
        String type = "";
        // Type codes 0 to 8 select a type string; any other code leaves type as an empty string,
        // which later counts as neither a start type nor a comment or bookmark type.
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
            // The date is formatted with a literal T between date and time and a literal Z at the
            // end.
            date = d1.format2("yyyy-MM-dd'T'HH:mm:ss'Z'");
        }

        String initials = a.getInitials();
        String userName = a.name;

        RevisionProperties rp = new RevisionProperties();

        if (id != null) {
            // The id must be a decimal integer, since Integer.valueOf throws NumberFormatException
            // otherwise.
            int i = Integer.valueOf(id).intValue();
            AnnotationManager amgr = doc.annotationManager;

            // An id not above the manager's lastId may already be in use. For types other than
            // comment start and bookmark start, a comment id present in cache or a bookmark id
            // present in bookmarkIdMap is kept, since it belongs to an open mark, and any other id
            // is replaced by amgr.nextId(); the two start types get no id in this branch. An id
            // above lastId is kept as given.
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

        if (type != null) {
            rp.setType(type);
        }

        // A missing author becomes a tab character rather than null, and a missing date becomes
        // the current timestamp, so every result carries both.
        if (au != null) {
            rp.setAuthor(au);
        } else {
            rp.setAuthor("\t");
        }

        if (date != null) {
            rp.setDate(date);
        } else {
            rp.setDate(AnnotationManager.currentTimestamp());
        }

        // Initials are stored as the source and the name as the target.
        if (initials != null) {
            rp.setSource(initials);
        }

        if (userName != null) {
            rp.setTarget(userName);
        }

        // The content kind decides which converter runs; each branch converts the properties held
        // by the revision, stores them as revision data, and most branches also link rp back to cp
        // when cp has the matching class.
        AmlContent content = a.content;

        if (content instanceof RunPropertiesContent) {
            RunProperties runProp = ((RunPropertiesContent) content).runProperties;

            // Run-property content is converted with checkRPr false and registered in the pool
            // before it becomes revision data; with no run properties an empty CharacterProperties
            // is used.
            if (runProp != null) {
                CharacterProperties l = buildParagraphProperties(docContext, doc, runProp, root,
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

            // Paragraph-property content is converted with sectPr passed through, so section
            // properties given to this method are converted by convertParagraph and stored as
            // root's index.
            if (pp != null) {
                com.tf.write.model.properties.ParagraphProperties l = convertParagraph(docContext, doc, pp, root, sectPr, isOuter);
                doc.propertyStore.addParagraphProperties(l);

                rp.setRevisionData(l);
            } else {
                rp.setRevisionData(new com.tf.write.model.properties.ParagraphProperties());
            }

            if (cp instanceof com.tf.write.model.properties.ParagraphProperties) {
                ((com.tf.write.model.properties.ParagraphProperties) cp).setAnnot(rp);
            }
        } else if (content instanceof SectionPropertiesContent) {
            SectionProperties b = ((SectionPropertiesContent) content).sectionProperties;

            // Section content becomes ParagraphProperties2 from buildTableProperties and is
            // registered; cp is linked only when it is a ParagraphProperties2, and nothing at all
            // is stored when the section properties are null.
            if (b != null) {
                ParagraphProperties2 l = buildTableProperties(docContext, b, root, isOuter);
                doc.propertyStore.addParagraphProperties2(l);

                rp.setRevisionData(l);

                if (cp instanceof ParagraphProperties2) {
                    ((ParagraphProperties2) cp).setFrame(rp);
                }
            }
        } else if (content instanceof TablePropertiesContent) {
            TableProperties2 ba = ((TablePropertiesContent) content).tableProperties;

            // Table content is converted to the model's SectionProperties and kept as revision
            // data only when non-empty; unlike run and paragraph content it is not registered in
            // the pool here.
            if (ba != null) {
                com.tf.write.model.properties.SectionProperties l = convertParagraphProperties(docContext, doc, ba, root, isOuter);

                if (l != null && !l.isEmpty()) {
                    rp.setRevisionData(l);
                }

                if (cp instanceof com.tf.write.model.properties.SectionProperties) {
                    ((com.tf.write.model.properties.SectionProperties) cp).setFrame(rp);
                }
            }
        } else if (content instanceof TableRowPropertiesContent) {
            TableRowProperties trp = ((TableRowPropertiesContent) content).rowProperties;

            if (trp != null) {
                // Row content goes through convertTextProperties and, like the cell content below,
                // is kept only when non-empty and not registered.
                CellBorderProperties l = convertTextProperties(docContext, trp, root, doc, isOuter);

                if (l != null && !l.isEmpty()) {
                    rp.setRevisionData(l);
                }

                if (cp instanceof CellBorderProperties) {
                    ((CellBorderProperties) cp).setOwner(rp);
                }
            }
        } else if (content instanceof TableCellPropertiesContent) {
            TableCellProperties2 tc2 = ((TableCellPropertiesContent) content).cellProperties;

            if (tc2 != null) {
                TableCellProperties l = convertTableCell(docContext, tc2, root, doc, isOuter);

                if (l != null && !l.isEmpty()) {
                    rp.setRevisionData(l);
                }

                if (cp instanceof CellBorderProperties) {
                    ((CellBorderProperties) cp).setOwner(rp);
                }
            }
        }

        // Whatever the content kind, a CharacterProperties target ends with rp as its annotation,
        // so when several marks are converted for one target the last call wins.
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
        // Each present value of the level element is copied through the setter below it, and
        // absent values leave the default of the new ListLevelProperties.
        ListLevelProperties listLevelProps = new ListLevelProperties();

        Integer is = listLevel.getIlvl();

        if (is != null) {
            listLevelProps.setFormatIndex(is.intValue());
        }

        String tmpstr = listLevel.getSuff();

        if (tmpstr != null) {
            listLevelProps.setText(tmpstr);
        }

        is = listLevel.getTplc();

        // The template code is stored as text through ListLevel.toHex8, not as a number.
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

        // The paragraph style reference is resolved as source type 1 and kept only when the pool
        // holds a model style of type 0 at that index.
        if (listLevel.getPStyle() != null) {
            int si = resolveStyleId(listLevel.getPStyle(), 1, doc);
            Style style = null;

            if (si != -1 && ((style = doc.propertyStore.getProperty(si)) != null)
                    && style.getStyleType() == 0) {
                listLevelProps.setSuffix(si);
            }
        }

        tmpstr = listLevel.getLvlText();

        // A level text that is exactly one NUL character is treated as absent and not stored.
        if (tmpstr != null && !tmpstr.equals(Character.toString('\0'))) {
            listLevelProps.setNumFormat(tmpstr);
        }

        if (listLevel.getPicBulletId() != null) {
            // The picture bullet id is turned into a string and looked up as a type-3 style id;
            // -1, meaning no match, stores nothing.
            Integer ix = resolveStyleId(String.valueOf(listLevel.getPicBulletId()), 3, doc);

            if (ix.intValue() != -1) {
                listLevelProps.setFontSize(ix.intValue());
            }
        }

        Legacy legacy = listLevel.legacy;

        // An IndentInfo is attached whenever a legacy element exists, but its hanging, space and
        // indent fields are filled only when the legacy flag is true.
        if (legacy != null) {
            IndentInfo levl = new IndentInfo();

            if (legacy.legacy) {
                levl.hanging = legacy.legacy;
                levl.space = legacy.legacySpace;
                levl.indent = legacy.legacyIndent;
            }

            listLevelProps.setLevelStruct(levl);
        }

        // Level paragraph properties are converted without a node or section and registered; only
        // the pool index is kept on the level.
        if (listLevel.paraProps != null) {
            int startAtIndex = doc.propertyStore.addParagraphProperties(
                    convertParagraph(docContext, doc, listLevel.paraProps, null, null,
                            isOuter));
            listLevelProps.setStartAt(startAtIndex);
        }

        // Level run properties are converted with checkRPr true, which leaves out run borders and
        // shading, then registered and their index kept.
        if (listLevel.runProps != null) {
            CharacterProperties charProps = buildParagraphProperties(docContext, doc,
                    listLevel.runProps, null, isOuter, true);
            listLevelProps.setLeftIndent(doc.propertyStore.addCharacterProperties(charProps));
        }

        listLevel.getTentative();

        return listLevelProps;
    }

    
    
    
    
    
    /**
     * Converts WordML paragraph properties into a model paragraph format. When section
     * properties are given, they are converted too and stored on the given node.
     */
    private com.tf.write.model.properties.ParagraphProperties convertParagraph(DocumentContext aContext, TextDocument doc, ParagraphProperties wPpr, ModelNode fakePpr, SectionProperties secPros, boolean revision) {
        // Boolean settings below are copied with their value, so an explicit false is kept and
        // differs from an absent setting, which leaves result unchanged.
        com.tf.write.model.properties.ParagraphProperties result = new com.tf.write.model.properties.ParagraphProperties();

        // The paragraph style id is resolved as source type 1 and used only when the pool entry at
        // that index is a model style of type 0.
        String styleId = wPpr.getStyleId();
        if (styleId != null) {
            int styleIndex = resolveStyleId(styleId, 1, doc);
            if (styleIndex != -1) {
                Style style = doc.propertyStore.getProperty(styleIndex);
                if (style != null && style.getStyleType() == 0) {
                    result.setStyleId(styleIndex);
                }
            }
        }
        
        Boolean kinsoku = wPpr.getKinsoku();
        if (kinsoku != null) {
            if (kinsoku) {
                result.setKinsoku(true);
            } else {
                result.setKinsoku(false);
            }
        } 
        
        
        Boolean wordWrap = wPpr.getWordWrap();                                       
        if (wordWrap != null) {
            if (wordWrap) {
                result.setWordwrap(true);
            } else {
                result.setWordwrap(false);
            }
        } 
        
        
        Boolean overflowPunct = wPpr.getOverflowPunct();                    
        if (overflowPunct != null) {
            if (overflowPunct) {
                result.setOverflowPunct(true);
            } else {
                result.setOverflowPunct(false);
            }
        } 
        
        
        Boolean topLinePunct = wPpr.getTopLinePunct();                               
        if (topLinePunct != null) {
            if (topLinePunct) {
                result.setTopLinePunct(true);
            } else {
                result.setTopLinePunct(false);
            }
        } 
        
        
        Boolean autoSpaceDE = wPpr.getAutoSpaceDE();                                   
        if (autoSpaceDE != null) {
            if (autoSpaceDE) {
                result.setAutoSpaceDE(true);
            } else {
                result.setAutoSpaceDE(false);
            }
        } 
        
        
        Boolean autoSpaceDN = wPpr.getAutoSpaceDN();                                            
        if (autoSpaceDN != null) {
            if (autoSpaceDN) {
                result.setAutoSpaceDN(true);
            } else {
                result.setAutoSpaceDN(false);
            }
        } 
        
        
        // Text alignment codes 0 to 4 are stored unchanged; any other code is only reported in
        // debug builds and leaves result unchanged.
        Integer textAlignment = wPpr.getTextAlignment();                                    
        if (textAlignment != null) {
            
            switch(textAlignment) {
                
                case 0: 
                    
                case 1:
                    
                case 2:
                    
                case 3: 
                    
                case 4: {
                    
                    result.setTextAlign(textAlignment);
                    break;
                }
                default: {
                    if (DebugLog.DEBUG) {
                        DebugLog.checkTrace(false, true);
                    }
                }
            } 
        }
         
        
        // Each source tab stop becomes one Tab: alignment codes 0 to 6 are kept, leader code 4
        // becomes 6 and the codes 0, 1, 2, 3 and 5 are kept, and a position below 0 leaves the
        // default position.
        if (wPpr.getTabs() != null) {
            HTabVector wtabs = wPpr.getTabs();
            Tabs tabs = new Tabs();
            for (Iterator it = wtabs.iterator() ; it.hasNext() ; ) {
                TabStop2 t = (TabStop2) it.next();
                Tab tab = new Tab();
                if (t.getVal() != -1) {
                    switch(t.getVal()) {
                        
                        case 0 : {
                            tab.align = 0;
                            break;
                        }
                        case 1 : 
                            tab.align = 1;
                            break;
                            
                        case 2: 
                            tab.align = 2;
                            break;
                            
                        case 3: 
                            tab.align = 3;
                            break;
                            
                        case 4: 
                            tab.align = 4;
                            break;
                            
                        case 5: 
                            tab.align = 5;
                            break;
                            
                        case 6: 
                            tab.align = 6;
                            break;
                            
                        default : {
                            if (DebugLog.DEBUG) {
                                DebugLog.checkMessage(false, "Invalid tab align Value=" + t.getVal());
                            }
                        }
                    } 
                } 
                // A leader of -1 means none was given, so the Tab keeps its default leader.
                if (t.getLeader() != -1) {
                    // cleared tab stops take no leader
                    if (t.getVal() != 6) {
                        switch (t.getLeader()) {
                            case 0 :
                                tab.leader = 0;
                                break;
                            case 1 :
                                tab.leader = 1;
                                break;
                            case 2 :
                                tab.leader = 2;
                                break;
                            case 3 :
                                tab.leader = 3;
                                break;
                            case 4 :
                                tab.leader = 6;
                                break;
                            case 5 :
                                tab.leader = 5;
                                break;
                            default: {
                                if (DebugLog.DEBUG) {
                                    DebugLog.checkMessage(false, "Invalid tab leader Value=" + t.getLeader());
                                }
                            }
                        } // switch
                    }
                }
                if (t.pos >= 0) {
                    tab.position =  t.pos;
                }
                tabs.addTab(tab);
            }
            // Tabs are attached only when at least one tab or clearing tab was collected, so an
            // empty tab list leaves result untouched.
            if ((tabs.tabCount() > 0) || (tabs.clearTabCount() > 0)) {
                result.setTabs(tabs);
            }
        }
        
        
        
        
        Boolean keepNext = wPpr.getKeepNext();                             
        if (keepNext != null) {
            if (keepNext) {
                result.setKeepNext(true);
            } else {
                result.setKeepNext(false);
            }
        } 
        
        
        Boolean keepLines = wPpr.getKeepLines();                                      
        if (keepLines != null) {
            if (keepLines) {
                result.setKeepLines(true);
            } else {
                result.setKeepLines(false);
            }
        } 
        
        
        Boolean pageBreakBefore = wPpr.getPageBreakBefore();            
        if (pageBreakBefore != null) {
            if (pageBreakBefore) {
                result.setPageBreakBefore(true);
            } else {
                result.setPageBreakBefore(false);
            }
        } 
        
        
        Boolean windowControl = wPpr.getWidowControl();                                  
        if (windowControl != null) {
            if (windowControl) {
                result.setWindowControl(true);
            } else {
                result.setWindowControl(false);
            }
        } 
        
        
        Boolean suppressLineNumbers = wPpr.getSuppressLineNumbers();       
        if (suppressLineNumbers != null) {
            if (suppressLineNumbers) {
                result.setSuppressLineNumbers(true);
            } else {
                result.setSuppressLineNumbers(false);
            }
        } 
        
        
        Boolean suppressAutoHyphens = wPpr.getSuppressAutoHyphens();   
        if (suppressAutoHyphens != null) {
            if (suppressAutoHyphens) {
                result.setSuppressAutoHyphens(true);
            } else {
                result.setSuppressAutoHyphens(false);
            }
        } 
        
        
        // The spacing block runs only when at least one spacing value exists.
        boolean modifySpacing = (wPpr.getSpacingBefore() != null) || 
                (wPpr.getSpacingAfter() != null) ||                             
                (wPpr.getSpacingBeforeAutospacing() != null) ||                                 
                (wPpr.getSpacingAfterAutospacing() != null) ||                                     
                (wPpr.getSpacingLine() != null) ||
                (wPpr.getSpacingLineRule() != null);
        
        if (modifySpacing) {           
            IntPair spacingBefore = wPpr.getSpacingBefore();                             
            // IntPair carries the value in start and its unit in end: unit 0 is stored as is and
            // unit 2 is doubled by toTwips; for example start 120 with unit 2 stores 240. Any
            // other unit stores nothing.
            if (spacingBefore != null) {
                int t = spacingBefore.end;
                if (t == 0) {
                    result.setSpacingBeforeValue(spacingBefore.start);
                } else if (t == 2) {
                    result.setSpacingBeforeValue(toTwips(spacingBefore.start));
                }
            }                            
            IntPair spacingAfter = wPpr.getSpacingAfter();                                   
            // The after value follows the same unit rule, but unit 2 goes to setSpacingAfterLines
            // rather than setSpacingAfterValue.
            if (spacingAfter != null) {
                if (spacingAfter.end == 0) {
                    result.setSpacingAfterValue(spacingAfter.start);
                } else if (spacingAfter.end == 2) {
                    result.setSpacingAfterLines(toTwips(spacingAfter.start));
                }
            }
            
            Boolean spacingBeforeAuto = wPpr.getSpacingBeforeAutospacing();   
            if (spacingBeforeAuto != null) {
                if (spacingBeforeAuto) {
                    result.setSpacingBeforeAuto(true);
                } else {
                    result.setSpacingBeforeAuto(false);
                }
            } 
            
            
            Boolean spacingAfterAuto = wPpr.getSpacingAfterAutospacing();     
            if (spacingAfterAuto != null) {
                if (spacingAfterAuto) {
                    result.setSpacingAfterAuto(true);
                } else {
                    result.setSpacingAfterAuto(false);
                }
            } 
            
            
            TabRule spacingLine = wPpr.getSpacingLine();                   
            // The line value is always kept; the rule is stored only for codes 0, 1 and 2.
            if (spacingLine != null) {
                result.setSpacingLine(spacingLine.style);
                
                switch(spacingLine.rule) {
                    case 0:
                    case 1:
                    case 2:
                        result.setLineRule(spacingLine.rule);
                        break;
                    default:
                        break;
                } 
                if (DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false, "invalid value - pPr line spacing", false);
                }
            }
        }
        
        Boolean contextualSpacing = wPpr.getContextualSpacing();                                  
        if (contextualSpacing != null) {
            if (contextualSpacing) {
                result.setContextualSpacing(true);
            } else {
                result.setContextualSpacing(false);
            }
        } 
        
        
        Boolean adjustRightInd = wPpr.getAdjustRightInd();                                               
        if (adjustRightInd != null) {
            if (adjustRightInd) {
                result.setAdjustRightInd(true);
            } else {
                result.setAdjustRightInd(false);
            }
        } 
        
        
        Boolean snapToGrid = wPpr.getSnapToGrid();                                                       
        if (snapToGrid != null) {
            if (snapToGrid) {
                result.setSnapToGrid(true);
            } else {
                result.setSnapToGrid(false);
            }
        } 
        
        
        Boolean suppressOverlap = wPpr.getSuppressOverlap();                 
        if (suppressOverlap != null) {
            if (suppressOverlap) {
                result.setSuppressOverlap(true);
            } else {
                result.setSuppressOverlap(false);
            }
        } 
        
        
        // Justification and paragraph justification are stored as plain ints without a range
        // check.
        Integer justification = wPpr.getJustification();                                                              
        if (justification != null) {
            result.setAlignValue(justification.intValue());
        } 
        
        
        Integer paragraphJustification = wPpr.getParagraphJustification();                                      
        if (paragraphJustification != null) {
            result.setOutlineIndent(paragraphJustification.intValue());
        } 
        
        
        wPpr.getTextDirection();                                     
        
        
        // Outline levels are accepted only from 0 to 9; for example 10 or -1 is dropped.
        Integer outlineLevel = wPpr.getOutlineLevel();                                                           
        if (outlineLevel != null) {
            if ((outlineLevel.intValue() >= 0) && (outlineLevel.intValue() < 10)) {
                result.setOutlineLevel(outlineLevel.intValue());
            }
        } 
        
        
        // The conditional formatting string is kept as the paragraph's tag.
        String cnfStyle = wPpr.getCnfStyle();                 
        if (cnfStyle != null) {
            result.setTag(cnfStyle);
        } 
        
       
        
        Boolean bidi = wPpr.getBidi();                                           
        if (bidi != null) {
            
            result.setBidi(bidi.booleanValue());
        }
        
        
        // Each present frame value is copied into its own slot of a new CellStyleProperties;
        // absent ones stay unset, and the object is attached even when every value is absent.
        FramePr framePr = wPpr.getFrameProperties();                                            
        if (framePr != null) {
            CellStyleProperties tb = new CellStyleProperties();
            
            Integer templiteral = framePr.getDropCap();
            if (templiteral != null) {
                tb.setTopMargin(templiteral.intValue());
            }
            templiteral = framePr.getLines();
            if (templiteral != null) {
                tb.setWidth(templiteral.intValue());
            }
            templiteral = framePr.getW();
            if (templiteral != null) {
                tb.setPaddingTop(templiteral);
            }
            templiteral = framePr.getH();
            if (templiteral != null) {
                tb.setLeftMargin(templiteral.intValue());
            }
            templiteral = framePr.getVspace();
            if (templiteral != null) {
                tb.setPaddingRight(templiteral);
            }
           
            templiteral = framePr.getHspace();
            if (templiteral != null) {
                tb.setSpacing(templiteral);
            }
            templiteral = framePr.getX();
            if (templiteral != null) {
                tb.setPaddingBottom(templiteral);
            }
            templiteral = framePr.getVanchor();
            if (templiteral != null) {
                tb.setPaddingLeft(templiteral);
            }  
            templiteral = framePr.getHanchor();
            if (templiteral != null) {
                tb.setBottomMargin(templiteral.intValue());
            }  
            templiteral = framePr.getXAlign();
            
            if (templiteral != null) {
                tb.setBorderTop(templiteral);
            }  
            templiteral = framePr.getY();
            if (templiteral != null) {
                tb.setBorderBottom(templiteral);
            }  
            templiteral = framePr.getYAlign();
            
            if (templiteral != null) {
                tb.setBorderLeft(templiteral);
            }  
            templiteral = framePr.getWrap();
            if (templiteral != null) {
                tb.setBorderRight(templiteral);
            }  
            
            templiteral = framePr.getHRule();
            if (templiteral != null) {
                tb.setHeight(templiteral);
            }
            Boolean flag = framePr.getAnchorLock();
            if (flag != null) {
                tb.setFlag(flag.booleanValue());
            }              
           
                     
            result.setFramePr(tb);
        }
        
        
        // Shading is converted through convertShading, which forces colors opaque.
        Shading shading = wPpr.getShading();                                                                    
        if (shading != null) {
            
            result.setShade(convertShading(shading));
        }
        
        
        // Paragraph border slots are 0 top, 1 left, 2 bottom and 3 right; the source edges are
        // read in a different order, so only the slot indices matter.
        ParagraphBorders border = wPpr.getBorders();                                
        if (border != null) {
            Borders b = new Borders();
            Border tBorder = border.top;
            if (tBorder != null) {
                b.setElement(0, convertBorder(tBorder));
            }
            tBorder = border.bottom;
            if (tBorder != null) {
                b.setElement(2, convertBorder(tBorder));
            }
            tBorder = border.left;
            if (tBorder != null) {
                b.setElement(1, convertBorder(tBorder));
            }
            tBorder = border.right;
            if (tBorder != null) {
                b.setElement(3, convertBorder(tBorder));
            }
            
            result.setBorder(b);
        }
        
        
        // The paragraph's own run properties are converted with checkRPr false and registered;
        // convertElement later copies this index onto the paragraph's closing mark.
        RunProperties rPr = wPpr.getRunProperties();                        
        if (rPr != null) {
            
            CharacterProperties cp = buildParagraphProperties(aContext, doc, rPr, fakePpr, revision, false);
            result.setRPrId(doc.propertyStore.addCharacterProperties(cp));
        }
        
        
        // A list reference with both indexes -1 is ignored. Otherwise ilfo fills the list index,
        // with 0 replaced by currentIndex when that is set, and ilvl fills the level index,
        // defaulting to 0; for example ilfo 3 with ilvl -1 gives list 3, level 0.
        ListProperties numPr = wPpr.getListProperties();                                        
        if (numPr != null) {
            int ilfo = numPr.getIlfo();
            int ilvl = numPr.ilvl;
            if (!(ilfo == -1 && ilvl == -1)) {
                ListInstanceProperties lProperties = new ListInstanceProperties();
                if (ilfo != -1) {                    
                    lProperties.setIlvlIndex(((ilfo == 0) && (currentIndex != -1)) ? currentIndex : ilfo);                    
                    if (ilvl != -1) {
                        lProperties.setIlfoIndex(ilvl);
                    } else {
                        lProperties.setIlfoIndex(0);                        
                    }                    
                    // The text and font hints are copied as strings, and only when the list index
                    // is given.
                    String temp = numPr.text;
                    if (temp != null) {
                        lProperties.setIlfo(temp);  
                    }                    
                    temp = numPr.font;
                    if (temp != null) {
                        lProperties.setIlvl(temp);
                    }
                }
                // A revision on the list reference is converted with lProperties as target and
                // kept as its revision reference.
                AmlAnnotation annon = numPr.prefixProps;
                if (annon!= null) {                    
                    lProperties.setRevisionRef(convertAnnotation(aContext, annon, lProperties, fakePpr, doc, secPros, revision));                    
                }
                // An instance that reports itself empty is not attached to the paragraph.
                if (!lProperties.isEmpty()) {
                    result.setListPr(lProperties);
                }
            }
        }

        // Indents are read when any of left, right or first-line is present.
        boolean modifyIndent = (wPpr.getIndLeft() != null) || 
                        (wPpr.getIndRight() != null) || 
                        (wPpr.getIndFirstLine() != null); 
    
        // indents are also applied when the paragraph refers to list 0
         if (modifyIndent || 
                 ((numPr != null) && (numPr.getIlfo() == 0)))  {
            // Left indent: unit 0 is stored as is and unit 1 is doubled, except that a unit-1
            // value of 0 is skipped when the paragraph carries a list reference; any other unit
            // stores nothing.
            IntPair tmpNumPr = wPpr.getIndLeft();                                            
            if (tmpNumPr != null) {
                if (tmpNumPr.end == 0) {
                    result.setLeftValue(tmpNumPr.start);
                } else if (tmpNumPr.end == 1) {
                    if(wPpr.getListProperties() == null || tmpNumPr.start != 0)
                        result.setLeftValue(toTwips(tmpNumPr.start));
                }
            }
            // The right indent uses the same units without the list exception.
            tmpNumPr = wPpr.getIndRight();                                                
            if (tmpNumPr != null) {
                if (tmpNumPr.end == 0) {
                    result.setRightValue(tmpNumPr.start);
                } else if (tmpNumPr.end == 1) {
                    result.setRightValue(toTwips(tmpNumPr.start));
                }
            }
            // The first-line indent uses the same units. A negative first line with field 8
            // already set and a unit-1 left indent widens the left indent by the overhang: with
            // unit 1, left 200 and first line -50 give toTwips(250) = 500; with unit 0 the first
            // line is not doubled, so left 200 and first line -50 give 400 + 50 = 450.
            tmpNumPr = wPpr.getIndFirstLine();                                                    
            if (tmpNumPr != null) {
                if (tmpNumPr.end == 1) {
                    result.setFirstLineValue(toTwips(tmpNumPr.start));
                    if (tmpNumPr.start < 0 && result.isFieldSet(8) 
                            && wPpr.getIndLeft().end == 1) {
                        result.setLeftValue(toTwips(wPpr.getIndLeft().start + tmpNumPr.start * -1));
                    }
                } else if (tmpNumPr.end == 0) {
                    result.setFirstLineValue(tmpNumPr.start);
                    if (tmpNumPr.start < 0 && result.isFieldSet(8) && wPpr.getIndLeft().end == 1) {
                        result.setLeftValue(toTwips(wPpr.getIndLeft().start) + tmpNumPr.start * -1);
                    }
                }
            }   
            
            // inside a section, mark indents that fall outside the section's bounds
            if(fakePpr != null && fakePpr.getKind().name.equals(WordElementTag.sect.name)) {
                // When the node is a section, the indents are checked against it: outline, buttOn
                // and time take the section's page width, left margin and right margin as stored
                // by buildTableProperties, or the defaults of slots 11, 16 and 18 when the section
                // has no properties yet.
                int outline = ParagraphProperties2.getDefaultValue(11);
                int buttOn = ParagraphProperties2.getDefaultValue(16);
                int time = ParagraphProperties2.getDefaultValue(18);
                ParagraphProperties2 ppr = doc.propertyStore.getParagraphProperties2(fakePpr.index);
                if(ppr != null) {
                    outline = ppr.getOutline();
                    buttOn = ppr.getBorderWidth();
                    time = ppr.getNumbering();
                }
                // A flag is set when an indent's magnitude exceeds the page width plus a margin;
                // for example width 12240, left margin 1800 and left indent -15000 give 12240 -
                // 15000 + 1800 = -960, so field 8 is set. Field 9 uses the right margin and field
                // 14 the first-line indent.
                if (outline - Math.abs(result.getLeftValue()) + buttOn < 0) {
                    result.setField(8);
                }
                int halfWidth = outline - Math.abs(result.getRightValue());
                if (halfWidth + time < 0) {
                    result.setField(9);
                }
                if (outline - Math.abs(result.getFirstLineValue()) + buttOn < 0) {
                    result.setField(14);
                }               
            }            
        }

        // A paragraph revision is converted with result as target; the returned value is not kept,
        // so only what convertAnnotation itself attaches to result survives.
        AmlAnnotation holder = wPpr.getAnnotation();                            
        if (holder != null) {
            convertAnnotation(aContext, holder, result, fakePpr, doc, secPros, revision);
        }
        // Section properties need a node: they are converted, registered, stored as that node's
        // index, and the node's story is initialized again so it sees them.
        if(secPros != null) {
            ParagraphProperties2 sectionPpr = buildTableProperties(aContext, secPros, fakePpr, revision);
            fakePpr.index = doc.propertyStore.addParagraphProperties2(sectionPpr);
            fakePpr.story.initialize();
        }
        
        
        return result;
    }
    

    private static final ListInstanceProperties DEFAULT_PROPERTIES = new ListInstanceProperties();
    private HashMap elementMap = new HashMap<>();
    private HashMap resultMap = new HashMap<>();

    /**
     * Converts run properties into CharacterProperties. Each present value is copied through its
     * setter and absent ones leave the default; checkRPr true leaves out the run border and
     * shading, and the marks at the end are converted with parentElement as the node they belong
     * to.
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
            // The character style id is resolved as source type 0 and used only when the pool
            // entry at that index is a model style of type 1.
            String attr = pContainer.getRStyle();
            if (attr != null) {
                int styleID = resolveStyleId(attr, 0, textDocument);
                if (styleID != -1) {
                    Style st = textDocument.propertyStore.getProperty(styleID);
                    if (st != null && st.getStyleType() == 1) {
                        cp.setStyle(styleID);
                    }
                }
            }
        }

        {
            // The four font names and the hint go into a RunFonts struct registered through
            // addStyle; the run keeps only the returned index.
            RunFonts attr = pContainer.getRFonts();
            if (attr != null) {
                com.tf.write.model.struct.RunFonts valff = new com.tf.write.model.struct.RunFonts();
                valff.ascii = attr.ascii;
                valff.fareast = attr.eastAsia;
                valff.complexScript = attr.complexScript;
                valff.hAnsi = attr.hAnsi;
                valff.hint = attr.hint;

                int index = textDocument.propertyStore.addStyle(valff);
                cp.setFonts(index);
            }
        }

        {
            // Each flag is copied with its value, so an explicit false overrides an inherited true
            // while an absent flag leaves the inherited value.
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
            // Colors are made opaque through DocxImportContext.toOpaqueColor before they are
            // stored.
            com.tf.write.model.struct.WordColor attr = pContainer.getColor();
            if (attr != null) {
                cp.setColor(com.tf.write.filter.docx.importer.DocxImportContext.toOpaqueColor(attr));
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
                cp.setSpacingFlag(attr.intValue());
            }
        }
        {
            // Kerning is truncated to whole units before doubling, so 10.7 becomes 20.
            Float attr = pContainer.getKern();
            if (attr != null) {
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
            // Sizes are truncated before doubling too: 10.5 becomes 20, so a half size is lost.
            Float attr = pContainer.getSize();
            if (attr != null) {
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
            // The highlight code is used directly as an index into HIGHLIGHT_COLOR_NAMES, so it
            // must lie inside that array.
            Integer attr = pContainer.getHighlight();
            if (attr != null) {
                cp.setHighlight(RunProperties.HIGHLIGHT_COLOR_NAMES[attr.intValue()]);
            }
        }

        // -------------------underline-------------------------------
        Integer lineType = pContainer.getUnderline();
        // An Underline is created when either the line type or the color is present; a line type
        // outside 0 to LineTypes.values.length - 1 is reported and leaves the style at its
        // default, while a given color is still kept.
        com.tf.write.model.struct.WordColor color = pContainer.getUnderlineColor();
        if (lineType != null || color != null) {
            Underline val = new Underline();

            if (lineType != null) {
                int temp = lineType.intValue();
                if (temp >= 0 && temp < com.tf.write.constant.LineTypes.values.length) {
                    val.style = lineType;
                } else {
                    com.tf.write.filter.DebugLog.checkMessage(false, "invalue lineType=" + lineType);
                }
            }
            if (color != null) {
                val.color = com.tf.write.filter.docx.importer.DocxImportContext.toOpaqueColor(color);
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

        // With checkRPr false, the run's border and shading are converted; list-level run
        // properties pass true and skip both.
        if (!checkRPr) {
            com.tf.write.filter.xmlmodel.wordml.BorderElement border = pContainer.getBorder();
            if (border != null) {
                cp.setBorder(convertBorder(border));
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
            // An Asian layout element always yields an AsianLayout struct, filled only with the
            // values present.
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
            // Insertion and deletion marks are converted and also recorded with the annotation
            // manager against parentElement. Because convertAnnotation sets the annotation of a
            // CharacterProperties target on every call, the last mark converted wins: formatting
            // over deletion over insertion.
            AmlAnnotation attr = pContainer.getAnnotationInsertion();
            if (attr != null) {
                RevisionProperties rp = convertAnnotation(manager, attr, cp, parentElement, textDocument, null, isInDeletedRow);
                textDocument.annotationManager.recordAnnotation(rp, parentElement, true);
            }
        }
        {
            AmlAnnotation attr = pContainer.getAnnotationDeletion();
            if (attr != null) {
                RevisionProperties rp = convertAnnotation(manager, attr, cp, parentElement, textDocument, null, isInDeletedRow);
                textDocument.annotationManager.recordAnnotation(rp, parentElement, true);
            }
        }
        {
            // A formatting mark is converted with cp as target but not recorded with the
            // annotation manager.
            AmlAnnotation attr = pContainer.getAnnotationFormatting();
            if (attr != null) {
                convertAnnotation(manager, attr, cp, parentElement, textDocument, null, isInDeletedRow);
            }
        }

        return cp;
    }

    /**
     * Reads a section's properties into a com.tf.write.model.properties.ParagraphProperties. Each section element present is
     * stored through the setter used below, and absent elements leave pp at its defaults. Header
     * and footer references become stories in the document.
     */
    private ParagraphProperties2 buildTableProperties(DocumentContext manager, SectionProperties sectionProperties, ModelNode parent, boolean isInDeletedRow) {

        // parent must not be null, since header and footer stories are created through parent's
        // story and note settings are registered in parent's pool.
        ParagraphProperties2 pp = new ParagraphProperties2();
        // -------------------<headerReference>---------------
        for (HeaderFooter ref : (Vector<HeaderFooter>) sectionProperties.getHeaders()) {
            int id = convertHeaderFooter(manager, parent, ref, WordElementTag.hdr, isInDeletedRow);
            TextStory header = (TextStory) parent.story.document.getStory(id);
            applyHeaderFooter(pp, header);
        }
        // -------------------</headerReference>--------------

        // -------------------<footerReference>---------------
        for (HeaderFooter ref : (Vector<HeaderFooter>) sectionProperties.getFooters()) {
            int id = convertHeaderFooter(manager, parent, ref, WordElementTag.ftr, isInDeletedRow);
            TextStory footer = (TextStory) parent.story.document.getStory(id);
            applyHeaderFooter(pp, footer);
        }
        // -------------------</footerReference>--------------

        {
            // Footnote and endnote settings become pool entries through buildProperties; their
            // indexes, not the objects, are stored in pp.
            com.tf.write.filter.xmlmodel.wordml.FootnotePr footnotePr = sectionProperties.footnotePr;
            if (footnotePr != null) {
                int keep = buildProperties(parent, footnotePr, WordElementTag.footnotePr);
                pp.setKeepNext(keep);
            }
        }

        {
            com.tf.write.filter.xmlmodel.wordml.EndnotePr endnotePr = sectionProperties.endnotePr;
            if (endnotePr != null) {
                int keep = buildProperties(parent, endnotePr, WordElementTag.endnotePr);
                pp.setPageBreakBefore(keep);
            }
        }

        {
            // The section break type is stored as a plain int.
            Integer type = sectionProperties.getType();
            if (type != null) {
                pp.setTabStop(type.intValue());
            }
        }

        {
            // Page width goes to the outline slot, and the left and right margins below go to the
            // border-width and numbering slots; convertParagraph reads exactly these three back
            // when it checks indents against a section.
            PageSize pageSize = sectionProperties.pageSize;
            if (pageSize != null) {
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
            // Each page margin is stored only when present, so a missing margin keeps pp's
            // default.
            PageMargins pageMargins = sectionProperties.pageMargins;
            if (pageMargins != null) {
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
            // Paper source values for the first page and other pages are stored only when present.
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
                // The frame info is attached whenever a page-borders element exists, even if every
                // part of it is absent.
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
                    frInfo.setElement(0, b);
                }

                com.tf.write.filter.xmlmodel.wordml.Border left = pageBorders.left;
                if (left != null) {
                    BorderLine b = convertBorder(left);
                    frInfo.setElement(1, b);
                }

                com.tf.write.filter.xmlmodel.wordml.Border right = pageBorders.right;
                if (right != null) {
                    BorderLine b = convertBorder(right);
                    frInfo.setElement(3, b);
                }

                com.tf.write.filter.xmlmodel.wordml.Border bottom = pageBorders.bottom;
                if (bottom != null) {
                    BorderLine b = convertBorder(bottom);
                    frInfo.setElement(2, b);
                }

                pp.setTabs(frInfo);
            }
        }
        {
            // Line numbering values are each stored only when present.
            LineNumbering lineNumbering = sectionProperties.lineNumbering;
            if (lineNumbering != null) {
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
                    pp.setTextDirection(distance);
                }

                Integer restart = lineNumbering.getRestart();
                if (restart != null) {
                    pp.setPageNumber(restart);
                }
            }
        }
        // -----------------------<pgNumType>-----------------------------
        {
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
        // A missing separator flag is stored as false rather than left unset.
        if (columns != null) {
            TableColumns tableColumns = new TableColumns();

            Integer num = columns.getNum();
            if (num != null) {
                tableColumns.setNum(num.intValue());
            }

            Boolean separator = columns.getSeparator();
            if (separator != null) {
                tableColumns.setSeparator(separator.booleanValue());
            } else {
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

            // A column entry with both width and space equal to -1 carries nothing and is skipped;
            // one with only one of them -1 is kept with -1 in that field.
            Enumeration enumerc = columns.getColumns();
            while (enumerc.hasMoreElements()) {
                Column colVal = (Column) enumerc.nextElement();
                int width = colVal.getWidth();
                int space_ = colVal.getSpace();
                if (width == -1 && space_ == -1) {
                    continue;
                }

                ColumnInfo colInfo = new ColumnInfo();
                colInfo.width = width;
                colInfo.space = space_;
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
            // A vertical alignment element without a value stores 3.
            CellVerticalAlign cellVerticalAlign = sectionProperties.cellVerticalAlign;
            if (cellVerticalAlign != null) {
                Integer attr = cellVerticalAlign.getValue();
                if (attr != null) {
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
            // Document grid type, line pitch and character space are each stored only when
            // present.
            DocGrid docGrid = sectionProperties.docGrid;
            if (docGrid != null) {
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
            // The section's own revision mark is converted with pp as target and sectionProperties
            // passed on as the section for any paragraph content inside it.
            AmlAnnotation attr = sectionProperties.annotation;
            if (attr != null) {
                convertAnnotation(manager, attr, pp, parent, parent.story.document, sectionProperties, isInDeletedRow);
            }
        }
        return pp;
    }


    private HashMap indexMap = new HashMap<>();
    private HashMap entryMap = new HashMap<>();

    private Style convertCellProperties(BaseStyle baseStyle, DocumentContext context, TextDocument body, boolean isAlt) {

        // Builds a table style. The source is cast to ListStyle and the result of
        // Style.createStyle(2) to CellLayoutProperties, so both must be of those classes. Each
        // present property group is converted, and only a non-empty result is registered, its
        // index going into the CellLayoutProperties slot named in its setInt call.
        PropertyPool propStore = body.propertyStore;

        // create a Style object
        Style style = Style.createStyle(2);
        ListStyle source = (ListStyle)baseStyle;

        if (null != source.props) {
            com.tf.write.model.properties.ParagraphProperties paraProps = convertParagraph(context, body, source.props, null, null, isAlt);

            if (!paraProps.isEmpty()) {
                style.setInt(CellLayoutProperties.WIDTH_INDEX, propStore.addParagraphProperties(paraProps));
            }
        }

        if (null != source.extraProps) {
            CharacterProperties extraProps =
                buildParagraphProperties(context, body, source.extraProps, null, isAlt, false);

            if (!extraProps.isEmpty()) {
                style.setInt(CellLayoutProperties.HEIGHT_INDEX, propStore.addCharacterProperties(extraProps));
            }
        }

        // widthSuppressed is set on the source object before conversion, so the flag stays set on
        // the parsed table properties afterwards.
        if (null != source.numberProps) {
            TableProperties2 numberProps = source.numberProps;
            numberProps.widthSuppressed = true;
            com.tf.write.model.properties.SectionProperties secProps = convertParagraphProperties(context, body, numberProps, null, isAlt);

            if (!secProps.isEmpty()) {
                style.setInt(CellLayoutProperties.MARGIN_INDEX, propStore.addSectionProperties(secProps));
            }
        }

        if (null != source.paraProps) {
            CellBorderProperties borderProps = convertTextProperties(context, source.paraProps, null, body, isAlt);

            if (!borderProps.isEmpty()) {
                style.setInt(CellLayoutProperties.PADDING_INDEX, propStore.addCellBorderProperties(borderProps));
            }
        }

        if (null != source.runProps) {
            TableCellProperties cellProps = convertTableCell(context, source.runProps, null, body, isAlt);

            if (!cellProps.isEmpty()) {
                style.setInt(CellLayoutProperties.ALIGN_INDEX, propStore.addTableCellProperties(cellProps));
            }
        }

        com.tf.write.model.properties.CellMarginProperties tableStyleFormat;
        // Conditional parts are read for levels 1 to 12. The FixedPropertySet is created on the
        // first part found, and each part is stored with set under its own type.
        for (int i = 1; i < 13; i++) {
            if (null != source.getLevel(i)) {

                TableStylePart tableStylePart = source.getLevel(i);
                tableStyleFormat = new com.tf.write.model.properties.CellMarginProperties();

                FixedPropertySet formats = ((CellLayoutProperties)style).getCellFormat();
                if (null == formats) {
                    formats = new FixedPropertySet();
                    ((CellLayoutProperties)style).setCellFormat(formats);
                }
                formats.set(tableStylePart.type, tableStyleFormat);

                // parse properties and set its info to com.tf.write.model.properties.CellMarginProperties object.
                if (null != tableStylePart.style) {
                    com.tf.write.model.properties.ParagraphProperties paraProps =
                        convertParagraph(context, body, tableStylePart.style, null, null, isAlt);

                    if (!paraProps.isEmpty()) {
                        tableStyleFormat.setTop(propStore.addParagraphProperties(paraProps));
                    }
                }

                if (null != tableStylePart.paragraphProps) {
                    CharacterProperties runProps =
                        buildParagraphProperties(context, body, tableStylePart.paragraphProps, null, isAlt, false);

                    if (!runProps.isEmpty()) {
                        tableStyleFormat.setLeft(propStore.addCharacterProperties(runProps));
                    }
                }

                if (null != tableStylePart.tableProps) {
                    TableProperties2 numberProps = tableStylePart.tableProps;
                    numberProps.widthSuppressed = true;
                    com.tf.write.model.properties.SectionProperties secProps = convertParagraphProperties(context, body, numberProps, null, isAlt);

                    if (!secProps.isEmpty()) {
                        tableStyleFormat.setRight(propStore.addSectionProperties(secProps));
                    }
                }

                if (null != tableStylePart.shading) {
                    CellBorderProperties borderProps =
                        convertTextProperties(context, tableStylePart.shading, null, body, isAlt);

                    if (!borderProps.isEmpty()) {
                        tableStyleFormat.setBottom(propStore.addCellBorderProperties(borderProps));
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
     * Convert TableProperties2 to the com.tf.write.model.properties.SectionProperties.
     */
    private com.tf.write.model.properties.SectionProperties convertParagraphProperties(DocumentContext context, TextDocument body,
                                                         TableProperties2 tableProps, ModelNode para, boolean isAlt) {

        // A null tableProps yields an empty SectionProperties rather than null.
        com.tf.write.model.properties.SectionProperties secProps = new com.tf.write.model.properties.SectionProperties();

        if (null != tableProps) {

            // The table style id is resolved as type 2 and kept only when the pool entry at that
            // index is a model style of type 2.
            String temp = tableProps.getStyle();
            if (null != temp) {
                int index = resolveStyleId(temp, 2, body);
                if (-1 != index) {
                    Style style = body.propertyStore.getProperty(index);
                    if (null != style && 2 == style.getStyleType()) {
                        secProps.setSectionStart(index);
                    }
                }
            }

            Shading shading = tableProps.getShading();
            if (null != shading) {
                secProps.setLineNumbering(convertShading(shading));
            }

            // Row and column band sizes are stored as plain ints.
            Integer value = tableProps.getRowBandSize();
            if (null != value) {
                secProps.setBreakType(value.intValue());
            }

            value = tableProps.getColBandSize();
            if (null != value) {
                secProps.setPageWidth(value.intValue());
            }

            // Cell margins are stored only when at least one edge has a unit.
            TableCellMargins tblCellMargin = tableProps.getCellMargin();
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
                // not the sequence. com.tf.write.filter.xmlmodel.wordml.Borders that are absent leave their slot empty.
                SixBorders frame = new SixBorders();
                Border border;

                Border topBorder = borders.top;
                if (null != topBorder) {
                    frame.setElement(0, convertBorder(topBorder));
                }

                border = borders.bottom;
                if (null != border) {
                    frame.setElement(2, convertBorder(border));
                }

                border = borders.left;
                if (null != border) {
                    frame.setElement(1, convertBorder(border));
                }

                border = borders.right;
                if (null != border) {
                    frame.setElement(3, convertBorder(border));
                }

                border = borders.getInsideH();
                if (null != border) {
                    frame.setElement(4, convertBorder(border));
                }

                border = borders.getInsideV();
                if (null != border) {
                    frame.setElement(5, convertBorder(border));
                }

                secProps.setPageSize(frame);
            }

            value = tableProps.getOverlap();
            if (null != value) {
                secProps.setPageHeight(value.intValue());
            }

            // The right-to-left visual flag is copied with its value.
            Boolean differentFirst = tableProps.getBidiVisual();
            if (null != differentFirst) {
                secProps.setDifferentFirst(differentFirst.booleanValue());
            }

            // For width types 1 and 2 the width value must be present, since it is unboxed; type 3
            // stores 0 and any other type keeps TableWidth's default width. The type itself is
            // stored in all cases.
            Integer widthType = tableProps.getWidthType();
            if (null != widthType) {
                TableWidth width = new TableWidth();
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

            // The look value arrives as a Long and is narrowed with intValue.
            Long layout = tableProps.getLook();
            if (null != layout) {
                secProps.setFooterDistance(layout.intValue());
            }

            value = tableProps.getLayout();
            if (null != value) {
                secProps.setGutterWidth(value.intValue());
            }

            // Floating-position values go into a separate model TableProperties2 created on the
            // first value found; it is registered, and its index stored, only when at least one
            // value exists.
            com.tf.write.model.properties.TableProperties2 tblProps = null;

            if (null != tableProps) {

                value = tableProps.getTblpX();
                if (null != value) {
                    tblProps = new com.tf.write.model.properties.TableProperties2();
                    tblProps.setBorder(value.intValue());
                }

                value = tableProps.getTblpY();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new com.tf.write.model.properties.TableProperties2();
                    }
                    tblProps.setShading(value.intValue());
                }

                value = tableProps.getTopFromText();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new com.tf.write.model.properties.TableProperties2();
                    }
                    tblProps.setIndent(value.intValue());
                }

                value = tableProps.getBottomFromText();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new com.tf.write.model.properties.TableProperties2();
                    }
                    tblProps.setSpan(value.intValue());
                }

                value = tableProps.getVertAnchor();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new com.tf.write.model.properties.TableProperties2();
                    }
                    tblProps.setWidth(value.intValue());
                }

                value = tableProps.getHorzAnchor();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new com.tf.write.model.properties.TableProperties2();
                    }
                    tblProps.setHeight(value.intValue());
                }

                value = tableProps.getLeftFromText();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new com.tf.write.model.properties.TableProperties2();
                    }
                    tblProps.setPadding(value);
                }

                value = tableProps.getRightFromText();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new com.tf.write.model.properties.TableProperties2();
                    }
                    tblProps.setAlignment(value.intValue());
                }

                value = tableProps.getTblpXSpec();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new com.tf.write.model.properties.TableProperties2();
                    }
                    tblProps.setGap(value);
                }

                value = tableProps.getTblpYSpec();
                if (null != value) {
                    if (null == tblProps) {
                        tblProps = new com.tf.write.model.properties.TableProperties2();
                    }
                    tblProps.setSpacing(value);
                }
            }

            if (null != tblProps) {
                int index = body.propertyStore.addTableProperties(tblProps);
                secProps.setColumnCount(index);
            }

            // The table's revision mark is converted with secProps as target and stored as its
            // frame revision.
            AmlAnnotation val = tableProps.getAnnotation();
            if (null != val) {
                RevisionProperties rProps = convertAnnotation(context, val, secProps, para, body, null, isAlt);
                secProps.setFrame(rProps);
            }
        }

        return secProps;
    }

    private CellBorderProperties convertTextProperties(DocumentContext context, TableRowProperties source,
                                                       ModelNode para, TextDocument body, boolean isAlt) {

        // Returns null for a null source; otherwise each present row value is copied into a new
        // CellBorderProperties.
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

            // A RowHeight is made when the rule or the height exists; a height of 0 or below is
            // not copied, so only the rule survives then.
            Integer rule = source.getTrHeightRule();
            Integer height = source.getTrHeight();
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

            // A width-before or width-after element must carry both its width and its type, since
            // both are unboxed.
            WidthBefore widthBefore = source.getWidthBefore();
            if (null != widthBefore) {
                Integer type = widthBefore.getWidthType();
                Integer value = widthBefore.getWidth();
                tableWidth = new TableWidth(value.intValue(), type.intValue());

                cellBorderProp.setTopBorder(tableWidth);
            }

            WidthAfter widthAfter = source.getWidthAfter();
            if (null != widthAfter) {
                Integer type = widthAfter.getWidthType();
                Integer value = widthAfter.getWidth();
                tableWidth = new TableWidth(value.intValue(), type.intValue());

                cellBorderProp.setBottomBorder(tableWidth);
            }

            // Both row flags are copied with their value, so an explicit false is kept.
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

            // Cell spacing is stored only when both the width and its type are present.
            Integer width = source.getTblCellSpacing();
            Integer type = source.getTblCellSpacingType();
            if ((null != width) && (null != type)) {
                cellBorderProp.setLeftBorder(new TableWidth(width.intValue(), type.intValue()));
            }

            // Up to three revision marks are chained: each later one becomes the owner, with the
            // owner found before its conversion as its parent. For example, with insertion and
            // formatting present, the owner ends as the formatting revision whose parent is the
            // insertion revision.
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
     * AUTO is passed through unchanged; any other color is rebuilt with its alpha forced to 0xFF,
     * so 0x336699 becomes 0xFF336699.
     */
    private static WordColor convertColor(WordColor srcColor) {

        if (srcColor == WordColor.AUTO) {
            return WordColor.AUTO;
        }

        return new WordColor(0xFF000000 | srcColor.getRgb());
    }

    /**
     * The style is always copied; a style of 66535 leaves every other field at BorderLine's
     * defaults.
     */
    private static BorderLine convertBorder(Border src) {

        BorderLine border = new BorderLine();

        border.style = src.getStyle();

        int style = src.getStyle();
        if (66535 != style) {
            // Style 0 has no visible line: size and space are 0 and the color is black, while
            // shadow and frame are still copied, from getFrame and getShadow respectively.
            if (0 == style) {
                border.size = 0;
                border.space = 0;
                border.shadow = src.getFrame();
                border.frame = src.getShadow();
                border.color = Color.BLACK;
            } else {
                // the size is kept in the model's unit: eighths of a point (points for art borders)
                border.size = src.getSize();
                border.frame = src.getShadow();
                border.space = src.getSpace();
                border.shadow = src.getFrame();
                // An auto color becomes black and any other color its RGB value; a missing color
                // leaves BorderLine's default color.
                WordColor color = src.getColor();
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
     * Reads the four edges into Margins slots 0 left, 1 top, 2 right and 3 bottom; an edge whose
     * type is -1 counts as unset. Returns null when no slot ends with a unit, so callers store
     * margins only when at least one edge counts. The last statement reads margins, so src must
     * not be null, which every caller checks.
     */
    private static Margins convertCellMargins(com.tf.write.filter.xmlmodel.wordml.Borders src) {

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
    private com.tf.write.model.struct.Shading convertShading(Shading shading) {

        // Each color goes through convertColor and is set only when present, and a negative
        // pattern leaves the default style.
        com.tf.write.model.struct.Shading resultShading = new com.tf.write.model.struct.Shading();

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
        if (0 <= pattern) {
            resultShading.style = pattern;
        }

        return resultShading;
    }

    /**
     * Computes the x-coordinate offsets of each column in the table.
     */
    private static Vector computeColumnOffsets(Table table) {

        // Collects the right edge of each cell, as the running sum of cell widths along a row,
        // over all rows, merged into one ascending list; an edge within the tolerance of an
        // existing entry counts as that entry.
        Vector offsets = new Vector();
        // The tolerance is half of 5 points converted to twips, 50 twips when the conversion gives
        // 20 twips per point.
        int offset = (int)(UnitConverter.convertUnits(5, 1f, 0) / 2f);
        int rowCount = table.rows.size();
        for (int r = 0; r < rowCount; r++) {
            CollectionWriter row = table.getRow(r);
            // Rows whose isEnabled() is true are skipped and add no edges.
            if (row.isEnabled()) {
                continue;
            }
            int cellCount = ((TableRow2)row).getCellCount();
            int newOffset = 0;
            int idx = 0;
            for (int c = 0; c < cellCount; c++) {
                Toggleable cell = ((TableRow2)row).getCell(c);
                TableCell2 tc = (TableCell2)cell;
                // A cell without a width adds nothing, so its right edge equals the previous
                // cell's.
                if (null != tc.tcPr && null != tc.tcPr.getWidth()) {
                    newOffset += tc.tcPr.getWidth().intValue();
                }
                // idx is not reset between cells of a row, so each search starts at the entry
                // matched or inserted for the previous cell. For example, widths 1000 and 2000
                // give 1000 and 3000; a later row of 1500 and 1500 inserts 1500 before 3000, then
                // its 3000 matches, giving 1000, 1500, 3000.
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
                // An edge beyond every entry is appended at the end.
                if (idx == offsets.size()) {
                    offsets.addElement(new Integer(newOffset));
                }
            }
        }
        return offsets;
    }


    private static final ListInstanceProperties DEFAULT_LIST_INSTANCE_PROPERTIES = new ListInstanceProperties();


    /**
     * Index 0 means a single shape; any other index is the number of nested drawings reached
     * through withIndex, each handled by a recursive call with the same story and properties.
     */
    private void writeTextboxes(DrawingElement drawing, ModelNode story, CharacterProperties props, DocumentContext documentContext, boolean autoFormatPr) {
        if(drawing.getIndex() == 0) {
            TextBox textBox = drawing.getVmlShape();
            if (textBox != null) {
                // 1. add a runstory to pool
                int storyId = story.story.document.createStory(WordElementTag.txbxContent);
                RevisionedStory runStory = (RevisionedStory)story.story.document.getStory(storyId);
                
                // 2. set attributes for a runstory
                IShape s = drawing.getShape();
                ShapeHolder hold = new ShapeHolder(s);
                runStory.revision = s.getShapeID();
                runStory.length = story.story.getLength();
                hold.zIndex = storyId;
                s.setClientTextbox(hold);

                // 3. set storyId to a property
                props.setStoryId(storyId);

                // 4. fill the story
                for (ElementWriter e : (Vector<ElementWriter>)textBox.getChildren()) {
                    // Text-box content goes through convertElement like body content, into the new
                    // story's root.
                    convertElement(documentContext, e, runStory.getRoot(), autoFormatPr);
                }
                // An empty story gets its default paragraph, as WordXmlParser.readStory does, only when the cached index is still 0 after all children are
                // converted. A story that already has a cached index is left as it is.
                if (runStory.cachedIndex == 0 && runStory.getRoot().getChildCount() == 0) {
                    TextUtils2.createDefaultStruct(runStory);
                }
            }
        }
        else {
            for(int i = 0, icount = drawing.getIndex(); i < icount; i++) {
                DrawingElement d = drawing.withIndex(i);
                writeTextboxes(d, story, props, documentContext, autoFormatPr);                
            }
        }
    }
    
    /**
     * Copies document settings into ParagraphProperties3. Most booleans are copied only when true
     * and most numbers only when they differ from a default, so a false or default value leaves pr
     * at its own initial value.
     */
    private static void copyTextProperties(DocumentSettings documentSettings, ParagraphProperties3 pr) {
        // 1. viewType
        int viewType = documentSettings.getViewType();
        // Both branches store the view type, so it is always copied; the zoom type and document
        // type below behave the same way.
        if (viewType != 1) {
            pr.setView(viewType);
        }
        else {
            pr.setView(1);
        }

        // 2. zoomType
        int zoomType = documentSettings.getZoomType();
        if (zoomType != 0) {
            pr.setZoomType(zoomType);
        }
        else {
            pr.setZoomType(0);
        }

        // 3. zoomPercent
        int zoomPercent = documentSettings.getZoomPercent();
        // A zoom outside 10 to 500 percent falls back to 100, so 5 or 900 store 100.
        if (zoomPercent >= 10 && zoomPercent <= 500) {
            pr.setZoomPercent(zoomPercent);
        }
        else {
            pr.setZoomPercent(100);
        }

        // 4. removePersonalInformation
        boolean removePersonalInformation = documentSettings.isRemovePersonalInformation();
        if (removePersonalInformation == true) {
            pr.setRemovePersonalInformation(removePersonalInformation);
        }

        // 5. dontDisplayPageBoundaries
        boolean dontDisplayPageBoundaries = documentSettings.isDontDisplayPageBoundaries();
        if (dontDisplayPageBoundaries == true) {
            pr.setDontDisplayPageBoundaries(dontDisplayPageBoundaries);
        }

        // 6. displayBackgroundShape
        boolean displayBackgroundShape = documentSettings.isDisplayBackgroundShape();
        if (displayBackgroundShape == true) {
            pr.setDisplayBackgroundShape(displayBackgroundShape);
        }

        // 7. printPostScriptOverText
        boolean printPostScriptOverText = documentSettings.isPrintPostScriptOverText();
        if (printPostScriptOverText == true) {
            pr.setPrintPostScriptOverText(printPostScriptOverText);
        }

        // 8. printFractionalCharacterWidth
        boolean printFractionalCharacterWidth = documentSettings.isPrintFractionalCharacterWidth();
        if (printFractionalCharacterWidth == true) {
            pr.setPrintFractionalCharacterWidth(printFractionalCharacterWidth);
        }

        // 9. printFormsData
        boolean printFormsData = documentSettings.isPrintFormsData();
        if (printFormsData == true) {
            pr.setPrintFormsData(printFormsData);
        }

        // 10. embedTrueTypeFonts
        boolean embedTrueTypeFonts = documentSettings.isEmbedTrueTypeFonts();
        if (embedTrueTypeFonts == true) {
            pr.setEmbedTrueTypeFonts(embedTrueTypeFonts);
        }

        // 11. doNotEmbedSystemFonts
        boolean doNotEmbedSystemFonts = documentSettings.isDoNotEmbedSystemFonts();
        if (doNotEmbedSystemFonts == true) {
            pr.setDoNotEmbedSystemFonts(doNotEmbedSystemFonts);
        }

        // 12. saveSubsetFonts
        boolean saveSubsetFonts = documentSettings.isSaveSubsetFonts();
        if (saveSubsetFonts == true) {
            pr.setSaveSubsetFonts(saveSubsetFonts);
        }

        // 13. saveFormsData
        boolean saveFormsData = documentSettings.isSaveFormsData();
        if (saveFormsData == true) {
            pr.setSaveFormsData(saveFormsData);
        }

        // 14. mirrorMargins
        boolean mirrorMargins = documentSettings.isMirrorMargins();
        if (mirrorMargins == true) {
            pr.setMirrorMargins(mirrorMargins);
        }

        // 15. alignBordersAndEdges
        boolean alignBordersAndEdges = documentSettings.isAlignBordersAndEdges();
        if (alignBordersAndEdges == true) {
            pr.setAlignBordersAndEdges(alignBordersAndEdges);
        }

        // 16. bordersDontSurroundHeader
        boolean bordersDontSurroundHeader = documentSettings.isBordersDontSurroundHeader();
        if (bordersDontSurroundHeader == true) {
            pr.setBordersDontSurroundHeader(bordersDontSurroundHeader);
        }

        // 17. bordersDontSurroundFooter
        boolean bordersDontSurroundFooter = documentSettings.isBordersDontSurroundFooter();
        if (bordersDontSurroundFooter == true) {
            pr.setBordersDontSurroundFooter(bordersDontSurroundFooter);
        }

        // 18. gutterAtTop
        boolean gutterAtTop = documentSettings.isGutterAtTop();
        if (gutterAtTop == true) {
            pr.setGutterAtTop(gutterAtTop);
        }

        // 19. hideSpellingErrors
        boolean hideSpellingErrors = documentSettings.isHideSpellingErrors();
        if (hideSpellingErrors == true) {
            pr.setHideSpellingErrors(hideSpellingErrors);
        }

        // 20. hideGrammaticalErrors
        boolean hideGrammaticalErrors = documentSettings.isHideGrammaticalErrors();
        if (hideGrammaticalErrors == true) {
            pr.setHideGrammaticalErrors(hideGrammaticalErrors);
        }

        // 21. writingModeSettings
        ProofState writingModeSettings = documentSettings.writingModeSettings;
        if (writingModeSettings != null) {
            // 21.1. spellingClean
            boolean spellingClean = writingModeSettings.spellingClean;
            // 21.2. grammarClean
            boolean grammarClean = writingModeSettings.grammarClean;
            // Proofing state is written only when spelling and grammar are both clean, and then
            // both states are 0; any other combination leaves pr untouched.
            if (spellingClean && grammarClean) {
                // 21.3. spellingDirty
                if (spellingClean == true) {
                    pr.setSpellingState(0);
                }
                else {
                    pr.setSpellingState(1);
                }
                // 21.4. grammarDirty
                if (grammarClean == true) {
                    pr.setGrammarState(0);
                }
                else {
                    pr.setGrammarState(1);
                }
            }
        }

        // 22. formsDesign
        boolean formsDesign = documentSettings.isFormsDesign();
        if (formsDesign == true) {
            pr.setFlag18(formsDesign);
        }

        // 23. attachedTemplate
        String attachedTemplate = documentSettings.attachedTemplate;
        // The attached template name is kept as text in string slot 1 whenever it is given.
        if (attachedTemplate != null) {
            pr.setStringSlot1(attachedTemplate);
        }

        // 24. linkStyles
        boolean linkStyles = documentSettings.isLinkStyles();
        if (linkStyles == true) {
            pr.setLinkStyles(linkStyles);
        }

        // 25. documentType
        int documentType = documentSettings.getDocumentType();
        if (documentType != 0) {
            pr.setDocumentType(documentType);
        }
        else {
            pr.setDocumentType(0);
        }

        // 26. revisionSettings
        RevisionView revisionSettings = documentSettings.revisionSettings;
        // Revision view flags are copied only when false, so a flag that is true keeps pr's
        // default.
        if (revisionSettings != null) {
            // 26.1. markup
            if (revisionSettings.isMarkup() == false) {
                pr.setFlag20(false);    
            }
            // 26.2. comments
            if (revisionSettings.isComments() == false) {
                pr.setFlag21(false);
            }
            // 26.3. insDel
            if (revisionSettings.isInsDel() == false) {
                pr.setFlag22(false);
            }
            // 26.4. formatting
            if (revisionSettings.isFormatting() == false) {
                pr.setFlag23(false);
            }
            // 26.5. inkAnnotations
            if (revisionSettings.isInkAnnotations() == false) {
                pr.setFlag24(false);
            }
        }

        // 27. trackRevisions
        boolean trackRevisions = documentSettings.isTrackRevisions();
        if (trackRevisions == true) {
            pr.setFlag25(trackRevisions);
        }

        // 28. documentProtection
        if (documentSettings.documentProtection != null) {
            // The protection value is copied whenever a protection element exists.
            pr.setDocumentProtection(documentSettings.documentProtection.protection);
        }

        // 29. autoFormatOverride
        boolean autoFormatOverride = documentSettings.isAutoFormatOverride();
        if (autoFormatOverride == true) {
            pr.setAutoFormatOverride(autoFormatOverride);
        }

        // 30. defaultTabStop
        pr.setDefaultTabStop(documentSettings.defaultTabStop);

        // 31. autoHyphenation
        boolean autoHyphenation = documentSettings.isAutoHyphenation();
        if (autoHyphenation == true) {
            pr.setAutoHyphenation(autoHyphenation);
        }

        // 32. consecutiveHyphenationLimit
        int consecutiveHyphenationLimit = documentSettings.getConsecutiveHyphenLimit();
        if (consecutiveHyphenationLimit != 0) {
            pr.setConsecutiveHyphenLimit(consecutiveHyphenationLimit);
        }

        // 33. hyphenationZone
        int hyphenationZone = documentSettings.getHyphenationZone();
        // 360 is treated as the default hyphenation zone and not stored; 180 and 1 play that role
        // for the drawing grid spacing and display intervals below.
        if (hyphenationZone != 360) {
            pr.setHyphenationZone(hyphenationZone);
        }

        // 34. doNotHyphenateCaps
        boolean doNotHyphenateCaps = documentSettings.isDoNotHyphenateCaps();
        if (doNotHyphenateCaps == true) {
            pr.setDoNotHyphenateCaps(doNotHyphenateCaps);
        }

        // 35. showEnvelope
        boolean showEnvelope = documentSettings.isShowEnvelope();
        if (showEnvelope == true) {
            pr.setShowEnvelope(showEnvelope);
        }

        // 36. footnotePr
        ClickAndTypeStyle footnotePr = documentSettings.footnotePr;
        // The click-and-type and default table style entries each copy their value as the name and
        // their style id as the sti, only when present.
        if (footnotePr != null) {
            String value = footnotePr.value;
            if (value != null) {
                pr.setClickAndTypeStyleName(value);
            }
            String name = footnotePr.styleId;
            if (name != null) {
                pr.setClickAndTypeStyleSti(name);
            }
        }

        // 37. defaultTableStyle
        DefaultTableStyle2 pageSettings = documentSettings.pageSettings;
        if (pageSettings != null) {
            String value = pageSettings.value;
            if (value != null) {
                pr.setDefaultTableStyleName(value);
            }
            String name = pageSettings.styleId;
            if (name != null) {
                pr.setDefaultTableStyleSti(name);
            }
            
        }

        // 38. evenAndOddHeaders
        boolean evenAndOddHeaders = documentSettings.isEvenAndOddHeaders();
        if (evenAndOddHeaders == true) {
            pr.setEvenAndOddHeaders(evenAndOddHeaders);
        }

        // 39. bookFoldRevPrinting
        boolean bookFoldRevPrinting = documentSettings.isBookFoldRevPrinting();
        if (bookFoldRevPrinting == true) {
            pr.setBookFoldRevPrinting(bookFoldRevPrinting);
        }

        // 40. bookFoldPrinting
        boolean bookFoldPrinting = documentSettings.isBookFoldPrinting();
        if (bookFoldPrinting == true) {
            pr.setBookFoldPrinting(bookFoldPrinting);
        }

        // 41. bookFoldPrintingSheets
        int bookFoldPrintingSheets = documentSettings.getBookFoldPrintingSheets();
        if (bookFoldPrintingSheets != 0) {
            pr.setBookFoldPrintingSheets(bookFoldPrintingSheets);
        }

        // 42. drawingGridHorizontalSpacing
        int drawingGridHorizontalSpacing = documentSettings.drawingGridHorizontalSpacing;
        if (drawingGridHorizontalSpacing != 180) {
            pr.setDrawingGridHorizontalSpacing(drawingGridHorizontalSpacing);
        }

        // 43. drawingGridVerticalSpacing
        int drawingGridVerticalSpacing = documentSettings.drawingGridVerticalSpacing;
        if (drawingGridVerticalSpacing != 180) {
            pr.setDrawingGridVerticalSpacing(drawingGridVerticalSpacing);
        }

        // 44. displayHorizontalDrawingGridEvery
        int displayHorizontalDrawingGridEvery = documentSettings.displayHorizontalDrawingGridEvery;
        if (displayHorizontalDrawingGridEvery != 1) {
            pr.setDisplayHorizontalDrawingGridEvery(displayHorizontalDrawingGridEvery);
        }

        // 45. displayVerticalDrawingGridEvery
        int displayVerticalDrawingGridEvery = documentSettings.displayVerticalDrawingGridEvery;
        if (displayVerticalDrawingGridEvery != 1) {
            pr.setDisplayVerticalDrawingGridEvery(displayVerticalDrawingGridEvery);
        }

        // 46. useMarginsForDrawingGridOrigin
        if (documentSettings.isUseMarginsForDrawingGridOrigin() == true) {
            // 46.1. drawingGridHorizontalOrigin
            pr.setDrawingGridHorizontalOrigin(documentSettings.drawingGridHorizontalOrigin);
            // 46.2. drawingGridVerticalOrigin
            pr.setDrawingGridVerticalOrigin(documentSettings.drawingGridVerticalOrigin);
        }

        // 47. doNotShadeFormData
        boolean doNotShadeFormData = documentSettings.isDoNotShadeFormData();
        if (doNotShadeFormData == true) {
            pr.setDoNotShadeFormData(doNotShadeFormData);
        }

        // 48. punctuationKerning
        boolean punctuationKerning = documentSettings.isPunctuationKerning();
        if (punctuationKerning == true) {
            pr.setPunctuationKerning(punctuationKerning);
        }

        // 49. characterSpacingControl
        CharacterSpacing characterSpacingControl = documentSettings.characterSpacingControl;
        // Character spacing modes 0 to 2 go to int slot 20, and any other mode stores 0.
        if (characterSpacingControl != null) {
            int characterSpacingControlValue = characterSpacingControl.mode;
            switch(characterSpacingControlValue) {
                case 0:
                case 1:
                case 2:
                    pr.setIntSlot20(characterSpacingControlValue);
                    break;
                default:
                    pr.setIntSlot20(0);
            }
        }

        // 50. printTwoOnOne
        boolean printTwoOnOne = documentSettings.isPrintTwoOnOne();
        if (printTwoOnOne == true) {
            pr.setPrintTwoOnOne(printTwoOnOne);
        }

        // 51. strictFirstAndLastChars
        boolean strictFirstAndLastChars = documentSettings.isStrictFirstAndLastChars();
        if (strictFirstAndLastChars == true) {
            pr.setStrictFirstAndLastChars(strictFirstAndLastChars);
        }

        // 52. noLineBreaksAfterChars
        KinsokuProperty noLineBreaksAfterCharsObject = documentSettings.noLineBreaksAfterChars;
        if (noLineBreaksAfterCharsObject != null) {
            String noLineBreaksAfterChars = noLineBreaksAfterCharsObject.value;
            String noLineBreaksAfterCharsLang = noLineBreaksAfterCharsObject.lang;
            if (noLineBreaksAfterChars != null && noLineBreaksAfterCharsLang != null) {
                // A line break rule needs both its characters and its language; rules for no break
                // after use PREFIX_KIND and for no break before SUFFIX_KIND.
                pr.setNoLineBreaksAfter(new LineBreakRule(LineBreakRule.PREFIX_KIND, noLineBreaksAfterChars, noLineBreaksAfterCharsLang));
            }
        }

        // 53. noLineBreaksBeforeChars
        KinsokuProperty noLineBreaksBeforeCharsObject = documentSettings.noLineBreaksBeforeChars;
        if (noLineBreaksBeforeCharsObject != null) {
            String noLineBreaksBeforeChars = noLineBreaksBeforeCharsObject.value;
            String noLineBreaksBeforeCharsLang = noLineBreaksBeforeCharsObject.lang;
            if (noLineBreaksBeforeChars != null && noLineBreaksBeforeCharsLang != null) {
                pr.setNoLineBreaksBefore(new LineBreakRule(LineBreakRule.SUFFIX_KIND, noLineBreaksBeforeChars, noLineBreaksBeforeCharsLang));
            }
        }

        // 54. optimizeForBrowser
        boolean optimizeForBrowser = documentSettings.isOptimizeForBrowser();
        if (optimizeForBrowser == true) {
            pr.setOptimizeForBrowser(optimizeForBrowser);
        }

        // 55. relyOnVML
        boolean relyOnVML = documentSettings.isRelyOnVML();
        if (relyOnVML == true) {
            pr.setRelyOnVML(relyOnVML);
        }

        // 56. allowPNG
        boolean allowPNG = documentSettings.isAllowPNG();
        if (allowPNG == true) {
            pr.setAllowPNG(allowPNG);
        }

        // 57. doNotRelyOnCSS
        boolean doNotRelyOnCSS = documentSettings.isDoNotRelyOnCSS();
        if (doNotRelyOnCSS == true) {
            pr.setDoNotRelyOnCSS(doNotRelyOnCSS);
        }

        // 58. doNotSaveXMLSettings
        boolean doNotSaveXmlSettings = documentSettings.isDoNotSaveWebPagesAsSingleFile();
        if (doNotSaveXmlSettings == true) {
            pr.setDoNotSaveWebPagesAsSingleFile(doNotSaveXmlSettings);
        }

        // 59. doNotOrganizeInFolder
        boolean doNotOrganizeInFolder = documentSettings.isDoNotOrganizeInFolder();
        if (doNotOrganizeInFolder == true) {
            pr.setDoNotOrganizeInFolder(doNotOrganizeInFolder);
        }

        // 60. doNotUseLongFileNames
        boolean doNotUseLongFileNames = documentSettings.isDoNotUseLongFileNames();
        if (doNotUseLongFileNames == true) {
            pr.setDoNotUseLongFileNames(doNotUseLongFileNames);
        }

        // pixelsPerInch
        int pixelsPerInch = documentSettings.pixelsPerInch;
        // Pixels per inch are stored only when they differ from DocumentDefaults.PIXELS_PER_INCH.
        if (pixelsPerInch != DocumentDefaults.PIXELS_PER_INCH) {
            pr.setPixelsPerInch(pixelsPerInch);
        }

        // targetScreenSize
        TargetScreenSize targetScreenSize = documentSettings.webOptions;
        // The screen size also writes int slot 20: a size from 0 to 10 other than 3 overwrites the
        // character spacing value stored above, while 3 or any other value leaves it.
        if (targetScreenSize != null) {
            int validSize;
            switch(targetScreenSize.screenSize) {
                // only values 0 to 10 are known sizes
                case 0: case 1: case 2: case 3: case 4: case 5:
                case 6: case 7: case 8: case 9: case 10:
                    validSize = 1;
                    break;
                default:
                    validSize = 0;
                    break;
            }
            if (validSize != 0 && targetScreenSize.screenSize != 3) {
                int targetScreenSizeValue = targetScreenSize.screenSize;
                switch(targetScreenSizeValue) {
                    case 0: case 1: case 2: case 3: case 4: case 5:
                    case 6: case 7: case 8: case 9: case 10:
                        pr.setIntSlot20(targetScreenSizeValue);
                        break;
                    default:
                        break;
                }
            }
        }

        // 61. savePreviewPicture
        boolean savePreviewPicture = documentSettings.isSavePreviewPicture();
        if (savePreviewPicture == true) {
            pr.setSavePreviewPicture(savePreviewPicture);
        }

        // 62. validateAgainstSchema
        boolean validateAgainstSchema = documentSettings.isValidateAgainstSchema();
        // These four settings are copied only when false, so true keeps pr's default.
        if (validateAgainstSchema == false) {
            pr.setValidateAgainstSchema(validateAgainstSchema);
        }

        // 63. saveInvalidXML
        boolean saveInvalidXML = documentSettings.isSaveInvalidXML();
        if (saveInvalidXML == false) {
            pr.setSaveInvalidXML(saveInvalidXML);
        }

        // 64. ignoreMixedContent
        boolean ignoreMixedContent = documentSettings.isIgnoreMixedContent();
        if (ignoreMixedContent == false) {
            pr.setIgnoreMixedContent(ignoreMixedContent);
        }

        // 65. alwaysShowPlaceholderText
        boolean alwaysShowPlaceholderText = documentSettings.isAlwaysShowPlaceholderText();
        if (alwaysShowPlaceholderText == false) {
            pr.setAlwaysShowPlaceholderText(alwaysShowPlaceholderText);
        }

        // 66. doNotUnderlineInvalidXML
        boolean doNotUnderlineInvalidXML = documentSettings.isDoNotUnderlineInvalidXML();
        if (doNotUnderlineInvalidXML == true) {
            pr.setDoNotUnderlineInvalidXML(doNotUnderlineInvalidXML);
        }

        // 67. removeWordSchemaOnSave
        boolean removeWordSchemaOnSave = documentSettings.isRemoveWordSchemaOnSave();
        if (removeWordSchemaOnSave == true) {
            pr.setRemoveWordSchemaOnSave(removeWordSchemaOnSave);
        }

        // 68. useXSLTWhenSaving
        boolean useXSLTWhenSaving = documentSettings.isUseXSLTWhenSaving();
        if (useXSLTWhenSaving == true) {
            pr.setUseXSLTWhenSaving(useXSLTWhenSaving);
        }

        // 69. showXMLTags
        boolean showXMLTags = documentSettings.isShowXMLTags();
        if (showXMLTags == true) {
            pr.setShowXMLTags(showXMLTags);
        }

        // 70. alwaysMergeEmptyNamespace
        boolean alwaysMergeEmptyNamespace = documentSettings.isAlwaysMergeEmptyNamespace();
        if (alwaysMergeEmptyNamespace == true) {
            pr.setAlwaysMergeEmptyNamespace(alwaysMergeEmptyNamespace);
        }

        // 71. schemaReferences
        FootnotePr schemaReferences = documentSettings.schemaReferences;
        // Note settings become a NodeListProperties: position 0 to 3 in slot 2, a number format
        // below BorderNames.NAMES.length in slot 3, the start in slot 1 and restart 0 to 2 in slot
        // 0; values out of range are dropped.
        if (schemaReferences != null) {
            // 71.1. position
            NodeListProperties nodeProp = new NodeListProperties(); 
            if (schemaReferences.position != null) {
                int positionValue = schemaReferences.position;
                switch(positionValue) {
                    // only cares about 0 to 3 
                    case 0: case 1: case 2: case 3:
                        nodeProp.setIntSlot2(positionValue);
                        break;
                }
            }

            // 71.2. numberFormat
            if (schemaReferences.numFormat != null) {
                int numberFormatValue = schemaReferences.numFormat;
                if (numberFormatValue < BorderNames.NAMES.length) {
                    nodeProp.setIntSlot3(numberFormatValue);
                }
            }

            // 71.3. numStart
            if (schemaReferences.start != null) {
                nodeProp.setIntSlot1(schemaReferences.start.intValue());
            }

            // 71.4. numRestart
            if (schemaReferences.restart != null) {
                int numRestartValue = schemaReferences.restart;
                switch(numRestartValue) {
                    // only cares about 0 to 2 
                    case 0: case 1: case 2:
                        nodeProp.setIntSlot0(numRestartValue);
                        break;
                }
            }

            // 71.5. notes
            int schemaReferenceCount = schemaReferences.footnotes.size();
            Vector schemaReferenceVector = schemaReferences.footnotes;
            // Each listed note becomes a ListInfo: its type 0 to 3 becomes the level index and
            // suppressRef sets restartNumbering.
            for (int i = 0; i < schemaReferenceCount; i++) {
                ListInfo schemaReferenceVectorElement = new ListInfo();
 
                // 71.5.1. type
                Integer type = ((Footnote)schemaReferenceVector.elementAt(i)).getFootnoteType();
                if (type != null) {
                    int typeValue = type;
                    switch(typeValue) {
                        // only cares about 0 to 3
                        case 0: case 1: case 2: case 3:
                            schemaReferenceVectorElement.levelIndex = typeValue;
                            break;
                    }
                }
                // 71.5.2. suppressRef
                Boolean suppressRef = ((Footnote)schemaReferenceVector.elementAt(i)).suppressRef;
                if (suppressRef != null) {
                    if (suppressRef.booleanValue() == true) {
                        schemaReferenceVectorElement.restartNumbering = true;
                    }
                    else {
                        schemaReferenceVectorElement.restartNumbering = false;
                    }
                }
                nodeProp.addItem(schemaReferenceVectorElement);
            }
            pr.setFootnotePr(nodeProp);
        }

        // 72. xmlNamespaces
        EndnotePr xmlNamespaces = documentSettings.xmlNamespaces;
        // These settings use the same slots and ranges as the block above, into
        // ItemListProperties.
        if (xmlNamespaces != null) {
            // 72.1. position
            ItemListProperties itemProp = new ItemListProperties();
            if (xmlNamespaces.position != null) {
                int positionValue = xmlNamespaces.position;
                switch(positionValue) {
                    // only cares about 0 to 3 
                    case 0: case 1: case 2: case 3:
                        itemProp.setIntSlot2(positionValue);
                        break;
                }
            }

            // 72.2. numberFormat
            if (xmlNamespaces.numFormat != null) {
                int numberFormatValue = xmlNamespaces.numFormat;
                if (numberFormatValue < BorderNames.NAMES.length) {
                    itemProp.setIntSlot3(numberFormatValue);
                }
            }

            // 72.3. numStart
            if (xmlNamespaces.start != null) {
                itemProp.setIntSlot1(xmlNamespaces.start.intValue());
            }

            // 72.4. numRestart
            if (xmlNamespaces.restart != null) {
                int numRestartValue = xmlNamespaces.restart;
                switch(numRestartValue) {
                    // only cares about 0 to 2 
                    case 0: case 1: case 2:
                        itemProp.setIntSlot0(numRestartValue);
                        break;
                }
            }

            // 72.5. notes
            int xmlNamespaceCount = xmlNamespaces.endnotes.size();
            Vector xmlNamespaceVector = xmlNamespaces.endnotes;
            for (int i = 0; i < xmlNamespaceCount; i++) {
                ListInfo xmlNamespaceElement = new ListInfo();

                // 72.5.1. type
                Integer type = ((Endnote)xmlNamespaceVector.elementAt(i)).getType();
                if (type != null) {
                    int typeValue = type;
                    switch(typeValue) {
                        // only cares about 0 to 3
                        case 0: case 1: case 2: case 3:
                            xmlNamespaceElement.levelIndex = typeValue;
                            break;
                    }
                }
                // 72.5.2. suppressRef
                Boolean suppressRef = ((Endnote)xmlNamespaceVector.elementAt(i)).suppressRef;
                if (suppressRef != null) {
                    if (suppressRef.booleanValue() == true) {
                        xmlNamespaceElement.restartNumbering = true;
                    }
                    else {
                        xmlNamespaceElement.restartNumbering = false;
                    }
                }
                itemProp.addItem(xmlNamespaceElement);
            }
            pr.setEndnotePr(itemProp);
        }

        // 73. xmlSaveOptions
        CompatSettings xmlSaveOptions = documentSettings.xmlSaveOptions;
        // Each compatibility bit maps to one flag: bit n of the main word, from 1 up to
        // Integer.MIN_VALUE for bit 31, sets setFlagn, and bit n of the extra word sets the flag
        // numbered 32 + n; for example isFlagSet(4096), bit 12, sets setFlag12 and
        // isExtraFlagSet(262144), bit 18, sets setFlag50. Only set bits are copied.
        if (xmlSaveOptions != null) {
            TableFlagProperties flagProp = new TableFlagProperties();
            boolean newNidCache = xmlSaveOptions.isFlagSet(1);
            if (newNidCache == true) {
                flagProp.setFlag0(newNidCache);
            }
            boolean compressMisalignedTableRowFrames = xmlSaveOptions.isFlagSet(2);
            if (compressMisalignedTableRowFrames == true) {
               flagProp.setFlag1(compressMisalignedTableRowFrames);
            }
            boolean xfDispAttrsIgnoreTopInCVertMerge = xmlSaveOptions.isFlagSet(4);
            if (xfDispAttrsIgnoreTopInCVertMerge == true) {
               flagProp.setFlag2(xfDispAttrsIgnoreTopInCVertMerge);
            }
            boolean useLutFor512MinusIchars = xmlSaveOptions.isFlagSet(8);
            if (useLutFor512MinusIchars == true) {
                flagProp.setFlag3(useLutFor512MinusIchars);
            }
            boolean useW616FrameRules = xmlSaveOptions.isFlagSet(16);
            if (useW616FrameRules == true) {
                flagProp.setFlag4(useW616FrameRules);
            }
            boolean doNotParseHtmlTableFrames = xmlSaveOptions.isFlagSet(32);
            if (doNotParseHtmlTableFrames == true) {
                flagProp.setFlag5(doNotParseHtmlTableFrames);
            }
            boolean useLegacyHtmlExportingRules = xmlSaveOptions.isFlagSet(64);
            if (useLegacyHtmlExportingRules == true) {
                flagProp.setFlag6(useLegacyHtmlExportingRules);
            }
            boolean doNotPromoteVerticallyMergedCellEnds = xmlSaveOptions.isFlagSet(128);
            if (doNotPromoteVerticallyMergedCellEnds == true) {
                flagProp.setFlag7(doNotPromoteVerticallyMergedCellEnds);
            }
            boolean doNotPromoteVerticallyMergedCellMiddles = xmlSaveOptions.isFlagSet(256);
            if (doNotPromoteVerticallyMergedCellMiddles == true) {
                flagProp.setFlag8(doNotPromoteVerticallyMergedCellMiddles);
            }
            boolean correctOrderHtmlTableBorders = xmlSaveOptions.isFlagSet(512);
            if (correctOrderHtmlTableBorders == true) {
                flagProp.setFlag9(correctOrderHtmlTableBorders);
            }
            boolean doNotBreakIntoExactSizeRows = xmlSaveOptions.isFlagSet(1024);
            if (doNotBreakIntoExactSizeRows == true) {
                flagProp.setFlag10(doNotBreakIntoExactSizeRows);
            }
            boolean doNotSuppressExactRowHeights = xmlSaveOptions.isFlagSet(2048);
            if (doNotSuppressExactRowHeights == true) {
                flagProp.setFlag11(doNotSuppressExactRowHeights);
            }
            boolean paragraphsWithinCellOff = xmlSaveOptions.isFlagSet(4096);
            if (paragraphsWithinCellOff == true) {
                flagProp.setFlag12(paragraphsWithinCellOff);
            }
            boolean doNotValidateCellWidths = xmlSaveOptions.isFlagSet(8192);
            if (doNotValidateCellWidths == true) {
                flagProp.setFlag13(doNotValidateCellWidths);
            }
            boolean doNotAnalyzeAndPreferWidthsSpecifiedOnCells = xmlSaveOptions.isFlagSet(16384);
            if (doNotAnalyzeAndPreferWidthsSpecifiedOnCells == true) {
                flagProp.setFlag14(doNotAnalyzeAndPreferWidthsSpecifiedOnCells);
            }
            boolean intbl2553 = xmlSaveOptions.isFlagSet(32768);
            if (intbl2553 == true) {
                flagProp.setFlag15(intbl2553);
            }
            boolean forceAsianSemicolonUnderlineGaps = xmlSaveOptions.isFlagSet(65536);
            if (forceAsianSemicolonUnderlineGaps == true) {
                flagProp.setFlag16(forceAsianSemicolonUnderlineGaps);
            }
            boolean indentAsianWithFirstLine = xmlSaveOptions.isFlagSet(131072);
            if (indentAsianWithFirstLine == true) {
                flagProp.setFlag17(indentAsianWithFirstLine);
            }
            boolean forceSeparateSynonymLookup = xmlSaveOptions.isFlagSet(262144);
            if (forceSeparateSynonymLookup == true) {
                flagProp.setFlag18(forceSeparateSynonymLookup);
            }
            boolean forceRoman828AsIeeeFont = xmlSaveOptions.isFlagSet(524288);
            if (forceRoman828AsIeeeFont == true) {
                flagProp.setFlag19(forceRoman828AsIeeeFont);
            }
            boolean forceIeee828AsRomanFont = xmlSaveOptions.isFlagSet(1048576);
            if (forceIeee828AsRomanFont == true) {
                flagProp.setFlag20(forceIeee828AsRomanFont);
            }
            boolean fontsizeTooSmallForSymbols = xmlSaveOptions.isFlagSet(2097152);
            if (fontsizeTooSmallForSymbols == true) {
                flagProp.setFlag21(fontsizeTooSmallForSymbols);
            }
            boolean replaceAlStdThinThickBorders = xmlSaveOptions.isFlagSet(4194304);
            if (replaceAlStdThinThickBorders == true) {
                flagProp.setFlag22(replaceAlStdThinThickBorders);
            }
            boolean replaceAl24ThickBorders = xmlSaveOptions.isFlagSet(8388608);
            if (replaceAl24ThickBorders == true) {
                flagProp.setFlag23(replaceAl24ThickBorders);
            }
            boolean replaceAlEmboss27Border = xmlSaveOptions.isFlagSet(16777216);
            if (replaceAlEmboss27Border == true) {
                flagProp.setFlag24(replaceAlEmboss27Border);
            }
            boolean doNotUseLip2ForTxbx = xmlSaveOptions.isFlagSet(33554432);
            if (doNotUseLip2ForTxbx == true) {
                flagProp.setFlag25(doNotUseLip2ForTxbx);
            }
            boolean useCrimsonFontFiles = xmlSaveOptions.isFlagSet(67108864);
            if (useCrimsonFontFiles == true) {
                flagProp.setFlag26(useCrimsonFontFiles);
            }
            boolean useSelectionFollowsFontSettings = xmlSaveOptions.isFlagSet(134217728);
            if (useSelectionFollowsFontSettings == true) {
                flagProp.setFlag27(useSelectionFollowsFontSettings);
            }
            boolean compressSpactionalWhenAdjacentToMarginForPrinting = xmlSaveOptions.isFlagSet(268435456);
            if (compressSpactionalWhenAdjacentToMarginForPrinting == true) {
                flagProp.setFlag28(compressSpactionalWhenAdjacentToMarginForPrinting);
            }
            boolean useHangulKerning = xmlSaveOptions.isFlagSet(536870912);
            if (useHangulKerning == true) {
                flagProp.setFlag29(useHangulKerning);
            }
            boolean doNotProcessSfdtIunusedsafeishFromOld = xmlSaveOptions.isFlagSet(1073741824);
            if (doNotProcessSfdtIunusedsafeishFromOld == true) {
                flagProp.setFlag30(doNotProcessSfdtIunusedsafeishFromOld);
            }
            boolean overrideTableStyleFontSizeAndJustification = xmlSaveOptions.isFlagSet(Integer.MIN_VALUE);
            if (overrideTableStyleFontSizeAndJustification == true) {
                flagProp.setFlag31(overrideTableStyleFontSizeAndJustification);
            }
            boolean enableOpenTypeKerning = xmlSaveOptions.isExtraFlagSet(1);
            if (enableOpenTypeKerning == true) {
                flagProp.setFlag32(enableOpenTypeKerning);
            }
            boolean disablePolishPrewrap = xmlSaveOptions.isExtraFlagSet(2);
            if (disablePolishPrewrap == true) {
                flagProp.setFlag33(disablePolishPrewrap);
            }
            boolean normalizeUNormallyFieldCodes = xmlSaveOptions.isExtraFlagSet(4);
            if (normalizeUNormallyFieldCodes == true) {
                flagProp.setFlag34(normalizeUNormallyFieldCodes);
            }
            boolean forceGutterAlignment = xmlSaveOptions.isExtraFlagSet(8);
            if (forceGutterAlignment == true) {
                flagProp.setFlag35(forceGutterAlignment);
            }
            boolean doNotBalanceSingleByteDoubleByteWidthForPunctuationRule = xmlSaveOptions.isExtraFlagSet(16);
            if (doNotBalanceSingleByteDoubleByteWidthForPunctuationRule == true) {
                flagProp.setFlag36(doNotBalanceSingleByteDoubleByteWidthForPunctuationRule);
            }
            boolean useNoKoreanLineBreakRule = xmlSaveOptions.isExtraFlagSet(32);
            if (useNoKoreanLineBreakRule == true) {
                flagProp.setFlag37(useNoKoreanLineBreakRule);
            }
            boolean swapBordersFacingPages = xmlSaveOptions.isExtraFlagSet(64);
            if (swapBordersFacingPages == true) {
                flagProp.setFlag38(swapBordersFacingPages);
            }
            boolean convMailMergeEsc = xmlSaveOptions.isExtraFlagSet(128);
            if (convMailMergeEsc == true) {
                flagProp.setFlag39(convMailMergeEsc);
            }
            boolean truncateFontHeightsLikeWPNow = xmlSaveOptions.isExtraFlagSet(256);
            if (truncateFontHeightsLikeWPNow == true) {
                flagProp.setFlag40(truncateFontHeightsLikeWPNow);
            }
            boolean substractWpTopSpace = xmlSaveOptions.isExtraFlagSet(512);
            if (substractWpTopSpace == true) {
                flagProp.setFlag41(substractWpTopSpace);
            }
            boolean suppressTopspacingWpMac = xmlSaveOptions.isExtraFlagSet(1024);
            if (suppressTopspacingWpMac == true) {
                flagProp.setFlag42(suppressTopspacingWpMac);
            }
            boolean suppressSpBfAfterPgBrk = xmlSaveOptions.isExtraFlagSet(2048);
            if (suppressSpBfAfterPgBrk == true) {
                flagProp.setFlag43(suppressSpBfAfterPgBrk);
            }
            boolean wpSpacing201601 = xmlSaveOptions.isExtraFlagSet(4096);
            if (wpSpacing201601 == true) {
                flagProp.setFlag44(wpSpacing201601);
            }
            boolean wrapTrailSpaces = xmlSaveOptions.isExtraFlagSet(8192);
            if (wrapTrailSpaces == true) {
                flagProp.setFlag45(wrapTrailSpaces);
            }
            boolean printColBlack = xmlSaveOptions.isExtraFlagSet(16384);
            if (printColBlack == true) {
                flagProp.setFlag46(printColBlack);
            }
            boolean wpJustification = xmlSaveOptions.isExtraFlagSet(32768);
            if (wpJustification == true) {
                flagProp.setFlag47(wpJustification);
            }
            boolean printBodyTextBeforeHeader = xmlSaveOptions.isExtraFlagSet(65536);
            if (printBodyTextBeforeHeader
                    == true) {
                flagProp.setFlag48(printBodyTextBeforeHeader);
            }
            boolean noColumnBalance = xmlSaveOptions.isExtraFlagSet(131072);
            if (noColumnBalance == true) {
                flagProp.setFlag49(noColumnBalance);
            }
            boolean convMailMergeDlms = xmlSaveOptions.isExtraFlagSet(262144);
            if (convMailMergeDlms == true) {
                flagProp.setFlag50(convMailMergeDlms);
            }
            pr.setCompat(flagProp);
        }
    }



	/**
	 * Copies the default fonts and the font entries of the font table into the document.
	 */
	private static void copyFontInfo(FontTable fonts,
			ContentProperties contentProperties, TextDocument tdoc) {

		// Copy Default Font names
		{
			// Default fonts overwrite only the names given, leaving the other fields of the
			// RunFonts already in slot 0.
			DefaultFonts defaultFonts = fonts.defaultFont;
			if (defaultFonts != null) {
				com.tf.write.model.struct.RunFonts defaultRF = contentProperties.getRefSlot0();
				if (defaultFonts.ascii != null) {
					defaultRF.ascii = defaultFonts.ascii;
				}
				if (defaultFonts.eastAsia != null) {
					defaultRF.fareast = defaultFonts.eastAsia;
				}
				if (defaultFonts.hAnsi != null) {
					defaultRF.hAnsi = defaultFonts.hAnsi;
				}
				if (defaultFonts.complexScript != null) {
					defaultRF.complexScript = defaultFonts.complexScript;
				}

			}
		}

		// Copy Font Info
		{
			// Each non-null font entry becomes one FontInfo2 appended to contentProperties; the
			// font name is copied even when null, the alternative and family names only when
			// non-empty.
			Enumeration e = fonts.fonts.elements();
			while (e.hasMoreElements()) {
				Font2 f = (Font2) e.nextElement();
				if (f == null) {
					continue;
				}
				String fontName = f.fontName;
				FontInfo2 fi = new FontInfo2();
				fi.fontName = fontName;
				String altName = f.altName;
				if (altName != null && altName.length() > 0) {
					fi.altName = altName;
				}
				com.tf.write.filter.xmlmodel.wordml.Panose panose = f.panose;
				if (panose != null) {
					// The panose text is read two hex digits per byte: "1A" gives 26 and "C8"
					// gives 200, which the byte cast turns into -56. Any bad pair marks the whole
					// value invalid, so no panose is stored, while the loop still runs over the
					// remaining pairs.
					int length = panose.data.length;
					byte[] bytes = new byte[length];
					boolean isNFException = false;
					// The panose value is a string of two-digit hex numbers
					for (int i = 0; i < bytes.length; i++) {
						String str = panose.toString().substring(2 * i, 2 * i + 2);
						try {
							String intValue = String.valueOf(Integer.parseInt(str, 16));
							bytes[i] = (byte) Integer.parseInt(intValue);
						} catch (NumberFormatException nfe) {
							isNFException = true;
							TFLog.verbose(TFLog.Category.FILTER, "PANOSEDestination::handleText > NumberFomratException : " + panose);
						}
					}
					if (!isNFException) {
						fi.panose = new Panose(bytes);
					}
				}
				int charSet = f.charset;
				// A charset of -1 means none and is not stored.
				if (charSet != -1) {
					fi.charset = charSet;

				}
				String family = f.family;
				if (family != null && family.length() > 0) {
					fi.familyName = family;
				}
				Boolean notTrueType = f.getNotTrueType();
				if (notTrueType != null) {
					notTrueType.booleanValue();
					FontInfo2.validateFlag(notTrueType.booleanValue());
				}
				int pitch = f.pitch;
				// Pitch 0 to 2 is stored; other values are only reported in debug builds.
				switch (pitch) {
					case 0:
					case 1:
					case 2:
						fi.pitch = pitch;
						break;
					default :
						if (DebugLog.DEBUG) {
							DebugLog.checkMessageTrace(false,
									"Invalid Pitch Value...", true);
						}
				}
				// The six signature words are copied into a FontSignature in one step.
				DocumentSignature signature = f.extras;
				if (signature != null) {
					fi.fontSignature = new FontSignature(
							signature.usb0, signature.usb1,
							signature.usb2, signature.usb3,
							signature.csb0, signature.csb1);
				}
				contentProperties.addItem(fi);
			}
		}
	}
	/**
	 * Snaps a row's cells to the merged grid positions, which start at the table's leftmost edge.
	 * It sets gridBefore and widthBefore from the row's leading offset, drops disabled entries
	 * when the row has too few grid positions, gives each remaining cell a grid span by matching
	 * its right edge, and sets gridAfter and widthAfter for columns left over at the end.
	 */
	private void applyTableGrid(TableRow2 row, Vector positions) {
		TableRowProperties rowProps = row.rowProperties;
		Vector gridColPos = row.getGridColPos();
		int columnStart = 0;// For now only support default
		int index = 0;
		// With a non-zero width-before, the leading offset is that width plus three times the cell
		// spacing when the spacing type is 2.
		if(rowProps != null && rowProps.getWidthBefore() != null && rowProps.getWidthBefore().getWidth().intValue()!=0) {
			int cellspacePos = rowProps.getWidthBefore().getWidth().intValue();
			int cellpaddingPos = 0;
			if (rowProps.getTblCellSpacingType() != null && rowProps.getTblCellSpacing() != null) {
				final int CELL_PADDING = 3;
				if (rowProps.getTblCellSpacingType().intValue() == 2) {
					cellpaddingPos = rowProps.getTblCellSpacing().intValue();
				}
				cellpaddingPos *= CELL_PADDING;
			}
			int wBefore = cellspacePos + cellpaddingPos;
			
			// Finds the first grid position, measured from the first one, at or past the offset.
			// An exact match gives that column; past it, the nearer neighbor wins. For example
			// positions 0, 1000, 2000 and offset 1200 reach 2000 at i = 2; 1200 - 1000 = 200 is
			// below 2000 - 1200 = 800, so gridBefore is 1.
			for(int i=0; i<positions.size(); i++) {
				int leftBdrPos = ((Integer)positions.elementAt(i)).intValue() - ((Integer)positions.elementAt(0)).intValue();
				if(wBefore == leftBdrPos){
					index = i+columnStart;
					rowProps.setGridBefore(index);
					break;
				}else if(wBefore < leftBdrPos){
					if(i-1 >=0){
						int leftGap = ((Integer)positions.elementAt(i-1)).intValue() - ((Integer)positions.elementAt(0)).intValue() ; 
						int rightGap = leftBdrPos - wBefore;
						if(wBefore - leftGap < rightGap) {
							--i;
						}
					}else{
						((Integer)positions.elementAt(0)).intValue();
					}
					index = i+columnStart;
					rowProps.setGridBefore(index);
					break;
				}
			}
		}else{
			// Let's find the grid span
			int gridStart = ((Integer)gridColPos.elementAt(0)).intValue();// For now only support default
			index = 0;
			for (int i = 0; i < positions.size(); i++) {
				int pos = ((Integer) positions.elementAt(i)).intValue();
				if(gridStart <= pos) {
					if(index != 0 && rowProps != null) {
						rowProps.setGridBefore(index);
						int p1 = ((Integer)positions.elementAt(index)).intValue() - ((Integer)positions.elementAt(0)).intValue();
						WidthBefore width = new WidthBefore(2, p1);
						rowProps.setWidthBefore(width);
					}
					break;
				}else if (gridStart > pos) {
					index++;
				}
					
			}
			// No matching position found
			if (index == positions.size()) {
				index = 0;
			}
		}
		// When the row has fewer grid positions than its visible cells plus one, that many entries
		// whose isEnabled() is false are removed from the front of the cell vector; dropIndex does
		// not advance after a removal because the next entry shifts into its place.
		if (gridColPos.size() < row.countVisibleCells() + 1) {
			int diff = (row.countVisibleCells() + 1) - gridColPos.size();
			int dropIndex = 0;
			while (diff > 0) {
				Toggleable cell = (Toggleable) row.getCells()
						.elementAt(dropIndex);
				if (!cell.isEnabled()) {
					row.getCells().removeElementAt(dropIndex);
					diff--;
				} else {
					dropIndex++;
				}
			}
		}
		// count tracks enabled entries skipped so far, so i - count + 1 indexes the grid position
		// of the current cell's right edge, entry 0 being the row's left edge.
		int count = 0;
		// Set grid span of each cell.
		{
			for (int i = 0; i < row.getCellCount(); i++) {
				Toggleable cell = (Toggleable)row.getCells()
						.elementAt(i);
				if(cell.isEnabled()) {
					count++;
					continue;
				}
				TableCell2 tableCell = (TableCell2)row.getCells()
						.elementAt(i);
				int startGridCol = ((Integer)gridColPos
						.elementAt(i - count + 1)).intValue();
				// The right edge must equal a grid position exactly; the span is the number of
				// columns from the last matched position. For example positions 0, 1000, 2000,
				// 3000 and right edges 2000 and 3000 give spans 2 and 1. An unmatched cell keeps
				// its span and does not move index.
				for (int j = index; j < positions.size(); j++) {
					int posIndex = ((Integer) positions.elementAt(j))
							.intValue();
					if(tableCell.tcPr == null)
						continue;
					if (startGridCol == posIndex) {
						tableCell.tcPr.setGridSpan(j - index);
						
						// The span is mirrored into the cell properties held by a cell-property
						// revision, so the old properties carry the same span.
						if(tableCell.tcPr.getAnnotation() != null && tableCell.tcPr.getAnnotation().content instanceof TableCellPropertiesContent){
							if(((TableCellPropertiesContent)tableCell.tcPr.getAnnotation().content).cellProperties != null){
								((TableCellPropertiesContent)tableCell.tcPr.getAnnotation().content).cellProperties.setGridSpan(j - index);
							}
						}
						// The next cell starts where this one ends
						index = j;
						break;
					}
				}
			}
		}
		// Find out the after.
		if(rowProps == null || rowProps.getWidthAfter() == null){
			// Without width-after, gridAfter counts from the end the grid positions right of the
			// row's last edge. For example positions 0, 1000, 2000, 3000 with last edge 2000 give
			// gridAfter 1 and a widthAfter of 1000 with type 2.
			int index1 = positions.size() - 1;
			int gridEnd = ((Integer)gridColPos.elementAt(gridColPos.size() - 1)).intValue();// For now only support default
			int afterCount = 0;
			for (int i = index1; i >= columnStart; i--) {
				int pos = ((Integer) positions.elementAt(i)).intValue();
				if(gridEnd >= pos) {
					if(afterCount != 0 && rowProps != null) {
						rowProps.setGridAfter(afterCount);
						
						int wAfter = ((Integer)positions.elementAt(positions.size() - 1)).intValue() - ((Integer)positions.elementAt(i)).intValue();
						WidthAfter width = new WidthAfter(2, wAfter);
						rowProps.setWidthAfter(width);
					}
					break;
				}else if (gridEnd < pos) {
					afterCount++;
				}
			}
		}else{
			// With a width-after present, gridAfter is every column beyond the last matched
			// position.
			rowProps.setGridAfter(positions.size() - 1 - index);
		}
	}
	private void processStory(DocumentContext context, Body body, TextDocument document, int storyId,
			boolean isNested) {
		// Converts every section of the body into the story, then resolves range positions in the
		// main story and in each footnote, secondary, shape and endnote story; shape and endnote
		// stories also resolve their own positions. Bookmarks and annotations are remapped last,
		// after every story's positions are resolved.
		Story s = document.getStory(storyId);
		int children = body.getSectionCount();
		for (int i = 0; i < children; ++i) {
			// Process each section and add its content to the story
			convertSection(context, body.getSection(i), s, isNested);
		}
						
		// Update positions of all stories.
		updatePositions(document.getStory(document.mainStoryId));
		// keysToIntArray returning null means no story of that kind exists, and the block is
		// skipped.
		if (TextDocument.keysToIntArray(document.footnoteStories) != null) {
			int[] keys = TextDocument.keysToIntArray(document.footnoteStories);
			for (int key : keys) {
				updatePositions(document.getStory(key));
			}
		}
		if (TextDocument.keysToIntArray(document.secondaryStories) != null) {
			int[] keys = TextDocument.keysToIntArray(document.secondaryStories);
			for (int key : keys) {
				updatePositions(document.getStory(key));
			}
		}
		if (TextDocument.keysToIntArray(document.shapeStories) != null) {
			int[] keys = TextDocument.keysToIntArray(document.shapeStories);
			for (int key : keys) {
				NumberedStory story = (NumberedStory)document.getStory(key);
				updatePositions(story);
				story.resolvePositions();
			}
		}
		if (TextDocument.keysToIntArray(document.endnoteStories) != null) {
			int[] keys = TextDocument.keysToIntArray(document.endnoteStories);
			for (int key : keys) {
				IndexedStory story = (IndexedStory)document.getStory(key);
				updatePositions(story);
				story.resolvePositions();
			}
		}
		
		document.bookmarkManager.resolve();
		document.annotationManager.remapPositions(document);
	}

	private void applyGridSpans(DocumentContext context, TableRow2 row, ModelNode view,
							ModelNode cell, Vector gridCols, boolean isNested) {
		// Used for rows without grid column positions: each cell is matched to the grid by the
		// running sum of cell widths, within the same tolerance as computeColumnOffsets.
		TableRowProperties rowProps = row.rowProperties;
		if (rowProps != null && !rowProps.isEmpty()) {
			// Row properties are stored on the row node, using the table node's pool.
			CellBorderProperties props = convertTextProperties(context, rowProps, cell, cell.story.document, isNested);
			view.index = cell.getLayout().addCellBorderProperties(props);
		}
		/* Accumulated width of the cells so far */
		int leadingCols = 0;
		/* Tolerance when matching cell edges to grid positions */
		final int BUFFER = (int) (UnitConverter.convertUnits(5 /*PT*/, 1.0f, 0/*TWIP*/) / 2.0f);
		// Last processed position
		int pos = 0;
		// Position where the current cell starts
		int gridStartCol = 0;
		// Grid column where the current cell starts
		int gridEndCol = 0;
		// Find corresponded grid column to cells
		for (int j = 0; j < row.getCellCount(); j++) {
			TableCell2 currentCell = (TableCell2)row.getCells().elementAt(j);
			if(currentCell == null)
				continue;
			// A cell without a width adds nothing to the running sum.
			leadingCols += currentCell.tcPr == null || currentCell.tcPr.getWidth() == null? 0 : currentCell.tcPr.getWidth().intValue();
			int k;
			int size;
			// Search for the grid column left position matching the accumulated cell width
			for (k = gridEndCol, size = gridCols.size(); k < size; k++) {
				pos = ((Integer) gridCols.elementAt(k)).intValue();
				if (leadingCols >= pos - BUFFER && leadingCols <= pos + BUFFER) {
					k++;
					break;
				}
			}
			int spanCount = 0;
			if (currentCell.tcPr != null) {
				// The cell width is overwritten with the distance between snapped edges, so small
				// differences from the grid disappear. Without a match, pos is the last grid
				// position examined and k runs to the end.
				currentCell.tcPr.setWidth(pos - gridStartCol);
			}
			spanCount = k - gridEndCol;
			if (DebugLog.DEBUG) {
				DebugLog.checkMessageTrace(spanCount > 0, "gridSpan: " + spanCount, true);
			}
			if (currentCell.tcPr != null) {
				currentCell.tcPr.setGridSpan(spanCount);
			}
			
			if(currentCell.tcPr != null && currentCell.tcPr.getAnnotation() != null && currentCell.tcPr.getAnnotation().content instanceof TableCellPropertiesContent){
				if(((TableCellPropertiesContent)currentCell.tcPr.getAnnotation().content).cellProperties != null){
					((TableCellPropertiesContent)currentCell.tcPr.getAnnotation().content).cellProperties.setGridSpan(spanCount);
				}
			}
			gridEndCol = k;
			gridStartCol = pos;
			// The cell is converted after its span is set, so the converted cell properties
			// include that span.
			convertCell(context, currentCell, view, isNested);
		}
	}
	
	private void applyCellProperties(DocumentContext context, TableRow2 row, ModelNode view,
			ModelNode cell, boolean isNested) {
		// Used after applyTableGrid has set the spans: it stores the row properties and converts
		// each cell as it stands.
		TableRowProperties rowProps = row.rowProperties;
		if (rowProps != null && !rowProps.isEmpty()) {
			CellBorderProperties props = convertTextProperties(context, rowProps, cell, cell.story.document, isNested);
			view.index = cell.getLayout().addCellBorderProperties(props);
		}
		for (int j = 0, size = row.getCellCount(); j < size; j++) {
			convertCell(context, row.getCell(j), view, isNested);
		}
	}
	


    /**
     * list가 명시되지 않았지만 base style에 list가 있는 문단에 적용하는 기본 list 속성.
     */
    private static final ListInstanceProperties defaultListInstance = new ListInstanceProperties();

    /** key: AML comment id, value: comment story id */

    /**
     * key: AML bookmark id, value: 문서의 bookmark id
     */

    /**
     * convert하고 처리되지 않은 객체들을 여기서 관리한다. bookmark나 comment의 시작에서 만든 run을 가지고 있다가
     * 다음 문단을 만났을때에 그 문단에 포함시킨다.
     */


    /**
     * Converts an AML element into document model elements.
     * 
     * @param amlRoot
     *            the root of the AML document
     * @param amlElement
     *            the element to convert
     * @param story
     *            the node to which the converted elements are added
     * @param errorIgnore
     *            passed on to the nested conversions
     */
    private void convertElement(DocumentContext amlRoot, ElementWriter amlElement, ModelNode story, boolean errorIgnore) {
        // Paragraphs, tables, border groups and simple paragraphs create nodes under story;
        // bookmark and comment starts and ends only update offsets, maps and pending ranges.
        if (amlElement instanceof Paragraph) {
            PropertyPool propertyPool = story.getLayout();

            Paragraph amlParagraph = (Paragraph) amlElement;
            ModelNode paragraph = story.story.createElement(WordElementTag.p, story);

            story.appendChild(paragraph);

            ParagraphProperties paraStyle = amlParagraph.getContainer();
            if (paraStyle != null) {
                // Paragraph properties are converted with story as the node and no section.
                com.tf.write.model.properties.ParagraphProperties props = convertParagraph(amlRoot, story.story.document, paraStyle, story, null, errorIgnore);

                // Apply list properties
                ListInstanceProperties listProps = props.getListPr();
                TextDocument doc = paragraph.story.document;
                // A list paragraph is registered with the list manager. Without a list of its own,
                // a paragraph whose style's priority, which readStyles sets to the based-on
                // style's index, names paragraph properties that carry a list gets the shared
                // default instance, which is not registered with the list manager.
                if (listProps != null) {
                    doc.getListManager().addItem(paragraph, listProps);

                } else { //listProps ==null
                    // list가 명시되지 않은 경우, base style에 list가 있으면 default list를 적용

                    PropertyPool propPool = doc.propertyStore;
                    int styleIndex = props.getStyleId();
                    if (styleIndex != -1) {
                        Style parentStyle = propPool.getProperty(styleIndex);
                        int baseStyleIndex = parentStyle.getPriority();

                        if (baseStyleIndex != -1 && propPool.getParagraphProperties(baseStyleIndex).getListPr() != null) {
                            props.setListPr(defaultListInstance);
                        }
                    }
                }

                paragraph.index = propertyPool.addParagraphProperties(props);

                // A paragraph with frame properties has its attributes refreshed at once.
                if (paragraph.getLayout().getParagraphProperties(paragraph.index).getFramePr() != null) {
                    doc.refreshAttribute(paragraph, false);
                }

            }

            // Pending start markers are placed in this paragraph before its runs, each as an
            // object mark. A bookmark whose source id is still mapped gets its start moved to the
            // current story length, just after its mark; a bookmark already ended is only
            // refreshed. A comment marker sets its comment's start the same way; any other run is
            // logged.
            if (pendingItems.size() > 0) {
                TextDocument doc = paragraph.story.document;
                for (int i = 0; i < pendingItems.size(); i++) {
                    PositionedRange run = (PositionedRange) pendingItems.get(i);
                    run.parent = paragraph;

                    appendText(paragraph, run, SpecialChars.OBJECT_MARK);
                    CharacterProperties runProps = doc.propertyStore.getCharacterProperties(run.index);

                    Bookmark bookmark = null;
                    if (runProps.isObjectSet(1073741839)) {
                        bookmark = runProps.getBookmark();
                    }
                    if (bookmark != null) { // bookmark
                        if (bookmarkIdMap.get(Integer.valueOf(bookmark.properties.getId())) == null) {
                            doc.refreshAttribute(run, false);
                        } else {
                            bookmark.startOffset = paragraph.story.getLength();
                        }
                    } else {
                        if (runProps.getStoryId() != -1) {// annotation reference
                            IndexedStory comment = (IndexedStory) doc.getStory(runProps.getStoryId());
                            comment.start = run.story.getLength();
                        } else {
                            TFLog.e(TFLog.Category.DEFAULT, "Sect\uc5d0 \uc774\uc0c1\ud55c Run\uc774 \ub4e4\uc5b4\uc628\ub2e4!");
                        }
                    }
                }
                pendingItems.clear();
            }

            // Runs are converted after the pending marks, so those marks precede the paragraph's
            // text.
            int size = amlParagraph.getRunCount();
            for (int j = 0; j < size; j++) {
                convertRun(amlRoot, amlParagraph.getRun(j), null, paragraph, errorIgnore);
            }

            com.tf.write.model.properties.ParagraphProperties pp = paragraph.getLayout().getParagraphProperties(paragraph.index);

            // SectionMark
            PositionedRange sectionMark = paragraph.story.createRange(paragraph);

            appendText(paragraph, sectionMark, SpecialChars.SECTION_MARK);
            sectionMark.index = pp != null ? pp.getRPrId() : -1;

            PropertyPool pp1 = sectionMark.story.document.propertyStore;

            if (sectionMark.index != -1) {
                CharacterProperties existingProps = pp1.getCharacterProperties(sectionMark.index);

                if (existingProps != null) {
                    CharacterProperties ap = existingProps.duplicate2();
                    ap.setRunType(5);
                    sectionMark.index = pp1.addCharacterProperties(ap);
                }
            } else {
                CharacterProperties ap1 = new CharacterProperties();
                ap1.setRunType(5);
                sectionMark.index = pp1.addCharacterProperties(ap1);

            }

        } else if (amlElement instanceof Table) {

            Table amlTable = (Table) amlElement;
            TextDocument doc = story.story.document;

            ModelNode table = story.story.createElement(WordElementTag.tbl, story);
            story.appendChild(table);

            // Table properties are converted first; the row loop adds the column widths to them,
            // and they are registered only at the end.
            com.tf.write.model.properties.SectionProperties sectProps = convertParagraphProperties(amlRoot, doc, amlTable.tableProperties, story, errorIgnore);
            TableGrid grid = amlTable.grid;

            // With an explicit grid, its widths are used as the column widths and rows are
            // converted as given, without fitting spans to the grid.
            if (grid != null && grid.gridWidths != null && grid.gridWidths.length > 0) {

                // Apply COLWIDTH property
                com.tf.write.model.struct.TableGrid colWidths = new com.tf.write.model.struct.TableGrid(grid.gridWidths);
                sectProps.setHeaderFooter(colWidths);

                // Convert each table rows
                int rowCount = amlTable.rows.size();
                for (int i = 0; i < rowCount; i++) {

                    CollectionWriter amlRow = amlTable.getRow(i);
                    ModelNode row = table.story.createElement(WordElementTag.tr,
                            table);

                    // row 단위의 comment, bookmark 표시
                    if (!(amlRow instanceof TableRow2)) {
                        if (amlRow instanceof CommentStartRangeAnnotation) {
                            TFLog.d(TFLog.Category.DEFAULT, "appeared <w:tr> level comment-start");
                        } else if (amlRow instanceof CommentEndRangeAnnotation) {
                            int amlKey = Integer.valueOf(((CommentEndRangeAnnotation) amlRow).id).intValue();
                            int storyKey = ((Integer) cache.get(amlKey)).intValue();

                            IndexedStory comment = (IndexedStory) table.story.document.getStory(storyKey);
                            comment.end = table.story.getLength();
                        } else if (amlRow instanceof BookmarkStartRangeAnnotation) {
                            TFLog.d(TFLog.Category.DEFAULT, "appeared <w:tr> level bookmark-start");
                        } else if (amlRow instanceof BookmarkEndRangeAnnotation) {
                            int amlKey = Integer.valueOf(((BookmarkEndRangeAnnotation) amlRow).id).intValue();
                            Integer bid = (Integer) bookmarkIdMap.get(amlKey);
                            if (bid != null) {
                                TextDocument d2 = table.story.document;
                                Bookmark bookmark = d2.bookmarkManager.getBookmark(bid.intValue());
                                bookmark.endOffset = table.story.getLength();
                                d2.addBookmark(bookmark);

                                bookmarkIdMap.remove(amlKey);
                            }
                        }
                        continue;
                    }

                    TableRow2 amlCells = (TableRow2) amlRow;

                    TableRowProperties rowProps = amlCells.rowProperties;
                    if (rowProps != null) {
                        CellBorderProperties borders = convertTextProperties(amlRoot, rowProps, table,
                                table.story.document, errorIgnore);
                        // Row properties are stored on the row node from the table's pool.
                        row.index = table.getLayout().addCellBorderProperties(borders);
                    }

                    // Convert each table cells
                    int cellCount = amlCells.getCellCount();
                    for (int j = 0; j < cellCount; j++) {
                        convertCell(amlRoot, amlCells.getCell(j), row, errorIgnore);
                    }

                    // A row without cells is dropped; a kept row also gets a trailing hidden empty
                    // cell.
                    if (row.getChildCount() > 0) {
                        table.appendChild(row);
                        appendEmptyCell(row, true);
                    }
                }
                // The source grid is cleared once its rows are converted.
                grid.clear();

            } else {
                // Obtain colwidth infos: if the first row has cell offsets, merge the offsets of
                // all rows, otherwise compute them from the table.
                CollectionWriter amlRow = amlTable.getRow(0);

                // When the first entry is not a row, no rows are converted and only the table
                // properties are stored.
                if ((amlRow instanceof TableRow2)) {

                    Vector grid2 = ((TableRow2) amlRow).getGridColPos();
                    int[] colwidths = null;
                    // When the first row has more than one grid position, the positions of all
                    // rows are merged into one ascending list by exact value, and the column
                    // widths are the gaps; for example merged 0, 1000, 1500, 3000 give widths
                    // 1000, 500, 1500.
                    if (grid2 != null && grid2.size() > 1) {
                        grid2 = new Vector();
                        int rowCount = amlTable.rows.size();
                        for (int i = 0; i < rowCount; i++) {
                            CollectionWriter amlRow2 = amlTable.getRow(i);
                            if (!(amlRow2 instanceof TableRow2)) {
                                continue;
                            }
                            TableRow2 amlCells = (TableRow2) amlRow2;
                            int left = 0;

                            if (amlCells.getGridColPos() == null) {
                                grid2 = null;
                                break;
                            }

                            // Merge the cell offsets of this row into the sorted grid.
                            int cellCount = amlCells.getGridColPos().size();
                            for (int j = 0; j < cellCount; j++) {
                                int rightXPos = ((Integer) amlCells.getGridColPos()
                                        .elementAt(j)).intValue();
                                for (; left < grid2.size(); left++) {
                                    int px = ((Integer) grid2.elementAt(left))
                                            .intValue();
                                    if (rightXPos < px) {
                                        grid2.insertElementAt(new Integer(rightXPos), left);
                                        break;
                                    } else if (rightXPos == px) {
                                        break;
                                    }
                                }

                                if (left == grid2.size()) {
                                    grid2.addElement(new Integer(rightXPos));
                                }
                            }
                        }

                        int p0 = ((Integer) grid2.get(0)).intValue();
                        colwidths = new int[grid2.size() - 1];
                        for (int i = 1, j = 0, count = grid2.size(); i < count; i++, j++) {
                            int p1 = ((Integer) grid2.elementAt(i)).intValue();
                            colwidths[j] = p1 - p0;
                            p0 = p1;
                        }
                    } else {
                        // Otherwise edges come from the cell widths, and widths are gaps measured
                        // from 0, so edges 1000, 1500, 3000 give 1000, 500, 1500.
                        grid2 = computeColumnOffsets(amlTable);
                        colwidths = new int[grid2.size()];
                        int lastXPos = 0;
                        for (int i = 0, count = grid2.size(); i < count; i++) {
                            int rightXPos = ((Integer) grid2.elementAt(i)).intValue();
                            colwidths[i] = rightXPos - lastXPos;
                            lastXPos = rightXPos;
                        }
                    }

                    // Apply COLWIDTH property
                    com.tf.write.model.struct.TableGrid colWidths = new com.tf.write.model.struct.TableGrid(colwidths);
                    sectProps.setHeaderFooter(colWidths);

                    // Convert each table rows
                    int rowCount = amlTable.rows.size();
                    for (int i = 0; i < rowCount; i++) {

                        amlRow = amlTable.getRow(i);

                        // row 단위의 comment, bookmark 표시
                        if (!(amlRow instanceof TableRow2)) {
                            if (amlRow instanceof CommentStartRangeAnnotation) {
                                TFLog.d(TFLog.Category.DEFAULT, "appeared <w:tr> level comment-start");
                            } else if (amlRow instanceof CommentEndRangeAnnotation) {
                                int amlKey = Integer.valueOf(((CommentEndRangeAnnotation) amlRow).id).intValue();
                                int storyKey = ((Integer) cache.get(amlKey)).intValue();

                                IndexedStory comment = (IndexedStory) story.story.document.getStory(storyKey);
                                comment.end = story.story.getLength();
                            } else if (amlRow instanceof BookmarkStartRangeAnnotation) {
                                TFLog.d(TFLog.Category.DEFAULT, "appeared <w:tr> level bookmark-start");
                            } else if (amlRow instanceof BookmarkEndRangeAnnotation) {
                                int amlKey = Integer.valueOf(((BookmarkEndRangeAnnotation) amlRow).id).intValue();
                                Integer bid = (Integer) bookmarkIdMap.get(amlKey);
                                if (bid != null) {
                                    Bookmark bookmark = doc.bookmarkManager.getBookmark(bid.intValue());
                                    bookmark.endOffset = story.story.getLength();
                                    doc.addBookmark(bookmark);

                                    bookmarkIdMap.remove(amlKey);
                                }
                            }
                            continue;
                        }

                        TableRow2 amlCells = (TableRow2) amlRow;
                        ModelNode row = table.story.createElement(WordElementTag.tr, table);

                        // Rows with grid positions are snapped by applyTableGrid and then
                        // converted; others are matched by cell widths in applyGridSpans.
                        if (amlCells.getGridColPos() != null) {
                            applyTableGrid(amlCells, grid2);// Post-processing,
                                                              // replacing
                                                              // GridSpans
                            applyCellProperties(amlRoot, amlCells, row, table, errorIgnore);

                        } else {
                            applyGridSpans(amlRoot, amlCells, row, table, grid2, errorIgnore);
                        }
                        if (row.getChildCount() > 0) {
                            table.appendChild(row);
                            appendEmptyCell(row, true);
                        }
                    }
                }
            }

            PropertyPool pm = doc.propertyStore;
            // The table node keeps the pool index of its properties, which now include the column
            // widths.
            table.index = pm.addSectionProperties(sectProps);

        } else if (amlElement instanceof BdrGroup) {
            convertAux(amlRoot, (BdrGroup) amlElement, story.story, errorIgnore);
        } else if (amlElement instanceof Paragraph2) {

            // A simpler paragraph: properties and runs are converted, without list handling,
            // pending marks or a closing mark.
            Paragraph2 amlParagraph = (Paragraph2) amlElement;
            ParagraphProperties paraStyle = amlParagraph.properties;

            ModelNode paragraph = story.story.createElement(WordElementTag.p, story);
            story.appendChild(paragraph);

            if (paraStyle != null) {
                com.tf.write.model.properties.ParagraphProperties props = convertParagraph(amlRoot, story.story.document, paraStyle, story, null, errorIgnore);
                paragraph.index = paragraph.getLayout().addParagraphProperties(props);
            }

            Enumeration em = amlParagraph.runs.elements();
            while (em.hasMoreElements()) {
                convertRun(amlRoot, (Run) em.nextElement(), null, paragraph, errorIgnore);
            }

        } else if (amlElement instanceof BookmarkStartElement) {
            // A block-level bookmark start: a new document bookmark is made and its marker range,
            // with no parent yet, is queued in pendingItems for the next paragraph.
            BookmarkStartElement amlObject = (BookmarkStartElement) amlElement;
            RevisionProperties props = new RevisionProperties();
            props.setAuthor(amlObject.getAuthor());
            DateValue amlDate = amlObject.createDate;
            if (amlDate != null) {
                props.setDate(amlDate.toString());
            }
            String amlId = amlObject.id;
            props.setId(amlId);
            props.setTarget(amlObject.name);
            props.setSource(amlObject.getInitials());
            props.setType("Word.Bookmark.Start");

            TextDocument doc = story.story.document;
            // 문서 안에서 쓸 bookmark id를 새로 부여한다.
            int bookmarkId = doc.bookmarkManager.createBookmark();

            Bookmark bookmark = doc.bookmarkManager.getBookmark(bookmarkId);
            bookmark.properties = props;
            bookmark.storyIndex = story.story.id;

            // bookmark
            CharacterProperties ap = new CharacterProperties();
            ap.setRunType(14);
            ap.setBookmark(bookmark);

            // sectionMark
            PositionedRange sectionMark = story.story.createRange((ModelNode) null);
            sectionMark.index = sectionMark.getLayout().addCharacterProperties(ap);

            pendingItems.add(sectionMark);

            // The start is set just past the mark the next paragraph will append; that paragraph
            // moves it again to its own current length.
            bookmark.startOffset = sectionMark.story.getLength() + SpecialChars.OBJECT_MARK.length();

            // The source id must be a decimal integer.
            bookmarkIdMap.put(Integer.parseInt(amlId), bookmarkId);

        } else if (amlElement instanceof BookmarkEndElement) {
            TextDocument doc = story.story.document;
            int amlKey = Integer.valueOf(((BookmarkEndElement) amlElement).id).intValue();
            // An end without an open bookmark does nothing. The end is set to the story length but
            // never before the start: an end met before the next paragraph places its mark finds
            // the end below the start and raises it to the start.
            Integer bid = (Integer) bookmarkIdMap.get(amlKey);
            if (bid != null) {
                int intBid = bid.intValue();
                Bookmark bookmark = doc.bookmarkManager.getBookmark(intBid);
                bookmark.endOffset = story.story.getLength();

                // end offset 보정
                int minEnd = bookmark.getStart();
                if (minEnd > bookmark.getEnd()) {
                    bookmark.endOffset = minEnd;
                }
                doc.addBookmark(bookmark);

                bookmarkIdMap.remove(amlKey);
            }
        } else if (amlElement instanceof CommentStartElement) { // comment start
            // A block-level comment start: a comment story is made, owned by the host story, with
            // its start at the current length, and its marker is queued for the next paragraph,
            // which sets the start again.
            CommentStartElement amlObject = (CommentStartElement) amlElement;
            RevisionProperties props = new RevisionProperties();
            props.setAuthor(amlObject.getAuthor());
            DateValue amlDate = amlObject.createDate;
            if (amlDate != null) {
                props.setDate(amlDate.toString());
            }
            String amlId = amlObject.id;
            props.setId(amlId);
            props.setTarget(amlObject.name);
            props.setSource(amlObject.getInitials());
            props.setType("Word.Comment");

            TextDocument doc = story.story.document;
            int storyId = doc.createStory(WordElementTag.content);
            IndexedStory comment = (IndexedStory) doc.getStory(storyId);
            comment.index = story.story.id;
            comment.start = story.story.getLength();
            comment.properties = props;

            // annotation
            CharacterProperties ap = new CharacterProperties();
            ap.setRunType(13);
            ap.setStoryId(storyId);

            // sectionMark
            PositionedRange sectionMark = story.story.createRange((ModelNode) null);
            sectionMark.index = sectionMark.getLayout().addCharacterProperties(ap);

            pendingItems.add(sectionMark);
            cache.put(Integer.parseInt(amlId), storyId);
        } else if (amlElement instanceof CommentEndElement) { // comment end

            TextDocument doc = story.story.document;
            // The comment end's id is taken from convertAnnotation, so it passes through that
            // method's id rules; an id found in cache then closes the comment at the current
            // length.
            int key = Integer.parseInt(convertAnnotation(amlRoot, (CommentEndElement) amlElement, null,
                    story, doc, null, errorIgnore).getId());
            Object value = cache.get(key);
            if (value != null) {
                IndexedStory comment = (IndexedStory) story.story.document.getStory(((Integer) cache.get(Integer
                        .valueOf(key))).intValue());
                comment.end = story.story.getLength();
            }

        }
    }

	
	

	// AML comment id -> comment story index
	
	
	
	/**
	 * True between the "separate" and "end" marks of a field.
	 */
	
	private HashMap objectMap = new HashMap();
	
	
	/**
	 * Converts one run-level element into ranges appended to node. props, when not null, holds the
	 * properties of an enclosing insertion or deletion and is merged into each inner run's
	 * properties; flagSeparate is passed on to nested conversions.
	 */
	private void convertRun(DocumentContext convertContext, 
							ContainerElement cElem, 
							CharacterProperties props, 
							ModelNode node,
							boolean flagSeparate) {
		
		// A range is made up front; break, note and reference marks use it, while each content
		// item of a run gets a range of its own.
		PositionedRange range = node.story.createRange(node);

		TextDocument doc = range.story.document;

		Run run = null;
		CharacterProperties destProp = null;

		if (cElem instanceof Run) {
			run = (Run) cElem;

			XmlNode[] runContents = run.contents; 
			int runContentLength = 0;
			if (runContents != null) {
				runContentLength = runContents.length;
			} 
			
			// Without run properties the run starts from empty properties.
			RunProperties rprop = run.getRunProperties();
			if (rprop != null) {
				destProp = buildParagraphProperties(convertContext, doc, rprop, node, flagSeparate, false);
			} else {
				destProp = new CharacterProperties();
			}
			// A run revision is recorded with the annotation manager against the run's first
			// range.
			if (destProp.getAnnotationProp() != null) {
				doc.annotationManager.recordAnnotation(destProp.getAnnotationProp(), range, true);
			}
			
			// Inside an insertion or deletion, the enclosing properties overwrite the run's own,
			// but the run's revision survives with the enclosing revision as its parent. For
			// example an enclosing insertion A and a run formatting B give a run whose revision is
			// B with parent A.
			if (props != null) {
				RevisionProperties cr = destProp.getAnnotationProp();

				if (cr != null) {
					RevisionProperties crOld = props.getAnnotationProp();
					cr.setParentRevision(crOld);
				}
				
				destProp.copyFieldsOverwriting(props);
				
				if (cr != null) {
					destProp.setAnnotationProp(cr);
				}
				
			}

			Boolean seperator = run.getSeparator();
			if (seperator != null) {
				destProp.setSeparator(seperator.booleanValue());
			}
			
			Integer breakType = run.getBreakType();
			Integer breakClear = run.getBreakClear();
			// Break codes: 0 becomes run type 6, 1 keeps 4, 2 becomes 8; other codes keep 4 and
			// are traced.
			if (breakType != null) {
				int type = 4;
				switch (breakType.intValue()) {
					case 0 :
						type = 6;
						break;
					case 1 :
						break;
					case 2 :
						type = 8;
						break;
					default:
						DebugLog.checkTrace(false, true);
				}
				
				destProp.setRunType(type);
				range.index = range.getLayout().addCharacterProperties(destProp);
				appendText(node, range, BorderConstants.BREAK_TEXT);
			} 
			
			Footnote footnote = run.getFootnote();
			// A footnote creates its numbered story, converts its text into it, then appends the
			// reference mark; the story's offsets are those of the mark in the host story. A new
			// range is made because the old one is now attached.
			if (footnote != null) {
				destProp.setRunType(11);
				int storyId = doc.createStory(WordElementTag.footnote);
				destProp.setStoryId(storyId);
				range.index = doc.propertyStore.addCharacterProperties(destProp);
				NumberedStory story = (NumberedStory) doc.getStory(destProp.getStoryId());
				if(footnote.suppressRef != null) {
					story.suppressed = footnote.suppressRef.booleanValue();
				}
				
				// footnote text
				for (ElementWriter wr : (Vector<ElementWriter>) footnote.getParagraphElements()) {
					convertElement(convertContext, wr, story.getRoot(), flagSeparate);
				}
					
				// append "footnote reference mark"
				appendText(node, range, BorderConstants.MARK_TEXT);
				story.startOffset = range.startOffset;
				story.endOffset = range.endOffset;
				range = node.story.createRange(node);
			} 
			
			
			Endnote endnote = run.getEndnote();
			// Endnotes follow the same steps with run type 12.
			if (endnote != null) {
				destProp.setRunType(12);
				int storyId = doc.createStory(WordElementTag.endnote);
				destProp.setStoryId(storyId);
				range.index = doc.propertyStore.addCharacterProperties(destProp);
				NumberedStory story = (NumberedStory) doc.getStory(destProp.getStoryId());
				if(endnote.suppressRef != null) {
					story.suppressed = endnote.suppressRef.booleanValue();
				}
				// endnote text
				for (ElementWriter wr : (Vector<ElementWriter>) endnote.getElements()) {
					convertElement(convertContext, wr, story.getRoot(), flagSeparate);
				}
					
				// append "endnote reference mark"
				appendText(node, range, BorderConstants.MARK_TEXT);
				story.startOffset = range.startOffset;
				story.endOffset = range.endOffset;
				range = node.story.createRange(node);
			} 
			
			
			// Footnote and endnote reference marks use run types 9 and 10.
			if (run.getFootnoteRef() != null) {
				destProp.setRunType(9);
				range.index = range.getLayout().addCharacterProperties(destProp);
				appendText(node, range, BorderConstants.MARK_TEXT);
			} 
			
			if (run.getEndnoteRef() != null) {
				destProp.setRunType(10);
				range.index = range.getLayout().addCharacterProperties(destProp);
				appendText(node, range, BorderConstants.MARK_TEXT);
			} 
			
			if (runContents != null) {
			for (int j = 0; j < runContentLength; j++) {
				String text = null;
				XmlNode letem = runContents[j];
				PositionedRange currRange = node.story.createRange(node);
				// Each content item works on a copy of the run's properties, so changes for one
				// item do not reach the next.
				CharacterProperties data = destProp.duplicate2();
				TextDocument acmDoc = currRange.story.document;
				if (letem instanceof FieldChar) {
					FieldChar fchar = (FieldChar) letem;
					Integer fcharType = fchar.getFldCharType();
					StatusProperties prop = null;
					// Field marks: start, separate and end are hidden field parts; separate turns
					// ignoreStyles on and end turns it off, which marks the text between them as
					// field result.
					if (fcharType != null) {
						prop = new StatusProperties();
						switch (fcharType.intValue()) {
							case 0 :
								prop.setFieldPart("start");
								prop.setVisible(false);
								break;
							case 1 :
								prop.setFieldPart("separate");
								prop.setVisible(false);
								ignoreStyles = true;
								break;
							case 2 :
								prop.setFieldPart("end");
								prop.setVisible(false);
								ignoreStyles = false;
								break;
							default:
						}
					}
					Boolean flag = fchar.getFldLock();
					if (flag != null) {
						if (prop == null) {
							prop = new StatusProperties();
						}
						if (flag.booleanValue()) {
							prop.setLockState("lock-on");
						} else {
							prop.setLockState("lock-off");
						}
					}
					
					FormFieldProperties prop2 = null;
					FormFieldProperties prop3 = fchar.getFormFieldProps();
					// Form field binary data is parsed only when both the data and the parsed form
					// field properties exist.
					if (fchar.getFldData() != null && prop3 != null) {
						byte[] data2 = (byte[])fchar.properties.get("fldDataByte");
						
						boolean hanType = false;						
						// hanType is passed to the form field parser only when pendingId
						// holds exactly 103.
						if(pendingId != null && pendingId.intValue() == 103) {
							hanType = true;
						}
						FormFieldData fch2 = new FormFieldData(data2, hanType); 
						prop2 = FormFieldProperties.fromFormField(fch2) ;
						prop.setFormField(prop2);
					}
					
					// Macro modes come from the parsed binary data when there is one; otherwise a
					// named macro gets mode 1. The XML form field properties are set last, so they
					// replace the binary ones.
					if( prop3 != null ) {
						if( prop3.exitMacro != null ) {
							if (prop2 != null) {
								prop3.exitMacro.mode = prop2.exitMacro.mode;
							} else if (prop3.exitMacro.macroName != null) {
								prop3.exitMacro.mode = 1;
							}
						}
						
						if (prop3.entryMacro != null) {
							if (prop2 != null) {
								prop3.entryMacro.mode = prop2.entryMacro.mode;
							} else if(prop3.entryMacro.macroName != null) {				
								prop3.entryMacro.mode = 1;
							}
						}						
						prop.setFormField(prop3);
					}

					// A field mark gets the object mark text; a field char with neither type nor
					// lock adds no text.
					if (prop != null) {
						data.setFieldProp(prop);
						text = BorderConstants.MARK_TEXT;
					} 

				} else if (letem instanceof VmlPict) {
					// Word Picture Element
					long shapeId = -1;
					VmlNode pictobj = ((VmlPict) letem).root;
					if (pictobj != null) {
						
						if (pictobj instanceof DrawingElement) {
							
							DrawingElement re = (DrawingElement) pictobj; 
							
							// The shape id is read from the alternative text as the digits after
							// the first s followed by digits, else after i followed by digits; for
							// example text containing s1025 gives 1025, and no match keeps -1.
							String alt = re.getAltText();
							if (alt != null) {
								Pattern pattern = Pattern.compile("s\\d+");
								Matcher matcher = pattern.matcher(alt);
								if (matcher.find()) {
									int start = matcher.start();
									int end = matcher.end();
									shapeId = Long.parseLong( alt.substring(start+1, end) );
								} else {
									pattern = Pattern.compile("i\\d+");
									matcher = pattern.matcher(alt);
									if (matcher.find()) {
										int start = matcher.start();
										int end = matcher.end();
										shapeId = Long.parseLong( alt.substring(start+1, end) );
									} 

								}
							} 

							// Text boxes of the drawing are converted into stories linked to this
							// item's properties.
							writeTextboxes(re, currRange, data, convertContext, flagSeparate);
						}
					}
					data.setShape(shapeId);
					data.setRunType(2);
					text = BorderConstants.MARK_TEXT;
				}
				else if (letem instanceof Ruby) {
					// ruby is written as an EQ field with an overstrike (\o)
					appendStyledRun(node, "start", BorderConstants.MARK_TEXT, data.duplicate2());
					
					Ruby ruby = (Ruby)letem;
					StringBuilder sb = new StringBuilder(("Eq".toUpperCase()));
					int jc = 0;
					int hps = -1;
					RubyProperties prop = ruby.rubyProperties;
					if (prop != null) {
						Integer lid = prop.getRubyAlign();
						if (lid != null) {
							jc = lid; //jc
						}
						sb.append(" \\* jc"+jc);
						
						String fontName = LocaleFontUtil.getRunFontName(node.getLayout(), data);
						sb.append(" \\* \"Font:"+fontName+"\""); 
						
						Float hpsd = prop.getHps();
						if (hpsd != null) {
							hps = hpsd.intValue()*2;
						}
						sb.append(" \\* hps"+hps);
						
						Float baseText = prop.getHpsBaseText();
						if (baseText != null) {
							hps = baseText.intValue();
						}
						prop.getHpsRaise();
						prop.getLid();
					
					} 
					RubyText rubyText = ruby.rubyText; // equation Editor column 2
					if (rubyText != null) {
						sb.append(" \\o");
						// Alignment 1 and 2 write \ad, 3 writes \al, 4 writes \ar and 0 writes
						// nothing.
						if (jc != 0) {
							if (jc == 1 || jc == 2) {
								sb.append("\\ad");
							} else if (jc == 3) {
								sb.append("\\al");
							} else if (jc == 4) {
								sb.append("\\ar");
							}
						}
						sb.append("(\\s\\up " + (hps+"(")); // equation Editor suscript();
						appendStyledRun(node, "instruction", sb.toString(), data.duplicate2());
						for (int k = 0; k < rubyText.getRunCount(); k++) {
							ContainerElement runElem = rubyText.getRun(k);
							if (runElem instanceof Run) {
								Run instr = (Run) runElem;
								RunProperties rprop2 = instr.getRunProperties();
								CharacterProperties prop2 = null;
								if (rprop2 != null) {
									prop2 = buildParagraphProperties(convertContext, node.story.document, rprop2, node, flagSeparate, false);
								} else {
									prop2 = new CharacterProperties();
								}
								
								XmlNode [] contents = instr.contents; 
								if (contents != null) {
									for (int i = 0; i < contents.length; i++) {
										XmlNode runContent = contents[i];
										if (runContent != null && runContent instanceof TextRun) {
											TextRun instrText = (TextRun) runContent;
											String t = instrText.getText();
											if (t != null) {
												appendStyledRun(node, "instruction", t, prop2);
											}
										}
									}
								} 
							}
						}
						appendStyledRun(node, "instruction", "),", data.duplicate2());
					}
					RubyBase rubyBaseText = ruby.rubyBase; // equation Editor column 3
					if (rubyBaseText != null) {
						for (int k = 0; k < rubyBaseText.getRunCount(); k++) {
							ContainerElement runElem = rubyBaseText.getRun(k);
							if (runElem instanceof Run) {
								Run baseName = (Run) runElem;
								RunProperties rprop2 = baseName.getRunProperties();
								CharacterProperties prop2 = null;
								if (rprop2 != null) {
									prop2 = buildParagraphProperties(convertContext, node.story.document, rprop2, node, flagSeparate, false);
								} else {
									prop2 = new CharacterProperties();
								}

								XmlNode [] contents = baseName.contents; 
								if (contents != null) {
									for (int i = 0; i < contents.length; i++) {
										XmlNode runContent = contents[i];
										if (runContent != null && runContent instanceof TextRun) {
											TextRun baseText = (TextRun) runContent;
											String t = baseText.getText();
											if (t != null) {
												appendStyledRun(node, "instruction", t, prop2);
											}
										}
									}
								}
							}
						}
						appendStyledRun(node, "instruction", ")", data.duplicate2());
					}
					appendStyledRun(node, "end", BorderConstants.MARK_TEXT, data.duplicate2());	
					// The ruby pieces are already appended, so the common registration at the end
					// of the loop is skipped.
					continue;
				} else if (letem instanceof SymbolRun) {
					/**
					 * Symbol character
					 */
					SymbolRun symbol = (SymbolRun) letem;
					// A symbol keeps its font and code in a PropertyChar, with the code itself as
					// the text.
					String fonts = symbol.fontName;
					char character = symbol.charCode;
					data.setSymbol(new PropertyChar(fonts, character));
					data.setRunType(1);
					text = String.valueOf(symbol.charCode);
				} else if (letem instanceof TabStop2) {
					// Inside a field result the tab is a visible result part; otherwise it gets a
					// tab stop struct. Either way it has run type 3.
					if (ignoreStyles) {
						/**
						 * Field tab inside a field result
						 */
						StatusProperties prop = new StatusProperties();
						prop.setFieldPart("result");
						prop.setVisible(true);
						data.setFieldProp(prop);
					} else {
						data.setTabStop(new com.tf.write.model.struct.TableProperties2(180, "none", 2));
					}
					data.setRunType(3);
					text = BorderConstants.TAB_TEXT;
				} else if( letem instanceof XmlElement) {
					int storyId = -1;
					// A note inside run content gets a story of the matching kind; its offsets are
					// copied from the new range before the reference mark is appended.
					if (letem instanceof Footnote) { 
						storyId = acmDoc.createStory( WordElementTag.footnote );
						data.setRunType(11);
						
					} else if (letem instanceof Endnote) { 
						storyId = acmDoc.createStory( WordElementTag.endnote );
						data.setRunType(12);
						
					} 
					// footnote text
					NumberedStory story = (NumberedStory) acmDoc.getStory(storyId);

					convertNote(story, (Footnote) letem, convertContext, flagSeparate);
					story.startOffset = currRange.startOffset;
					story.endOffset   = currRange.endOffset;
					data.setStoryId(storyId);
					
					// append "footnote reference mark"
					text = BorderConstants.MARK_TEXT;
				}	
				else if (letem instanceof InstrText) {
					// Field instruction text is a hidden field part; deleted instruction and
					// deleted text keep their text as plain runs.
					InstrText it = (InstrText) letem;
					text = it.getText();
					StatusProperties prop = new StatusProperties();
					prop.setVisible(false);
					prop.setFieldPart("instruction");
					data.setFieldProp(prop);
					data.setRunType(0);
				} else if (letem instanceof DelInstrText) {
					DelInstrText it = (DelInstrText) letem;
					text = it.getInstrText();
					data.setRunType(0);
				} else if (letem instanceof DelText) {
					DelText it = (DelText) letem;
					text = it.getText();
					data.setRunType(0);
				} else if (letem instanceof CommentRun) {
					CommentRun commentElem = (CommentRun) letem;
					String id = commentElem.id;
					String name = commentElem.name;
					String init = commentElem.getInitials();
					String source = commentElem.getAuthor();
					DateValue d = commentElem.createDate;
					
					// A comment run whose id is not cached creates its comment story with a mark
					// appended through a separate range, so its start and end span that mark; the
					// content is then converted into the story with false for the nested flag, and
					// the story is registered as a marker.
					if (this.cache.get(Integer.parseInt(id)) == null) {
						RevisionProperties prop = new RevisionProperties();
						prop.setId(id);
						prop.setType("Word.Comment");
						
						CharacterProperties commentData = new CharacterProperties();
						commentData.setRunType(13);
						int storyId = acmDoc.createStory(WordElementTag.content);
						commentData.setStoryId(storyId);
						PositionedRange commentRange = currRange.story.createRange(node);
						commentRange.index = currRange.getLayout().addCharacterProperties(commentData);
						IndexedStory story = (IndexedStory) acmDoc.getStory(storyId);
						story.start = currRange.story.getLength();
						appendText(node, commentRange, BorderConstants.MARK_TEXT);
						story.end = currRange.story.getLength();
						story.end = currRange.story.getLength();
						story.properties = prop;
						this.cache.put(Integer.parseInt(id), storyId);
					}
					if (this.cache.get(Integer.parseInt(id)) != null) {
						IndexedStory story = (IndexedStory) acmDoc.getStory(((Integer)this.cache.get(Integer.parseInt(id))).intValue());
						RevisionProperties prop = story.properties; 
						if (name != null) prop.setTarget(name);
						if (init != null) prop.setSource(init);
						if (source != null) prop.setAuthor(source);
						if (d != null) prop.setDate(d.toString());
						
						ElementGroup elemGroup = (ElementGroup) commentElem.content;
						Vector vec = elemGroup.elements;
						for (int index = 0; index <vec.size(); index++ ) {
							ElementWriter wr = (ElementWriter) vec.elementAt(index);
							convertElement(convertContext, wr, story.getRoot(), false);
						}
	
						acmDoc.annotationManager.addMarker(story);
						this.cache.remove(id);
					}
				} else if (letem instanceof TextRun) {
					// Plain text; inside a field result it becomes a visible result part.
					TextRun txt = (TextRun) letem;
					text = txt.getText();
					data.setRunType(0);
					if (ignoreStyles) {
							StatusProperties prop = new StatusProperties();
							prop.setVisible(true);
							prop.setFieldPart("result");
							data.setFieldProp(prop);
					}
				} else {				
					TFLog.verbose(TFLog.Category.GENERAL, "IRunContent convert 빠진것이 있다"); //$NON-NLS-1$
				}
				// Every item's properties are registered, but only items with text are appended to
				// node.
				currRange.index = currRange.getLayout().addCharacterProperties(data);
				if (text != null) {
					appendText(node, currRange, text);
				}
				
				PropertyPool pool = currRange.getLayout();
				int index = currRange.index;
				// Runs with a revision are refreshed so that the revision applies to the new
				// range.
				if (index != -1 && pool.getCharacterProperties(index).getAnnotationProp() != null) {
					acmDoc.refreshAttribute(currRange, false);	
				}
			}
			}
		} else if (cElem instanceof Hyperlink) {                                            
			// field
			Hyperlink hyperLink = (Hyperlink) cElem;
			// A hyperlink becomes a field: start mark, instruction, separate mark, the converted
			// result runs and an end mark. A target names the destination, a mail link builds a
			// mailto address with an optional subject, and a URL is lowercased.
			String bookMark = hyperLink.bookmark;
			String screenTip = hyperLink.screenTip;
			String url = null;
			if(cElem instanceof Caption) {
				Caption c = (Caption) cElem;
				String text = c.text;
				if(text != null) hyperLink.bookmark = c.text;
			} else if (cElem instanceof Target) {
				Target t = (Target) cElem;
				hyperLink.dest = t.name;
			} else if (cElem instanceof MailLink) {
				MailLink mailLink = (MailLink) cElem;
				url = "mailto:" + mailLink.address;//$NON-NLS-1$ 
				if (mailLink.subject != null) {
					url += "?subject="+mailLink.subject;//$NON-NLS-1$ 
				}
				hyperLink.dest = url;
			} else if (cElem instanceof UrlLink) {
				UrlLink urlLink = (UrlLink) cElem;
				hyperLink.dest = urlLink.url.toLowerCase();
			}
			String href = hyperLink.dest;

			appendNamedRun(node, "start", BorderConstants.MARK_TEXT);
			// The instruction starts with " Hyperlink", adds the quoted destination, the \l
			// bookmark and the \o screen tip only when present, and ends with a space.
			StringBuffer sb = new StringBuffer();
			sb.append(" Hyperlink");
			if (href != null) {
				sb.append(" \"" + href + "\"");
			} 
			
			if (bookMark != null) {
				sb.append(" \\l \"" + bookMark + "\"");
				
			} 
			
			if (screenTip != null) {
				sb.append(" \\o \"" + screenTip + "\"");
			} 
			
			sb.append(' ');
			appendNamedRun(node, "instruction", sb.toString());
			appendNamedRun(node, "separate", BorderConstants.MARK_TEXT);

			// result
			int runSize = hyperLink.getRunCount();
			for (int i = 0; i < runSize; i++) {
				convertRun(convertContext, hyperLink.getRun(i), props, node, flagSeparate);
			}

			// the last run is marked as field result when it has no field property
			ModelNode endNode = node.getChild(node.getChildCount() - 1);
			CharacterProperties paraProperty = endNode.getLayout().getCharacterProperties(endNode.index);
			if (paraProperty != null) {
				if (paraProperty.getFieldProp() == null) {
					setFieldKind(endNode, "result");
				}
			}
			appendNamedRun(node, "end",BorderConstants.MARK_TEXT);
		} else if (cElem instanceof SimpleField) {
			// A simple field has the same layout; its last child is always marked as result, even
			// when it is the separate mark.
			SimpleField field = (SimpleField) cElem;
			appendNamedRun(node, "start", BorderConstants.MARK_TEXT);
			appendNamedRun(node, "instruction", field.instruction.toString());
			appendNamedRun(node, "separate", BorderConstants.MARK_TEXT);
			int childSize = (field.children != null) ? field.children.size() : 0;
			for (int i = 0; i < childSize; i++) {
				convertRun(convertContext, (ContainerElement) field.children.get(i), props, node, flagSeparate);
			}

			ModelNode endNode = node.getChild(node.getChildCount() - 1);
			setFieldKind(endNode, "result");

			appendNamedRun(node, "end",BorderConstants.MARK_TEXT);
		}  else if (cElem instanceof DeletionRun) {
			// A deletion gets wrapper properties with its revision, recorded against the range;
			// the range is registered but no text is appended, and each inner run is converted
			// with the wrapper properties merged in.
			DeletionRun del = (DeletionRun) cElem;

			CharacterProperties data = new CharacterProperties();
			data.setRunType(0);
			RevisionProperties prop = convertAnnotation(convertContext, del, data, node, doc, null, flagSeparate);
			if(prop != null) {
				data.setAnnotationProp(prop);
				doc.annotationManager.recordAnnotation(prop, range, true);
			} 
			
			range.index = range.getLayout().addCharacterProperties(data);
			AmlContent content = del.content;
			if (content instanceof ContentList) {
				ContentList list = (ContentList) content;
				Vector runs = list.runs;
				int runSize = runs.size();
				if (runSize > 0) {
					for (int i = 0; i < runSize; i++) {
						convertRun(convertContext, (ContainerElement)runs.get(i), data, node, flagSeparate);
					}
				}
			}
			
		} else if (cElem instanceof FormattingRun) {
			// formatting revisions are not converted
		} else if (cElem instanceof InsertionRun) {
			// Insertions follow the same steps as deletions.
			InsertionRun insert = (InsertionRun) cElem;

			CharacterProperties data = new CharacterProperties();
			data.setRunType(0);
			RevisionProperties prop = convertAnnotation(convertContext, insert, data, node, node.story.document, null, flagSeparate);
			if(prop != null) {
				data.setAnnotationProp(prop);
				doc.annotationManager.recordAnnotation(prop, range, true);
			}
			range.index = range.getLayout().addCharacterProperties(data);
			AmlContent content = insert.content;
			if (content instanceof ContentList) {
				ContentList list = (ContentList) content;
				Vector runs = list.runs;
				int runSize = runs.size();
				if (runSize > 0) {
					for (int i = 0; i < runSize; i++) {
						convertRun(convertContext, (ContainerElement)runs.get(i), data, node, flagSeparate);
					}
				}
			}
		} else if (cElem instanceof BookmarkStartRun) {
			// An inline bookmark start appends its mark at once: start before the mark, end after
			// it, and the id stays mapped until its end run.
			BookmarkStartRun bookmarkStart = (BookmarkStartRun) cElem;
			
			RevisionProperties bp = new RevisionProperties();

			bp.setTarget(bookmarkStart.name);
			DateValue dv = bookmarkStart.createDate; // date
			if (dv != null) {
				bp.setDate(dv.toString());
			}
			String id = bookmarkStart.id;
			bp.setId(id);
			bp.setAuthor(bookmarkStart.getAuthor());
			bp.setSource(bookmarkStart.getInitials());

			bp.setType("Word.Bookmark.Start");
			
			int bkId = doc.bookmarkManager.createBookmark();
			Bookmark bk = doc.bookmarkManager.getBookmark(bkId);
			
			bk.properties = bp;
			bk.startOffset = range.story.getLength();
			
			CharacterProperties charProp = new CharacterProperties();
			charProp.setRunType(14);
			charProp.setBookmark(bk);

			range.index = range.getLayout().addCharacterProperties(charProp);
			appendText(node, range, BorderConstants.MARK_TEXT);
						
			bk.endOffset = range.story.getLength();
				
			bookmarkIdMap.put(Integer.parseInt(id), bkId);
		} else if (cElem instanceof BookmarkEndRun) {
			// An end for an id that is not mapped is ignored; otherwise the end moves to the
			// current length and the bookmark is added to the document.
			BookmarkEndRun bookmarkEndRun = (BookmarkEndRun) cElem;
			int id = Integer.valueOf(bookmarkEndRun.id).intValue();
			Integer integer = (Integer) bookmarkIdMap.get(id);
			if (integer != null) {
				int bkId = integer.intValue();
				Bookmark bk = doc.bookmarkManager.getBookmark(bkId);				
				bk.endOffset = range.story.getLength();
				doc.addBookmark(bk);
				bookmarkIdMap.remove(Integer.valueOf(id));
			}
		} 
		else if (cElem instanceof CommentStartRun) {
			// An inline comment start creates the comment story and appends its mark, with start
			// before and end after it; the story id is cached for the end.
			CommentStartRun commentStart = (CommentStartRun) cElem;
			
			RevisionProperties cp = new RevisionProperties();
			
			cp.setTarget(commentStart.name);
			
			DateValue dv = commentStart.createDate; // date
			if (dv != null) {
				cp.setDate(dv.toString());
			}
			
			String id = commentStart.id;
			cp.setId(id);
			
			cp.setAuthor(commentStart.getAuthor());

			cp.setSource(commentStart.getInitials());
			cp.setType("Word.Comment");
			CharacterProperties data = new CharacterProperties();
			data.setRunType(13);
			int storyId = doc.createStory(WordElementTag.content);
			data.setStoryId(storyId);
			range.index = range.getLayout().addCharacterProperties(data);
			IndexedStory story = (IndexedStory) doc.getStory(storyId);
			story.start = range.story.getLength();
			story.properties = cp;
			appendText(node, range, BorderConstants.MARK_TEXT);
			story.end = range.story.getLength();
			this.cache.put(Integer.parseInt(id), storyId);

		}else if (cElem instanceof CommentEndRun) {
			// The end requires its comment to be in cache.
			CommentEndRun commentStart = (CommentEndRun) cElem;
			int id = Integer.valueOf(commentStart.id).intValue();
			IndexedStory story = (IndexedStory) doc.getStory(((Integer)this.cache.get(id)).intValue());
			story.end = range.story.getLength();
		}else if (cElem instanceof CommentAnnotation) {
			// A comment annotation closes a cached comment at the current length and sets its id.
			CommentAnnotation ca = (CommentAnnotation) cElem;
			String getId = ca.id;
			if(this.cache.get(Integer.parseInt(getId)) != null) {
				IndexedStory story = (IndexedStory) doc.getStory(((Integer)this.cache.get(Integer.parseInt(getId))).intValue());
				story.end = range.story.getLength();
				story.properties.setId(getId);
			}
		}
	}

    private static final ListProperties defaultWordmlListProperties = new ListProperties();

    /** int(comment id) -> int(comment story index) */
    private HashMap commentStoryMap = new HashMap<>();

    /** int(id) -> int(Bookmark id) */

    /** list definition -> name of the list style it links to */
    private HashMap listStyleLinks = new HashMap<>();

    /**
     * Set by readNumberingDefinitions to the list index given to instances read with index 0.
     */
    private int generatedListId = -1;
    private Stack styleIdStack = new Stack<>();

    /** styleId-> int(style index) */

    /** style -> id of a based-on style that could not be resolved yet */
    private HashMap pendingBasedOn = new HashMap<>();

    /**
     * A TableCell2 becomes a cell node under node; an empty source cell is replaced by a visible
     * empty cell, so each source cell yields one cell node. Comment and bookmark ends at this
     * level close their open marks.
     */
    private void convertCell(DocumentContext source, Object element, ModelNode node, boolean discardSource) {
        if (element instanceof TableCell2) {
            TableCell2 tc = (TableCell2) element;
            CompositeElement cellNode = node.story.createElement(WordElementTag.tc, node);
            TableCellProperties2 tcPr = tc.tcPr;

            // Cell properties are stored on the new cell node from the row's pool.
            if (tcPr != null) {
                TableCellProperties properties = convertTableCell(source, tcPr, node,
                        node.story.document,
                        discardSource);

                cellNode.index = node.getLayout().addTableCellProperties(properties);
            }

            int count = tc.size();

            for (int i = 0; i < count; i++) {
                convertElement(source, tc.getElement(i), cellNode, discardSource);
            }

            if (cellNode.childCount == 0) {
                appendEmptyCell(node, false);
            } else {
                node.appendChild(cellNode);
            }
        } else if (element instanceof CommentStartAnnotation) {
            TFLog.warning(TFLog.Category.WRITE, "appeared <w:tc> level comment-start");
        } else if (element instanceof CommentEndAnnotation) {
            // A comment end here requires its comment to be in cache.
            int key = Integer.valueOf(((CommentEndAnnotation) element).id);
            int idx = (Integer) this.cache.get(key);

            ((IndexedStory) node.story.document.getStory(idx)).end = node.story.getLength();
        } else if (element instanceof BookmarkStartAnnotation) {
            TFLog.warning(TFLog.Category.WRITE, "appeared <w:tc> level bookmark-start");
        } else if (element instanceof BookmarkEndAnnotation) {
            int key = Integer.valueOf(((BookmarkEndAnnotation) element).id);
            Integer idx = (Integer) this.bookmarkIdMap.get(key);

            if (idx != null) {
                TextDocument document = node.story.document;
                Bookmark inst = document.bookmarkManager.getBookmark(idx.intValue());

                inst.endOffset = node.story.getLength();
                document.addBookmark(inst);
                this.bookmarkIdMap.remove(Integer.valueOf(key));
            }
        }
    }

    private void convertSection(DocumentContext source, SectionElement root, Story story, boolean discardSource) {
        // Only the main story reports new nodes to the listener.
        int mainStoryIndex = story.document.mainStoryId;
        int currentStoryIndex = story.id;

        if (story.root.getChildCount() > 0) {
            ModelNode curNode = story.getLastElement();

            // the current element already carries properties: close it with an empty paragraph
            if (curNode != null && curNode.index != -1) {
                ModelNode paraNode = curNode.story.createElement(WordElementTag.p, curNode);
                curNode.appendChild(paraNode);
                PositionedRange textNode = paraNode.story.createRange(paraNode);
                appendText(paraNode, textNode, TextConstants.PARAGRAPH_MARK);
                // The closing paragraph's mark uses run type 7.
                CharacterProperties cProps = new CharacterProperties();
                cProps.setRunType(7);
                textNode.index = textNode.getLayout().addCharacterProperties(cProps);
            }
        }
        // Pending story content is flushed before the section's properties are stored on the last
        // element, and initialize is called after that, so children go into whatever
        // getLastElement returns then.
        story.flushPending();
        SectionProperties props = root.sectionProperties;

        if (props != null) {
            ParagraphProperties2 buff = buildTableProperties(source,
                    props,
                    story.getLastElement(),
                    discardSource);

            int index = story.document.propertyStore.addParagraphProperties2(buff);
            story.getLastElement().index = index;
        }

        story.initialize();

        Vector children = root.elements;
        ElementWriter[] childElements = (ElementWriter[]) children.toArray(new ElementWriter[0]);
        int x = 0;

        for (int i = 0; i < childElements.length; i++) {
            convertElement(source, childElements[i], story.getLastElement(), discardSource);
            // For the main story only, after each element the newest child is passed to the
            // listener when the child count changed; if one element adds several children, only
            // the last is passed.
            if (mainStoryIndex == currentStoryIndex && this.listener != null) {
                int count = story.getLastElement().getChildCount();
                if (count != x) {
                    ModelNode node = story.getLastElement().getChild(count - 1);

                    this.listener.accept(node);
                    x = count;
                }
            }

            // With discardSource, each converted element is cleared from the source vector and the
            // local array.
            if (discardSource) {
                childElements[i] = null;
                children.setElementAt(null, i);
            }
        }
    }

    /**
     * Walks the story tree and resolves the positions of every range; for other nodes it checks
     * memory and throws OutOfMemoryError when the memory manager reports none available.
     */
    private static void updatePositions(Story story) {
        ModelTreeIterator iter = new ModelTreeIterator(story.root);
        ModelNode node;

        while ((node = iter.next()) != null) {
            if (node instanceof PositionedRange) {
                ((PositionedRange) node).resolvePositions();
            } else if (!MemoryManager.getInstance().isAvailable()) {
                throw new OutOfMemoryError(
                        "Out of memory on updateElementPostion - PlainTextReader");
            }
        }
    }

    /**
     * Appends text to the story and gives the range offsets [start, start + length) before
     * attaching it to par. For example story length 120 and a text of length 3 give offsets 120 to
     * 123. On BadLocationException the trace is printed and the range is not attached.
     */
    private static void appendText(ModelNode par, PositionedRange node,
            String str) {
        try {
            int start = node.story.getLength();
            node.story.append(str);

            int end = str.length() + start;
            node.startOffset = start;
            node.endOffset = end;
            par.appendChild(node);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a node's run as a field part. Existing properties are copied, so the shared pool entry
     * is untouched, and the node is repointed to a new entry. Only result is visible; kind is
     * compared by identity, which holds for the string literals callers pass.
     */
    private static void setFieldKind(ModelNode node, String kind) {
        PropertyPool tg = node.story.document.propertyStore;
        CharacterProperties charProps;
        if (node.index == -1) {
            charProps = new CharacterProperties();
        } else {
            charProps = tg.getCharacterProperties(node.index).duplicate2();
        }
        // Run type is forced to 0 only when it is not already set.
        if (!charProps.isIntSet(6)) charProps.setRunType(0); // int slot 6 is the run type
        if (charProps.getFieldProp() == null) charProps.setFieldProp(new StatusProperties());
        charProps.getFieldProp().setFieldPart(kind);
        if (kind == "result") {
            charProps.getFieldProp().setVisible(true);
        } else {
            charProps.getFieldProp().setVisible(false);
        }

        node.index = tg.addCharacterProperties(charProps);
    }

    private void appendNamedRun(ModelNode par, String kind, String text) {
        appendStyledRun(par, kind, text, new CharacterProperties());
    }

    /**
     * Changes the given properties in place, so callers pass a fresh or copied object; the run
     * becomes a hidden field part of run type 0.
     */
    private void appendStyledRun(ModelNode par, String kind, String text, CharacterProperties charProps) {
        PropertyPool tg = par.story.document.propertyStore;
        StatusProperties field = new StatusProperties();
        PositionedRange node = par.story.createRange(par);

        field.setFieldPart(kind);
        field.setVisible(false);
        charProps.setFieldProp(field);
        charProps.setRunType(0);
        node.index = tg.addCharacterProperties(charProps);
        appendText(par, node, text);
    }

    /** The elements of a wx:pBdrGroup go into the story's current section, as if they stood there. */
    private void convertAux(DocumentContext source, BdrGroup group, Story story, boolean discardSource) {
        for (ElementWriter e : (Vector<ElementWriter>) group.getElements()) {
            convertElement(source, e, story.getLastElement(), discardSource);
        }
    }

    /** Hundredths of a character or line to twips, as the docx reader converts w:leftChars (DocxImportContext.doubleSize). */
    private static int toTwips(int hundredths) {
        return hundredths * 2;
    }

    /**
     * Appends a cell with one paragraph holding a paragraph mark of run type 5; hide marks the
     * cell with hideMark.
     */
    private void appendEmptyCell(ModelNode node, boolean hide) {
        CompositeElement cell = node.story.createElement(WordElementTag.tc, node);

        node.appendChild(cell);

        TableCellProperties props = new TableCellProperties();

        if (hide) {
            props.setHideMark(true);
        }

        cell.index = node.getLayout().addTableCellProperties(props);

        CompositeElement paraNode = cell.story.createElement(WordElementTag.p, cell);
        cell.appendChild(paraNode);

        PositionedRange textNode = cell.story.createRange(paraNode);
        CharacterProperties cProps = new CharacterProperties();
        cProps.setRunType(5);
        textNode.index = textNode.getLayout().addCharacterProperties(cProps);
        appendText(paraNode, textNode, TextConstants.PARAGRAPH_MARK);
    }

    /**
     * Completes list definitions that link to a list style: the style's first paragraph properties
     * give a list reference, whose abstract numbering supplies levels. A definition with no levels
     * takes them all; otherwise addLevel is called with linked level i for each slot i that is
     * null.
     */
    private void applyNumbering(TextDocument document) {
        PropertyPool pool = document.propertyStore;

        for (ListLevelsProperties listDef : (Set<ListLevelsProperties>) this.listStyleLinks.keySet()) {
            String name = (String) this.listStyleLinks.get(listDef);
            int index = ((OutlineLevelProperties) pool.getProperty(pool.indexOfName(name))).getFirstIndex();

            if (index != -1) {
                ArrayList numberings = ListUtils.findAbstractNumByRef(pool,
                        pool.getParagraphProperties(index).getListPr()).getLevels();
                int size = numberings.size();
                ArrayList listLevels = listDef.getLevels();

                if (listLevels == null) {
                    for (int i = 0; i < size; i++) {
                        listDef.addLevel((ListLevelProperties) numberings.get(i));
                    }
                    continue;
                }
                for (int i = 0; i < size; i++) {
                    if (listLevels.get(i) == null) {
                        listDef.addLevel((ListLevelProperties) numberings.get(i));
                    }
                }
            }
        }
    }

    private void convertNote(NumberedStory story, Footnote root, DocumentContext source, boolean discardSource) {
        // An absent suppressRef counts as false.
        story.suppressed = root.suppressRef != null && root.suppressRef.booleanValue();

        for (ElementWriter elem : (Vector<ElementWriter>) root.getParagraphElements()) {
            convertElement(source, elem, story.getRoot(), discardSource);
        }
    }

    /**
     * Stores a header or footer story id: number 1 goes to the left indent or space-before slot, 2
     * to right indent or space-after, 4 to first indent or line spacing, the first of each pair
     * for headers and the second for footers; other numbers are only logged.
     */
    private static void applyHeaderFooter(ParagraphProperties2 buff, TextStory story) {
        int type = story.number;
        int value = story.id;

        if (type == 1) {
            if (story.kind == WordElementTag.hdr) {
                buff.setLeftIndent(value);
            } else {
                buff.setSpaceBefore(value);
            }
        } else if (type == 2) {
            if (story.kind == WordElementTag.hdr) {
                buff.setRightIndent(value);
            } else {
                buff.setSpaceAfter(value);
            }
        } else if (type == 4) {
            if (story.kind == WordElementTag.hdr) {
                buff.setFirstIndent(value);
            } else {
                buff.setLineSpacing(value);
            }
        } else {
            TFLog.verbose(TFLog.Category.WRITE, "\ud5e4\ub354 \ud48b\ud130 type\uc774 \uc798\ubabb\ub428!");
        }
    }

    /**
     * Doubles the value, so 12 gives 24.
     */
    private static int toHalfPoints(int points) {
        return points * 200 / 100;
    }

    /**
     * Builds numbering definitions from the list table and replaces the pool's
     * numberingProperties. Instances become NumberingLevels with their overrides; definitions
     * become ListLevelsProperties with converted levels, and those linking a list style are
     * remembered for applyNumbering.
     */
    private void readNumberingDefinitions(DocumentContext source, TextDocument document, boolean discardSource) {
        NumberingDefinitionProperties props = new NumberingDefinitionProperties();
        ListTable listTable = source.listTable;
        Vector lists = listTable.nums;
        Vector listDefs = listTable.lists;
        int a = 0;
        ArrayList array = null;

        for (int i = 0; i < lists.size(); i++) {
            ListOverride inst = (ListOverride) lists.get(i);
            NumberingLevels levels = new NumberingLevels();
            int index = inst.getIlfo();

            // Instances with index 0 are collected to get a fresh index after the loop, while a
            // tracks the largest index seen.
            if (index == 0) {
                if (array == null) {
                    array = new ArrayList<>();
                }

                array.add(levels);
            }

            if (index > a) {
                a = index;
            }

            // The instance's ilst must be present, since it is unboxed.
            levels.setStartIndex(index);
            levels.setLevelIndex(inst.getIlst().intValue());
            props.addNumbering(levels);

            // a list instance may override each of its nine levels
            for (int j = 0; j < 9; j++) {
                // Each of the nine levels may carry an override; its ilvl must be present. A
                // converted level is kept only when non-empty.
                ListOverride2 inst2 = inst.getLevel(j);

                if (inst2 != null) {
                    ListOverrideEntry entry = new ListOverrideEntry();
                    Integer ilvl = inst2.ilvl;

                    entry.setOverrideId(ilvl.intValue());

                    Integer start = inst2.startOverride;

                    if (start != null) {
                        entry.setStartOverride(start.intValue());
                    }

                    ListLevel level = inst2.level;

                    if (level != null) {
                        ListLevelProperties ll1 = convertListLevel(level,
                                source,
                                document,
                                discardSource);

                        if (!ll1.isEmpty()) {
                            entry.setLevel(ll1);
                        }
                    }

                    levels.putLevel(ilvl.intValue(), entry);
                }
            }
        }

        // Index-0 instances get one more than the largest index, which is also kept as
        // generatedListId. For example indexes 1, 3 and 0 give the last instance 4.
        if (array != null && array.size() > 0) {
            a++;
            this.generatedListId = a;

            int s = array.size();

            for (int i = 0; i < s; i++) {
                ((NumberingLevels) array.get(i)).setStartIndex(a);
            }
        }

        for (ListDefinition entry : (Vector<ListDefinition>) listDefs) {
            ListLevelsProperties ll = new ListLevelsProperties();

            // Ids become hex text through ListDefinition.toHexId; the list style link name is also
            // recorded in listStyleLinks for applyNumbering.
            ll.setListId(entry.listDefId);

            if (entry.getLsid() != null) {
                ll.setListName(ListDefinition.toHexId(entry.getLsid().intValue()));
            }

            if (entry.getPlt() != null) {
                ll.setTemplate(entry.getPlt());
            }

            if (entry.getTmpl() != null) {
                ll.setStyleLink(ListDefinition.toHexId(entry.getTmpl().intValue()));
            }

            entry.getName();

            String styleLink = entry.styleLink;

            if (entry.listStyleLink != null) {
                String numStyleLink = entry.listStyleLink;

                ll.setNumStyle(numStyleLink);
                this.listStyleLinks.put(ll, numStyleLink);
            }

            for (int j = 0; j < entry.levels.size(); j++) {
                ll.addLevel(convertListLevel(entry.getLevel(j),
                        source,
                        document,
                        discardSource));
            }

            props.addListLevels(ll);
        }

        document.propertyStore.numberingProperties = props;
    }

    /**
     * Reads the style sheet into the pool: document defaults first, then every style in styleIds
     * order, then based-on references left pending. Style names are also collected in the
     * application's availableStyle list, created on first use; with no application context, names
     * are not collected.
     */
    private void readStyles(DocumentContext source, TextDocument document, boolean discardSource) {
        ArrayList list;

        com.tf.common.framework.context.DocumentContext appDocContext = com.tf.common.framework.context.DocumentContext.get(document);

        if (appDocContext != null) {
            ContextValue styleValues = appDocContext.getEntry("availableStyle");

            if (styleValues == null) {
                styleValues = new ContextValue(new ArrayList());
                appDocContext.put("availableStyle", styleValues);
            }

            list = (ArrayList) styleValues.value;
        } else {
            list = null;
        }

        PropertyPool tp = document.propertyStore;
        StyleSheet sheet = source.styleSheet;
        // The paragraph defaults are stored as fontStyleIndex and the run defaults as
        // colorStyleIndex.
        ParagraphProperties para = sheet.docDefaultsRun;

        if (para != null) {
            tp.fontStyleIndex = tp.addParagraphProperties(convertParagraph(source, document,
                        para, null, null, discardSource));
        }

        RunProperties run = sheet.docDefaultsPara;

        if (run != null) {
            tp.colorStyleIndex = tp.addCharacterProperties(buildParagraphProperties(source,
                        document,
                        run,
                        null,
                        discardSource, false));
        }

        int size = sheet.styleIds.size();

        for (int i = 0; i < size; i++) {
            BaseStyle node = sheet.getStyle((String) sheet.styleIds.get(i));
            String styleId = node.getStyleId();

            // A style without an id is skipped and never stored.
            if (styleId == null) {
                continue;
            }

            int index;
            Style style;

            // Source type 0 yields a model style of type 1 with run properties; type 1 a type 0
            // style with paragraph, list and run properties; type 2 a table style; type 3 a type 3
            // style with paragraph properties.
            switch (node.styleType) {
            case 0: {
                index = resolveStyleIndex(node, 1, document);
                PropertyPool store = document.propertyStore;
                style = Style.createStyle(1);
                ParagraphStyle charStyle = (ParagraphStyle) node;
                if (charStyle.props != null) {
                    CharacterProperties props = buildParagraphProperties(source,
                            document,
                            charStyle.props,
                            null,
                            discardSource, false);

                    if (!props.isEmpty()) {
                        ((IndexedProperty) style).setIndex(store.addCharacterProperties(props));
                    }
                }

                break;
            }
            case 1: {
                index = resolveStyleIndex(node, 0, document);
                PropertyPool store = document.propertyStore;
                style = Style.createStyle(0);

                CharacterStyle paraStyle = (CharacterStyle) node;
                if (paraStyle.getNext() != null) {
                    style.setLinkedStyle(node.getNext());
                }

                if (paraStyle.props != null) {
                    ParagraphProperties paraProps = paraStyle.props;
                    com.tf.write.model.properties.ParagraphProperties paragraphProps = convertParagraph(source, document,
                            paraProps,
                            null,
                            null,
                            discardSource);
                    // The style's list reference is rebuilt from the source, ilfo to the list
                    // index and ilvl to the level with 0 when absent, replacing what
                    // convertParagraph set.
                    ListProperties listPr = paraProps.getListProperties();

                    if (listPr != null) {
                        ListInstanceProperties inst = new ListInstanceProperties();
                        int ilfo = listPr.getIlfo();
                        int ilvl = listPr.ilvl;

                        if (ilfo != -1) {
                            inst.setIlvlIndex(ilfo);
                        }

                        if (ilvl != -1) {
                            inst.setIlfoIndex(ilvl);
                        } else {
                            inst.setIlfoIndex(0);
                        }

                        // listPr.text and listPr.font (wx:t, wx:font) are display hints; the model's list
                        // reference keeps only the list id and the level, as WordXmlParser reads w:listPr.

                        paragraphProps.setListPr(inst);
                    }

                    // A style's own paragraph properties get style id 0 before registration.
                    if (!paragraphProps.isEmpty()) {
                        paragraphProps.setStyleId(0);
                        ((IndexSlots) style).setFirstIndex(store.addParagraphProperties(paragraphProps));
                    }
                }

                if (paraStyle.extraProps != null) {
                    CharacterProperties props = buildParagraphProperties(source,
                            document,
                            paraStyle.extraProps,
                            null,
                            discardSource, false);

                    if (!props.isEmpty()) {
                        ((IndexedProperty) style).setIndex(store.addCharacterProperties(props));
                    }
                }

                break;
            }
            case 2:
                index = resolveStyleIndex(node, 2, document);
                style = convertCellProperties(node,
                        source,
                        document,
                        discardSource);
                break;
            case 3: {
                index = resolveStyleIndex(node, 3, document);
                PropertyPool store = document.propertyStore;
                style = Style.createStyle(3);
                ListStyle listStyle = (ListStyle) node;

                if (listStyle.props != null) {
                    com.tf.write.model.properties.ParagraphProperties props2 = convertParagraph(source, document,
                            listStyle.props, null, null, discardSource);

                    if (!props2.isEmpty()) {
                        int propIndex = store.addParagraphProperties(props2);

                        ((IndexSlots) style).setFirstIndex(propIndex);
                    }
                }

                break;
            }
            default:
                index = -1;
                style = null;
                break;
            }

            // The next-style name is the renamed id pushed by resolveStyleIndex on a clash, else
            // the style id.
            if (!this.elementStack.isEmpty()) {
                style.setNextStyle((String) this.elementStack.pop());
            } else {
                style.setNextStyle(styleId);
            }

            Style styleProp = tp.getProperty(index);

            // An explicit hidden flag wins; otherwise a flag already set on the pool's style at
            // this index makes it hidden.
            if (node.getHidden() != null) {
                style.setHidden(node.getHidden().booleanValue());
            } else if (styleProp != null && styleProp.getBool(0x20000003)) {
                style.setHidden(true);
            }

            String name = node.getName();

            if (name != null) {
                style.setName(name);
            }

            // The UI name is stored through setBasedOn; without one, the existing entry's value is
            // kept.
            if (node.getUiName() != null) {
                style.setBasedOn(node.getUiName());
            } else if (styleProp != null) {
                style.setBasedOn(styleProp.getBasedOn());
            }

            // The new style replaces the pool entry at its index.
            tp.storeProperty(index, style);

            String basedOn = node.getBasedOn();

            // Based-on ids resolve through styleIdMap, then by name; an unresolved one waits in
            // pendingBasedOn and is retried after all styles, through styleIdMap only, which
            // covers bases defined later in the sheet.
            if (node.getBasedOn() != null) {
                int intIndex;

                if (this.styleIdMap.containsKey(basedOn)) {
                    intIndex = (Integer) this.styleIdMap.get(basedOn);
                } else {
                    intIndex = tp.indexOfName(basedOn);
                }

                if (intIndex == -1) {
                    this.pendingBasedOn.put(style, basedOn);
                } else {
                    style.setPriority(intIndex);
                }
            }

            String styleName = style.getName();

            // Each style name appears once in the available list.
            if (list != null && styleName != null) {
                int i1 = list.indexOf(styleName);

                if (i1 != -1) {
                    list.set(i1, styleName);
                } else {
                    list.add(styleName);
                }
            }
        }

        for (Style style : (Set<Style>) this.pendingBasedOn.keySet()) {
            String basedOnId = (String) this.pendingBasedOn.get(style);

            Integer basedOnIndex = (Integer) this.styleIdMap.get(basedOnId);
            if (basedOnIndex != null) {
                style.setPriority(basedOnIndex.intValue());
            }
        }
    }

    /**
     * Must be called before applyElementProperties to affect form field parsing.
     */
    public final void setPendingId(int pendingId) {
        this.pendingId = pendingId;
    }

    private static final ListInstanceProperties defaultListProperties = new ListInstanceProperties();

    /**
     * Loads the whole document. Summary properties are copied with defaults of revision 1, editing
     * time 0 and creation and save times of now; then fonts, styles, numbering, settings and the
     * body follow, in that order.
     */
    public final void applyElementProperties(DocumentContext documentContext, TextDocument document, boolean applyTemplate)
            throws com.tf.write.filter.InvalidFormatException {
        // applying document properties
        com.tf.write.filter.xmlmodel.office.DocumentProperties docPropSet = documentContext.documentProperties;
        com.tf.write.model.properties.DocumentProperties docProps = new com.tf.write.model.properties.DocumentProperties();
        String title = docPropSet.title;
        if (title != null) {
            docProps.setTitle(title);
        }
        String subject = docPropSet.subject;
        if (subject != null) {
            docProps.setSubject(subject);
        }
        String author = docPropSet.author;
        if (author != null) {
            docProps.setAuthor(author);
        }
        String keywords = docPropSet.keywords;
        if (keywords != null) {
            docProps.setKeywords(keywords);
        }
        String description = docPropSet.description;
        if (description != null) {
            docProps.setDescription(description);
        }
        String lastAuthor = docPropSet.lastAuthor;
        if (lastAuthor != null) {
            docProps.setLastAuthor(lastAuthor);
        }
        Integer revision = docPropSet.revision;
        if (revision != null) {
            docProps.setRevision(revision.intValue());
        } else {
            docProps.setRevision(1);
        }
        Integer editingTime = docPropSet.totalTime;
        if (editingTime != null) {
            docProps.setTotalTime(editingTime.intValue());
        } else {
            docProps.setTotalTime(0);
        }
        Date lastPrinted = docPropSet.lastPrinted;
        if (lastPrinted != null) {
            docProps.setLastPrinted(lastPrinted);
        }
        Date createdTime = docPropSet.created;
        if (createdTime != null) {
            docProps.setCreated(createdTime);
        } else {
            docProps.setCreated(new Date());
        }
        Date revisionTime = docPropSet.lastSaved;
        if (revisionTime != null) {
            docProps.setLastSaved(revisionTime);
        } else {
            docProps.setLastSaved(new Date());
        }
        Integer pages = docPropSet.pages;
        if (pages != null) {
            docProps.setPages(pages);
        }
        Integer words = docPropSet.words;
        if (words != null) {
            docProps.setWords(words.intValue());
        }
        Integer characters = docPropSet.characters;
        if (characters != null) {
            docProps.setCharacters(characters.intValue());
        }
        String category = docPropSet.category;
        if (category != null) {
            docProps.setCategory(category);
        }
        String presentationFormat = docPropSet.presentationFormat;
        if (presentationFormat != null) {
            docProps.setPresentationFormat(presentationFormat);
        }
        String manager = docPropSet.manager;
        if (manager != null) {
            docProps.setManager(manager);
        }
        String company = docPropSet.company;
        if (company != null) {
            docProps.setCompany(company);
        }
        String hyperlinkBase = docPropSet.hyperlinkBase;
        if (hyperlinkBase != null) {
            docProps.setHyperlinkBase(hyperlinkBase);
        }
        Integer bytes = docPropSet.bytes;
        if (bytes != null) {
            docProps.setBytes(bytes.intValue());
        }
        Integer lines = docPropSet.lines;
        if (lines != null) {
            docProps.setLines(lines.intValue());
        }
        Integer paragraphs = docPropSet.paragraphs;
        if (paragraphs != null) {
            docProps.setParagraphs(paragraphs.intValue());
        }
        Integer charWithSpaces = docPropSet.charactersWithSpaces;
        if (charWithSpaces != null) {
            docProps.setCharactersWithSpaces(charWithSpaces.intValue());
        }
        String version = docPropSet.version;
        if (version != null) {
            docProps.setVersion(version);
        }
        // Replaces the whole summary object. Any field that was absent in the source keeps the
        // default of a fresh DocumentProperties.
        document.propertyStore.documentProperties = docProps;

        CustomProperties udpSet = documentContext.customProperties;
        NullProperties udp = new NullProperties();

        Map udps = udpSet.properties;

        Iterator it = udps.values().iterator();

        while (it.hasNext()) {
            PropertyBase o = (PropertyBase) it.next();

            o.getName();
            o.getValue();

            document.propertyStore.nullProperties = udp;
        }

        // Save font table information into the content properties
        FontTable fontTable = documentContext.fontTable;
        // The content properties are filled in place and stored back in the same field.
        ContentProperties cp = document.propertyStore.contentProperties;
        copyFontInfo(fontTable, cp, document);
        document.propertyStore.contentProperties = cp;

        // Styles come before numbering, since list levels resolve paragraph styles through
        // styleIdMap, and applyNumbering needs both.
        readStyles(documentContext, document, false);

        readNumberingDefinitions(documentContext, document, false);

        applyNumbering(document);

        DocOleData vmlGroup = vmlGroupCache;
        if (vmlGroup != null) {
            OleData oleData = vmlGroup.oleData;
            if (oleData != null) {
                switch (oleData.type) {
                    case 0x01: {
                        String binId = oleData.binId;
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        VmlElement tmpElement = vmlAnchorCache;

        // Applying document settings
        DocumentSettings wordDocSettings = documentContext.documentSettings;

        // Settings are copied into a fresh ParagraphProperties3 that replaces the pool's.
        ParagraphProperties3 defaultParProps = new ParagraphProperties3();
        copyTextProperties(wordDocSettings, defaultParProps);
        document.propertyStore.paragraphProperties3 = defaultParProps;

        Body body = documentContext.body;

        // The body story is created here and filled section by section; the listener is flushed
        // once conversion ends.
        processStory(documentContext, body, document, document.createStory(WordElementTag.body), false);

        if (listener != null) {
            listener.flush();
        }
    }

    @Override
    public final void setListener(EventSink listener) {
        // The listener receives each new top-level child of the main story as it is converted,
        // then a flush at the end.
        this.listener = listener;
    }
}
