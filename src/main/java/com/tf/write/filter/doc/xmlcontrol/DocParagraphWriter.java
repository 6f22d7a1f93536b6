/*
 * Converts paragraphs and story ranges of a binary Word document into the text model.
 * convertParagraphRange and convertStory translate the file's paragraph properties through
 * applyParagraphProps, walk the character runs between two DocRange positions, and append runs,
 * bookmarks, comments and a closing paragraph mark to a CompositeElement. Each run's text goes
 * through emitRunText, which first lets processRevisions open or close insertion and deletion
 * ranges on a Stack of ListContext entries, then hands the characters to a CharacterProcessor.
 * WordDoc carries the shared state: current run and paragraph properties, queued runs, open
 * bookmarks and open comment stories. Annotation starts must therefore be handled before their
 * matching ends.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.base.TFLog;
import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.Annotation2;
import com.tf.write.filter.doc.DocRange;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.StateStack;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.ByteFlags;
import com.tf.write.filter.doc.structure.DateTime;
import com.tf.write.filter.doc.structure.BorderCode;
import com.tf.write.filter.doc.structure.NumberingRevisionMark;
import com.tf.write.filter.doc.structure.RevisionMark;
import com.tf.write.filter.doc.structure.RunProperties;
import com.tf.write.filter.doc.structure.ShadingDescriptor;
import com.tf.write.filter.doc.structure.StyleDescription;
import com.tf.write.filter.doc.structure.ValuePair;
import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.bookmark.BookmarkTable;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.PropertyResolver2;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.CellStyleProperties;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Only static helpers and no fields, so all conversion state is passed in as arguments, held on
 * WordDoc, or kept on the revision Stack that convertParagraphRange creates per call.
 */
public final class DocParagraphWriter {

    /**
     * Doubles a value by multiplying by 200 and dividing by 100, so 150 becomes 300 and -50
     * becomes -100. It converts the character-based spacing and indent values read below. Inputs
     * whose magnitude exceeds Integer.MAX_VALUE / 200 overflow in the intermediate product.
     */
    private static int scaleByTwo(int value) {
        return value * 200 / 100;
    }

    // 1: no revision is open, 4: the open revision continues, 5: the open revision ends
    private static int checkBoundary(RevisionMark rev, int kind, ListContext ctx) {
        int result = 1;
        // With no revision mark on the top context there is nothing to continue, so result stays 1
        // and the caller starts a fresh revision.
        if (ctx.structure != null) {
            // kind is 6 for insertions and 7 for deletions, the same values beginInsertion and
            // beginDeletion store as ctx.index. A top context of the other kind always makes the
            // open revision end.
            if (kind != ctx.index) {
                result = 5;
            } else {
                RevisionMark current = ctx.structure;
                boolean sameAuthor = true;
                // Authors are compared with == and only when both marks carry one; if either side
                // lacks an author the check passes.
                if (rev.ibst != null && current.ibst != null) {
                    sameAuthor = rev.ibst == current.ibst;
                }
                if (sameAuthor) {
                    boolean sameDate = true;
                    // Dates match when minute, hour, day, month and year are equal; no finer field
                    // is compared, so two marks made within the same minute continue one revision.
                    // A missing date on either side also passes.
                    if (rev.dttm != null && current.dttm != null) {
                        DateTime date = rev.dttm;
                        DateTime otherDate = current.dttm;
                        sameDate = date.minute == otherDate.minute && date.hour == otherDate.hour
                                && date.day == otherDate.day && date.month == otherDate.month
                                && date.year == otherDate.year;
                    }
                    if (sameDate) {
                        sameAuthor = true;
                    } else {
                        sameAuthor = false;
                    }
                } else {
                    sameAuthor = false;
                }
                // Example: an insertion on top (index 6), a new insertion mark with the same
                // author object and a date one minute later gives sameAuthor false and result 5.
                if (sameAuthor) {
                    result = 4;
                } else {
                    result = 5;
                }
            }
        }
        return result;
    }

    /**
     * Finds where the run beginning at start ends by converting its position to a character index
     * and letting clampRange bound it by end. Callers stop their loops when this returns null.
     */
    private static DocRange findNextRange(WordDoc doc, DocRange start, DocRange end) {
        int charIndex = doc.findCharacterIndex(start.position);
        return doc.clampRange(start.pieceIndex, charIndex, end);
    }

    /**
     * Attaches runs queued on the document to node and then empties the queue. Each queued range
     * is re-parented, inserted as an inline run, and used to fix the offset of the bookmark or
     * indexed story its character properties point to.
     */
    private static void applyPendingRuns(WordDoc doc, ModelNode node) {
        ArrayList pendingRuns = doc.getStoryList();
        if (pendingRuns.size() > 0) {
            HashMap bookmarksToRemove = doc.getFieldMap();
            TextDocument document = node.story.document;
            Iterator it = pendingRuns.iterator();
            while (it.hasNext()) {
                PositionedRange range = (PositionedRange) it.next();
                // Re-parenting must happen before insertFieldText so the range joins node rather
                // than the element it was created under.
                range.parent = (CompositeElement) node;
                DocFieldConverter.insertFieldText(node, range, BorderConstants.INLINE_RUN);
                CharacterProperties charProps = document.propertyStore.getCharacterProperties(range.index);
                Bookmark bookmark = null;
                // The field with this id carries the bookmark reference; when it is not set the
                // run is treated as one that belongs to an indexed story instead.
                if (charProps.isFieldSet(1073741839)) {
                    bookmark = charProps.getBookmark();
                }
                if (bookmark != null) {
                    // The field map holds bookmarks whose start was recorded by handleAnnotation
                    // and whose end has not yet been seen, keyed by the Integer form of the
                    // bookmark id.
                    boolean found = bookmarksToRemove.get(Integer.valueOf(bookmark.properties.getId())) != null;
                    if (found) {
                        // An open bookmark moves its start to the current end of node's story, so
                        // it begins at this paragraph instead of where the run was first queued.
                        bookmark.startOffset = node.story.getLength();
                    } else {
                        document.refreshAttribute(range, false);
                    }
                } else {
                    // A story id of -1 means none was assigned; otherwise the story's start offset
                    // becomes the length of the range's story at this point.
                    boolean hasStory = charProps.getStoryId() != -1;
                    if (hasStory) {
                        ((IndexedStory) document.getStory(charProps.getStoryId())).start = range.story.getLength();
                    } else {
                        TFLog.error(TFLog.Category.SECTION, "Sect\uc5d0 \uc774\uc0c1\ud55c Run\uc774 \ub4e4\uc5b4\uc628\ub2e4!");
                    }
                }
            }
            // Clearing after the loop keeps the same ranges from being attached again by the next
            // paragraph.
            pendingRuns.clear();
        }
    }

