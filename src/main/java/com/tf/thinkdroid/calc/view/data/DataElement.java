package com.tf.thinkdroid.calc.view.data;

/**
 * Abstract element class for caching detached items. 
 * 
 */
public abstract class DataElement {
    
    /**
     * Pool subclasses reset this to 0 when they recycle an element.
     */
    public int offset;
}
