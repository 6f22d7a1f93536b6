package com.tf.show.doc.text;

/** The text body settings of a table cell, holder of the cell's text document. */
public interface TextBodyProperties extends TextHost {
}
