/*
 * Event object that carries one UndoableEdit along with its source. toString calls the edit's own
 * toString, so it throws if the edit was null.
 */
package com.tf.show.doc.text.event;

import java.util.EventObject;

import javax.swing.undo.UndoableEdit;

public class UndoableEditEvent extends EventObject {

    private UndoableEdit myEdit;

    public UndoableEditEvent(Object source, UndoableEdit e) {
        super(source);
        myEdit = e;
    }

    @Override
    public String toString() {
        return "UndoableEditEvent : myEdit is " + myEdit.toString();
    }

}
