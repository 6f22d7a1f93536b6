/*
 * Carries a shape change type code, which DocumentChangeEvent.isRelevant reads, and exposes that
 * code and a shape container.
 */
package com.tf.thinkdroid.show.event;

import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeRange;

import java.util.EventObject;

public class ShapeChangeEvent extends EventObject {
    /** type */
    private int type;
    /** shape range */
    private ShapeRange shapes;
    /** shape container */
    private ShapeContainer container;

    public ShapeChangeEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public final ShapeContainer getContainer() {
        return container;
    }

    public final int getType() {
        return type;
    }
}
