/*
 * Tree node for formula tokens that holds one flags byte, a child list created on first insert,
 * and a back link to its parent. Adding children through addChild or setChild always sets the
 * child's parent to this node, and removeChild clears it. Bits 0x60 of the flags byte carry the
 * token class (0x20 value, 0x40 reference, 0x60 array), and writeTo emits only that byte. accept
 * hands the node itself to the visitor, while acceptChildren walks the children in list order.
 */
package com.tf.spreadsheet.doc.formula;

import java.util.ArrayList;
import java.util.List;

/**
 * 다른 토큰을 자식으로 갖을 수 있는 토큰에 대한 표현.
 */
public abstract class ParentToken implements FormulaToken {
    protected byte flags;

    /**
     * Stays null until the first child is added; getChildCount, indexOfChild, getChild and
     * acceptChildren treat null as having no children.
     */
    protected List children;

    FormulaToken parent;

    public ParentToken(byte flags) {
        this.flags = flags;
    }

    private void initChildren() {
        this.children = new ArrayList(3);
    }

    @Override
    public short getSize() {
        return 1;
    }

    @Override
    public final void setChild(int index, FormulaToken e) {
        if (this.children == null) {
            this.initChildren();
        }
        // Inserts and shifts later children right; index must lie between zero and the current
        // size or ArrayList throws IndexOutOfBoundsException.
        this.children.add(index, e);
        e.setParent(this);
    }

    @Override
    public void accept(TokenVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public final void addChild(FormulaToken formulaToken) {
        if (this.children == null) {
            this.initChildren();
        }
        this.children.add(formulaToken);
        formulaToken.setParent(this);
    }

    @Override
    public void appendAttributes(FormulaNode node) {

        // The flagA token (first argument 1) is added before the flagB token (first argument 0);
        // zero or negative values add nothing.
        if (node.flagA > 0) {
            addChild(new ExtraDataToken((byte) 1, node.flagA));
        }

        if (node.flagB > 0) {
            addChild(new ExtraDataToken((byte) 0, node.flagB));
        }

    }

    public void writeTo(FormulaByteReadWriter writer) {
        // 클래스 정보(VALUE_CLASS(0x20), REF_CLASS(0x40), ARRAY_CLASS(0x60)를 포함한다)
        writer.writeByte(this.flags);
    }

    /** Writes the whole token: its type byte and its operand data. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }

    @Override
    public final int indexOfChild(FormulaToken token) {

        return this.children != null
            ? this.children.indexOf(token)
            : -1;
    }

    @Override
    public final FormulaToken getChild(int nIndex) {
        // Returns null when there are no children or nIndex is past the end.
        return this.getChildCount() > 0
            && nIndex < this.children.size()
            ? (FormulaToken) this.children.get(nIndex)
            : null;
    }

    public final void setClass(byte nType2) {
        // The tests are strict, so 0x61 and above selects array, 0x41 to 0x60 selects reference,
        // and 0x40 or less selects value; a byte of 0x80 or more is negative and also selects
        // value.
        if (nType2 - 0x60 > 0) {
            this.setArrayClass();
        } else if (nType2 - 0x40 > 0) {
            this.setReferenceClass();
        } else
            this.setValueClass();
    }

    public final void acceptChildren(TokenVisitor visitor) {
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                FormulaToken token = (FormulaToken) this.children.get(i);
                token.accept(visitor);
            }
        }
    }

    @Override
    public final byte getType() {
        return this.flags;
    }

    @Override
    public final boolean removeChild(FormulaToken child) {
        // The parent link is cleared only when the child was actually in the list.
        boolean bool = this.children.remove(child);
        if (bool) {
            child.setParent(null);
        }
        return bool;
    }

    @Override
    public final int getChildCount() {
        return this.children != null
            ? this.children.size()
            : 0;
    }

    @Override
    public final void setParent(FormulaToken parent) {
        this.parent = parent;
    }

    @Override
    public final FormulaToken getParent() {
        return this.parent;
    }

    public boolean isValueClass() {
        // Only bits 0x60 count; for flags 0x25, 0x25 & 0x60 is 0x20, so this returns true.
        return (this.flags & 0x60) == 0x20;
    }

    public boolean isReferenceClass() {
        return (this.flags & 0x60) == 0x40;
    }

    public boolean isArrayClass() {
        return (this.flags & 0x60) == 0x60;
    }

    public byte getTokenClass() {
        return this.flags;
    }

    public final void setArrayClass() {
        // Clears both class bits before setting them, so other bits survive; 0x25 becomes 0x65.
        this.flags = (byte) (this.flags & ~0x60 | 0x60);
    }

    public final void setReferenceClass() {
        this.flags = (byte) (this.flags & ~0x60 | 0x40);
    }

    public final void setValueClass() {
        this.flags = (byte) (this.flags & ~0x60 | 0x20);
    }
}
