/*
 * Declares read, insert and attribute operations over document text addressed by integer offsets;
 * edits return Swing UndoableEdit objects, and bad offsets surface as BadLocationException.
 */
package com.tf.write.model;

import javax.swing.text.BadLocationException;

public interface DocumentTextModel {
   javax.swing.undo.UndoableEdit nullEdit = null;

   int size();

   Position getNode(int offset);

   javax.swing.undo.UndoableEdit insertText(int offset, String text) throws BadLocationException;

   javax.swing.undo.UndoableEdit getRange(int offset, int length) throws BadLocationException;

   void applyAttributes(int offset, int length, Poolable attributes);

   char charAt(int index);

   String substring(int begin, int end);
}
