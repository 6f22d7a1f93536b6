package com.tf.write.model.properties;

/**
 * IndexedProperties keeps this value in an int slot that starts at -1.
 */
public interface IndexSlots {
    /**
     * Generic first index setter
     */
    void setFirstIndex(int firstIndex);

    /**
     * Generic first index getter
     *
     * @return first index
     */
    int getFirstIndex();
}
