/*
 * Reads an object's result group and builds the picture that stands for the object. A pict group
 * (838) goes to a standalone PictDestination and 1109 goes to a ShapePictureDestination, each tied
 * to the parent shape, while 705 opens a group handled by IgnoredDestination. The builder of the
 * nested picture destination is kept so that, on the last close, its shape is linked to the object
 * model passed in.
 */
package com.tf.write.filter.rtf.destinations.object;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.IgnoredDestination;
import com.tf.write.filter.rtf.destinations.ShapeDestination;
import com.tf.write.filter.rtf.destinations.drawingobject.ShapeFormatBuilder;
import com.tf.write.filter.rtf.destinations.picture.PictDestination;
import com.tf.write.filter.rtf.destinations.picture.ShapePictureDestination;
import com.tf.write.filter.xmlmodel.NamedValue;

public final class ObjectShapeDestination extends AbstractDestination {
    
    private ShapeDestination parent;
    private NamedValue xmlObject;
    private ShapeFormatBuilder shape; 
    
    public ObjectShapeDestination(RTFReader reader, ShapeDestination parent, NamedValue xmlObject) {
        super(reader);
        this.parent = parent;
        this.xmlObject = xmlObject;
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean handled = true;
        switch (token.getId()) {
        case 838:
            PictDestination pictDest = new PictDestination(reader, true, parent);
            reader.pushDestination(pictDest);
            // Taken right after the push; if several picture groups appear, only the last one's
            // builder is linked.
            shape = pictDest.getBuilder();
            break;

        case 1109:
            ShapePictureDestination shapePictureDestination = new ShapePictureDestination(reader, parent);
            reader.pushDestination(shapePictureDestination);
            shape = shapePictureDestination.getBuilder();
            break;

        case 705:
            IgnoredDestination ignore = new IgnoredDestination(reader);
            reader.pushDestination(ignore);
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }
    
    @Override
    public final void onLastClose() {
        // Nothing is linked when no picture group was seen or no model was passed in.
        if(xmlObject != null && shape != null) {
            reader.linkShapeObject(shape.shape, xmlObject);
        }
    }

}
