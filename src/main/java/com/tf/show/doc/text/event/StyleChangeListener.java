package com.tf.show.doc.text.event;

/** Registered with the styles a document's paragraphs use. */
public interface StyleChangeListener {
}
