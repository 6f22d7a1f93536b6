/*
 * Rewrites a token tree for IF, CHOOSE and SUM calls made through FuncVarPtg tokens. Children are
 * rewritten before their parent, then the parent's display name, found from its function index,
 * selects the rule. IF and CHOOSE get marker tokens placed among their arguments and a
 * TailLengthToken appended. A SUM whose class value is 1 is replaced in its parent by an
 * EmptyArgToken holding the call's arguments. Extra data tokens are not entered, and other token
 * kinds only pass the walk on to their children.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionTable;

public final class FunctionRewriter implements TokenVisitor {
    private FunctionTable funcTable;

    FunctionRewriter(FunctionTable table) {
        funcTable = table;
    }

    @Override
    public final void visit(FuncPtg node) {
        node.acceptChildren(this);
    }

    @Override
    public final void visit(FuncVarPtg node) {
        // Children are rewritten first, so nested calls are already changed when this call is
        // handled.
        node.acceptChildren(this);

        if (node.function != null) {
            FormulaToken item;
            int index = node.getIndex();

            // Function indexes of 255 and above are left alone.
            if (index >= 255) {
                return;
            }

            FunctionTable functionTable = this.funcTable;
            String name = FunctionTable.getDisplayName(index);

            // IF function
            if (name.equals("IF")) {
                // A SumUntilFlowToken is placed at position 1 and the walk moves on two places.
                // After that, each child that is not a one-byte operand gets a TailLengthToken at
                // its position and another two-place step, while one-byte operands step one place.
                int i = 1;

                while (i < node.getChildCount()) {
                    item = node.getChild(i);

                    // insert before parameter #1
                    if (i == 1) {
                        node.setChild(i, new SumUntilFlowToken());
                        i += 2;
                    } else {
                        if (!(item instanceof OneByteOperandToken)) {
                            node.setChild(i, new TailLengthToken());
                            i += 2;
                        } else i++;
                    }
                }

                // last
                node.addChild(new TailLengthToken());
            }
            // for CHOOSE function
            else if (name.equals("CHOOSE")) {
                // Same walk as IF, but position 1 gets a MemFuncToken.
                int i = 1;

                while (i < node.getChildCount()) {
                    item = node.getChild(i);

                    // insert before parameter #1
                    if (i == 1) {
                        node.setChild(i, new MemFuncToken());
                        i += 2;
                    } else {
                        if (!(item instanceof OneByteOperandToken)) {
                            node.setChild(i, new TailLengthToken());
                            i += 2;
                        } else i++;
                    }
                }

                // last
                node.addChild(new TailLengthToken());
            }
            // SUM function
            else if (name.equals("SUM")) {
                int valueChildCount;

                if (node instanceof FuncVarPtg) {
                    // The class value stored on the token stands for the argument count here.
                    valueChildCount = node.getClassType();
                } else {
                    valueChildCount = 0;

                    for (int i = 0; i < node.getChildCount(); i++) {
                        item = node.getChild(i);

                        // members
                        if (!(item instanceof OneByteOperandToken) || item instanceof EmptyArgToken) {
                            valueChildCount++;
                        }
                    }
                }

                // a single argument: a new token takes the place of the call
                if (valueChildCount == 1) {
                    // With a count of 1, the EmptyArgToken takes the call's slot and all its
                    // children. With any other count the call stays as it is.
                    EmptyArgToken empty = new EmptyArgToken();

                    FormulaToken parent = node.parent;
                    // The index is read before removal so the new token lands in the same slot.
                    int idx = parent.indexOfChild(node);

                    // swap
                    parent.removeChild(node);
                    parent.setChild(idx, empty);

                    // set operand
                    for (int i = 0; i < node.getChildCount(); i++) {
                        // The children keep their order under the new token.
                        empty.addChild(node.getChild(i));
                    }
                }
            }
        }
    }

    @Override
    public final void visit(ExtraDataToken2 node) {
        // do nothing
    }

    @Override
    public final void visit(MemAreaToken node) {
        node.acceptChildren(this);
    }

    @Override
    public final void visit(ExternalRefToken node) {
        node.acceptChildren(this);
    }

    @Override
    public final void visit(ExtraDataToken node) {
        // do nothing
    }

    @Override
    public final void visit(ValueOperandToken node) {
        node.acceptChildren(this);
    }

    @Override
    public final void visit(ArrayFormulaToken2 node) {
        node.acceptChildren(this);
    }

    @Override
    public final void visit(NameToken node) {
        node.acceptChildren(this);
    }

    @Override
    public final void visit(ParentToken node) {
        node.acceptChildren(this);
    }

    @Override
    public final void visit(CachedIndexToken node) {
        node.acceptChildren(this);
    }
}
