package com.tf.show.doc.text;

/** An offset outside the document's text was given. */
public class BadLocationException extends RuntimeException {
  private static final long serialVersionUID = 1L;
  private final int offset;

  public BadLocationException(String message, int offset) {
    super(message);
    this.offset = offset;
  }

  /** The offending offset. */
  public int offsetRequested() {
    return offset;
  }
}