    /**
     * Converts the document range from start to end into runs under composite, then registers the
     * paragraph properties and closes the paragraph with a PARAGRAPH_END run. Modes 2 and 5
     * additionally emit a marker run when the story changes. The Stack starts with one ListContext
     * for composite; revision contexts pushed above it by processRevisions decide which element
     * receives each run's text.
     */
    public static void convertParagraphRange(WordDoc doc, TextDocument textDocument,
            StateStack stateStack, int mode, CompositeElement composite, DocRange start, DocRange end) {
        // paraProps is filled first so that list and annotation handling after the loop sees the
        // translated values; when doc.paragraphProps is null it stays empty.
        ParagraphProperties paraProps = new ParagraphProperties();
        if (doc.paragraphProps != null) {
            applyParagraphProps(doc, textDocument, doc.paragraphProps, paraProps, true, false);
        }
        applyPendingRuns(doc, composite);
        DocRange next = findNextRange(doc, start, end);
        Stack stack = new Stack();
        stack.push(new ListContext(composite));
        // One processor serves every run of this paragraph, so any state it keeps carries from run
        // to run.
        CharacterProcessor processor = new CharacterProcessor(doc, mode, stateStack);
        // Set when a marker run was just inserted and passed to the next emitRunText only, then
        // reset after that call.
        boolean sectionPending = false;
        DocRange cur = start;
        // Stops when no further run exists or the current position reaches end's character
        // position.
        while (next != null && cur.cp < end.cp) {
            // Loads the run's character properties into doc.characterProps, which emitRunText and
            // applySectionProps read.
            doc.applyCharacterProps(cur, next);
            // Takes the first pending annotation whose position lies between the run's start and
            // end, removing it from the document so it is handled once.
            Annotation2 annotation = doc.removeFootnoteAt(cur.cp, next.cp);
            if (mode == 2 || mode == 5) {
                // A marker is emitted only when the story differs from the last one that received
                // a marker, so consecutive paragraphs of one story get a single marker.
                boolean differentStory = doc.lastMarkerStoryId != composite.story.id;
                if (differentStory) {
                    PositionedRange range = composite.story.createRange(composite);
                    // Mode 2 yields run type 9 and mode 5 yields run type 10; these are the only
                    // two modes that reach here.
                    int runType = mode == 2 ? 9 : 10;
                    CharacterProperties charProps = new CharacterProperties();
                    DocFieldConverter.applyCharacterProperties(doc, null, doc.paragraphProps,
                            doc.characterProps, charProps, composite.story.document);
                    charProps.setRunType(runType);
                    // The properties are registered in the layout's store and the returned index
                    // links the range to them.
                    range.index = composite.getLayout().addCharacterProperties(charProps);
                    DocFieldConverter.insertFieldText(composite, range, BorderConstants.INLINE_RUN);
                    doc.lastMarkerStoryId = composite.story.id;
                    sectionPending = true;
                }
            } else {
                // Any other mode resets the remembered story to 0, so a later mode 2 or 5
                // paragraph emits its marker again.
                doc.lastMarkerStoryId = 0;
            }
            // Advances while cur lies before next, comparing piece index first and position
            // second; for example piece 2 position 40 is before piece 3 position 0.
            while ((cur.pieceIndex < next.pieceIndex)
                    || (cur.pieceIndex == next.pieceIndex && cur.position < next.position)) {
                // Splits the run at every annotation inside it: text up to the annotation is
                // emitted, the annotation is applied, and further annotations at the same position
                // are consumed before moving on.
                while (annotation != null) {
                    // next is moved to the annotation's position, so after this loop cur equals
                    // next and the rest of the run is picked up by findNextRange at the bottom of
                    // the outer loop.
                    next = doc.findRangeAt(0, annotation.value);
                    if (FilterTrace.dump) {
                        logRunRange(doc, cur, next);
                    }
                    emitRunText(doc, textDocument, processor, stack, cur, next, end, false);
                    // Annotations attach to the element on top of the revision stack; when that is
                    // an open insertion or deletion range, its parent element is used instead.
                    ModelNode owner = ((ListContext) stack.peek()).props;
                    if (owner instanceof PositionedRange) {
                        handleAnnotation(owner.parent, annotation, doc);
                    } else {
                        handleAnnotation(owner, annotation, doc);
                    }
                    // Looks only at the exact position just reached, so several annotations
                    // sharing one position are all handled here.
                    annotation = doc.removeFootnoteAt(next.cp, next.cp);
                    cur = next;
                }
                if (FilterTrace.dump) {
                    logRunRange(doc, cur, next);
                }
                // sectionPending is consumed by the first run after a marker and cleared so later
                // runs are not affected.
                emitRunText(doc, textDocument, processor, stack, cur, next, end, sectionPending);
                sectionPending = false;
                cur = next;
            }
            next = findNextRange(doc, cur, end);
        }

        // Must run after the loop because doc.characterProps then holds the last run's properties,
        // which become the paragraph mark's character properties.
        applySectionProps(doc, textDocument, paraProps);
        // The index returned by the property store links composite to its paragraph properties.
        composite.index = textDocument.propertyStore.addParagraphProperties(paraProps);
        ListInstanceProperties listProps = PropertyResolver2.resolveListProperties(paraProps, textDocument.propertyStore);
        // Only list properties whose resolved getIlvlIndex value is above 0 register the paragraph
        // with the list manager.
        if (listProps != null && listProps.getIlvlIndex() > 0) {
            textDocument.getListManager().addItem(composite, listProps);
        }
        // A paragraph carrying a formatting revision also registers its annotation with the
        // document's annotation manager.
        if (paraProps.getAnnot() != null) {
            textDocument.annotationManager.addAnnotationFromRun(composite, false);
        }
        // The paragraph always ends with a PARAGRAPH_END run, even when no text runs were emitted.
        PositionedRange endRange = composite.story.createRange(composite);
        DocFieldConverter.insertFieldText(composite, endRange, BorderConstants.PARAGRAPH_END);
        // Uses the id set by applySectionProps; if that method stored none, the getter's default
        // is used.
        endRange.index = paraProps.getRPrId();
        DocFieldConverter.applyFieldMarkStyle(endRange, 5);
    }

    /**
     * Public entry that translates properties without the paragraph-style flag and with numbering
     * revisions enabled.
     */
    public static void applyParagraphProperties(WordDoc doc, TextDocument textDocument,
            com.tf.write.filter.doc.structure.ParagraphProperties props, ParagraphProperties paraProps) {
        applyParagraphProps(doc, textDocument, props, paraProps, false, false);
    }

