/*
 * Builds a picture frame shape for a shape picture group. The constructor creates a shape of type
 * 75 in the parent's drawing and wraps it in a builder, and 838 reads the picture through a nested
 * PictDestination that is given this object. The last close adds the formatted shape to the reader
 * as a VML shape and hands it to the parent. Text boxes passed to setVml are ignored.
 */
package com.tf.write.filter.rtf.destinations.picture;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.write.filter.drawing.VmlShape;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.ShapeDestination;
import com.tf.write.filter.rtf.destinations.drawingobject.DrawingObjectHost;
import com.tf.write.filter.rtf.destinations.drawingobject.ShapeFormatBuilder;
import com.tf.write.filter.xmlmodel.vml.TextBox;

/**
 * Destination that creates a picture frame shape for the pict group it holds
 * and adds the shape to the parent destination when it is closed.
 * 
 */
public final class ShapePictureDestination extends AbstractDestination implements DrawingObjectHost {

    private ShapeDestination parent;
	private ShapeFormatBuilder shape;

    public ShapePictureDestination(RTFReader reader, ShapeDestination parent) {
        super(reader);
        this.parent = parent;
        // The parent must not be null, since its drawing becomes the shape's container.
        IShape shape2 = new AutoShape();
        
        shape2.setContainer(parent.getDrawing());
        shape2.setShapeType(75);
        this.shape = new ShapeFormatBuilder(shape2);

        PositionFormat positionFormat = shape.positionFormat;
        // Top and bottom of 3 are set on the builder's position format, which is then installed on
        // the shape itself.
        positionFormat.setTop(3);
        positionFormat.setBottom(3);
        shape2.setPositionFormat(positionFormat);
        // extraFormat
        shape.extraFormat.setLayoutType(0);
        shape.extraFormat.setExcludeMode(false);
    }

    @Override
    public final ShapeFormatBuilder getBuilder() {
        return shape;
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean handled = true;
        switch (token.getId()) {
        case 838:
            // Passes itself, so the nested picture works against this destination and its builder.
            reader.pushDestination(new PictDestination(reader, true, this));
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

    @Override
    public final ShapeDestination getDestination() {
        return parent;
    }

    @Override
    public final void onLastClose() {
        VmlShape vml = new VmlShape(shape.shape, true);
        // applyFormats runs before the shape is added; the third argument is true when the parent
        // has no drawing yet.
        reader.addShape(shape.applyFormats(), vml, !parent.hasDrawing());
        parent.setVmlShape(vml);
    }

	@Override
	public final void setVml(TextBox newVml) {
	}

}
