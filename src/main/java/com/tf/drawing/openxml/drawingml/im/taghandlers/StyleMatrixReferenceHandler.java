/*
 * Reads a style matrix reference into a DrawingMLCTStyleMatrixReference, parsing its idx attribute
 * in start. When the import context type is PICTURE, start also prepares a PictureColorContext.
 * One color child is claimed through a ColorChoiceTagHandler group probe. When it ends, its result
 * goes into msoColorContext for picture imports, or into the model's _EG_ColorChoice field
 * otherwise. getStyleRef then combines the parsed index with the picture color and alpha.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.StyleRef;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrixReference;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTStyleMatrixColumnIndex;

import org.xml.sax.Attributes;

public class StyleMatrixReferenceHandler extends TagHandler {
    
    /** context used to store the pictureColor. 
     *  Created only when importing a picture. */
    private PictureColorContext msoColorContext = null;
    
    /**
     * Set when the first color choice child is accepted. From then on, getNewHandler returns null
     * for every name.
     */
    private boolean isRead_EG_ColorChoice = false;

    public StyleMatrixReferenceHandler(DrawingMLImportContext context) {
        super(context);
    }

    public PictureColorContext getMSOColorContext() {
        return msoColorContext;
    }

    public TagHandler getNewHandler(String name) {


        // The group handler is created only to ask whether it knows this name. If it does, it is
        // parented here and started under the pseudo-name _EG_ColorChoice, which is the name
        // notifyElementEnd checks for.
        if (!isRead_EG_ColorChoice) {
            ColorChoiceTagHandler childHandler = new ColorChoiceTagHandler(getContext());
            // check if the other tag is our handler's group -> _EG_ColorChoice
            TagHandler handler = childHandler.getHandler(name);
            if (handler != null) {
                childHandler.setParent(this);
                // This a hackish to make the colorChoiceTagHandler handle its child tag
                childHandler.start("_EG_ColorChoice", null);
                isRead_EG_ColorChoice = true;
                return handler;
            }
        }
        return null;
    }

    public StyleRef getStyleRef() {
        StyleRef styleRef = null;
        // Returns null when no idx attribute was read. Otherwise refIdx takes the parsed index
        // value, and color and alpha come from the picture color context.
        DrawingMLSTStyleMatrixColumnIndex colIndex = ((DrawingMLCTStyleMatrixReference) object).idx;
        if (colIndex != null) {
            styleRef = new StyleRef();
            styleRef.refIdx = colIndex.value;
            styleRef.color = getMSOColorContext().getColor();
            styleRef.alpha = getMSOColorContext().getAlpha();
        }
        return styleRef;

    }

    public void notifyElementEnd(String name, TagHandler handler) {

        if (getContext().type == DrawingMLImportContext.Type.PICTURE) {

            if (name.equals("_EG_ColorChoice")) {
                // Replaces the context created in start with the one the color group built.
                msoColorContext = ((ColorChoiceTagHandler) handler).pictureColor;
            }
        } else {
            if (name.equals("_EG_ColorChoice")) {
                ((DrawingMLCTStyleMatrixReference) object)._EG_ColorChoice = (DrawingMLEGColorChoice) handler.getObject();
            }
        }
    }

    public void start(String name, Attributes att) {
        super.start(name, att);
        object = new DrawingMLCTStyleMatrixReference();

        String idx = att.getValue("idx");
        if (idx != null) {
            ((DrawingMLCTStyleMatrixReference) object).idx = DrawingMLSTStyleMatrixColumnIndex.parse(idx);
        }

        if (getContext().type == DrawingMLImportContext.Type.PICTURE) {
            msoColorContext = new PictureColorContext();
        }

    }
}
