/*
 * Serializes, inspects and splits shape outlines. toPathString walks a Shape's segments into a
 * compact command string. computeConnections builds connection points and directions from the end
 * points of each VML subpath, using getPathPoints, and stores them on the shape. hasCloseCommand
 * and getCommandArguments read parsed path commands. clipPath flattens an outline and splits its
 * vertices into two polygons on either side of a line. Three of the methods each lazily keep their
 * own per-thread six-float array, so coordinates are not reallocated per call and threads never
 * share a buffer.
 */
package com.tf.drawing.util;

import com.tf.common.util.PathPool;
import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.ShapePath;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.PathCommand;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlValueParser;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** 
 * A utility class about Path.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PathUtil {

    /**
     * Points built once from a comma-separated list of x,y pairs; point i takes values 2i and
     * 2i+1, so the 12 listed values give 6 points.
     */
    public static final Point connectionSites_[];
    
    /**
     * Each holder is filled on first use in a thread and reused afterwards, so concurrent callers
     * never write into the same coordinate array.
     */
    private static ThreadLocal pathBuffer_ = new ThreadLocal();
    private static ThreadLocal vectorBuffer_ = new ThreadLocal();
    private static ThreadLocal tempBuffer_ = new ThreadLocal();
    private static ThreadLocal clipBuffer_ = new ThreadLocal();
    private static ThreadLocal sharedBuffer_ = new ThreadLocal();
    private static ThreadLocal stringBuffer_ = new ThreadLocal();

    static {
        // pairs of x,y coordinates
        String[] values = VmlValueParser.splitString("-120,0,21120,21494,21240,21494,21720,21494,240,0,-120,0", ",");
        Point[] points;
        if (values != null && values.length >= 2) {
            // Halving the count drops an odd trailing value, since a lone x has no y to pair with.
            points = new Point[values.length >> 1];
            for (int i = 0; i < points.length; i++) {
                points[i] = new Point(VmlValueParser.toInt(values[i * 2]), VmlValueParser.toInt(values[i * 2 + 1]));
            }
        } else {
            // The fallback array keeps two entries, which stay null.
            points = new Point[2];
        }
        connectionSites_ = points;
    }
    

    /**
     * Transforms a path to the path string.
     * 
     * @param path the path to transform.
     * @return the path string.
     */
    public static final String toPathString(Shape path) {
        StringBuilder builder = new StringBuilder();
        PathIterator iter;
        // Six floats is the most any PathIterator segment writes (a cubic's three points).
        float[] temp = (float[]) stringBuffer_.get();
        if (temp == null) {
            temp = new float[6];
            stringBuffer_.set(temp);
        }

        // A null transform gives raw coordinates, and each value is rounded. For example,
        // moveTo(10.4, 20.6), lineTo(30, 40) and a close give "m10,21l30,40x". Commands are not
        // separated; the letter itself starts each one.
        for (iter = path.getPathIterator(null); !iter.isDone(); iter.next()) {
            switch (iter.currentSegment(temp)) {
            case PathIterator.SEG_CLOSE:
                builder.append('x');
                break;

            case PathIterator.SEG_MOVETO:
                builder.append('m').append(Math.round(temp[0])).append(',');
                builder.append(Math.round(temp[1]));
                break;

            case PathIterator.SEG_LINETO:
                builder.append('l').append(Math.round(temp[0])).append(',');
                builder.append(Math.round(temp[1]));
                break;

            case PathIterator.SEG_QUADTO:
                builder.append('q').append(Math.round(temp[0])).append(',');
                builder.append(Math.round(temp[1])).append(',');
                builder.append(Math.round(temp[2])).append(',');
                builder.append(Math.round(temp[3]));
                break;

            case PathIterator.SEG_CUBICTO:
                builder.append('c').append(Math.round(temp[0])).append(',');
                builder.append(Math.round(temp[1])).append(',');
                builder.append(Math.round(temp[2])).append(',');
                builder.append(Math.round(temp[3])).append(',');
                builder.append(Math.round(temp[4])).append(',');
                builder.append(Math.round(temp[5]));
                break;

            default:
                break;
            }
        }

        return builder.toString();
    }
    
    /**
     * Computes a subpath's ends.
     * 
     * @param iter the iterator for the subpath.
     * @return the subpath's ends.
     */
    private static Vector getPathPoints(PathIterator iter) {
        // Records one end point per segment: the point for move and line, the last pair for quad
        // and cubic. A close adds nothing.
        Vector points = new Vector();
        float[] temp = (float[]) vectorBuffer_.get();
        if (temp == null) {
            temp = new float[6];
            vectorBuffer_.set(temp);
        }

        while (!iter.isDone()) {
            switch (iter.currentSegment(temp)) {
            case PathIterator.SEG_MOVETO:
            case PathIterator.SEG_LINETO:
                points.add(new Point2D.Float(temp[0], temp[1]));
                break;

            case PathIterator.SEG_QUADTO:
                points.add(new Point2D.Float(temp[2], temp[3]));
                break;

            case PathIterator.SEG_CUBICTO:
                points.add(new Point2D.Float(temp[4], temp[5]));
                break;

            default:
                break;
            }

            iter.next();
        }
        return points;
    }

    /**
     * Computes a shape's connection sites.
     * 
     * @param shape the shape.
     */
    public static final void computeConnections(AutoShape shape) {

        // Parallel lists: entry i of angles is the direction for entry i of loc.
        List loc = new ArrayList();
        List angles = new ArrayList();

        CoordinateSpace coord = shape.getCoordinateSpace();
        // Bounds are truncated to int before the subpaths are built in this rectangle.
        Rectangle rect = new Rectangle((int) coord.getLeft(), (int) coord.getTop(), (int) (coord.getRight() - coord.getLeft()), (int) (coord.getBottom() - coord.getTop()));

        ShapePath path = shape.getPath();

        // For any other path type, the shape's connection data is left as it was.
        if (path instanceof VmlPath) {
            // The int cast binds to the sum before the division, so this is integer division. Left
            // 0 and right 21601 give 10800.
            int acx = (int) (coord.getRight() + coord.getLeft()) / 2;
            int acy = (int) (coord.getBottom() + coord.getTop()) / 2;
            GeneralPath[] paths = ((VmlPath) path).getSubPaths(shape, rect);
            for (int index = 0; index < paths.length; index++) {
            	List v = getPathPoints(paths[index].getPathIterator(null));
                for (int i = 0; i < v.size(); i++) {
                    Point2D point = (Point2D) v.get(i);
                    int x = (int) Math.round(point.getX());
                    int y = (int) Math.round(point.getY());

                    loc.add(new ArgumentPoint(x, y));
                    // The larger offset from the centre picks the axis, and ties go to the
                    // vertical branch. With centre (10800,10800), point (0,10800) gets 180 and
                    // point (10800,0) gets 270.
                    if (Math.abs(x - acx) > Math.abs(y - acy)) {
                        if (x < acx) {
                            angles.add(Integer.valueOf(180));
                        } else {
                            angles.add(Integer.valueOf(0));
                        }
                    } else {
                        if (y < acy) {
                            angles.add(Integer.valueOf(270));
                        } else {
                            angles.add(Integer.valueOf(90));
                        }
                    }
                }
                // Each subpath goes back to the pool once its points are read, so it must not be
                // used after this.
                PathPool.recycle(paths[index]);
            }

            int[] ang = new int[angles.size()];
            for (int i = 0; i < angles.size(); i++) {
                ang[i] = ((Integer) angles.get(i)).intValue();
            }

            // Array order matches: location i is paired with angle i.
            shape.setConnectLocation((ArgumentPoint[]) loc.toArray(new ArgumentPoint[loc.size()]));
            shape.setConnectAngles(ang);
        }
    }

    /** 
     * Determines whether a subpath is closed or not by finding a {@code close} command.
     * 
     * @param path the subpath.
     * @return {@code true} if the subpath is closed, {@code false} otherwise.
     */
    public static final boolean hasCloseCommand(VmlPath path) {
        if (path != null && path.parser != null) {
            PathCommand[] cmds = path.parser.getCommands();
            if (cmds != null) {
                for (int i = 0; i < cmds.length; i++) {
                    PathCommand cmd = cmds[i];
                    // Type 3 is the value counted here as a close command. The search stops at the
                    // first match, and null entries are skipped.
                    if (cmd != null && cmd.getType() == 3)
                        return true;
                }
            }
        }

        return false;
    }

    /** 
     * Returns the arguments, which have an end point, of a command.
     * 
     * @param cmd the command.
     * @return array containing the arguments.
     */
    public static final Argument[] getCommandArguments(PathCommand cmd) {
        // The result always has exactly two entries. Any entry not copied below is replaced with
        // Argument(0).
        Argument[] ret = new Argument[2];
        Argument[] args = cmd.getArguments();
        // Each group of types keeps a different pair from its argument list: the first two,
        // arguments 4 and 5, or arguments 6 and 7. For example, type 2 with six arguments yields
        // args[4] and args[5]. Any other type gets two zero arguments.
        switch (cmd.getType()) {
        case 0:
        case 1:
        case 5:
        case 6:
        case 16:
        case 17:
        case 18:
            // A list shorter than required copies nothing, so both results become zero.
            if (args.length >= 2)
                System.arraycopy(args, 0, ret, 0, 2);
            break;

        case 2:
        case 7:
            if (args.length >= 6)
                System.arraycopy(args, 4, ret, 0, 2);
            break;

        case 12:
        case 13:
        case 14:
        case 15:
            if (args.length >= 8)
                System.arraycopy(args, 6, ret, 0, 2);
            break;

        default:
            break;
        }

        for (int i = 0; i < ret.length; i++) {
            if (ret[i] == null)
                ret[i] = new Argument(0);
        }

        return ret;
    }
    
    /**
     * Clips a path using a line.
     * 
     * @param path the path.
     * @param line the line.
     * @return two clipped paths.
     */
    public static final Shape[] clipPath(Shape path, LinearMapping line) {

        Polygon left = new Polygon();
        Polygon right = new Polygon();

        PathIterator iter;
        float[] temp = (float[]) clipBuffer_.get();
        if (temp == null) {
            temp = new float[6];
            clipBuffer_.set(temp);
        }

        float preX = 0;
        float preY = 0;
        int preF = 0;

        // A flatness of 1 turns curves into line segments, so only temp[0] and temp[1] are read
        // per step.
        iter = path.getPathIterator(null, 1);
        while (!iter.isDone()) {
            iter.currentSegment(temp);
            float posX = temp[0];
            float posY = temp[1];

            // The sign of the result decides the side: positive goes to left, negative to right,
            // and zero to both.
            int curF = line.getOffsetAt(posX, posY);
            // A negative product means the previous and current vertices lie on opposite sides.
            // Because preF starts at 0, the first vertex never counts as a crossing.
            if (preF * curF < 0) {
                Point2D point = null;

                // When both vertices share an x, the crossing is the line's value at that x.
                if (posX == preX) {
                    // Vertical line
                    point = new Point2D.Double(posX, line.evaluate(posX));
                } else {
                    // Regular case.
                    LinearMapping second = new LinearMapping(posX, posY, preX, preY);
                    // Intersects two lines of the form y = slope*x + intercept. For the line y = x
                    // and a segment on y = -x + 10, x = (10 - 0) / (1 - (-1)) = 5, and y = 5.
                    double x = (second.intercept - line.intercept) / (line.slope - second.slope);
                    double y = line.evaluate(x);

                    point = new Point2D.Double(x, y);
                }

                // The crossing point goes into both polygons so each outline meets the cut. The
                // current vertex is then added only to its own side.
                if (curF > 0) {
                    right.addPoint((int) Math.round(point.getX()), (int) Math.round(point.getY()));
                    left.addPoint((int) Math.round(point.getX()), (int) Math.round(point.getY()));

                    left.addPoint(Math.round(posX), Math.round(posY));
                } else {
                    left.addPoint((int) Math.round(point.getX()), (int) Math.round(point.getY()));
                    right.addPoint((int) Math.round(point.getX()), (int) Math.round(point.getY()));

                    right.addPoint(Math.round(posX), Math.round(posY));
                }
            } else {
                if (curF > 0)
                    left.addPoint(Math.round(posX), Math.round(posY));
                else if (curF < 0)
                    right.addPoint(Math.round(posX), Math.round(posY));
                else {
                    // A vertex exactly on the line belongs to both halves.
                    left.addPoint(Math.round(posX), Math.round(posY));
                    right.addPoint(Math.round(posX), Math.round(posY));
                }
            }

            // The current vertex becomes the previous one, so the next step can detect a crossing.
            preX = posX;
            preY = posY;
            preF = curF;

            iter.next();
        }

        // Left comes first, then right. Both polygons hold int-rounded vertices, and either may be
        // empty.
        return new Shape[] { left, right };
    }
}
