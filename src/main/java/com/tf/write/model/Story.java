package com.tf.write.model;

import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.undo.ElementEdit;

import javax.swing.undo.UndoableEdit;

/**
 * One flow of text of a document (the body, a header, a footnote, a text box...): its characters
 * and the tree of elements laid over them.
 */
public abstract class Story {
    public final ElementKind kind;
    public final TextDocument document;
    /** The id under which the document keeps this story. */
    public final int id;
    /** The same id, under the name the annotation code uses. */
    public final int storyIndex;
    /** Index of the section a header or footer story belongs to. */
    public int sectionIndex;
    /** The characters of the story. */
    public GapContent content;
    /** The root element; its kind is the kind of the story. */
    public CompositeElement root;
    /** Keeps the element tree in step with edits of the text. */
    public final ElementBuffer elementBuffer;
    /** Set while the story still waits for its first container element. */
    protected boolean pending;

    protected Story(ElementKind kind, TextDocument document, int id) {
        this.kind = kind;
        this.document = document;
        this.id = id;
        this.storyIndex = id;
        this.content = new GapContent();
        this.elementBuffer = new ElementBuffer();
        this.root = createElement(kind, null);
    }

    /** Marks the story as waiting for its first container, which {@link #flushPending} adds. */
    public void initialize() {
        this.pending = true;
    }

    /** Adds the container element the story still waits for, if any. */
    public void flushPending() {
        this.pending = false;
    }

    /** Returns the element that new content goes into. */
    public ModelNode getLastElement() {
        return root;
    }

    /** Makes the story ready to receive content. */
    public final void prepare() {
        flushPending();
    }

    /** Returns the element that new content goes into, once {@link #prepare} has run. */
    public final ModelNode getBody() {
        return getLastElement();
    }

    /** Drops all text and elements. */
    public final void clearContent() {
        this.content = new GapContent();
        this.root.replaceChildren(0, root.childCount, new ModelNode[0]);
        initialize();
    }

    /** Ends the loading of the story: every run gets positions that follow later edits. */
    public final void finish() {
        resolvePositions(root);
    }

    private static void resolvePositions(ModelNode node) {
        if (node instanceof PositionedRange) {
            ((PositionedRange) node).resolvePositions();
            return;
        }
        int n = node.getChildCount();
        for (int i = 0; i < n; i++) {
            resolvePositions(node.getChild(i));
        }
    }

    public final CompositeElement getRoot() {
        return root;
    }

    public final CompositeElement getRootElement() {
        return root;
    }

    public final ModelNode getChild(int i) {
        return root.getChild(i);
    }

    // ---- elements ----

    /** Creates the element of the given kind, not yet linked into its parent. */
    public final CompositeElement createElement(ElementKind tag, ModelNode parent) {
        if (tag == WordElementTag.body) {
            return new ParagraphElement(this, parent);
        } else if (tag == WordElementTag.sect) {
            return new RootElement(this, parent);
        } else if (tag == WordElementTag.p) {
            return new FrameElement(this, parent);
        } else if (tag == WordElementTag.tbl) {
            return new BookmarkElement(this, parent);
        } else if (tag == WordElementTag.tr) {
            return new ImageElement(this, parent);
        } else if (tag == WordElementTag.tc) {
            return new SectionElement(this, parent);
        } else if (tag == WordElementTag.footnote) {
            return new CellElement(this, parent);
        } else if (tag == WordElementTag.endnote) {
            return new TableElement2(this, parent);
        } else if (tag == WordElementTag.txbxContent) {
            return new FieldElement(this, parent);
        } else if (tag == WordElementTag.content) {
            return new LineElement(this, parent);
        } else if (tag == WordElementTag.hdr) {
            return new ListElement(this, parent);
        } else if (tag == WordElementTag.ftr) {
            return new RowElement(this, parent);
        } else if (tag == WordElementTag.wordDocument) {
            return new PageElement(this, parent);
        }
        return new TaggedElement(this, parent, tag);
    }

    public final CompositeElement createNode(ElementKind tag, ModelNode parent) {
        return createElement(tag, parent);
    }

    /** Creates a run (a leaf over a span of text) under the given parent, not yet linked. */
    public final PositionedRange createRange(ModelNode parent) {
        return new PositionedRange(this, parent);
    }

    public final PositionedRange createPositionedRange(ModelNode parent) {
        return createRange(parent);
    }

    public final PositionedRange getPositionedRange(ModelNode parent) {
        return createRange(parent);
    }

