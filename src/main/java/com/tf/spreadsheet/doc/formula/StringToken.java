package com.tf.spreadsheet.doc.formula;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.UnsupportedEncodingException;

/**
 * Defines a string literal in a spreadsheet formula.
 */
public final class StringToken extends OperandToken {

    /**
     * Constructs a StringToken with a string to put into the expression
     * 
     * @param string
     *            the string to put into the expression
     */
    public StringToken(String string) {
        super((byte) 23);
        text = string;
    }

    /**
     * Retrieve the UTF-16LE bytes of this string
     */
    @SuppressFBWarnings("EI_EXPOSE_REP")
    private byte[] getEncodedBytes() {
        if (encodedBytes == null) {
            try {
                // UTF-16LE uses two bytes per char, so "abc" encodes to 6 bytes.
                encodedBytes = text.getBytes("UTF-16LE");
                // Text longer than 256 chars raises ArrayStoreException.
                if (text.length() > 256) {
                    throw new ArrayStoreException();
                }
            } catch (UnsupportedEncodingException e) {
                // Encoding failure yields no bytes rather than an exception.
                encodedBytes = new byte[0];
            }
        }
        return encodedBytes;
    }

    @Override
    public final short getSize() {
        // The base size plus a 2-byte length plus the encoded bytes. "abc" gives base + 8.
        return (short) (super.getSize() + 2 + getEncodedBytes().length);
    }

    @Override
    public final void write(FormulaByteReadWriter out) {
        super.write(out);

        byte[] bytes = getEncodedBytes();
        // The length written counts bytes, not chars.
        out.writeShort((short) bytes.length);
        out.writeBytes(bytes);
    }

    /** the text in the token */
    String text;

    private byte[] encodedBytes;
}
