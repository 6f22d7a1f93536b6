package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.common.framework.context.Context;
import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.DocumentContext;
import com.tf.write.constant.TextConstants;
import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.xmlmodel.annotation.BookmarkEndAnnotation;
import com.tf.write.filter.xmlmodel.annotation.BookmarkStartAnnotation;
import com.tf.write.filter.xmlmodel.annotation.CommentEndAnnotation;
import com.tf.write.filter.xmlmodel.annotation.CommentStartAnnotation;
import com.tf.write.filter.xmlmodel.wordml.BodyElement;
import com.tf.write.filter.xmlmodel.wordml.CharacterStyleElement;
import com.tf.write.filter.xmlmodel.wordml.LevelOverride;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;
import com.tf.write.filter.xmlmodel.wordml.ListInstance;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;
import com.tf.write.filter.xmlmodel.wordml.ListPr;
import com.tf.write.filter.xmlmodel.wordml.ListStyleElement;
import com.tf.write.filter.xmlmodel.wordml.ListTable;
import com.tf.write.filter.xmlmodel.wordml.Note;
import com.tf.write.filter.xmlmodel.wordml.ParagraphPr;
import com.tf.write.filter.xmlmodel.wordml.ParagraphStyleElement;
import com.tf.write.filter.xmlmodel.wordml.RunPr;
import com.tf.write.filter.xmlmodel.wordml.SectionPr;
import com.tf.write.filter.xmlmodel.wordml.StyleElement;
import com.tf.write.filter.xmlmodel.wordml.Styles;
import com.tf.write.filter.xmlmodel.wordml.TableCell;
import com.tf.write.filter.xmlmodel.wordml.TableCellPr;
import com.tf.write.filter.xmlmodel.wordml.WordDocument;
import com.tf.write.filter.xmlmodel.wordml.WordElement;
import com.tf.write.filter.xmlmodel.wx.Section;
import com.tf.write.memory.MemoryManager;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.CommentStory;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.HeaderFooterStory;
import com.tf.write.model.ModelNode;
import com.tf.write.model.NoteStory;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.event.EventSink;
import com.tf.write.model.list.ListUtil;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.filter.xmlmodel.wordml.CharacterStyle;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.LevelOverrideProperties;
import com.tf.write.model.properties.ListDefinitionProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.filter.xmlmodel.wordml.ListProperties;
import com.tf.write.filter.xmlmodel.wordml.ListStyle;
import com.tf.write.model.properties.NumberingProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.filter.xmlmodel.wordml.ParagraphStyle;
import com.tf.write.filter.xmlmodel.wordml.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.util.PropertyLookup;
import com.tf.write.util.ModelTreeIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

public final class TableXmlFilter implements ListenerAware {
    private static final ListProperties defaultProperties = new ListProperties();
    private EventSink listener;
    private Integer pendingId;

    /** int(comment id) -> int(comment story index) */
    private HashMap commentStoryMap = new HashMap<>();

    /** int(id) -> int(Bookmark id) */
    private HashMap bookmarkIdMap = new HashMap<>();

    /** list definition -> name of the list style it links to */
    private HashMap listStyleLinks = new HashMap<>();

    /**
     * Id given to list instances whose ilfo is 0. It stays -1 when there are none.
     */
    private int generatedListId = -1;
    /**
     * Ids pushed here override a style's own id in readStyles.
     */
    private Stack styleIdStack = new Stack<>();

    /** styleId-> int(style index) */
    private HashMap styleIdMap = new HashMap<>();

    /** style -> id of a based-on style that could not be resolved yet */
    private HashMap pendingBasedOn = new HashMap<>();
    private HashMap cellStyles = new HashMap<>();

