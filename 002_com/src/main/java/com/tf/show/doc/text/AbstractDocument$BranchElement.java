package com.tf.show.doc.text;

/**
 * Composite element whose children live in a growable array. Only the first nchildren slots are in
 * use.
 */
public class AbstractDocument$BranchElement extends AbstractDocument$AbstractElement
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
    public AbstractDocument$BranchElement(final AbstractDocument document, final Element parent, final AttributeSet2 attr)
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
    public AbstractDocument$BranchElement(final AbstractDocument document, final Element parent, final AttributeSet2 attr, boolean isDefaultClass)
    {
        super(document, parent, attr, isDefaultClass);
        
        this.resolver = null;
        // The initial capacity is one; replace grows the array.
        this.children = new AbstractDocument$AbstractElement[1];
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
    public final AbstractDocument$AbstractElement getChild(final int index)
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
            AbstractDocument$AbstractElement lastHit = children[lastIndex];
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
            AbstractDocument$AbstractElement child = children[mid];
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
        	final AbstractDocument$AbstractElement[] newChildren = new AbstractDocument$AbstractElement[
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
    private AbstractDocument$AbstractElement[] children;
      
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
