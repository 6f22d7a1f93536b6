/*
 * Same pool as the large one but with SmallElement, 8 initial slots and growth by 8; recycle
 * creates or zeroes the element at a slot.
 */
package com.tf.thinkdroid.calc.view.data;

public final class SmallElementPool extends ElementPool {
    
    public SmallElementPool() {
        super(8, 8);
    }

    @Override
    protected final DataElement recycle(final DataElement aElement) {
        SmallElement element = (SmallElement) aElement;
        if (element == null) {
            element = new SmallElement();
        } else {
            element.index = 0;
            element.offset = 0;
        }
        return element;
    }

    @Override
    protected final DataElement[] newArray(final int length) {
        return new SmallElement[length];
    }
}
