/*
 * Reads a camera element into a DrawingMLCTCamera. The preset name is kept as raw text, fov and
 * zoom go through their simple-type parsers, and the first rot child becomes sphere coordinates.
 * start creates the object, so it must run before notifyElementEnd stores rot into it.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCamera;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFOVAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

import org.xml.sax.Attributes;

/**
 * Handler for tag camera.
 *
 */
public final class CameraHandler extends TagHandler {

    /** true if handled. else false */
    private boolean rotHandled = false;

    public CameraHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Only the first rot child gets a SphereCoordsHandler; repeats and any other names get null.
     */
    @Override
    public TagHandler getNewHandler(String qName) {
        TagHandler handler = null;

        if (qName.equals("rot")) {
            if (!rotHandled) {
                handler = new SphereCoordsHandler(getContext());
                handler.setParent(this);
                rotHandled = true;
            }
        }

        return handler;
    }

    @Override
    public void notifyElementEnd(String qName, TagHandler childHandler) {
        if (qName.equals("rot")) {
            ((DrawingMLCTCamera) object).rot = ((DrawingMLCTSphereCoords) childHandler.getObject());
        }
    }

    /**
     * Each attribute is set only when present, so missing ones keep the model's defaults. prst is
     * copied as text without any checking, while fov and zoom are converted by their parsers.
     */
    @Override
    public void start(String tagName, Attributes atts) {
        super.start(tagName, atts);

        object = new DrawingMLCTCamera();

        String prst = atts.getValue("prst");
        if (prst != null) {
            ((DrawingMLCTCamera) object).prst = prst;
        }

        String fov = atts.getValue("fov");
        if (fov != null) {
            ((DrawingMLCTCamera) object).fov = DrawingMLSTFOVAngle.parse(fov);
        }

        String zoom = atts.getValue("zoom");
        if (zoom != null) {
            ((DrawingMLCTCamera) object).zoom = DrawingMLSTPositivePercentage.parse(zoom);
        }
    }
}
