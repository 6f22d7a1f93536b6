/*
 * Reads the underline line choice into a DrawingMLEGTextUnderlineLine and keeps the first of uLnTx
 * or uLn, since both share one childCreated flag. start creates the model. For uLn the
 * LinePropertiesHandler's finished line properties are stored with setUnderlineLine; for uLnTx a
 * new DrawingMLCTTextUnderlineLineFollowText is stored and the child handler's object is not used.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextUnderlineLineFollowText;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextUnderlineLine;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Tag handler for the text underline line choice group; only the first child element is read.
 */
public final class UnderlineLineHandler extends ElementHandler {
    //the flag for child handler creation
    private boolean childCreated = false;

    public UnderlineLineHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String qName) {
        // Once the first uLnTx or uLn has a handler, any later one returns null, as an unknown
        // name does; so a uLn that follows a uLnTx leaves its line properties unread.
        TagHandler handler = null;

        if(qName.equals("uLnTx")) {
            if(!childCreated) {
                ClosePathHandler ch = new ClosePathHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        } else if(qName.equals("uLn")) {
            if(!childCreated) {
                LinePropertiesHandler ch = new LinePropertiesHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler subHandler) {
        if(qName.equals("uLnTx")) {
            // No data is taken from subHandler here; the marker object alone records which choice
            // was made.
            DrawingMLCTTextUnderlineLineFollowText model = new DrawingMLCTTextUnderlineLineFollowText();
            ((DrawingMLEGTextUnderlineLine)object).setUnderlineLineFollowText(model);
        } else if(qName.equals("uLn")) {
            ((DrawingMLEGTextUnderlineLine)object).setUnderlineLine((DrawingMLCTLineProperties)subHandler.getObject());
        }

        // The base class is notified after the model update, for matched and unmatched names
        // alike.
        super.notifyElementEnd(qName, subHandler);
    }

    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        DrawingMLEGTextUnderlineLine model = new DrawingMLEGTextUnderlineLine();
        object = model;
    }
}
