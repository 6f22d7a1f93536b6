/*
 * Parses a VML textboxrect string of semicolon-separated groups of four edges into TextBoxBounds
 * entries, and toString writes them back in the same form. toRectangle evaluates the edges of the
 * first entry against the shape and the drawing bounds, rounds them to integers, and maps the
 * resulting rectangle through the shape's coordinate space into those bounds. computeBounds,
 * computeRect, getRectangle, getTextRect and getTextRectInGroup all delegate to toRectangle.
 */
package com.tf.drawing.vml;

import com.tf.drawing.Argument;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.IShape;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The text rectangles of a shape (VML textboxrect), in the shape's coordinate space. Only the
 * first rectangle places the text.
 */
public class TextBoxRect implements Serializable {

    /** The whole shape. */
    public static final TextBoxRect DEFAULT = new TextBoxRect("topLeft,topLeft,bottomRight,bottomRight");

    /**
     * Stays null after the no-argument constructor, and is empty when no group in the parsed
     * string has four edges.
     */
    public TextBoxBounds[] textBoxBounds;

    public TextBoxRect() {
    }

    /** Parses "l,t,r,b[;l,t,r,b...]". */
    public TextBoxRect(String value) {
        ArrayList list = new ArrayList();
        StringTokenizer rects = new StringTokenizer(value, ";");
        while (rects.hasMoreTokens()) {
            String[] edges = rects.nextToken().split(",");
            // A group with fewer than four comma-separated values is skipped, and values past the
            // fourth are ignored, so "0,0,10;1,2,3,4,5" yields one entry with edges 1,2,3,4.
            if (edges.length < 4) {
                continue;
            }
            list.add(new TextBoxBounds(Argument.parse(edges[0].trim()), Argument.parse(edges[1].trim()),
                    Argument.parse(edges[2].trim()), Argument.parse(edges[3].trim())));
        }
        textBoxBounds = (TextBoxBounds[]) list.toArray(new TextBoxBounds[list.size()]);
    }

    /**
     * The first text rectangle placed in bounds, the rectangle the shape is drawn in.
     */
    public Rectangle toRectangle(IShape shape, Rectangle bounds) {
        TextBoxBounds b = textBoxBounds[0];
        Rectangle src = new Rectangle();
        // The boolean selects the axis: true for left and right, false for top and bottom. Each
        // edge is rounded before width and height are taken, so left 2.4 and right 7.6 become 2
        // and 8, giving a width of 6.
        int left = (int) Math.round(b.left.evaluateInRect(shape, true, bounds));
        int top = (int) Math.round(b.top.evaluateInRect(shape, false, bounds));
        int right = (int) Math.round(b.right.evaluateInRect(shape, true, bounds));
        int bottom = (int) Math.round(b.bottom.evaluateInRect(shape, false, bounds));
        src.setBounds(left, top, right - left, bottom - top);
        // src is still in the shape's coordinate space, and the space's toRectangle maps it into
        // bounds.
        CoordinateSpace space = shape.getCoordinateSpace();
        return space.toRectangle(src, bounds);
    }

    /**
     * This method and the four below it return toRectangle's result unchanged.
     */
    public Rectangle computeBounds(IShape shape, Rectangle bounds) {
        return toRectangle(shape, bounds);
    }

    public Rectangle computeRect(IShape shape, Rectangle bounds) {
        return toRectangle(shape, bounds);
    }

    public Rectangle getRectangle(IShape shape, Rectangle bounds) {
        return toRectangle(shape, bounds);
    }

    public Rectangle getTextRect(IShape shape, Rectangle bounds) {
        return toRectangle(shape, bounds);
    }

    public Rectangle getTextRectInGroup(IShape shape, Rectangle bounds) {
        return toRectangle(shape, bounds);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The null check lets a TextBoxRect built with the no-argument constructor print as an
        // empty string.
        for (int i = 0; textBoxBounds != null && i < textBoxBounds.length; i++) {
            if (i > 0) {
                sb.append(';');
            }
            sb.append(textBoxBounds[i]);
        }
        return sb.toString();
    }

    /** One text rectangle by its four edges. */
    public static class TextBoxBounds implements Serializable {
        public Argument left;
        public Argument top;
        public Argument right;
        public Argument bottom;

        public TextBoxBounds(Argument left, Argument top, Argument right, Argument bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /**
         * getX1, getY1, getX2 and getY2 return the same fields as getLeft, getTop, getRight and
         * getBottom.
         */
        public Argument getLeft() { return left; }
        public Argument getTop() { return top; }
        public Argument getRight() { return right; }
        public Argument getBottom() { return bottom; }
        public Argument getX1() { return left; }
        public Argument getY1() { return top; }
        public Argument getX2() { return right; }
        public Argument getY2() { return bottom; }

        @Override
        public String toString() {
            return left + "," + top + "," + right + "," + bottom;
        }
    }
}
