/*
 * Keeps styled text as a tree: a section root holds paragraph branches, and each paragraph holds
 * leaf runs that carry character attributes, with an ElementBuffer doing every structural edit.
 * Attribute changes share one pattern: take the write lock, build a DocumentEvent, record the
 * earlier attributes where needed, let the buffer split runs at the range ends, update each run or
 * paragraph, then fire change and undoable-edit events and unlock in a finally block. Insertions
 * are turned into a list of start-tag, end-tag and content specs with join directions, which the
 * buffer then applies. The document is also linked to a drawing shape, which it uses for font
 * lookup, slide lookup, copying and bullet numbering, and its paragraphs register as listeners on
 * their styles.
 */
package com.tf.show.doc.text;

import com.tf.drawing.CloneableProperty;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.Format;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.ShapeContainer;
import com.tf.show.doc.DocumentContext;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.TextStyles;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.text.event.DocumentEvent;
import com.tf.show.doc.text.event.StyleChangeListener;
import com.tf.show.doc.text.event.UndoableEditEvent;
import com.tf.show.util.PlaceholderUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.undo.UndoableEdit;

/**
 * A document whose paragraphs and character runs carry attributes.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class DefaultStyledDocument extends AbstractDocument implements StyleChangeListener, DocumentContext {

    private static final long serialVersionUID = -6963218904154798259L;

    /**
     * Holds the root element. It is assigned only after the constructor has built the initial
     * tree, and every split, insert and remove goes through it.
     */
    protected ElementBuffer buffer;

    /**
     * Builds the smallest valid tree under the write lock: one section, holding one paragraph,
     * holding one leaf that covers offsets 0 to 1.
     */
    public DefaultStyledDocument() {
        super();

        writeLock();

        BranchElement section = new SectionElement(this);
        BranchElement paragraph = new BranchElement(this, section, null);
        LeafElement brk = new LeafElement(this, paragraph, null, 0, 1);
        // One single-slot array is reused twice: first to put the leaf into the paragraph, then to
        // put the paragraph into the section.
        Element[] buff = new Element[1];
        buff[0] = brk;
        paragraph.replace(0, 0, buff);
        buff[0] = paragraph;
        section.replace(0, 0, buff);

        writeUnlock();
        // The buffer wraps the section only after the lock is released, so the tree is complete
        // before the buffer sees it.
        buffer = new ElementBuffer(this, section);
    }

    /**
     * Only default deserialization runs, so the transient fields shape, fontMap, textHost and
     * masterStyleContext come back null and must be set again.
     */
    private void readObject(ObjectInputStream aInputStream) throws IOException, ClassNotFoundException {
        aInputStream.defaultReadObject();
    }

    /**
     * The drawing shape that owns this text. Font and slide lookups depend on it, and
     * releaseResources and readObject leave it null.
     */
    private transient IShape shape;

    public float shrink = -1;

    /** As setCharacterAttributes. */
    public final void applyCharAttributes(int start, int length, AttributeSet2 attributes, boolean replace) {
        setCharacterAttributes(start, length, attributes, replace);
    }

    /** As setParagraphAttributes. */
    public final void applyParagraphAttributes(int start, int length, AttributeSet2 attributes, boolean replace) {
        setParagraphAttributes(start, length, attributes, replace);
    }

    /** The attributes of the character run at the offset. */
    public final AttributeSet2 getAttributesAt(int pos) {
        return getCharacterElement(pos).getAttributes();
    }

    /**
     * Merges attributes into every run in [start, start + length). A length of zero returns before
     * any lock or event. The four text effects are merged with a run's existing effect or cleared
     * from it, not simply overwritten. The replace flag is not read.
     */
    public final void setCharacterAttributes(final int start, final int length, final AttributeSet2 attributes, final boolean replace) {
        if (length == 0) {
            return;
        }
        try {
            writeLock();
            // collectCharAttributes is called before anything changes, and its result is stored on
            // the event as attrList.
            DocumentEvent changes = new DocumentEvent(this, start, length, 2);
            ArrayList list = collectCharAttributes(start, length);

            // split elements that need it
            buffer.change(start, length, changes);

            // Advances one run at a time. Because the buffer has already split at the range ends,
            // each run lies wholly inside or outside the range. If a run ends where pos already
            // is, the loop stops, so it cannot spin in place.
            for (int pos = start; pos < (start + length);) {
                Element run = getLeafElement(pos);
                int endOffset = run.getEndOffset();
                if (pos == endOffset) {
                    break;
                }
                // The cast means every leaf in the range must carry a MutableAttributeSet.
                MutableAttributeSet attr = (MutableAttributeSet) run.getAttributes();

                // sCpy is taken again for every run. Merged effect formats are put into it, not
                // into attributes, so one run's merge does not reach the next run.
                AttributeSet2 sCpy = attributes.copyAttributes();
                // inner shadow
                if (attributes.isDefined(TextAttributes.TextEffectInnerShadow)) {
                    Object data = attributes.getAttribute(TextAttributes.TextEffectInnerShadow);
                    // If the run already has this effect, a copy of the incoming format is filled
                    // with the run's entries it does not define and stored for this run only, so a
                    // partial effect change keeps the run's other settings. The string "ClearEffect" instead removes the
                    // effect from the run, and from the copy so the marker itself is never stored.
                    if (data instanceof InnerShadowFormat && attr.isDefined(TextAttributes.TextEffectInnerShadow)) {
                        Format format = ((Format) data).copyFormat();
                        InnerShadowFormat original = (InnerShadowFormat) attr.getAttribute(TextAttributes.TextEffectInnerShadow);
                        copyFormatEntries(original, format);
                        ((SimpleAttributeSet) sCpy).addAttribute(TextAttributes.TextEffectInnerShadow, format);
                    } else if (data instanceof String && ((String) data).equals("ClearEffect")) {
                        attr.removeAttribute(TextAttributes.TextEffectInnerShadow);
                        ((SimpleAttributeSet) sCpy).removeAttribute(TextAttributes.TextEffectInnerShadow);
                    }
                }
                // outer shadow
                if (attributes.isDefined(TextAttributes.TextEffectOuterShadow)) {
                    Object data = attributes.getAttribute(TextAttributes.TextEffectOuterShadow);
                    if (data instanceof OuterShadowFormat && attr.isDefined(TextAttributes.TextEffectOuterShadow)) {
                        Format format = ((Format) data).copyFormat();
                        OuterShadowFormat original = (OuterShadowFormat) attr.getAttribute(TextAttributes.TextEffectOuterShadow);
                        copyFormatEntries(original, format);
                        ((SimpleAttributeSet) sCpy).addAttribute(TextAttributes.TextEffectOuterShadow, format);
                    } else if (data instanceof String && ((String) data).equals("ClearEffect")) {
                        attr.removeAttribute(TextAttributes.TextEffectOuterShadow);
                        ((SimpleAttributeSet) sCpy).removeAttribute(TextAttributes.TextEffectOuterShadow);
                    }
                }
                // reflection
                if (attributes.isDefined(TextAttributes.TextEffectReflection)) {
                    Object data = attributes.getAttribute(TextAttributes.TextEffectReflection);
                    if (data instanceof ReflectionFormat && attr.isDefined(TextAttributes.TextEffectReflection)) {
                        Format format = ((Format) data).copyFormat();
                        ReflectionFormat original = (ReflectionFormat) attr.getAttribute(TextAttributes.TextEffectReflection);
                        copyFormatEntries(original, format);
                        ((SimpleAttributeSet) sCpy).addAttribute(TextAttributes.TextEffectReflection, format);
                    } else if (data instanceof String && ((String) data).equals("ClearEffect")) {
                        attr.removeAttribute(TextAttributes.TextEffectReflection);
                        ((SimpleAttributeSet) sCpy).removeAttribute(TextAttributes.TextEffectReflection);
                    }
                }
                // glow
                if (attributes.isDefined(TextAttributes.TextEffectGlow)) {
                    Object data = attributes.getAttribute(TextAttributes.TextEffectGlow);
                    if (data instanceof GlowFormat && attr.isDefined(TextAttributes.TextEffectGlow)) {
                        Format format = ((Format) data).copyFormat();
                        GlowFormat original = (GlowFormat) attr.getAttribute(TextAttributes.TextEffectGlow);
                        copyFormatEntries(original, format);
                        ((SimpleAttributeSet) sCpy).addAttribute(TextAttributes.TextEffectGlow, format);
                    } else if (data instanceof String && ((String) data).equals("ClearEffect")) {
                        attr.removeAttribute(TextAttributes.TextEffectGlow);
                        ((SimpleAttributeSet) sCpy).removeAttribute(TextAttributes.TextEffectGlow);
                    }
                }
                // Entries in sCpy win over the run's own. An effect cleared above stays cleared,
                // because it was removed from both sets.
                attr.addAttributes(sCpy);
                pos = endOffset;
            }

            // The event is closed and given the earlier attributes before any listener sees it.
            // The undoable edit is fired after the change notice.
            changes.endEdit();
            changes.attrList = list;
            fireAttributesChanged(changes);

            UndoableEditEvent undoable_e = new UndoableEditEvent(this, (UndoableEdit) changes);
            fireUndoableEditUpdate(undoable_e);
        } finally {
            writeUnlock();
        }
    }

    /**
     * Copies the entries of one format into another where the target has no value of its own.
     *
     * @param copyFrom
     *            the format to copy from
     * @param copyTo
     *            the format that will get the attributes
     */
    private static void copyFormatEntries(Format copyFrom, Format copyTo) {
        // Used only when a run already has an effect. Say the run's shadow defines color and blur
        // and the incoming one defines only color: the target keeps the incoming color and gets a
        // copy of the old blur. Nested Format values are copied with copyFormat and
        // CloneableProperty values are cloned, so the target does not share those objects with the
        // source. All other values are shared as is.
        Set<IShape.Key> keys = copyFrom.getKeySet();
        for (IShape.Key key : keys) {
            Object value = copyFrom.get(key);

            // if key has its own value, don't do it again
            if (copyTo.isDefined(key)) {
                continue;
            }

            if (value instanceof Format) {
                copyTo.put(key, ((Format) value).copyFormat());
            } else if (value instanceof CloneableProperty) {
                copyTo.put(key, ((CloneableProperty) value).clone());
            } else {
                copyTo.put(key, value);
            }
        }
    }

    /**
     * Maps font indexes as strings ("0", "1", ...) to fonts. copyDocument fills it.
     */
    private transient Hashtable fontMap = null;

    public transient TextHost textHost = null;

    //
    // for applying master style
    //
    public transient MasterStyleContext masterStyleContext = null;

    /**
     * For every paragraph of the root, the style for stype at the paragraph's level is looked up
     * in styles. Only when that fails is the master styles' type 7 style used.
     */
    public final void applyStyleRangeFlagged(int stype, TextStyles styles, TextStyles masterStyles, boolean replace) {

        // Walks the root's direct children, one paragraph each, and fires one change event per
        // paragraph. When neither style set has a match, out is null; the paragraph then gets a
        // null style and no listener is registered.
        Element text = buffer.getRoot();

        // find each level of indent
        for (int i = 0; i < text.getElementCount(); i++) {
            Element para = text.getElement(i);
            int level = para.getLevel();

            // get the corresponding style of each level, falling back to the master style
            TextAttributeListener out = styles.findStyle(stype, level);
            // The master fallback always asks for type 7, whatever stype was given, and only when
            // masterStyles is non-null.
            if (out == null && masterStyles != null) {
                out = masterStyles.findStyle(7, level);
            }

            setElementStyleFlagged(para.getStartOffset(), out, replace);
        }
    }

    /**
     * Hands type 7 and replace=true to applyStyleRangeFlagged; the stype argument given here is
     * not passed on.
     */
    public final void applyStyleRange(final int stype, final TextStyles styles, TextStyles masterStyles) {
        applyStyleRangeFlagged(7, styles, masterStyles, true);
    }

    /**
     * Moves this document's listener from the paragraph's old style, and that style's resolve
     * parent, to the new style and its parent. It then sets the style under the write lock and
     * fires a type 4 change over the whole paragraph. The listener moves happen before the lock is
     * taken. If pos resolves to no paragraph, nothing happens.
     */
    public final void setElementStyleFlagged(int pos, TextAttributeListener style, boolean replace) {
        AbstractElement el = getBranchElementAt(pos);

        if (el != null && el instanceof AbstractElement) {
            if (style != null) {

                // remove my listener from the current style
                AttributeSet2 curStyle = el.getStyle();
                // Both the current style and its resolve parent are cast to TextAttributeListener.
                // Any style set here must therefore be one.
                if (curStyle != null) {
                    if (curStyle.getResolveParent() != null) {
                        ((TextAttributeListener) curStyle.getResolveParent()).removeListener(this);
                    }
                    ((TextAttributeListener) curStyle).removeListener(this);
                }

                // register with the new style and its parent
                AttributeSet2 s = style.getResolveParent();
                if (s != null) {
                    ((TextAttributeListener) s).addListener(this);
                }

                style.addListener(this);
            }

            try {
                writeLock();
                el.setStyle(style);

                int offset = el.getStartOffset();
                int len = el.getEndOffset() - offset;

                // send event
                DocumentEvent evt = new DocumentEvent(this, offset, len, 4);
                evt.endEdit();
                fireChangedUpdate(evt);
                // Here replace decides only whether an undoable edit is fired. Attributes are not
                // merged at all.
                if (replace) {
                    UndoableEditEvent undoable_e = new UndoableEditEvent(this, (UndoableEdit) evt);
                    fireUndoableEditUpdate(undoable_e);
                }
            } finally {
                writeUnlock();
            }
        }
    }

    /**
     * Applies the given style to the paragraph at the given document position.
     */
    public final void setElementStyle(int pos, TextAttributeListener style) {
        setElementStyleFlagged(pos, style, true);
    }

    /**
     * Gets the paragraph element at the given document position.
     */
    @Override
    public final AbstractElement getParagraphElementAt(int pos) {
        // getBranchElementAt already returns the paragraph that holds pos.
        return getBranchElementAt(pos);
    }

    /**
     * Gets the root element.
     */
    @Override
    public final AbstractElement getRootElement() {
        return buffer.getRoot();
    }

    /**
     * Applies the given attributes to each paragraph in the range.
     */
    public final void applyParagraphStyles(int offset, int length, AttributeSet2 attributes, boolean replace) {
        // Like setParagraphAttributes, but it leaves paragraph levels alone and fires
        // fireChangedUpdate rather than fireAttributesChanged.
        try {
            writeLock();

            // Create an event to record the change
            DocumentEvent changes = new DocumentEvent(this, offset, length, 2);

            ArrayList paraList = collectParagraphAttributes(offset, length);

            // Apply paragraph style
            Element paragraphs = buffer.getRoot();
            int index0 = paragraphs.getElementIndex(offset);
            // The last character of the range picks the last paragraph. For offset 5 and length
            // 10, the paragraphs holding offsets 5 through 14 change. A length of zero touches
            // only the paragraph at offset.
            int index1 = paragraphs.getElementIndex(offset + ((length > 0) ? length - 1 : 0));
            for (int i = index0; i <= index1; i++) {
                Element paragraph = paragraphs.getElement(i);
                MutableAttributeSet toChange = (MutableAttributeSet) paragraph.getAttributes();
                if (replace) {
                    // Removing a set's own entries from itself empties it, so replace leaves only
                    // the new attributes.
                    toChange.removeAttributes(toChange);
                }
                toChange.addAttributes(attributes);
            }

            // Update event
            changes.endEdit();
            changes.paraAttrList = paraList;
            fireChangedUpdate(changes);

            // Set event as undoable
            UndoableEditEvent undoable_tmp = new UndoableEditEvent(this, (UndoableEdit) changes);
            fireUndoableEditUpdate(undoable_tmp);
        } finally {
            writeUnlock();
        }
    }

    @Override
    protected final void updateBuffer(DocumentEvent changes) {
        // The superclass update runs first. The buffer then removes elements over the event's
        // offset and length.
        super.updateBuffer(changes);
        buffer.remove(changes.getOffset(), changes.getLength(), changes);
    }

    /**
     * Merges into the paragraph that holds offset 0 only, without replace, and records an undoable
     * edit.
     */
    public final void applyBranchAttributes(AttributeSet2 attributes) {
        setParagraphAttributes(0, 1, attributes, false);
    }

    /**
     * Merges into the run or runs covering [0, 1) through applyAttributesToRange, so no undoable
     * edit is fired.
     */
    public final void applyRootAttributes(AttributeSet2 attributes) {
        applyAttributesToRange(0, 1, attributes, false);
    }

    /**
     * endIndex is used as a length, so the range is startIndex to startIndex + endIndex. Every run
     * in it gets attributes merged in, and the earlier values are recorded as attrList for the
     * undoable edit. The replace flag is not read.
     */
    public final void applyAttributesToRangeFlagged(int startIndex, int endIndex, AttributeSet2 attributes, boolean replace) {
        if (endIndex == 0) {
            return;
        }
        try {
            writeLock();
            DocumentEvent changes = new DocumentEvent(this, startIndex, endIndex, 2);
            ArrayList list = collectCharAttributes(startIndex, endIndex);

            // split elements that need it
            buffer.change(startIndex, endIndex, changes);

            for (int pos = startIndex; pos < (startIndex + endIndex);) {
                Element run = getLeafElement(pos);
                int endOffset = run.getEndOffset();
                if (pos == endOffset) {
                    break;
                }

                MutableAttributeSet attr = (MutableAttributeSet) run.getAttributes();
                attr.addAttributes(attributes);
                pos = endOffset;
            }
            changes.endEdit();
            changes.attrList = list;
            fireChangedUpdate(changes);
            UndoableEditEvent undoable_e = new UndoableEditEvent(this, (UndoableEdit) changes);
            fireUndoableEditUpdate(undoable_e);
        } finally {
            writeUnlock();
        }

    }

    /**
     * endIndex is a length here too. Unlike the flagged form, it records no earlier attributes,
     * does not end the edit and fires no undoable edit. replace clears each run first.
     */
    public final void applyAttributesToRange(int startIndex, int endIndex, AttributeSet2 attributes, boolean replace) {
        if (endIndex == 0) {
            return;
        }
        try {
            writeLock();
            DocumentEvent changes = new DocumentEvent(this, startIndex, endIndex, 2);

            // split elements that need it
            buffer.change(startIndex, endIndex, changes);

            for (int pos = startIndex; pos < (startIndex + endIndex);) {
                Element run = getLeafElement(pos);
                int endOffset = run.getEndOffset();
                if (pos == endOffset) {
                    break;
                }
                // Stops at the first run whose attributes are the shared EMPTY_ATTRIBUTES object.
                // That run and all later runs in the range stay as they are.
                if (run.getAttributes() == SimpleAttributeSet.EMPTY_ATTRIBUTES) {
                    break;
                }
                MutableAttributeSet attr = (MutableAttributeSet) run.getAttributes();
                if (replace) {
                    attr.removeAttributes(attr);
                }
                attr.addAttributes(attributes);
                pos = endOffset;
            }

            fireAttributesChanged(changes);
        } finally {
            writeUnlock();
        }
    }

    /**
     * Applies the given attributes and level to each paragraph in the range.
     */
    public final void setParagraphAttributes(final int start, int length, AttributeSet2 attributes, boolean replace) {
        try {
            writeLock();

            // Create an event to record the change
            DocumentEvent changes = new DocumentEvent(this, start, length, 2);

            ArrayList list = collectParagraphAttributes(start, length);

            // Apply paragraph style
            Element paragraphs = buffer.getRoot();
            int index0 = paragraphs.getElementIndex(start);
            int index1 = paragraphs.getElementIndex(start + ((length > 0) ? length - 1 : 0));
            // The level is read once and used for every paragraph in the range. Every element in
            // the range must be a BranchElement.
            int level = attributes.getLevel();
            for (int i = index0; i <= index1; i++) {
                Element paragraph = paragraphs.getElement(i);
                if (level != -1) {
                    ((BranchElement) paragraph).setLevel(level);
                }

                MutableAttributeSet toChange = (MutableAttributeSet) paragraph.getAttributes();
                if (replace) {
                    toChange.removeAttributes(toChange);
                }
                toChange.addAttributes(attributes);
            }

            // Update event
            changes.endEdit();
            changes.paraAttrList = list;
            fireAttributesChanged(changes);

            UndoableEditEvent undoable_e = new UndoableEditEvent(this, (UndoableEdit) changes);
            fireUndoableEditUpdate(undoable_e);
        } finally {
            writeUnlock();
        }
    }

    /**
     * Replaces the content of the document with the given text and element structure.
     * The last character of the text is not inserted.
     */
    public final void initializeContent(ElementSpec[] data, String oldContent) {
        // An empty oldContent does nothing. Otherwise any existing text is removed first, and all
        // but the last character is inserted. For "abc\n", the content is "abc" and n is 3. data
        // must describe a structure for exactly those n characters.
        if (oldContent.length() == 0) {
            return;
        }
        try {

            if (getLength() != 0) {
                removeText(0, getLength());
            }
            String content = oldContent.substring(0, oldContent.length() - 1);

            writeLock();
            getContent().insertString(0, content);
            int n = content.length();
            // changes may stay null. It is then handed as is to fireAttributeUpdate, buffer.create
            // and fireInsertUpdate.
            DocumentEvent changes = null;
            if (((documentListeners != null) && (documentListeners.size() >= 0))
                    || ((undoableEditListeners != null) && (undoableEditListeners.size() > 0))) {

                changes = new DocumentEvent(this, 0, n, 0);
            }

            // The test is by identity against Boolean.TRUE, so the attribute update fires only
            // when the property holds that exact instance.
            if (this.getProperty("i18n") == Boolean.TRUE) {
                fireAttributeUpdate(changes);
            }

            // Update the structure
            buffer.create(n, data, changes);

            // Fire an insert event.
            fireInsertUpdate(changes);
        } catch (BadLocationException ble) {
            // A bad location here is reported as an unchecked StateInvariantError, and the lock is
            // still released in finally.
            throw new StateInvariantError("problem initializing");
        } finally {
            writeUnlock();
        }

        ((SectionElement) buffer.getRoot()).checkThread();
    }

    /**
     * Updates the paragraph structure after text with the given attributes was inserted.
     *
     * @param target
     *            the attributes of the inserted text
     */
    @Override
    protected final void insertUpdateAttributes(DocumentEvent changes, AttributeSet2 target) {
        // Splits the freshly inserted text into specs. Each newline closes the current paragraph
        // and opens a new one. Each whitespace character becomes its own one-character run marked
        // ViewBreak, and the text between them becomes content runs. Join directions then decide
        // whether the edges merge with the neighbouring runs and paragraphs. A null target is
        // treated as the empty attribute set.
        int offset = changes.getOffset();
        int length = changes.getLength();
        AttributeSet2 sCopy;

        if (target == null)
            sCopy = SimpleAttributeSet.EMPTY_ATTRIBUTES;
        else
            sCopy = target;

        // Taken from the cache and released near the end of the method. Every whitespace run
        // shares this one set: the inserted attributes plus ViewBreak=TRUE.
        SimpleAttributeSet charAttrSet = null;
        charAttrSet = AttributeSetCache.obtain();

        charAttrSet.addAttributes(sCopy);
        charAttrSet.addAttribute(TextAttributes.ViewBreak, Boolean.TRUE);

        // get initial reference element
        Element endParagraph = getBranchElementAt(offset + length);
        AttributeSet2 atpara = endParagraph.getAttributes();

        // endParagraph is the paragraph at the end of the insertion, and startParagraph the one at
        // its start.
        Element startParagraph = getBranchElementAt(offset);
        // atword holds the attributes of the run that begins the insertion. The first content spec
        // is compared with them to decide whether it may join that run.
        Element leaf = startParagraph.getElement(startParagraph.getElementIndex(offset));
        int endOfInsert = offset + length;
        boolean isEndLeaf = leaf.getEndOffset() == endOfInsert;
        AttributeSet2 atword = leaf.getAttributes();

        boolean isBreakInsert = false;
        try {
            TextCharIterator chIte = new TextCharIterator();
            short endDir = 6;
            Vector tokenList = new Vector();
            ElementSpec pendingBreakSpec = null;

            // A newline just before the insertion means the text starts a new paragraph. Its break
            // direction then comes from computeBreakKind, which also adds the needed end and start
            // tags.
            if (offset > 0) {
                // check whether the insertion follows a line break
                getText(offset - 1, 1, chIte);
                if (chIte.text[chIte.offset] == '\n') {
                    isBreakInsert = true;

                    endDir = computeBreakKind(endParagraph, startParagraph, atpara, tokenList, offset, endOfInsert);

                    // find the latest start tag spec
                    for (int indexOfToken = tokenList.size() - 1; indexOfToken >= 0; indexOfToken--) {
                        ElementSpec element = (ElementSpec) tokenList.elementAt(indexOfToken);
                        if (element.type == 1) {
                            pendingBreakSpec = element;
                            break;
                        }
                    }
                }
            }
            // New paragraphs take the following paragraph's attributes when the insertion follows
            // a newline, and the starting paragraph's attributes otherwise.
            AttributeSet2 mergeAttribute = (isBreakInsert ? atpara : startParagraph.getAttributes());
            getText(offset, length, chIte);

            char[] joinedChars = chIte.text;
            int limit = chIte.offset + chIte.length;
            int lastOffset = chIte.offset;
            int curOffset = chIte.offset;
            // now convert single insertion into fragments
            boolean curSpace = false;
            // For "ab c\nd" this yields: content 2 ("ab"), whitespace run 1, content 2 ("c\n"),
            // end tag, start tag, and content 1 ("d") added after the loop. '\n' is tested before
            // whitespace, so it ends its content run instead of becoming a ViewBreak run.
            while (curOffset < limit) {
                curSpace = Character.isWhitespace(joinedChars[curOffset]);
                int nextLastOffset;
                if (joinedChars[curOffset] == '\n') {
                    nextLastOffset = curOffset + 1;

                    // close the paragraph and open a new one
                    tokenList.addElement(TextObjectPool.obtainToken(sCopy, (short) 3, nextLastOffset - lastOffset));
                    tokenList.addElement(TextObjectPool.obtainToken(null, (short) 2));

                    pendingBreakSpec = TextObjectPool.obtainToken(mergeAttribute, (short) 1);
                    tokenList.addElement(pendingBreakSpec);
                } else if (curSpace) {
                    int previous = curOffset - lastOffset;
                    if (previous > 0) {
                        tokenList.addElement(TextObjectPool.obtainToken(sCopy, (short) 3, previous));
                    }
                    tokenList.addElement(TextObjectPool.obtainToken(charAttrSet, (short) 3, 1));
                    nextLastOffset = curOffset + 1;
                } else {
                    // just leave as content
                    nextLastOffset = lastOffset;
                }
                curOffset++;
                lastOffset = nextLastOffset;
            }

            // process anything that is left
            if (lastOffset < limit) {
                tokenList.addElement(TextObjectPool.obtainToken(sCopy, (short) 3, limit - lastOffset));
            }

            // curSpace now tells whether the last inserted character was whitespace, a newline
            // included.
            ElementSpec first = (ElementSpec) tokenList.firstElement();
            int docLength = getLength();

            boolean existFieldContent = (TextAttributes.getFieldData(sCopy) != null);

            // The first content run joins the run before it only if the attributes are equal, the
            // text has no field data and it does not end in whitespace.
            if (first.type == 3 && atword.isEqual(sCopy) && !existFieldContent && !curSpace) {
                first.direction = 4;
            }

            if (pendingBreakSpec != null) {
                if (isBreakInsert) {
                    pendingBreakSpec.direction = endDir;
                } else {
                    // Without a leading newline, the new paragraph is a fracture when the starting
                    // paragraph continues past the insertion. It joins next when the insertion
                    // ends its paragraph and the next sibling is a branch. Otherwise it keeps its
                    // default direction.
                    if (startParagraph.getEndOffset() != endOfInsert) {
                        pendingBreakSpec.direction = 7;
                    } else {
                        Element currentLevel = startParagraph.getParent();
                        int currentIndex = currentLevel.getElementIndex(offset);
                        if (currentIndex + 1 < currentLevel.getElementCount()) {
                            currentIndex++;
                            Element nextElement = currentLevel.getElement(currentIndex);
                            if (!nextElement.isLeaf()) {
                                pendingBreakSpec.direction = 5;
                            }
                        }
                    }
                }
            }

            // When the insertion ends at a run boundary before the document's end, the last
            // content run joins the following run if that run has the same attributes. This
            // applies only when no paragraph break was made (or a leading newline was found, or
            // start and end share a paragraph), or when the break is not originate.
            if (isEndLeaf && endOfInsert < docLength) {
                // the insertion ends at the end of a leaf in the middle of the document
                ElementSpec last = (ElementSpec) tokenList.lastElement();
                if (last.type == 3 && last.direction != 4
                        && ((pendingBreakSpec == null && (endParagraph == startParagraph || isBreakInsert))
                                || (pendingBreakSpec != null && pendingBreakSpec.direction != 6))) {
                    Element lastLeaf = endParagraph.getElement(endParagraph.getElementIndex(endOfInsert));
                    if (lastLeaf.isLeaf() && sCopy.isEqual(lastLeaf.getAttributes())) {
                        last.direction = 5;
                    }
                }
            } else if (!isEndLeaf && pendingBreakSpec != null && pendingBreakSpec.direction == 7) {
                ElementSpec last = (ElementSpec) tokenList.lastElement();
                if (last.type == 3 && last.direction != 4 && sCopy.isEqual(atword)) {
                    last.direction = 5;
                }
            }

            // The target set itself gets atword's entries added. That enlarged set is what the
            // superclass receives at the end.
            if (isMutable(sCopy)) {
                ((MutableAttributeSet) sCopy).addAttributes(atword);
            }

            // The buffer applies the specs in list order. The tokens then go back to the pool.
            ElementSpec[] spec = new ElementSpec[tokenList.size()];
            tokenList.copyInto(spec);

            // Update the document's structure
            buffer.insert(offset, length, spec, changes);

            for (int i = 0; i < spec.length; i++) {
                TextObjectPool.recycleToken(spec[i]);
            }
        } catch (BadLocationException ex) {
            // A bad location is only printed. The cache release and the superclass update still
            // run.
            ex.printStackTrace();
        }

        AttributeSetCache.release(charAttrSet);

        super.insertUpdateAttributes(changes, sCopy);
    }

    /**
     * Computes the direction of the break spec when the insertion point lies between prevParagraph and
     * nextParagraph, adding the needed end and start tag specs to tokenList. Spec types: 1 start tag, 2 end tag, 3 content;
     * directions: 4 join previous, 5 join next, 6 originate, 7 join fracture.
     */
    private static short computeBreakKind(Element nextParagraph, Element prevParagraph, AttributeSet2 atpara, Vector tokenList,
            int offset, int endOfInsert) {

        // The ancestors of prevParagraph, itself included, go into prevAncestors. nextParagraph then
        // climbs until it meets one of them, and the levels it passes go into climbedLevels.
        if (nextParagraph.getParent() != prevParagraph.getParent()) {
            // find the common ancestor
            Vector prevAncestors = new Vector();
            Vector climbedLevels = new Vector();

            // The index at which the climb meets the first chain is the number of levels to close.
            // For example, an index of 2 gives two end tags.
            Element commonEl = prevParagraph;
            for (; commonEl != null; commonEl = commonEl.getParent()) {
                prevAncestors.addElement(commonEl);
            }
            commonEl = nextParagraph;
            int commonIndex = -1;
            for (; commonEl != null; commonEl = commonEl.getParent()) {
                commonIndex = prevAncestors.indexOf(commonEl);
                if (commonIndex != -1)
                    break;

                climbedLevels.addElement(commonEl);
            }

            // For example, if prevParagraph's chain is [prevParagraph, P, root] and nextParagraph's is
            // [nextParagraph, Q, root], the result is two end tags, then start tags for Q (join next)
            // and nextParagraph, and the method returns 5.
            if (commonEl != null) {
                // close the levels below the common ancestor
                for (int i = 0; i < commonIndex; i++) {
                    tokenList.addElement(TextObjectPool.obtainToken(null, (short) 2));
                }
                // open the levels of the other branch
                for (int i = climbedLevels.size() - 1; i >= 0; i--) {
                    ElementSpec spec = TextObjectPool.obtainToken(((Element) climbedLevels.elementAt(i)).getAttributes(), (short) 1);
                    // Every opened level except nextParagraph itself (index 0) joins next, so
                    // existing branches are reused. nextParagraph's own start tag keeps its
                    // default direction.
                    if (i > 0) {
                        spec.direction = 5;
                    }
                    tokenList.addElement(spec);
                }

                // When nothing was climbed, nextParagraph is itself an ancestor of prevParagraph,
                // and the result is fracture (7).
                return climbedLevels.size() > 0 ? (short) 5 : (short) 7;
            }
        } else {
            // same parent, can use brother
            tokenList.addElement(TextObjectPool.obtainToken(atpara, (short) 2));
            tokenList.addElement(TextObjectPool.obtainToken(atpara, (short) 1));

            // With a shared parent, the result is fracture if prevParagraph continues past the
            // insertion, join next if prevParagraph has a later sibling, and originate otherwise.
            if (prevParagraph.getEndOffset() != endOfInsert) {
                return 7;
            }
            Element currentLevel = prevParagraph.getParent();
            if (currentLevel.getElementIndex(offset) + 1 < currentLevel.getElementCount()) {
                return 5;
            }
        }

        // Originate (6) is reached in two cases: the chains share no ancestor, or the shared
        // parent has no later sibling.
        return 6;
    }

    /**
     * Returns the bullet number of the paragraph at the given position.
     */
    public final int getParagraphIndex(final int pos) {
        // Walks backward over earlier paragraphs and counts those at the same level with the same
        // numbering kind and start value. The result is that count plus this paragraph's start.
        // For example, start 1 with two matching earlier paragraphs gives 3. Deeper paragraphs and
        // empty ones (only the break) are passed over.
        BranchElement paragraph = getBranchElementAt(pos);

        int st = paragraph.getStartOffset();
        AttributeSet2 thisAttr = paragraph.getAttributes();
        int thisLevel = paragraph.getLevel();
        int thisStart = TextAttributes.getBulletNumberStart(thisAttr);
        int thisKind = TextAttributes.getBulletNumberKind(thisAttr);
        Element text = buffer.getRoot();

        int index = text.getElementIndex(st) - 1;
        int matchCount = 0;

        for (; index >= 0; index--) {
            BranchElement nearestBranchElement = (BranchElement) text.getElement(index);
            int nearestStartOffset = nearestBranchElement.getStartOffset();
            int nearestLevel = nearestBranchElement.getLevel();
            // The walk stops at a paragraph that shares this start offset, or at a same-level
            // paragraph whose bullet is off.
            if (st == nearestStartOffset
                    || thisLevel == nearestLevel && !TextAttributes.isBulletOn(nearestBranchElement.getAttributes())) {
                break;
            }

            // skip empty paragraphs
            if (nearestBranchElement.getEndOffset() - nearestStartOffset - 1 != 0) {
                AttributeSet2 nearestAttr = nearestBranchElement.getAttributes();
                boolean checkBullet = ShowTextUtils.getStyleKind(nearestAttr) != 2;

                // A shallower paragraph ends the list. A same-level paragraph whose style kind is
                // not 2 also ends it without being counted.
                if (nearestLevel < thisLevel) {
                    break;
                }

                if (checkBullet) {
                    if (nearestLevel == thisLevel) {
                        break;
                    }
                } else if (nearestLevel == thisLevel) {
                    int nearestKind = TextAttributes.getBulletNumberKind(nearestAttr);
                    int nearestStart = TextAttributes.getBulletNumberStart(nearestAttr);
                    if (thisKind == nearestKind && thisStart == nearestStart) {
                        matchCount++;
                    }
                }
            }
        }

        return matchCount + thisStart;
    }

    /**
     * Returns a copy of this document holding only the text between the given offsets.
     */
    public final DefaultStyledDocument extractRange(int startOffset, int endOffset) {
        // Works on a full copy, so this document is not changed. For length 20, start 5 and end
        // 12: the first 5 characters are removed, the first paragraph gets back the attributes of
        // the paragraph that held offset 5, and then the 8 characters from offset 7 are removed,
        // leaving 7.
        DefaultStyledDocument subdoc = this.copyDocument();
        int length = subdoc.getLength();
        SimpleAttributeSet sAttr = null;
        if (startOffset > 0) {
            sAttr = AttributeSetCache.obtain();
            sAttr.addAttributes(subdoc.getBranchElementAt(startOffset).getAttributes());
            ShowTextUtils.removeText(subdoc, 0, startOffset);
            subdoc.applyParagraphStyles(0, 1, sAttr, true);
        }
        ShowTextUtils.removeText(subdoc, endOffset - startOffset, length - endOffset);
        if (sAttr != null) {
            AttributeSetCache.release(sAttr);
        }
        return subdoc;
    }

    /**
     * Starts at -1 and is copied by copyDocument. Only 0 and 6 count as plain.
     */
    private int txType = -1;

    public final void setTransactionType(int txType) {
        this.txType = txType;
    }

    /**
     * Tests only the first leaf of each top-level paragraph. It returns the paragraphs whose
     * DummyExBulletIndex is defined and equal to type.
     */
    public final List getElementsByType(int type) {
        List list = new ArrayList();
        Element text = buffer.getRoot();
        for (int index = 0; index < text.getElementCount(); index++) {
            Element para = text.getElement(index);
            AttributeSet2 attr = para.getElement(0).getAttributes();
            if (attr.isDefined(TextAttributes.DummyExBulletIndex) && TextAttributes.getDummyExBulletIndex(attr) == type) {
                list.add(para);
            }
        }
        return list;
    }

    public boolean isNoteText = false;

    public boolean inBuildDocument = false;

    //
    // shape
    //

    public final IShape getShape() {
        return shape;
    }

    /**
     * textHost is set only while it is still null. A later TextHost shape does not replace it.
     */
    public final void setShape(IShape shape) {
        this.shape = shape;
        if ((shape instanceof TextHost) && (textHost == null)) {
            textHost = (TextHost) shape;
        }
    }

    //
    // copy a document
    //

    public final DefaultStyledDocument copyDocument() {
        // Offsets line up because the whole text is inserted first. Level, style and paragraph
        // attributes are then merged paragraph by paragraph, and each leaf's attributes are merged
        // over the same offsets. The style objects are shared, and setStyle is called directly, so
        // no style listeners are registered for the copy. Leaf copies go through
        // applyAttributesToRange and add no undoable edits.
        DefaultStyledDocument newDoc = new DefaultStyledDocument();
        if (layoutStyle != null) {
            newDoc.layoutStyle = (MasterStyleContext) layoutStyle.clone();
        }
        ShowTextUtils
                .insertText(newDoc, 0, ShowTextUtils.getTextRange((Content) this, 0, this.getLength()), null);

        Element text = buffer.getRoot();
        for (int i = 0; i < text.getElementCount(); i++) {

            AbstractDocument.AbstractElement para = (AbstractDocument.AbstractElement) text.getElement(i);

            // set tree structure
            int stOffset = para.getStartOffset();
            BranchElement newParagraph = newDoc.getBranchElementAt(stOffset);

            newParagraph.setLevel(para.getLevel());
            newParagraph.setStyle(para.getStyle());

            AttributeSet2 _attr = para.getAttributes();
            newDoc.setParagraphAttributes(stOffset, para.getEndOffset() - stOffset, _attr, false);

            // copy the character attributes of the leaves
            for (int d = 0; d < para.getElementCount(); d++) {
                Element leaf = para.getChildAt(d);
                int cStartOffset = leaf.getStartOffset();

                newDoc.applyAttributesToRange(cStartOffset, leaf.getEndOffset() - cStartOffset, leaf.getAttributes(), false);
            }
        }

        newDoc.setShape(this.shape);

        // set fontMap
        FontCollection fontCollection = this.getFontCollection();
        // With a font collection, the copy gets a new table keyed by index strings. Without one,
        // it shares this document's fontMap table.
        if (fontCollection != null) {
            if (fontCollection != null) {
                newDoc.fontMap = new Hashtable();
                for (int i = 0; i < fontCollection.getFontCount(); ++i) {
                    newDoc.fontMap.put(String.valueOf(i), fontCollection.getFont(i));
                }
            }
        } else {
            newDoc.fontMap = fontMap;
        }

        newDoc.txType = this.txType;
        newDoc.textHost = this.textHost;
        return newDoc;
    }

    /**
     * Returns the FontCollection which belongs to the document
     *
     * @return The FontCollection which belongs to the document
     */
    public final FontCollection getFontCollection() {
        // Returns null when there is no shape, no container, or a page that is not a ShowDoc.
        if ((shape == null) || (shape.getContainer() == null)) {
            return null;
        }

        DrawingModel doc = shape.getContainer().getPage();
        if (doc instanceof ShowDoc) {
            return ((ShowDoc) doc).fontCollection;
        }
        return null;
    }

    /**
     * Returns the slide that contains the shape of this document.
     */
    public final ShapeContainer getSlide() {
        // Climbs container by container until it meets a Slide. Any container that is not a Slide
        // is cast to GroupShape, so any other container type throws ClassCastException.
        IShape shape = this.shape;
        if (shape != null) {
            ShapeContainer s = shape.getContainer();
            while (true) {
                if (s == null) {
                    return null;
                } else if (s instanceof Slide) {
                    return s;
                }
                s = ((GroupShape) s).getContainer();
            }
        }
        return null;
    }

    /**
     * Returns the type of the current Tx.
     *
     * @return The type of the current Tx.
     */
    public final int getTransactionType() {
        return txType;
    }

    /**
     * Returns whether the current Tx is plain.
     *
     * @return Whether the current Tx is plain.
     */
    public final boolean isPlainTransaction() {
        return txType == 0 || txType == 6;
    }

    /**
     * True only when the shape is its own placeholder and the text is empty.
     */
    public final boolean isEmptyShapeText() {
        return PlaceholderUtil.isOwnPlaceholder(shape) && getLength() == 0;
    }

    /**
     * Clears the listener lists and buffered events, drops the layout and master styles and the
     * shape. textHost, fontMap and the element tree stay as they are.
     */
    public final void releaseResources() {
        if (layoutStyle != null) {
            layoutStyle.clear();
            layoutStyle = null;
        }
        if (documentListeners != null) {
            documentListeners.clear();
        }
        if (undoableEditListeners != null) {
            undoableEditListeners.clear();
        }
        if (bufferedEvents != null) {
            bufferedEvents.clear();
        }
        if (masterStyleContext != null) {
            masterStyleContext = null;
        }
        shape = null;
    }

    /**
     * Returns the paragraph element that contains the given position.
     */
    public final BranchElement getBranchElementAt(int pos) {
        // Descends from the root, taking at each level the child that holds pos, until it reaches
        // a leaf, then returns that leaf's parent. With section, paragraph and leaf levels, the
        // result is the paragraph.
        Element e;
        for (e = buffer.getRoot(); !e.isLeaf(); e = e.getElement(e.getElementIndex(pos))) {
        }
        return (BranchElement) e.getParent();
    }

}
