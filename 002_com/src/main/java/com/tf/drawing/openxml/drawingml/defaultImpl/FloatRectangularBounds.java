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

    protected Rectangle2D rect = new Rectangle2D.Double();
    
    public FloatRectangularBounds() {}
    
    public FloatRectangularBounds(Rectangle2D rect) {
        this.rect.c(rect);
    }
    
    @Override
    public final Rectangle getBounds(IShape shape) {
        return rect.f();
    }
    
    @Override
    public final int getX() { return (int) rect.a(); }
    /**
     * Each setter rebuilds the rectangle from its four components, replacing one and keeping the
     * other three.
     */
    @Override public final void setX(final int x) { rect.a_(x, rect.b(), rect.d(), rect.c()); }
    
    public final double getLeft() { return rect.a(); }
    public final void setLeft(final double left) { rect.a_(left, rect.b(), rect.d(), rect.c()); }

    
    @Override
    public final int getY() { return (int) rect.b(); }
    @Override public final void setY(final int y) { rect.a_(rect.a(), y, rect.d(), rect.c()); }
    
    public final double getTop() { return rect.b(); }
    public final void setTop(final double top) { rect.a_(rect.a(), top, rect.d(), rect.c()); }
    
    @Override
    public final int getWidth() { return (int) rect.d(); }
    @Override public final void setWidth(final int width) { rect.a_(rect.a(), rect.b(), width, rect.c()); }

    /**
     * Reads the same component as getWidth, without truncation; setRight writes that component.
     */
    public final double getRight() { return rect.d(); }
    public final void setRight(final double right) { rect.a_(rect.a(), rect.b(), right, rect.c()); }

    
    @Override
    public final int getHeight() { return (int) rect.c(); }
    @Override public final void setHeight(final int height) { rect.a_(rect.a(), rect.b(), rect.d(), height); }

    public final double getBottom() { return rect.c(); }
    public final void setBottom(final double bottom) { rect.a_(rect.a(), rect.b(), rect.d(), bottom); }

    @Override
    public final Rectangle getBounds() {
        return rect.f();
    }
    
    public final Rectangle2D getRectangle2D() {
        // Returns the live rectangle, so changes to it change these bounds.
        return rect;
    }
    
    @Override
    public final Rectangle getRect() {
        return rect.f();
    }

    @Override
    public Object clone() {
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
