/*
 * Reads the non-visual properties of a picture. start builds an empty DrawingMLCTPictureNonVisual,
 * because the element itself carries no attributes that are read. The first cNvPr child is parsed
 * by a NonVisualDrawingPropsHandler. The first cNvPicPr child is parsed by a
 * NonVisualPictureHandler. When each child ends, notifyElementEnd stores its model on the matching
 * setter.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualPictureProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/** Reads the non-visual properties of a picture. */
public final class PictureNonVisualHandler extends TagHandler {

    /**
     * These flags let only the first cNvPr and the first cNvPicPr be parsed; a repeated one gets a
     * null handler.
     */
    private boolean cNvPrAdded = false;
    private boolean cNvPicPrAdded = false;
    

    public PictureNonVisualHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tagName) {
        // Any other tag returns null, so it is not parsed by this handler.
        TagHandler sbHL = null;
        if (tagName.equals("cNvPr")) {
            if (!cNvPrAdded) {
                sbHL = new NonVisualDrawingPropsHandler(getContext());
                ((NonVisualDrawingPropsHandler)sbHL).setParent(this);
                cNvPrAdded = true;
            }
        } else if (tagName.equals("cNvPicPr")) {
            if (!cNvPicPrAdded) {
                sbHL = new NonVisualPictureHandler(getContext());
                ((NonVisualPictureHandler)sbHL).setParent(this);
                cNvPicPrAdded = true;
            }
        }
        return sbHL;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        // The casts rely on start having made object a DrawingMLCTPictureNonVisual and on each
        // child model having the type its setter expects.
        if (tagName.equals("cNvPr")) {
            ((DrawingMLCTPictureNonVisual)object).setCNvPr((DrawingMLCTNonVisualDrawingProps)subHandler.getObject());
        } else if (tagName.equals("cNvPicPr")) {
            ((DrawingMLCTPictureNonVisual)object).setCNvPicPr((DrawingMLCTNonVisualPictureProperties)subHandler.getObject());
        }
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        // No attributes are read; the model is filled only by the child elements.
        object = new DrawingMLCTPictureNonVisual();
        
    }
    
}