    /**
     * Translates file-level paragraph properties into model ParagraphProperties, one property at a
     * time; values absent from props leave paraProps untouched. Frame, shading, border, list and
     * indent data are converted with their own code mappings. When a formatting revision is
     * present, the method calls itself with skipRevision true to build the previous formatting.
     * includeStyle is accepted but not read here.
     */
    private static void applyParagraphProps(WordDoc doc, TextDocument textDocument,
            com.tf.write.filter.doc.structure.ParagraphProperties props, ParagraphProperties paraProps, boolean includeStyle,
            boolean skipRevision) {
        Integer styleIndex = props.getIstd();
        if (styleIndex != null) {
            StyleDescription styleDesc = doc.getStyleSheet().getStyle(styleIndex);
            // A style is applied only when it exists, has a non-zero sti and an sgc of 1; other
            // entries are ignored.
            boolean hasValidStyle = styleDesc != null && styleDesc.sti != 0 && styleDesc.sgc == 1;
            if (hasValidStyle) {
                String styleName = styleDesc.styleId;
                if (styleName != null) {
                    int styleId = doc.getStyleIdByName(styleName, styleDesc.getSgc(), textDocument);
                    boolean hasStyleId = styleId != -1;
                    if (hasStyleId) {
                        Style style = textDocument.propertyStore.getProperty(styleId);
                        // The style id is kept only when it resolves to a style whose type is 0;
                        // any other style type leaves the paragraph without a style id.
                        boolean isParagraphStyle = style != null && style.getStyleType() == 0;
                        if (isParagraphStyle) {
                            paraProps.setStyleId(styleId);
                        }
                    }
                }
            }
        }

        // Flag properties from the map and from getters are stored as Integer, and only the value
        // 1 means true; 0 or any other value sets false.
        Integer kinsoku = (Integer) props.properties.get("fKinsoku");
        if (kinsoku != null) {
            paraProps.setKinsoku(kinsoku == 1);
        }
        Integer wordWrap = (Integer) props.properties.get("fWordWrap");
        if (wordWrap != null) {
            paraProps.setWordwrap(wordWrap == 1);
        }
        Integer overflowPunct = (Integer) props.properties.get("fOverflowPunct");
        if (overflowPunct != null) {
            paraProps.setOverflowPunct(overflowPunct == 1);
        }
        Integer topLinePunct = props.getFTopLinePunct();
        if (topLinePunct != null) {
            paraProps.setTopLinePunct(topLinePunct == 1);
        }
        Integer autoSpaceDe = (Integer) props.properties.get("fAutoSpaceDE");
        if (autoSpaceDe != null) {
            paraProps.setAutoSpaceDE(autoSpaceDe == 1);
        }
        Integer autoSpaceDn = (Integer) props.properties.get("fAutoSpaceDN");
        if (autoSpaceDn != null) {
            paraProps.setAutoSpaceDN(autoSpaceDn == 1);
        }
        Integer keepFollow = (Integer) props.properties.get("fKeepFollow");
        if (keepFollow != null) {
            paraProps.setKeepNext(keepFollow == 1);
        }
        Integer keepLines = props.getFKeep();
        if (keepLines != null) {
            paraProps.setKeepLines(keepLines == 1);
        }
        Integer pageBreakBefore = props.getFPageBreakBefore();
        if (pageBreakBefore != null) {
            paraProps.setPageBreakBefore(pageBreakBefore == 1);
        }
        Integer alignFont = props.getWAlignFont();
        if (alignFont != null) {
            int value = alignFont;
            int align = 0;
            // Values 0 to 4 pass through unchanged; anything else is traced and the alignment
            // stays 0.
            switch (value) {
                case 0:
                    align = 0;
                    break;
                case 1:
                    align = 1;
                    break;
                case 2:
                    align = 2;
                    break;
                case 3:
                    align = 3;
                    break;
                case 4:
                    align = 4;
                    break;
                default:
                    FilterTrace.checkMessageTrace(false, "Invalid Value" + value, true);
                    break;
            }
            paraProps.setTextAlign(align);
        }
        Tabs tabs = null;
        // Deleted tab stops become tabs with align 6 and carry a position only when the stored
        // value is non-negative.
        Integer delCount = props.getItbdDelMac();
        if (delCount != null) {
            int count = delCount;
            boolean hasDels = count > 0;
            if (hasDels) {
                tabs = new Tabs();
                int[] positions = props.getRgdxaDel();
                // The loop count is the smaller of the declared count and the array length, so a
                // short or missing position array cannot cause an out-of-range read.
                int limit = positions != null ? Math.min(count, positions.length) : 0;
                for (int i = 0; i < limit; i++) {
                    Tab tab = new Tab();
                    tab.align = 6;
                    boolean valid = positions[i] >= 0;
                    if (valid) {
                        tab.position = positions[i];
                    }
                    tabs.addTab(tab);
                }
            }
        }
        Integer addCount = props.getItbdAddMac();
        if (addCount != null) {
            int count = addCount;
            boolean hasAdds = count > 0;
            if (hasAdds) {
                if (tabs == null) {
                    tabs = new Tabs();
                }
                // Added tabs need three sources to agree; the limit is the smallest of the
                // declared count, the position array and the descriptor list.
                List list = props.getTabs();
                int[] positions = props.getRgdxaAdd();
                int limit = 0;
                if (positions != null && list != null) {
                    limit = Math.min(count, Math.min(positions.length, list.size()));
                }
                for (int i = 0; i < limit; i++) {
                    ByteFlags tabDef = (ByteFlags) list.get(i);
                    int jc = tabDef.value;
                    int alignCode;
                    // Codes 0 to 4 keep their value, 6 becomes 5 and 7 becomes 6; 5 and unknown
                    // codes fall to 0.
                    switch (jc) {
                        case 0:
                            alignCode = 0;
                            break;
                        case 1:
                            alignCode = 1;
                            break;
                        case 2:
                            alignCode = 2;
                            break;
                        case 3:
                            alignCode = 3;
                            break;
                        case 4:
                            alignCode = 4;
                            break;
                        case 6:
                            alignCode = 5;
                            break;
                        case 7:
                            alignCode = 6;
                            break;
                        default:
                            if (FilterTrace.DEBUG) {
                                FilterTrace.checkMessageTrace(false, "Invalid Vaule   jc: " + jc, true);
                            }
                            alignCode = 0;
                            break;
                    }

                    int tlc = tabDef.flags;
                    int leaderCode;
                    // Leader 0 maps to -1, meaning no leader is set; 4 and 5 swap to 5 and 4, 7
                    // becomes 0, and unknown codes become 0.
                    switch (tlc) {
                        case 0:
                            leaderCode = -1;
                            break;
                        case 1:
                            leaderCode = 1;
                            break;
                        case 2:
                            leaderCode = 2;
                            break;
                        case 3:
                            leaderCode = 3;
                            break;
                        case 4:
                            leaderCode = 5;
                            break;
                        case 5:
                            leaderCode = 4;
                            break;
                        case 7:
                            leaderCode = 0;
                            break;
                        default:
                            if (FilterTrace.DEBUG) {
                                FilterTrace.checkMessageTrace(false, "Invalid Value   tlc: " + tlc, true);
                            }
                            leaderCode = 0;
                            break;
                    }

                    Tab tab = new Tab();
                    tab.align = alignCode;
                    // A tab with align 6 never gets a leader, and neither does one whose leader
                    // code mapped to -1.
                    boolean skipLeader = leaderCode == -1 || alignCode == 6;
                    if (!skipLeader) {
                        tab.leader = leaderCode;
                    }
                    boolean valid = positions[i] >= 0;
                    if (valid) {
                        tab.position = positions[i];
                    }
                    tabs.addTab(tab);
                }
            }
        }
        // Tabs are stored only when at least one stop or clear entry was added.
        if (tabs != null && (tabs.tabCount() > 0 || tabs.clearTabCount() > 0)) {
            paraProps.setTabs(tabs);
        }
        Integer widowControl = (Integer) props.properties.get("fWidowControl");
        if (widowControl != null) {
            paraProps.setWindowControl(widowControl == 1);
        }
        Integer suppressLineNumbers = props.getFNoLnn();
        if (suppressLineNumbers != null) {
            paraProps.setSuppressLineNumbers(suppressLineNumbers == 1);
        }
        Integer suppressAutoHyphens = props.getFNoAutoHyph();
        if (suppressAutoHyphens != null) {
            paraProps.setSuppressAutoHyphens(suppressAutoHyphens == 1);
        }
        // Line-based spacing takes precedence and is doubled, so 120 becomes 240; the twip value
        // under dyaBefore is used only when no line value exists.
        Integer beforeLines = props.getBeforeLines();
        if (beforeLines != null) {
            paraProps.setSpacingBeforeValue(scaleByTwo(beforeLines));
        } else {
            Long spacingBefore = (Long) props.properties.get("dyaBefore");
            if (spacingBefore != null) {
                paraProps.setSpacingBeforeValue(spacingBefore.intValue());
            }
        }
        Integer beforeAutospacing = props.getBeforeAutospacing();
        if (beforeAutospacing != null) {
            paraProps.setSpacingBeforeAuto(beforeAutospacing == 1);
        }
        Integer afterLines = props.getAfterLines();
        if (afterLines != null) {
            paraProps.setSpacingAfterValue(scaleByTwo(afterLines));
        } else {
            Long spacingAfter = (Long) props.properties.get("dyaAfter");
            if (spacingAfter != null) {
                paraProps.setSpacingAfterValue(spacingAfter.intValue());
            }
        }
        Integer afterAutospacing = props.getAfterAutospacing();
        if (afterAutospacing != null) {
            paraProps.setSpacingAfterAuto(afterAutospacing == 1);
        }
        ValuePair lineSpacing = props.getLineSpacing();
        // A valid flag in the second value stores the number with rule 0. Otherwise a negative
        // number is stored as its magnitude with rule 2, for example -240 becomes 240 with rule 2,
        // and a non-negative number keeps rule 1.
        if (lineSpacing != null) {
            int lineValue = lineSpacing.first;
            Boolean validFlag = DocUtil.isValidFlag(lineSpacing.second);
            if (validFlag) {
                paraProps.setSpacingLine(lineValue);
                paraProps.setLineRule(0);
            } else if (lineValue < 0) {
                paraProps.setSpacingLine(-lineValue);
                paraProps.setLineRule(2);
            } else if (lineValue >= 0) {
                paraProps.setSpacingLine(lineValue);
                paraProps.setLineRule(1);
            }
        }
        Integer contextualSpacing = props.getFContextualSpacing();
        if (contextualSpacing != null) {
            paraProps.setContextualSpacing(contextualSpacing == 1);
        }
        Integer adjustRight = props.getFAdjustRight();
        if (adjustRight != null) {
            paraProps.setAdjustRightInd(adjustRight == 1);
        }
        Integer usePgsuSettings = (Integer) props.properties.get("fUsePgsuSettings");
        if (usePgsuSettings != null) {
            paraProps.setSnapToGrid(usePgsuSettings == 1);
        }
        Integer suppressOverlap = props.getFSuppressOverlap();
        if (suppressOverlap != null) {
            paraProps.setSuppressOverlap(suppressOverlap == 1);
        }
        Integer jc = props.getJc();
        if (jc != null) {
            int align;
            int value = jc;
            align = 0;
            // The mapping is one-to-one except that 4 and 5 swap; codes above 9 or below 0 become
            // 0.
            switch (value) {
                case 0:
                    align = 0;
                    break;
                case 1:
                    align = 1;
                    break;
                case 2:
                    align = 2;
                    break;
                case 3:
                    align = 3;
                    break;
                case 4:
                    align = 5;
                    break;
                case 5:
                    align = 4;
                    break;
                case 6:
                    align = 6;
                    break;
                case 7:
                    align = 7;
                    break;
                case 8:
                    align = 8;
                    break;
                case 9:
                    align = 9;
                    break;
                default:
                    if (FilterTrace.DEBUG) {
                        FilterTrace.checkMessageTrace(false, "invalid value -- jc : " + value, true);
                    }
                    align = 0;
                    break;
            }
            paraProps.setAlignValue(align);
        }
        Integer textDirection = props.getTextDirection();
        if (textDirection != null) {
            int textDir = 0;
            // Code 1 stays 1, 2 becomes 0 and 3 to 5 drop by one; anything else is traced and
            // becomes 0.
            switch (textDirection) {
                case 1:
                    textDir = 1;
                    break;
                case 2:
                    textDir = 0;
                    break;
                case 3:
                    textDir = 2;
                    break;
                case 4:
                    textDir = 3;
                    break;
                case 5:
                    textDir = 4;
                    break;
                default:
                    if (FilterTrace.DEBUG) {
                        FilterTrace.checkMessageTrace(false, "textDirection \uac12\uc774 \uc801\uc808\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.", true);
                    }
                    textDir = 0;
                    break;
            }
            paraProps.setTextDirection(textDir);
        }
        Integer level = (Integer) props.properties.get("lvl");
        if (level != null) {
            int lvl = level;
            // Outline levels outside 0 to 8 are ignored.
            boolean valid = lvl >= 0 && lvl < 9;
            if (valid) {
                paraProps.setOutlineLevel(lvl);
            }
        }
        Integer bidi = props.getFBiDi();
        if (bidi != null) {
            paraProps.setBidi(bidi == 1);
        }
        // Frame data is considered only when at least one of these fields is present, and a frame
        // is built only if one of the ten values checked next is non-zero.
        boolean hasFrameData = props.getDcs() != null || props.getWHeightAbs() != null
                || props.getWr() != null || props.getPcHorz() != null
                || props.getPcVert() != null || props.getDxaAbs() != null
                || props.getDyaAbs() != null;
        if (hasFrameData) {
            boolean hasNonZero = (props.getDxaAbs() != null && props.getDxaAbs() != 0)
                    || (props.getDyaAbs() != null && props.getDyaAbs() != 0)
                    || (props.getPcVert() != null && props.getPcVert() != 0)
                    || (props.getPcHorz() != null && props.getPcHorz() != 0)
                    || (props.getDxaFromText() != null && props.getDxaFromText() != 0)
                    || (props.getDyaFromText() != null && props.getDyaFromText() != 0)
                    || (props.getDcs() != null && props.getDcs() != 0)
                    || (props.getDxaWidth() != null && props.getDxaWidth() != 0)
                    || (props.getWHeightAbs() != null && props.getWHeightAbs() != 0)
                    || (props.getWr() != null && props.getWr() != 0);
            if (hasNonZero) {
                CellStyleProperties frame = new CellStyleProperties();

                if (props.getDcs() != null) {
                    // The low three bits go to setTopMargin and bits 3 to 6 to setWidth; for
                    // example 26 gives 2 and 3.
                    int val = props.getDcs() & 7;
                    Integer topMargin = val;
                    if (topMargin != null) {
                        frame.setTopMargin(topMargin);
                    }
                    val = (props.getDcs() & 120) >> 3;
                    Integer width = val;
                    if (width != null) {
                        frame.setWidth(width);
                    }
                }

                if (props.getDxaWidth() != null) {
                    int val = props.getDxaWidth();
                    Integer topPadding = val;
                    if (topPadding != null) {
                        frame.setPaddingTop(topPadding);
                    }
                }

                if (props.getWHeightAbs() != null) {
                    int val = props.getWHeightAbs();
                    Integer leftMargin = val;
                    if (leftMargin != null) {
                        frame.setLeftMargin(leftMargin);
                        // The height type is copied together with the height value, so the two
                        // stay paired.
                        frame.setHeight(props.getWHeightAbsType());
                    }
                }

                if (props.getDyaFromText() != null) {
                    int val = props.getDyaFromText();
                    Integer rightPadding = val;
                    if (rightPadding != null) {
                        frame.setPaddingRight(rightPadding);
                    }
                }

                if (props.getDxaFromText() != null) {
                    int val = props.getDxaFromText();
                    Integer width = val;
                    if (width != null) {
                        frame.setSpacing(width);
                    }
                }

                if (props.getWr() != null) {
                    int wr = props.getWr();
                    int wrapVal = 0;
                    // Codes 0 to 2 keep their value, 3 becomes 5 and anything else becomes 0.
                    switch (wr) {
                        case 0:
                            wrapVal = 0;
                            break;
                        case 1:
                            wrapVal = 1;
                            break;
                        case 2:
                            wrapVal = 2;
                            break;
                        case 3:
                            wrapVal = 5;
                            break;
                        default:
                            if (FilterTrace.DEBUG) {
                                FilterTrace.checkMessageTrace(false, "Invalid Value - FramePr_Wrap: " + wr, true);
                            }
                            wrapVal = 0;
                            break;
                    }
                    Integer paddingBottom = wrapVal;
                    if (paddingBottom != null) {
                        frame.setPaddingBottom(paddingBottom);
                    }
                }

                // A value of 3 is skipped entirely; 0, 1 and 2 map to 2, 3 and 1, and unknown
                // values to 2.
                if (props.getPcVert() != null && props.getPcVert() != 3) {
                    int pcVert = props.getPcVert();
                    int paddingLeft = 0;
                    switch (pcVert) {
                        case 0:
                            paddingLeft = 2;
                            break;
                        case 1:
                            paddingLeft = 3;
                            break;
                        case 2:
                            paddingLeft = 1;
                            break;
                        default:
                            if (FilterTrace.DEBUG) {
                                FilterTrace.checkMessageTrace(false, "Invalid Value pcVert: " + pcVert, true);
                            }
                            paddingLeft = 2;
                            break;
                    }
                    Integer leftPadding = paddingLeft;
                    if (leftPadding != null) {
                        frame.setPaddingLeft(leftPadding);
                    }
                }

                // A value of 3 is skipped; 0, 1 and 2 map to 1, 2 and 3, and unknown values to 1.
                if (props.getPcHorz() != null && props.getPcHorz() != 3) {
                    int pcHorz = props.getPcHorz();
                    int borderBottom = 1;
                    switch (pcHorz) {
                        case 0:
                            borderBottom = 1;
                            break;
                        case 1:
                            borderBottom = 2;
                            break;
                        case 2:
                            borderBottom = 3;
                            break;
                        default:
                            if (FilterTrace.DEBUG) {
                                FilterTrace.checkMessageTrace(false, "Invalid Value", true);
                            }
                            borderBottom = 1;
                            break;
                    }
                    Integer bottomBorder = borderBottom;
                    if (bottomBorder != null) {
                        frame.setBottomMargin(bottomBorder);
                    }
                }

                if (props.getDxaAbs() != null) {
                    int dxaAbs = props.getDxaAbs();
                    // The special values -4, -8, -12 and -16 map to codes 1 to 4 and 0 maps to 0
                    // through setBorderBottom; any other value is kept as a raw offset through
                    // setBorderTop.
                    switch (dxaAbs) {
                        case -4:
                            frame.setBorderBottom(1);
                            break;
                        case -8:
                            frame.setBorderBottom(2);
                            break;
                        case -12:
                            frame.setBorderBottom(3);
                            break;
                        case -16:
                            frame.setBorderBottom(4);
                            break;
                        case 0:
                            frame.setBorderBottom(0);
                            break;
                        default:
                            frame.setBorderTop(dxaAbs);
                            break;
                    }
                }

                if (props.getDyaAbs() != null) {
                    int dyaAbs = props.getDyaAbs();
                    // Same scheme as the horizontal case with one more special value, -20 mapping
                    // to 5; other values go raw to setBorderLeft.
                    switch (dyaAbs) {
                        case -4:
                            frame.setBorderRight(1);
                            break;
                        case -8:
                            frame.setBorderRight(2);
                            break;
                        case -12:
                            frame.setBorderRight(3);
                            break;
                        case -16:
                            frame.setBorderRight(4);
                            break;
                        case -20:
                            frame.setBorderRight(5);
                            break;
                        case 0:
                            frame.setBorderRight(0);
                            break;
                        default:
                            frame.setBorderLeft(dyaAbs);
                            break;
                    }
                }

                if (props.getFLocked() != null) {
                    int fLocked = props.getFLocked();
                    Boolean flag = DocUtil.isValidFlag(fLocked);
                    // The lock flag is set only when isValidFlag gives a non-null result.
                    if (flag != null) {
                        frame.setFlag(flag.booleanValue());
                    }
                }

                paraProps.setFramePr(frame);
            }
        }

        ShadingDescriptor shading = props.getShading();
        if (shading != null) {
            ShadingPropertyWriter.applyParagraphShading(shading, paraProps);
        }

        BorderCode brcTop = props.getBrcTop();
        // Each side is added to the Borders built so far, starting from null, with side index 0 to
        // 4 for top, left, bottom, right and between. The older 10 variant is read only when the
        // main code for that side is absent.
        Borders topBorders = BorderConverter.applyCellBorders(null,
                brcTop, brcTop == null ? props.getBrcTop10() : null, 0);
        BorderCode brcLeft = props.getBrcLeft();
        Borders leftBorders = BorderConverter.applyCellBorders(topBorders,
                brcLeft, brcLeft == null ? props.getBrcLeft10() : null, 1);
        BorderCode brcBottom = props.getBrcBottom();
        Borders bottomBorders = BorderConverter.applyCellBorders(leftBorders,
                brcBottom, brcBottom == null ? props.getBrcBottom10() : null, 2);
        BorderCode brcRight = props.getBrcRight();
        Borders rightBorders = BorderConverter.applyCellBorders(bottomBorders,
                brcRight, brcRight == null ? props.getBrcRight10() : null, 3);
        BorderCode brcBetween = props.getBrcBetween();
        Borders borders = BorderConverter.applyCellBorders(rightBorders,
                brcBetween, brcBetween == null ? props.getBrcBetween10() : null, 4);
        if (borders != null) {
            paraProps.setBorder(borders);
        }

        // -1 marks a missing list field; when both stay -1 no list properties are created.
        int ilvl = -1;
        int ilfo = -1;
        boolean hasListInfo = props.getIlvl() != null || props.getIlfo() != null;
        if (hasListInfo) {
            if (props.getIlvl() != null) {
                ilvl = props.getIlvl();
            }
            if (props.getIlfo() != null) {
                ilfo = props.getIlfo();
            }
        }
        boolean noListInfo = ilfo == -1 && ilvl == -1;
        if (!noListInfo) {
            ListInstanceProperties listProps = null;
            // List properties are created only when ilfo is given; a missing ilvl is stored as 0.
            if (ilfo != -1) {
                listProps = new ListInstanceProperties();
                listProps.setIlvlIndex(ilfo);
                if (ilvl != -1) {
                    listProps.setIlfoIndex(ilvl);
                } else {
                    listProps.setIlfoIndex(0);
                }
                paraProps.setListPr(listProps);
            }

            NumberingRevisionMark numRevMark = props.getNumRevisionMark();
            CommentHandler commentHandler = new CommentHandler(doc);
            // skipRevision is true only in the recursive call for formatting revisions, so the
            // previous formatting never gets its own numbering revision.
            if (!skipRevision && numRevMark != null && DocUtil.isValidFlag(numRevMark.numRevMark)) {
                if (listProps == null) {
                    listProps = new ListInstanceProperties();
                    paraProps.setListPr(listProps);
                }
                RevisionProperties revision = new RevisionProperties();
                // The annotation index is read before resetAnnotationStore clears it, so the id
                // belongs to comments gathered before this paragraph.
                String id = Integer.toString(doc.getAnnotationIndex());
                doc.resetAnnotationStore();
                if (id != null) {
                    commentHandler.writeComment(doc, revision, id, -1, textDocument.annotationManager);
                }
                String author = doc.getRevisionAuthors().getAuthor(numRevMark.ibstNumRM);
                if (author != null) {
                    revision.setAuthor(author);
                } else {
                    // A tab character stands in when the author table has no entry for the index.
                    revision.setAuthor("\t");
                }
                DateValue dateValue = numRevMark.dttmNumRM.toXmlDate();
                // A date that cannot be converted falls back to the current time.
                String date = dateValue != null ? dateValue.format2("yyyy-MM-dd'T'HH:mm:ss'Z'") : null;
                if (date != null) {
                    revision.setDate(date);
                } else {
                    revision.setDate(AnnotationManager.currentTimestamp());
                }
                revision.setType("Word.Numbering");
                listProps.setRevisionRef(revision);
            } else if (!skipRevision && props.getFNumRMins() != null && props.getFNumRMins() == 1
                    && (numRevMark == null || !DocUtil.isValidFlag(numRevMark.numRevMark))) {
                if (listProps == null) {
                    listProps = new ListInstanceProperties();
                    paraProps.setListPr(listProps);
                }
                RevisionProperties revision = new RevisionProperties();
                String id = Integer.toString(doc.getAnnotationIndex());
                doc.resetAnnotationStore();
                if (id != null) {
                    commentHandler.writeComment(doc, revision, id, -1, textDocument.annotationManager);
                }
                if (numRevMark == null) {
                    String author = doc.getRevisionAuthors().getAuthor(0);
                    if (author != null) {
                        revision.setAuthor(author);
                    } else {
                        revision.setAuthor("\t");
                    }
                } else {
                    String author = doc.getRevisionAuthors().getAuthor(numRevMark.ibstNumRM);
                    if (author != null) {
                        revision.setAuthor(author);
                    } else {
                        revision.setAuthor("\t");
                    }
                    DateValue dateValue = numRevMark.dttmNumRM.toXmlDate();
                    String date = dateValue != null ? dateValue.format2("yyyy-MM-dd'T'HH:mm:ss'Z'") : null;
                    if (date != null) {
                        revision.setDate(date);
                    } else {
                        revision.setDate(AnnotationManager.currentTimestamp());
                    }
                }
                revision.setType("Word.Insertion");
                listProps.setRevisionRef(revision);
            }
            // Empty list properties are not stored again here; non-empty ones are set on the
            // paragraph.
            if (listProps != null && !listProps.isEmpty()) {
                paraProps.setListPr(listProps);
            }
        }

        // Becomes 1 once a character-based left indent was read, which enables the outdent
        // handling below.
        int indentSet = 0;
        Integer rightChar = props.getRightChar();
        // Character-based indents take precedence over twip ones and are doubled, so 200 becomes
        // 400.
        if (rightChar != null) {
            paraProps.setRightValue(scaleByTwo(rightChar));
        } else {
            Integer right = props.getRight();
            if (right != null) {
                paraProps.setRightValue(right);
            }
        }
        Integer dxaRight = (Integer) props.properties.get("dxaRight");
        if (dxaRight != null) {
            paraProps.setPhysicalRight(dxaRight);
        }
        Integer leftChars = props.getLeftChar();
        if (leftChars != null) {
            // In a list paragraph a left value of 0 characters does not override the indent, but
            // still counts as set.
            boolean hasListProps = paraProps.getListPr() != null;
            if (hasListProps) {
                if (leftChars != 0) {
                    paraProps.setLeftValue(scaleByTwo(leftChars));
                    indentSet = 1;
                } else {
                    indentSet = 1;
                }
            } else {
                paraProps.setLeftValue(scaleByTwo(leftChars));
                indentSet = 1;
            }
        } else {
            Integer left = props.getLeft();
            if (left != null) {
                paraProps.setLeftValue(left);
            }
        }
        Integer dxaLeft = props.getDxaLeft();
        if (dxaLeft != null) {
            paraProps.setPhysicalLeft(dxaLeft);
        }
        Integer firstLineChar = props.getFirstLineChar();
        if (firstLineChar != null) {
            int firstLineChars = firstLineChar;
            paraProps.setFirstLineValue(scaleByTwo(firstLineChars));
            // A negative first-line indent with property field 8 set moves the left indent out.
            // Example: firstLineChar -50 and leftChar 100 give a first line of -100 and a left
            // value of scaleByTwo(50 + 100) = 300.
            boolean needOutdent = firstLineChars < 0 && paraProps.isFieldSet(8);
            if (needOutdent && indentSet != 0) {
                paraProps.setLeftValue(scaleByTwo((firstLineChars * -1) + props.getLeftChar()));
            }
        } else {
            Integer firstLine = props.getFirstLine();
            if (firstLine != null) {
                int firstLineValue = firstLine;
                paraProps.setFirstLineValue(firstLineValue);
                boolean needOutdent = firstLineValue < 0 && paraProps.isFieldSet(8);
                // Here the first line is already in twips and only leftChar is doubled: first line
                // -360 with leftChar 100 gives left 360 + 200 = 560.
                if (needOutdent && indentSet != 0) {
                    paraProps.setLeftValue((firstLineValue * -1) + scaleByTwo(props.getLeftChar()));
                }
            } else {
                Integer dxaLeft1 = (Integer) props.properties.get("dxaLeft1");
                if (dxaLeft1 != null) {
                    int firstLineValue = dxaLeft1;
                    paraProps.setFirstLineValue(firstLineValue);
                    boolean needOutdent = firstLineValue < 0 && paraProps.isFieldSet(8);
                    if (needOutdent && indentSet != 0) {
                        paraProps.setLeftValue((firstLineValue * -1) + scaleByTwo(props.getLeftChar()));
                    }
                }
            }
        }

        // A formatting revision is recorded when a previous property set exists, the paragraph is
        // marked, and the skip flag is absent or false.
        if (props.getPropsRevisionMark() != null && props.isRevisionMarked()) {
            boolean skip = props.getSkipPropRevisionMark() != null
                    ? !props.getSkipPropRevisionMark()
                    : true;
            if (skip) {
                com.tf.write.filter.doc.structure.ParagraphProperties formatProps = props.getPropsRevisionMark();
                RevisionProperties revision = new RevisionProperties();
                DocUtil.fillAnnotation(doc, props.getRevisionMark(), revision, textDocument.annotationManager);
                revision.setType("Word.Formatting");

                ParagraphProperties formatPara = new ParagraphProperties();
                // The previous properties are translated with skipRevision true, so they carry no
                // numbering revision of their own.
                applyParagraphProps(doc, textDocument, formatProps, formatPara, false, true);
                if (!formatPara.isEmpty()) {
                    revision.setRevisionData(formatPara);
                } else {
                    revision.setRevisionData(new ParagraphProperties());
                }
                if (paraProps instanceof ParagraphProperties) {
                    paraProps.setAnnot(revision);
                }
            }
        }
    }

