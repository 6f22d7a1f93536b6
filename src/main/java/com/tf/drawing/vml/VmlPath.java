/*
 * Turns the parser's command list into drawable outlines. build walks the commands once, evaluates
 * each command's arguments to doubles through a cache that lasts for that walk, and draws into the
 * current SubPath while tracking a current point. An "e" command ends a subpath, and "nf" and "ns"
 * clear its fill and stroke flags. After the walk, every kept subpath is mapped through the
 * shape's coordinate space onto the rectangle. Each public getter rebuilds the subpaths and then
 * lets combine pick them by their flags.
 */
package com.tf.drawing.vml;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapePath;

import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A shape outline given as VML path commands. The arguments are evaluated in the shape's
 * coordinate space (formulas, adjust values) and the result is mapped onto the drawing bounds.
 */
public class VmlPath extends ShapePath {

    /** Bezier control distance for a quarter ellipse. */
    private static final double KAPPA = 0.5522847498;

    /**
     * toString returns this parser's path string.
     */
    public VmlPathParser parser;

    public VmlPath(String path) {
        this(new VmlPathParser(path));
    }

    public VmlPath(VmlPathParser parser) {
        this.parser = parser;
    }

    /** The subpaths (each ended by "e") mapped onto rect. */
    public GeneralPath[] getSubPaths(IShape shape, Rectangle rect) {
        // Each getter calls build afresh, so nothing is reused between calls.
        ArrayList subPaths = build(shape, rect);
        GeneralPath[] result = new GeneralPath[subPaths.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((SubPath) subPaths.get(i)).path;
        }
        return result;
    }

    /** All subpaths in one path. */
    public GeneralPath getPath(AutoShape shape, Rectangle rect) {
        return combine(build(shape, rect), 0);
    }

    @Override
    public GeneralPath getFillPath(IShape shape, Rectangle iBounds) {
        return combine(build(shape, iBounds), 1);
    }

    @Override
    public GeneralPath getStrokePath(IShape shape, Rectangle iBounds) {
        return combine(build(shape, iBounds), 2);
    }

    @Override
    public GeneralPath getShadowPath(IShape shape, Rectangle iBounds) {
        ArrayList subPaths = build(shape, iBounds);
        GeneralPath fill = combine(subPaths, 1);
        // When no subpath is filled, for example when every one is marked "nf", the shadow falls
        // back to the stroked subpaths.
        return fill != null ? fill : combine(subPaths, 2);
    }

    @Override
    public GeneralPath getStrokeFillPath(IShape shape, Rectangle iBounds) {
        return combine(build(shape, iBounds), 3);
    }

    @Override
    public GeneralPath getOutlineFillPath(IShape shape, Rectangle iBounds) {
        return combine(build(shape, iBounds), 4);
    }

    /**
     * which: 0 all, 1 filled subpaths, 2 stroked subpaths, 3 stroked and filled, 4 stroked and
     * not filled. Null when none qualifies.
     */
    private static GeneralPath combine(ArrayList subPaths, int which) {
        GeneralPath result = null;
        for (int i = 0; i < subPaths.size(); i++) {
            SubPath sp = (SubPath) subPaths.get(i);
            // which 0 passes every subpath. which 1 needs filled. which 2 needs stroked. which 3
            // needs both stroked and filled. which 4 needs stroked and not filled, because the
            // which >= 2 test already removes unstroked subpaths for 3 and 4.
            if ((which == 1 && !sp.filled) || (which >= 2 && !sp.stroked)
                    || (which == 3 && !sp.filled) || (which == 4 && sp.filled)) {
                continue;
            }
            // The result is created lazily, so a null return means no subpath qualified.
            if (result == null) {
                result = new GeneralPath();
            }
            // With connect false, each subpath keeps its own starting moveTo instead of being
            // joined to the previous one by a line.
            result.append(sp.path, false);
        }
        return result;
    }

    /**
     * Fill and stroke default to on for each new subpath. started records whether anything was
     * drawn, so empty subpaths are dropped both at "e" and at the end of the walk.
     */
    private static final class SubPath {
        GeneralPath path = new GeneralPath();
        boolean filled = true;
        boolean stroked = true;
        boolean started;
    }

