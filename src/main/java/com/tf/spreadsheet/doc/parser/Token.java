package com.tf.spreadsheet.doc.parser;

import java.io.Serializable;

/**
 * Describes the input token stream.
 */

public class Token implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An integer that describes the kind of this token.
     */
    public int kind;

    /**
     * beginLine and beginColumn describe the position of the first character of this token; endLine and endColumn describe the position of the
     * last character of this token.
     */
    public int beginLine, beginColumn, endLine, endColumn;

    /**
     * The string image of the token.
     */
    public String image;

    /**
     * A reference to the next regular (non-special) token from the input stream.
     */
    public Token next;

    /**
     * This field is used to access special tokens that occur prior to this token, but after the immediately preceding regular (non-special) token.
     */
    public Token specialToken;

    public int spaceCount, returnCount;

    public Token() {
    }

    /**
     * Only kind and image are set here; positions and links stay at their defaults.
     */
    private Token(int kind, String tokenImage) {
        this.kind = kind;
        image = tokenImage;
    }

    /**
     * Returns a new Token object of the given kind without an image.
     */
    public static Token ofKind(int theKind) {
        // The image stays null, so toString returns null for such tokens.
        return create(theKind, null);
    }

    public static Token create(int kind, String image) {
        return new Token(kind, image);
    }

    /**
     * Returns the image.
     */
    @Override
    public String toString() {
        // Null for tokens made without an image.
        return image;
    }
}
