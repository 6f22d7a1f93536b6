package com.tf.drawing.undo;

import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeListChangeEvent;

import javax.swing.undo.UndoableEdit;

/**
 * Records undoable edits of the shapes of one container. Subclasses name the container and make
 * the edit for a change of its shape list.
 */
public abstract class DrawingUndoManager {

    public DrawingUndoManager() {
    }

    /** The container whose shapes are tracked; none by default. */
    public ShapeContainer getShapeContainer() {
        return null;
    }

    /** The edit that undoes the given change of the shape list. */
    protected abstract UndoableEdit createShapeListEdit(ShapeListChangeEvent event);
}
