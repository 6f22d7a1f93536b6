package com.tf.spreadsheet.doc.util;

/**
 * An object that has a code and can be cloned.
 */
public interface Copyable {
    /**
     * Gets the code of this object.
     * @return the code of this object.
     */
    public short getCode();
    
    /**
     * Creates and returns a duplicate of this object.
     * The precise meaning of duplicate may depend on the class of the object.
     * @return  a duplicate of this object.
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException;
}
