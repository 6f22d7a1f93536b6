package com.tf.show.doc.text;

/** What holds a text document: a text shape or the properties of a table cell's text body. */
public interface TextHost {
}