    private void convertElement(WordDocument source, WordElement element, ModelNode node, boolean discardSource) {
        if (element instanceof TableCell) {
            TableCell tc = (TableCell) element;
            // The cell is created with node as its parent but appended only after its content is
            // converted, so an empty cell can still be swapped for a placeholder.
            CompositeElement cellNode = node.story.createComposite(WordElementTag.tc, node);
            TableCellPr tcPr = tc.tcPr;

            if (tcPr != null) {
                TableCellProperties properties = convertTableCellProperties(source, tcPr, node,
                        node.story.document,
                        discardSource);

                cellNode.propertyIndex = node.getPropertyPool().addTableCellProperties(properties);
            }

            int count = tc.getElementCount();

            for (int i = 0; i < count; i++) {
                convertElement(source, tc.getElement(i), cellNode, discardSource);
            }

            // A cell that produced no children is dropped and replaced by a placeholder cell with
            // one paragraph mark. Every cell this method adds therefore has at least one
            // paragraph.
            if (cellNode.childCount == 0) {
                appendEmptyCell(node, false);
            } else {
                node.appendChild(cellNode);
            }
        } else if (element instanceof CommentStartAnnotation) {
            // At this level a comment start is only logged, and no comment story is opened.
            TFLog.warning(TFLog.Category.WRITE, "appeared <w:tc> level comment-start");
        } else if (element instanceof CommentEndAnnotation) {
            // The comment's end offset is the story length when the end marker is met, which is
            // the position just after everything converted so far.
            int key = Integer.valueOf(((CommentEndAnnotation) element).id);
            int idx = (Integer) this.commentStoryMap.get(key);

            ((CommentStory) node.story.document.getStory(idx)).end = node.story.getLength();
        } else if (element instanceof BookmarkStartAnnotation) {
            TFLog.warning(TFLog.Category.WRITE, "appeared <w:tc> level bookmark-start");
        } else if (element instanceof BookmarkEndAnnotation) {
            int key = Integer.valueOf(((BookmarkEndAnnotation) element).id);
            Integer idx = (Integer) this.bookmarkIdMap.get(key);

            // An end marker whose id was never registered is ignored.
            if (idx != null) {
                TextDocument document = node.story.document;
                Bookmark inst = document.bookmarks.get(idx.intValue());

                inst.end = node.story.getLength();
                document.addBookmark(inst);
                // The id is removed once its end is applied, so a repeated end marker for the same
                // id is ignored.
                this.bookmarkIdMap.remove(Integer.valueOf(key));
            }
        }
    }

    private void processStory(WordDocument source, Section root, Story story, boolean discardSource) {
        int mainStoryIndex = story.document.mainStoryIndex;
        int currentStoryIndex = story.index;

        if (story.root.getChildCount() > 0) {
            ModelNode curNode = story.getCurrent();

            // the current element already carries properties: close it with an empty paragraph
            if (curNode != null && curNode.propertyIndex != -1) {
                ModelNode paraNode = curNode.story.createComposite(WordElementTag.p, curNode);
                curNode.appendChild(paraNode);
                PositionedRange textNode = paraNode.story.createRange(paraNode);
                appendText(paraNode, textNode, TextConstants.PARAGRAPH_MARK);
                CharacterProperties cProps = new CharacterProperties();
                // Run type 7 marks this closing paragraph mark, while empty cells use run type 5.
                cProps.setRunType(7);
                textNode.propertyIndex = textNode.getPropertyPool().addCharacterProperties(cProps);
            }
        }
        // Section properties go onto the node that is current between beginSection and endSection,
        // before any body content is converted.
        story.beginSection();
        SectionPr props = root.sectionPr;

        if (props != null) {
            SectionProperties buff = convertSectionProperties(source,
                    props,
                    story.getCurrent(),
                    discardSource);

            int index = story.document.propertyStore.addSectionProperties(buff);
            story.getCurrent().propertyIndex = index;
        }

        story.endSection();

        Vector children = root.children;
        // The Vector is copied to an array so the loop can clear Vector slots by index while
        // iterating.
        BodyElement[] childElements = (BodyElement[]) children.toArray(new BodyElement[0]);
        // x is the child count last reported to the listener.
        int x = 0;

        for (int i = 0; i < childElements.length; i++) {
            convertElement(source, childElements[i], story.getCurrent(), discardSource);
            // Only main-story conversions are reported, and only when the child count changed.
            // Just the last child is passed, so when one element adds several children only the
            // final one is reported.
            if (mainStoryIndex == currentStoryIndex && this.listener != null) {
                int count = story.getCurrent().getChildCount();
                if (count != x) {
                    ModelNode node = story.getCurrent().getChild(count - 1);

                    this.listener.accept(node);
                    x = count;
                }
            }

            // With discardSource, each converted element is nulled in both the array copy and the
            // source Vector. The Vector keeps its size, and its slots become null.
            if (discardSource) {
                childElements[i] = null;
                children.setElementAt(null, i);
            }
        }
    }

