/*
 * Parses an sRGB colour element into a DrawingMLCTSRgbColor and, in a PICTURE import context, also
 * into a PictureColorContext carrying an MSOColor. Child colour-transform elements are routed
 * through a ColorTransformHandler. When such a child ends, its result is attached either to the
 * picture context or to the model's transform list, depending on the context type. start must run
 * before any child ends, because notifyElementEnd writes into objects that start creates.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3;

import org.xml.sax.Attributes;

/**
 * Parse a <code>a:srgbClr</code> tag
 */
public final class SRgbColorHandler extends TagHandler {
    /**
     * Created only by start in a PICTURE context; notifyElementEnd dereferences it in that
     * context, so it relies on start having run first.
     */
    PictureColorContext pictureColor=null;

    public SRgbColorHandler(DrawingMLImportContext context) {
        super(context);
    }

    /** Parse the children tag */
    @Override
    public final TagHandler getNewHandler(String tagName) {
        TagHandler handler;
        // A fresh wrapper is made for each child tag, and getHandler picks the handler for that
        // transform tag. The wrapper is parented and started only when a match exists, so unknown
        // tags simply yield null. It is started under the name "_EG_ColorTransform", the same name
        // notifyElementEnd checks for.
        ColorTransformHandler colorTransfromHandler = new ColorTransformHandler(getContext());
        handler = colorTransfromHandler.getHandler(tagName);
        if (handler != null) {
            colorTransfromHandler.setParent(this);
            colorTransfromHandler.start("_EG_ColorTransform", null);
        }
        
        return handler;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler handler) {
        if(getContext().type==Type.PICTURE){
            if (tagName.equals("_EG_ColorTransform")) {
                pictureColor.setContext(((ColorTransformHandler)handler).pictureContext);
            }
        }else{
            if (tagName.equals("_EG_ColorTransform")) {
                ((DrawingMLCTSRgbColor)object).addColorTransform((DrawingMLEGColorTransform)handler.getObject());
            }
        }
        
       
    }

    @Override
    public final void start(String tagName, Attributes attr) {
        super.start(tagName, attr);
        object = new DrawingMLCTSRgbColor();
        
        String v = attr.getValue("val");
        if(v!=null)
            ((DrawingMLCTSRgbColor)object).setVal(DrawingMLSTHexBinary3.parse(v));
        
        if(getContext().type==Type.PICTURE){
            pictureColor=new PictureColorContext();
            if(((DrawingMLCTSRgbColor)object).getVal()!=null){
                int rgb = ((DrawingMLCTSRgbColor)object).getVal().getBinary().toInt();
                // convert the RGB to BGR
                rgb = ((rgb & 0x00FF0000) >> 16) | (rgb & 0x0000FF00) | ((rgb & 0x000000FF) << 16);
                pictureColor.color=new MSOColor(rgb);
            }
        }
    }
}
