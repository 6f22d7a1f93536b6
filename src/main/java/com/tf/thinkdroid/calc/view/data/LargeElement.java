package com.tf.thinkdroid.calc.view.data;

/**
 * Element class for caching detached items.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LargeElement extends DataElement {
    
    /**
     * LargeElementPool.recycle resets this to 0 whenever the element is reused.
     */
    public int index;
}
