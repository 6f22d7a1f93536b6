/*
 * Extends UndoableEditEvent, which carries an edit and its source, with one int of attributes that
 * is fixed at construction and handed back to listeners by getAttributes.
 */
package com.tf.write.model.undo.event;

import javax.swing.undo.UndoableEdit;

/**
 * An UndoableEditEvent with additional attributes.
 */

public class AttributedUndoableEditEvent extends UndoableEditEvent {
    private static final long serialVersionUID = 7515046466000118195L;
    private final int attrs;
    public AttributedUndoableEditEvent(Object source, UndoableEdit edit, int attrs) {
        super(source, edit);
        this.attrs = attrs;
    }
    
    /**
     * Returns the attributes.
     * @return the attributes
     */
    public final int getAttributes() {
        return attrs;
    }
    
    
}
