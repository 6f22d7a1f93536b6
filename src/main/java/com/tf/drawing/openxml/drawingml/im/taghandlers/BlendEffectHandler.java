/*
 * Reads a blend effect element into a DrawingMLCTBlendEffect: start creates the model and copies
 * the blend attribute, getNewHandler supplies an effect container handler for the first cont child
 * only, and notifyElementEnd stores that container's finished object in the model's cont field.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlendEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectContainer;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Tag handler for the blend effect element.
 */
public final class BlendEffectHandler extends TagHandler {
    //the flag for child handler creation
    private boolean contCreated = false;

    public BlendEffectHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String qName) {
        // A second cont child returns null because contCreated is never reset, and any other name
        // returns null as well.
        TagHandler handler = null;

        if(qName.equals("cont")) {
            if(!contCreated) {
                EffectContainerTagHandler ch = new EffectContainerTagHandler(getContext());
                ch.setParent(this);
                handler = ch;
                contCreated = true;
            }
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler subHandler) {
        if(qName.equals("cont")) {
            ((DrawingMLCTBlendEffect)object).cont = (DrawingMLCTEffectContainer)subHandler.getObject();
        }
    }

    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        DrawingMLCTBlendEffect model = new DrawingMLCTBlendEffect();
        object = model;

        // The blend value is stored as the raw string without any check; when it is absent the
        // field keeps the model's default.
        String attr_blend = attributes.getValue("blend");
        if(attr_blend != null)
            ((DrawingMLCTBlendEffect)object).blend = attr_blend;
    }
}
