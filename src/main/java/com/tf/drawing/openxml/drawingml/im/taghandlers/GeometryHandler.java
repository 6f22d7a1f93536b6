/*
 * Reads a geometry element whose child is custGeom or prstGeom. For a PICTURE import, it keeps
 * picture data taken from the child handler in package-visible fields. For other imports, it
 * stores the child's model object in a DrawingMLEGGeometry created in start. Only the first
 * recognised child is given a handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import java.util.Collection;

import org.xml.sax.Attributes;

public final class GeometryHandler extends ElementHandler {
    public GeometryHandler(DrawingMLImportContext context){
        super(context);
    }
    
    /**
     * Both fields stay null until a geometry child ends under a PICTURE import; start does not
     * create them.
     */
    PictureContext geometryFormat = null;
    Collection geometryList = null;
    
    private boolean childStarted = false;
    
    @Override
    public void start(String tagName, Attributes attributes) {
        super.start(tagName, attributes);
        object = new DrawingMLEGGeometry();
    }
    
    @Override
    public TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;
        if (!childStarted) {
            if (tagName.equals("custGeom")) {
                handler = new CustomGeometryTagHandler(getContext());
                handler.setParent(this);
                childStarted = true;
            } else if (tagName.equals("prstGeom")) {
                handler = new PresetGeometry2DTagHandler(getContext());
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
            if (tagName.equals("custGeom")) {
                CustomGeometryTagHandler customGeometryTagHandler = (CustomGeometryTagHandler)tagHandler;
                // custGeom builds a new picture context through the child handler. geometryList is
                // not touched, so it stays null unless an earlier prstGeom set it.
                geometryFormat = customGeometryTagHandler.createPictureContext();
            } else if (tagName.equals("prstGeom")){
                PresetGeometry2DTagHandler presetGeometryTagHandler = (PresetGeometry2DTagHandler)tagHandler;
                
                // prstGeom hands over references to the child's own pictureContext and guideList,
                // so later changes to those objects are seen through these fields.
                geometryFormat = presetGeometryTagHandler.pictureContext;
                geometryList = presetGeometryTagHandler.guideList;
            }
        } else {
            // Non-picture imports put the child's model object into the DrawingMLEGGeometry, and
            // the child's getObject must return the type named in the cast.
            if (tagName.equals("custGeom")) {
                ((DrawingMLEGGeometry) object).setGeometry((DrawingMLCTCustomGeometry2D) tagHandler.getObject());
            } else if (tagName.equals("prstGeom")){
                ((DrawingMLEGGeometry) object).setGeometry((DrawingMLCTPresetGeometry2D) tagHandler.getObject());
            }
        }
        super.notifyElementEnd(tagName, tagHandler);
    }
}
