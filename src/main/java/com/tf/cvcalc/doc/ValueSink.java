package com.tf.cvcalc.doc;

/**
 * Receives values of format properties.
 *
 */
public interface ValueSink {

    /**
     * Sets an index.
     *
     * @param i the index to set
     */
    public void setIndex(int i);

    /**
     * Sets a name.
     *
     * @param data the name
     * @param label flag passed with the name
     */
    public void setName(String data, boolean label);

    /**
     * Sets a boolean property.
     *
     * @param flag the value to set
     */
    public void setFlag(boolean flag);
}
