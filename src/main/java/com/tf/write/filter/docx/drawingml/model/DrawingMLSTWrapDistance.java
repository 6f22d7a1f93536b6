package com.tf.write.filter.docx.drawingml.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

/**
 * Specifed the minumum distance from surrouding text to any edge of the drawing ojbect specifed by the wrpMode attribute.
 */
public class DrawingMLSTWrapDistance extends DrawingMLObject{
    /**
     * Null until read; the Long holds the distance in EMUs.
     */
    public Long value = null;
}
