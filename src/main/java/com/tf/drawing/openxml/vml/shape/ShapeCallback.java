package com.tf.drawing.openxml.vml.shape;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.Bounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;

import java.awt.Rectangle;

/**
 * A callback which is called when a shape is started or ended.
 * 
 */
public interface ShapeCallback {
    
    Bounds createBounds(Rectangle childBound, GroupShape shape);
    
    int addBlip(TFPicture imgBlip);
    
    int addBlip(String imgExt);
    
    /**
     * AbstractShapeHandler passes the style's z-index here, or 0 when it is missing or not
     * numeric.
     */
    public void startShape(IShape shape, int shapeId);
    
    /**
     * Called before the shape is popped, while it is still curShape.
     */
    public void endShape(IShape shape);
    
    public void addTextbox();
}
