/*
 * Builds a DrawingMLCTPath2DList. start creates the list, and each path child gets its own
 * Path2DHandler parented to this handler. When a path child ends, its DrawingMLCTPath2D is added
 * to the list. No flag limits the count, so every path child is parsed and added.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/** Builds a path list from its path children. */
public final class PathListHandler extends TagHandler {

    public PathListHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tagName) {
        // Any tag other than path returns null, so other children are not parsed here.
        Path2DHandler sbHL = null;
        if (tagName.equals("path")) {
            sbHL = new Path2DHandler(getContext());
            sbHL.setParent(this);
        }
        return sbHL;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        // The casts rely on start having made object a DrawingMLCTPath2DList and on the child
        // handler having been a Path2DHandler.
        if (tagName.equals("path")) {
            ((DrawingMLCTPath2DList)object).addPath((DrawingMLCTPath2D)subHandler.getObject());
        }
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        object = new DrawingMLCTPath2DList();
    }
}
