/*
 * Turns one drawing shape, and for a group its whole subtree, into VML markup text. Subclasses
 * supply the factory methods for group, rectangle, oval, line, picture and fallback elements; this
 * class only decides which factory to call and how the results nest. toVmlString starts at the
 * stored shape, recurses through groups depth-first, and serialises the resulting root element
 * with toXml.
 */
package com.tf.drawing.vml.export;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.vml.model.Group;
import com.tf.drawing.vml.model.ShapeElement;
import com.tf.drawing.vml.model.ShapeElement2;

public abstract class ShapeExporter {

    /**
     * Shape to convert into VML.
     */
    private IShape shape;

    public ShapeExporter(IShape shape) {
        this.shape = shape;
    }

    /**
     * Called once per group before its children are converted, so the returned Group is ready to
     * receive them.
     */
    abstract protected Group createGroupElement(IShape shape);

    /**
     * Children are appended in shape-list order; a nested group is completely filled before it is
     * added to its parent, so the output order follows the list.
     */
    private Group convertGroup(GroupShape group, Group object) {
        ShapeList shapes = group.getShapes();
        for (int k = 0; k < shapes.size(); k++) {
            IShape child = shapes.takeAt(k);
            if (child instanceof GroupShape) {
                Group subGroup = createGroupElement(child);
                convertGroup((GroupShape) child, subGroup);
                object.addChild(subGroup);
            } else {
                ShapeElement2 subObj = convertShape(child);
                object.addChild(subObj);
            }
        }
        return object;
    }

    /**
     * Only type codes 1, 2, 3 and 20 have dedicated factories; every other code, including an
     * unknown one, goes to createOther.
     */
    private ShapeElement2 convertShape(IShape shape) {
        ShapeElement2 object;
        switch (shape.getShapeType()) {
        case 1:
            object = createRectangle(shape);
            break;
        case 2:
            object = createOval(shape);
            break;
        case 3:
            object = createLine(shape);
            break;
        case 20:
            object = createPicture(shape);
            break;
        default:
            object = createOther(shape);
        }
        return object;
    }

    abstract protected ShapeElement2 createRectangle(IShape shape);

    abstract protected ShapeElement2 createOther(IShape shape);

    abstract protected ShapeElement2 createOval(IShape shape);

    abstract protected ShapeElement2 createLine(IShape shape);

    abstract protected ShapeElement2 createPicture(IShape shape);

    public final String toVmlString() {
        ShapeElement shape = null;
        if (this.shape instanceof GroupShape) {
            Group convertedShape = createGroupElement(this.shape);
            shape = convertGroup((GroupShape) this.shape, convertedShape);
        } else {
            shape = convertShape(this.shape);
        }

        // A factory that returns null makes the method return this placeholder text instead of
        // markup.
        if (shape == null) {
            return "shapeObj is null";
        }
        return shape.toXml();
    }
}
