/*
 * Collects the fill entries of a background fill style list into a
 * DrawingMLCTBackgroundFillStyleList, adding one DrawingMLEGFillProperties per finished fill
 * group; start creates the list model, and getNewHandler routes each child element through a fresh
 * FillHandler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackgroundFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Tag handler for the background fill style list.
 */
public final class BackgroundFillStyleListHandler extends TagHandler {
    public BackgroundFillStyleListHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String qName) {
        // each fill child is read through a fill properties group handler
        FillHandler fillHandler = new FillHandler(getContext());
        // The FillHandler decides from qName whether the child is a fill. A non-null result means
        // it is, so the FillHandler is attached to this handler and started under the name
        // _EG_FillProperties with no attributes, the same name notifyElementEnd waits for.
        // Unrecognised children get null.
        TagHandler handler = fillHandler.getHandler(qName);
        
        if(handler != null) {
            fillHandler.setParent(this);
            fillHandler.start("_EG_FillProperties", null);
        } else {
            handler = null;
        }
        
        return handler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler subHandler) {
        if(qName.equals("_EG_FillProperties")) {
            ((DrawingMLCTBackgroundFillStyleList)object).addFillProperties((DrawingMLEGFillProperties)subHandler.getObject());
        }
    }

    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        DrawingMLCTBackgroundFillStyleList model = new DrawingMLCTBackgroundFillStyleList();
        object = model;
    }
}
