/*
 * Collects each extraClrScheme child, parsed by a ColorSchemeAndMappingHandler, into a
 * DrawingMLCTColorSchemeList in document order.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorSchemeAndMapping;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorSchemeList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handler of a list of a:extraClrScheme elements.
 */
public final class ColorSchemeListHandler extends TagHandler {

    public ColorSchemeListHandler(DrawingMLImportContext context) {
        super(context);
    }
    
    public void start(String tagName, Attributes attrs) {
        super.start(tagName, attrs);
        object = new DrawingMLCTColorSchemeList();
    }
    
    /**
     * Unlike the color scheme handler, there is no limit on repeats: every extraClrScheme gets a
     * new handler, and any other tag gets null.
     */
    public final TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;
        if(tagName.equals("extraClrScheme")) {
            handler = new ColorSchemeAndMappingHandler(getContext());
            handler.setParent(this);
        }
        return handler;
    }
    
    /**
     * Each finished child is appended, so the list keeps the order in which the children ended.
     */
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        if(tagName.equals("extraClrScheme")) {
            ((DrawingMLCTColorSchemeList)object).addColorScheme((DrawingMLCTColorSchemeAndMapping)subHandler.getObject());
        }
    }
}
