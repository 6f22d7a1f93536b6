/*
 * Reads a stretch element into a DrawingMLCTStretchInfoProperties. start creates the model,
 * getNewHandler hands the fillRect child to a RelativeRectHandler, and notifyElementEnd stores
 * that handler's result as fillRect. The fillRectHandled flag is never reset, so one instance
 * serves a single fillRect.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class StretchInfoHandler extends TagHandler {
    
    /**
     * Set when the first fillRect handler is issued. After that, a later fillRect element, like
     * every other name, gets null from getNewHandler.
     */
    private boolean fillRectHandled = false;
    
    public StretchInfoHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final TagHandler getNewHandler(String name) {
        RelativeRectHandler handler = null;

        // this element only occurs once
        if (name.equals("fillRect") && !fillRectHandled ) {
            handler = new RelativeRectHandler(getContext());
            handler.setParent(this);
            fillRectHandled = true;
        }

        return handler;
    }

    public final void notifyElementEnd(String name, TagHandler handler) {

        if (name.equals("fillRect")) {
            ((DrawingMLCTStretchInfoProperties) object).fillRect = (DrawingMLCTRelativeRect) handler.getObject();
        }
    }

    public final void start(String name, Attributes att) {
        super.start(name, att);
        object = new DrawingMLCTStretchInfoProperties();
        
        // No current attribute
    }
}
