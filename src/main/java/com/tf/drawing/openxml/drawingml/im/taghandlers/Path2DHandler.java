/*
 * Builds a DrawingMLCTPath2D model for a path element. start creates the model and copies the w,
 * h, fill, stroke and extrusionOk attributes onto it. Each child tag goes to a fresh
 * Path2DChoiceHandler, which picks the real handler for that tag. When the choice handler
 * recognises the tag, it is parented to this handler and started under the synthetic name
 * _CT_Path2DChoice. notifyElementEnd adds the choice's model to the path when it is told that this
 * synthetic element ended.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import org.xml.sax.Attributes;

/** Builds a path from its attributes and its path command children. */
public final class Path2DHandler extends TagHandler {

    public Path2DHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tagName) {
        
        // A new choice handler is made for every child tag, and the caller gets back the handler
        // it returns for that tag, not the choice handler itself. A null result means the tag is
        // not a known path command, and the choice handler is dropped unstarted.
        Path2DChoiceHandler choiceHandler = new Path2DChoiceHandler(getContext());
        TagHandler sbHL = choiceHandler.getHandler(tagName);
        
        // the choice handler becomes the child only when it knows the element
        if (sbHL != null) {
            choiceHandler.setParent(this);
            // The choice has no element of its own in the document, so it is started here with a
            // synthetic tag name and null attributes.
            choiceHandler.start("_CT_Path2DChoice", null);
        }
        
        return sbHL;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        // Only the synthetic choice tag is handled; the cast relies on start having already set
        // object to a DrawingMLCTPath2D.
        if (tagName.equals("_CT_Path2DChoice")) {
            ((DrawingMLCTPath2D)object).addChoice((DrawingMLCTPath2DChoice)subHandler.getObject());
        }
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        object = new DrawingMLCTPath2D();
        String wValue = attributes.getValue("w");
        if (wValue != null) {
            ((DrawingMLCTPath2D)object).setW(DrawingMLSTPositiveCoordinate.parse(wValue));
        }
        String hValue = attributes.getValue("h");
        if (hValue != null) {
            ((DrawingMLCTPath2D)object).setH(DrawingMLSTPositiveCoordinate.parse(hValue));
        }
        String fillValue = attributes.getValue("fill");
        if (fillValue != null) {
            ((DrawingMLCTPath2D)object).setFill(fillValue);
        }
        // stroke and extrusionOk go through stringToBoolean and are boxed, and an absent attribute
        // skips the setter rather than setting false.
        String strokeValue = attributes.getValue("stroke");
        if (strokeValue != null) {
            ((DrawingMLCTPath2D)object).setStroke(Boolean.valueOf(stringToBoolean(strokeValue)));
        }
        String extrusionValue = attributes.getValue("extrusionOk");
        if (extrusionValue != null) {
            ((DrawingMLCTPath2D)object).setExtrusionOk(Boolean.valueOf(stringToBoolean(extrusionValue)));
        }
    }
}
