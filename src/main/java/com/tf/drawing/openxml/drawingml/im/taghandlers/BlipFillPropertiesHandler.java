/*
 * Reads a blipFill element in one of two modes chosen by the import context type. For a PICTURE
 * import it gathers image and fill settings into blipFormat and fillFormat, merging in what the
 * blip, srcRect and fill-mode children produce. Otherwise it builds a
 * DrawingMLCTBlipFillProperties model from the attributes and the child model objects. start must
 * run before notifyElementEnd, because it creates the object and both format contexts that
 * notifyElementEnd writes into. Each kind of child (blip, srcRect, fill mode) is handled at most
 * once.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFillUtil;

import org.xml.sax.Attributes;

/**
 * Handler for blip fill properties.
 *
 */
public final class BlipFillPropertiesHandler extends TagHandler {

    /** the blip format */
    public BlipFormatContext blipFormat = null;

    /** the fill format */
    public FillFormatContext fillFormat = null;

    /**
     * Set when the first blip child gets a handler; later blip children get null from
     * getNewHandler, so only the first one reaches notifyElementEnd.
     */
    private boolean blipHandled = false;

    /**
     * Same once-only rule for srcRect.
     */
    private boolean srcRectHandled = false;

    /**
     * Set only when FillModeHandler accepts a child name, so an unrecognised element never uses up
     * the single fill-mode slot.
     */
    private boolean fillModeHandled = false;

    public BlipFillPropertiesHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Returns a handler for a child element, or null for a repeat of an already handled child or
     * for a name that no branch accepts.
     */
    @Override
    public TagHandler getNewHandler(String qName) {
        TagHandler handler = null;

        if (qName.equals("blip")) {
            if (!blipHandled) {
                handler = new BlipHandler(getContext());
                handler.setParent(this);
                blipHandled = true;
            }

        } else if (qName.equals("srcRect")) {
            if (!srcRectHandled) {
                handler = new RelativeRectHandler(getContext());
                handler.setParent(this);
                srcRectHandled = true;
            }

        } else {
            // Any other name is offered to a fresh FillModeHandler, and the handler it returns is
            // what the caller receives. The wrapper itself is parented here and started under the
            // synthetic tag _EG_FillModeProperties, which is the name notifyElementEnd matches for
            // fill-mode results. It gets null attributes because it has no element of its own.
            if (!fillModeHandled) {
                FillModeHandler fillModeHandler = new FillModeHandler(getContext());
                handler = fillModeHandler.getHandler(qName);
                if (handler != null) {
                    fillModeHandler.setParent(this);
                    fillModeHandler.start("_EG_FillModeProperties", null);
                    fillModeHandled = true;
                }
            }
        }
        return handler;
    }

    /**
     * Folds a finished child's result into this handler. The branch taken must match the one start
     * took, since the PICTURE branch writes into the blipFormat and fillFormat created there.
     */
    @Override
    public void notifyElementEnd(String qName, TagHandler childHandler) {
        DrawingMLImportContext context = getContext();

        if (context.type == Type.PICTURE) {
            if (qName.equals("blip")) {
                BlipHandler h = (BlipHandler) childHandler;
                // Both contexts of the child are merged, so the image index resolved in
                // BlipHandler and any effect settings reach this fill.
                blipFormat.merge(h.blipFormat);
                fillFormat.merge(h.fillFormat);

            } else if (qName.equals("srcRect")) {
                DrawingMLCTRelativeRect rect = (DrawingMLCTRelativeRect) childHandler.getObject();
                // The source rectangle only changes the crop bounds of blipFormat, via
                // DrawingMLFillUtil.rectToInsetBounds; fillFormat is left untouched here.
                blipFormat.cropBounds = DrawingMLFillUtil.rectToInsetBounds(rect);

            } else if (qName.equals("_EG_FillModeProperties")) {
                FillModeHandler h = (FillModeHandler) childHandler;
                fillFormat.merge(h.fillFormat);
            }
        } else {
            // Outside PICTURE mode, each child's model object is attached to the
            // DrawingMLCTBlipFillProperties created in start.
            if (qName.equals("blip")) {
                ((DrawingMLCTBlipFillProperties) object).setBlip(((DrawingMLCTBlip) childHandler.getObject()));
            } else if (qName.equals("srcRect")) {
                ((DrawingMLCTBlipFillProperties) object).setSrcRect(((DrawingMLCTRelativeRect) childHandler.getObject()));

            } else if (qName.equals("_EG_FillModeProperties")) {
                ((DrawingMLCTBlipFillProperties) object).setFillModeProperties((DrawingMLEGFillModeProperties) childHandler.getObject());
            }
        }
    }

    /**
     * Creates the model object in every mode, then reads the attributes. In PICTURE mode only
     * rotWithShape is read and dpi is ignored.
     */
    @Override
    public void start(String tagName, Attributes atts) {
        super.start(tagName, atts);

        object = new DrawingMLCTBlipFillProperties();

        DrawingMLImportContext context = getContext();

        if (context.type == Type.PICTURE) {
            // Fresh contexts are made for each blipFill element; the children later merge their
            // results into these.
            blipFormat = new BlipFormatContext();
            fillFormat = new FillFormatContext();
            // blip fill type
            fillFormat.fillType = 3;

            // rotWithShape is written only when the attribute is present; otherwise the context
            // keeps its default.
            String rotWithShapeStr = atts.getValue("rotWithShape");
            if (rotWithShapeStr != null) {
                boolean rotWithShape = this.stringToBoolean(rotWithShapeStr);
                blipFormat.rotWithShape = rotWithShape;
            }
        } else {
            // dpi goes through Integer.parseInt, so a non-numeric value throws
            // NumberFormatException out of start. When the attribute is absent, the field keeps
            // its default.
            String dpiStr = atts.getValue("dpi");
            if (dpiStr != null) {
                ((DrawingMLCTBlipFillProperties) object).dpi = Integer.parseInt(dpiStr);
            }

            String rotWithShapeStr = atts.getValue("rotWithShape");
            if (rotWithShapeStr != null) {
                // The setter receives a Boolean object and is not called at all when the attribute
                // is missing.
                boolean rotWithShape = this.stringToBoolean(rotWithShapeStr);
                ((DrawingMLCTBlipFillProperties) object).setRotWithShape(Boolean.valueOf(rotWithShape));
            }
        }
    }
}
