/*
 * Turns the characters of one document range into model nodes. Ordinary characters collect in
 * textBuffer. Control codes (values below 32, plus 40) first flush that text and then insert
 * fields, objects, shapes, breaks, symbols or note references through DocFieldConverter. Open
 * fields are tracked on the shared parseStack as ParseState entries, and whether buffered text
 * becomes field instruction, field code or field result is decided only when it is flushed. Each
 * process call resets section and currentNode from the top of the list stack it receives.
 * nestedWriter records that a note story was just created, and every placement through
 * resolveParagraph clears it again.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.common.framework.context.ContextKey;
import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.ContextKeySet;
import com.tf.write.filter.doc.DocRange;
import com.tf.write.filter.doc.ParseState;
import com.tf.write.filter.doc.PlcTable;
import com.tf.write.filter.doc.ShapeTable;
import com.tf.write.filter.doc.StateStack;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.CharSetFlags;
import com.tf.write.filter.doc.structure.FloatingShapeLayout;
import com.tf.write.filter.doc.structure.ParagraphProperties;
import com.tf.write.filter.doc.structure.RunProperties;
import com.tf.write.filter.doc.structure.TableProperties2;
import com.tf.write.model.ModelNode;
import com.tf.write.model.NumberedStory;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.struct.PropertyChar;

import java.util.Stack;

/**
 * <p>
 * CharacterProcessor is a class that processes the plain text.
 */
public final class CharacterProcessor {

    /** A doc models. */
    private WordDoc wordDoc;

    /** The index of the story to which the text is going to be put. */
    private int storyIndex;

    /** Parse stack. */
    private StateStack parseStack;

    /** The text buffer. */
    private StringBuilder textBuffer;

    /** The character properties. */
    private RunProperties section;

    /** The current node under which characters are added. */
    private ModelNode currentNode;

    /**
     * <p>
     * Constructor.
     * </p>
     * 
     * @param doc
     *            the {@link WordDoc} to use
     * @param storyId
     *            the index of story which is processed
     * @param ps
     *            the {@link StateStack} to use
     */
    public CharacterProcessor(WordDoc doc, int storyId, StateStack ps) {
        // The StateStack is held by reference, so the field pushes and pops made by process are
        // seen by whoever else holds the same stack.
        wordDoc = doc;
        storyIndex = storyId;
        parseStack = ps;
        // One buffer serves the whole object. emitText empties it after each use.
        textBuffer = new StringBuilder();
    }

    /**
     * Set when a note reference creates a nested story. resolveParagraph resets it to null. The
     * text-range branch of process flushes pending text only while it is still set.
     */
    private BorderWriter nestedWriter = null;

    /**
     * Returns the given range, or a new run appended to the current paragraph when none is given.
     */
    private PositionedRange resolveParagraph(PositionedRange node) {
        // Any placement clears the marker, so a later text-range reference does not force a flush
        // unless a note story was created since the last placement.
        nestedWriter = null;
        // A non-null range is returned unchanged. With null, the new range is created under the
        // parent when currentNode is itself a range, which makes it a sibling of the current run.
        // Otherwise it is created under currentNode, the paragraph.
        if (node == null) {
            if (currentNode instanceof PositionedRange) {
                node = currentNode.story.createRange(currentNode.parent);
            } else {
                node = currentNode.story.createRange(currentNode);
            }
        }
        return node;
    }

    /**
     * Inserts the string to the document.
     */
    private void flushText() {
        // This guard matters because emitText itself has no emptiness check.
        if (textBuffer.length() != 0) {
            emitText();
        }
    }

