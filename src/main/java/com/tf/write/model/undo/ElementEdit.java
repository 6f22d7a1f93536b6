/*
 * Records a change to a model node's children, with the position and the removed and added nodes,
 * as an undoable edit that also serves as an element change event. The arrays are stored as passed
 * and the getters return them directly. Undo and redo behaviour is inherited from
 * AbstractUndoableEdit.
 */
package com.tf.write.model.undo;

import com.tf.write.model.ModelNode;
import com.tf.write.model.event.ElementChangeEvent;

import javax.swing.undo.AbstractUndoableEdit;

public class ElementEdit extends AbstractUndoableEdit implements ElementChangeEvent {
    private static final long serialVersionUID = 3072556979695490926L;
    private ModelNode node;
    private int index;
    private ModelNode[] removed;
    private ModelNode[] added;

    public ElementEdit(ModelNode node, int index, ModelNode[] removed, ModelNode[] added) {
        this.node = node;
        this.index = index;
        this.removed = removed;
        this.added = added;
    }

    @Override
    public final ModelNode getNode() {
        return node;
    }

    @Override
    public final ModelNode[] getRemoved() {
        return removed;
    }

    @Override
    public final ModelNode[] getAdded() {
        return added;
    }
}
