/*
 * Presents an ordered list of child arguments as one flat sequence of items. Counts add up across
 * the children. A flat index is routed to a child by stepping past each earlier child's count, so
 * the order of addChild calls fixes the indexing. Visitor and flag calls go to every child in that
 * same order.
 */
package com.tf.spreadsheet.doc.formula;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("serial")
public final class ArrayFormulaNode implements ArgumentRef {

    List children = new ArrayList(2);
    /**
     * A negative value means unset, so getSize falls back to the summed count of the children.
     */
    private int size = -1;

    @Override
    public final int count() {
        int n = 0;
        for (int i = 0, sz = children.size(); i < sz; i++) {
            n += ((ArgumentRef) children.get(i)).count();
        }
        return n;
    }

    @Override
    public final Object getItem(int index) {
        Object o = null;
        for (int i = 0, sz = children.size(); i < sz; i++) {
            final ArgumentRef child = (ArgumentRef) children.get(i);
            // With child counts 3 and 2, index 4 skips the first child (4 - 3 = 1) and reads item
            // 1 of the second; an index past the total returns null.
            if (index < child.count()) {
                o = child.getItem(index);
                break;
            }
            index -= child.count();
        }
        return o;
    }

    public final void addChild(ArgumentRef arg) {
        children.add(arg);
    }

    @Override
    public final void accept(FormulaVisitor visitor) {
        for (int i = 0; i < children.size(); i++) {
            ((ArgumentRef) children.get(i)).accept(visitor);
        }
    }

    @Override
    public final void setFlag(boolean v) {
        for (Iterator iter = children.iterator(); iter.hasNext();) {
            ((ArgumentRef) iter.next()).setFlag(v);
        }

    }

    @Override
    public final int getSize() {
        return (size >= 0) ? size : count();
    }

    @Override
    public final void setSize(int size) {
        this.size = size;
    }

    @Override
    public final double getNumber(int index) {
        for (int i = 0, sz = children.size(); i < sz; i++) {
            final ArgumentRef child = (ArgumentRef) children.get(i);
            if (index < child.count()) {
                return child.getNumber(index);
            }
            index -= child.count();
        }
        // Reached when the index is at or past the summed count, or when there are no children.
        throw new IllegalStateException();
    }

    @Override
    public final FormulaIterator iterator() {
        return new OperandIterator(this);
    }

}