    /**
     * Adds the buffered text to the document.
     */
    private void emitText() {
        boolean hasSpecial;

        // text of a field whose separator has not been read yet is field instruction
        if (parseStack.stack.size() > 1 || parseStack.stack.size() == 1) {
            hasSpecial = false;

            for (int count = parseStack.stack.size() - 1; count >= 0; count--) {
                if (!((ParseState) parseStack.stack.elementAt(count)).hasRecord) {
                    hasSpecial = true;
                }
            }
        } else {
            hasSpecial = false;
        }

        if (hasSpecial) {
            // Inside an unseparated field whose top entry is not special, the text becomes
            // instruction text on a new run.
            if (!parseStack.isTopSpecial()) {
                PositionedRange range = resolveParagraph(null);
                DocFieldConverter.insertInstruction(wordDoc, range, textBuffer.toString());
            } else {
                // an embedded chart field only marks the context
                String spValue = textBuffer.toString();

                // The text must be strictly longer than the suffix, so a buffer holding exactly
                // "Chart.8 \s " does not match. On this path the buffered text is never inserted.
                // It is only cleared at the end.
                if (spValue != null && spValue.length() > "Chart.8 \\s ".length()) {
                    if (spValue.substring(spValue.length() - "Chart.8 \\s ".length(), spValue.length()).equals(
                            "Chart.8 \\s ")) {
                        
                        ContextKeySet contextKeys = wordDoc.getOutput();
                        
                        contextKeys.addKey(ContextKey.KEY_2_2_1007);
                        contextKeys.enabled = true;
                    }
                }
            }
        } else {
            // With either skip flag set, the text goes into currentNode itself. The cast requires
            // currentNode to be a PositionedRange, or null, on this path.
            if (section.getSkipRMDelFlag() || section.getSkipRMFlag()) {
                PositionedRange range = resolveParagraph((PositionedRange) currentNode);
                DocFieldConverter.insertFieldCode(wordDoc, range, textBuffer.toString());
            } else {
                // Tells insertFieldResult whether the text lies inside at least one open field.
                boolean notEmpty = false;
                if (!parseStack.isEmpty()) {
                    notEmpty = true;
                }
                
                PositionedRange range = resolveParagraph(null);
                DocFieldConverter.insertFieldResult(wordDoc, range, textBuffer.toString(), notEmpty);
            }
        }
        // Cleared on every path, including the chart path where nothing was inserted.
        textBuffer.delete(0, textBuffer.length());
    }

