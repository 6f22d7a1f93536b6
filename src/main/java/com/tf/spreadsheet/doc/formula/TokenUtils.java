package com.tf.spreadsheet.doc.formula;

/**
 * Container class for miscellaneous utilities used in manipulating formula tokens in the
 * {@link com.tf.spreadsheet.doc.formula} package.
 */
public final class TokenUtils {

    /**
     * Compute the size of the binary representation of a formula token and its children
     *
     * @param t
     *            the token to compute
     * @return the size of the token
     */
    public static final int computeSize(FormulaToken t) {
        // The total is the token's own size plus all of its descendants. A size-1 token with
        // children of sizes 11 and 3 gives 15.
        int size = 0;

        for (int i = 0; i < t.getChildCount(); i++) {
            size += computeSize(t.getChild(i));
        }

        size += t.getSize();

        return size;
    }

    /**
     * Move extra data tokens from one token to another
     *
     * @param owner
     *            The current parent of the extra tokens
     * @param newownr
     *            The new parent of the extra tokens
     */
    public static final void moveExtraTokens(FormulaToken owner, FormulaToken newownr) {
        for (int i = 0; i < owner.getChildCount(); i++) {
            FormulaToken t = owner.getChild(i);
            if (t instanceof ExtraDataToken) {
                owner.removeChild(t);
                // Step back after a removal, because the following children shift down by one and
                // the next one would be skipped. Moved tokens keep their relative order.
                i--;
                newownr.addChild(t);
            }
        }
    }

    /**
     * Copy the written bytes of a FormulaByteReadWriter into a java byte array
     *
     * @param w the FormulaByteReadWriter
     * @return the byte array, or null if nothing was written
     */
    public static final byte[] toBytes(FormulaByteReadWriter w) {
        byte[] bytes = null;
        int a = w.size;
        // Only the first size bytes are copied. When nothing was written the result is null, not
        // an empty array.
        if (a > 0) {
            bytes = new byte[a];
            System.arraycopy(w.getBytes(), 0, bytes, 0, a);
        }
        return bytes;
    }
}
