package com.tf.show.doc.text.event;

import com.tf.show.doc.text.Element;

import javax.swing.undo.UndoableEdit;

/** A change of one element's children, recorded in a DocumentEvent. */
public interface ElementChange extends UndoableEdit {
  Element getElement();
}
