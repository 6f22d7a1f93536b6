/*
 * Keeps extensions in the order addExtension receives them. getExtensions returns a live iterator,
 * so adding during iteration makes its next step throw ConcurrentModificationException.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A container for Office Art Extensions.
 */
public class DrawingMLEGOfficeArtExtensionList extends DrawingMLObject {
            
    private ArrayList exts = new ArrayList();
    
    public DrawingMLEGOfficeArtExtensionList() {}
    
    public final Iterator getExtensions() {
    	return exts.iterator();
    }

    public final void addExtension(DrawingMLCTOfficeArtExtension ext) {
        exts.add(ext);
    }

}
