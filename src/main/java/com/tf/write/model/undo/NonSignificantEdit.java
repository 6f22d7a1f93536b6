/*
 * Wraps one edit so that UndoManager merges it into a neighbouring step: undo walks back over
 * wrapped edits to the last significant edit and redo walks forward to the next one, so a run of
 * typed insertions undoes as one step.
 */
package com.tf.write.model.undo;

import javax.swing.undo.UndoableEdit;

/**
 * Forwards every call to the wrapped edit except isSignificant, which is always false here. A
 * wrapped edit therefore never counts toward the undo limit.
 */
public final class NonSignificantEdit implements UndoableEdit {

    /**
     * Not checked for null; with a null delegate every forwarded call throws NullPointerException.
     */
    private final  UndoableEdit delegate;

    public NonSignificantEdit(UndoableEdit delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean addEdit(UndoableEdit anEdit) {
        return delegate.addEdit(anEdit);
    }

    @Override
    public final boolean replaceEdit(UndoableEdit anEdit) {
        return delegate.replaceEdit(anEdit);
    }

    @Override
    public final void redo() {
        delegate.redo();
    }

    @Override
    public final boolean canRedo() {
        return delegate.canRedo();
    }

    @Override
    public final void undo() {
        delegate.undo();
    }

    @Override
    public final boolean canUndo() {
        return delegate.canUndo();
    }

    /**
     * UndoManager.dispose calls die on each stored edit, so this is how a wrapped edit reaches its
     * own die.
     */
    @Override
    public final void die() {
        delegate.die();
    }

    @Override
    public final String getPresentationName() {
        return delegate.getPresentationName();
    }

    @Override
    public final String getUndoPresentationName() {
        return delegate.getUndoPresentationName();
    }

    @Override
    public final String getRedoPresentationName() {
        return delegate.getRedoPresentationName();
    }

    @Override
    public final boolean isSignificant() {
        return false;
    }
}
