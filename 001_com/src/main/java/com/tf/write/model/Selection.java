package com.tf.write.model;

import java.util.ArrayList;

/**
 * The selected range of a document, or the caret when the range is empty, with the listeners told
 * of its changes.
 */
public class Selection {
    private Range2 range;
    private final ArrayList<SelectionListener> listeners = new ArrayList<SelectionListener>();

    public final Range2 getRange() {
        return range;
    }

    /** Sets the range; when notify is set the listeners are told. */
    public final void setRange(Range2 r, boolean notify) {
        this.range = r;
        if (notify) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onSelectionChanged(this);
            }
        }
    }

    public final void addListener(SelectionListener l) {
        listeners.add(l);
    }

    public final void removeListener(SelectionListener l) {
        listeners.remove(l);
    }
}
