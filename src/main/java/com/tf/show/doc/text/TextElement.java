package com.tf.show.doc.text;

/** An element of styled content. */
public interface TextElement extends Element {
}
