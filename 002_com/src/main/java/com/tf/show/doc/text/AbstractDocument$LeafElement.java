package com.tf.show.doc.text;

/**
 * An element that represents a portion of the content with a
 * particular set of character level attributes.  A leaf element
 * has no children.
 */
public class AbstractDocument$LeafElement extends AbstractDocument$AbstractElement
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
    public AbstractDocument$LeafElement(final AbstractDocument document, final Element parent, final AttributeSet2 attrs, int start, int end)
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
    public AbstractDocument$LeafElement(final AbstractDocument document, final Element parent, final AttributeSet2 attrs, int start, int end, boolean shouldCache)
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
        	AttributeSet2 parentAttr = ((AbstractDocument$BranchElement)this.parent).getResolveParent();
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
    public final AbstractDocument$AbstractElement getChild(int index)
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
        ((AbstractDocument$BranchElement)this.parent).setLevel( level );
    }

    @Override
    public int getLevel()
    {
        return ((AbstractDocument$BranchElement)this.parent).getLevel();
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
