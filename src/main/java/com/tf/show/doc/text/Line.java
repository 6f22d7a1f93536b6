package com.tf.show.doc.text;

/**
 * An offset in a document's text, held by a leaf element for its start or end. The element
 * structure is rebuilt after each edit, so a mark keeps the offset it was made with.
 */
public final class Line {
  private final int offset;

  public Line(int offset) {
    this.offset = offset;
  }

  public int getOffset() {
    return offset;
  }

  @Override
  public String toString() {
    return Integer.toString(offset);
  }
}
