/*
 * Turns a parsed formula tree into formula tokens with the builder inherited from
 * FormulaTreeBuilder. It also applies extra rules when mode is 103. The field currentToken is the
 * insertion point shared by all visits. Each visit saves it, builds a new token, visits the node's
 * children so they attach under that token, adds the result to the saved parent and then restores
 * it. Binary operator 17 may merge its two operands into one range token, and identifiers become
 * references or names. A rule violation aborts the build with an exception.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellReferenceParser;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * Formula tree builder with the additional checks used when the mode is 103.
 */
public final class ConditionalFormulaNode extends FormulaTreeBuilder {

    /**
     * @param t      the formula type
     * @param book   the document
     * @param table  the formula table
     * @param rowstt the base row
     * @param colstt the base column
     * @param r1c1   whether references use R1C1 notation
     * @param m      the last flag passed to {@link #reset}
     */
    ConditionalFormulaNode(byte t, SpreadsheetDocument book, FormulaTable table, int rowstt, int colstt, boolean r1c1,
            boolean m) {
        super(book, table);
        // The flags argument is passed as -1; the base row and column given here are what the
        // identifier visit later subtracts from relative references.
        reset(t, -1, rowstt, colstt, r1c1, m);
    }

    @Override
    public final Object visit(MissingArgToken token, Object arg) {
        // In mode 103 a missing argument aborts the build; in any other mode the parent builder
        // handles it.
        if (mode == 103) {
            throw new CFFormulaUnsupportedOperatorException();
        }
        return super.visit(token, arg);
    }

