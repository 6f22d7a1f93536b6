package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.common.api.ExtendedElement;
import com.tf.common.api.write.WriteTarget;
import com.tf.common.framework.context.DocumentContext;
import com.tf.drawing.DrawingModel;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.annotation.DisplayState;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.bookmark.BookmarkTable;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.DocumentListener;
import com.tf.write.model.event.EventListenerList;
import com.tf.write.model.event.EventType;
import com.tf.write.model.event.ModifiedEvent;
import com.tf.write.model.event.ModifiedListener;
import com.tf.write.model.list.ListManager;
import com.tf.write.model.properties.AbstractProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.undo.WriteUndoManager;
import com.tf.write.model.undo.event.AttributeUndoableEdit;
import com.tf.write.model.undo.event.AttributedUndoableEditEvent;
import com.tf.write.model.undo.event.UndoGroupEndEvent;
import com.tf.write.model.undo.event.UndoGroupMarker;
import com.tf.write.model.undo.event.UndoGroupStartEvent;
import com.tf.write.model.undo.event.UndoableChangeWrapper;
import com.tf.write.model.undo.event.UndoableEditEvent;
import com.tf.write.model.undo.event.UndoableEditEventListener;
import com.tf.write.model.util.AutoFormatOptions;
import com.tf.write.model.util.TextUtils2;

import java.text.BreakIterator;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import javax.swing.undo.UndoableEdit;

/**
 * Holds the main story and the secondary, shape, footnote and endnote story maps, all keyed by
 * story id, plus the shared property pool and drawing model. Each mutation takes the write lock,
 * changes the story, notifies document listeners, and only then posts an undoable edit.
 */
public class TextDocument implements ExtendedElement {
    public int mainStoryId;
    private Story mainStory;
    public HashMap secondaryStories;
    public HashMap shapeStories;
    public HashMap footnoteStories;
    public HashMap endnoteStories;
    private HashMap bookmarkRegistry;
    public BookmarkTable bookmarkManager;
    public PropertyPool propertyStore;
    public DrawingModel drawingManager;

    // flags
    public boolean modified;
    /**
     * True while document listeners run. A nested lockWrite from the owning thread throws while
     * this is set.
     */
    private transient boolean notifying;
    private EventListenerList listeners;
    private EventListenerList undoListeners;
    /**
     * Nesting depth of beginGroup/endGroup. Only the outermost pair fires group events.
     */
    private int groupDepth;
    /**
     * Flipped by fireEvent each time it receives an UndoGroupMarker event.
     */
    public boolean undoing;

    // reference number
    public ReferenceNumberTracker eventHandler;

    // modification tracking
    private transient int readers;
    private transient Thread lockOwner;
    /**
     * Number of lockWrite calls by lockOwner not yet matched by unlockWrite.
     */
    private transient int lockDepth;

    /**
     * The undo manager
     */
    protected WriteUndoManager undoManager;

    /**
     * The annotation manager
     */
    public AnnotationManager annotationManager;
    private DisplayState annotationState;

    /**
     * The list manager.
     */
    protected ListManager listManager;
    /**
     * Starts at -1, so createStory hands out 0 first.
     */
    private int storyCounter;
    public DocumentUpdater modelListener;
    private WriteTarget writeTarget;
    /**
     * Length passed to Story.remove on the auto-format path of insertStoryText. It is reset to 1
     * before each such insertion.
     */
    private int segmentFlag;

    /**
     * When set, the next removal marks its event as not significant and clears
     * the flag.
     */
    private boolean pendingAttrChange;

    /**
     * The bookmark table shares bookmarkRegistry, which dispose later clears. initialize runs last
     * because it registers into the listener lists created above.
     */
    public TextDocument() {
        this.mainStoryId = -1;
        this.storyCounter = -1;
        this.secondaryStories = new HashMap();
        this.shapeStories = new HashMap();
        this.footnoteStories = new HashMap();
        this.endnoteStories = new HashMap();
        bookmarkRegistry = new HashMap();
        this.propertyStore = new PropertyPool();
        this.drawingManager = new com.tf.write.model.DrawingModel();
        this.modified = false;
        this.listeners = new EventListenerList();
        this.undoListeners = new EventListenerList();
        this.groupDepth = 0;
        this.undoing = false;
        this.annotationState = new DisplayState();
        this.eventHandler = null;
        this.segmentFlag = 1;
        this.bookmarkManager = new BookmarkTable(this, bookmarkRegistry);
        this.initialize();

    }