    /**
     * Opens a deletion revision. The new range takes the element under the top context as parent;
     * when the top is an open insertion range, its parent is used so the deletion sits beside the
     * insertion. The context is pushed with kind 7.
     */
    private static void beginDeletion(WordDoc doc, TextDocument textDocument,
            RevisionMark rev, Stack stack) {
        RevisionProperties revision = new RevisionProperties();
        DocUtil.fillAnnotation(doc, rev, revision, textDocument.annotationManager);
        revision.setType("Word.Deletion");
        CharacterProperties charProps = new CharacterProperties();
        // The annotation is attached only when fillAnnotation put data into the revision; the
        // character properties are registered either way.
        if (!revision.isEmpty()) {
            charProps.setAnnotationProp(revision);
        }
        int index = textDocument.propertyStore.addCharacterProperties(charProps);
        ModelNode parent = ((ListContext) stack.peek()).props;
        if (parent instanceof PositionedRange) {
            parent = parent.parent;
        }
        PositionedRange range = parent.story.createRange(parent);
        range.index = index;
        stack.add(new ListContext(range, rev, 7));
    }

    /**
     * Adjusts the revision stack to match the run's insertion and deletion marks, popping contexts
     * that end and pushing new ones, then sets the run's skip flags. A run with no marks pops
     * every revision context down to one with no mark.
     */
    public static void processRevisions(WordDoc doc, TextDocument textDocument,
            RunProperties runProps, Stack stack) {
        int action;
        if (runProps.isRMarkOn() && runProps.isRMarkDelOn()) {
            action = 5;
            while (action == 5) {
                RevisionMark insertMark = runProps.getRMark();
                RevisionMark deleteMark = runProps.getRMarkDel();
                ListContext top = (ListContext) stack.peek();
                // With nothing open, both an insertion and a deletion start, the deletion nested
                // through beginDeletion beside the new insertion range.
                if (top.structure == null) {
                    action = 1;
                } else {
                    int delState = checkBoundary(deleteMark, 7, top);
                    int insState = checkBoundary(insertMark, 6, top);
                    if (delState == 4 && insState == 4) {
                        action = 4;
                    } else if (insState == 4) {
                        action = 2;
                    } else {
                        // Any other result pops the top context and the loop checks again.
                        action = 5;
                    }
                }
                switch (action) {
                    case 1:
                        beginInsertion(doc, textDocument, runProps.getRMark(), stack);
                        beginDeletion(doc, textDocument, runProps.getRMarkDel(), stack);
                        break;
                    case 2:
                        beginDeletion(doc, textDocument, runProps.getRMarkDel(), stack);
                        break;
                    case 4:
                        break;
                    case 5:
                        stack.pop();
                        break;
                }
            }
            clearRevisionFlag(runProps, true);
            setRevisionFlag(runProps, true);
        } else if (runProps.isRMarkDelOn()) {
            action = 5;
            while (action == 5) {
                action = checkBoundary(runProps.getRMarkDel(), 7, (ListContext) stack.peek());
                switch (action) {
                    case 1:
                        beginDeletion(doc, textDocument, runProps.getRMarkDel(), stack);
                        break;
                    case 4:
                        // A matching deletion is popped and the loop rechecks; the bottom context
                        // is never popped here.
                        if (stack.size() > 1) {
                            stack.pop();
                            action = 5;
                        }
                        break;
                    case 5:
                        stack.pop();
                        break;
                }
            }
            clearRevisionFlag(runProps, true);
        } else if (runProps.isRMarkOn()) {
            action = 5;
            while (action == 5) {
                action = checkBoundary(runProps.getRMark(), 6, (ListContext) stack.peek());
                switch (action) {
                    case 1:
                        beginInsertion(doc, textDocument, runProps.getRMark(), stack);
                        break;
                    case 4:
                        if (stack.size() > 1) {
                            stack.pop();
                            action = 5;
                        }
                        break;
                    case 5:
                        stack.pop();
                        break;
                }
            }
            setRevisionFlag(runProps, true);
        } else {
            // Unmarked text closes every open revision so it lands in a plain element.
            while (((ListContext) stack.peek()).structure != null) {
                stack.pop();
            }
        }
    }

