package com.tf.spreadsheet.doc.formula;

/**
 * Token that writes the size of the tokens following it within its parent
 */
public final class TailLengthToken extends OneByteOperandToken {

    /**
     * Construct a new TailLengthToken
     */
    public TailLengthToken() {
        super((byte) 8);
    }

    @Override
    public final short getSize() {
        return (short) (super.getSize() + 2);
    }

    @Override
    public final void write(FormulaByteReadWriter out) {
        super.write(out);

        // The value is computed once and cached, so later changes to the following siblings are
        // not reflected. The parent must be set before the first write.
        if (this.extraOffset == -1) {
            // computed once from the sizes of the following siblings
            extraOffset = 0;
            FormulaToken parent = this.parent;
            int indexOfChild = parent.indexOfChild(this);
            for (int i = indexOfChild + 1; i < parent.getChildCount(); i++) {
                FormulaToken child = parent.getChild(i);
                extraOffset += TokenUtils.computeSize(child);
            }
            // The net addition is 3. Following siblings of sizes 11 and 3 give 17.
            extraOffset += 4;
            extraOffset -= 1;
        }
        out.writeShort((short) extraOffset);
    }

    private int extraOffset = -1;
}
