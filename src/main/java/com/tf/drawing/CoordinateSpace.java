package com.tf.drawing;

import com.tf.common.util.PathUtil;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.geom.Point2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.Shape;
import java.io.Serializable;

/**
 * This structure makes possible to convert between the numbers used to calculate
 * the coordinates of the shape and the real number used in the painting of the
 * shape. It is basically defined by the shape's coordinate space.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CoordinateSpace implements Serializable {
    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = -1621805924837572449L;

    /**
     * the default coordinate space
     */
    public static final CoordinateSpace DEFAULT_SPACE =
        new CoordinateSpace(0, 0, 21600, 21600);

    /**
     * this is the pointBuffer ThreadLocal instance.
     */
    private static ThreadLocal pointBuffer = new ThreadLocal();
    
    /**
     * The coordinate space of the shape in which this structure is.
     */
    private Rectangle2D.Double space = new Rectangle2D.Double();

    /**
     * constructor.
     */
    public CoordinateSpace() {

    }

    /**
     * an another constructor.
     * @param x the x component.
     * @param y the y component.
     * @param maxX the max x component.
     * @param maxY the max y component.
     */
    public CoordinateSpace(double x, double y, double maxX, double maxY) {
        // Stores the extent, not the maximum: (0, 0, 21600, 21600) gives a space 21600 wide and
        // 21600 high.
        this(new Rectangle2D.Double(x, y, maxX - x, maxY - y));
    }

    /**
     * constructs a coordinate space object that has the size of the given
     * rectangle.
     * @param space the rectangle to convert to the coordinate.
     */
    public CoordinateSpace(Rectangle2D space) {
        this();
        this.space.setRect(space);
    }

    /**
     * Converts the given point to the point in the given drawObjectSpace.
     * 
     * @param x To the number of the given coordinate space.
     * @param y To the number of the given coordinate space.
     * @param drawObjectSpace the coordinate space used in the drawing. This is
     *        mostly derived from the current shape size and shape type in which
     *        the given point is.
     * @return converted point.
     */
    private Point2D toPoint(double x, double y,
            Rectangle2D drawObjectSpace) {

        // The offset from this space's origin is scaled to the drawing extent, then shifted by the
        // drawing space's offset.
        final double outX =
            drawObjectSpace.getX()
                + scaleX(x - space.x, drawObjectSpace.getWidth());

        final double outY =
            drawObjectSpace.getY()
                + scaleY(y - space.y, drawObjectSpace.getHeight());

        return new java.awt.geom.Point2D.Double(outX, outY);
    }

    /**
     * Scales a vertical length of this space to the given height.
     * @param from the number of the given coordinate
     * @param to the storage size.
     * @return converted value to to 'to' parameter
     */
    private double scaleY(double from, double to) {
        // Returns 0 rather than NaN when both the height and the value are zero. A nonzero value
        // over a zero height still divides by zero.
        return (space.height == 0 && from == 0)
            ? 0.0 : from / space.height * to;
    }

    /**
    * Converts the given rectangle to the rectangle in the given drawObjectSpace.
    * @param src To the number of the given coordinate space.
    * @param drawObjectSpace the coordinate space used in the drawing. This is
    *        mostly derived from the current shape size and shape type in which
    *        the given point is.
     * @return converted rectangle.
     */
    public final Rectangle toRectangle(Rectangle src, Rectangle drawObjectSpace) {
        final Point2D topLeftPoint =
            toPoint(src.getX(), src.getY(), drawObjectSpace);

        double width = src.getWidth();
        double height = src.getHeight();

        // Width and height are lengths, so they are scaled without subtracting the origin.
        width = scaleX(width, drawObjectSpace.getWidth());
        height = scaleY(height, drawObjectSpace.getHeight());

        final Point2D.Double sizePoint = new Point2D.Double(width, height);

        // The four components are rounded separately, so the right edge can differ by one from the
        // rounded end point.
        final Rectangle result = new Rectangle(
            (int) Math.round(topLeftPoint.getX()),
            (int) Math.round(topLeftPoint.getY()),
            (int) Math.round(sizePoint.getX()),
            (int) Math.round(sizePoint.getY()));

        return result;
    }

    /**
     * get the original coordinate space.
     * @return the original coordinate.
     */
    public final Rectangle2D getSpace() {
        // Returns the live rectangle; changing it changes this coordinate space.
        return space;
    }

    /**
     * Converts the given path to the path in the given drawObjectSpace.
     * 
     * @param path To the number of the given coordinate space.
     * @param drawObjectSpace the coordinate space used in the drawing. This is
     *        mostly derived from the current shape size and shape type in which
     *        the given point is.
     * @return converted Path.
     */
    public final GeneralPath toPath(Shape path,
            Rectangle2D drawObjectSpace) {
        final GeneralPath result = PathUtil.createPath();
        final PathIterator iter =
            path.getPathIterator(null);

        //---------------------------
        //  convert
        //---------------------------
        double[] pointBuffer = (double []) CoordinateSpace.pointBuffer.get();
        
        if (pointBuffer == null) {
            CoordinateSpace.pointBuffer.set(new double[6]);
            pointBuffer = (double []) CoordinateSpace.pointBuffer.get();
        }
        
        while (iter.isDone() == false) {
            switch (iter.currentSegment(pointBuffer)) {
                case 0 : { // move to
                    Point2D point =
                        toPoint(pointBuffer[0], pointBuffer[1],
                            drawObjectSpace);
                    // Converted coordinates are narrowed to float when added to the result path.
                    result.moveTo(
                        (float) point.getX(),
                        (float) point.getY());
                }
                    break;

                case 1 : { // line to
                    Point2D point =
                        toPoint(pointBuffer[0], pointBuffer[1],
                            drawObjectSpace);
                    result.lineTo(
                        (float) point.getX(),
                        (float) point.getY());
                }
                    break;

                case 2 : { // quadratic curve
                    Point2D controlPoint =
                        toPoint(pointBuffer[0], pointBuffer[1],
                            drawObjectSpace);
                    Point2D endPoint =
                        toPoint(pointBuffer[2], pointBuffer[3],
                            drawObjectSpace);

                    result.quadTo(
                        (float) controlPoint.getX(),
                        (float) controlPoint.getY(),
                        (float) endPoint.getX(),
                        (float) endPoint.getY());
                }
                    break;

                case 3 : { // cubic curve
                    Point2D startPoint =
                        toPoint(pointBuffer[0], pointBuffer[1],
                            drawObjectSpace);
                    Point2D endPoint =
                        toPoint(pointBuffer[2], pointBuffer[3],
                            drawObjectSpace);
                    Point2D endPoint2 =
                        toPoint(pointBuffer[4], pointBuffer[5],
                            drawObjectSpace);

                    result.curveTo(
                        (float) startPoint.getX(),
                        (float) startPoint.getY(),
                        (float) endPoint.getX(),
                        (float) endPoint.getY(),
                        (float) endPoint2.getX(),
                        (float) endPoint2.getY());
                }
                    break;
                case 4 : { // close
                    result.closePath();
                }
                    break;

                // Segment codes other than 0 to 4 are skipped and add nothing to the result.
                default :
            	break;
            }

            iter.next();

        }

        return result;
    }

    /**
     * sets the width.
     * 
     * @param width the width
     */
    public final void setWidth(double width) {
        this.space.width = width;
    }

    /**
     * sets the origin.
     * @param originX the x component
     * @param originY the y component
     */
    public final void setOrigin(double originX, double originY) {
        // Only the origin moves; width and height stay the same, so getMaxX and getMaxY shift by
        // the same amount.
        this.space.x = originX;
        this.space.y = originY;
    }

    /**
     * sets the space.
     * 
     * @param space the space
     */
    public final void setSpace(Rectangle2D space) {
        // Builds a new rectangle from the given one, so later changes to the argument do not
        // affect this space.
        this.space = new Rectangle2D.Double(space.getX(), space.getY(), space.getWidth(), space.getHeight());
    }

    /**
     * @return the x component of the origin.
     */
    public final double getOriginX() {
        return space.x;
    }

    /**
    * scale x.
    * @param from offset of shape.
    * @param to changed parent image shape.
    * @return scaled x value
    */
    public final double scaleX(double from, double to) {
        // For example, with a width of 21600, scaleX(10800, 200) gives 100. When both the width
        // and the value are zero the result is 0, not NaN.
        return (space.width == 0 && from == 0)
            ? 0.0 : from / space.width * to;
    }

    /**
     * sets the height.
     * @param height the height
     */
    public final void setHeight(double height) {
        this.space.height = height;
    }

    /**
     * @return the y component of the origin
     */
    public final double getOriginY() {
        return space.y;
    }

    /**
     * @return the maximum value of x.
     */
    public final double getMaxX() {
        return space.x + space.width;
    }

    /**
     * @return the maximum value of y
     */
    public final double getMaxY() {
        return space.y + space.height;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        // Two spaces are equal only when their origins and extents are exactly equal as doubles.
        if (o instanceof CoordinateSpace) {
            final CoordinateSpace other = (CoordinateSpace) o;
            return this.space.equals(other.space);
        }
        return false;
    }

    /**
     * @return the width of the space
     */
    public final double getWidth() {
        return space.width;
    }

    /**
     * @return the height of the space
     */
    public final double getHeight() {
        return space.height;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;

        result = PRIME * result + ((space == null) ? 0 : space.hashCode());

        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return space.toString();
    }

    /** The space as a rectangle; a copy. */
    public final Rectangle2D getBounds() {
        return (Rectangle2D) space.clone();
    }

    public final double getLeft() {
        return getOriginX();
    }

    public final double getTop() {
        return getOriginY();
    }

    public final double getRight() {
        return getMaxX();
    }

    public final double getBottom() {
        return getMaxY();
    }

    /** The origin; the same as getOriginX and getOriginY. */
    public final double getX() {
        return getOriginX();
    }

    public final double getY() {
        return getOriginY();
    }

    /** The same as getBounds. */
    public final Rectangle2D toRectangle2D() {
        return getBounds();
    }

    /** The same as toPath. */
    public final GeneralPath transform(Shape path, Rectangle2D drawObjectSpace) {
        return toPath(path, drawObjectSpace);
    }
}