    /**
     * Emits the text between start and end, skipping empty ranges. The revision stack is updated
     * before the processor runs, so the text goes into the right insertion or deletion range.
     */
    private static void emitRunText(WordDoc doc, TextDocument textDocument,
            CharacterProcessor processor, Stack stack, DocRange start, DocRange end,
            DocRange limit, boolean pendingRevision) {
        if (start.cp != end.cp) {
            char[] cs;
            // When the run ends at the first section position or at the paragraph limit,
            // getTextCharsWithoutEnd is used; the paragraph mark itself is added separately by the
            // caller as a PARAGRAPH_END run.
            if (end.cp == (int) doc.getSectionTable().sectionCps[0]) {
                cs = doc.getTextCharsWithoutEnd(start, end);
            } else if (end.cp == limit.cp) {
                cs = doc.getTextCharsWithoutEnd(start, end);
            } else {
                cs = doc.getTextChars(start, end);
            }
            if (cs.length != 0) {
                if (FilterTrace.dump) {
                    System.out.println("sep_run Text : " + new String(cs));
                    System.out.println("0x" + Integer.toHexString(cs[0]));
                }
                RunProperties runProps = doc.characterProps;
                processRevisions(doc, textDocument, runProps, stack);
                processor.process(stack, cs, start, runProps, pendingRevision);
            } else if (FilterTrace.dump) {
                System.out.println("텍스트가 없다(섹션 마크, 파라엔드 마크?)....");
            }
        }
    }

