package com.tf.drawing.vml.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlConstants;

/**
 * Java representation of VML shape element.
 */
public abstract class Shape extends ShapeElement2 {
    /**
     * The type of the shapes.
     */
    protected String shapeType;

    /**
     * The adjustments for this shape.
     */
    public String adjustments;

    /**
     * The path for connector shapes.
     */
    public String path;

    /**
     * Constructor.
     *
     * @param silverlightShape
     *            the shape object
     */
    public Shape(IShape silverlightShape) {
        super(silverlightShape);
        tagName = VmlConstants.TAG_SHAPE;
    }

    @Override
    public final String toXml() {
        String shapeTypeXml = null;
        
        // The shape-type definition is prepended only when SHAPE_TYPE is defined and the type
        // is non-zero; a null from AutoShapeDefaults leaves just the shape itself.
        if (shape.isDefined(IShape.SHAPE_TYPE) && shape.getShapeType() != 0) {
	        shapeTypeXml = AutoShapeDefaults.getShapeTypeXml(shape.getShapeType());
        }
        
        if(shapeTypeXml != null) {
            return shapeTypeXml + super.toXml();
        }
        
        return super.toXml();
    }

    /**
     * @return true
     */
    @Override
    public final boolean isGroup() {
        return true;
    }

    /**
     * Compose a string for the extra attributes specific to this element.
     * Attributes such as adj, path and others.
     *
     * @return Attributes string
     */
    @Override
    protected final String extraAttributes() {
        StringBuffer attEle = new StringBuffer();

        if (shape.getShapeType() != 0 && shape.getShapeType() != 999) {
            attEle.append(" type=\"#_x0000_t" + shape.getShapeType() + "\"");
        }

        StringBuffer buf = new StringBuffer();
        buf.append(" adj=\"");

        // One value per entry of IShape.secondaryKeys, defaults included, e.g. 5400,0,0 gives
        // adj="5400,0,0".
        for (int i = 0; i < IShape.secondaryKeys.length; i++) {
            int adjValue = shape.getAdjustValue(i);

            if (i < IShape.secondaryKeys.length - 1) {
                buf.append(adjValue + ",");
            } else {
                buf.append(adjValue + "\"");
            }
        }

        // True only when at least one key was written; with no keys the bare prefix is dropped.
        if (buf.length() > " adj=\"".length()) {
            attEle.append(buf);
        }
        
        if (shape instanceof AutoShape) { 
	        // Recomputed on every call and stored in the public path field, replacing any earlier
	        // value.
	        path = VmlUtils.toPathData((AutoShape) shape);
	        if (path != null) {
	            attEle.append(" path=\"" + path + "\"");
	        }
	    }
        
        return attEle.toString();
    }

    @Override
    public String toString() {
        return "[Shape:" + describe() + "\n" + "type=" + shapeType + "," + "adj=" + adjustments + "," + "path=" + path
                + "]";
    }
}
