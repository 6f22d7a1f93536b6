/*
 * Builds a DrawingMLCTTextBlipBullet for a picture bullet element. start creates the model,
 * getNewHandler gives the first blip child to a BlipHandler, and notifyElementEnd stores that
 * result in the blip field.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBlipBullet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class  TextBlipBulletHandler extends TagHandler {
    
    /**
     * Set when the blip handler is issued and never cleared. A second blip element, like any other
     * child name, therefore gets null.
     */
    private boolean blipRead = false;

    public TextBlipBulletHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final TagHandler getNewHandler(String name) {
        TagHandler handler = null;
        
        if (name.equals("blip") && !blipRead){
            handler = new BlipHandler(getContext());
            handler.setParent(this);
            
            blipRead = true;
        }
        
        return handler;
    }

    public final void notifyElementEnd(String name, TagHandler handler) {
        
        if(name.equals("blip")) {
            ((DrawingMLCTTextBlipBullet)object).blip = (DrawingMLCTBlip)handler.getObject();
        }
    }

    
    public final void start(String name, Attributes att) {
        super.start(name, att);
        object = new DrawingMLCTTextBlipBullet();
        
        // no attributes
    }
}