    /**
     * Converts a range as a single paragraph: character properties come from the first run only,
     * paragraph properties are registered before pending runs are attached, and annotations at the
     * start position are applied before the paragraph mark is written.
     */
    public static void convertStory(WordDoc doc, TextDocument textDocument,
            CompositeElement composite, DocRange start, DocRange end) {
        int charIndex = doc.findCharacterIndex(start.position);
        DocRange next = doc.clampRange(start.pieceIndex, charIndex, end);
        doc.applyCharacterProps(start, next);

        ParagraphProperties paraProps = new ParagraphProperties();
        applyParagraphProps(doc, textDocument, doc.paragraphProps, paraProps, false, false);
        applySectionProps(doc, textDocument, paraProps);
        composite.index = textDocument.propertyStore.addParagraphProperties(paraProps);
        applyPendingRuns(doc, composite);

        ListInstanceProperties listProps = PropertyResolver2.resolveListProperties(paraProps, textDocument.propertyStore);
        if (listProps != null && listProps.getIlvlIndex() > 0) {
            textDocument.getListManager().addItem(composite, listProps);
        }

        while (true) {
            // Repeats until no annotation remains at start.cp, so each one is applied once in the
            // order returned.
            Annotation2 annotation = doc.removeAnnotationAt(start.cp);
            if (annotation == null) {
                break;
            }
            handleAnnotation(composite, annotation, doc);
        }
        PositionedRange range = composite.story.createRange(composite);
        DocFieldConverter.insertFieldText(composite, range, BorderConstants.PARAGRAPH_END);
        range.index = paraProps.getRPrId();
        DocFieldConverter.applyFieldMarkStyle(range, 5);
    }

