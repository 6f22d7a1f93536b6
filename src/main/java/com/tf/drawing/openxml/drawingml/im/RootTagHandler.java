/*
 * Acts as the default parent for the outermost handlers and copies their finished results into the
 * owning DrawingMLContentHandler's package-visible fields.
 */
package com.tf.drawing.openxml.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.taghandlers.PictureHandler;

public class RootTagHandler extends TagHandler {
    
    private DrawingMLContentHandler owner = null;

    public RootTagHandler(DrawingMLContentHandler owner) {
        super(null);
        this.owner = owner;
    }

    
    /**
     * A finished theme element stores its stylesheet object as the owner's theme; a finished pic
     * element stores its picture context only when a PictureHandler produced it, and every other
     * tag is ignored.
     */
    public void notifyElementEnd(String tagName, TagHandler subHandler) {
        if(tagName.equals("theme")) {
            owner.theme = (DrawingMLCTOfficeStyleSheet)subHandler.getObject();
        } else if(tagName.equals("pic") && subHandler instanceof PictureHandler) {
            owner.shapeContext = ((PictureHandler)subHandler).getPictureContext();
        }
    }
}
