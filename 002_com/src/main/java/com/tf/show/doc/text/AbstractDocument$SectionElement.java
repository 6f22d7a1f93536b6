package com.tf.show.doc.text;

public class AbstractDocument$SectionElement extends AbstractDocument$BranchElement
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
    public AbstractDocument$SectionElement(final AbstractDocument document)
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
