/*
 * Empty edit, significant by default, added as an undo-step boundary.
 */
package com.tf.write.model.undo;

import javax.swing.undo.AbstractUndoableEdit;

public class DummySignificantMark extends AbstractUndoableEdit {
    private static final long serialVersionUID = -5913110801037903094L;
}
