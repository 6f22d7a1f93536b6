/*
 * Reads the underline fill choice into a DrawingMLEGTextUnderlineFill and keeps the first of
 * uFillTx or uFill, since both share one childCreated flag. start creates the model. For uFill the
 * finished UnderlineFillGroupHandler's wrapper object is stored with setUnderlineFill; for uFillTx
 * a new DrawingMLCTTextUnderlineFillFollowText is stored and the child handler's object is not
 * used.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextUnderlineFillFollowText;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextUnderlineFillGroupWrapper;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextUnderlineFill;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Tag handler for the text underline fill choice group; only the first child element is read.
 */
public final class UnderlineFillHandler extends ElementHandler {
    //the flag for child handler creation
    private boolean childCreated = false;

    public UnderlineFillHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String qName) {
        // Once either child has a handler, a later uFillTx or uFill returns null, as an unknown
        // name does; for example, a uFill after a uFillTx is not read.
        TagHandler handler = null;

        if(qName.equals("uFillTx")) {
            if(!childCreated) {
                ClosePathHandler ch = new ClosePathHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        } else if(qName.equals("uFill")) {
            if(!childCreated) {
                UnderlineFillGroupHandler ch = new UnderlineFillGroupHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler subHandler) {
        if(qName.equals("uFillTx")) {
            // No data is taken from subHandler for this name; a fresh marker object alone records
            // the choice.
            DrawingMLCTTextUnderlineFillFollowText model = new DrawingMLCTTextUnderlineFillFollowText();
            ((DrawingMLEGTextUnderlineFill)object).setUnderlineFillFollowText(model);
        } else if(qName.equals("uFill")) {
            ((DrawingMLEGTextUnderlineFill)object).setUnderlineFill((DrawingMLCTTextUnderlineFillGroupWrapper)subHandler.getObject());
        }

        // Called for every element end, after any model update.
        super.notifyElementEnd(qName, subHandler);
    }

    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        DrawingMLEGTextUnderlineFill model = new DrawingMLEGTextUnderlineFill();
        object = model;
    }
}
