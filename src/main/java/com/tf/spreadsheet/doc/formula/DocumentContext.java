package com.tf.spreadsheet.doc.formula;

/**
 * Single-operand wrapper token that carries the attributes of its node as extra data tokens.
 */
public final class DocumentContext extends SingleOperandToken {
    /**
     * Create a new instance of {@link DocumentContext}
     */
    public DocumentContext() {
        super((byte) 21);
    }

    @Override
    public final short getSize() {
        return 1;
    }

    @Override
    public final void appendAttributes(FormulaNode node) {
        // Each attribute becomes an extra data token only when it is positive, so zero or negative
        // values add nothing. The children are appended in the order of these checks.
        if (node.flagA > 0) {
            addChild(new ExtraDataToken((byte) 3, node.flagA));
        }

        if (node.flagB > 0) {
            addChild(new ExtraDataToken((byte) 2, node.flagB));
        }

        // Only FuncToken nodes carry the two further attributes, with kinds 5 and 4.
        if (node instanceof FuncToken) {
            FuncToken tableCell = (FuncToken) node;
            if (tableCell.columnCount > 0) {
                addChild(new ExtraDataToken((byte) 5, tableCell.columnCount));
            }
            if (tableCell.rowCount > 0) {
                addChild(new ExtraDataToken((byte) 4, tableCell.rowCount));
            }
        }
    }
}