    /** Returns the leaf element at the offset, or the deepest element there when it has no leaf. */
    public final ModelNode getCharacterElement(int pos) {
        ModelNode node = root;
        while (!node.isLeaf() && node.getChildCount() > 0) {
            ModelNode child = node.getChild(node.findChildIndex(pos));
            if (child == null) {
                break;
            }
            node = child;
        }
        return node;
    }

    public final ModelNode getRun(int pos) {
        return getCharacterElement(pos);
    }

    public final ModelNode getElementAt(int pos) {
        return getCharacterElement(pos);
    }

    public final ModelNode getNodeAt(int pos) {
        return getCharacterElement(pos);
    }

    public final ModelNode locateElement(int pos) {
        return getCharacterElement(pos);
    }

    /** Returns the innermost element of the given kind that holds the offset, or null. */
    public final ModelNode findElement(int pos, ElementKind tag) {
        ModelNode node = root;
        ModelNode found = null;
        while (node != null) {
            if (node.getKind() == tag) {
                found = node;
            }
            if (node.isLeaf() || node.getChildCount() == 0) {
                break;
            }
            node = node.getChild(node.findChildIndex(pos));
        }
        return found;
    }

    public final ModelNode getElement(int pos, ElementKind tag) {
        return findElement(pos, tag);
    }

    public final ModelNode findNode(int pos, ElementKind tag) {
        return findElement(pos, tag);
    }

    public final ModelNode getParagraphElement(int pos) {
        return findElement(pos, WordElementTag.p);
    }

    public final ModelNode getParagraph(int pos) {
        return getParagraphElement(pos);
    }

    public final ModelNode getParagraphAt(int pos) {
        return getParagraphElement(pos);
    }

    public final ModelNode getCellElement(int pos) {
        return findElement(pos, WordElementTag.tc);
    }

    /** The paragraph at the offset together with the property index of the run there. */
    public final PositedItem getPositedItem(int pos) {
        ModelNode run = getCharacterElement(pos);
        ModelNode paragraph = getParagraphElement(pos);
        return new PositedItem(paragraph != null ? paragraph : run, pos, run != null && run.isLeaf() ? run.index : -1);
    }

    // ---- text ----

    public final int getLength() {
        return content.length();
    }

    public final char charAt(int pos) throws BadLocationException {
        if (pos < 0 || pos >= content.length()) {
            throw new BadLocationException("Invalid offset", pos);
        }
        return content.charAt(pos);
    }

    public final char getCharAt(int pos) throws BadLocationException {
        return charAt(pos);
    }

    public final String getText(int offset, int length) throws BadLocationException {
        return content.getString(offset, length);
    }

    public final void getText(int offset, int length, Poolable chars) throws BadLocationException {
        content.getChars(offset, length, chars);
    }

    public final Position createPosition(int offset) throws BadLocationException {
        return content.createPosition(offset);
    }

    /** Adds text at the end of the story, as loaders do while they build it. */
    public final void append(String text) throws BadLocationException {
        content.insertString(content.length(), text);
    }

    public final UndoableEdit insertString(int offset, String text) throws BadLocationException {
        return content.insertString(offset, text);
    }

    public final UndoableEdit remove(int offset, int length) throws BadLocationException {
        return content.remove(offset, length);
    }

