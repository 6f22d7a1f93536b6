/*
 * Builds the adjust-handle list model while a shape's XML is parsed. start creates an empty
 * DrawingMLCTAdjustHandleListChoice. getNewHandler hands out a child handler for the first ahXY or
 * ahPolar element, and notifyElementEnd stores that child's finished object in the model. One flag
 * covers both kinds, so only one handle is taken per list.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleListChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPolarAdjustHandle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTXYAdjustHandle;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class AdjustHandleListHandler extends ElementHandler {
    public AdjustHandleListHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Set by the first ahXY or ahPolar child. After that every child tag gets null, so an ahPolar
     * that follows an ahXY is not parsed.
     */
    private boolean adjustHandleSeen = false;

    public final TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;
        if(!this.adjustHandleSeen) {
            if(tagName.equals("ahXY")) {
                handler = new XYAdjustHandleTagHandler(this.getContext());
                handler.setParent(this);
                this.adjustHandleSeen = true;
                return handler;
            }
            if(tagName.equals("ahPolar")) {
                handler = new PolarAdjustHandleTagHandler(this.getContext());
                handler.setParent(this);
                this.adjustHandleSeen = true;
                return handler;
            }
        }
        return null;
    }

    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        // The model is created before any child can end, so the casts in notifyElementEnd always
        // find a DrawingMLCTAdjustHandleListChoice.
        this.object = new DrawingMLCTAdjustHandleListChoice();
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler childHandler) {
        if (tagName.equals("ahXY")) {
            ((DrawingMLCTAdjustHandleListChoice) this.object).setXYAdjustHandle((DrawingMLCTXYAdjustHandle) childHandler.getObject());
        } else if (tagName.equals("ahPolar")) {
            ((DrawingMLCTAdjustHandleListChoice) this.object).setPolarAdjustHandle((DrawingMLCTPolarAdjustHandle) childHandler.getObject());
        }
        // The base ElementHandler hears of the end only after the handle has been stored on the
        // model.
        super.notifyElementEnd(tagName, childHandler);
    }
}
