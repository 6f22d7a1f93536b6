package com.tf.show.doc.text;

/** A place in a text element: an offset and the side of the character it sits on. */
public final class TextFragment {
  public TextElement parent;
  public int offset;
  public boolean leadingEdge;

  public TextFragment(TextElement parent, int offset, boolean leadingEdge) {
    init(parent, offset, leadingEdge);
  }

  final void init(TextElement parent, int offset, boolean leadingEdge) {
    this.parent = parent;
    this.offset = offset;
    this.leadingEdge = leadingEdge;
  }
}
