/*
 * Growable array of reusable elements: get(index) enlarges the array in multiples of growBy when
 * needed and lets the subclass's recycle create or reset the element in that slot; count is kept
 * by callers and read by getCurrent.
 */
package com.tf.thinkdroid.calc.view.data;

/**
 * Abstract pool class for caching detached items. 
 * 
 */
public abstract class ElementPool {
    
    public int count;
    public DataElement[] elements;

    private int growBy;
    
    protected ElementPool(int initialSize, int aGrowBy) {
        growBy = aGrowBy;
        elements = newArray(initialSize);
    }

    protected abstract DataElement recycle(DataElement aElement);
    
    protected abstract DataElement[] newArray(int length);
    
    public final DataElement get(final int index) {
        final int minLength = index + 1;
        DataElement[] arr = elements;
        final int oldSize = arr.length;
        
        if (minLength > oldSize) {
            final int grew = (minLength - oldSize);
            // Index 40 on 32 slots with growBy 32: minLength 41, grew 9, growFactor 1, new size
            // 64.
            final int growFactor = grew / growBy + 1;
            final int newSize = oldSize + growFactor * growBy;
            final DataElement[] newArr = newArray(newSize);
            System.arraycopy(arr, 0, newArr, 0, oldSize);
            elements = newArr; 
        }
        elements[index] = recycle(elements[index]);
        return elements[index];
    }

    public final DataElement getCurrent() {
        // With count 0 it falls back to slot 0.
        return (count > 0) ? elements[count - 1] : elements[0];
    }
}
