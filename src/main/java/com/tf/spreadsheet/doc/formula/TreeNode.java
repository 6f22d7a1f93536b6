/*
 * A tree node with a parent link and a child array that grows on demand. setChild does not set the
 * child's parent.
 */
package com.tf.spreadsheet.doc.formula;

public class TreeNode {
    protected TreeNode parent;
    protected TreeNode[] children = new TreeNode[0];

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public void setChild(TreeNode child, int index) {
        // An index past the end grows the array to index + 1. For example, setting index 3 on an
        // empty node leaves slots 0 to 2 null. A negative index throws.
        if (index >= children.length) {
            TreeNode[] grown = new TreeNode[index + 1];
            System.arraycopy(children, 0, grown, 0, children.length);
            children = grown;
        }
        children[index] = child;
    }
}
