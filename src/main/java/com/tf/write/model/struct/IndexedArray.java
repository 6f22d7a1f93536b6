package com.tf.write.model.struct;

/**
 * The IndexedArray class.
 *
 */
public abstract class IndexedArray
{
    /** the elements in this array */
    public BorderLine[] elements;

    /**
     * Creates an indexed array.
     */
    public IndexedArray() {
    	// createElements runs before the subclass constructor body and its field initializers, so
    	// an override must not depend on subclass fields.
    	elements = createElements();
    }

    /**
     * Creates the array of elements which will be added.
     * @return the array just created.
     */
    protected abstract BorderLine[] createElements();

    /**
     * Returns an element stored at the index.
     * @param index the index of the element.
     */
    public final BorderLine getElement(int index) {
        // An out-of-range index returns null, the same as an empty slot.
        if (index < 0 || index >= elements.length) {
            return null;
        }
        return elements[index];
    }

    public final void setElement(int index, BorderLine item ) {
        // An out-of-range index is ignored without error, and the array never grows.
        if (index < 0 || index >= elements.length) {
            return;
        }
        elements[index] = item;
    }

    /**
     * Returns an integer value indicating how many valid items this array has.
     */
    public final int count() {
        // Counts non-null slots only, so the result can be below elements.length.
        int rval = 0;
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                if (elements[i] != null) {
                    rval++;
                }
            }
        }

        return rval;
    }

}
