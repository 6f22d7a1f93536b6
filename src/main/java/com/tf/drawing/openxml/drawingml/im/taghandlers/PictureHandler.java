/*
 * Reads a picture element in one of two modes, chosen by the import context's type. start always
 * builds a DrawingMLCTPicture, and in PICTURE mode it also makes a PictureContext. The first spPr,
 * blipFill and nvPicPr children each get their own handler. When a child ends, its results go into
 * the PictureContext in PICTURE mode, or onto the model otherwise. nvPicPr is used only outside
 * PICTURE mode. getPictureContext hands the assembled context to the caller.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/** Reads a picture, or builds a picture context when importing pictures. */
public final class PictureHandler extends TagHandler {

    /**
     * Created only by start in PICTURE mode, and filled by notifyElementEnd from the blipFill and
     * spPr handlers.
     */
    private PictureContext pictureContext = null;

    /**
     * These flags let only the first child of each kind be parsed; a repeated child gets a null
     * handler.
     */
    private boolean        nvPicPrAdded   = false;
    private boolean        blipFillAdded  = false;
    private boolean        spPrAdded      = false;

    public PictureHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final PictureContext getPictureContext() {
        // shapeType is set to 75 on every call, just before the context is returned. This relies
        // on start having created pictureContext, which happens only in PICTURE mode.
        pictureContext.shapeType = 75;
        return pictureContext;
    }

    @Override
    public final TagHandler getNewHandler(String tagName) {
        TagHandler sbHL = null;
        if (tagName.equals("spPr")) {
            if (!spPrAdded) {
                sbHL = new ShapePropertiesHandler(getContext());
                ((ShapePropertiesHandler) sbHL).setParent(this);
                spPrAdded = true;
            }
        } else if (tagName.equals("blipFill")) {
            if (!blipFillAdded) {
                sbHL = new BlipFillPropertiesHandler(getContext());
                ((BlipFillPropertiesHandler) sbHL).setParent(this);
                blipFillAdded = true;
            }
        } else if (tagName.equals("nvPicPr")) {
            if (!nvPicPrAdded) {
                sbHL = new PictureNonVisualHandler(getContext());
                ((PictureNonVisualHandler) sbHL).setParent(this);
                nvPicPrAdded = true;
            }
        }
        return sbHL;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        if (getContext().type == Type.PICTURE) {
            if (tagName.equals("blipFill")) {
                // The blip format is read straight from the BlipFillPropertiesHandler field, not
                // from its model object.
                pictureContext.blipFormat = ((BlipFillPropertiesHandler) subHandler).blipFormat;
            } else if (tagName.equals("spPr")) {
                // The shape handler's own picture context is merged into this one through
                // applyShapeContext.
                pictureContext.applyShapeContext(((ShapePropertiesHandler) subHandler).pictureContext);
            }
        } else {
            // Outside PICTURE mode, spPr is used only through applyRotation on the picture model.
            if (tagName.equals("spPr")) {
                ((DrawingMLCTPicture)object).applyRotation((DrawingMLCTShapeProperties)subHandler.getObject());
            } else if (tagName.equals("blipFill")) {
                ((DrawingMLCTPicture)object).setBlipFill((DrawingMLCTBlipFillProperties)subHandler.getObject());
            } else if (tagName.equals("nvPicPr")) {
                ((DrawingMLCTPicture)object).setNvPicPr((DrawingMLCTPictureNonVisual)subHandler.getObject());
            }
        }
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        object = new DrawingMLCTPicture();
        // This check must agree with the one in notifyElementEnd, which writes to pictureContext
        // only in PICTURE mode.
        if (getContext().type == Type.PICTURE) {
            pictureContext = new PictureContext();
        }
    }
}
