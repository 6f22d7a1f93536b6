package com.tf.show.doc.text;

/**
 * A text document as its elements and the text utilities see it: its text, its length, and
 * insertion and removal of text.
 */
public interface Content {
  int getLength();

  String getText(int offset, int length) throws BadLocationException;

  void insertString(int offset, String str, AttributeSet2 a) throws BadLocationException;

  void remove(int offset, int length) throws BadLocationException;
}
