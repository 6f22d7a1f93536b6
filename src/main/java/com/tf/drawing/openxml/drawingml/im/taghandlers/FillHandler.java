/*
 * Reads a fill element whose child is one of blipFill, gradFill, grpFill, noFill, pattFill or
 * solidFill, and keeps the result in one of two forms chosen by the import type in the shared
 * context. For a PICTURE import, start creates a BlipFormatContext and a FillFormatContext, and
 * notifyElementEnd merges the finished child's picture data into them. For other imports, it
 * stores the child's model object in a DrawingMLEGFillProperties. Only the first recognised child
 * is given a handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPatternFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class FillHandler extends ElementHandler{
    /**
     * Set by the first recognised child and never cleared here, so later fill children get null
     * from getNewHandler.
     */
    private boolean childStarted = false;
    
    public FillHandler(DrawingMLImportContext context){
        super(context);
    }
    
    /**
     * Package-visible picture results. They are created in start only for PICTURE imports and stay
     * null otherwise; notifyElementEnd writes to them in PICTURE mode.
     */
    BlipFormatContext blipFormat = null;
    FillFormatContext fillFormat = null;

    @Override
    public TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;
        if (!childStarted) {
            if (tagName.equals("blipFill")) {
                handler = new BlipFillPropertiesHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if (tagName.equals("gradFill")) {
                handler = new GradientFillHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if (tagName.equals("grpFill")) {
                // grpFill and noFill get a ClosePathHandler whose object notifyElementEnd does not
                // read.
                handler = new ClosePathHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if (tagName.equals("noFill")) {
                handler = new ClosePathHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if (tagName.equals("pattFill")) {
                handler = new PatternFillHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if (tagName.equals("solidFill")) {
                handler = new SolidColorFillHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            }
        }

        return handler;
    }
    
    @Override
    public void notifyElementEnd(String tagName, TagHandler tagHandler) {
        DrawingMLImportContext context = getContext();
        
        // The import type is read again here rather than kept from start, so it has to match the
        // type that start saw when it created the picture contexts.
        if (context.importType == DrawingMLImportContext.Type.PICTURE) {
            if (tagName.equals("noFill")) {
                // In PICTURE mode grpFill matches no branch, so it leaves both contexts unchanged.
                fillFormat.noFill = true;
            } else if (tagName.equals("solidFill")){
                SolidColorFillHandler solidFillHandler = (SolidColorFillHandler)tagHandler;
                
                fillFormat.fillColor = solidFillHandler.pictureContext.getFillColor();
                // Alpha is scaled to a fraction: 255 gives 1.0 and 128 gives about 0.502. The
                // double divisor keeps the result fractional even when the alpha is an integer.
                fillFormat.alpha = solidFillHandler.pictureContext.getAlpha() / 255.0; 
            } else if (tagName.equals("gradFill")){
                GradientFillHandler gradientFill = (GradientFillHandler)tagHandler;
                
                fillFormat.merge(gradientFill.fillContext);
            } else if (tagName.equals("blipFill")) {
                BlipFillPropertiesHandler blipFillProperties = (BlipFillPropertiesHandler)tagHandler;
                
                fillFormat.merge(blipFillProperties.fillFormat);
                blipFormat.merge(blipFillProperties.blipFormat);
                // imageIndex is set to null after the merge, so whatever the merge copied from the
                // child, blipFormat ends up without an image index.
                blipFormat.imageIndex = null;
                
            } else if (tagName.equals("pattFill")) {
                PatternFillHandler patternFillHandler = (PatternFillHandler)tagHandler;
                FillFormatContext pictureContext = patternFillHandler.fillFormatContext;
 
                Integer imageIndex = pictureContext.imageIndex;

                // without an image of its own, the pattern falls back to pattern index 10
                if (imageIndex == null) {
                    imageIndex = Integer.valueOf(getContext().imageManager.getImageIndexFromPatternIndex(10));
                }

                // The index, the child's own or the fallback, is written back into the child's
                // context before the merge so the merged fill carries it. This also changes the
                // child handler's FillFormatContext.
                pictureContext.imageIndex = imageIndex;
                fillFormat.merge(pictureContext);
            }            
        } else {
            // For non-picture imports, the child's model object goes into the
            // DrawingMLEGFillProperties. grpFill and noFill store new empty models instead of
            // reading tagHandler.
            if (tagName.equals("blipFill")){
                ((DrawingMLEGFillProperties) object).setFill((DrawingMLCTBlipFillProperties)tagHandler.getObject());
            } else if (tagName.equals("gradFill")){
                ((DrawingMLEGFillProperties) object).setFill((DrawingMLCTGradientFillProperties)tagHandler.getObject());
            } else if (tagName.equals("grpFill")){
                ((DrawingMLEGFillProperties) object).setFill(new DrawingMLCTGroupFillProperties());
            } else if (tagName.equals("noFill")){
                ((DrawingMLEGFillProperties) object).setFill(new DrawingMLCTNoFillProperties());
            } else if (tagName.equals("pattFill")){
                ((DrawingMLEGFillProperties) object).setFill((DrawingMLCTPatternFillProperties)tagHandler.getObject());
            } else if (tagName.equals("solidFill")){
                ((DrawingMLEGFillProperties) object).setFill((DrawingMLCTSolidColorFillProperties)tagHandler.getObject());
            }
        }
        super.notifyElementEnd(tagName, tagHandler);
    }
    
    @Override
	public void start(String tagName, Attributes attributes) {
		super.start(tagName, attributes);
        DrawingMLImportContext context = getContext();
		// object is created for every import type, but only the non-picture branch of
		// notifyElementEnd fills it.
		object = new DrawingMLEGFillProperties();
        if (context.importType == DrawingMLImportContext.Type.PICTURE) {
            blipFormat = new BlipFormatContext();
            fillFormat = new FillFormatContext();
        }
	}
}
