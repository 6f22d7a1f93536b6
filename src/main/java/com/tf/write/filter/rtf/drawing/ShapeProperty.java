/*
 * Holds one shape property as a name with an int value type, scope, order and an Object value, all
 * set once by a constructor and read through getters; the shorter constructor delegates with a
 * default order.
 */
package com.tf.write.filter.rtf.drawing;

public final class ShapeProperty implements DrawingPropertyConstants {
    /** name */
    private final String name;
    /** value type */
    private final int type;
    /** scope */
    private final int scope;
    /** order */
    private final int order;
    /** value */
    private final Object value;

    /**
     * Arguments are stored as given, without checks, so a null name is kept and later prints as
     * [null].
     */
    public ShapeProperty(String name, int type, int scope, int order, Object value) {
        this.name = name;
        this.type = type;
        this.scope = scope;
        this.order = order;
        this.value = value;
    }

    /**
     * Uses order -1 when none is given.
     */
    public ShapeProperty(String name, int type, int scope, Object value) {
        this(name, type, scope, -1, value);
    }

    public final String getName() {
        return name;
    }

    public final int getType() {
        return type;
    }

    public final int getScope() {
        return scope;
    }

    public final int getOrder() {
        return order;
    }
    
    @Override
    public final String toString() {
        // Only the name is shown, so a property named fill prints as [fill] whatever its value.
        return "[" + name + "]";
    }

}