    @Override
    public final Object visit(ErrorToken token, Object arg) {
        // The saved token is restored at the end, so the children visited below attach to the new
        // operator token and not to the caller's token.
        FormulaToken previousToken = this.currentToken;
        if (FormulaTokenClass.isBinaryOperator(token.errorCode)) {
            this.currentToken = new ValueOperandToken(token.errorCode);
        } else {
            this.currentToken = new PtgBase(token.errorCode);
        }
        // Children attach in order, so child 0 is the left operand and child 1 the right one.
        token.acceptChildren(this, arg);
        this.currentToken.appendAttributes(token);
        FormulaToken child0 = this.currentToken.getChild(0);
        FormulaToken child1 = this.currentToken.getChild(1);
        // For every binary operator, plain values and function references are rejected as operands
        // before any type-specific handling runs.
        if (FormulaTokenClass.isBinaryOperator(token.errorCode)) {
            if (isPlainValue(child0)) {
                throw new RuntimeException();
            }
            if (isPlainValue(child1)) {
                throw new RuntimeException();
            }
            if (isFunctionReference(child0)) {
                throw new RuntimeException();
            }
            if (isFunctionReference(child1)) {
                throw new RuntimeException();
            }
            byte type0 = child0.getType();
            byte type1 = child1.getType();
            // Operator 17 merges its operands into one range. For example, two type 0x24 (36, the
            // RefToken2 default) references A1 and C3 give A1:C3, which replaces the operator
            // token. If the union is still one cell, the operator token is kept.
            if (token.errorCode == 17) {
                // combine two references into one range
                if (type0 == 0x24 && type1 == 0x24) {
                    CellRange ref0 = ((RefToken2) child0).getRef();
                    CellRange ref1 = ((RefToken2) child1).getRef();
                    ref0.unionWith(ref1);
                    // The last-row and last-column flags take the inverse of the second
                    // reference's absolute flags.
                    ref0.setLastRowFlag(!ref1.isLastRowAbsolute());
                    ref0.setLastColFlag(!ref1.isLastColAbsolute());
                    if (!ref0.isSingleCell()) {
                        this.currentToken = new AreaRefToken(ref0);
                        // ExtraDataToken children of the first operand move to the new token, so
                        // its attributes are not lost when the operand is replaced.
                        TokenUtils.moveExtraTokens(child0, this.currentToken);
                    }
                } else if (type0 == 0x2C && type1 == 0x2C) {
                    CellRange ref0 = ((RefToken2) child0).getRef();
                    CellRange ref1 = ((RefToken2) child1).getRef();
                    ref0.unionWith(ref1);
                    if (!ref0.isSingleCell()) {
                        this.currentToken = new RelativeAreaRefToken(ref0);
                        TokenUtils.moveExtraTokens(child0, this.currentToken);
                    }
                } else if (child0 instanceof NameToken) {
                    NameToken name0 = (NameToken) child0;
                    if (child1 instanceof NameToken) {
                        NameToken name1 = (NameToken) child1;
                        String refStr = name0.name + ":" + name1.name;
                        try {
                            CellRange cellRange = parseFormula(refStr);
                            this.currentToken = new AreaRefToken(cellRange);
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                    } else if (child1 instanceof IntegerToken) {
                        IntegerToken token2 = (IntegerToken) child1;
                        String refStr = name0.name + ":" + (int) token2.value;
                        try {
                            CellRange cellRange = parseFormula(refStr);
                            this.currentToken = new AreaRefToken(cellRange);
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                    } else {
                        throw new RuntimeException();
                    }
                } else if (child0 instanceof IntegerToken) {
                    IntegerToken token0 = (IntegerToken) child0;
                    if (child1 instanceof IntegerToken) {
                        IntegerToken token2 = (IntegerToken) child1;
                        int row0 = (int) token0.value;
                        int row1 = (int) token2.value;
                        if (row0 >= 0 && row0 <= book.getMaxRow() && row1 >= 0 && row1 <= book.getMaxRow()) {
                            String refStr = row0 + ":" + row1;
                            try {
                                CellRange cellRange = parseFormula(refStr);
                                this.currentToken = new AreaRefToken(cellRange);
                            } catch (Exception e) {
                                throw new RuntimeException();
                            }
                        }
                    } else {
                        throw new RuntimeException();
                    }
                }
            } else if (mode == 103) {
                throw new CFFormulaUnsupportedOperatorException();
            } else {
                // For operator 15, appendToken runs before the DoubleToken checks, and a
                // DoubleToken operand still aborts the build afterwards.
                if (token.errorCode == 15) {
                    appendToken(child0, child1);
                }
                if (child0 instanceof DoubleToken) {
                    throw new RuntimeException();
                }
                if (child1 instanceof DoubleToken) {
                    throw new RuntimeException();
                }
            }
        }
        // Whatever currentToken now holds, either the operator or a merged range, becomes the
        // child of the saved parent.
        previousToken.addChild(this.currentToken);
        // restore
        this.currentToken = previousToken;
        return arg;
    }

    @Override
    public final Object visit(IdentifierToken token, Object arg) {
        FormulaToken parentToken = this.currentToken;
        CellRange referenceRange = new CellRange();
        try {
            // The reference is parsed against origin 0,0, so relative rows and columns come back
            // as absolute positions.
            CellReferenceParser.parseReference(book, referenceRange, 0, 0, token.name, this.useR1C1);
            // References under an operator-17 parent, and fully absolute references, keep their
            // parsed coordinates as they are.
            if (((FormulaNode) token.getParent()).typeIndex == 17
                    || (!referenceRange.isRowRelative() && !referenceRange.isColumnRelative())) {
                this.currentToken = new RefToken2(referenceRange);
            } else {
                // relative parts are stored as offsets from the base cell
                int rowstt = referenceRange.isRowRelative() ? referenceRange.getRow() - baseRow : referenceRange.getRow();
                if (referenceRange.isRowRelative() && rowstt < 0) {
                    rowstt += book.getMaxRow() + 1;
                }
                int colstt = referenceRange.isColumnRelative() ? referenceRange.getColumn() - baseCol : referenceRange.getColumn();
                if (referenceRange.isColumnRelative() && colstt < 0) {
                    colstt += book.getMaxColumn() + 1;
                }
                // The constructor receives the absolute flags, which are the negation of each
                // relative flag.
                CellRange r = new CellRange(!referenceRange.isRowRelative(), rowstt, !referenceRange.isColumnRelative(), colstt);
                this.currentToken = new RelativeRefToken(r);
            }
        } catch (Exception e) {
            // Any parse failure keeps the identifier as a NameToken holding its raw text.
            this.currentToken = new NameToken(token.name);
        }
        this.currentToken.appendAttributes(token);
        parentToken.addChild(this.currentToken);
        // restore the current token
        this.currentToken = parentToken;
        return arg;
    }

    @Override
    public final Object visit(NullToken token, Object arg) {
        Object ret = super.visit(token, arg);
        // After the parent handles the node, in mode 103 a reference token as the first root child
        // must have type 36 or 44, or the range is rejected.
        if (mode == 103 && rootTokens.getChildCount() > 0) {
            FormulaToken operand1 = rootTokens.getChild(0);
            if (operand1 instanceof RefToken2) {
                byte type = operand1.getType();
                if (type != 36 && type != 44
                        || type == 17) {
                    throw new CFFormulaIllegalRangeException();
                }
            }
        }
        return ret;
    }

    /**
     * Delegates unchanged to the builder.
     */
    @Override
    public final Object visit(AreaToken token, Object arg) {
        return super.visit(token, arg);
    }

    /**
     * Delegates unchanged; the constructor calls this override.
     */
    @Override
    final void reset(byte t, int qeFlags, int rowstt, int colstt, boolean r1c1, boolean array) {
        super.reset(t, qeFlags, rowstt, colstt, r1c1, array);
    }
}
