package com.tf.show.doc.text;

/**
 * What holds a text document: a text shape or the properties of a table cell's text body. It
 * tells how the text sits in it.
 */
public interface TextHost {
  /** The vertical anchoring of the text. */
  int getAnchor();

  /** The direction the text flows in. */
  int getTextFlow();

  /** How the text wraps. */
  int getWrapMode();
}
