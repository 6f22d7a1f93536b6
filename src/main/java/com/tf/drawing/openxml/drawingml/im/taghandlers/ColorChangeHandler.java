/*
 * Reads a clrChange effect into a DrawingMLCTColorChangeEffect, holding the colour to replace, the
 * replacement colour and the useA flag. Both colour children use the same ColorHandler type, so
 * notifyElementEnd tells them apart only by element name. start must have created the object
 * before either colour result is stored.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorChangeEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handler for tag clrChange.
 */
public final class ColorChangeHandler extends TagHandler {

    /**
     * If true, clrFrom tag has already appeared.
     */
    private boolean clrFromHandled = false;

    /**
     * If true, clrTo tag has already appeared.
     */
    private boolean clrToHandled = false;

    public ColorChangeHandler(DrawingMLImportContext context) {
        super(context);
    }


    /**
     * Returns null for a second clrFrom or clrTo and for any other name, so only the first of each
     * colour is kept.
     */
    @Override
    public TagHandler getNewHandler(String qName) {
        TagHandler handler = null;
        if (qName.equals("clrFrom")) {
            if (!clrFromHandled) {
                handler = new ColorHandler(getContext());
                handler.setParent(this);
                clrFromHandled = true;
            }
        } else if (qName.equals("clrTo")) {
            if (!clrToHandled) {
                handler = new ColorHandler(getContext());
                handler.setParent(this);
                clrToHandled = true;
            }
        }

        return handler;
    }


    /**
     * Each child's result is cast to DrawingMLCTColor and written to the field matching its
     * element name; other names are ignored.
     */
    @Override
    public void notifyElementEnd(String qName, TagHandler childHandler) {
        if (qName.equals("clrFrom")) {
            ((DrawingMLCTColorChangeEffect) object).clrFrom = (DrawingMLCTColor) childHandler.getObject();
        } else if (qName.equals("clrTo")) {
            ((DrawingMLCTColorChangeEffect) object).clrTo = (DrawingMLCTColor) childHandler.getObject();
        }
    }


    @Override
    public void start(String tagName, Attributes atts) {
        super.start(tagName, atts);

        // useA is converted with stringToBoolean only when present; otherwise the model keeps its
        // default.
        object = new DrawingMLCTColorChangeEffect();
        String useA = atts.getValue("useA");
        if (useA != null) {
            ((DrawingMLCTColorChangeEffect) object).useA = this.stringToBoolean(useA);
        }
    }
}
