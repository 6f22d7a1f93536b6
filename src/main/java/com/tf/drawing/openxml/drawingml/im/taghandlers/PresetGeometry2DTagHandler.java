/*
 * Reads a preset geometry element: start records the prst shape name on a
 * DrawingMLCTPresetGeometry2D, and the first avLst child is parsed by a GeomGuideListHandler. In
 * picture imports the shape name is also turned into a preset index on a PictureContext, and the
 * parsed guides are kept in guideList instead of being added to the model. In other imports the
 * guide list goes onto the model object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import java.util.Collection;

import org.xml.sax.Attributes;

public final class PresetGeometry2DTagHandler extends TagHandler {

    /**
     * The picture context.
     */
    com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext pictureContext = null;
    /**
     * The guide list for picture.
     */
    Collection guideList = null;

    // only the first avLst child is handled
    private boolean avListHandled = false;


    public PresetGeometry2DTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String name) {
        TagHandler childHandler = null;

        // A second avLst is refused because the flag stays set for the handler's whole life.
        if (name.equals("avLst") && !avListHandled) {
            childHandler = new GeomGuideListHandler(this.getContext());
            childHandler.setParent(this);
            avListHandled = true;
        }

        return childHandler;
    }


    @Override
    public final void notifyElementEnd(String name, TagHandler childHandler) {
        if (this.getContext().type == DrawingMLImportContext.Type.PICTURE) {
            if (name.equals("avLst")) {
                // Keeps the child handler's raw guides collection rather than its model guide
                // list. In this mode the model object gets no avLst.
                guideList = ((GeomGuideListHandler) childHandler).guides;
            }
        } else {
            if (name.equals("avLst")) {
                ((DrawingMLCTPresetGeometry2D) object).addAvLst((DrawingMLCTGeomGuideList)childHandler.getObject());
            }
        }
    }


    @Override
    public final void start(String name, Attributes atts) {
        super.start(name, atts);

        object = new DrawingMLCTPresetGeometry2D();

        String strPrst = atts.getValue("prst");
        if (strPrst != null) {
            ((DrawingMLCTPresetGeometry2D) object).setPrst(strPrst);
        }

        if (this.getContext().type == DrawingMLImportContext.Type.PICTURE) {
            pictureContext = new com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext();
            if (((DrawingMLCTPresetGeometry2D) object).getPrst() != null) {
                // Maps the preset name to a numeric shape type through PresetGeometryUtils.
                // Without prst the shape type is forced to 0.
                pictureContext.shapeType = com.tf.drawing.openxml.drawingml.defaultImpl.PresetGeometryUtils.toPresetIndex(((DrawingMLCTPresetGeometry2D) object).getPrst());
            }else{
            	pictureContext.shapeType = 0;
            }
        }
    }

}