    /**
     * Brings the elements in line with text just inserted at the start of the event's range: each
     * paragraph mark in it ends its paragraph there.
     */
    public final void insertUpdate(DefaultDocumentEvent ev, String text) {
        int start = ev.getRange().getStart();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n' && start + i + 1 < getLength()) {
                elementBuffer.split(start + i + 1, ev);
            }
        }
    }

    /** Element of a kind that has no class of its own. */
    static final class TaggedElement extends CompositeElement {
        private final ElementKind tag;

        TaggedElement(Story story, ModelNode parent, ElementKind tag) {
            super(story, parent);
            this.tag = tag;
        }

        @Override
        public ElementKind getKind() {
            return tag;
        }
    }

    /**
     * Changes the element tree of the story for inserted and removed text. Text inserted inside
     * a run needs no change: the run's positions move with it.
     */
    public final class ElementBuffer {

        /**
         * Applies the tokens of text just inserted at pos: an end tag followed by a start tag ends
         * the paragraph at the text offset they stand at.
         */
        public final void insert(int pos, int length, ElementToken[] tokens, DefaultDocumentEvent ev) {
            int offset = pos;
            boolean ended = false;
            for (ElementToken token : tokens) {
                if (token.tagType == 3 || token.getTextLength() > 0) {
                    offset += token.getTextLength();
                    ended = false;
                } else if (token.tagType == 2) {
                    ended = true;
                } else if (token.tagType == 1 && ended) {
                    if (offset < getLength()) {
                        split(offset, ev);
                    }
                    ended = false;
                }
            }
        }

        /**
         * Prepares the removal of [offset, offset + length): when the range crosses paragraph
         * ends, the runs left after it join the paragraph where it starts.
         */
        public final void remove(int offset, int length, DefaultDocumentEvent ev) {
            ModelNode first = getParagraphElement(offset);
            int end = offset + length;
            if (first == null || end < first.getEnd()) {
                return;
            }
            ModelNode last = getParagraphElement(end);
            CompositeElement parent = (CompositeElement) first.parent;
            if (last == null || last == first || last.parent != parent) {
                return;
            }
            int firstIndex = indexOf(parent, first);
            int lastIndex = indexOf(parent, last);
            if (firstIndex < 0 || lastIndex <= firstIndex) {
                return;
            }
            CompositeElement target = (CompositeElement) first;
            CompositeElement source = (CompositeElement) last;
            ModelNode[] moved = new ModelNode[source.childCount];
            for (int i = 0; i < moved.length; i++) {
                moved[i] = source.getChild(i);
                moved[i].parent = target;
            }
            ModelNode[] removed = new ModelNode[lastIndex - firstIndex];
            for (int i = 0; i < removed.length; i++) {
                removed[i] = parent.getChild(firstIndex + 1 + i);
            }
            target.replaceChildren(target.childCount, 0, moved);
            parent.replaceChildren(firstIndex + 1, removed.length, new ModelNode[0]);
            ev.addEdit(new ElementEdit(parent, firstIndex + 1, removed, new ModelNode[0]));
        }

        /**
         * Before revision marks are set on [offset, offset + length): splits the runs that cross
         * its ends, so that whole runs cover it.
         */
        public final void prepareRemove(int offset, int length, DefaultDocumentEvent ev) {
            splitRun(offset + length);
            splitRun(offset);
        }

        private void splitRun(int pos) {
            ModelNode run = getCharacterElement(pos);
            if (!(run instanceof PositionedRange) || run.getStart() >= pos || run.getEnd() <= pos) {
                return;
            }
            CompositeElement parent = (CompositeElement) run.parent;
            PositionedRange right = createRange(parent);
            right.index = run.index;
            right.startOffset = pos;
            right.endOffset = run.getEnd();
            right.resolvePositions();
            ((PositionedRange) run).setEnd(pos);
            parent.replaceChildren(indexOf(parent, run) + 1, 0, new ModelNode[] {right});
        }

        /** Ends the paragraph holding pos - 1 at pos; the runs after pos go to a new paragraph. */
        public final void split(int pos, DefaultDocumentEvent ev) {
            ModelNode p = getParagraphElement(pos - 1);
            if (!(p instanceof CompositeElement) || !(p.parent instanceof CompositeElement) || p.getEnd() <= pos) {
                return;
            }
            CompositeElement paragraph = (CompositeElement) p;
            CompositeElement parent = (CompositeElement) p.parent;
            CompositeElement next = createElement(paragraph.getKind(), parent);
            next.index = paragraph.index;
            int n = paragraph.childCount;
            int cut = n;
            java.util.ArrayList<ModelNode> tail = new java.util.ArrayList<>();
            for (int i = 0; i < n; i++) {
                ModelNode run = paragraph.getChild(i);
                if (run.getEnd() <= pos) {
                    continue;
                }
                if (cut == n) {
                    cut = i;
                }
                if (run.getStart() < pos && run instanceof PositionedRange) {
                    PositionedRange right = createRange(next);
                    right.index = run.index;
                    right.startOffset = pos;
                    right.endOffset = run.getEnd();
                    right.resolvePositions();
                    ((PositionedRange) run).setEnd(pos);
                    tail.add(right);
                    cut = i + 1;
                } else {
                    run.parent = next;
                    tail.add(run);
                }
            }
            paragraph.replaceChildren(cut, n - cut, new ModelNode[0]);
            for (ModelNode run : tail) {
                next.appendChild(run);
            }
            int at = indexOf(parent, paragraph) + 1;
            parent.replaceChildren(at, 0, new ModelNode[] {next});
            if (ev != null) {
                ev.addEdit(new ElementEdit(parent, at, new ModelNode[0], new ModelNode[] {next}));
            }
        }

        private int indexOf(CompositeElement parent, ModelNode child) {
            for (int i = 0; i < parent.childCount; i++) {
                if (parent.getChild(i) == child) {
                    return i;
                }
            }
            return -1;
        }
    }
}
