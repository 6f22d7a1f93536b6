/*
 * Serves as the base class for every DrawingML element handler. Handlers form a tree through the
 * parent and child links, and the object each handler builds flows up to its parent through
 * notifyElementEnd when the element ends. A parent holds at most one active child, and that child
 * is ended before the parent reports its own end.
 */
package com.tf.drawing.openxml.drawingml.im;

import org.xml.sax.Attributes;

/**
 * All tag handlers of DrawingML inherit this class.
 */
public abstract class TagHandler {
    protected Object object = null;
    protected TagHandler parent = null;
    /**
     * Only the most recently attached handler is linked here; setParent overwrites it and end
     * clears it.
     */
    protected TagHandler child = null;
    protected StringBuilder bufferedCharacters = new StringBuilder();
    private DrawingMLImportContext context = null;
    
    public TagHandler(DrawingMLImportContext context) {
        this.context = context;
    }
    
    public void characters(char[] chars, int start, int length) {
        bufferedCharacters.append(chars, start, length);
    }
    
    /**
     * Ending the child first, with a null tag, means a handler never reports to its parent while a
     * descendant is still unreported; the parent links are cut afterwards so the same handler
     * cannot notify twice.
     */
    public void end(String tagName) {
        if(child != null) {
            // end child. null means end forcibly.
            child.end(null);
        }
        
        if(parent != null) {
            // to notify child end.
            parent.notifyElementEnd(tagName, this);
        }
        
        if(parent != null) {
            parent.child = null;
            parent = null;
        }
    }
    
    protected DrawingMLImportContext getContext() {
        return context;
    }
    
    /**
     * The probe calls the child's own getHandler, which may create handlers and record state in
     * the child; only a null answer makes the child end early.
     */
    public TagHandler getHandler(String tagName) {
        // end the current child forcibly first if it can't handle this tag.
        if(child != null && child.getHandler(tagName) == null) {
            child.end(null);
        }
        
        return getNewHandler(tagName);
    }
    
    public TagHandler getNewHandler(String tagName) {
        return null;
    }
    
    /**
     * Only the exact strings "1" and "true" give true, so "TRUE" or "0" give false.
     */
    public static boolean stringToBoolean(String str) {
        return str.equals("1") || str.equals("true");
    }
    
    public Object getObject() {
        return object;
    }
    
    public TagHandler getParent() {
        return parent;
    }
    
    /**
     * Returns null both when there is no parent and when the parent has not built an object.
     */
    public Object getParentObject() {
        return getParent()==null?null:getParent().getObject();
    }
    
    protected boolean isElementContained(String elementName) {
        return false;
    }

    public void notifyElementEnd(String tagName, TagHandler subHandler) {
    }
    
    /**
     * Keeps both ends of the link consistent: the old parent loses this child before the new
     * parent gains it.
     */
    public void setParent(TagHandler parent) {
        if(this.parent != null) {
            this.parent.child = null;
        }
        this.parent = parent;
        if(parent != null) {
            parent.child = this;
        }
    }

    public void start(String tagName, Attributes attrs) {
    }
}
