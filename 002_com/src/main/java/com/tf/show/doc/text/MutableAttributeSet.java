package com.tf.show.doc.text;

/** An attribute set that can be changed. */
public interface MutableAttributeSet extends RandomAccessSource {
}
