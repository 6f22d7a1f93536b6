package com.tf.thinkdroid.show.findreplace;

import com.tf.show.doc.text.DefaultStyledDocument;

/**
 * Result object for find and replace operation.
 */
public final class FindResult {
    
	public DefaultStyledDocument document;
	
	/**
	 * TextSearcher fills this with the slide id, not a position in the slide list.
	 */
	public int index;
    public long shapeId;
    
    /**
     * Offsets into the document text, where endOffset is exclusive: a four-character match at 10
     * gives 10 and 14.
     */
    int startOffset;
    int endOffset;
    
    /**
     * Instantiates a new find result.
     * 
     * @param document
     *            the document containing the match
     * @param pageIndex
     *            the slide index
     * @param shapeId
     *            the id of the shape containing the match
     * @param startOffset
     *            the start offset of the match
     * @param endOffset
     *            the end offset of the match
     */
    public FindResult(final DefaultStyledDocument document, final int pageIndex, long shapeId, final int startOffset, final int endOffset) {
    	this.document = document;
        this.index = pageIndex;
        this.shapeId = shapeId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

}
