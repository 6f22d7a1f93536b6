package com.tf.cvcalc.doc;

/**
 * <code>TypedValue2</code> is a wrapper class that stores the value as an object and its type. <br>
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TypedValue2 {

    /**
     * Both markers are distinct plain Objects, compared by identity, so no other value can equal
     * them.
     */
    public static final Object BLANK_MARKER = new Object();
    public static final Object ERROR_MARKER = new Object();

    private Object value;

    private byte type;

    /**
     * Create an object with the specified initial value and type.
     * 
     * @param value The initial value.
     * @param type The initial type.
     */
    public TypedValue2(Object value, byte type) {
        super();
        this.value = value;
        this.type = type;
    }

    /**
     * Returns whether the type is 2.
     * 
     * @return <code>true</code> if the type is 2, <code>false</code> otherwise.
     */
    public final boolean isKindTwo() {
        return type == 2;
    }

    /**
     * Returns the object value. The type of this object can vary based on the {@link #getType} type.
     * 
     * @return the object value.
     */
    public final Object getValue() {
        return value;
    }

    /**
     * Returns the type of the object value.
     * 
     * @return the type of the object value.
     */
    public final byte getType() {
        return type;
    }

    /**
     * Creates a new object of the same class and with the same contents as this object.
     * 
     * @return a clone of this instance.
     */
    @Override
    public final Object clone() {
        // Only the wrapper is new. The clone holds the same value object.
        return new TypedValue2(value, type);
    }
}
