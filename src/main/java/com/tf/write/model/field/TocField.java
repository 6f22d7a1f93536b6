/*
 * Builds and refreshes a table of contents as the result of a TOC field in a story. evaluate
 * checks the switches and picks the range to scan: the \b bookmark, or the whole story. It asks
 * collectEntries whether any paragraph qualifies. buildEntries then clears the old result through
 * fixRange and, for each paragraph accepted by isTocParagraph, adds a fresh "_Toc" bookmark and
 * calls writeEntry to write a HYPERLINK entry with an optional PAGEREF. It then gives the new
 * paragraph a "toc N" style and tabs, with N from getLevel. findBookmark links each entry back
 * through the names kept in bookmarkNames.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.common.i18n.LocaleUtils;
import com.tf.write.constant.BorderConstants;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Position;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.Range2;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.bookmark.BookmarkTable;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.PropertyResolver2;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.StyleUtil;

import java.util.ArrayList;

/**
 * Instances come only from create, because the constructor is private; the switch table returned
 * by getFieldFactory decides which switches parseFormula accepts.
 */
public final class TocField extends FormulaField {
    // Leader of the right-aligned page number tab.
    public static int leaderType = 1;
    // Switch letters of the TOC field and whether each takes an argument.
    private static final FieldFlags SWITCHES = new FieldFlags(new char[]{'a', 'b', 'c', 'd', 'f', 'h', 'l', 'n', 'o', 'p', 's', 't', 'u', 'w', 'x', 'z'}, new boolean[]{false, true, true, true, false, false, true, false, true, true, true, true, false, false, false, false});
    // Counter for the generated "_Toc" bookmark names.
    private static int bookmarkSeq = new Object().hashCode();
    /**
     * Names of the bookmarks this field created; only buildEntries adds to it, and findBookmark
     * accepts a bookmark only if its name is listed here.
     */
    private ArrayList bookmarkNames = new ArrayList();
    /**
     * Built from the \t argument in evaluate and read by isTocParagraph and getLevel; it stays
     * null while \t has no argument.
     */
    private StyleLevelMap styleMap = null;
    private int minLevel = 1;
    private int maxLevel = 9;
    /**
     * Story positions around the field code, so isTocParagraph can leave out paragraphs that lie
     * inside the field itself.
     */
    private Position startMark = null;
    private Position endMark = null;

    private TocField(Story story, FieldCode code, int flags) {
        super(story, "TOC", code, flags);

        try {
            // If either position cannot be created, the error is only logged and the mark stays
            // null, which isTocParagraph later dereferences.
            this.startMark = story.createPosition(this.getCodeStart());
            this.endMark = story.createPosition(this.getCodeEnd());
        } catch (BadLocationException e) {
            TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
        }

    }

