/*
 * Serialises a token tree into formula bytes. The visitor walks the tree and writes each token to
 * one shared writer, while tokens carrying extra payload add their bytes to extraParts in visit
 * order. Most tokens write their children first and themselves after, giving reverse polish order;
 * MemAreaToken and CachedIndexToken write themselves before their children. toBytes is called once
 * the walk is done and joins a two-byte length, the token bytes and the extra parts.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import java.util.ArrayList;
import java.util.List;

/**
 * To create a bytecode list of the input reverse polish notation.
 */
public final class FormulaByteBuilder implements TokenVisitor {
    /**
     * Collects the token bytes for the whole walk, built against the sheet passed to the
     * constructor.
     */
    FormulaByteReadWriter writer;
    /**
     * Byte arrays appended after the tokens, in the order the walk met them.
     */
    List extraParts;

    public FormulaByteBuilder(SpreadsheetDocument sheet) {
        writer = new FormulaByteReadWriter(sheet);
        extraParts = new ArrayList(3);
    }

    @Override
    public final void visit(FuncPtg token) {
        visit((ParentToken) token);
    }

    @Override
    public final void visit(FuncVarPtg token) {
        visit((ParentToken) token);
    }

    @Override
    public final void visit(MemAreaToken node) {
        // Encodes the region once and caches the bytes on the node, so repeated builds reuse them.
        // An empty or null region leaves no extra part.
        if (node.extraData == null) {
            if ((node.region != null) && (node.region.size() > 0)) {
                FormulaByteReadWriter output = new FormulaByteReadWriter(null);

                // Layout is a short range count, then for each range its first row, last row,
                // first column and last column with their relative flags. Two ranges give a count
                // of 2 followed by eight coordinates.
                output.writeShort((short) node.region.size());

                for (int i = 0; i < node.region.size(); i++) {
                    CellRange range = node.region.getItem(i);

                    output.writeCoordinate(range.getFirstRow(), range.isFirstRowRelative());
                    output.writeCoordinate(range.getLastRow(), range.isLastRowRelative());
                    output.writeCoordinate(range.getFirstCol(), range.isFirstColRelative());
                    output.writeCoordinate(range.getLastCol(), range.isLastColRelative());
                }

                node.extraData = TokenUtils.toBytes(output);
            }
        }

        if (node.extraData != null) {
            extraParts.add(node.extraData);
        }
        node.write(writer);
        node.acceptChildren(this);
    }

    @Override
    public final void visit(CachedIndexToken token) {
        token.write(writer);
        token.acceptChildren(this);
    }

    @Override
    public final void visit(NameToken token) {
        visit((ParentToken) token);
    }

    @Override
    public final void visit(ExternalRefToken token) {
        visit((ParentToken) token);
    }

    @Override
    public final void visit(ValueOperandToken token) {
        visit((ParentToken) token);
    }

    /**
     * The array wrapper writes nothing of its own, only its children.
     */
    @Override
    public final void visit(ArrayFormulaToken2 token) {
        token.acceptChildren(this);
    }

    @Override
    public final void visit(ExtraDataToken token) {
        visit((ParentToken) token);
    }

    @Override
    public final void visit(ExtraDataToken2 token) {
        visit((ParentToken) token);
        // The raw payload is queued after the token has been written, keeping it in token order.
        extraParts.add(token.rawData);
    }

    @Override
    public final void visit(ParentToken token) {
        token.acceptChildren(this);
        token.write(writer);
    }

    public final byte[] toBytes() {
        byte[] ptgs = TokenUtils.toBytes(writer);

        int ptgSize = ptgs.length;
        int extraSize = 0;
        for (int i = 0; i < extraParts.size(); i++) {
            extraSize += ((byte[]) extraParts.get(i)).length;
        }

        // Two extra bytes at the front hold the token length, low byte first. For example, 300
        // token bytes give 0x2C then 0x01; only the low 16 bits of the length are kept.
        byte[] total = new byte[ptgSize + extraSize + 2];

        total[0] = (byte) ptgSize;
        total[1] = (byte) (ptgSize >> 8);

        // ptgs
        System.arraycopy(ptgs, 0, total, 2, ptgSize);

        // extras
        if (extraSize != 0) {
            int offset = 2 + ptgSize;

            for (int i = 0; i < extraParts.size(); i++) {
                byte[] extra = (byte[]) extraParts.get(i);
                System.arraycopy(extra, 0, total, offset, extra.length);
                offset += extra.length;
            }
        }

        return total;
    }
}
