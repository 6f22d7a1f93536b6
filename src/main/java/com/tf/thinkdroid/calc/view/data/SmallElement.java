package com.tf.thinkdroid.calc.view.data;

/**
 * Element class for caching detached items.
 * 
 */
public final class SmallElement extends DataElement {
    
    /**
     * SmallElementPool.recycle resets this to 0 whenever the element is reused.
     */
    public int index;
}
