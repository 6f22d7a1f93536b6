package com.tf.write.filter.doc;

/**
 * A character position in the piece table: the file offset of the character, the index of the
 * piece that holds it and its character position (cp) in the document text.
 */
public final class DocRange {
    /** file offset (fc) of the character in the WordDocument stream */
    public int position;
    /** index of the piece descriptor that holds the character */
    public int pieceIndex;
    /** character position in the document text */
    public int cp;

    public DocRange(int position, int pieceIndex, int cp) {
        this.position = position;
        this.pieceIndex = pieceIndex;
        this.cp = cp;
    }

    @Override
    public String toString() {
        return "DocRange[fc=" + position + ", piece=" + pieceIndex + ", cp=" + cp + "]";
    }
}
