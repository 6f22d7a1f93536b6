package com.tf.show.doc.text;

import com.tf.base.TFLog;
import com.tf.show.doc.text.event.DocumentEvent;
import com.tf.show.doc.text.event.EditEventListener;
import com.tf.show.doc.text.event.TextEventListener;
import com.tf.show.doc.text.event.UndoableEditEvent;

import java.io.Serializable;

/**
 * The base of the show text documents: the text content, the element tree over it, the
 * attribute context shared by its elements, and a simple writer lock.
 */
public abstract class AbstractDocument implements Content, Serializable {
    private static final long serialVersionUID = 1L;

    /** The text, with the one closing newline every document ends with. */
    private final GapContent content = new GapContent();

    /** Attribute sets of the elements are made through this context. */
    private final StyleContext context = new StyleContext();

    /** The master text styles this document resolves levels against; may be null. */
    public transient MasterStyleContext layoutStyle;

    /** Told of every change of the text or its structure. */
    protected transient java.util.Vector documentListeners;

    /** Told of every change that can be undone. */
    protected transient java.util.Vector undoableEditListeners;

    /** Events kept while an update is in progress. */
    protected transient java.util.Vector bufferedEvents;

    private transient java.util.Hashtable properties;

    private transient Thread currentWriter;
    private transient int writerCount;

    protected AbstractDocument() {
    }

    // ---- locking ----

