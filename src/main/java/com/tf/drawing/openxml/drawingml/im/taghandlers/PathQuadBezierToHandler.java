/*
 * Builds a DrawingMLCTPath2DQuadBezierTo model. start creates the model, and every pt child is
 * parsed by its own AdjPoint2DHandler. Each finished point is then passed to addPt when its
 * element ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/** Builds a quadratic Bezier path command from its pt children. */
public final class PathQuadBezierToHandler extends TagHandler {

    public PathQuadBezierToHandler(DrawingMLImportContext importContext) {
        super(importContext);
    }

    @Override
    public final TagHandler getNewHandler(String tagName) {
        // Unlike the move-to and line-to handlers, no flag limits the count here. Every pt child
        // gets a new handler, and each one reaches addPt in notifyElementEnd.
        TagHandler sbHL = null;
        if (tagName.equals("pt")) {
            sbHL = new AdjPoint2DHandler(getContext());
            ((AdjPoint2DHandler)sbHL).setParent(this);
        }
        return sbHL;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        // The cast relies on start having set object to a DrawingMLCTPath2DQuadBezierTo before any
        // child ends.
        if (tagName.equals("pt")) {
            ((DrawingMLCTPath2DQuadBezierTo)object).addPt((DrawingMLCTAdjPoint2D)subHandler.getObject());
        }
    }

    @Override
    public final void start(String tagName, Attributes atts) {
        super.start(tagName, atts);
        object = new DrawingMLCTPath2DQuadBezierTo();
    }
}
