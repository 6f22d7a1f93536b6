package com.tf.write.filter.docx.drawingml.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

/**
 * ST_PositionOffset (Distance from Specified Anchor)
 * <p>This element specified the distance from the specified origin anchor point to the drawing object specified in English Metric Units.
 * This distance is specified using the corresponding {@link com.tf.write.filter.docx.drawingml.model.DrawingMLSTRelFromH} or {@link com.tf.write.filter.docx.drawingml.model.DrawingMLSTRelFromV} element.
 * </p>
 */
public class DrawingMLSTPositionOffset extends DrawingMLObject{
    /**
     * Null when no offset has been read. Units are EMUs, so 914400 means one inch.
     */
    public Integer value = null;
}
