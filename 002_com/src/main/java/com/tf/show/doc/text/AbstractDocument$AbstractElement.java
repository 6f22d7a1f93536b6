package com.tf.show.doc.text;

import com.tf.base.TFLog;
import com.tf.base.TFLog$Category;

import java.io.Serializable;

/**
 * This is the abstract base class for the implementation of an Element
 * that makes up a view of the text.  The class provides the basic
 * capabilities of a collection of attributes, holds a reference to the
 * document that holds it and a reference to its parent.
 */
public abstract class AbstractDocument$AbstractElement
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
    public AbstractDocument$AbstractElement(AbstractDocument document, Element parent, AttributeSet2 a, boolean isDefaultClass)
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
    private final void checkThread()
    {
        // Attributes may only be changed from the document's current thread.
        Thread thread = document.getCurrentWriter();
		if( thread == null ){
			TFLog.verbose( TFLog$Category.SHOW, " AbstactDocument ... check ..." );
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
    public abstract AbstractDocument$AbstractElement getChild( int index );
    
    @Override
    public abstract int getElementIndex(int pos);
    
    @Override
    public abstract boolean isLeaf();

    /** The parent element. */
    Element parent;

    /** The attributes for the element. */
    AttributeSet2 attributes;
}
