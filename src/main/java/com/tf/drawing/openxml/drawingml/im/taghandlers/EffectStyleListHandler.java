/*
 * Collects effect style items into one list object: start creates the list, getNewHandler gives
 * each effectStyle child its own item handler parented to this one, and notifyElementEnd adds that
 * handler's result.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Appends every effectStyle child to a DrawingMLCTEffectStyleList in document order, with no limit
 * on count.
 */
public final class EffectStyleListHandler extends TagHandler {
    public EffectStyleListHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Any other element name gets null.
     */
    public final TagHandler getNewHandler(String tagName) {
        EffectStyleItemHandler effectStyleItemHandler = null;
        if (tagName.equals("effectStyle")) {
            effectStyleItemHandler = new EffectStyleItemHandler(this.getContext());
            // A new item handler is made per effectStyle element, so no state carries from one
            // item to the next.
            effectStyleItemHandler.setParent(this);
        }
        return effectStyleItemHandler;
    }

    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        // This must run before any child ends, because notifyElementEnd casts object to the list
        // type and adds to it.
        this.object = new DrawingMLCTEffectStyleList();
    }

    public final void notifyElementEnd(String tagName, TagHandler childHandler) {
        // Other names are ignored, matching the null handler they got; the cast assumes the
        // child's object is a DrawingMLCTEffectStyleItem.
        if (tagName.equals("effectStyle")) {
            ((DrawingMLCTEffectStyleList) this.object).addEffectStyle((DrawingMLCTEffectStyleItem) childHandler.getObject());
        }
    }
}
