package com.tf.drawing;

import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Bounds of a child shape, given relative to the bounds of its parent shape.
 */
public class ChildBounds implements Bounds, Positionable, Serializable {
   /**
    * SerialVersionUID
    */
    private static final long serialVersionUID = -3647341226476096622L;

    /**
    * This is the size of the shape in the coordinate system of the parent shape.
    * @serial  size of the shape
    * @see RatioBounds
    */
    public RatioBounds ratioBounds;

    /**
    * Generates a <CODE>ChildBounds</CODE> object with the given bounds
    * relative to the parent shape.
    *
    * @param ratioBounds the bounds relative to the parent shape
    */
    public ChildBounds(RatioBounds ratioBounds) {
        this.ratioBounds = ratioBounds;
    }

    /**
     * Returns the rectangle of the given child shape, computed from the
     * rectangle of its parent shape.
     */
    @Override
    public final Rectangle getRectangle(IShape s) {
        // Only a child shape can be laid out from its parent's rectangle; any other shape is
        // rejected.
        if (s.isChild() == false) {
            throw new IllegalStateException("shape is not child!!!");
        }

        // The container is cast to IShape, so the parent must itself be a shape.
        final IShape parentShape = (IShape) s.getContainer();
        final Bounds parentBounds = parentShape.getBounds();

        // The parent's bounds must be Positionable. If the parent is also a child, resolving it
        // recurses up the chain of containers.
        if (parentBounds instanceof Positionable == false) {
            throw new UnsupportedOperationException(
                "This method support only RectConvertible bounds");
        }

        final Positionable conv = (Positionable) parentBounds;
        final Rectangle parentRect = conv.getRectangle(parentShape);

        return convertRectangle(parentRect);
    }

    public final Rectangle convertRectangle(final Rectangle parentRect) {
        return ratioBounds.toRectangle(parentRect);
    }

    /**
     * @see com.tf.drawing.Bounds#clone()
     */
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public Object clone() {
        // Clones the ratio bounds as well, so the copy does not share them with this object.
        return new ChildBounds((RatioBounds) ratioBounds.clone());
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return ratioBounds.toString();
    }
}
