package com.tf.show.doc.text;

/** A run of characters of a char array, put in place of text by TextContent.replace. */
public final class TextSegment {
  public final char[] array;
  public final int offset;
  public final int count;

  public TextSegment(char[] array, int offset, int count) {
    this.array = array;
    this.offset = offset;
    this.count = count;
  }

  @Override
  public String toString() {
    return new String(array, offset, count);
  }
}
