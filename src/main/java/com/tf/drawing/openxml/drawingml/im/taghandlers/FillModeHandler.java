/*
 * Reads a fill-mode element whose child is stretch or tile. For a PICTURE import, it records the
 * child's stretch or tile settings in a FillFormatContext created in start. For other imports, it
 * stores the child's model object in a DrawingMLEGFillModeProperties. Only the first recognised
 * child gets a handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class FillModeHandler extends ElementHandler {
    public FillModeHandler(DrawingMLImportContext context){
        super(context);
    }
    
    /**
     * Created by start only for PICTURE imports, and stays null otherwise.
     */
    FillFormatContext fillFormat = null;
    

    /**
     * Set by the first stretch or tile child and never reset, so a second such child gets null.
     */
    private boolean childStarted = false;
    
    @Override
    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        object = new DrawingMLEGFillModeProperties();
        DrawingMLImportContext context = getContext(); 
        if (context.importType == DrawingMLImportContext.Type.PICTURE) {
            fillFormat = new FillFormatContext();
        }
    }
    
    @Override
    public TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;
        if (!childStarted) {
            if (tagName.equals("stretch")) {
                handler = new StretchInfoHandler(getContext());
                handler.setParent(this);
                childStarted = true;            
            } else if (tagName.equals("tile")) {
                handler = new TileFillModeHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            }
        }
        return handler;
    }
    
    @Override
    public void notifyElementEnd(String tagName, TagHandler tagHandler) {
        DrawingMLImportContext context = getContext();
        if (context.importType == DrawingMLImportContext.Type.PICTURE) {
            if (tagName.equals("tile")) {
                // 2 marks a tiled fill
                fillFormat.fillType = 2;
                // The tile child's object must be a DrawingMLCTTileInfoProperties for this cast to
                // succeed.
                DrawingMLCTTileInfoProperties tile = (DrawingMLCTTileInfoProperties) tagHandler.getObject();
                fillFormat.setTileInfo(tile);
            } else if (tagName.equals("stretch")) {
                // stretch leaves fillType as it was; only the tile branch changes it.
                DrawingMLCTStretchInfoProperties stretch = (DrawingMLCTStretchInfoProperties) tagHandler.getObject();
                fillFormat.setStretchInfo(stretch);
            }
        } else {
            // Non-picture imports keep the child's model itself in object.
            if (tagName.equals("stretch")) {
                ((DrawingMLEGFillModeProperties) object).setFillMode((DrawingMLCTStretchInfoProperties) tagHandler.getObject());
            } else if (tagName.equals("tile")) {
                ((DrawingMLEGFillModeProperties) object).setFillMode((DrawingMLCTTileInfoProperties) tagHandler.getObject());
            }
        }
        super.notifyElementEnd(tagName, tagHandler);
    }
}
