package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;

/**
 * Operand token that holds a cell reference.
 */
public class RefToken2 extends OperandToken implements FormulaToken2 {

    /**
     * Store a reference in a RefToken2
     * 
     * @param ref
     *            ref the reference
     * @param tokenTypeId
     *            the token type ID
     */
    public RefToken2(byte tokenTypeId, CellRange ref) {
        super(tokenTypeId);
        // The range is stored without copying, so changes made through getRef, such as unionWith,
        // alter this token.
        this.ref = ref;
    }

    /**
     * Store a reference in a RefToken2
     * 
     * @param ref
     *            the reference
     */
    public RefToken2(CellRange ref) {
        // Default type 36 (0x24) is the type ConditionalFormulaNode checks when merging two
        // references.
        this((byte) 36, ref);
    }

    @Override
    public short getSize() {
        // The 8 added bytes must match the two row/column writes in write.
        return (short) (super.getSize() + 8);
    }

    @Override
    public void write(FormulaByteReadWriter out) {
        super.write(out);
        out.writeRowCol(ref.getRow(), ref.isRowRelative());
        out.writeRowCol(ref.getColumn(), ref.isColumnRelative());
    }

    /**
     * Return the reference
     * 
     * @return the cell reference
     */
    public final CellRange getRef() {
        return ref;
    }

    protected CellRange ref;
}
