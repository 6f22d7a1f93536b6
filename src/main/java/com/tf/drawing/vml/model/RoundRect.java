package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlConstants;

/**
 * Java representation of VML roundrect element.
 *
 *
 */
public abstract class RoundRect extends ShapeElement2 {

    /**
     * Angular measurement value for round corners.
     */
    private double arcSize;

    /**
     * Constructor.
     *
     * @param silverlightShape
     *            the shape object
     */
    public RoundRect(IShape silverlightShape) {
        super(silverlightShape);
        tagName = VmlConstants.TAG_ROUNDRECT;
        int arcValue = silverlightShape.getAdjustValue(0);
        // Scales the first adjust value from a 21600 range to 16.16 fixed point, computed in
        // double to avoid integer truncation: 5400 gives 16384, written as arcsize="16384f".
        arcSize = ((double) arcValue / (double) 21600) * 65536;
    }

    /**
     * Compose a string for the extra attribute of arcsize.
     *
     * @return Attribute string
     */
    @Override
    protected final String extraAttributes() {
        return " arcsize=\"" + Math.round(arcSize) + "f\" ";
    }

    @Override
    public String toString() {
        return "[RoundRect:" + describe() + "\n" + "arcsize=" + arcSize + "]";
    }
}
