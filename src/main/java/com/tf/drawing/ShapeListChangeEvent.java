package com.tf.drawing;

import java.util.EventObject;

/**
 * A shape added to (type 0) or removed from (type 1) a shape list, at the given index.
 */
public class ShapeListChangeEvent extends EventObject {

    public final IShape oldShape;
    public final int index;
    public final int type;

    public ShapeListChangeEvent(Object source, IShape shape, int index, int type) {
        super(source);
        this.oldShape = shape;
        this.index = index;
        this.type = type;
    }
}
