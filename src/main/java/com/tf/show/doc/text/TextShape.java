package com.tf.show.doc.text;

/** A shape that holds a text document. */
public interface TextShape extends TextHost {
}