    private ArrayList build(IShape shape, Rectangle rect) {
        ArrayList result = new ArrayList();
        PathCommand[] commands = parser.getSegments();
        // One cache serves every command in this build and is handed to evaluateCached.
        HashMap cache = new HashMap();
        SubPath sub = new SubPath();
        // The current point starts at the origin. A drawing command that arrives before any move
        // first issues moveTo(cx, cy).
        double cx = 0;
        double cy = 0;
        for (int c = 0; commands != null && c < commands.length; c++) {
            PathCommand cmd = commands[c];
            if (cmd == null) {
                continue;
            }
            // The arguments are evaluated in the shape's coordinate space. Mapping onto rect
            // happens only after the loop.
            double[] a = values(shape, rect, cmd.getArguments(), cache);
            GeneralPath p = sub.path;
            switch (cmd.getType()) {
            case 0: // m
                p.moveTo((float) a[0], (float) a[1]);
                cx = a[0];
                cy = a[1];
                sub.started = true;
                break;
            case 5: // t
                // "t" moves relative to the current point, so from (100,50) the arguments 10,-5
                // move to (110,45).
                cx += a[0];
                cy += a[1];
                p.moveTo((float) cx, (float) cy);
                sub.started = true;
                break;
            case 1: // l
            case 6: // r
                if (!sub.started) {
                    p.moveTo((float) cx, (float) cy);
                    sub.started = true;
                }
                if (cmd.getType() == 1) {
                    cx = a[0];
                    cy = a[1];
                } else {
                    cx += a[0];
                    cy += a[1];
                }
                p.lineTo((float) cx, (float) cy);
                break;
            case 2: // c
            case 7: { // v
                if (!sub.started) {
                    p.moveTo((float) cx, (float) cy);
                    sub.started = true;
                }
                // "v" offsets all three points by the current point, while "c" uses a zero offset,
                // which makes its points absolute. From (100,0), "v" with end arguments 20,30 ends
                // at (120,30).
                double ox = cmd.getType() == 7 ? cx : 0;
                double oy = cmd.getType() == 7 ? cy : 0;
                p.curveTo((float) (ox + a[0]), (float) (oy + a[1]), (float) (ox + a[2]), (float) (oy + a[3]),
                        (float) (ox + a[4]), (float) (oy + a[5]));
                cx = ox + a[4];
                cy = oy + a[5];
                break;
            }
            case 3: // x
                // Closing leaves started set, so later segments continue in the same subpath.
                if (sub.started) {
                    p.closePath();
                }
                break;
            case 4: // e
                if (sub.started) {
                    result.add(sub);
                }
                // The new SubPath resets fill and stroke, so "nf" and "ns" apply per subpath,
                // while the current point carries over.
                sub = new SubPath();
                break;
            case 8: // nf
                sub.filled = false;
                break;
            case 9: // ns
                sub.stroked = false;
                break;
            case 10: // ae
            case 11: { // al
                // a[0],a[1] are the centre and a[2],a[3] the radii. Start and sweep are in 1/65536
                // degree, so 5898240 gives 90 degrees.
                double start = a[4] / 65536.0;
                double sweep = a[5] / 65536.0;
                Arc2D arc = new Arc2D.Double(a[0] - a[2], a[1] - a[3], a[2] * 2, a[3] * 2, start, sweep, Arc2D.OPEN);
                // "ae" joins its arc to the existing path with a line once started, while "al"
                // begins the arc with a move.
                p.append(arc, cmd.getType() == 10 && sub.started);
                sub.started = true;
                Point2D end = arc.getEndPoint();
                cx = end.getX();
                cy = end.getY();
                break;
            }
            case 12: // at
            case 13: // ar
            case 14: // wa
            case 15: { // wr
                // a[0..3] are two corners of the bounding box and a[4..7] the start and end
                // points. A box of 0,0,200,100 gives centre (100,50), rx 100 and ry 50.
                double ex = (a[0] + a[2]) / 2;
                double ey = (a[1] + a[3]) / 2;
                double rx = Math.abs(a[2] - a[0]) / 2;
                double ry = Math.abs(a[3] - a[1]) / 2;
                // The start and end points only give directions from the centre, so they need not
                // lie on the ellipse.
                double start = angle(a[4] - ex, a[5] - ey, rx, ry);
                double end = angle(a[6] - ex, a[7] - ey, rx, ry);
                boolean clockwise = cmd.getType() >= 14;
                // "wa" and "wr" run clockwise with a negative extent. From 90 to 0 degrees, the
                // counterclockwise extent is positive(-90) = 270 and the clockwise extent is
                // -positive(90) = -90.
                double extent = clockwise ? -positive(start - end) : positive(end - start);
                Arc2D arc = new Arc2D.Double(Math.min(a[0], a[2]), Math.min(a[1], a[3]), rx * 2, ry * 2, start, extent,
                        Arc2D.OPEN);
                // "at" and "wa" connect from the current path with a line once started, while "ar"
                // and "wr" start the arc with a move.
                boolean connect = (cmd.getType() == 12 || cmd.getType() == 14) && sub.started;
                p.append(arc, connect);
                sub.started = true;
                Point2D endPoint = arc.getEndPoint();
                cx = endPoint.getX();
                cy = endPoint.getY();
                break;
            }
            case 16: // qx
            case 17: { // qy
                if (!sub.started) {
                    p.moveTo((float) cx, (float) cy);
                    sub.started = true;
                }
                double x = a[0];
                double y = a[1];
                if (cmd.getType() == 16) {
                    // "qx" draws a quarter ellipse that leaves horizontally and arrives
                    // vertically. From (0,0) to (100,100), the control points are (55.2,0) and
                    // (100,44.8).
                    p.curveTo((float) (cx + KAPPA * (x - cx)), (float) cy, (float) x, (float) (y + KAPPA * (cy - y)),
                            (float) x, (float) y);
                } else {
                    // "qy" is the mirror case, leaving vertically and arriving horizontally.
                    p.curveTo((float) cx, (float) (cy + KAPPA * (y - cy)), (float) (x + KAPPA * (cx - x)), (float) y,
                            (float) x, (float) y);
                }
                cx = x;
                cy = y;
                break;
            }
            case 18: { // qb
                if (!sub.started) {
                    p.moveTo((float) cx, (float) cy);
                    sub.started = true;
                }
                // Each pair except the last is a control point. The on-curve points between them
                // are midpoints of consecutive controls, and the last pair is the end. For A,B,C
                // this draws quad(A, mid(A,B)) and then quad(B, C). An odd trailing value is
                // dropped by the integer division.
                int points = a.length / 2;
                for (int i = 0; i < points - 1; i++) {
                    double qx = a[i * 2];
                    double qy = a[i * 2 + 1];
                    double nx = i + 2 == points ? a[(i + 1) * 2] : (qx + a[(i + 1) * 2]) / 2;
                    double ny = i + 2 == points ? a[(i + 1) * 2 + 1] : (qy + a[(i + 1) * 2 + 1]) / 2;
                    p.quadTo((float) qx, (float) qy, (float) nx, (float) ny);
                    cx = nx;
                    cy = ny;
                }
                // With a single point, no quad is drawn, so a straight line goes to it.
                if (points == 1) {
                    cx = a[0];
                    cy = a[1];
                    p.lineTo((float) cx, (float) cy);
                }
                break;
            }
            default:
                break;
            }
        }
        // A trailing subpath without a closing "e" is still kept if anything was drawn.
        if (sub.started) {
            result.add(sub);
        }
        CoordinateSpace space = shape.getCoordinateSpace();
        for (int i = 0; i < result.size(); i++) {
            SubPath sp = (SubPath) result.get(i);
            // The mapping runs after the loop, so current points and arc geometry above are all
            // computed in shape coordinates.
            sp.path = space.toPath(sp.path, rect);
        }
        return result;
    }

