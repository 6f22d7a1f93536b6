/*
 * Reads one text run choice into a DrawingMLEGTextRun: the first r, br or fld child is handed to a
 * TextRunHandler, LineBreakHandler or TextFieldHandler with this handler as parent, and when that
 * child ends its finished object is stored through setRegularTextRun, setLineBreak or
 * setTextField. All three names share one childCreated flag, so any later child with one of these
 * names gets no handler. start must run first, because notifyElementEnd casts object to the run
 * model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRegularTextRun;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextField;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextLineBreak;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Tag handler for the text run choice group; only the first child element is read.
 */
public final class TextRunHandler2 extends ElementHandler {
    //the flag for child handler creation
    private boolean childCreated = false;

    public TextRunHandler2(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String qName) {
        // Example: for the children br then r, the br gets a LineBreakHandler and the r returns
        // null, leaving only the line break to be read; unknown names also return null.
        TagHandler handler = null;

        if(qName.equals("r")) {
            if(!childCreated) {
                TextRunHandler ch = new TextRunHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        } else if(qName.equals("br")) {
            if(!childCreated) {
                LineBreakHandler ch = new LineBreakHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        } else if(qName.equals("fld")) {
            if(!childCreated) {
                TextFieldHandler ch = new TextFieldHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler subHandler) {
        // Each name pairs with the handler type getNewHandler created for it, and the cast of
        // subHandler's object relies on that pairing.
        if(qName.equals("r")) {
            ((DrawingMLEGTextRun)object).setRegularTextRun((DrawingMLCTRegularTextRun)subHandler.getObject());
        } else if(qName.equals("br")) {
            ((DrawingMLEGTextRun)object).setLineBreak((DrawingMLCTTextLineBreak)subHandler.getObject());
        } else if(qName.equals("fld")) {
            ((DrawingMLEGTextRun)object).setTextField((DrawingMLCTTextField)subHandler.getObject());
        }

        // The base class is notified for every element end, after any model update.
        super.notifyElementEnd(qName, subHandler);
    }

    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        DrawingMLEGTextRun model = new DrawingMLEGTextRun();
        object = model;
    }
}