    /**
     * Walks the whole tree and resolves offsets on every positioned range. Memory is checked only
     * at non-range nodes, and the walk stops with OutOfMemoryError when MemoryManager reports
     * memory unavailable.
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
     * Appends str at the end of the story and gives node the span [start, end). For example, with
     * a story length of 10 and one character, start is 10 and end is 11. On BadLocationException
     * the node is neither given offsets nor appended.
     */
    private static void appendText(ModelNode par, PositionedRange node,
            String str) {
        try {
            int start = node.story.getLength();
            node.story.insertText(str);

            int end = str.length() + start;
            node.startOffset = start;
            node.endOffset = end;
            par.appendChild(node);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on a copy of the pooled properties, so the entry at the old index is left unchanged.
     * The result is pooled as a new entry, and the node's index is moved to it.
     */
    private static void setFieldKind(ModelNode node, String kind) {
        PropertyPool tg = node.story.document.propertyStore;
        CharacterProperties charProps;
        if (node.propertyIndex == -1) {
            charProps = new CharacterProperties();
        } else {
            charProps = tg.getCharacterProperties(node.propertyIndex).copy();
        }
        // Run type is forced to 0 only when property 14 is not already set.
        if (!charProps.isSet(14)) charProps.setRunType(0);
        if (charProps.getField() == null) charProps.setField(new FieldProperties());
        charProps.getField().setKind(kind);
        if (kind == "result") {
            charProps.getField().setResult(true);
        } else {
            charProps.getField().setResult(false);
        }

        node.propertyIndex = tg.addCharacterProperties(charProps);
    }

    /**
     * Starts from fresh, empty character properties.
     */
    private void appendNamedRun(ModelNode par, String kind, String text) {
        appendStyledRun(par, kind, text, new CharacterProperties());
    }

    /**
     * Mutates the caller's charProps by setting its field and run type 0, then pools it before the
     * text is appended.
     */
    private void appendStyledRun(ModelNode par, String kind, String text, CharacterProperties charProps) {
        PropertyPool tg = par.story.document.propertyStore;
        FieldProperties field = new FieldProperties();
        PositionedRange node = par.story.createRange(par);

        field.setKind(kind);
        field.setResult(false);
        charProps.setField(field);
        charProps.setRunType(0);
        node.propertyIndex = tg.addCharacterProperties(charProps);
        appendText(par, node, text);
    }

    /**
     * Builds a placeholder cell holding one paragraph with only a paragraph mark run of type 5.
     * hide sets the hide mark.
     */
    private void appendEmptyCell(ModelNode node, boolean hide) {
        CompositeElement cell = node.story.createComposite(WordElementTag.tc, node);

        node.appendChild(cell);

        TableCellProperties props = new TableCellProperties();

        if (hide) {
            props.setHideMark(true);
        }

        cell.propertyIndex = node.getPropertyPool().addTableCellProperties(props);

        CompositeElement paraNode = cell.story.createComposite(WordElementTag.p, cell);
        cell.appendChild(paraNode);

        PositionedRange textNode = cell.story.createRange(paraNode);
        CharacterProperties cProps = new CharacterProperties();
        cProps.setRunType(5);
        textNode.propertyIndex = textNode.getPropertyPool().addCharacterProperties(cProps);
        appendText(paraNode, textNode, TextConstants.PARAGRAPH_MARK);
    }

    /**
     * For each list definition linked to a list style, levels are copied from the definition named
     * by that style's paragraph properties. This needs the styles and the numbering already read
     * into the pool.
     */
    private void applyNumbering(TextDocument document) {
        PropertyPool pool = document.propertyStore;

        for (ListDefinitionProperties listDef : (Set<ListDefinitionProperties>) this.listStyleLinks.keySet()) {
            String name = (String) this.listStyleLinks.get(listDef);
            int index = ((ListStyle) PropertyLookup.findByName(pool, name)).getParagraphPropertiesIndex();

            // An index of -1 means the linked style has no paragraph properties, and that link is
            // skipped.
            if (index != -1) {
                ArrayList numberings = ListUtil.findListDefinition(pool,
                        pool.getParagraphProperties(index).getListProperties()).getLevels();
                int size = numberings.size();
                ArrayList listLevels = listDef.getLevels();

                // A definition with no level list receives every level of the linked definition.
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

    private void convertNote(NoteStory story, Note root, WordDocument source, boolean discardSource) {
        // suppressRef is copied before the body is converted.
        story.suppressReference = root.suppressRef;

        for (BodyElement elem : (Vector<BodyElement>) root.getElements()) {
            convertElement(source, elem, story.getCurrent(), discardSource);
        }
    }

    /**
     * Story type 1 is odd, 2 is even and 4 is first page. The hdr root kind chooses header over
     * footer, and any other type is only logged.
     */
    private static void applyHeaderFooter(SectionProperties buff, HeaderFooterStory story) {
        int type = story.type;
        int value = story.index;

        if (type == 1) {
            if (story.root.getKind().equals(WordElementTag.hdr)) {
                buff.setOddHeader(value);
            } else {
                buff.setOddFooter(value);
            }
        } else if (type == 2) {
            if (story.root.getKind().equals(WordElementTag.hdr)) {
                buff.setEvenHeader(value);
            } else {
                buff.setEvenFooter(value);
            }
        } else if (type == 4) {
            if (story.root.getKind().equals(WordElementTag.hdr)) {
                buff.setFirstHeader(value);
            } else {
                buff.setFirstFooter(value);
            }
        } else {
            TFLog.verbose(TFLog.Category.WRITE, "\ud5e4\ub354 \ud48b\ud130 type\uc774 \uc798\ubabb\ub428!");
        }
    }

    private static int toHalfPoints(int points) {
        // The result equals points times 2, for example 12 becomes 24.
        return points * 200 / 100;
    }

    /**
     * Builds the numbering properties from the source list table and replaces
     * document.propertyStore.numbering as a whole.
     */
    private void readNumberingDefinitions(WordDocument source, TextDocument document, boolean discardSource) {
        NumberingProperties props = new NumberingProperties();
        ListTable listTable = source.listTable;
        Vector lists = listTable.lists;
        Vector listDefs = listTable.listDefs;
        int a = 0;
        ArrayList array = null;

        for (int i = 0; i < lists.size(); i++) {
            ListInstance inst = (ListInstance) lists.get(i);
            ListInstanceProperties levels = new ListInstanceProperties();
            int index = inst.getIlfo();

            // Instances with ilfo 0 are collected here so they can receive a generated id after
            // the loop.
            if (index == 0) {
                if (array == null) {
                    array = new ArrayList<>();
                }

                array.add(levels);
            }

            // a tracks the highest ilfo seen, which is the base for the generated id.
            if (index > a) {
                a = index;
            }

            levels.setId(index);
            levels.setListDefinitionId(inst.getIlst().intValue());
            props.addListInstance(levels);

            // a list instance may override each of its nine levels
            for (int j = 0; j < 9; j++) {
                LevelOverride inst2 = inst.getLevelOverride(j);

                if (inst2 != null) {
                    LevelOverrideProperties entry = new LevelOverrideProperties();
                    Integer ilvl = inst2.ilvl;

                    entry.setLevel(ilvl.intValue());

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

                        // An empty converted level is not stored, so the override keeps only its
                        // start value.
                        if (!ll1.isEmpty()) {
                            entry.setListLevel(ll1);
                        }
                    }

                    // Each override is keyed by its own ilvl, not by the loop index j.
                    levels.putOverride(ilvl.intValue(), entry);
                }
            }
        }

        // Every instance read with ilfo 0 gets one shared id, one above the highest ilfo seen,
        // which is also kept in generatedListId. For example, with ilfos 0, 3 and 5, the instance
        // with ilfo 0 gets id 6.
        if (array != null && array.size() > 0) {
            a++;
            this.generatedListId = a;

            int s = array.size();

            for (int i = 0; i < s; i++) {
                ((ListInstanceProperties) array.get(i)).setId(a);
            }
        }

        for (ListDefinition entry : (Vector<ListDefinition>) listDefs) {
            ListDefinitionProperties ll = new ListDefinitionProperties();

            ll.setId(entry.listDefId);

            // Lsid and template numbers are stored in hex id form.
            if (entry.getLsid() != null) {
                ll.setLsid(ListDefinition.toHexId(entry.getLsid().intValue()));
            }

            if (entry.getPlt() != null) {
                ll.setPlt(entry.getPlt());
            }

            if (entry.getTmpl() != null) {
                ll.setTmpl(ListDefinition.toHexId(entry.getTmpl().intValue()));
            }

            entry.getName();

            String styleLink = entry.styleLink;

            if (entry.listStyleLink != null) {
                String numStyleLink = entry.listStyleLink;

                ll.setListStyleLink(numStyleLink);
                // Recorded so that applyNumbering can later fill this definition's levels from the
                // linked list style.
                this.listStyleLinks.put(ll, numStyleLink);
            }

            for (int j = 0; j < entry.levels.size(); j++) {
                ll.addLevel(convertListLevel(entry.getLevel(j),
                        source,
                        document,
                        discardSource));
            }

            props.addListDefinition(ll);
        }

        document.propertyStore.numbering = props;
    }

    private void readStyles(WordDocument source, TextDocument document, boolean discardSource) {
        ArrayList list;

        // Style names are collected into the "availableStyle" context value, which is created when
        // absent. Without a document context, no names are collected.
        DocumentContext appDocContext = DocumentContext.get(document);

        if (appDocContext != null) {
            ContextValue styleValues = ((Context) appDocContext).getValue("availableStyle");

            if (styleValues == null) {
                styleValues = new ContextValue(new ArrayList());
                appDocContext.put("availableStyle", styleValues);
            }

            list = (ArrayList) styleValues.value;
        } else {
            list = null;
        }

        PropertyPool tp = document.propertyStore;
        Styles sheet = source.styles;
        ParagraphPr para = sheet.defaultParagraphPr;

        if (para != null) {
            tp.defaultParagraphPropertiesIndex = tp.addParagraphProperties(convertParagraphProperties(source, document,
                        para, null, null, discardSource));
        }

        RunPr run = sheet.defaultRunPr;

        if (run != null) {
            tp.defaultCharacterPropertiesIndex = tp.addCharacterProperties(convertRunProperties(source,
                        document,
                        run,
                        null,
                        discardSource, false));
        }

        int size = sheet.styleCount;

        // Styles are read in styleIds order, and elements without a style id are skipped.
        for (int i = 0; i < size; i++) {
            StyleElement node = sheet.getStyle((String) sheet.styleIds.get(i));
            String styleId = node.getStyleId();

            if (styleId == null) {
                continue;
            }

            int index;
            Style style;

            // Element type codes and model style codes differ for character and paragraph styles:
            // element type 0 becomes model style 1, and element type 1 becomes model style 0.
            // Table (2) and list (3) styles keep their codes.
            switch (node.type) {
            case 0: {
                index = resolveStyleIndex(node, 1, document);
                PropertyPool store = document.propertyStore;
                style = Style.create(1);
                CharacterStyleElement charStyle = (CharacterStyleElement) node;
                if (charStyle.runPr != null) {
                    CharacterProperties props = convertRunProperties(source,
                            document,
                            charStyle.runPr,
                            null,
                            discardSource, false);

                    if (!props.isEmpty()) {
                        style.setInt(CharacterStyle.RUN_PROPERTIES, store.addCharacterProperties(props));
                    }
                }

                break;
            }
            case 1: {
                index = resolveStyleIndex(node, 0, document);
                PropertyPool store = document.propertyStore;
                style = Style.create(0);

                ParagraphStyleElement paraStyle = (ParagraphStyleElement) node;
                if (paraStyle.getNext() != null) {
                    style.setNext(node.getNext());
                }

                if (paraStyle.paragraphPr != null) {
                    ParagraphPr paraProps = paraStyle.paragraphPr;
                    ParagraphProperties amProps = convertParagraphProperties(source, document,
                            paraProps,
                            null,
                            null,
                            discardSource);
                    ListPr listPr = paraProps.getListPr();

                    if (listPr != null) {
                        ListProperties inst = new ListProperties();
                        int ilfo = listPr.getIlfo();
                        int ilvl = listPr.ilvl;

                        // An ilfo of -1 leaves the list instance's ilfo unset, and an ilvl of -1
                        // defaults to level 0.
                        if (ilfo != -1) {
                            inst.setIlfo(ilfo);
                        }

                        if (ilvl != -1) {
                            inst.setIlvl(ilvl);
                        } else {
                            inst.setIlvl(0);
                        }

                        String text = listPr.text;

                        if (text != null) {
                            inst.setText(text);
                        }

                        String font = listPr.font;

                        if (font != null) {
                            inst.setFont(font);
                        }

                        amProps.setListProperties(inst);
                    }

                    if (!amProps.isEmpty()) {
                        // Style index 0 is set on the properties before they are pooled.
                        amProps.setStyleIndex(0);
                        style.setInt(ParagraphStyle.PARAGRAPH_PROPERTIES, store.addParagraphProperties(amProps));
                    }
                }

                if (paraStyle.runPr != null) {
                    CharacterProperties props = convertRunProperties(source,
                            document,
                            paraStyle.runPr,
                            null,
                            discardSource, false);

                    if (!props.isEmpty()) {
                        style.setInt(ParagraphStyle.RUN_PROPERTIES, store.addCharacterProperties(props));
                    }
                }

                break;
            }
            case 2:
                index = resolveStyleIndex(node, 2, document);
                style = convertTableStyle(node,
                        source,
                        document,
                        discardSource);
                break;
            case 3: {
                index = resolveStyleIndex(node, 3, document);
                PropertyPool store = document.propertyStore;
                style = Style.create(3);
                ListStyleElement listStyle = (ListStyleElement) node;

                if (listStyle.paragraphPr != null) {
                    ParagraphProperties props2 = convertParagraphProperties(source, document,
                            listStyle.paragraphPr, null, null, discardSource);

                    if (!props2.isEmpty()) {
                        int propIndex = store.addParagraphProperties(props2);

                        style.setInt(ListStyle.PARAGRAPH_PROPERTIES, propIndex);
                    }
                }

                break;
            }
            default:
                index = -1;
                style = null;
                break;
            }

            // A style id pushed on styleIdStack replaces the element's own id. Each style consumes
            // at most one pushed id.
            if (!this.styleIdStack.isEmpty()) {
                style.setStyleId((String) this.styleIdStack.pop());
            } else {
                style.setStyleId(styleId);
            }

            // The style already held at this index supplies the hidden flag and the UI name when
            // the source element leaves them unset.
            Style styleProp = tp.getStyle(index);

            if (node.getHidden() != null) {
                style.setHidden(node.getHidden().booleanValue());
            } else if (styleProp != null && styleProp.isHidden()) {
                style.setHidden(true);
            }

            String name = node.getName();

            if (name != null) {
                style.setName(name);
            }

            if (node.getUiName() != null) {
                style.setUiName(node.getUiName());
            } else if (styleProp != null) {
                style.setUiName(styleProp.getUiName());
            }

            tp.setStyle(index, style);

            String basedOn = node.getBasedOn();

            // The based-on id is looked up in styleIdMap first and then in the pool. If neither
            // finds it, the style is parked in pendingBasedOn and settled after every style has
            // been read, so a style may refer to one defined later.
            if (node.getBasedOn() != null) {
                int intIndex;

                if (this.styleIdMap.containsKey(basedOn)) {
                    intIndex = (Integer) this.styleIdMap.get(basedOn);
                } else {
                    intIndex = tp.indexOfStyle(basedOn);
                }

                if (intIndex == -1) {
                    this.pendingBasedOn.put(style, basedOn);
                } else {
                    style.setBasedOn(intIndex);
                }
            }

            String styleName = style.getName();

            // Each style name appears in the list at most once, and a name already present keeps
            // its position.
            if (list != null && styleName != null) {
                int i1 = list.indexOf(styleName);

                if (i1 != -1) {
                    list.set(i1, styleName);
                } else {
                    list.add(styleName);
                }
            }
        }

        // Second pass for forward references. Each parked based-on id is resolved through
        // styleIdMap only.
        for (Style style : (Set<Style>) this.pendingBasedOn.keySet()) {
            String basedOnId = (String) this.pendingBasedOn.get(style);

            style.setBasedOn(((Integer) this.styleIdMap.get(basedOnId)).intValue());
        }
    }

    public final void setPendingId(int pendingId) {
        this.pendingId = pendingId;
    }
}
