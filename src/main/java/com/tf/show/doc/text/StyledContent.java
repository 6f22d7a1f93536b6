package com.tf.show.doc.text;

/**
 * Content with per-run attributes; positions are character offsets. getText takes the length first
 * and the start position second.
 */
public interface StyledContent {
    /**
     * Gets the length of the content.
     * 
     * @return the length
     */
    int getLength();

    /**
     * Insert the character string, which has specific style information.
     * 
     * @param position the element position
     * @param str the inserted string
     * @param attr the specific attribute
     */
    void insert(int position, String str, AttributeSet2 attr);

    /**
     * Removes the string between <i>position</i> and <i>position</i> + <i>length</i>
     * 
     * @param position
     * @param length
     */
    void remove(int position, int length);

    /**
     * Gets the element at the given index.
     * 
     * @param index the element index
     * @return the underlying element
     */
    TextElement getElement(int index);

    /**
     * Gets the text between <i>position</i> and <i>position</i> + <i>length</i>
     * 
     * @param length the string length
     * @param position the start offset
     * 
     * @return the buffer content between position and position + length
     * 
     * @exception BadLocationException the exception thrown when the offset and length are illegal.
     */
    String getText(int length, int position) throws BadLocationException;
}
