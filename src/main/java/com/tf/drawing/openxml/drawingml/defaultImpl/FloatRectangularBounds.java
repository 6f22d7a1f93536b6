/*
 * Keeps a shape's bounds as a double-precision rectangle, with truncated int views for the
 * RectangularBounds contract and exact double views for callers that need fractional positions.
 * Every accessor reads or writes the one rect field, so a change made through any setter, or
 * through the live rectangle, is seen by all getters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A class for representing bounds of the IShape.
 * We use Rectangle2D.Double class to represent bounds of this object.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FloatRectangularBounds extends RectangularBounds {

    /**
     * Starts as an empty rectangle at the origin, so getters work before any setter runs.
     */
    protected Rectangle2D rect = new Rectangle2D.Double();
    
    public FloatRectangularBounds() {}
    
    public FloatRectangularBounds(Rectangle2D rect) {
        // setRect copies the four values, so later changes to the argument do not reach these
        // bounds.
        this.rect.setRect(rect);
    }
    
    @Override
    public final Rectangle getBounds(IShape shape) {
        // The shape argument is not consulted; the result is the smallest integer rectangle
        // enclosing rect, e.g. x 1.5 and width 2 give x 1 and width 3.
        return rect.getBounds();
    }
    
    /**
     * The cast truncates toward zero, so x -1.7 gives -1 here while getBounds gives -2.
     */
    @Override
    public final int getX() { return (int) rect.getX(); }
    /**
     * Each setter rebuilds the rectangle from its four components, replacing one and keeping the
     * other three.
     */
    @Override public final void setX(final int x) { rect.setRect(x, rect.getY(), rect.getWidth(), rect.getHeight()); }
    
    public final double getLeft() { return rect.getX(); }
    public final void setLeft(final double left) { rect.setRect(left, rect.getY(), rect.getWidth(), rect.getHeight()); }

    
    @Override
    public final int getY() { return (int) rect.getY(); }
    @Override public final void setY(final int y) { rect.setRect(rect.getX(), y, rect.getWidth(), rect.getHeight()); }
    
    public final double getTop() { return rect.getY(); }
    public final void setTop(final double top) { rect.setRect(rect.getX(), top, rect.getWidth(), rect.getHeight()); }
    
    @Override
    public final int getWidth() { return (int) rect.getWidth(); }
    @Override public final void setWidth(final int width) { rect.setRect(rect.getX(), rect.getY(), width, rect.getHeight()); }

    /**
     * Reads the same component as getWidth, without truncation; setRight writes that component.
     */
    public final double getRight() { return rect.getWidth(); }
    public final void setRight(final double right) { rect.setRect(rect.getX(), rect.getY(), right, rect.getHeight()); }

    
    @Override
    public final int getHeight() { return (int) rect.getHeight(); }
    @Override public final void setHeight(final int height) { rect.setRect(rect.getX(), rect.getY(), rect.getWidth(), height); }

    /**
     * Like getRight, this reads the height component without truncation, and setBottom writes it.
     */
    public final double getBottom() { return rect.getHeight(); }
    public final void setBottom(final double bottom) { rect.setRect(rect.getX(), rect.getY(), rect.getWidth(), bottom); }

    @Override
    public final Rectangle getBounds() {
        return rect.getBounds();
    }
    
    public final Rectangle2D getRectangle2D() {
        // Returns the live rectangle, so changes to it change these bounds.
        return rect;
    }
    
    @Override
    public final Rectangle getRect() {
        return rect.getBounds();
    }

    @Override
    public Object clone() {
        // The constructor copies the values, so the clone and this object never share a rectangle.
        return new FloatRectangularBounds(this.rect);
    }

    @Override
    public String toString() {
        return "Show logical bounds: " + rect;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FloatRectangularBounds) {
            Rectangle2D r2 = ((FloatRectangularBounds) obj).rect;
            // Equality depends only on the rectangle.
            return r2.equals(rect);
        }
        else {
            return false;
        }
    }
    
	@Override
    public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((rect == null) ? 0 : rect.hashCode());
		return result;
	}
}
