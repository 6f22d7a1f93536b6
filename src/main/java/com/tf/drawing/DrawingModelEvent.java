package com.tf.drawing;

import java.util.EventObject;
import java.util.Map;

/**
 * A change of shape properties. A single change names its key and the value before it; a batch
 * carries the previous values, as a key map or as a Format, with a null key.
 */
public class DrawingModelEvent extends EventObject {

    public IShape.Key key;
    public Object oldValue;
    /** Previous values of a batch change, or null. */
    public Object changes;

    public DrawingModelEvent(Object source, IShape.Key key, Object oldValue) {
        super(source);
        this.key = key;
        this.oldValue = oldValue;
    }

    public DrawingModelEvent(Object source, Map changes) {
        super(source);
        this.changes = changes;
    }

    public DrawingModelEvent(Object source, Format changes) {
        super(source);
        this.changes = changes;
    }
}