    /**
     * For INSERT events only, and only while the pool's Asian-text flag is still off, scans the
     * inserted characters. The first one above 255 turns the flag on. Once on, later inserts are
     * not scanned.
     */
    private void applyTextEvent(DefaultDocumentEvent ev) {
        Story rn = this.getStory(ev.getRange().story);
        boolean isComplex = false;

        if (ev.getType() == EventType.INSERT) {
            isComplex = !this.propertyStore.asianText;
        }

        if (isComplex) {

            Poolable chars = ObjectPool.obtain();

            try {
                Range2 r = ev.getRange();
                if (rn != null) {
                    rn.getText(r.getStart(), r.getLength(), chars);
                }

                chars.first();
                // The loop ends when next() returns Character.MAX_VALUE, the end-of-text value of
                // the pooled iterator.
                do {
                    if (chars.current() > 255) {
                        this.propertyStore.asianText = true;
                        break;
                    }
                } while (chars.next() != Character.MAX_VALUE);
            } catch (BadLocationException e) {
                TFLog.debug(TFLog.Category.GENERAL, e.getMessage(), e);
            }

            ObjectPool.recycle(chars);
        }

    }

    /**
     * Copies ap1 and then ap2 into merge1, so fields set in ap2 win. A null source is skipped.
     * merge1 is expected to be a fresh object.
     */
    private static void mergeProperties(AbstractProperties ap1, AbstractProperties ap2, AbstractProperties merge1) {
        if (ap1 != null) {
            merge1.copyFieldsOverwriting(ap1);
        }
        if (ap2 != null) {
            merge1.copyFieldsOverwriting(ap2);
        }
    }