    // Writes one entry: a HYPERLINK field holding the entry text and, unless \n is set, a PAGEREF field.
    private int writeEntry(FieldContext context, ModelNode paragraph, int offset, String text, boolean update) {
        // Every piece below is inserted at position's current offset, and the next piece reads
        // getOffset again. The entry therefore comes out in order only because the position moves
        // past text inserted at it.
        Position position = null;

        try {
            position = paragraph.story.createPosition(offset);
            TextDocument document = paragraph.getDocument();
            PropertyPool pool = document.propertyStore;
            int storyId = paragraph.story.id;
            // The \p result controls the lead-in: a non-empty string inserts a hidden separate
            // field mark, an empty string inserts a plain space, and null inserts nothing here but
            // allows the tab run before the page number.
            String separator = this.getPrefix(context, update);
            if (separator != null && separator.length() > 0) {
                CharacterProperties separatorProps = new CharacterProperties();
                separatorProps.setRunType(0);
                StatusProperties separatorField = new StatusProperties();
                separatorField.setFieldPart("separate");
                separatorField.setVisible(false);
                separatorProps.setFieldProp(separatorField);
                int separatorIndex = pool.addCharacterProperties(separatorProps);
                document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), BorderConstants.FIELD_MARK, separatorIndex);
            } else if (separator != null && separator.length() == 0) {
                CharacterProperties spaceProps = new CharacterProperties();
                spaceProps.setRunType(0);
                int spaceIndex = pool.addCharacterProperties(spaceProps);
                document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), " ", spaceIndex);
            }

            // The entry opens a HYPERLINK field: start mark, hidden instruction naming the
            // bookmark that buildEntries just added, then a separate mark, before the visible
            // result.
            CharacterProperties linkStartProps = new CharacterProperties();
            linkStartProps.setRunType(0);
            StatusProperties linkStartField = new StatusProperties();
            linkStartField.setFieldPart("start");
            linkStartField.setVisible(false);
            linkStartProps.setFieldProp(linkStartField);
            int linkStartIndex = pool.addCharacterProperties(linkStartProps);
            document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), BorderConstants.FIELD_MARK, linkStartIndex);
            CharacterProperties linkCodeProps = new CharacterProperties();
            linkCodeProps.setRunType(0);
            StatusProperties linkCodeField = new StatusProperties();
            linkCodeField.setFieldPart("instruction");
            linkCodeField.setVisible(false);
            linkCodeProps.setFieldProp(linkCodeField);
            int linkCodeIndex = pool.addCharacterProperties(linkCodeProps);
            // findBookmark looks in the source paragraph for a bookmark start whose name this
            // field recorded, so buildEntries must add the bookmark before calling this method.
            document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), " HYPERLINK \\l \"" + this.findBookmark(paragraph) + "\" ", linkCodeIndex);
            CharacterProperties linkSeparateProps = new CharacterProperties();
            linkSeparateProps.setRunType(0);
            StatusProperties linkSeparateField = new StatusProperties();
            linkSeparateField.setFieldPart("separate");
            linkSeparateField.setVisible(false);
            linkSeparateProps.setFieldProp(linkSeparateField);
            int linkSeparateIndex = pool.addCharacterProperties(linkSeparateProps);
            document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), BorderConstants.FIELD_MARK, linkSeparateIndex);
            // List paragraphs get their number text as a visible result run, with its own tab
            // stop, placed ahead of the entry text.
            if (PropertyResolver2.getListInfo(paragraph) != null) {
                CharacterProperties numberProps = new CharacterProperties();
                numberProps.setTabStop(new com.tf.write.model.struct.TableProperties2(180, "none", 2));
                numberProps.setRunType(0);
                StatusProperties numberField = new StatusProperties();
                numberField.setFieldPart("result");
                numberField.setVisible(true);
                numberProps.setFieldProp(numberField);
                int numberIndex = pool.addCharacterProperties(numberProps);
                document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), document.getListManager().getNumberText(paragraph), numberIndex);
            }

            // The entry text comes from buildEntries: either the first result run of a leading
            // field or the paragraph text without its marks.
            CharacterProperties textProps = new CharacterProperties();
            textProps.setRunType(0);
            StatusProperties textField = new StatusProperties();
            textField.setFieldPart("result");
            textField.setVisible(true);
            textProps.setFieldProp(textField);
            int textIndex = pool.addCharacterProperties(textProps);
            document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), text, textIndex);
            // With \n the page number is left out, and only the hyperlink end mark follows the
            // text.
            if (!this.specificSwitches.hasSwitch('n')) {
                // The tab run is written only when \p was absent, so a \p lead-in takes the tab's
                // place before the page reference.
                if (separator == null) {
                    CharacterProperties tabProps = new CharacterProperties();
                    tabProps.setRunType(3);
                    StatusProperties tabField = new StatusProperties();
                    tabField.setFieldPart("result");
                    tabField.setVisible(true);
                    tabProps.setFieldProp(tabField);
                    int tabIndex = pool.addCharacterProperties(tabProps);
                    document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), BorderConstants.TAB, tabIndex);
                }

                CharacterProperties pageStartProps = new CharacterProperties();
                pageStartProps.setRunType(0);
                StatusProperties pageStartField = new StatusProperties();
                pageStartField.setFieldPart("start");
                pageStartField.setVisible(false);
                pageStartProps.setFieldProp(pageStartField);
                int pageStartIndex = pool.addCharacterProperties(pageStartProps);
                // Captured before the start mark goes in, so it marks the first character of the
                // nested PAGEREF field.
                int pageFieldStart = position.getOffset();
                document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), BorderConstants.FIELD_MARK, pageStartIndex);
                CharacterProperties pageCodeProps = new CharacterProperties();
                pageCodeProps.setRunType(0);
                StatusProperties pageCodeField = new StatusProperties();
                pageCodeField.setFieldPart("instruction");
                pageCodeField.setVisible(false);
                pageCodeProps.setFieldProp(pageCodeField);
                int pageCodeIndex = pool.addCharacterProperties(pageCodeProps);
                // \h is passed along in the PAGEREF code, and the bookmark name is the same one
                // used by the surrounding HYPERLINK.
                document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), " PAGEREF " + this.findBookmark(paragraph) + " \\h ", pageCodeIndex);
                CharacterProperties pageSeparateProps = new CharacterProperties();
                pageSeparateProps.setRunType(0);
                StatusProperties pageSeparateField = new StatusProperties();
                pageSeparateField.setFieldPart("separate");
                pageSeparateField.setVisible(false);
                pageSeparateProps.setFieldProp(pageSeparateField);
                int pageSeparateIndex = pool.addCharacterProperties(pageSeparateProps);
                document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), BorderConstants.FIELD_MARK, pageSeparateIndex);
                CharacterProperties pageEndProps = new CharacterProperties();
                pageEndProps.setRunType(0);
                StatusProperties pageEndField = new StatusProperties();
                pageEndField.setFieldPart("end");
                pageEndField.setVisible(false);
                pageEndProps.setFieldProp(pageEndField);
                int pageEndIndex = pool.addCharacterProperties(pageEndProps);
                // Read before the end mark is inserted, so the range given to
                // evaluateFieldsInRange ends at the PAGEREF end mark.
                int pageFieldEnd = position.getOffset();
                document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), BorderConstants.FIELD_MARK, pageEndIndex);

                try {
                    // Evaluates just the new PAGEREF so its page number is filled in at once; a
                    // failure is logged and the entry keeps its empty result.
                    this.evaluateFieldsInRange(document.getStory(storyId), pageFieldStart, pageFieldEnd, context);
                } catch (FormatUtil.FieldException e) {
                    TFLog.verbose(TFLog.Category.WRITE, e.getMessage(), e);
                }

                // The hyperlink end mark comes after the page reference, so the whole line, page
                // number included, lies inside the HYPERLINK result.
                CharacterProperties linkEndProps = new CharacterProperties();
                linkEndProps.setRunType(0);
                StatusProperties linkEndField = new StatusProperties();
                linkEndField.setFieldPart("end");
                linkEndField.setVisible(false);
                linkEndProps.setFieldProp(linkEndField);
                int linkEndIndex = pool.addCharacterProperties(linkEndProps);
                document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), BorderConstants.FIELD_MARK, linkEndIndex);
            } else {
                CharacterProperties linkEndProps = new CharacterProperties();
                linkEndProps.setRunType(0);
                StatusProperties linkEndField = new StatusProperties();
                linkEndField.setFieldPart("end");
                linkEndField.setVisible(false);
                linkEndProps.setFieldProp(linkEndField);
                int linkEndIndex = pool.addCharacterProperties(linkEndProps);
                document.insertText(new Range2(storyId, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.FORWARD), BorderConstants.FIELD_MARK, linkEndIndex);
            }
        } catch (BadLocationException e) {
            TFLog.verbose(TFLog.Category.WRITE, e.getMessage(), e);
        }

        // The offset just past the last inserted mark; buildEntries does not use it and reads the
        // shared position instead.
        return position.getOffset();
    }

    /**
     * Construction must come before parseFormula: the constructor records the code positions, and
     * beginMarker must be set before the switches are read.
     */
    public static FieldBase create(FieldCursor cursor, Story story, StatusProperties beginMarker, int flags) {
        TocField field = new TocField(story, cursor.range, flags);
        field.beginMarker = beginMarker;
        field.parseFormula(cursor);
        return field;
    }

    /**
     * Stores the exception and writes its message as the field result. The message is also
     * returned so evaluate can hand it back as the field's value.
     */
    private String handleError(FieldContext context, FormatUtil.FieldException exception) {
        this.fieldException = exception;
        this.updateField(context, this.fieldException.getMessage(), this.hasError());
        return this.fieldException.getMessage();
    }

    // Walks the paragraphs of the range backwards and collects those that go into the table.
    private ArrayList collectEntries(EntryRange range, FieldContext context) {
        Story story = this.story;
        // The walk runs from range.end down to range.start, so the list holds paragraphs in
        // reverse document order; evaluate only checks it for null.
        int offset = range.end;
        ArrayList entries = null;

        while (offset >= range.start) {
            ModelNode paragraph = story.getElement(offset, WordElementTag.p);
            // An offset with no paragraph element moves back one character at a time until one is
            // found or the start is passed.
            if (paragraph == null) {
                offset--;
                continue;
            }

            if (this.isTocParagraph(paragraph)) {
                if (entries == null) {
                    entries = new ArrayList();
                }

                entries.add(paragraph);
            }

            // Jumping to one before the paragraph start skips the rest of this paragraph, so each
            // paragraph is tested once.
            offset = paragraph.getStart() - 1;
        }

        // Null, not an empty list, when no paragraph qualifies; evaluate turns that into an error.
        return entries;
    }

    /**
     * Writes the whole table. position is where each new entry goes, and offset walks the source
     * paragraphs from range.start. Both move as text is inserted, so offset is corrected after
     * every entry.
     */
    private void buildEntries(EntryRange range, FieldContext context, boolean update) {
        Story story = this.story;
        TextDocument document = story.document;
        PropertyPool pool = document.propertyStore;

        try {
            // fixRange empties the previous result, or creates a separate mark if there is none,
            // and the returned offset becomes the insertion point for the first entry.
            Position position = story.createPosition(this.fixRange(this.getStartPosition()));
            int offset = range.start;
            int end = range.end;

            while (offset < end) {
                ModelNode paragraph = story.getParagraph(offset);
                if (this.isTocParagraph(paragraph)) {
                    int paragraphEnd = paragraph.getEnd();
                    int insertStart = position.getOffset();
                    String text = null;
                    // The properties of the paragraph's first run decide how the entry text is
                    // found: from a leading field's result, or from the plain paragraph text.
                    CharacterProperties firstProps = CharacterPropertiesUtil.getPropertiesAt(story.getRun(paragraph.getStart()));
                    TocLevelEntry entry;
                    findEntry:
                    {
                        if (firstProps.getFieldProp() != null && firstProps.getFieldProp().getFieldPart() == "start") {
                            // The paragraph starts with a field: its text is the first result run.
                            boolean afterSeparator = false;
                            ModelNode run;
                            for (int pos = paragraph.getStart(); pos < paragraph.getEnd(); pos = run.getEnd()) {
                                run = story.getRun(pos);
                                StatusProperties fieldProp = CharacterPropertiesUtil.getPropertiesAt(run).getFieldProp();
                                boolean isSeparator = fieldProp != null && fieldProp.getFieldPart() == "separate";
                                // The run after the separate mark is checked first; if it is a
                                // field mark or an instruction, afterSeparator makes the next runs
                                // candidates until a plain result run is found.
                                if (isSeparator || afterSeparator) {
                                    if (isSeparator) {
                                        run = story.getRun(run.getEnd());
                                    }

                                    text = story.getText(run.getStart(), run.getEnd() - run.getStart());
                                    StatusProperties runFieldProp = CharacterPropertiesUtil.getPropertiesAt(run).getFieldProp();
                                    // Example: a paragraph built as field start, instruction,
                                    // separate, then the text "Intro" yields "Intro" as the entry
                                    // text, with the paragraph's level and any list number.
                                    if (!text.equals(BorderConstants.FIELD_MARK) && (runFieldProp == null || runFieldProp.getFieldPart() != "instruction")) {
                                        String number = PropertyResolver2.getListInfo(paragraph) != null ? document.getListManager().getNumberText(paragraph) : null;
                                        entry = new TocLevelEntry(this.getLevel(paragraph), number);
                                        break findEntry;
                                    }

                                    afterSeparator = true;
                                }
                            }

                            // No usable result run was found; entry is null, which later drops the
                            // indent tab, although text keeps the last run read.
                            entry = null;
                        } else {
                            // Paragraph marks and field marks are stripped, so a paragraph holding
                            // only marks gives empty text and a null entry.
                            text = story.getText(paragraph.getStart(), paragraph.getEnd() - paragraph.getStart()).replace(BorderConstants.PARAGRAPH_MARK, "").replace(BorderConstants.FIELD_MARK, "");
                            if (text.length() > 0) {
                                ListInstanceProperties listInfo = PropertyResolver2.getListInfo(paragraph);
                                // Here a list number is kept only when the list level index is
                                // above zero, unlike the field case above, which keeps any list
                                // number.
                                String number = listInfo != null && listInfo.getIlvlIndex() > 0 ? document.getListManager().getNumberText(paragraph) : null;
                                entry = new TocLevelEntry(this.getLevel(paragraph), number);
                            } else {
                                entry = null;
                            }
                        }
                    }

                    Story fieldStory = this.story;
                    CharacterProperties runProps = fieldStory.document.propertyStore.getCharacterProperties(fieldStory.getElement(paragraph.getStart(), WordElementTag.r).index);
                    if (runProps != null) {
                        runProps.getRunType();
                    }

                    TextDocument fieldDocument = fieldStory.document;
                    BookmarkTable bookmarks = fieldDocument.bookmarkManager;
                    Bookmark oldBookmark;
                    // A bookmark already attached to the paragraph's first run is removed first,
                    // so refreshing the table does not pile up old bookmarks on the same heading.
                    if (runProps != null && runProps.isFieldSet(1073741839)) {
                        oldBookmark = runProps.getBookmark();
                    } else {
                        oldBookmark = null;
                    }

                    if (oldBookmark != null) {
                        bookmarks.removeBookmark(oldBookmark);
                    }

                    BookmarkTable existing = fieldDocument.bookmarkManager;
                    String name;
                    // Draws names from the shared counter until one is free in the bookmark table,
                    // so an existing bookmark is never overwritten.
                    do {
                        name = "_Toc" + bookmarkSeq++;
                    } while (existing.contains(name));

                    // The bookmark covers the paragraph without its final mark, and it starts one
                    // character later when the first child run has run type 8.
                    bookmarks.addBookmark(fieldStory, name, CharacterPropertiesUtil.getPropertiesAt(paragraph.getChild(0)).getRunType() == 8 ? paragraph.getStart() + 1 : paragraph.getStart(), paragraph.getEnd() - 1);
                    // Recording the name here is what lets findBookmark, called inside writeEntry,
                    // find this bookmark.
                    this.bookmarkNames.add(name);
                    bookmarks.findBookmark(name);
                    this.writeEntry(context, paragraph, position.getOffset(), text, update);
                    // A paragraph mark with run type 5 is inserted after the entry, closing the
                    // entry as its own paragraph and leaving position at the start of the next
                    // one.
                    Range2 markRange = new Range2(story.id, position.getOffset(), Direction.FORWARD, position.getOffset(), Direction.BACKWARD);
                    CharacterProperties markProps = new CharacterProperties();
                    markProps.setRunType(5);
                    StatusProperties markField = new StatusProperties();
                    markField.setFieldPart("result");
                    markProps.setFieldProp(markField);
                    int markIndex = pool.addCharacterProperties(markProps);
                    document.insertText(markRange, BorderConstants.PARAGRAPH_MARK, markIndex);
                    // After the mark, position sits past it, so stepping back two characters lands
                    // inside the entry paragraph just written.
                    ModelNode entryParagraph = story.getParagraph(position.getOffset() - 2);
                    ParagraphProperties styleProps = new ParagraphProperties();
                    // The entry gets the style named "toc " plus the source paragraph's level, for
                    // example "toc 2" for a level-2 heading.
                    styleProps.setStyleId(pool.findProperty("toc " + this.getLevel(paragraph), 0));
                    document.applyAttributes(new Range2(story.id, entryParagraph.getStart(), Direction.FORWARD, entryParagraph.getEnd(), Direction.FORWARD), styleProps, false);
                    Tabs tabs = PropertyResolver2.getTabs(entryParagraph);
                    // The entry's existing tabs are copied, so the tabs added below extend them
                    // rather than replace them.
                    Tabs newTabs;
                    if (tabs != null) {
                        newTabs = tabs.copy();
                    } else {
                        newTabs = new Tabs();
                    }

                    PropertyPool entryPool = entryParagraph.getLayout();
                    int indent;
                    // Integer.MIN_VALUE means no indent tab is added later.
                    if (entry == null || entry.text == null) {
                        indent = Integer.MIN_VALUE;
                    } else {
                        // Default indent when no "toc N" style is found for the entry's level.
                        indent = 200;
                        Style style = entryPool.getPropertyByName("toc " + entry.level, 0);
                        if (style != null) {
                            IndexedProperties indexed = (IndexedProperties) style;
                            if (indexed.getIndex() != -1) {
                                CharacterProperties styleChars = entryPool.getCharacterProperties(indexed.getIndex());
                                if (!styleChars.isBold()) {
                                    styleChars.isBoldCs();
                                }

                                if (!styleChars.isItalic()) {
                                    styleChars.isItalicCs();
                                }
                            }

                            CharacterProperties resolved = StyleUtil.getCharacterProperties(style, entryPool);
                            RunFonts fonts = entryPool.getStyle(resolved.getFonts());
                            if (fonts != null) {
                                if (LocaleUtils.isFarEast(LocaleUtils.getCurrentLocale())) {
                                    String fontName = fonts.fareast;
                                } else if (LocaleUtils.isComplexScript(LocaleUtils.getCurrentLocale())) {
                                    String fontName = fonts.complexScript;
                                } else {
                                    String fontName = fonts.ascii;
                                }

                                resolved.getSize();
                                String number = entry.text;
                            }

                            // With the style found, the tab sits 200 past the style's left indent
                            // plus its first-line indent. Example: left 400 and first line -200
                            // give a tab at 400.
                            ParagraphProperties styleParagraph = entryPool.getParagraphProperties(indexed.getFirstIndex());
                            int left = styleParagraph.getLeftValue();
                            indent = styleParagraph.getFirstLineValue() + left + 200;
                        }
                    }

                    if (indent > Integer.MIN_VALUE) {
                        newTabs.addTab(new Tab(0, indent));
                    }

                    // Every entry gets a tab of kind 2 with the shared leaderType; its value comes
                    // from the page number of the field code start.
                    newTabs.addTab(new Tab(2, context.getPageNumber(this.getCodeStart(), this.story.id), leaderType));
                    ParagraphProperties tabProps = new ParagraphProperties();
                    tabProps.setTabs(newTabs);
                    context.getDocument().applyAttributes(new Range2(entryParagraph.story.id, entryParagraph.getStart(), Direction.FORWARD, entryParagraph.getEnd(), Direction.BACKWARD), tabProps, false);
                    // A source paragraph before the field is unmoved, so scanning resumes after
                    // it. One after the field has shifted by the text just inserted. Example:
                    // insertStart 100, position now 140 and paragraphEnd 500 give 541.
                    offset = this.getStartPosition() > paragraphEnd ? paragraphEnd + 1 : position.getOffset() + paragraphEnd - insertStart + 1;
                    // When scanning the whole story (mode 0) the limit is read again, because the
                    // story grew with each entry; a bookmark range keeps its original end.
                    end = range.mode == 0 ? story.getLength() : end;
                    continue;
                }

                // Paragraphs that do not qualify are skipped whole.
                offset = paragraph.getEnd();
            }
        } catch (BadLocationException e) {
            TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
        }

    }

    private boolean isTocParagraph(ModelNode paragraph) {
        boolean result = true;
        // Paragraphs inside the field's own code range are always excluded, so the table never
        // lists itself.
        if (paragraph.getStart() >= this.startMark.getOffset() && paragraph.getEnd() - 1 <= this.endMark.getOffset()) {
            result = false;
        } else {
            boolean useOutline;
            if (this.specificSwitches.hasSwitch('u')) {
                int level = PropertyResolver2.getListMode(paragraph) + 1;
                if (this.minLevel <= level && this.maxLevel >= level && hasContent(paragraph)) {
                    return result;
                }

                useOutline = false;
            } else {
                useOutline = true;
            }

            // \t accepts paragraphs whose style the map matches; having the switch at all disables
            // the default rule, even without a map.
            if (this.specificSwitches.hasSwitch('t')) {
                if (this.styleMap != null && this.styleMap.matches(paragraph) && hasContent(paragraph)) {
                    return result;
                }

                useOutline = false;
            }

            if (this.specificSwitches.hasSwitch('o')) {
                int level = PropertyResolver2.getListMode(paragraph) + 1;
                if (this.minLevel <= level && this.maxLevel >= level && hasContent(paragraph)) {
                    return result;
                }

                useOutline = false;
            }

            if (useOutline) {
                int level = PropertyResolver2.getListMode(paragraph);
                if (level >= 0 && level <= 8 && hasContent(paragraph)) {
                    return result;
                }
            }

            result = false;
        }

        return result;
    }

    // Clears the old field result, or inserts a separator if there is none, and returns where the result starts.
    private int fixRange(int offset) {
        // Removes the old result between the separate and end marks. Example: a separate run
        // ending at 41 and an end mark starting at 90 remove 49 characters and return 41.
        PropertyPool pool = this.story.document.propertyStore;
        Story story = this.story;
        int length = story.getLength();
        StatusProperties separator = this.separateMarker;
        int resultStart;
        findSeparator:
        {
            if (separator != null) {
                ModelNode run;
                for (; offset < length; offset = run.getEnd()) {
                    run = story.getRun(offset);
                    CharacterProperties props = pool.getCharacterProperties(run.index);
                    // Marks are found by object identity with the StatusProperties held by this
                    // field, so a different object with equal contents does not match.
                    if (separator == (props != null ? props.getFieldProp() : null)) {
                        resultStart = run.getEnd();
                        // The search for the end mark continues from just after the separate mark,
                        // so an end mark earlier in the story is not taken.
                        offset = run.getEnd();
                        break findSeparator;
                    }
                }
            }

            resultStart = -1;
        }

        StatusProperties endField = this.endMarker;
        int resultEnd;
        findEnd:
        {
            if (endField != null) {
                ModelNode run;
                for (; offset < length; offset = run.getEnd()) {
                    run = story.getRun(offset);
                    CharacterProperties props = pool.getCharacterProperties(run.index);
                    if (endField == (props != null ? props.getFieldProp() : null)) {
                        resultEnd = run.getStart();
                        break findEnd;
                    }
                }
            }

            resultEnd = -1;
        }

        // With no separate mark, a new one is inserted where the end mark begins, and the result
        // starts just after it.
        if (resultStart >= 0) {
            try {
                removeFieldRange(this.story, resultStart, resultEnd - resultStart, true);
            } catch (BadLocationException e) {
                TFLog.verbose(TFLog.Category.WRITE, e.getMessage(), e);
            }
        } else {
            TextDocument document = this.story.document;
            CharacterProperties separatorProps = new CharacterProperties();
            separatorProps.setRunType(0);
            StatusProperties separatorField = new StatusProperties();
            separatorField.setFieldPart("separate");
            separatorField.setVisible(false);
            separatorProps.setFieldProp(separatorField);
            int separatorIndex = document.propertyStore.addCharacterProperties(separatorProps);

            try {
                document.insertText(new Range2(this.story.id, resultEnd, Direction.FORWARD, resultEnd, Direction.FORWARD), BorderConstants.FIELD_MARK, separatorIndex);
            } catch (BadLocationException e) {
                TFLog.verbose(TFLog.Category.WRITE, e.getMessage(), e);
            }

            resultStart = resultEnd + 1;
            // Storing the new mark lets the next call to fixRange find it by identity and clear
            // the result instead of adding another separator.
            this.separateMarker = separatorField;
        }

        return resultStart;
    }

    // First character of the \p switch argument, or null without that switch.
    private String getPrefix(FieldContext context, boolean update) {
        // Only the first character of the \p result is used. Example: "--" gives "-", an empty
        // result gives "", and an evaluation error gives the first character of its message.
        if (this.specificSwitches.hasSwitch('p')) {
            FieldBase argument = this.specificSwitches.getSwitch('p').value;
            if (argument != null) {
                try {
                    String value = argument.evaluate(context, update);
                    if (value != null) {
                        return value.length() == 0 ? "" : "" + value.charAt(0);
                    }
                } catch (FormatUtil.FieldException e) {
                    return "" + e.getMessage().charAt(0);
                }
            }
        }

        return null;
    }

    /**
     * A paragraph has content if it holds a run of type 3, a non-empty run of type 0, or a field
     * whose result or compound spec is not empty; paragraphs whose parent is a content element
     * never count.
     */
    private static boolean hasContent(ModelNode paragraph) {
        if (paragraph.parent.getKind() != WordElementTag.content) {
            Story story = paragraph.story;
            PropertyPool pool = story.document.propertyStore;
            int offset = paragraph.getStart();

            while (offset < paragraph.getEnd()) {
                ModelNode run = story.getElement(offset, WordElementTag.r);
                CharacterProperties props = pool.getCharacterProperties(run.index);
                int runType;
                if (props != null) {
                    runType = props.getRunType();
                } else {
                    runType = -1;
                }

                // Runs inside a content element are skipped as a block by jumping to the end of
                // that element.
                if (run.parent.getKind() == WordElementTag.content) {
                    offset = run.parent.getEnd();
                    continue;
                }

                if (runType == 3) {
                    return true;
                }

                if (runType == 0 && run.getEnd() - run.getStart() > 0) {
                    return true;
                }

                // For a field run, the enclosing field code is parsed and judged by its result;
                // afterwards the scan jumps to the code's end so the field's remaining runs are
                // not tested one by one.
                if (props != null && props.getFieldProp() != null) {
                    FieldCode code = FormulaField.findEnclosingRange(run.getStart(), story);
                    if (code != null) {
                        try {
                            FieldBase field = FieldBase.parse(new FieldCursor(code, story), story, null);
                            if (field != null) {
                                FormulaField formula = (FormulaField) field;
                                if (formula instanceof CompoundField && ((CompoundField) formula).buildSpec() != null) {
                                    return true;
                                }

                                if (formula.getResultText() != null && formula.getResultText().length() > 0) {
                                    return true;
                                }
                            }
                        } catch (BadLocationException e) {
                            // Parse and evaluation errors are only logged, and the scan goes on
                            // past the field, so a broken field does not stop the other runs from
                            // being tested.
                            TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
                        } catch (FormatUtil.FieldException e) {
                            TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
                        }

                        offset = code.end;
                        continue;
                    }
                }

                offset = run.getEnd();
            }

            return false;
        }

        return false;
    }

    /**
     * Returns the name of a "Word.Bookmark.Start" bookmark in the paragraph that this field
     * created, compared without regard to case; null if there is none.
     */
    private String findBookmark(ModelNode paragraph) {
        int offset = paragraph.getStart();
        Story story = this.story;

        // Steps one character at a time, so a run longer than one character is checked once per
        // character it covers.
        for (; offset < paragraph.getEnd(); offset++) {
            ModelNode run = story.getElement(offset, WordElementTag.r);
            CharacterProperties props = run.getLayout().getCharacterProperties(run.index);
            if (props.getRunType() == 14 && props.isFieldSet(1073741839) && props.getBookmark() != null) {
                Bookmark bookmark = props.getBookmark();
                String type = bookmark.properties.getType();
                String name = bookmark.getName();
                if (type != null && type.equalsIgnoreCase("Word.Bookmark.Start") && this.bookmarkNames.contains(name)) {
                    return name;
                }
            }
        }

        return null;
    }

    /**
     * Finds the entry level, from 1 to 9 in the outline cases. With a matching \t map, the level
     * comes from the map by style name and falls back to 1. Otherwise the style's outline level
     * plus one is used, then getListMode plus one, and finally 1.
     */
    private int getLevel(ModelNode paragraph) {
        int level;
        if (this.specificSwitches.hasSwitch('t') && this.styleMap != null && this.styleMap.matches(paragraph)) {
            StyleLevelMap map = this.styleMap;
            String styleName = PropertyResolver2.getParagraphStyle(paragraph).getName();
            if (styleName != null) {
                Integer mapped = (Integer) map.levels.get(styleName);
                if (mapped != null) {
                    return mapped;
                }
            }

            level = 1;
        } else {
            PropertyPool pool = paragraph.getLayout();
            if (this.specificSwitches.hasSwitch('u')) {
                int styleLevel = StyleUtil.getOutlineLevel(pool, PropertyResolver2.getParagraphStyle(paragraph));
                if (styleLevel >= 0 && styleLevel < 9) {
                    return styleLevel + 1;
                }

                int outlineLevel = PropertyResolver2.getListMode(paragraph);
                if (outlineLevel >= 0) {
                    return outlineLevel + 1;
                }
            }

            IndexedProperties style = PropertyResolver2.getParagraphStyle(paragraph);
            if (style != null) {
                level = StyleUtil.getOutlineLevel(pool, style);
                if (level >= 0 && level < 9) {
                    return level + 1;
                }

                level = PropertyResolver2.getListMode(paragraph);
                if (level >= 0) {
                    return level + 1;
                }
            }

            level = 1;
        }

        return level;
    }

    @Override
    public final String evaluate(FieldContext context, boolean update) {
        // mode 1 marks a bookmark range whose end stays fixed, and mode 0 the whole story, whose
        // end buildEntries re-reads as it grows.
        int start = 0;
        int mode = 1;
        TextDocument document = context.getDocument();
        String result;
        // A TOC is built only when the field is evaluated in the document's main story; in any
        // other story it becomes an error.
        if (document.getStory(document.mainStoryId) != context.getStory()) {
            result = this.handleError(context, new FormatUtil.FieldException(1, "IDMS_ES024"));
        } else {
            FieldArg bookmarkArg = this.specificSwitches.getSwitch('b');
            if (bookmarkArg != null && bookmarkArg.value == null) {
                result = this.handleError(context, new FormatUtil.FieldException(1, "IDMS_ES006"));
            } else {
                FieldArg styleArg = this.specificSwitches.getSwitch('t');
                // A new StyleLevelMap is built on each evaluation from the \t text; an evaluation
                // failure is reported as an error instead of being passed on.
                if (styleArg != null && styleArg.value != null) {
                    try {
                        this.styleMap = new StyleLevelMap(styleArg.value.evaluate(context, update));
                    } catch (FormatUtil.FieldException e) {
                        return this.handleError(context, new FormatUtil.FieldException(1, "IDMS_ES010"));
                    }
                }

                FieldArg outlineArg = this.specificSwitches.getSwitch('o');
                if (outlineArg != null && outlineArg.value != null) {
                    try {
                        String levels = outlineArg.value.evaluate(context, update);
                        // The whole argument must hold exactly one digit, a hyphen, then a digit
                        // from 1 to 9, with other characters allowed around them. Example: "1-3"
                        // passes, and so does "1-3" wrapped in quotes; "12-3" and "3" fail.
                        if (levels == null ? true : !levels.matches("([^0-9\\x2d])*[0-9]([^0-9\\x2d])*-([^0-9\\x2d])*[1-9]([^0-9\\x2d])*")) {
                            throw new FormatUtil.FieldException(1, "IDMS_ES023");
                        }

                        // The first digit is the lowest level, the second the highest.
                        boolean first = true;
                        for (int i = 0; i < levels.length(); i++) {
                            if (Character.isDigit(levels.charAt(i))) {
                                if (!first) {
                                    this.maxLevel = Integer.parseInt("" + levels.charAt(i));
                                    break;
                                }

                                this.minLevel = Integer.parseInt("" + levels.charAt(i));
                                // A lowest level of 0 is raised to 1, so "0-5" yields levels 1 to
                                // 5.
                                this.minLevel = this.minLevel == 0 ? 1 : this.minLevel;
                                first = false;
                            }
                        }

                        // Example: "4-2" passes the pattern but gives minLevel 4 above maxLevel 2,
                        // so it is rejected.
                        if (this.minLevel > this.maxLevel) {
                            throw new FormatUtil.FieldException(1, "IDMS_ES023");
                        }
                    } catch (FormatUtil.FieldException e) {
                        return this.handleError(context, e);
                    }
                }

                try {
                    int end;
                    if (this.specificSwitches.hasSwitch('b')) {
                        // The \b argument is evaluated to a bookmark name; an unknown name is an
                        // error, and no entries are written.
                        Bookmark bookmark = context.getDocument().bookmarkManager.findBookmark(this.specificSwitches.getSwitch('b').value.evaluate(context, update));
                        if (bookmark == null) {
                            throw new FormatUtil.FieldException(1, "IDMS_ES008");
                        }

                        start = bookmark.getStart();
                        // A bookmark range stops one short of the bookmark's end.
                        end = bookmark.getEnd() - 1;
                    } else {
                        end = this.story.getLength();
                        mode = 0;
                    }

                    EntryRange range = new EntryRange(mode, start, end);
                    // collectEntries is used only as a check, so an empty range leaves the old
                    // result in place and reports an error.
                    if (this.collectEntries(range, context) == null) {
                        throw new FormatUtil.FieldException(1, "IDMS_ES010");
                    }

                    // buildEntries scans the same range again from the start, so the collected
                    // list itself is not used.
                    this.buildEntries(range, context, update);
                    this.startMark.getOffset();
                } catch (FormatUtil.FieldException e) {
                    this.handleError(context, e);
                }

                result = "";
            }
        }

        return result;
    }

    @Override
    protected final FieldFlags getFieldFactory() {
        // One shared static switch table serves every TocField.
        return SWITCHES;
    }
}
