/*
 * Parses a scheme-colour element into a DrawingMLCTSchemeColor. In a PICTURE import context it
 * also builds a PictureColorContext whose MSOColor refers to the scheme slot by index instead of
 * holding an RGB value. Child colour transforms are routed through a ColorTransformHandler, and
 * each one is attached to the picture context or the model when it ends. Unlike the other colour
 * handlers this class is not final: colorInfo lets a subclass supply a resolved colour, and end
 * substitutes it for the index colour.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Parse a <code>a:schemeClr</code> tag
 */
public class SchemeColorHandler extends TagHandler {
    /**
     * Public so other code can read it after the element is parsed; it is null outside a PICTURE
     * context.
     */
    public PictureColorContext pictureColor = null;

    /** A colour resolved against the theme by a subclass; it replaces the scheme index at end. */
    public static final class ColorInfo {
        public MSOColor msoColor = null;
    }

    protected final ColorInfo colorInfo = new ColorInfo();

    public SchemeColorHandler(DrawingMLImportContext context) {
        super(context);
    }

    /** Parse the children tag */
    @Override
    public TagHandler getNewHandler(String tagName) {
        TagHandler handler;
        ColorTransformHandler colorTransfromHandler = new ColorTransformHandler(getContext());
        handler = colorTransfromHandler.getHandler(tagName);
        if (handler != null) {
            colorTransfromHandler.setParent(this);
            colorTransfromHandler.start("_EG_ColorTransform", null);
        }
        
        return handler;
    }

    @Override
    public void notifyElementEnd(String tagName, TagHandler handler) {
        if(getContext().type==Type.PICTURE){
            if (tagName.equals("_EG_ColorTransform")) {
                pictureColor.setContext(((ColorTransformHandler)handler).pictureContext);
            }
        }else{
            if (tagName.equals("_EG_ColorTransform")) {
                ((DrawingMLCTSchemeColor)object).addColorTransform((DrawingMLEGColorTransform)handler.getObject());
            }
        }
       
    }

    @Override
    public void end(String tagName) {
        // Both checks are needed: pictureColor is null outside a PICTURE context, and msoColor
        // stays null unless a subclass sets it. The swap happens before delegating to super.end.
        if (pictureColor != null && colorInfo.msoColor != null) {
            pictureColor.color = colorInfo.msoColor;
        }
        super.end(tagName);
    }

    @Override
    public void start(String tagName, Attributes attr) {
        super.start(tagName, attr);
        object = new DrawingMLCTSchemeColor();
        
        String v = attr.getValue("val");
        if(v!=null){
            ((DrawingMLCTSchemeColor)object).setVal(v);
        }
        
        if(getContext().type==Type.PICTURE){
            pictureColor=new PictureColorContext();
            String val = ((DrawingMLCTSchemeColor)object).getVal();
            if(val!=null){
                ColorSchemeKey key = ColorSchemeKey.fromName(val);
                // The colour is marked with type 8 and given the scheme key's index as its value,
                // so value holds a slot index rather than RGB bytes.
                MSOColor color=new MSOColor(0);
                color.type = 8;
                color.value = key.getIndex();
                pictureColor.color=color;
            }
        }
    }
}
