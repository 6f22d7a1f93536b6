package com.tf.write.model.event;

import java.util.EventObject;

/**
 * The modified flag of a document went from one value to the other.
 */
public class ModifiedEvent extends EventObject {
    private final boolean oldValue;
    private final boolean newValue;

    public ModifiedEvent(Object source, boolean oldValue, boolean newValue) {
        super(source);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public final boolean getOldValue() {
        return oldValue;
    }

    public final boolean getNewValue() {
        return newValue;
    }
}
