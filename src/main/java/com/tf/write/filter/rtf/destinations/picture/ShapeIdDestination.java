/*
 * Reads a shape id group for a drawing object host. The 1107 value becomes the id of the host's
 * shape, and a nested 1126 group is read by a ShapeDataDestination bound to the same host. The
 * host's builder is fetched at construction, so the host must already have one then.
 */
package com.tf.write.filter.rtf.destinations.picture;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.drawingobject.DrawingObjectHost;
import com.tf.write.filter.rtf.destinations.drawingobject.ShapeDataDestination;
import com.tf.write.filter.rtf.destinations.drawingobject.ShapeFormatBuilder;

/**
 * Sets the shape id of a drawing object and passes its nested shape data on.
 * 
 * @see ShapeDataDestination
 */
public final class ShapeIdDestination extends AbstractDestination {

    private ShapeFormatBuilder shape;
    private DrawingObjectHost drawingObject;

    public ShapeIdDestination(RTFReader reader, DrawingObjectHost drawingObject) {
        super(reader);
        this.drawingObject = drawingObject;
        this.shape = drawingObject.getBuilder();
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean handled = true;
        switch (token.getId()) {
        case 1126:
            // The nested shape data gets the host itself, not only the builder, so it works on the
            // same drawing object.
            reader.pushDestination(new ShapeDataDestination(reader, drawingObject));
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

    @Override
    public final boolean handleControlValue(ControlToken token, int value) {
        boolean handled = true;
        switch (token.getId()) {
        case 1107: // shape id
            shape.shape.setShapeID(value);
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

}
