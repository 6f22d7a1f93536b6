/*
 * Builds a DrawingMLCTColor from an element whose single color choice child is parsed by a
 * ColorChoiceTagHandler. In picture imports it also keeps a PictureColorContext and adds the
 * parsed picture color to it. The wrapper handler is started under the name _EG_ColorChoice, and
 * that name is what notifyElementEnd matches.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * tag handler of a:dk1, a:dk2, a:lt1, a:lt2, a:accent1, a:accent2, a:accent3, a:accent4, a:accent5,
 * a:accent6, a:hlink, a:folHlink
 */
public final class ColorHandler extends TagHandler {

    /**
     * Created only in start and only when the import context type is PICTURE.
     */
    PictureColorContext pictureContext = null;
    /**
     * Set once a color choice child is accepted, so only the first recognized color child is
     * parsed and later ones get null from getNewHandler.
     */
    private boolean colorChoiceAdded = false;

    public ColorHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * A throwaway ColorChoiceTagHandler is asked for a handler first; only when it accepts the tag
     * is it linked under this handler and started, and the handler it returned is used for the
     * element itself.
     */
    @Override
    public final TagHandler getNewHandler(String tagName) {
        if(colorChoiceAdded == false) {
            TagHandler colorChoiceHandler = new ColorChoiceTagHandler(getContext());
            TagHandler tagHandler = colorChoiceHandler.getHandler(tagName);
            
            if(tagHandler != null) {
                colorChoiceHandler.setParent(this);
                colorChoiceHandler.start("_EG_ColorChoice", null);
                colorChoiceAdded = true;
                return tagHandler;
            }
        }
        
        return null;
    }

    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        // In picture imports the picture color is stored as well as the model choice; both
        // branches copy the choice object into this color.
        if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
            if(tagName.equals("_EG_ColorChoice")) {
                ColorChoiceTagHandler colorHandler = (ColorChoiceTagHandler)subHandler;
                pictureContext.addColor(colorHandler.pictureColor);
                ((DrawingMLCTColor)object).setEGColorChoice((DrawingMLEGColorChoice)colorHandler.getObject());
            }
        } else {
            if(tagName.equals("_EG_ColorChoice")) {
                ((DrawingMLCTColor)object).setEGColorChoice((DrawingMLEGColorChoice)subHandler.getObject());
            }
        }
    }

    /**
     * The color object must exist before the child ends, because notifyElementEnd casts object to
     * DrawingMLCTColor.
     */
    public void start(String tagName, Attributes attrs) {
        super.start(tagName, attrs);
        object = new DrawingMLCTColor();
        
        if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
            pictureContext = new PictureColorContext();
        }
    }
}
