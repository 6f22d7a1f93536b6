/*
 * A singly linked node holding gen, arg and a first Token.
 */
package com.tf.spreadsheet.doc.format.parser;

import com.tf.spreadsheet.doc.parser.Token;

public class LookaheadNode {
    public int gen;
    public int arg;
    public Token first;
    public LookaheadNode next;
}
