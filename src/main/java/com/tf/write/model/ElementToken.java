package com.tf.write.model;

///
/// Represents an element token delivered by the parser
///
public final class ElementToken {

    /**
     * Shared end tag token.
     */
    public static final ElementToken END_TAG = new ElementToken(-1, (short) 2);

    /**
     * Shared start tag token with the JoinNext join type.
     */
    public static final ElementToken JOIN_NEXT = new ElementToken(-1, (short) 1);

    /**
     * Shared start tag token with the Fracture join type.
     */
    public static final ElementToken FRACTURE = new ElementToken(-1, (short) 1);

    ///
    /// Sets the join types of the shared tokens
    ///
    static {
        JOIN_NEXT.joinType = 5;
        FRACTURE.joinType = 7;
    }

    ///
    /// The kind of element this token is about
    ///
    public ElementKind kind;

    ///
    /// The position in stream of this token.
    ///
    public int offset;

    ///
    /// The tag type of this token.
    ///
    public short tagType;

    ///
    /// The join type of this token.
    ///
    public short joinType;

    ///
    /// The text of the token.
    ///
    private char[] text;

    private int textStart;

    private int textLength;

    ///
    /// Creates an ElementToken record.
    ///
    public ElementToken(int offset, short tagType) {
        this(offset, tagType, null, 0, 0);
    }

    public ElementToken(int offset, short tagType, int type) {
        this(offset, (short) 3, null, 0, type);
    }

    /**
     * Always creates a start tag, whatever tagType is passed.
     */
    public ElementToken(int offset, short tagType, ElementKind kind) {
        this(offset, (short) 1, null, 0, 0);

        this.kind = kind;
    }

    ///
    /// Create an element token representing content.
    ///
    public ElementToken(int offset, short tagType, char[] text, int textStart, int textLength) {
        this.offset = offset;
        this.tagType = tagType;
        this.text = text;
        this.textStart = textStart;
        this.textLength = textLength;
        // Every constructed token starts with join type 6, Originate. Only the shared instances
        // differ.
        this.joinType = 6;
    }

    ///
    /// Get the text of the token.
    ///
    public final char[] getText() {
        return text;
    }

    ///
    /// Get the start index in the text array
    ///
    public final int getTextStart() {
        return textStart;
    }

    ///
    /// Get the length of the text content.
    ///
    public final int getTextLength() {
        return textLength;
    }

    ///
    /// Returns a printable version of the token.
    ///
    @Override
    public final String toString() {
        // Unknown codes print as "??".
        String tl = "??", jl = "??";
        switch (tagType) {
            case 1:
                tl = "StartTag";
                break;
            case 2:
                tl = "EndTag";
                break;
            case 3:
                tl = "Content";
                break;
        }

        switch (joinType) {
            case 4:
                jl = "JoinPrevious";
                break;
            case 5:
                jl = "JoinNext";
                break;
            case 6:
                jl = "Originate";
                break;
            case 7:
                jl = "Fracture";
                break;
        }

        String textValue = text == null ? "null" : new String(text);
        return "[" + kind + "] " + tl + ":" + jl + "::[" + textValue + "]:" + textStart + ":" + textLength + ":" + offset;
    }
}
