/*
 * Keeps the single wrapping element chosen for a drawing as an untyped object; each setter
 * replaces the previous choice, so the last call wins.
 */
package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

/**
 * EG_WrapType: holds the one chosen wrapping element.
 */
public class DrawingMLImportEGWrapType extends DrawingMLObject {
	
	/**
	 * Null until a setter runs; the anchor dispatches on the exact runtime class of this object,
	 * so only the five wrap classes have any effect there.
	 */
	private Object object = null;

    public final Object getObject(){
    	return object;
    }

    /**
     * Applies WrapNone
     */
    public final void setWrapNone(DrawingMLImportCTWrapNone wrapNone){
    	this.object = wrapNone;
    }
    
    /**
     * Applies WrapTopBottom
     */
    public final void setWrapTopBottom(DrawingMLImportCTWrapTopBottom wrapTopBottom){
    	this.object = wrapTopBottom;
    }
    
    /**
     * Applies WrapSquare
     */
    public final void setWrapSquare(DrawingMLImportCTWrapSquare wrapSquare){
    	this.object = wrapSquare;
    }
    
    /**
     * Applies WrapTight
     */
    public final void setWrapTight(DrawingMLImportCTWrapTight wrapTight){
    	this.object = wrapTight;
    }
    
    /**
     * Applies WrapThrough
     */
    public final void setWrapThrough(DrawingMLImportCTWrapThrough wrapThrough){
    	this.object = wrapThrough;
    }

}
