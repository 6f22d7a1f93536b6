package com.tf.spreadsheet.doc.formula;

public class TreeNode {
    public void setParent(TreeNode arg0) { }
    public void setChild(TreeNode arg0, int arg1) { }
}
