/*
 * Pool of LargeElement starting at 32 slots and growing 32 at a time; recycle fills an empty slot
 * with a new element or zeroes index and offset of the one already there.
 */
package com.tf.thinkdroid.calc.view.data;

/**
 * Pool class for caching detached items.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LargeElementPool extends ElementPool {
    
    public LargeElementPool() {
        super(32, 32);
    }

    @Override
    protected final DataElement recycle(final DataElement aElement) {
        LargeElement element = (LargeElement) aElement;
        if (element == null) {
            element = new LargeElement();
        } else {
            element.index = 0;
            element.offset = 0;
        }
        return element;
    }

    @Override
    protected final DataElement[] newArray(final int length) {
        return new LargeElement[length];
    }

}
