/*
 * Contract for storing and reading back one integer index.
 */
package com.tf.write.model.properties;

public interface IndexedProperty {
    public void setIndex(int rowIndex);
    public int getIndex();
}
