/*
 * Tracks nested VML shape elements on the reader's shared stacks. Subclasses put a new shape in
 * the reader's current slot before the start step runs. The start step saves that shape, applies
 * its common attributes, attaches it to an enclosing group and reports it to the callback with its
 * z-index. The end step reports that the shape ended and sets the current slot back to the
 * enclosing shape, or to null at top level.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.vml.im.types.CT_Shape;

import java.util.HashMap;

import org.xml.sax.Attributes;

/* package */
abstract class AbstractShapeHandler
    extends ElementPathHandler {
    final VmlShapeReader importer;

    AbstractShapeHandler(VmlShapeReader importer) {
        super(new String[] { "background", "group", "object", "pict" });
        this.importer = importer;
    }

    @Override
    public void onEnd(String name) {
        // pop path
        if (!importer.paths.isEmpty()) {
            // Runs before the pop, while the path map pushed for this shape is still on top.
            importer.overridePathAttrs();
            importer.paths.pop();
        }

        importer.callback.endShape(importer.curShape);

        // pop shape
        if (!importer.shapes.isEmpty()) {
            importer.shapes.pop();
        }

        if (!importer.shapes.isEmpty()) {
            // Makes the enclosing shape current again for its remaining child elements.
            importer.curShape = (IShape) importer.shapes.peek();
        } else {
            importer.curShape = null;
        }
    }

    @Override
    public void onStart(String name, Attributes attrs) {
        importer.paths.push(new HashMap());

        importer.shapes.add(importer.curShape);

        boolean isGroupChild = "group".equals(getParentName(importer.tagContext));
        HashMap styleAttrs = CT_Shape.parseStyle(attrs);
        
        importer.setCommonShapeAttrs(attrs, styleAttrs, isGroupChild);
        
        if (isGroupChild) { 
            GroupShape groupShape = (GroupShape) importer.groups.peek();
            groupShape.addChild(importer.curShape);
            importer.curShape.setContainer(groupShape);
        }
        
        // A missing or non-integer z-index leaves the id at 0, while "z-index:5" gives 5.
        int shapeId = 0;
        if (styleAttrs.containsKey("z-index")) {
            try {
                shapeId = Integer.parseInt((String) styleAttrs.get("z-index"));
            } catch (NumberFormatException e) {
            }
        }

        importer.callback.startShape(importer.curShape, shapeId);
    }

}
