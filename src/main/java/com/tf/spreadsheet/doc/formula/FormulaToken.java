package com.tf.spreadsheet.doc.formula;

/**
 * A token of a compiled formula, arranged as a tree.
 */
public interface FormulaToken {
    /**
     * Get the type id
     * @return the type id
     */
    public byte getType();

    /**
     * Get the size of the token in bytes as written to a file.
     * @return size of the token
     */
    public short getSize();

    /**
     * Set the parent token in the tree
     * @param parent parent token
     */
    public void setParent(FormulaToken parent);

    /**
     * Get the parent token in the tree
     * @return parent token
     */
    public FormulaToken getParent();

    /**
     * Get the number of children of this token in the operand tree
     */
    public int getChildCount();

    /**
     * Get a child of this token in the operand tree
     * @param childIndex index of operand token to return
     */
    public FormulaToken getChild(int childIndex);

    /**
     * Set a child of this token in the operand tree
     * @param childIndex index of child to set
     * @param child operand token to set
     */
    public void setChild(int childIndex, FormulaToken child);

    /**
     * Accept a TokenVisitor
     * @param visitor the visitor
     */
    public void accept(TokenVisitor visitor);

    /**
     * Append the attributes of a parsed node to this token as new tokens.
     * @param attrSetterNoop
     *            the node whose attributes are appended
     */
    public void appendAttributes(FormulaNode attrSetterNoop);

    /**
     * Add a child to this item in the parse tree
     * @param token token to add
     */
    public void addChild(FormulaToken token);

    /**
     * Remove a token from this token's operands
     * @param token token to remove
     * @return true if the token was found, false otherwise
     */
    public boolean removeChild(FormulaToken token);

    /**
     * Find the index of a token in this token's operands
     * @param token token to find
     * @return index of specified token, or -1 if the token is not found
     */
    public int indexOfChild(FormulaToken token);
}
