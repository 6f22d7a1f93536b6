/*
 * Builds a DrawingMLCTColorReplaceEffect whose only content is one colour choice. start creates
 * the model, and getNewHandler routes the first recognised colour child through a
 * ColorChoiceTagHandler. notifyElementEnd stores that choice when the group reports back under the
 * synthetic name "_EG_ColorChoice".
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorReplaceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handles {@code CT_ColorReplaceEffect} elements.
 */
public final class ColorReplaceEffectHandler extends TagHandler {
    /**
     * Set after the first recognised colour child, so later ones get no handler.
     */
    private boolean colorChoiceHandled;

    public ColorReplaceEffectHandler(DrawingMLImportContext context) {
        super(context);
        colorChoiceHandled = false;
    }

    @Override
    public final TagHandler getNewHandler(String localName) {
        TagHandler handler = null;
        if (!colorChoiceHandled) {
            ColorChoiceTagHandler colorChoiceHandler = new ColorChoiceTagHandler(getContext());
            // getHandler decides by name whether this child is a colour choice. A null result
            // leaves the flag clear for a later sibling.
            handler = colorChoiceHandler.getHandler(localName);

            if (handler != null) {
                colorChoiceHandler.setParent(this);
                // Starts the group handler with the synthetic name that notifyElementEnd matches.
                // The caller receives whatever handler getHandler returned.
                colorChoiceHandler.start("_EG_ColorChoice", null);

                colorChoiceHandled = true;
            }
        }
        return handler;
    }

    @Override
    public final void notifyElementEnd(String localName, TagHandler childHandler) {
        if (localName.equals("_EG_ColorChoice")) {
            DrawingMLCTColorReplaceEffect ctClrRepl = (DrawingMLCTColorReplaceEffect) object;
            ctClrRepl._EG_ColorChoice = (DrawingMLEGColorChoice) childHandler.getObject();
        }
    }

    @Override
    public final void start(String localName, Attributes attribute) {
        super.start(localName, attribute);

        this.object = new DrawingMLCTColorReplaceEffect();
    }
}
