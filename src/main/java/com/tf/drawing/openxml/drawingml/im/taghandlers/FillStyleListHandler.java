/*
 * Collects every fill-properties group in a fill style list into a DrawingMLCTFillStyleList, in
 * document order.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class FillStyleListHandler extends TagHandler {
    public FillStyleListHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Unlike the single-fill handlers there is no seen flag. Each child tag that FillHandler
     * recognises starts a new _EG_FillProperties group, so repeats are kept, and unrecognised tags
     * return null.
     */
    public final TagHandler getNewHandler(String tagName) {
        FillHandler fillHandler = new FillHandler(getContext());
        TagHandler handler = fillHandler.getHandler(tagName);
        if(handler == null) return handler;

        fillHandler.setParent(this);
        fillHandler.start("_EG_FillProperties", null);
        return handler;
    }

    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        this.object = new DrawingMLCTFillStyleList();
    }

    public final void notifyElementEnd(String tagName, TagHandler childHandler) {
        // Each finished group is appended through addFillProperties, so three fills yield three
        // entries in the order they ended.
        if(tagName.equals("_EG_FillProperties")) {
            DrawingMLEGFillProperties fillProperty = (DrawingMLEGFillProperties)childHandler.getObject();
            DrawingMLCTFillStyleList fillList = (DrawingMLCTFillStyleList)this.object;
            fillList.addFillProperties(fillProperty);
        }
    }
}
