/*
 * Reads the text bullet choice into a DrawingMLEGTextBullet and keeps only the first buNone,
 * buAutoNum, buChar or buBlip child, since all four share one childCreated flag. start creates the
 * model; getNewHandler gives that first child a handler with this one as parent, and
 * notifyElementEnd then stores the result through the matching setter. For buNone a new
 * DrawingMLCTTextNoBullet is stored and the child handler's object is ignored.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextAutonumberBullet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBlipBullet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharBullet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextNoBullet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBullet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Tag handler for the text bullet choice group; only the first child element is read.
 */
public final class TextBulletHandler extends ElementHandler {
    //the flag for child handler creation
    private boolean childCreated = false;

    public TextBulletHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String qName) {
        // Example: a buChar followed by a buAutoNum gets a CharBulletHandler for the first and
        // null for the second, so only the character bullet is read; unknown names also get null.
        TagHandler handler = null;

        if(qName.equals("buNone")) {
            if(!childCreated) {
                ClosePathHandler ch = new ClosePathHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        } else if(qName.equals("buAutoNum")) {
            if(!childCreated) {
                AutonumberBulletHandler ch = new AutonumberBulletHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        } else if(qName.equals("buChar")) {
            if(!childCreated) {
                CharBulletHandler ch = new CharBulletHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        } else if(qName.equals("buBlip")) {
            if(!childCreated) {
                TextBlipBulletHandler ch = new TextBlipBulletHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler subHandler) {
        // Nothing is taken from subHandler for buNone; the marker object is made here and records
        // the choice on its own.
        if(qName.equals("buNone")) {            
            DrawingMLCTTextNoBullet model = new DrawingMLCTTextNoBullet();
            ((DrawingMLEGTextBullet)object).setNoBullet(model);
        } else if(qName.equals("buAutoNum")) {
            ((DrawingMLEGTextBullet)object).setAutonumberBullet((DrawingMLCTTextAutonumberBullet)subHandler.getObject());
        } else if(qName.equals("buChar")) {
            ((DrawingMLEGTextBullet)object).setCharBullet((DrawingMLCTTextCharBullet)subHandler.getObject());
        } else if(qName.equals("buBlip")) {
            ((DrawingMLEGTextBullet)object).setBlipBullet((DrawingMLCTTextBlipBullet)subHandler.getObject());
        }

        // The base class sees every element end after the model is set, whether the name matched
        // or not.
        super.notifyElementEnd(qName, subHandler);
    }

    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        DrawingMLEGTextBullet model = new DrawingMLEGTextBullet();
        object = model;
    }
}
