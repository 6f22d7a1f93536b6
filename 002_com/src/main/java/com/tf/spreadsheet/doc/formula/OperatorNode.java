package com.tf.spreadsheet.doc.formula;

public class OperatorNode {
    public OperatorNode(byte arg0) { }
    public void addChild(TokenNode arg0) { }
}
