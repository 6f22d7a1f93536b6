package com.tf.show.doc.text;

/**
 * A node of a text document's structure: the section, its paragraphs and their character runs,
 * each covering a range of offsets and carrying attributes.
 */
public interface Element {
  Content getDocument();

  Element getParentElement();

  default Element getParent() {
    return getParentElement();
  }

  /** The outline level of the paragraph (for runs, of their paragraph). */
  int getLevel();

  default int getOutlineLevel() {
    return getLevel();
  }

  void setLevel(int level);

  String getName();

  AttributeSet2 getAttributes();

  int getStartOffset();

  int getEndOffset();

  /** The index of the child holding the offset. */
  int getElementIndex(int offset);

  int getElementCount();

  Element getElement(int index);

  boolean isLeaf();
}
