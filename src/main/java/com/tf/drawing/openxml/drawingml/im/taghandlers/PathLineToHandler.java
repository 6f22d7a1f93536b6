/*
 * Builds a DrawingMLCTPath2DLineTo model. start creates the model, and getNewHandler gives an
 * AdjPoint2DHandler for the first pt child only. notifyElementEnd then stores that child's parsed
 * point on the model with setPt.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/** Builds a line-to path command from its single pt child. */
public final class PathLineToHandler extends TagHandler {

    /**
     * Becomes true once the first pt handler is made, so any later pt child gets null and is not
     * parsed into this command.
     */
    private boolean ptAdded = false;

    public PathLineToHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tagName) {
        TagHandler sbHL = null;
        if (tagName.equals("pt")) {
            if (!ptAdded) {
                sbHL = new AdjPoint2DHandler(getContext());
                ((AdjPoint2DHandler)sbHL).setParent(this);
                ptAdded = true;
            }
        }
        return sbHL;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        // The cast relies on start having run first, so that object is a DrawingMLCTPath2DLineTo.
        if (tagName.equals("pt")) {
            ((DrawingMLCTPath2DLineTo)object).setPt((DrawingMLCTAdjPoint2D)subHandler.getObject());
        }
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        object = new DrawingMLCTPath2DLineTo();
    }
}
