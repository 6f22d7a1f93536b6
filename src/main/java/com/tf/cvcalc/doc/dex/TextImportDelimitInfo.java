package com.tf.cvcalc.doc.dex;

/**
 * How a text file splits into cells: the field delimiter, the text qualifier and the character
 * set to read it with.
 */
public final class TextImportDelimitInfo {
    public final char delimiter;
    public final char textQualifier;
    public String encoding;

    public TextImportDelimitInfo(char delimiter, char textQualifier, String encoding) {
        this.delimiter = delimiter;
        this.textQualifier = textQualifier;
        this.encoding = encoding;
    }
}
