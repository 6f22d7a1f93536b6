/*
 * Parses an scRGB colour element, whose r, g and b channels are percentages, into a
 * DrawingMLCTScRgbColor. In a PICTURE import context it also builds a PictureColorContext whose
 * MSOColor is derived from those channels. Child colour-transform elements go through a
 * ColorTransformHandler, and when each one ends its result is attached either to the picture
 * context or to the model's transform list. start must run first, because notifyElementEnd writes
 * into pictureColor or object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.ColorComponents;
import com.tf.drawing.openxml.drawingml.defaultImpl.ColorConverter;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFillUtil;

import org.xml.sax.Attributes;

/**
 * Parse a <code>a:scrgbClr</code> tag
 */
public final class ScRgbColorHandler extends TagHandler {
    /**
     * Non-null only after start has run in a PICTURE context, which is the only case in which
     * notifyElementEnd dereferences it.
     */
    PictureColorContext pictureColor = null;

    public ScRgbColorHandler(DrawingMLImportContext context) {
        super(context);
    }

    /** Parse the children tag */
    @Override
    public final TagHandler getNewHandler(String tagName) {
        TagHandler handler;
        // Only tags that the ColorTransformHandler recognises get a handler. The wrapper is
        // started under "_EG_ColorTransform", the name that notifyElementEnd matches on.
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
                ((DrawingMLCTScRgbColor)object).addColorTransform((DrawingMLEGColorTransform)handler.getObject());
            }
        }
        
       
    }

    @Override
    public final void start(String tagName, Attributes attr) {
        super.start(tagName, attr);
        object = new DrawingMLCTScRgbColor();
        
        // Each channel is optional and is assigned directly to the model's public field.
        String r = attr.getValue("r");
        if(r!=null)
            ((DrawingMLCTScRgbColor)object).r=(DrawingMLSTPercentage.parse(r));
        
        String g = attr.getValue("g");
        if(g!=null)
            ((DrawingMLCTScRgbColor)object).g=(DrawingMLSTPercentage.parse(g));
        
        String b = attr.getValue("b");
        if(b!=null)
            ((DrawingMLCTScRgbColor)object).b=(DrawingMLSTPercentage.parse(b));
        
        if(getContext().type==Type.PICTURE){
            pictureColor=new PictureColorContext();
            // The channels are turned into colour operations, converted to ColorComponents and
            // then into an MSOColor. This runs even when no channel attribute was given.
            // Transforms that end later are placed in pictureColor's context rather than folded
            // into this colour.
            ColorComponents cc = ColorConverter.convert(DrawingMLFillUtil.scRgbToColorOps(((DrawingMLCTScRgbColor)object)));
            pictureColor.color=new MSOColor(cc.toColor());
        }
    }
}
