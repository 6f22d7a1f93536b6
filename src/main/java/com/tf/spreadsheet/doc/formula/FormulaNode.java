package com.tf.spreadsheet.doc.formula;

/**
 * Node of the parsed formula tree
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FormulaNode implements ParseNode {

    /**
     * Accept a visitor
     * 
     * @param visitor
     *            the {@link ObjectFormulaVisitor}
     * @param arg
     *            not used by this implementation
     * @return the result of the visit
     */
    @Override
    public Object accept(ObjectFormulaVisitor visitor, Object arg) {
        // arg is ignored. The overload is chosen from the static type FormulaNode, so subclasses
        // must override this to reach a more specific visit.
        return visitor.visit(this);
    }

    /**
     * Get the number of children
     * 
     * @return the number of children of this node
     */
    @Override
    public final int getChildCount() {
        // A null array means the node has no children.
        return children == null ? 0 : children.length;
    }

    /**
     * Get a child node by index
     */
    @Override
    public final ParseNode getChild(int i) {
        // This throws NullPointerException when no child was ever set.
        return children[i];
    }

    /**
     * Apply an object formula visitor to the children of this object
     * 
     * @param visitor
     *            the {@link ObjectFormulaVisitor}
     * @param arg
     *            the argument to pass to the children
     * @return the argument
     */
    public final Object acceptChildren(ObjectFormulaVisitor visitor, Object arg) {
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                // Every child gets the same arg, and their results are discarded.
                children[i].accept(visitor, arg);
            }
        }
        return arg;
    }

    /**
     * Returns the parent node of this node
     */
    public final ParseNode getParent() {
        return parent;
    }

    /**
     * Set the parent of this node
     */
    @Override
    public final void setParent(ParseNode parent) {
        this.parent = parent;
    }

    /**
     * Set a child at the specified index, growing the children array if needed
     */
    @Override
    public final void setChild(ParseNode child, int index) {
        // The array grows to exactly index + 1. setChild(c, 3) on an empty node gives length 4
        // with slots 0 to 2 null, and getChildCount reports 4. Every slot must be filled before
        // acceptChildren runs.
        if (children == null) {
            children = new ParseNode[index + 1];
        } else if (index >= children.length) {
            ParseNode[] tmp = new ParseNode[index + 1];
            System.arraycopy(children, 0, tmp, 0, children.length);
            children = tmp;
        }
        children[index] = child;
    }

    @Override
    public String toString() {
        // typeIndex must be a valid index into NODE_NAMES.
        return PtgTypeNames.typeNames[typeIndex] + " | " + flagA + " | " + flagB;
    }

    /**
     * Create a new instance of {@link FormulaNode}
     * 
     * @param typeIndex
     *            the node type
     */
    public FormulaNode(int typeIndex) {
        super();
        this.typeIndex = typeIndex;
    }

    /**
     * The node type
     */
    public int typeIndex;

    /**
     * The parent of this node
     */
    protected ParseNode parent;

    /**
     * The children of this node
     */
    protected ParseNode[] children;

    /**
     * Attribute value appended as an extra data token of kind 3
     */
    byte flagA;

    /**
     * Attribute value appended as an extra data token of kind 2
     */
    byte flagB;
}
