/*
 * Reads the bullet size choice element and builds a DrawingMLEGTextBulletSize holding one of three
 * alternatives: size follows the text, a percentage, or a point size. start creates the empty
 * result, and getNewHandler gives a handler only to the first recognised child. notifyElementEnd
 * then moves that child's parsed value, or a new follow-text marker, into the result.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBulletSizeFollowText;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBulletSizePercent;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBulletSizePoint;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletSize;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class BulletSizeChoiceTagHandler extends ElementHandler {
    /**
     * Becomes true when the first of the three children gets a handler and is never reset, so the
     * element yields at most one size choice even if more children follow.
     */
    private boolean childCreated;
    
    public BulletSizeChoiceTagHandler(DrawingMLImportContext context) {
        super(context);
        childCreated = false;
    }

    @Override
    public final TagHandler getNewHandler(String name) {
        if (childCreated) {
            return null;
        }
        
        if (name.equals("buSzTx")) {
            // The follow-text child's own object is never read; the marker is created in
            // notifyElementEnd instead.
            ClosePathHandler handler = new ClosePathHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        } else if (name.equals("buSzPct")) {
            BulletSizePercentTagHandler buSzPctTagHandler = new BulletSizePercentTagHandler(getContext());
            buSzPctTagHandler.setParent(this);
            childCreated = true;
            return buSzPctTagHandler;
        } else if (name.equals("buSzPts")) {
            BulletSizePointTagHandler buSzPtsTagHandler = new BulletSizePointTagHandler(getContext());
            buSzPtsTagHandler.setParent(this);
            childCreated = true;
            return buSzPtsTagHandler;
        }

        return null;
    }

    @Override
    public final void notifyElementEnd(String name, TagHandler child) {
        // The casts assume the child is the handler this class created for the same name, so each
        // branch's type must match the handler chosen in getNewHandler.
        if ( name.equals("buSzTx") ) {
            ((DrawingMLEGTextBulletSize) object).setBulletSize(new DrawingMLCTTextBulletSizeFollowText());
        } else if ( name.equals("buSzPct") ) {
            ((DrawingMLEGTextBulletSize) object).setBulletSize((DrawingMLCTTextBulletSizePercent) child.getObject());
        } else if ( name.equals("buSzPts") ) {
            ((DrawingMLEGTextBulletSize) object).setBulletSize((DrawingMLCTTextBulletSizePoint) child.getObject());
        }

        super.notifyElementEnd(name, child);
    }

    @Override
    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLEGTextBulletSize();
    }
}