    /**
     * Processes.
     * 
     * @param lnStack
     *            the list node stack
     * @param content
     *            the text which is going to be processed
     * @param cpRange
     *            the doc range which is processed
     * @param section
     *            the run properties
     * @param isExpandSymbol
     *            whether should expand the symbol
     */
    public final void process(Stack lnStack, char[] content, DocRange cpRange, RunProperties section, boolean isExpandSymbol) {
        // Both are replaced on every call, so state from a previous range does not carry over.
        // currentNode starts as the props of the ListContext on top of lnStack.
        this.section = section;
        currentNode = ((ListContext) lnStack.peek()).props;

        WordDoc doc = wordDoc;
        // Inside an annotation range, a leading code 5 means the whole call only writes the
        // comment, and only when table data exists. The rest of content is not processed. content
        // must hold at least one character because index 0 is read.
        if(doc.isInAnnotationRange(cpRange) && '\005' == content[0]) {
            if(wordDoc.getTableData() != null) {
                CommentHandler commentHandler = new CommentHandler(wordDoc);
                PositionedRange node = resolveParagraph(null);
                commentHandler.writeComment(wordDoc, node);
            }
            return;
        }

        // The bookmark and text range checks run before the switch. The character at a note
        // position is therefore still dispatched by the switch after the note story has been set
        // up.
        for (int count = 0, max = content.length; count < max; count++) {
            // Marks that a note reference was set up at this position. Only the symbol case (40)
            // reads it.
            boolean isClearText = false;

            if (doc.isInBookmarkRange(cpRange, count)) {
                // Buffered text is always written before the reference so document order is kept.
                flushText();
                PlcTable table = wordDoc.getPlcTable();
                if (table != null) {
                    // startCp advances once for each reference handled here. The text-range branch
                    // advances endCp instead.
                    table.startCp++;
                    TextDocument textBody = currentNode.story.document;
                    CharacterProperties charProps = null;
                    PositionedRange node = null;
                    if (currentNode instanceof PositionedRange) {
                        node = (PositionedRange) currentNode;
                        // Index -1 means the range has no character properties yet, so fresh ones
                        // are made. Otherwise the run's existing properties are the starting
                        // point.
                        if (currentNode.index == -1) {
                            charProps = new CharacterProperties();
                        } else {
                            charProps = currentNode.getLayout().getCharacterProperties(currentNode.index);
                        }
                    } else {
                        // When currentNode is the paragraph, a new range under it carries the
                        // reference.
                        node = currentNode.story.createRange(currentNode);
                        charProps = new CharacterProperties();
                    }

                    DocFieldConverter.applyCharacterProperties(wordDoc, null, wordDoc.paragraphProps, wordDoc.characterProps,
                            charProps, textBody);

                    // The run type and the story id set below link this run to the new
                    // footnote-tagged story.
                    charProps.setRunType(11);

                    int dataId = textBody.createStory(WordElementTag.footnote);
                    charProps.setStoryId(dataId);

                    // The range now points at the newly stored properties rather than its previous
                    // index.
                    node.index = textBody.propertyStore.addCharacterProperties(charProps);

                    NumberedStory newStory = (NumberedStory) textBody.getStory(dataId);

                    // A null hasPieces leaves the story's suppressed flag at its default.
                    Boolean hasPieces = table.hasPieces;
                    if (hasPieces != null) {
                        newStory.suppressed = hasPieces;
                    }

                    // The new story becomes current so that the writer's paragraphs land in it.
                    wordDoc.setStory(newStory);

                    // The writer receives clones of the run, paragraph and table properties, not
                    // the live objects used by this processor.
                    nestedWriter = (new BorderWriter(wordDoc, textBody));
                    nestedWriter.setContext((RunProperties) section.clone(), (ParagraphProperties) wordDoc.paragraphProps.clone(),
                            (TableProperties2) wordDoc.tableProps.clone());

                    nestedWriter.writeParagraphBorders(newStory.getRoot(), table.firstPieces, table.lastPieces);
                    wordDoc.getCurrentStory();
                    // The reference mark is inserted first. Start and end are read afterwards, so
                    // the story records the range's offsets including the mark.
                    DocFieldConverter.insertFieldText(currentNode, node, BorderConstants.REFERENCE_MARK);

                    // prepare the story
                    newStory.startOffset = node.getStart();
                    newStory.endOffset = node.getEnd();
                }
                
                isClearText = true;
                
            } else if (doc.isInTextRange(cpRange, count)) {
                // Unlike the bookmark branch, pending text is flushed only when a note story was
                // created and nothing has been placed since.
                if(nestedWriter != null) {
                    flushText();
                }
                PlcTable table = wordDoc.getPlcTable();
                if (table != null) {
                    table.endCp++;
                    TextDocument textBody = currentNode.story.document;

                    CharacterProperties charProps = null;
                    PositionedRange node = null;

                    if (currentNode instanceof PositionedRange) {
                        node = (PositionedRange) currentNode;
                        if (currentNode.index == -1) {
                            charProps = new CharacterProperties();
                        } else {
                            charProps = currentNode.getLayout().getCharacterProperties(currentNode.index);
                        }
                    } else {
                        node = currentNode.story.createRange(currentNode);
                        charProps = new CharacterProperties();
                    }
                    charProps.setRunType(12);
                    
                    DocFieldConverter.applyCharacterProperties(wordDoc, null, wordDoc.paragraphProps, wordDoc.characterProps,
                            charProps, node.story.document);

                    // Same steps as the bookmark branch, except for run type 12, an endnote-tagged
                    // story and table rather than paragraph borders.
                    int dataId = textBody.createStory(WordElementTag.endnote);
                    charProps.setStoryId(dataId);

                    node.index = textBody.propertyStore.addCharacterProperties(charProps);

                    NumberedStory newStory = (NumberedStory) textBody.getStory(dataId);

                    Boolean hasPieces = table.hasPieces;
                    if (hasPieces != null) {
                        newStory.suppressed = hasPieces;
                    }

                    wordDoc.setStory(newStory);

                    nestedWriter = (new BorderWriter(wordDoc, textBody));

                    nestedWriter.setContext((RunProperties) section.clone(), (ParagraphProperties) wordDoc.paragraphProps.clone(),
                            (TableProperties2) wordDoc.tableProps.clone());

                    nestedWriter.writeTableBorders(newStory.getRoot(), table.firstPieces, table.lastPieces);
                    wordDoc.getCurrentStory();

                    DocFieldConverter.insertFieldText(currentNode, node, BorderConstants.REFERENCE_MARK);

                    // prepare the story
                    newStory.startOffset = node.getStart();
                    newStory.endOffset = node.getEnd();
                }
                isClearText = true;
            }

            // Codes 0 to 31 and 40 are handled specially. Every other character is buffered as
            // text.
            switch (content[count]) {
            case 0: {
                if (!parseStack.isTopSpecial()) {
                    PositionedRange node = resolveParagraph(null);
                    // Code 0 applies paragraph properties with empty character properties, unless
                    // the top field is special.
                    DocFieldConverter.applyParagraphProperties(wordDoc, node, new CharacterProperties(), wordDoc.characterProps);
                }
                break;
            }

            case 1: {
                // The drawing context is created lazily on the first object character and shared
                // with the document's drawingManager.
                if (wordDoc.getDrawingContext() == null) {
                    wordDoc.createDrawingRecordParser();
                    
                    currentNode.story.document.drawingManager = wordDoc.getDrawingContext();
                }
                
                // Objects inside a table row are not inserted.
                if (!parseStack.isTopTableRow()) {
                    // A hidden object outside a special field only records a context key, and the
                    // break leaves the switch. Inside a special field it is still inserted.
                    if (section.getFVanish() != null
                            && RunProperties.resolveEffect(section.getFVanish().intValue(), 12, wordDoc.paragraphProps, wordDoc.characterProps, wordDoc)) {

                        if (!parseStack.isTopSpecial()) {
                            wordDoc.getOutput().addKey(ContextKey.KEY_3_1_2011);
                            break;
                        }
                    }

                    PositionedRange node = null;
                    // With a skip flag set, the object goes into the current range. The cast
                    // requires currentNode to be a range or null here.
                    if(section.getSkipRMDelFlag() || section.getSkipRMFlag()) {
                        node = resolveParagraph((PositionedRange) currentNode);
                    } else {
                        node = resolveParagraph(null);
                    }
                    
                    DocFieldConverter.insertObject(wordDoc, node, parseStack, storyIndex);
                }
                break;
            }

            // Codes 2 and 5 produce nothing. Code 5 reaches here only when the annotation shortcut
            // above did not apply.
            case 2:
                break;

            case 3: {
                // Codes 3 and 4 both apply paragraph properties on a new run, flagged as separator
                // or continuation separator respectively.
                CharacterProperties chpIsSection = new CharacterProperties();
                chpIsSection.setSeparator(true);

                PositionedRange node = resolveParagraph(null);
                DocFieldConverter.applyParagraphProperties(wordDoc, node, chpIsSection, wordDoc.characterProps);
                break;
            }

            case 4: {
                CharacterProperties chp = new CharacterProperties();
                chp.setContinuationSep(true);
                PositionedRange node = resolveParagraph(null);
                DocFieldConverter.applyParagraphProperties(wordDoc, node, chp, wordDoc.characterProps);
                break;
            }

            case 5:
                break;

            case 6:
            case 7:
            case 15:
            case 16:
            case 17:
            case 18:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                // These codes call emitText directly, without the empty check in flushText. The
                // code character itself is never buffered.
                emitText();
                break;

            case 8: {
                // insert shapes.
                ShapeTable shapeTable = wordDoc.getShapeTable();
                if (shapeTable != null) {
                    // find in the body storyboard.
                    boolean isFound = false;
                    // The search starts at shapeCount, and after an insert shapeCount moves past
                    // the match, so each reference is used once in order. Example: positions [10,
                    // 25, 40], shapeCount 0, position 25: index 1 matches, shapeRefs[1] is
                    // inserted and shapeCount becomes 2.
                    if (shapeTable.shapeRefPositions != null
                            && shapeTable.shapeCount < shapeTable.shapeRefPositions.length) {

                        // The absolute character position is the range start plus the offset
                        // within content.
                        int position = cpRange.cp + count;
                        for (int index = shapeTable.shapeCount; index < shapeTable.shapeRefPositions.length; index++) {
                            if (position == shapeTable.shapeRefPositions[index]) {
                                shapeTable.shapeCount = index;
                                isFound = true;
                                break;
                            }
                        }
                    }

                    if (isFound) {
                        DocFieldConverter.insertShape((FloatingShapeLayout) shapeTable.shapeRefs.get(shapeTable.shapeCount),
                                wordDoc, resolveParagraph(null), storyIndex, parseStack);
                        shapeTable.shapeCount++;
                        break;
                    }

                    // if not found, find in the header storyboard.
                    if (shapeTable.headerShapeRefPositions != null
                            && shapeTable.headerShapeCount < shapeTable.headerShapeRefPositions.length) {

                        int position = cpRange.cp + count;
                        for (int index = shapeTable.headerShapeCount; index < shapeTable.headerShapeRefPositions.length; index++) {
                            if (position == shapeTable.wordDoc.toHeaderCp((int) shapeTable.headerShapeRefPositions[index])) {
                                shapeTable.headerShapeCount = index;
                                isFound = true;
                                break;
                            }
                        }
                    }

                    if (isFound) {
                        DocFieldConverter.insertShape((FloatingShapeLayout) shapeTable.headerShapeRefs
                                .get(shapeTable.headerShapeCount), wordDoc, resolveParagraph(null), storyIndex, parseStack);
                        shapeTable.headerShapeCount++;
                        break;
                    }
                }

                // Reached when there is no shape table or no position matched in either list.
                DocFieldConverter.insertLockedField(wordDoc, resolveParagraph(null));
                break;
            }

            case 9: {
                // Code 9 uses the current range when there is one, rather than always creating a
                // new run.
                flushText();

                if (!parseStack.isTopSpecial()) {
                    PositionedRange range = null;
                    if(currentNode instanceof PositionedRange) {
                        range = (PositionedRange) currentNode;
                    }

                    PositionedRange node = resolveParagraph(range);
                    boolean notEmpty = false;
                    if (!parseStack.isEmpty()) {
                        notEmpty = true;
                    }
                    
                    DocFieldConverter.insertFieldState(wordDoc, node, notEmpty);
                }

                if (currentNode instanceof PositionedRange) {
                    // currentNode is re-read from the top of lnStack after processRevisions, which
                    // receives that stack.
                    DocParagraphWriter.processRevisions(wordDoc, currentNode.story.document, section, lnStack);
                    currentNode = ((ListContext) lnStack.peek()).props;
                }
                break;
            }

            case 11: {
                // Codes 11 to 14 each flush text first so the inserted element follows the
                // preceding text.
                flushText();
                if (!parseStack.isTopSpecial()) {
                    PositionedRange node = resolveParagraph(null);
                    DocFieldConverter.insertEmptyField(wordDoc, node);
                }
                break;
            }

            case 12: {
                flushText();
                if (!parseStack.isTopSpecial()) {
                    PositionedRange node = resolveParagraph(null);
                    DocFieldConverter.insertPageBreak(wordDoc, node);
                }
                break;
            }

            case 13: {
                flushText();
                if (!parseStack.isTopSpecial()) {
                    PositionedRange node = resolveParagraph(null);
                    DocFieldConverter.insertFieldEndMark(node);
                }
                break;
            }

            case 14: {
                flushText();
                if (!parseStack.isTopSpecial()) {
                    PositionedRange node = resolveParagraph(null);
                    DocFieldConverter.insertColumnBreak(wordDoc, node);
                }
                break;
            }

            case 19: {
                // Field begin
                if (section.hasSpec()) {
                    // A position with no reference flags still gets a default CharSetFlags, so
                    // every field begin pushes exactly one ParseState.
                    CharSetFlags cfs = wordDoc.findReference(cpRange.cp + count, storyIndex);

                    if (cfs == null) {
                        cfs = new CharSetFlags();
                    }
                    ParseState ps = new ParseState(cfs);
                    parseStack.stack.push(ps);

                    // This is checked after the push, so the new field's own state decides whether
                    // its start is emitted.
                    if (!parseStack.isTopSpecial()) {
                        PositionedRange node = resolveParagraph(null);
                        DocFieldConverter.insertFieldStart(wordDoc, node, parseStack);
                    }
                    break;
                }
                // Without the spec flag the character is not a field marker. Buffered text is
                // emitted and code 19 itself is dropped.
                emitText();
                break;
            }

            case 20: {
                // Field separator
                if (section.hasSpec()) {
                    // The pop and push mark the top field as separated. From then on its text is a
                    // result, not an instruction, in emitText. An empty stack is left unchanged.
                    if (!parseStack.stack.empty()) {
                        ParseState ps = (ParseState) parseStack.stack.pop();
                        ps.hasRecord = true;
                        parseStack.stack.push(ps);
                    }
                    if (!parseStack.isTopSpecial()) {
                        PositionedRange node = resolveParagraph(null);
                        DocFieldConverter.insertFieldSeparate(wordDoc, node);
                    }
                    break;
                }
                emitText();
                break;
            }

            case 21: {
                // Field end
                flushText();
                if (section.hasSpec()) {
                    // The special check happens before the pop, so the closing field's own entry
                    // decides whether its end is emitted. The pop is skipped on an empty stack.
                    if (!parseStack.isTopSpecial()) {
                        PositionedRange node = resolveParagraph(null);
                        CharSetFlags cfs = wordDoc.findReference(cpRange.cp + count, storyIndex);
                        DocFieldConverter.insertFieldEnd(wordDoc, node, cfs);
                    }
                    if (!parseStack.stack.empty()) {
                        parseStack.stack.pop();
                    }
                }
                break;
            }

            case 30:
            case 31: {
                // Codes 30 and 31 apply paragraph properties with empty character properties on a
                // new run.
                flushText();
                if (!parseStack.isTopSpecial()) {
                    CharacterProperties chp = new CharacterProperties();
                    PositionedRange node = resolveParagraph(null);
                    DocFieldConverter.applyParagraphProperties(wordDoc, node, chp, wordDoc.characterProps);
                }
                break;
            }

            case 40: {
                if (section.hasSpec()) {
                    if (!parseStack.isTopSpecial()) {
                        // Normally a symbol is inserted. Right after a note reference, or when
                        // symbols are to be expanded, the last child run of currentNode gets the
                        // symbol instead, so currentNode must have at least one child.
                        if (!isClearText && !isExpandSymbol) {
                            PositionedRange node = resolveParagraph(null);
                            DocFieldConverter.insertSymbol(wordDoc, node);
                        } else {
                            ModelNode lastRun = currentNode.getChild(currentNode.getChildCount() - 1);
                            // The properties are duplicated and added as a new entry, and
                            // lastRun.index is moved to it.
                            CharacterProperties chp = lastRun.getLayout().getCharacterProperties(lastRun.index).duplicate2();

                            DocFieldConverter.applyCharacterProperties(wordDoc, null,
                                    wordDoc.paragraphProps, this.section, chp, lastRun.story.document);

                            String fontName = wordDoc.getFontTable().getFontName(section.getFtcSym().intValue());
                            // The symbol code is mapped into the 0xF000 range. Example: 0x41
                            // becomes 0xF041.
                            char xchSymbol = (char) ((char) section.getXchSym().intValue() | 0xf000);

                            chp.setSymbol(new PropertyChar(fontName, xchSymbol));
                            lastRun.index = lastRun.getLayout().addCharacterProperties(chp);
                        }
                    }
                    // Only the local parameter is cleared, so later symbols in this same call take
                    // the normal insert path.
                    isExpandSymbol = false;
                } else {
                    // Without the spec flag, code 40 is the ordinary '(' character and is
                    // buffered.
                    textBuffer.append(content[count]);
                }
                break;
            }

            default:
                // Any other code below 32 is dropped. continue skips straight to the next
                // character.
                if (content[count] >= 0 && content[count] < 32) {
                    continue;
                }
                textBuffer.append(content[count]);
                break;
            }
        }

        // Trailing text after the last control code reaches the document here.
        if (textBuffer.length() != 0) {
            flushText();
        }
    }
}
