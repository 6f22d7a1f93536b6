/*
 * Base class of the VML shape model. The constructor copies a drawing shape's id, coordinate
 * space, wrap polygon, rotation and flips into a new CoreAttrs, and subclasses render the element
 * through toXml. isGroup decides whether coordsize is always written, and getStyle exposes the
 * style object held by CoreAttrs.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;

import java.awt.Rectangle;

public abstract class ShapeElement {

    public static final String[] WRAP_TYPES = new String[] {
            "", "none", "square", "tight", "through", "topAndBottom"
    };

    public static final String[] WRAP_SIDES = new String[] {
        "both", "left", "right", "largest"
    };

    protected IShape shape;

    public int objectType;
    public boolean allowOverlap = true;// o:allowoverlap
    public boolean allowInCell = true;// o:allowincell

    protected CoreAttrs coreAttrs;
    private LockElement lock;

    /**
     * Leaves coreAttrs null, so getCoreAttrs returns null and getStyle throws until a subclass
     * sets it.
     */
    public ShapeElement() {
    }

    public ShapeElement(IShape shape) {
        this.shape = shape;
        // isGroup is called during construction, so an override must not rely on subclass fields,
        // which are not yet initialised at that point.
        coreAttrs = new CoreAttrs(isGroup());

        if (shape.isDefined(IShape.shapeIdKey)) {
            // For example, shape id 5 gives the id _x0000_s5.
            coreAttrs.id = "_x0000_s" + shape.getShapeID();
        }
        if (shape.isDefined(IShape.coordinateSpaceKey)) {
            Rectangle bounds = shape.getCoordinateSpace().getBounds().getBounds();
            coreAttrs.coordOrigin = bounds.getLocation();
            coreAttrs.coordSize = bounds.getSize();
        }
        if (shape.isDefined(IShape.wrapPolygonKey)) {
            coreAttrs.wrapCoords = shape.getWrapPolygonVertices();
        }
        RandomAccessSource styleVo = getStyle();
        // For example, 45 degrees becomes 2949120.0, which CoreAttrs writes as rotation:2949120fd.
        if (shape.isDefined(IShape.rotationKey)) {
            // rotation is written in fixed-point degrees (1/65536)
            styleVo.rotation = shape.getRotation() * 65536.0;
        }
        // Both flips together give "x y"; the single-axis branches are reached only when the other
        // flip is off.
        if (shape.isFlipV() && shape.isFlipH()) {
            styleVo.flip = "x y";
        } else if (shape.isFlipV()) {
            styleVo.flip = "y";
        } else if (shape.isFlipH()) {
            styleVo.flip = "x";
        }
    }

    public boolean isGroup() {
        return false;
    }

    public final CoreAttrs getCoreAttrs() {
        return coreAttrs;
    }

    public final RandomAccessSource getStyle() {
        return coreAttrs.style;
    }

    protected String describe() {
        return "objectType=" + objectType +
                "\n" + coreAttrs +
                "\n" + lock +
                "\no:allowoverlap=" + allowOverlap + ",o:allowincell=" + allowInCell;
    }

    @Override
    public String toString() {
        return "[GroupElement:" + describe() + "]";
    }

    abstract public String toXml();
}
