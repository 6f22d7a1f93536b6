package com.tf.show.doc.text;

/** One character of a document's content and its offset. */
public final class ContentElement {
  public final int offset;
  public final char value;

  public ContentElement(int offset, char value) {
    this.offset = offset;
    this.value = value;
  }
}