    /**
     * Resets the revision skip flags on the current run properties, then turns any remaining
     * properties into the paragraph mark's character properties, stored as rPrId. Empty run
     * properties leave rPrId unset.
     */
    private static void applySectionProps(WordDoc doc, TextDocument textDocument,
            ParagraphProperties paraProps) {
        RunProperties runProps = doc.characterProps;
        // Only one flag is reset: the insertion flag when an insertion mark is on, otherwise the
        // deletion flag.
        if (runProps.isRMarkOn()) {
            setRevisionFlag(runProps, false);
        } else if (runProps.isRMarkDelOn()) {
            clearRevisionFlag(runProps, false);
        }
        if (!runProps.props.isEmpty()) {
            CharacterProperties charProps = new CharacterProperties();
            DocFieldConverter.applyCharacterProperties(doc, null, null, runProps, charProps, textDocument);
            paraProps.setRPrId(textDocument.propertyStore.addCharacterProperties(charProps));
        }
    }

    /**
     * Sets the insertion skip flag on the run properties and on their previous property set when
     * one exists.
     */
    private static void setRevisionFlag(RunProperties runProps, boolean value) {
        runProps.setSkipRM(value);
        if (runProps.getPropsRM() != null) {
            runProps.getPropsRM().setSkipRM(value);
        }
    }

