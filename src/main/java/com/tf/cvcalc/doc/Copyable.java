package com.tf.cvcalc.doc;

/**
 * A copyable object.
 * 
 */
public interface Copyable extends Cloneable {

    /**
     * Clones this object.
     * 
     * @return the copy
     */
    public Object clone();
}
