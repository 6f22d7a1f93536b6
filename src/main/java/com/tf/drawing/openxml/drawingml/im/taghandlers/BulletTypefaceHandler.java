/*
 * Reads the bullet typeface choice into a DrawingMLEGTextBulletTypeface and keeps only the first
 * of buFontTx or buFont, since both share one childCreated flag. start creates the model. For
 * buFont the finished BulletFontHandler's text font is stored; for buFontTx a new
 * DrawingMLCTTextBulletTypefaceFollowText is stored and the child handler's own object is not
 * used.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBulletTypefaceFollowText;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextBulletTypeface;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Tag handler for the bullet typeface choice group; only the first child element is read.
 */
public final class BulletTypefaceHandler extends ElementHandler {
    //the flag for child handler creation
    private boolean childCreated = false;

    public BulletTypefaceHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String qName) {
        // One flag covers both names, so once either child has a handler, every later buFontTx or
        // buFont returns null; for example, a buFont after a buFontTx is not read.
        TagHandler handler = null;

        if(qName.equals("buFontTx")) {
            if(!childCreated) {
                ClosePathHandler ch = new ClosePathHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        } else if(qName.equals("buFont")) {
            if(!childCreated) {
                BulletFontHandler ch = new BulletFontHandler(getContext());
                ch.setParent(this);
                handler = ch;
                childCreated = true;
            }
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler subHandler) {
        if(qName.equals("buFontTx")) {
            // No data is taken from subHandler for this name; a fresh marker object alone records
            // the choice.
            DrawingMLCTTextBulletTypefaceFollowText model = new DrawingMLCTTextBulletTypefaceFollowText();
            ((DrawingMLEGTextBulletTypeface)object).setBulletTypefaceFollowText(model);
        } else if(qName.equals("buFont")) {
            ((DrawingMLEGTextBulletTypeface)object).setFont((DrawingMLCTTextFont)subHandler.getObject());
        }

        // The base class is notified after the model is updated, for every name including
        // unmatched ones.
        super.notifyElementEnd(qName, subHandler);
    }

    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        DrawingMLEGTextBulletTypeface model = new DrawingMLEGTextBulletTypeface();
        object = model;
    }
}
