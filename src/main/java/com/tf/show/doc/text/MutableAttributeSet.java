package com.tf.show.doc.text;

/** An attribute set that can be changed. */
public interface MutableAttributeSet extends RandomAccessSource {
  /** A copy of the set. */
  default AttributeSet2 copy() {
    return copyAttributes();
  }
}
