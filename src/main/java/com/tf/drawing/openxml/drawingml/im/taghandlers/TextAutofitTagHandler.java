/*
 * Reads the text autofit choice (no autofit, normal autofit or shape autofit) into a
 * DrawingMLEGTextAutofit created in start. getNewHandler hands a handler only to the first
 * recognised child. notifyElementEnd then stores the choice, building fresh objects for the two
 * choices that carry no data and taking normal autofit's parsed object from its child handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextNoAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextNormalAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextShapeAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextAutofit;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class TextAutofitTagHandler extends ElementHandler {
    /**
     * Set when the first autofit child gets a handler and never cleared, so later autofit children
     * get null.
     */
    private boolean childCreated;
    
    public TextAutofitTagHandler(DrawingMLImportContext context) {
        super(context);
        childCreated = false;
    }

    @Override
    public final TagHandler getNewHandler(String name) {
        if (childCreated) {
            return null;
        }
        
        if (name.equals("noAutofit")) {
            // noAutofit and spAutoFit get a plain handler because their result is built from the
            // name alone in notifyElementEnd.
            ClosePathHandler handler = new ClosePathHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        } else if (name.equals("normAutofit")) {
            NormalAutofitTagHandler normAutofitTagHandler = new NormalAutofitTagHandler(getContext());
            normAutofitTagHandler.setParent(this);
            childCreated = true;
            return normAutofitTagHandler;
        } else if (name.equals("spAutoFit")) {
            ClosePathHandler handler = new ClosePathHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        }

        return null;
    }

    @Override
    public final void notifyElementEnd(String name, TagHandler child) {
        // Normal autofit is the only branch that reads child.getObject(), so its handler must be
        // the NormalAutofitTagHandler made in getNewHandler.
        if (name.equals("noAutofit")) {
            ((DrawingMLEGTextAutofit) object).setAutofit(new DrawingMLCTTextNoAutofit());
        } else if (name.equals("normAutofit")) {
            ((DrawingMLEGTextAutofit) object).setAutofit((DrawingMLCTTextNormalAutofit) child.getObject());
        } else if (name.equals("spAutoFit")) {
            ((DrawingMLEGTextAutofit) object).setAutofit(new DrawingMLCTTextShapeAutofit());
        }

        super.notifyElementEnd(name, child);
    }

    @Override
    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLEGTextAutofit();
    }
}