    /** Waits until no other thread writes, then holds the document; calls nest. */
    protected final synchronized void writeLock() {
        Thread me = Thread.currentThread();
        while (currentWriter != null && currentWriter != me) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new StateInvariantError("interrupted while waiting for the write lock");
            }
        }
        currentWriter = me;
        writerCount++;
    }

    protected final synchronized void writeUnlock() {
        if (currentWriter != Thread.currentThread()) {
            return;
        }
        if (--writerCount <= 0) {
            writerCount = 0;
            currentWriter = null;
            notifyAll();
        }
    }

    /** The thread holding the write lock, or null. */
    protected final synchronized Thread getCurrentWriter() {
        return currentWriter;
    }

    /** Opens a change of attributes made outside the document's own edit methods. */
    public final void beginUpdate() {
        writeLock();
    }

    public final void endUpdate() {
        writeUnlock();
    }

    // ---- content ----

    protected final GapContent getContent() {
        return content;
    }

    public final StyleContext getAttributeContext() {
        return context;
    }

    /** The style of the given text type and outline level in this document's master styles. */
    public final AttributeSet2 getStyleAttributes(int type, int level) {
        MasterStyleContext styles = layoutStyle;
        return styles == null ? null : styles.getStyle(TextCodes.pairHash(type, level));
    }

    /** Length of the text, without the closing newline. */
    @Override
    public int getLength() {
        return content.getLength() - 1;
    }

    @Override
    public final String getText(int offset, int length) throws BadLocationException {
        return content.getText(length, offset);
    }

    /** Points the iterator at the characters from offset for length (the closing newline included). */
    public final void getText(int offset, int length, TextCharIterator txt) throws BadLocationException {
        content.getChars(offset, length, txt);
    }

    /** A mark of the offset, held by the leaf elements. */
    public final Line createPosition(int offset) throws BadLocationException {
        if (offset < 0 || offset > content.getLength()) {
            throw new BadLocationException("Invalid position", offset);
        }
        return new Line(offset);
    }

    public final Object getProperty(String key) {
        return properties == null ? null : properties.get(key);
    }

    public final void putProperty(String key, Object value) {
        if (properties == null) {
            properties = new java.util.Hashtable();
        }
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    // ---- level styles (the document's own text styles) ----

    /** The document's style of the text type and outline level, or null. */
    public final TextAttributeListener getTextStyle(int type, int level) {
        MasterStyleContext styles = layoutStyle;
        return styles == null ? null : styles.getStyle(TextCodes.pairHash(type, level));
    }

    public final TextAttributeListener getLevelStyle(int type, int level) {
        return getTextStyle(type, level);
    }

    /** The document's style of the type and level, made resolving to parent when missing. */
    public final TextAttributeListener getOrCreateTextStyle(int type, int level, TextAttributeListener parent) {
        if (layoutStyle == null) {
            layoutStyle = new MasterStyleContext("layout");
        }
        int key = TextCodes.pairHash(type, level);
        TextAttributeListener style = layoutStyle.getStyle(key);
        if (style == null) {
            style = layoutStyle.addStyle(key, parent);
            style.setOutlineLevel(level);
        }
        return style;
    }

    public final void setLevelStyle(int type, int level, TextAttributeListener style) {
        getOrCreateTextStyle(type, level, style);
    }

    protected final boolean isMutable(AttributeSet2 attr) {
        return attr instanceof MutableAttributeSet && attr != SimpleAttributeSet.EMPTY_ATTRIBUTES;
    }

    // ---- elements ----

    public abstract AbstractElement getRootElement();

    public abstract AbstractElement getParagraphElementAt(int pos);

    /** The paragraph holding the offset (as getParagraphElementAt). */
    public final AbstractElement getParagraphElement(int pos) {
        return getParagraphElementAt(pos);
    }

    /** The leaf (character run) holding the offset. */
    public final AbstractElement getCharacterElement(int pos) {
        Element e = getRootElement();
        while (!e.isLeaf()) {
            e = e.getElement(e.getElementIndex(pos));
        }
        return (AbstractElement) e;
    }

    protected final Element getLeafElement(int pos) {
        return getCharacterElement(pos);
    }

    /**
     * The end of the run from offset: of the field the leaf at offset belongs to (the following
     * leaves with the same field data), or of the leaf itself when it is no field. attrs, when
     * given, takes the place of the leaf's attributes.
     */
    public final int getRunEnd(int offset, AttributeSet2 attrs) {
        AbstractElement leaf = getCharacterElement(offset);
        FieldData field = TextAttributes.getFieldData(attrs != null ? attrs : leaf);
        int end = leaf.getEndOffset();
        while (field != null && end < getLength()) {
            AbstractElement next = getCharacterElement(end);
            if (next == leaf || TextAttributes.getFieldData(next) != field) {
                break;
            }
            leaf = next;
            end = next.getEndOffset();
        }
        return end;
    }

    public final int getFieldEndOffset(int offset, AttributeSet2 attrs) {
        return getRunEnd(offset, attrs);
    }

    /** The start of the run at offset, or of the whole field when the run is part of one. */
    public final int getFieldStart(int offset, AttributeSet2 attrs) {
        AbstractElement leaf = getCharacterElement(offset);
        FieldData field = TextAttributes.getFieldData(attrs != null ? attrs : leaf);
        int start = leaf.getStartOffset();
        while (field != null && start > 0) {
            AbstractElement prev = getCharacterElement(start - 1);
            if (prev == leaf || TextAttributes.getFieldData(prev) != field) {
                break;
            }
            leaf = prev;
            start = prev.getStartOffset();
        }
        return start;
    }

    /** As getFieldEndOffset. */
    public final int getFieldEnd(int offset, AttributeSet2 attrs) {
        return getFieldEndOffset(offset, attrs);
    }

    /** Copies of the attributes of the runs in the range, for undo. */
    protected final java.util.ArrayList collectCharAttributes(int start, int length) {
        java.util.ArrayList list = new java.util.ArrayList();
        for (int pos = start; pos < start + length;) {
            AbstractElement run = getCharacterElement(pos);
            list.add(run.copyAttributes());
            if (run.getEndOffset() <= pos) {
                break;
            }
            pos = run.getEndOffset();
        }
        return list;
    }

    /** Copies of the attributes of the paragraphs in the range, for undo. */
    protected final java.util.ArrayList collectParagraphAttributes(int start, int length) {
        java.util.ArrayList list = new java.util.ArrayList();
        Element root = getRootElement();
        int index0 = root.getElementIndex(start);
        int index1 = root.getElementIndex(start + ((length > 0) ? length - 1 : 0));
        for (int i = index0; i <= index1; i++) {
            list.add(root.getElement(i).getAttributes().copyAttributes());
        }
        return list;
    }

    // ---- editing ----

    @Override
    public void insertString(int offset, String str, AttributeSet2 a) throws BadLocationException {
        if (str == null || str.length() == 0) {
            return;
        }
        if (offset < 0 || offset > getLength()) {
            throw new BadLocationException("Invalid insert", offset);
        }
        try {
            writeLock();
            content.insertString(offset, str);
            DocumentEvent e = new DocumentEvent(this, offset, str.length(), 0);
            e.text = str;
            insertUpdateAttributes(e, a);
            e.end();
            fireInsertUpdate(e);
            fireUndoableEditUpdate(new UndoableEditEvent(this, e));
        } finally {
            writeUnlock();
        }
    }

    @Override
    public void remove(int offset, int length) throws BadLocationException {
        if (length <= 0) {
            return;
        }
        if (offset < 0 || offset + length > getLength()) {
            throw new BadLocationException("Invalid remove", offset);
        }
        try {
            writeLock();
            DocumentEvent e = new DocumentEvent(this, offset, length, 1);
            e.text = getText(offset, length);
            content.remove(offset, length);
            updateBuffer(e);
            e.end();
            fireRemoveUpdate(e);
            fireUndoableEditUpdate(new UndoableEditEvent(this, e));
        } finally {
            writeUnlock();
        }
    }

    public final void removeText(int offset, int length) throws BadLocationException {
        remove(offset, length);
    }

    /** Replaces length characters from offset by text with the given attributes. */
    public final void replace(int offset, int length, String text, AttributeSet2 attrs) throws BadLocationException {
        try {
            writeLock();
            if (length > 0) {
                remove(offset, length);
            }
            if (text != null && text.length() > 0) {
                insertString(offset, text, attrs);
            }
        } finally {
            writeUnlock();
        }
    }

    /** Tells the listeners the whole text changed, so views lay it out again. */
    public final void refresh() {
        DocumentEvent e = new DocumentEvent(this, 0, getLength(), 2);
        e.end();
        fireChangedUpdate(e);
    }

    /** Updates the element structure after text was inserted; the content holds the new text. */
    protected void insertUpdateAttributes(DocumentEvent changes, AttributeSet2 attrs) {
    }

    /** Updates the element structure after text was removed; the content no longer holds it. */
    protected void updateBuffer(DocumentEvent changes) {
    }

    // ---- listeners ----

    public final void addTextEventListener(TextEventListener l) {
        if (documentListeners == null) {
            documentListeners = new java.util.Vector();
        }
        documentListeners.add(l);
    }

    public final void removeTextEventListener(TextEventListener l) {
        if (documentListeners != null) {
            documentListeners.remove(l);
        }
    }

    public final void addEditEventListener(EditEventListener l) {
        if (undoableEditListeners == null) {
            undoableEditListeners = new java.util.Vector();
        }
        undoableEditListeners.add(l);
    }

    public final void removeEditEventListener(EditEventListener l) {
        if (undoableEditListeners != null) {
            undoableEditListeners.remove(l);
        }
    }

    private void fireDocumentEvent(DocumentEvent e) {
        if (documentListeners == null) {
            return;
        }
        Object[] ls = documentListeners.toArray();
        for (Object l : ls) {
            TextEventListener listener = (TextEventListener) l;
            listener.onBegin();
            listener.onUpdate();
            listener.onEnd();
        }
    }

    protected final void fireInsertUpdate(DocumentEvent e) {
        fireDocumentEvent(e);
    }

    protected final void fireRemoveUpdate(DocumentEvent e) {
        fireDocumentEvent(e);
    }

    protected final void fireChangedUpdate(DocumentEvent e) {
        fireDocumentEvent(e);
    }

    protected final void fireAttributesChanged(DocumentEvent e) {
        fireDocumentEvent(e);
    }

    protected final void fireAttributeUpdate(DocumentEvent e) {
        fireDocumentEvent(e);
    }

    protected final void fireUndoableEditUpdate(UndoableEditEvent e) {
        if (undoableEditListeners == null) {
            return;
        }
        Object[] ls = undoableEditListeners.toArray();
        for (Object l : ls) {
            ((EditEventListener) l).onChanged();
        }
    }

    /**
     * This is the abstract base class for the implementation of an Element
     * that makes up a view of the text.  The class provides the basic
     * capabilities of a collection of attributes, holds a reference to the
     * document that holds it and a reference to its parent.
     */
    public abstract static class AbstractElement
      implements Element, MutableAttributeSet, Serializable
    {
    	/**
    	 * document thats holds this element.
    	 */
    	final AbstractDocument document;

        /**
         * Creates a new AbstractElement.
         *
         * @param document the document that holds the element
         * @param parent the parent element
         * @param a the attributes for the element
         * @param isDefaultClass true to add the attributes through the style context,
         *            false to use the given set as it is
         */
        public AbstractElement(AbstractDocument document, Element parent, AttributeSet2 a, boolean isDefaultClass)
        {
        	// The document is set first because addAttributes below calls checkThread and reads the
        	// style context from it.
        	this.document = document;
            this.parent = parent;

            // initialize the attribute set
            if ( a != null )
            {
                if ( isDefaultClass )
                {
                    // This path goes through checkThread, so a non-null set with isDefaultClass true
                    // may only be given on the document's current writer thread. The attributes field
                    // is still null at this point.
                    addAttributes( a );
                }
                else
                {
                    // The given set is stored by reference, not copied.
                    attributes = a;
                }
            }
            else
            {
                // A null set becomes the shared empty set, so reads never hit a null attributes field.
                attributes = SimpleAttributeSet.EMPTY_ATTRIBUTES;
            }        
        }

        /**
         * Retrieves the underlying model.
         *
         * @return the model
         */
        @Override
        public final Content getDocument()
        {
            return document;
        }

        // -- Element methods ---------------------------------

        /**
         * Gets the parent of the element.
         *
         * @return the parent of the element.
         */
        @Override
        public final Element getParentElement()
        {
            return parent;
        }

        /**
         * @return the attributes of this Element.
         */
        @Override
        public AttributeSet2 getAttributes()
        {
            return attributes;
        }

        /**
         * Gets the name of the element.
         *
         * @return the name 
         */
        @Override
        public String getName()
        {
            return null;
        }

        /**
         * Gets the child element at the given index.
         *
         * @param index the index of the child
         * @return the child element
         */
        @Override
        public Element getElement(int index)
        {
            return getChild( index );
        }

        // -- AttributeSet methods -----------------------------------

        /**
         * Checks whether a given attribute is defined.
         *
         * @param name the non-null attribute name
         * @return true if the attribute is defined
         * @see AttributeSet2#isDefined
         */
        @Override
        public final boolean isDefined(int name)
        {
            return attributes.isDefined( name );
        }

        /**
         * Throws StateInvariantError unless the calling thread is the document's current writer. When
         * no writer is set, it logs first and then still throws.
         */
        final void checkThread()
        {
            // Attributes may only be changed from the document's current thread.
            Thread thread = document.getCurrentWriter();
    		if( thread == null ){
    			TFLog.verbose( TFLog.Category.SHOW, " AbstactDocument ... check ..." );
    		}

            if ( thread == null || thread != Thread.currentThread() )
            {
    			throw new StateInvariantError( "Illegal cast to MutableAttributeSet" );
            }
        }

        /**
         * Gets the attribute with the given name from the attributes
         * of this element.
         *
         * @param name the attribute name
         * @return the attribute value if found, otherwise null
         */
        @Override
        public Object getAttribute( final int name )
        {
            return attributes.getAttribute( name );
        }

        /**
         * Gets the resolving parent of the attributes.
         *
         * @return the attributes resolver, null by default
         */
        @Override
        public AttributeSet2 getResolveParent()
        {
             return null;
        }

        /**
         * Sets the resolving parent.  Does nothing by default.
         *
         * @param parent the resolving parent
         */
        @Override
        public void setResolveParent(final AttributeSet2 parent)
        {
        }

        /**
         * @return a copy of the attributes of this element
         */
        @Override
        public final AttributeSet2 copyAttributes()
        {
            return attributes.copyAttributes();
        }

        /**
         * @return an enumeration of all the attribute names in the
         * element
         */
        @Override
        public final int[] getAttributeNames()
        {
            return attributes.getAttributeNames();
        }

        /**
         * @return true if the attributes of this element contain
         * the given set
         */
        @Override
        public final boolean containsAttributes(final AttributeSet2 attrs)
        {
            return attributes.containsAttributes( attrs );
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void addAttribute(final int name, final Object value)
        {
            this.checkThread();

            // Every mutator checks the writer thread first. It then replaces the field with the set
            // the style context returns.
            this.attributes = this.document.getAttributeContext().addAttribute( this.attributes, name, value );
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void addAttributes(final AttributeSet2 attrs)
        {
            this.checkThread();

            this.attributes = this.document.getAttributeContext().addAttributes( this.attributes, attrs );
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void removeAttributes(final AttributeSet2 attrs)
        {
            this.checkThread();

    		final StyleContext context = this.document.getAttributeContext();
    		// Passing this element means removing everything. The empty set is assigned directly
    		// rather than handing the context a set to remove from itself.
    		if ( attrs == this ) {
    			this.attributes = SimpleAttributeSet.EMPTY_ATTRIBUTES;
    		} else {
    			this.attributes = context.removeAttributes( this.attributes, attrs );
    		}
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void removeAttribute(final int name)
        {
            this.checkThread();

            this.attributes = this.document.getAttributeContext().removeAttribute( this.attributes, name );
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final Object getLocalAttribute( final int name )
        {
            // Reads only this element's own set, without the level or resolver fallbacks a subclass
            // getAttribute may add.
            return this.attributes.getAttribute( name );
        }

        @Override
        public abstract int getElementCount();

        @Override
        public abstract int getStartOffset();

        @Override
        public abstract int getEndOffset();

        /**
         * Typed as AbstractElement so callers get the concrete element. getElement delegates here.
         */
        public abstract AbstractElement getChild( int index );

        @Override
        public abstract int getElementIndex(int pos);

        @Override
        public abstract boolean isLeaf();

        /** The style (the resolving parent of the attributes) of this element. */
        public final TextAttributeListener getStyle() {
            AttributeSet2 parent = getResolveParent();
            return parent instanceof TextAttributeListener ? (TextAttributeListener) parent : null;
        }

        public final void setStyle(TextAttributeListener style) {
            setResolveParent(style);
        }

        public final AbstractElement getChildAt(int index) {
            return getChild(index);
        }

        /** The parent element. */
        Element parent;

        /** The attributes for the element. */
        AttributeSet2 attributes;
    }

    /**
     * Composite element whose children live in a growable array. Only the first nchildren slots are in
     * use.
     */
    public static class BranchElement extends AbstractElement
    {

        /**
         * document thats holds this element.
         */
        final AbstractDocument document;

        /**
         * Creates a composite element that can contain other elements.
         * No view is associated with the element.
         *
         * @param document the Document
         * @param parent the parent element
         * @param attr the attributes (not used; the element starts with empty attributes)
         */
        public BranchElement(final AbstractDocument document, final Element parent, final AttributeSet2 attr)
        {
            // attr is ignored here. Null is passed, so the element always starts with the shared empty
            // set.
            this(document, parent, null, true);
        }

        /**
         * Creates a composite element that can contain other elements.
         * No view is associated with the element.
         *
         * @param document the Document
         * @param parent the parent element
         * @param attr
         *            the attributes
         * @param isDefaultClass true to add the attributes through the style context,
         *            false to use the given set as it is
         */
        public BranchElement(final AbstractDocument document, final Element parent, final AttributeSet2 attr, boolean isDefaultClass)
        {
            super(document, parent, attr, isDefaultClass);

            this.resolver = null;
            // The initial capacity is one; replace grows the array.
            this.children = new AbstractElement[1];
            this.nchildren = 0;
            // -1 means there is no cached result from getElementIndex yet.
            this.lastIndex = -1;
            this.level = 0;
    		this.document = document;
        }

        /**
         * Gets the resolving parent.
         *
         * @return the resolving parent
         */
        @Override
        public final AttributeSet2 getResolveParent()
        {
            return resolver;
        }

        /**
         * Sets the resolving parent.
         *
         * @param parent the resolving parent
         */
        @Override
        public final void setResolveParent(final AttributeSet2 parent)
        {
            if( parent != null )
            {
                resolver = parent;
            }
            else
            {
                resolver = null;
            }
        }

        @Override
        public final Object getAttribute(final int name)
        {
            // Lookup order is the element's own set, then the style attributes for this level, then
            // the resolver. The first non-null value wins, so an attribute stored on the element
            // overrides the level style.
            Object value = this.attributes.getAttribute( name );

            if( value == null )
            {// look at the level
                AttributeSet2 styleAttributes = this.document.getStyleAttributes( 12, this.level );
                if(styleAttributes != null)
                {
                    value = styleAttributes.getAttribute( name );
                }
            }

            if( value == null )
            {// ask the resolver
                if(this.resolver != null)
                {
                    value = this.resolver.getAttribute( name );
                }
            }

            return value;
        }

        /**
         * Gets the child element at the given index.
         *
         * @param index the index of the child
         * @return the element, null if none
         */
        @Override
        public final Element getElement(int index)
        {
            return getChild( index );
        }

        /**
         * Gets the child element at the given index.
         */
        @Override
        public final AbstractElement getChild(final int index)
        {
            // An index at or past nchildren gives null; a negative index throws
            // ArrayIndexOutOfBoundsException.
            return index < this.nchildren ? this.children[index] : null;
        }

        /**
         * A branch element is its own attribute set.
         */
        @Override
        public final AttributeSet2 getAttributes()
        {
            // Returning this makes attribute reads go through getAttribute above with its fallbacks.
            return this;
        }

        /**
         * Fetches the child element index closest to the given offset.
         */
        @Override
        public final synchronized int getElementIndex(int pos)
        {
            // use binary search.
            int index;
            int lower = 0;
            int upper = nchildren - 1;
            int offset;
            int mid = 0;

            if (nchildren == 0)
            {
                // no children => return 0
                // [INVARIANT: nchildren==0 implies upper==-1]
                return lower;
            }

            offset = getStartOffset();

            if (pos >= getEndOffset())
            {
                // A position at or past the end maps to the last child.
                return upper;
            }

            // Find the index quickly, but don't over-write the upper bound
            // until overlap is confirmed.
            if(lastIndex >= 0 && lastIndex <= upper)
            {
                // The bound check above keeps a cached index from beyond a shrunken child count from
                // being used.
                AbstractElement lastHit = children[lastIndex];
                offset = lastHit.getStartOffset();
                int end = lastHit.getEndOffset();

                if(pos >= offset && pos < end)
                {
                    // Found in last index cache
                    return lastIndex;
                }
                else if(pos < offset)
                {
                    // The cached child narrows the search but stays in range, since only containment
                    // was ruled out.
                    upper = lastIndex;
                }
                else
                {
                    lower = lastIndex;
                }
            }

            while (lower <= upper)
            {
                mid = lower + (upper - lower) / 2;
                AbstractElement child = children[mid];
                offset = child.getStartOffset();
                int end = child.getEndOffset();

                if(pos >= offset && pos < end)
                {
                    // We found a match, store the match so that the next
                    // search doesn't have to do the same work
                    lastIndex = mid;
                    return mid;
                }
                else if (pos < offset)
                {
                    upper = mid - 1;
                }
                else
                {
                    lower = mid + 1;
                }
            }

            // No child contains pos, so this returns the slot where pos would fall. Example with
            // children [0,5) and [7,10) and pos 6: the search ends on child 1 (start 7), and since 6 <
            // 7 it returns 1.
            index = (pos >= offset) ? (mid + 1) : mid;
            // Misses are cached too; the next call rechecks containment before trusting it.
            lastIndex = index;

            return index;
        }

        /**
         * Returns the number of children elements.
         *
         * @return the number of children >= 0
         */
        @Override
        public final int getElementCount()
        {
            return nchildren;
        }

        /**
         * Gets the starting offset in the model for the element.
         *
         * @return the starting offset >= 0
         */
        @Override
        public final int getStartOffset()
        {
            // Requires at least one child; an empty branch has no start offset.
            return children[0].getStartOffset();
        }

        /**
         * Gets the ending offset in the model for the element.
         *
         * @return the ending offset >= 0
         */
        @Override
        public final int getEndOffset()
        {
            // Requires nchildren >= 1.
            return children[nchildren - 1].getEndOffset();
        }

        @Override
        public final boolean isLeaf()
        {
            return false;
        }

        /**
         * Replace some children of the element.  If the
         * element can have children, this method can be used
         * for adding/removing/replacing a set of children.
         *
         * @param offset the offset to place the children at >= 0
         * @param length the length of the set to remove >= 0
         * @param elems the children elements to add
         */
        public final void replace(int offset, int length, Element[] elems)
        {
            // Example: 3 children, offset 1, length 1, two new elements. Then delta 1, src 2, nmove 1,
            // dest 3, so the tail child moves one slot right.
            int delta = elems.length - length;
            int src = offset + length;
            int nmove = nchildren - src;
            int dest = src + delta;
            // Grows when the new count reaches capacity, to at least double the size or the needed
            // count.
            if ((nchildren + delta) >= children.length)
            {
            	final AbstractElement[] newChildren = new AbstractElement[
                    Math.max(2 * children.length, nchildren + delta)];
                System.arraycopy(children, 0, newChildren, 0, offset);
                System.arraycopy(elems, 0, newChildren, offset, elems.length);
                System.arraycopy(children, src, newChildren, dest, nmove);
                children = newChildren;
            }
            else
            {
                // The tail is moved before the new elements are written so they cannot overwrite it.
                // arraycopy handles the overlap.
                System.arraycopy(children, src, children, dest, nmove);
                System.arraycopy(elems, 0, children, offset, elems.length);
            }
            // When shrinking, slots past the new nchildren keep their old references.
            nchildren = nchildren + delta;
        }

        @Override
        public final int getLevel()
        {
            return this.level;
        }

        @Override
        public final void setLevel(final int lvl)
        {
            this.level = lvl;
        }

        /**
         * Gets the name of the element.
         *
         * @return the name 
         */
        @Override
        public String getName()
        {
            return "paragraph";
        }

        // ---- member variables ------------------------------------------------

        /**
         * The resolving parent.
         */
        private transient AttributeSet2 resolver;

        /**
         * The level of this element
         */
        private int level;

        /**
         * The children of this element.
         */
        private AbstractElement[] children;

        /** The number of children in the model. */
        int nchildren;

        /**
         * Index of the last child referred to in a search.  This enables
         * a local cacheing that may improve access time if there is locality
         * in the access pattern (i.e. sequential tree transversal).
         */
        private int lastIndex;

        @Override
        public String toString()
        {
    		return "BranchElement(" + getName() + " : nchildren cnt : " + nchildren + " ) " + children.length + "\n" +
    					" level : " + level + "\n" + 
    					" revolver : " + resolver + "] resolver end \n ";
        }
    }

    /**
     * An element that represents a portion of the content with a
     * particular set of character level attributes.  A leaf element
     * has no children.
     */
    public static class LeafElement extends AbstractElement
    {
        /**
         * document thats holds this element.
         */
        final AbstractDocument document;

    	/**
         * Creates a new LeafElement.
         *
         * @param document the document that holds the element
         * @param parent the parent element
         * @param attrs the attributes for the element
         * @param start the offset into the model >= 0
         * @param end the end offset >= start
         */
        public LeafElement(final AbstractDocument document, final Element parent, final AttributeSet2 attrs, int start, int end)
        {
            // By default the attributes are added through the style context.
            this(document, parent, attrs, start, end, true);
        }


        /**
         * Creates a new LeafElement.
         *
         * @param document the document that holds the element
         * @param parent the parent element
         * @param attrs the attributes for the element
         * @param start the offset into the model >= 0
         * @param end the end offset >= start
         * @param shouldCache true to add the attributes through the style context,
         *            false to use the given set as it is
         */
        public LeafElement(final AbstractDocument document, final Element parent, final AttributeSet2 attrs, int start, int end, boolean shouldCache)
        {
            super(document, parent, attrs, shouldCache);
    		this.document = document;

    		try
    		{
    			// Offsets are read from these position objects on every call rather than kept as ints.
    			this.startPos = document.createPosition(start);
    			this.endPos = document.createPosition(end);
    		}
    		catch (BadLocationException e)
    		{
    			// The constructor fails here, so an element without positions is never returned.
    			this.startPos = null;
    			this.endPos = null;

    			throw new StateInvariantError("Can't create Position references");
    		}
        }

        @Override
        public final Object getAttribute(final int name)
        {
            // Same order as a branch, but the level comes from the parent. The last step asks the
            // parent's resolver, not this leaf's.
            Object value = this.attributes.getAttribute( name );

            if( value == null )
            {// look at the level
                AttributeSet2 styleAttributes = document.getStyleAttributes( 12, getLevel() );
                if(styleAttributes != null)
                {
                    value = styleAttributes.getAttribute( name );
                }
            }

            if( value == null )
            {// ask the resolver of the parent
            	// The parent must be a BranchElement, or this throws ClassCastException. It is reached
            	// only when the earlier lookups gave null.
            	AttributeSet2 parentAttr = ((BranchElement)this.parent).getResolveParent();
                if(parentAttr != null)
                {
                    value = parentAttr.getAttribute( name );
                }
            }

            return value;
        }

        /**
         * Gets the starting offset in the model for the element.
         *
         * @return the starting offset >= 0
         */
        @Override
        public final int getStartOffset()
        {
            return startPos.getOffset();
        }

        /**
         * Gets the ending offset in the model for the element.
         *
         * @return the ending offset >= 0
         */
        @Override
        public final int getEndOffset()
        {
            return endPos.getOffset();
        }

        /**
         * Gets the child element index closest to the given model offset.
         * Since a leaf element cannot have children, -1 is always returned.
         *
         * @param pos the offset > 0
         * @return -1
         */
        @Override
        public final int getElementIndex(int pos)
        {
            // A leaf has no children, so every position gives -1.
            return -1;
        }

        /**
         * returns null, since a leaf can't have children.
         */
        @Override
        public final AbstractElement getChild(int index)
        {
            return null;
        }

        /**
         * Gets a child element.  A leaf can't have children,
         * so this returns null.
         *
         * @param index the index into the child array
         * @return null
         */
        @Override
        public final Element getElement(int index)
        {
            return null;
        }

        /**
         * Returns the number of children for the element, which is always
         * zero since leaf elements cannot have children.
         *
         * @return zero
         */
        @Override
        public final int getElementCount()
        {
            return 0;
        }

        /**
         * Returns true since leaf elements cannot have children.
         *
         * @return true
         */
        @Override
        public final boolean isLeaf()
        {
            return true;
        }

        /**
         * The level is stored on the parent paragraph, so setting it on one leaf changes it for all
         * its siblings.
         */
        @Override
        public final void setLevel(int level)
        {
            ((BranchElement)this.parent).setLevel( level );
        }

        @Override
        public int getLevel()
        {
            return ((BranchElement)this.parent).getLevel();
        }

        @Override
        public final AttributeSet2 getAttributes()
        {
            // Returning this routes reads through getAttribute with its fallbacks.
            return this;
        }

        /**
         * Gets the name of the element.
         *
         * @return the name 
         */
        @Override
        public String getName()
        {
            return "content";
        }

        // ---- member variables ----------------------------------------

        /**
         * Start position of the element.  At the time
         * the element is initialized, this is guaranteed to
         * also be its actual start location.
         */
        private Line startPos;
        private Line endPos;

        @Override
        public String toString()
        {
    		return "LeafElement(" + getName() + ") " + startPos + "," + endPos + "\n";
    	}
    }

    public static class SectionElement extends BranchElement
    {
    	/**
         * document thats holds this element.
         */
        final AbstractDocument document;

    	/**
         * Creates a section element that can contain
         * other elements.
         *
         * @param document the Document
         */
        public SectionElement(final AbstractDocument document)
        {
            // The root section has no parent and starts with empty attributes.
            super(document, null, null);
    		this.document = document;
        }

        /**
         * Gets the name of the element.
         *
         * @return the name 
         */
        @Override
        public final String getName()
        {
            return "section";
        }

        /**
         * Replaces the text of every field element in the paragraphs
         * with its current field text.
         */
        public final void updateFieldTexts()
        {
        	// Goes backwards so that length changes in a paragraph only shift text after it, which has
        	// already been handled.
        	for( int k = nchildren - 1; k >= 0; k-- )
        	{
        		Element paragraph = getChild( k );
        		DefaultStyledDocument content = (DefaultStyledDocument)paragraph.getDocument();

        		int lastOffset = paragraph.getElementCount();
        		for( int i = 0; i < lastOffset; i++ ){
        			Element elem = paragraph.getElement( i );

        			if( TextAttributes.hasFieldData( elem.getAttributes() ) ){

        				int fieldStart = elem.getStartOffset();
            			int fieldEnd = content.getFieldEndOffset( fieldStart, null );
            			int initFieldLength = fieldEnd - fieldStart;

        				String data = ShowTextUtils.getFieldText( content, elem.getAttributes() );
        				int dataLength = data.length();

        				int diff = dataLength - initFieldLength;
        				try
                        {
                            // The replace can change the paragraph's children. The count and the next
                            // index are therefore re-read afterwards.
                            content.replace(fieldStart, initFieldLength, data, elem.getAttributes());
                        }
                        catch ( Throwable e )
                        {
                            // A failed replace is printed and the loop goes on with the next field.
                            e.printStackTrace();
                        }

        				// Shifts the end by the change in length. For example, a 3-character field
        				// replaced by 5 characters moves fieldEnd by 2.
        				fieldEnd += diff;

        				lastOffset = paragraph.getElementCount();
        				// The position is recomputed from the adjusted end instead of the old index.
        				i = paragraph.getElementIndex( fieldEnd ) + 1;
        			}
        		}
        	}
        }
    }
}
