package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.io.Serializable;

/**
 * An object paired with a name.
 */
public class DrawingMLNamedObject implements Serializable  {
    /** serialVersionUID */
    private static final long serialVersionUID = 4550131747531010579L;

    private String name = null;
    private Object object = null;
    
    /**
     * Both values are stored as given; either may be null, and the getters return them unchanged.
     */
    public DrawingMLNamedObject(String name, Object object) {
        this.name = name;
        this.object = object;
    }
    public final String getName() {
        return name;
    }
    public final Object getObject() {
        return object;
    }

    /** The element itself; the same as getObject. */
    public final Object getValue() {
        return getObject();
    }
}
