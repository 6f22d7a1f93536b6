/*
 * Reads a system color element and any color transform children. start records val and lastClr in
 * a DrawingMLCTSystemColor. In a PICTURE import it also builds a PictureColorContext whose color
 * comes from converting val to RGB. Each transform child is claimed through a
 * ColorTransformHandler group probe. When it ends, it is either applied to the picture context or
 * appended to the model's transform list.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSystemColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PictureColorUtil;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3;

import java.awt.Color;

import org.xml.sax.Attributes;

public final class SystemColorHandler extends TagHandler {
    
    /**
     * Created in start only when the import type is PICTURE. notifyElementEnd uses it in that
     * mode, so start must have run first.
     */
    PictureColorContext pictureContext = null;
 
    public SystemColorHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final TagHandler getNewHandler(String name) {
        // A fresh group handler is probed for every child name, so any number of transform
        // children is accepted, each handled as it arrives.
        ColorTransformHandler childHandler = new ColorTransformHandler(getContext());
        TagHandler ret = childHandler.getHandler(name);
        if ( ret != null ) {
            childHandler.setParent(this);
            // This a hackish to make the color transform handler handle its child tag
            childHandler.start("_EG_ColorTransform", null);
        } else
            ret = null;
        
        return ret;
    }

    public final void notifyElementEnd(String name, TagHandler handler) {
        
        if(getContext().type == DrawingMLImportContext.Type.PICTURE){
            
            if ( name.equals("_EG_ColorTransform")) {
                pictureContext.applyColorTransform(((ColorTransformHandler)handler).pictureContext);
            }
        } else {
            if ( name.equals("_EG_ColorTransform")) {
                ((DrawingMLCTSystemColor) object).addColorTransform((DrawingMLEGColorTransform) handler.getObject());
            } 
        }
           
    }

    public final void start(String name, Attributes att) {
        super.start(name, att);
        object = new DrawingMLCTSystemColor();

        if (att.getValue("val") != null) {
            ((DrawingMLCTSystemColor) object).val = att.getValue("val");
        }
        if (att.getValue("lastClr") != null) {
            ((DrawingMLCTSystemColor) object).lastClr = DrawingMLSTHexBinary3.parse(att.getValue("lastClr"));
        }
        
        if(getContext().type == DrawingMLImportContext.Type.PICTURE){
            pictureContext = new PictureColorContext();
            if(((DrawingMLCTSystemColor) object).val != null){
                // new Color(int) reads the low 24 bits as RGB with full opacity, so 0xFF0000, for
                // example, gives opaque red.
                int nsrgbClr = PictureColorUtil.toRGB(((DrawingMLCTSystemColor) object).val);
                pictureContext.color = new MSOColor(new Color(nsrgbClr));
            }
        }
    }
}
