/*
 * Records one change to a text document as a Swing compound undo edit. It keeps the offset, length
 * and event type given at construction, plus text and attribute lists that callers fill in through
 * public fields. Child edits are collected through addEdit until endEdit closes it.
 */
package com.tf.show.doc.text.event;

import com.tf.show.doc.text.Content;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/*
    Compound edit describing a change made to a text document.
 */
public class DocumentEvent extends CompoundEdit {

    public ArrayList attrList;
    public ArrayList paraAttrList;
    public String text;
    public int eventType;
    private int offset;
    private int length;
    private boolean bSignificant = true;

    public Hashtable changeLookup;

    private Content doc;

    public DocumentEvent(Content doc, int offset, int length,
            int eventType) {
        this.eventType = eventType;
        this.offset = offset;
        this.length = length;
        this.doc = doc;
    }

    public final void markInsignificant(boolean sig) {
        bSignificant = false;
    }

    @Override
    public final boolean addEdit(UndoableEdit anEdit) {
        // Lazily create the table.
        if (changeLookup == null && edits.size() > 10) {
            // The index is built once more than ten edits are held. For example, when the twelfth
            // edit arrives, the eleven already present are scanned and each ElementChange is keyed
            // by its element. A later change for the same element replaces the earlier entry.
            changeLookup = new Hashtable();
            int size = edits.size();
            for (int counter = 0; counter < size; counter++) {
                Object value = edits.elementAt(counter);
                if (value instanceof ElementChange) {
                    ElementChange ce = (ElementChange) value;
                    changeLookup.put(ce.getElement(),
                            ce);
                }
            }
        }
        // Once the table exists, each new ElementChange is indexed as it arrives, so the table
        // stays in step with the edits list.
        if (changeLookup != null && anEdit instanceof ElementChange) {
            ElementChange ce = (ElementChange) anEdit;
            changeLookup.put(ce.getElement(),
                    ce);
        }
        return super.addEdit(anEdit);
    }

    /** Closes the edit: no more changes are added to it. */
    public final void endEdit() {
        // After end(), CompoundEdit stops accepting edits, so later addEdit calls return false.
        end();
    }

    public final int getOffset() {
        return offset;
    }

    public final int getLength() {
        return length;
    }

    /**
     * Overrides CompoundEdit's rule of asking its children, and stays true unless
     * markInsignificant was called.
     */
    public final boolean isSignificant() {
        return bSignificant;
    }

    @Override
    public String toString() {
        String str = "type : " + eventType + " offset : " + offset + " length : " + length
                + " text[" + text + "]" + "\nattrList : " + attrList + "\nparaAttrList : "
                + paraAttrList;
        return str;
    }
}