    /** Angle in degrees, counterclockwise on screen, of a point relative to an ellipse centre. */
    private static double angle(double dx, double dy, double rx, double ry) {
        // A zero radius gives 0 on that axis, which avoids division by zero, and atan2(0,0) is 0.
        double nx = rx == 0 ? 0 : dx / rx;
        double ny = ry == 0 ? 0 : dy / ry;
        // y is negated because screen y grows downward. With dx=0, dy=-50 and ry=50, ny is -1 and
        // the angle is 90.
        return Math.toDegrees(Math.atan2(-ny, nx));
    }

    private static double positive(double degrees) {
        // Java's % keeps the dividend's sign, so -90 becomes 270. Both 0 and 360 become 360, so
        // equal start and end angles give a full ellipse.
        double d = degrees % 360.0;
        return d <= 0 ? d + 360.0 : d;
    }

    private static double[] values(IShape shape, Rectangle rect, Argument[] args, HashMap cache) {
        if (args == null) {
            return new double[0];
        }
        double[] v = new double[args.length];
        for (int i = 0; i < args.length; i++) {
            // Even indices are evaluated as x and odd indices as y, and null arguments become 0.
            v[i] = args[i] == null ? 0 : args[i].evaluateCached(shape, i % 2 == 0, rect, cache);
        }
        return v;
    }

    @Override
    public String toString() {
        return parser.getPathString();
    }
}