    /**
     * Applies one annotation at the current end of owner's story. Types 1 and 2 start and end a
     * bookmark, linked through the field map keyed by annotation.parent. Types 3 and 4 start and
     * end a comment, linked through the list map to the story holding it. Any other type is only
     * traced.
     */
    private static void handleAnnotation(ModelNode node, Annotation2 annotation, WordDoc doc) {
        ModelNode owner = (CompositeElement) node;
        Story story = owner.story;
        HashMap bookmarksToRemove = doc.getFieldMap();
        BookmarkTable table = owner.story.document.bookmarkManager;
        switch (annotation.type) {
            case 1: {
                RevisionProperties revision = new RevisionProperties();
                revision.setId(Integer.toString(annotation.parent));
                revision.setTarget(annotation.text);
                revision.setType("Word.Bookmark.Start");
                int id = table.createBookmark();
                Bookmark bookmark = table.getBookmark(id);
                bookmark.properties = revision;
                bookmark.storyIndex = owner.story.id;
                CharacterProperties charProps = new CharacterProperties();
                charProps.setRunType(14);
                charProps.setBookmark(bookmark);
                PositionedRange range = story.createRange(owner);
                range.index = range.getLayout().addCharacterProperties(charProps);
                DocFieldConverter.insertFieldText(owner, range, BorderConstants.INLINE_RUN);
                // The start offset is read after the run is inserted, so it counts the bookmark
                // run itself.
                bookmark.startOffset = range.story.getLength();
                bookmarksToRemove.put(annotation.parent, id);
                break;
            }
            case 2: {
                Integer entry = (Integer) bookmarksToRemove.get(annotation.parent);
                // An end without a recorded start is ignored; a matched bookmark is added to the
                // document and removed from the open map.
                if (entry != null) {
                    Bookmark bookmark = table.getBookmark(entry.intValue());
                    bookmark.endOffset = story.getLength();
                    owner.story.document.addBookmark(bookmark);
                    bookmarksToRemove.remove(annotation.parent);
                }
                break;
            }
            case 3: {
                RevisionProperties revision = new RevisionProperties();
                int id = annotation.parent;
                revision.setId(Integer.toString(id));
                revision.setType("Word.Comment");
                CharacterProperties charProps = new CharacterProperties();
                charProps.setRunType(13);
                // A new content story holds the comment; the indexed story records the owning
                // story's id and its start offset.
                int storyId = owner.story.document.createStory(WordElementTag.content);
                charProps.setStoryId(storyId);
                PositionedRange range = story.createRange(owner);
                range.index = range.getLayout().addCharacterProperties(charProps);
                IndexedStory indexed = (IndexedStory) owner.story.document.getStory(storyId);
                indexed.index = range.story.id;
                indexed.properties = revision;
                DocFieldConverter.insertFieldText(owner, range, BorderConstants.INLINE_RUN);
                indexed.start = range.story.getLength();
                doc.getListMap().put(id, storyId);
                break;
            }
            case 4: {
                int id = annotation.parent;
                // The story id comes from the map filled by case 3, so a comment end relies on its
                // start having been handled earlier.
                int storyId = (Integer) doc.getListMap().get(id);
                IndexedStory indexed = (IndexedStory) owner.story.document.getStory(storyId);
                indexed.end = owner.story.getLength();
                break;
            }
            default:
                if (FilterTrace.DEBUG) {
                    FilterTrace.checkMessageTrace(false, "annotation type이 적절하지 않아요", true);
                }
                break;
        }
    }

    private static void logRunRange(WordDoc doc, DocRange start, DocRange end) {
        // Prints only when the trace flag is on and the positions differ.
        if (FilterTrace.dump && start.position != end.position) {
            System.out.println("run  start( " + start.pieceIndex + " ) : "
                    + Integer.toHexString(start.position) + "  end( " + end.pieceIndex
                    + " ) : " + Integer.toHexString(end.position) + "----------");
            System.out.println("Run Text: " + new String(doc.getTextChars(start, end)));
        }
    }

    /**
     * Opens an insertion revision. Unlike beginDeletion it uses the top context's element
     * directly, so the range nests inside whatever is open; the context is pushed with kind 6.
     */
    private static void beginInsertion(WordDoc doc, TextDocument textDocument,
            RevisionMark rev, Stack stack) {
        RevisionProperties revision = new RevisionProperties();
        DocUtil.fillAnnotation(doc, rev, revision, textDocument.annotationManager);
        revision.setType("Word.Insertion");
        CharacterProperties charProps = new CharacterProperties();
        if (!revision.isEmpty()) {
            charProps.setAnnotationProp(revision);
        }
        int index = textDocument.propertyStore.addCharacterProperties(charProps);
        ModelNode parent = ((ListContext) stack.peek()).props;
        PositionedRange range = parent.story.createRange(parent);
        range.index = index;
        stack.add(new ListContext(range, rev, 6));
    }

    /**
     * Sets the deletion skip flag on the run properties and on their previous property set when
     * one exists.
     */
    private static void clearRevisionFlag(RunProperties runProps, boolean value) {
        runProps.setSkipRMDel(value);
        if (runProps.getPropsRM() != null) {
            runProps.getPropsRM().setSkipRMDel(value);
        }
    }
}
