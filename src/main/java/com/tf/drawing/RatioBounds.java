/*
 * Stores a rectangle as four fractions of some outer bounds, and toRectangle maps them onto
 * concrete bounds, rounding to ints and flipping inverted edges. The four public fields are the
 * whole state, and equals, hashCode and clone all use exactly those values.
 */
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class RatioBounds implements Serializable, Cloneable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable after the class is recompiled.
     */
    private static final long serialVersionUID = 8077002867685380142L;
    /**
     * With ratios 0, 0, 1, 1, toRectangle returns the given bounds rounded to ints.
     */
    public static final RatioBounds UNIT = new RatioBounds(0.0, 0.0, 1.0, 1.0);
    /**
     * Fractions of the outer width (left, right) and height (top, bottom), measured from its
     * origin; values outside 0..1 reach past the bounds, and right may be below left.
     */
    public double left;
    public double top;
    public double right;
    public double bottom;

    public RatioBounds() {
        this(0.0, 0.0, 0.0, 0.0);
    }

    public RatioBounds(double _left, double _top, double _right, double _bottom) {
        this.left = _left;
        this.top = _top;
        this.right = _right;
        this.bottom = _bottom;
    }

    // Maps the ratios onto the given bounds and normalizes negative width/height.
    public final Rectangle toRectangle(Rectangle2D bounds) {
        // Example: bounds (10, 20, 200, 100) with ratios (0.25, 0.1, 0.75, 0.5) give edges 60, 30,
        // 160, 70 and the rectangle (60, 30, 100, 40).
        double left = bounds.getX() + bounds.getWidth() * this.left;
        double top = bounds.getY() + bounds.getHeight() * this.top;
        double right = bounds.getX() + bounds.getWidth() * this.right;
        double bottom = bounds.getY() + bounds.getHeight() * this.bottom;
        int _x = (int)Math.round(left);
        int _y = (int)Math.round(top);
        // Width is the rounded span, not the difference of the rounded edges: edges 0.5 and 1.4
        // give x 1 and width 1, ending at 2 while the right edge alone rounds to 1.
        int _width = (int)Math.round(right - left);
        int _height = (int)Math.round(bottom - top);
        Rectangle rect = new Rectangle(_x, _y, _width, _height);
        // Inverted ratios give a negative span; moving x to the far edge and negating the span
        // keeps the same area, so left 160 and right 60 give x 60 and width 100.
        if (rect.width < 0) {
            rect.x += rect.width;
            rect.width = -rect.width;
        }

        if (rect.height < 0) {
            rect.y += rect.height;
            rect.height = -rect.height;
        }

        return rect;
    }

    @Override
    public Object clone() {
        // Builds a new instance directly rather than through Object.clone, so a subclass's clone
        // returns a plain RatioBounds.
        return new RatioBounds(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public boolean equals(Object anObject) {
        boolean isEquals = false;
        if (anObject instanceof RatioBounds) {
            RatioBounds rb = (RatioBounds)anObject;
            // Uses exact == on each double, so a NaN field makes an object unequal even to itself.
            if (this.left == rb.left && this.right == rb.right && this.top == rb.top && this.bottom == rb.bottom) {
                isEquals = true;
            }
        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        // Folds each field's 64-bit pattern (high half xor low half) into the usual 31-multiplier
        // chain, starting with bottom.
        long bits = Double.doubleToLongBits(this.bottom);
        int result = 31 + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.left);
        result = 31 * result + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.right);
        result = 31 * result + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.top);
        result = 31 * result + (int)(bits ^ bits >>> 32);
        return result;
    }

    @Override
    public String toString() {
        return "[ Left: " + this.left + " Top : " + this.top + " Right : " + this.right + " Bottom : " + this.bottom + " ]";
    }
}