    /**
     * Fires only when the value differs from the DocumentContext modified flag. The flag is stored
     * before ModifiedListeners run, last to first.
     */
    private void notifyChanged(boolean n) {
        boolean oldFlag = DocumentContext.get(this).isModified();
        boolean newFlag = n;

        // Only fire if the property has actually changed
        if (newFlag != oldFlag) {
            new ModifiedEvent(this, oldFlag, newFlag);
            // Now update the property
            DocumentContext.get(this).setModified(n);

            // Guaranteed to return a non-null array
            Object[] listeners = this.listeners.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ModifiedListener.class) {
                    ((ModifiedListener) listeners[i + 1]).modifiedChanged();
                }
            }
        }
    }

    /**
     * Keys must be Integer. Returns null rather than an empty array when the map is empty. Order
     * follows HashMap iteration, not id order.
     */
    public static int[] keysToIntArray(HashMap hashMap) {
        Iterator itr = hashMap.keySet().iterator();
        int[] storyids = new int[hashMap.size()];
        int i = 0;
        while (itr.hasNext()) {
            Integer storyid = (Integer) itr.next();
            storyids[i++] = storyid.intValue();
        }
        int[] keys = null;
        if (i > 0) {
            keys = new int[i];
            System.arraycopy(storyids, 0, keys, 0, i);
        }
        return keys;
    }

    /**
     * Fixed order: list manager, then DocumentListeners (insertUpdate, last to first),
     * modelListener, and bookmarks. notifying is cleared in finally even if a listener throws.
     * notifyChanged runs after that, so ModifiedListeners may mutate the document.
     */
    private void fireBeforeEvent(DocumentEvent2 ev) {
        // Change the notifying flag to catch illegal mutations in listeners
        this.notifying = true;
        try {
            listManager.insertUpdate(ev);

            // Guaranteed to return a non-null array
            Object[] listeners = this.listeners.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == DocumentListener.class) {
                    ((DocumentListener) listeners[i + 1]).insertUpdate(ev);
                }
            }
            if (modelListener != null) {
                modelListener.insertUpdate(ev);
            }
            bookmarkManager.update(ev);
        } finally {
            this.notifying = false;
        }

        notifyChanged(true);
    }

    /**
     * Same order as fireBeforeEvent, but DocumentListeners receive removeUpdate.
     */
    private void fireAfterEvent(DocumentEvent2 ev) {
        // Change the notifying flag to catch illegal mutations in listeners
        this.notifying = true;
        try {
            listManager.removeUpdate(ev);
            // Guaranteed to return a non-null array
            Object[] listeners = this.listeners.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == DocumentListener.class) {
                    ((DocumentListener) listeners[i + 1]).removeUpdate(ev);
                }
            }

            if (modelListener != null) {
                modelListener.removeUpdate(ev);
            }

            bookmarkManager.update(ev);
        } finally {
            this.notifying = false;
        }

        notifyChanged(true);
    }

    @Override
    public final int getDocumentType() {
        return 2;
    }

    /**
     * Inserts the text of the supplied tokens.
     * 
     * @param r the insertion range
     * @param tok the tokens to insert
     * @return the number of characters inserted
     * @throws BadLocationException
     */
    public final int insertElements(Range2 r, ElementToken[] tok, boolean clear) throws BadLocationException {
        if (tok == null || tok.length == 0) {
            return 0;
        }

        try {

            // Only tokens with a positive text length add characters. For example, tokens of
            // lengths 3, 0 and 2 insert "5" characters, and 5 is returned.
            final int tcount = tok.length;
            final StringBuffer tempStrBuff = new StringBuffer();
            for (int i = 0; i < tcount; i++) {
                final ElementToken token = tok[i];

                if (token.getTextLength() > 0) {
                    tempStrBuff.append(token.getText(), token.getTextStart(), token.getTextLength());
                }
            }

            lockWrite();

            Story s = this.getStory(r.story);

            String text = tempStrBuff.toString();
            Range2 rangeToInsert = new Range2(r.story, r.getStart(), Direction.FORWARD, r.getStart() + text.length(),
                    Direction.FORWARD);
            final DefaultDocumentEvent ev = new DefaultDocumentEvent(rangeToInsert, EventType.INSERT, this);
            ev.setDocument(this);

            // The story text is inserted before the element buffer is split, so the buffer sees
            // offsets that already include the new characters.
            UndoableEdit edit = s.insertString(ev.getRange().getStart(), text);
            int cnt = tempStrBuff.length();
            ev.addEdit(edit);

            this.annotationManager.applyInsertionOps(tok, s);

            int pos = rangeToInsert.getStart();

            s.elementBuffer.insert(pos, cnt, tok, ev);

            // Check the event for asian characters
            this.applyTextEvent(ev);
            // The Asian-text check and ev.end() come before listeners run. The undo edit is posted
            // only after every listener has seen the event.
            ev.end();
            this.fireBeforeEvent(ev);

            // Sets up the insertion edit
            UndoableEditEvent uev = new UndoableEditEvent(this, ev);
            this.fireUndoEvent(uev);
            return cnt;
        } finally {
            unlockWrite();
        }
    }

    /**
     * Creates the Story.
     * 
     * @param storyTag story tag
     * @return story id
     */
    public final int createStory(ElementKind storyTag) {
        int storyId = ++storyCounter;
        if (storyTag == WordElementTag.body) {
            mainStoryId = storyId;
            mainStory = new LastElementStory(this, mainStoryId);
        } else if (storyTag == WordElementTag.txbxContent) {
            this.secondaryStories.put(storyId, new RevisionedStory(storyTag, this, storyId));
        } else if (storyTag == WordElementTag.footnote || storyTag == WordElementTag.endnote) {
            this.shapeStories.put(storyId, new NumberedStory(storyTag, this, storyId));
        } else if (storyTag == WordElementTag.content) {
            this.endnoteStories.put(storyId, new IndexedStory(storyTag, this, storyId));
        } else if (storyTag == WordElementTag.hdr || storyTag == WordElementTag.ftr) {
            this.footnoteStories.put(storyId, new TextStory(storyTag, this, storyId));
        } else {
            TFLog.verbose(TFLog.Category.GENERAL, storyTag + " Story 는 new 되지 않았습니다");
        }
        return storyId;
    }

    /**
     * Finds and returns the range of a word in the document that is adjacent to
     * the supplied position. If no word is found there, null is returned. Can
     * cope with word breaks that do not only happen at the start or the end of
     * a run.
     * 
     * @param r the location to base the test on
     * @return the range of the word adjacent to the location specified in
     *         <code>r</code>
     */
    public final Range2 findWordRange(Range2 r) {
        try {
            int p = 0;
            int storyId = this.mainStoryId;

            if (r != null) {
                p = r.mark;
                storyId = r.story;
            }

            Story s = this.getStory(storyId);
            int itemCount = s.getLength();

            if (p >= itemCount) {
                p = itemCount - 1;
            }

            ModelNode el = s.getCharacterElement(p);

            if (el == null) {
                throw new BadLocationException("No word at " + p, p);
            }

            int startOfEl = el.getStart();
            int endOfEl = el.getEnd();

            // The element can reach beyond the end of the story
            endOfEl = Math.min(endOfEl, itemCount);

            // Get the text of the single text run
            String text = s.getText(startOfEl, endOfEl - startOfEl);
            int start = p;
            int end = p;

            if (text != null && text.length() > 0) {
                BreakIterator bi = BreakIterator.getWordInstance(TextUtils2.getThaiLocale());
                bi.setText(text);

                int offset = p - startOfEl;

                // If we are at the end of the paragraph, or the end of a style
                // run, then the position is beyond any possible word
                int tc = bi.last();

                if (offset >= tc) {
                    offset = tc - 1;
                }

                // following() then previous() yields the word start at or before offset. Example:
                // a run "hello world" starting at 10 with p = 16 gives offset 6; following(6) is
                // 11 and previous() is 6, so the range is 16 to 21, "world".
                bi.following(offset);
                int bStart = bi.previous();

                start = bStart + startOfEl;
                end = startOfEl + bi.following(offset);
            }

            // Equal bounds mean no word was found, and the method returns null.
            if (start != end) {
                return new Range2(storyId, start, Direction.FORWARD, end, Direction.BACKWARD);
            }
        } catch (BadLocationException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The range of the document to which the attributes should be applied
     * 
     * @param r the range to reformat
     * @param ap the attributes to merge into each run
     * @param reviseTrack not used
     */
    public final void applyAttributes(Range2 r, ParagraphProperties ap, boolean reviseTrack) {
        ModelNode el;
        int start, end;

        try {
            lockWrite();

            start = r.getStart();
            end = r.getEnd();

            final Story rn = this.getStory(r.story);

            // Ensure this attribute edit is well-formed
            rn.getCharacterElement(end);

            PropertyPool pm = this.propertyStore;

            DefaultDocumentEvent ev = new DefaultDocumentEvent(new Range2(r.story, start, Direction.FORWARD, end, Direction.FORWARD),
                    EventType.ATTRIBUTE, this);

            int start2 = start;
            int end2 = end;

            int pos = start; // Start at the beginning of the attribute operation

            do {
                el = rn.getCharacterElement(pos);

                if (el == null) {
                    return;
                }

                start2 = Math.min(start2, el.getStart());
                end2 = Math.max(end2, el.getEnd());

                ParagraphProperties oap = pm.getParagraphProperties(el.index);
                ParagraphProperties nap = new ParagraphProperties();
                mergeProperties(oap, ap, nap);
                int ind = pm.addParagraphProperties(nap);

                AttributeUndoableEdit edit = new AttributeUndoableEdit(el, ind, false);

                ev.addEdit(edit);

                el.index = ind;
                this.annotationManager.applyFormatting(el, oap, nap, ev, false);

                // Get the next insertion point
                pos = el.getEnd();

                if (pos < end) {
                    /*
                     * Set up figures for the next iteration through the run
                     */
                } else {
                    break;
                }
            } while (true);

            ev.end();
            fireEvent(ev);

            UndoableEditEvent undoCall = new UndoableEditEvent(this, ev);
            // Sets up the undo/redo
            fireUndoEvent(undoCall);
        } finally {
            unlockWrite();
        }
    }

    /**
     * Inserts a replacement string for a range, this could be empty or
     * whitespace
     * 
     * @param r the range to replace
     * @param text the replacement text
     */
    public final void insertText(Range2 r, String text, int type) throws BadLocationException {
        if (r.getLength() == 0 && (text == null || text.length() == 0)) {
            return;
        }
        lockWrite();
        try {
            if (text != null && text.length() > 0) {
                this.insertStoryText(r, text, type);
            }

            if (r.getLength() > 0) {
                // Remove the remaining text
                this.removeText(r, true);
            }
        } finally {
            unlockWrite();
        }
    }

    /**
     * Removes a Range of text, within a story. The range must be for the same
     * story.
     * 
     * @param r the range to be deleted
     */
    public final void removeText(Range2 r, boolean allowTracking) throws BadLocationException {
        // The model listener is flushed before the write lock is taken.
        if (modelListener != null) {
            modelListener.flush();
        }
        this.lockWrite();
        try {
            ParagraphProperties2 savedProperties = null;
            /*
             * The removal starts in the first paragraph of the main story and
             * reaches past its end, so keep its paragraph properties
             */
            if (r.story == mainStoryId) {
                ModelNode firstParagraph = mainStory.getParagraphElement(0);
                if (r.getStart() < firstParagraph.getEnd() && r.getEnd() >= firstParagraph.getEnd()) {
                    savedProperties = this.propertyStore.getParagraphProperties2(firstParagraph.index);
                }
            }

            if (r.getLength() > 0) {
                boolean handled = false;
                DefaultDocumentEvent ev = new DefaultDocumentEvent(r, EventType.REMOVE, this);
                Story rn = this.getStory(r.story);
                // The attribute index at the removal start is read before the text goes. It is
                // handed to the undo event.
                PositedItem pi = rn.getPositedItem(r.getStart());
                int aap = pi.attributeIndex;
                if (allowTracking) {
                    // When the annotation manager accepts the edit, no text is removed here and no
                    // event or undo edit is posted.
                    if (this.annotationManager.trackEdit(ev, rn)) {
                        handled = true;
                    }
                }

                if (!handled) {
                    Range2 r2 = ev.getRange();

                    // The element buffer is updated before the story text is removed. Listeners
                    // are notified even when rn.remove returns no edit.
                    rn.elementBuffer.remove(r2.getStart(), r2.getLength(), ev);

                    UndoableEdit remEdit = rn.remove(ev.getRange().getStart(), ev.getRange().getLength());

                    if (remEdit != null) {
                        ev.addEdit(remEdit);
                        ev.end();
                    }

                    // Document is updated, and notification made immediately
                    this.fireAfterEvent(ev);

                    // Only post to the undo manager when there is an edit
                    if (remEdit != null) {
                        // pendingAttrChange is consumed only when an undo edit is actually posted.
                        if (this.pendingAttrChange) {
                            this.pendingAttrChange = false;
                            ev.setSignificant(false);
                        }
                        UndoableEditEvent undoCall = new AttributedUndoableEditEvent(this, ev, aap);
                        this.fireUndoEvent(undoCall);
                    }
                }
            }

            // 복구
            if (savedProperties != null) {
                ModelNode firstParagraph = mainStory.getParagraphElement(0);
                ParagraphProperties2 currentProperties = this.propertyStore.getParagraphProperties2(firstParagraph.index);
                ParagraphProperties2 applyProperties = new ParagraphProperties2();

                if (currentProperties.getFirstIndent() == -1) {
                    applyProperties.setFirstIndent(savedProperties.getFirstIndent());
                }
                if (currentProperties.getLeftIndent() == -1) {
                    applyProperties.setLeftIndent(savedProperties.getLeftIndent());
                }
                if (currentProperties.getRightIndent() == -1) {
                    applyProperties.setRightIndent(savedProperties.getRightIndent());
                }
                if (currentProperties.getLineSpacing() == -1) {
                    applyProperties.setLineSpacing(savedProperties.getLineSpacing());
                }
                if (currentProperties.getSpaceBefore() == -1) {
                    applyProperties.setSpaceBefore(savedProperties.getSpaceBefore());
                }
                if (currentProperties.getSpaceAfter() == -1) {
                    applyProperties.setSpaceAfter(savedProperties.getSpaceAfter());
                }

                if (!applyProperties.isEmpty()) {
                    boolean reviseTrack = false;
                    TextDocument doc = this;
                    // With the range 0..0, the loop below runs exactly once, on the first
                    // paragraph.
                    Range2 range = new Range2(mainStoryId, 0, Direction.FORWARD, 0, Direction.FORWARD);
                    try {
                        lockWrite();
                        int start = range.getStart();
                        int end = range.getEnd();

                        Story rn = doc.getStory(range.story);
                        PropertyPool pm = doc.propertyStore;

                        DefaultDocumentEvent ev = new DefaultDocumentEvent(new Range2(range.story, start, Direction.FORWARD, end,
                                Direction.FORWARD), EventType.ATTRIBUTE, this);

                        int start2 = start;
                        int end2 = end;

                        int pos = start; // Start at the beginning of the attribute
                        // operation
                        ModelNode el;
                        do {
                            el = rn.getParagraphElement(pos);

                            if (el == null) {
                                return;
                            }

                            start2 = Math.min(start2, el.getStart());
                            end2 = Math.max(end2, el.getEnd());

                            ParagraphProperties2 oap = pm.getParagraphProperties2(el.index);
                            ParagraphProperties2 nap = new ParagraphProperties2();
                            mergeProperties(oap, applyProperties, nap);
                            int ind = pm.addParagraphProperties2(nap);

                            AttributeUndoableEdit edit = new AttributeUndoableEdit(el, ind, false);

                            ev.addEdit(edit);

                            el.index = ind;
                            doc.annotationManager.applyFormatting(el, oap, nap, ev, reviseTrack);

                            // Get the next insertion point
                            pos = el.getEnd();

                            if (pos < end) {
                                /* Set up figures for the next iteration through the run */
                            } else {
                                break;
                            }
                        } while (true);

                        ev.end();
                        // The event range is widened to the paragraph bounds touched, so listeners
                        // see the whole paragraph.
                        if (start != start2 || end != end2) {
                            ev.setRange(new Range2(range.story, start2, Direction.FORWARD, end2, Direction.FORWARD));
                        }

                        doc.fireEvent(ev);
                        UndoableEditEvent undoCall = new UndoableEditEvent(doc, ev);
                        // Sets up the undo/redo
                        doc.fireUndoEvent(undoCall);
                    } finally {
                        unlockWrite();
                    }
                }

            }

        } finally {
            this.unlockWrite();
        }
    }

    /**
     * Lets the annotation manager process the given run again.
     * 
     * @param el the run to process
     * @param alwaysRefresh not used
     */
    public final void refreshAttribute(ModelNode el, boolean alwaysRefresh) {
        this.annotationManager.processRun(el, false);
    }

    /**
     * Use this method to register a bookmark with a document
     * 
     * @param b the new bookmark
     */
    public final void addBookmark(Bookmark b) {
        this.annotationManager.addBookmark(b);
    }

    /**
     * Use this method to fire notification related to any update of a document.
     * 
     * @param ev the event itself
     */
    /**
     * Tells the listeners that undo or redo replayed ev: an undone insertion reads as a removal and
     * an undone removal as an insertion.
     */
    public final void fireUndoRedo(DefaultDocumentEvent ev, boolean undo) {
        UndoableChangeWrapper replay = new UndoableChangeWrapper();
        replay.documentEvent = ev;
        EventType type = ev.getType();
        if (type == EventType.INSERT) {
            if (undo) fireAfterEvent(replay); else fireBeforeEvent(replay);
        } else if (type == EventType.REMOVE) {
            if (undo) fireBeforeEvent(replay); else fireAfterEvent(replay);
        } else {
            fireEvent(replay);
        }
    }

    public final void fireEvent(DocumentEvent2 ev) {
        this.notifying = true;
        try {
            if (ev instanceof UndoGroupMarker) {
                undoing = !undoing;
            }

            listManager.changedUpdate(ev);
            // Guaranteed to return a non-null array
            Object[] listeners = this.listeners.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == DocumentListener.class) {
                    ((DocumentListener) listeners[i + 1]).changedUpdate(ev);
                }
            }

            if (modelListener != null) {
                modelListener.changedUpdate(ev);
            }
        } finally {
            this.notifying = false;
        }

        notifyChanged(true);
    }

    /**
     * Adds a listener that will be informed of all document related changes
     * 
     * @param listener the new listener
     */
    public final void addModelListener(DocumentListener listener) {
        listeners.add(DocumentListener.class, listener);
    }

    /**
     * Unlike the document listeners, undo listeners run first to last and without the notifying
     * guard. The undo manager is registered first in initialize, so it is called first.
     */
    public final void fireUndoEvent(UndoableEditEvent event) {
        Object[] listeners = this.undoListeners.getListenerList();

        for (int i = 0; i <= listeners.length - 2; i += 2) {
            if (listeners[i] == UndoableEditEventListener.class) {
                ((UndoableEditEventListener) listeners[i + 1]).editHappened(event);
            }
        }
    }

    /**
     * Returns the story with the given id.
     * 
     * @param storyId the Id of the story required
     * @return a story for the ID supplied, or null if there is none
     */
    public final Story getStory(int storyId) {
        Story storyRoot;

        if (storyId == this.mainStoryId) {
            storyRoot = this.mainStory;
        } else if (this.secondaryStories.containsKey(storyId)) {
            storyRoot = (Story) this.secondaryStories.get(storyId);
        } else if (this.shapeStories.containsKey(storyId)) {
            storyRoot = (Story) this.shapeStories.get(storyId);
        } else if (this.footnoteStories.containsKey(storyId)) {
            storyRoot = (Story) this.footnoteStories.get(storyId);
        } else if (this.endnoteStories.containsKey(storyId)) {
            storyRoot = (Story) this.endnoteStories.get(storyId);
        } else {
            storyRoot = null;
            // Ideally this should never happen
            TFLog.error(TFLog.Category.GENERAL, storyId + " Story 는 get 되지 않았습니다");
        }
        return storyRoot;
    }

    /**
     * Afterwards the stories, the property pool and the managers are null, and both listener lists
     * are emptied.
     */
    @Override
    public final void dispose() {
        this.mainStory = null;
        this.secondaryStories = null;
        this.shapeStories = null;
        this.footnoteStories = null;
        this.endnoteStories = null;
        this.propertyStore = null;

        if (this.listManager != null) {
            this.listManager.dispose();
            this.listManager = null;
        }
        if (this.bookmarkRegistry != null) {
            this.bookmarkRegistry.clear();
            this.bookmarkRegistry = null;
        }
        if (this.bookmarkManager != null) {
            bookmarkManager.document = null;
            this.bookmarkManager = null;
        }
        // Releases the state for the undo manager
        if (this.undoManager != null) {
            this.undoManager.dispose();
            this.undoManager = null;
        }

        if (this.annotationManager != null) {
            this.annotationManager.dispose();
            this.annotationManager = null;
        }

        this.modelListener = null;

        if (this.drawingManager != null) {
            // The drawing model's picture table is cast to PictureContainer. Its file-backed
            // pictures are released before the model is dropped.
            PictureContainer pr = ((PictureContainer) this.drawingManager.getPictureTable());
            if (pr != null) {
                pr.clearPictures();
            }
            this.drawingManager = null;
        }
        writeTarget = null;

        // Guaranteed to return a non-null array
        Object[] listeners = this.listeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            this.listeners.remove((Class) listeners[i], (EventListener) listeners[i + 1]);
        }

        // Guaranteed to return a non-null array
        Object[] undolisteners = this.undoListeners.getListenerList();
        for (int i = undolisteners.length - 2; i >= 0; i -= 2) {
            this.undoListeners.remove((Class) undolisteners[i], (EventListener) undolisteners[i + 1]);
        }
    }

    /**
     * Only the outermost call fires. The undo start event is posted before the document event.
     */
    public final void beginGroup(Range2 group) {
        if (this.groupDepth == 0) {
            DefaultDocumentEvent ev = new DefaultDocumentEvent(group, EventType.BEGIN_GROUP, this);
            ev.end();

            fireUndoEvent(new UndoableEditEvent(this, new UndoGroupStartEvent(group)));
            fireEvent(ev);
        }
        groupDepth++;
    }

    /**
     * Fully inserts a string into the document
     */
    public final void insertStoryText(Range2 insertion, String text, int annotationType) throws BadLocationException {
        if (insertion.getLength() == 0 && (text == null || text.length() == 0)) {
            return;
        }

        if (modelListener != null) {
            modelListener.flush();
        }

        this.lockWrite();
        try {
            if (text != null && text.length() > 0) {
                int annotationSt = this.annotationManager.insertTracked(annotationType, this.getStory(insertion.story));
                Range2 rangeToInsert = new Range2(insertion.story, insertion.getEnd(), Direction.FORWARD, insertion.getEnd()
                        + text.length(), Direction.FORWARD);

                final DefaultDocumentEvent ev = new DefaultDocumentEvent(rangeToInsert, annotationSt, EventType.INSERT, this);
                ev.setDocument(this); // for asian text

                UndoableEdit startEdit = null;
                UndoableEdit insertEdit = null;

                final Story rootNode = this.getStory(ev.getRange().story);
                int startPos = ev.getRange().getStart();

                // When auto-format is on, the text starts with a char at or below 128, and the
                // insertion point is inside a paragraph with characters after it, segmentFlag
                // characters at that point are removed first. That removal becomes part of the
                // same event.
                if (AutoFormatOptions.isEnabled()) {
                    int curPos = rangeToInsert.getStart();
                    segmentFlag = 1;

                    int af = -1;
                    if (text == null || text.length() <= 0 || text.charAt(0) <= 128) {
                        af = curPos;
                        final PositedItem pi = rootNode.getPositedItem(curPos);
                        final int rootCo = rootNode.getLength();

                        if (rootCo <= curPos) {
                            af = -1;
                        }
                        // Following newline
                        else if (pi.getOffset() == pi.element.getEnd()) {
                            af = -1;
                        } else if (rootNode.document.propertyStore.getCharacterProperties(pi.attributeIndex).getSymbol() != null) {
                            af = -2;
                        }
                    }

                    if (af >= 0) {
                        startEdit = rootNode.remove(af, segmentFlag);
                    } else if (af == -2) {
                        return;
                    }
                }

                insertEdit = rootNode.insertString(startPos, text);

                // The story's element structure is updated only after the string is in place.
                rootNode.insertUpdate(ev, text);

                if (startEdit != null) {
                    ev.addEdit(startEdit);
                }

                if (insertEdit != null) {
                    ev.addEdit(insertEdit);
                }

                // Check the event for asian characters
                this.applyTextEvent(ev);
                ev.end();
                this.fireBeforeEvent(ev);

                // An undo event is posted only when insertString produced an edit, even if a
                // removal edit was recorded.
                if (insertEdit != null) {
                    final UndoableEditEvent uev = new AttributedUndoableEditEvent(this, ev, annotationSt);
                    this.fireUndoEvent(uev);
                }
            }
        } finally {
            this.unlockWrite();
        }

    }

    /**
     * The undo manager is added as the first undo listener. The annotation manager and the
     * reference tracker become document listeners.
     */
    protected void initialize() {
        undoManager = createUndoManager();
        WriteUndoManager possibleFilter = undoManager;
        undoListeners.add(UndoableEditEventListener.class, possibleFilter);

        // AnnotationManager kicks in first
        annotationManager = new AnnotationManager(this);
        addModelListener(annotationManager);

        listManager = new ListManager(this);

        this.eventHandler = new ReferenceNumberTracker();
        addModelListener(this.eventHandler);
    }

    /**
     * Overridable, but called from the constructor through initialize, so subclass fields are not
     * yet set when it runs.
     */
    protected WriteUndoManager createUndoManager() {
        // return undo manager
        return new WriteUndoManager(this);
    }

    public final PropertyPool getPropertyStore() {
        return propertyStore;
    }

    /**
     * Indicates that no reader or writer may access the model. The caller
     * should be in a try/finally block and call unlockWrite in the final.
     * Performs correctly with multiple reads and writes, but should be
     * restricted to high-level operations for external callers.
     */
    public final synchronized void lockWrite() {
        boolean interrupted = false;
        // Keep waiting until there is no thread with the lock AND no
        // readers with the lock
        while ((readers > 0) || (lockOwner != null)) {
            // Assume the owner can acquire multiple locks from the same
            // thread, but notification does not assume this
            if (Thread.currentThread() == lockOwner) {
                // Allow nested locks at the same thread
                if (notifying) {
                    throw new IllegalStateException("Attempt to mutate in notification");
                }
                lockDepth++;
                return;
            }
            try {
                this.wait();
            } catch (InterruptedException e) {
                TFLog.debug(TFLog.Category.GENERAL, e.getMessage(), e);
                interrupted = true;
            }
        }
        lockOwner = Thread.currentThread();
        lockDepth = 1;
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Leave the state so another write thread can acquire access.
     */
    public final synchronized void unlockWrite() {
        --lockDepth;
        if (lockDepth <= 0) {
            lockDepth = 0;
            lockOwner = null;
            this.notifyAll();
        }
    }

    /**
     * Indicates that a read operation on the model is about to occur. If there
     * is a current write owner of the model then this call blocks until no
     * write thread has access.
     */
    public final synchronized void lockRead() {
        boolean interrupted = false;
        while ((lockOwner != null)) {
            if (lockOwner == Thread.currentThread()) {
                return;
            }
            try {
                this.wait();
            } catch (InterruptedException e) {
                TFLog.debug(TFLog.Category.GENERAL, e.getMessage(), e);
                interrupted = true;
            }
        }
        readers++;
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Indicate that the read operation has completed and allows other
     * operations to execute without side effect.
     */
    public final synchronized void unlockRead() {
        if (lockOwner == Thread.currentThread()) {
            return;
        }
        if (readers <= 0) {
            throw new IllegalStateException("bad lock state");
        }

        readers--;
        this.notify();
    }

    public final WriteUndoManager getUndoManager() {
        return undoManager;
    }

    public final ListManager getListManager() {
        return listManager;
    }

    /**
     * Must pair with beginGroup. Only the call leaving the outermost level fires, and the undo end
     * event is posted before the document event.
     */
    public final void endGroup() {
        if (groupDepth == 1) {
            DefaultDocumentEvent ev = new DefaultDocumentEvent(new Range2(0, 0, Direction.FORWARD, 0, Direction.FORWARD),
                    EventType.END_GROUP, this);
            ev.end();
            this.fireUndoEvent(new UndoableEditEvent(this, new UndoGroupEndEvent()));
            fireEvent(ev);
        }

        groupDepth--;
    }

    /** Whether the document tracks its revisions. */
    public final boolean isRevisionMode() {
        return propertyStore.trackRevisions;
    }

    /** The summary information (title, author, dates...) of the document. */
    public final DocumentSummary getSummary() {
        return new DocumentSummary(propertyStore.documentProperties);
    }

    public final boolean isAnnotationsVisible() {
        return annotationState.original;
    }

}
