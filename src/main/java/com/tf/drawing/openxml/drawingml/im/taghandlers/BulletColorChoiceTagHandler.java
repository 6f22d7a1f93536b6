/*
 * Reads the bullet color choice element, which holds either a follow-text marker or an explicit
 * color, and builds a DrawingMLEGTextBulletColor from it. start creates the empty result.
 * getNewHandler hands out a handler only for the first recognised child. notifyElementEnd stores
 * the matching choice in the result when that child closes.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBulletColorFollowText;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletColor;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class BulletColorChoiceTagHandler extends ElementHandler {
    /**
     * Set once the first recognised child gets a handler and never cleared, so later children of
     * the same element get null and the first choice wins.
     */
    private boolean childCreated;

    public BulletColorChoiceTagHandler(DrawingMLImportContext context) {
        super(context);
        childCreated = false;
    }

    @Override
    public final TagHandler getNewHandler(String name) {
        if (childCreated) {
            return null;
        }
        if (name.equals("buClrTx")) {
            // The follow-text child carries nothing that is read here, so a plain handler only
            // keeps the parse nested; the value itself is built in notifyElementEnd.
            ClosePathHandler handler = new ClosePathHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        } else if (name.equals("buClr")) {
            ColorHandler handler = new ColorHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        }

        return null;
    }

    @Override
    public final void notifyElementEnd(String name, TagHandler child) {
        if ( name.equals("buClrTx") ) {
            ((DrawingMLEGTextBulletColor) object).setBulletColor(new DrawingMLCTTextBulletColorFollowText());
        } else if ( name.equals("buClr") ) {
            ((DrawingMLEGTextBulletColor) object).setBulletColor((DrawingMLCTColor) child.getObject());
        }

        super.notifyElementEnd(name, child);
    }

    @Override
    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLEGTextBulletColor();
    }
}
