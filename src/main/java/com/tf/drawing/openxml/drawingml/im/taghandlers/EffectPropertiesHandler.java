/*
 * Handles an effect properties element, which takes one child, either effectLst or effectDag. In
 * picture imports, start creates a PictureContext and the end of an effectLst adds that list's
 * picture context to it, first giving it a no-shadow ShadowFormatContext when it has none.
 * Otherwise the child's model object is stored on a DrawingMLEGEffectProperties created in start.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class EffectPropertiesHandler extends ElementHandler {

    /**
     * Receives the effect list contexts in picture mode; start assigns it only when the context
     * type is PICTURE.
     */
    PictureContext pictureEffectContext = null;

    /**
     * Set by the first recognized child, so at most one of effectLst or effectDag gets a handler
     * per instance.
     */
    private boolean childCreated = false;

    public EffectPropertiesHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String name) {

        TagHandler handler = null;
        if (childCreated == false) {
            if (name.equals("effectLst")) {
                EffectListHandler childHandler = new EffectListHandler(getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("effectDag")) {
                EffectContainerTagHandler childHandler = new EffectContainerTagHandler(getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            }

        }
        return handler;
    }

    @Override
    public final void notifyElementEnd(String name, TagHandler childHandler) {
        // In picture mode only effectLst is used; an effectDag child still gets a handler, but its
        // result is not read here.
        if (this.getContext().type == Type.PICTURE) {
            if (name.equals("effectLst")) {
                // Reads the list handler's pictureContext field directly rather than its object,
                // so this cast has to match the EffectListHandler created for effectLst.
                PictureContext value = ((EffectListHandler) childHandler).pictureContext;
                // an effect list without a shadow gets a default shadow context
                if (value.shadowFormat == null) {
                    ShadowFormatContext shadowFormat = new ShadowFormatContext();
                    shadowFormat.setNoShadow(Boolean.TRUE);
                    value.shadowFormat = shadowFormat;
                }
                pictureEffectContext.add(value);
            }
        } else {
            if (name.equals("effectLst")) {
                ((DrawingMLEGEffectProperties) object)
                        .setEffectList((DrawingMLCTEffectList) childHandler.getObject());
            } else if (name.equals("effectDag")) {
                ((DrawingMLEGEffectProperties) object)
                        .setEffectContainer((DrawingMLCTEffectContainer) childHandler.getObject());
            }

        }
        super.notifyElementEnd(name, childHandler);
    }

    @Override
    public final void start(String name, Attributes attributes) {
        super.start(name, attributes);
        // The model object exists in both modes, but only the non-picture branch of
        // notifyElementEnd fills it.
        object = new DrawingMLEGEffectProperties();

        if (this.getContext().type == Type.PICTURE) {
            pictureEffectContext = new PictureContext();
        }
    }
}
