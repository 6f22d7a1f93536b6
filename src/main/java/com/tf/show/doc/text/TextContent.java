package com.tf.show.doc.text;

/**
 * Positions are character offsets into the content.
 */
public interface TextContent {
    int getLength();

    ContentElement getElement(int position);

    /**
     * Inserts new content.
     *
     * @param offset  the insert offset
     * @param str  the new content to insert
     */
    void insertString(int offset, String str);

    /**
     * Removes content.
     *
     * @param offset  the start offset
     * @param len  the length to remove
     */
    void remove(int offset, int len) throws BadLocationException;

    void replace(int offset, int length, TextSegment amount) throws BadLocationException;

    /**
     * The length comes before the start offset.
     */
    String getText(int length, int startOffset) throws BadLocationException;

}
