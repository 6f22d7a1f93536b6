/*
 * A plain VML shape destination for a host. ShapeContentDestination hands its vmlElement to that
 * host.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.RTFReader;

public final class ShapeNestedDestination extends VmlShapeDestination{
    public ShapeNestedDestination(RTFReader reader, DrawingObjectHost parentShape){
        super(reader, parentShape);
    }
}
