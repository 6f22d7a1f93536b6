package com.tf.drawing.util;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DefaultThemeFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.geom.Point2D;
import java.awt.geom.Point2D;
import java.util.Map;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DrawingUtil {

    private static int idCounter = 0;

    static int MODE_NONE = 0;
    static int MODE_ONE = 1;
    static int MODE_TWO = 2;

    public static boolean debugEnabled = false;

    /**
     * Both infinities and NaN become 0, so a division by a zero extent yields 0 instead of
     * spreading.
     */
    private static final double nanToZero(final double d) {
        return Double.isInfinite(d) || Double.isNaN(d) ? 0 : d;
    }

    /**
     * The point is normalized against boundsIn into a unit box centered on the origin. A zero-size
     * boundsIn is not filtered here, so NaN or infinity can reach atan2. The result lies between
     * -180 and 180 degrees.
     */
    public static final double getAngleDegrees(final Point2D src, final Rectangle2D boundsIn) {
        final Rectangle2D bounds = new Rectangle2D.Double(-0.5, -0.5, 1, 1);
        double x = src.getX();
        double y = src.getY();
        double x2 = (x - boundsIn.getX()) / boundsIn.getWidth();
        double y2 = (y - boundsIn.getY()) / boundsIn.getHeight();
        x = bounds.getX() + x2 * bounds.getWidth();
        y = bounds.getY() + y2 * bounds.getHeight();
        final Point2D res = new Point2D.Double(x, y);
        return Math.toDegrees(Math.atan2(-res.getY(), res.getX()));
    }

    /**
     * Converts a 16.16 fixed-point value to a primitive float type.
     * 
     * @param fixed the fixed-point value
     * @return the converted float.
     */
    /** A 16.16 fixed-point number as a double: 0x10000 is 1.0. */
    public static final double fixedToDouble(final int fixed) {
        return fixed / 65536.0;
    }

    public static final float fixedToFloat(final int fixed) {
        // This divides by 65536, so the high 16 bits are the whole part and the low 16 bits the
        // fraction. Example: 98304 (0x00018000) gives 1.5. Values above 2^24 lose low fraction
        // bits in the float conversion.
        return (float)fixed / (float)(1 << 16);
    }

    /**
     * Packs three components of the given color into the low 24 bits of an int, one byte each.
     * 
     * @param color a color object.
     * @return the packed int value.
     */
    public static int colorToInt(final Color color) {
        int rgb;

        // a() fills bits 0-7, c() bits 8-15 and d() bits 16-23. The masks keep each component to
        // one byte even if it is negative or above 255.
        rgb = (color.getRed() & 0xff) | ((color.getGreen() << 8) & 0xff00) | ((color.getBlue() << 16) & 0xff0000);
        return rgb;
    }

    /**
     * Search root shape(grand parent shape) of the given shape.<br>
     * 
     * @param shape Target shape. Can be not grouped shape.
     * @return the root shape of given shape. When parameter is not grouped shape, just return parameter.
     * @throws IllegalStateException When it is grouped shape and its parent (or container) is not an {@link IShape} instance.
     */
    public static final IShape getRootShape(final IShape shape) {
        IShape result;
        ShapeContainer container;

        // If the specified shape is not in the group, just return the same shape.
        result = shape;
        container = null;
        // A null shape returns null. A non-IShape container anywhere in the chain throws instead
        // of returning a partial root.
        while (result != null && result.isChild()) {
            container = result.getContainer();
            if (container instanceof IShape) {
                result = (IShape)container;
            } else {
                throw new IllegalStateException("If shape is grouped, its parent(or container) must be IShape instance(exactly groupshape)." );
            }
        }

        return result;
    }

    /**
     * Converts matching position of target of reference to ratio(zoom) values.
     * 
     * @param reference reference rectangle
     * @param target target rectangle
     * @return matching position of target of reference to ratio(zoom) values.
     */
    public static final RatioBounds toRelativeBounds(final Rectangle2D group, final Rectangle2D child) {
        return toRatioBounds(group, child);
    }

    public static final RatioBounds toRatioBounds(final Rectangle2D reference, final Rectangle2D target) {
        // Each edge becomes a fraction of the reference, so a target equal to the reference gives
        // 0, 0, 1, 1. A zero divisor gives NaN or infinity, which nanToZero turns into 0.
        double left = (target.getX() - reference.getX()) / reference.getWidth();
        double top = (target.getY() - reference.getY()) / reference.getHeight();
        double right = ((target.getX() + target.getWidth()) - reference.getX()) / reference.getWidth();
        double bottom = ((target.getY() + target.getHeight()) - reference.getY()) / reference.getHeight();
        return new RatioBounds(nanToZero(left), nanToZero(top), nanToZero(right), nanToZero(bottom));
    }

    /**
     * Returns list of all shapes, even if they are inside group shapes.
     * 
     * @param shapes List of shapes possibly containing drawing groups.
     * @return All shapes, if the input contains groups, their children area added to list. All group shapes are also added to list.
     */
    public static final ShapeRange getAllShapes(final ShapeList shapes) {
        return getAllShapes(shapes, false);
    }

    /**
     * Returns list of all shapes, even if they are inside group shapes.
     * 
     * @param shapes The shapes to process. They may or may not be grouped.
     * @param onlyLeafShapes If true, only leaf shape will be returned. If false, all shapes are returned.
     * @return List of shapes with all the children of any group added to it and the groups themselves too, if onlyLeafShapes is set to false.
     */
    public static final ShapeRange getAllShapes(final ShapeList shapes, final boolean onlyLeafShapes) {
        ShapeRange result;

        // A null list returns null, not an empty range.
        if (shapes == null) {
            result = null;
        } else {
            result = new ShapeRange();
            collectShapes(shapes, result, onlyLeafShapes);
        }

        return result;
    }

    /**
     * Transforms rectangle into square rectangle.
     * 
     * @param rectangle rectangle
     * @return square rectangle schaped same center point of given rectangle.
     */
    public static Rectangle2D toSquare(Rectangle2D rectangle) {

        final double width = rectangle.getWidth();
        final double height = rectangle.getHeight();
        // Equal sides return the same instance. Otherwise a new Rectangle2D is returned and the
        // argument is left untouched.
        if (width != height) {
            double nX = rectangle.getX();
            double nY = rectangle.getY();
            double size;
            if (width > height) {
                size = height;
                // The longer side is trimmed equally at both ends. Example: width 10 and height 4
                // give size 4 and move nX by 3.
                nX += (width - height) / 2.0;

            } else {
                size = width;
                nY += (height - width) / 2.0;
            }
            Rectangle2D temp = new Rectangle2D.Double();
            temp.setRect(nX, nY, size, size);
            rectangle = temp;
        }
        return rectangle;
    }

    /**
     * Inflates the given Rectangle on all sides by the given amount.
     * 
     * @param bounds the rectangle
     * @param amount a value that all size is increased by
     * @return The Rectangle2D argument
     * @throws NullPointerException if the Rectangle2D is null.
     */
    public static final Rectangle2D inflate(final Rectangle2D bounds, final double amount) {

        if (bounds != null) {

            // bounds is changed in place. a() and b() drop by amount while d() and c() grow by
            // twice amount. Example: amount 5 gives -5, -5, +10, +10. A negative amount shrinks
            // the rectangle.
            bounds.setRect(bounds.getX() - amount, bounds.getY() - amount, bounds.getWidth() + (amount * 2), bounds.getHeight() + (2 * amount));

        } else {
            throw new NullPointerException("Can't span null rectangle");
        }

        return bounds;

    }

    /**
     * Shapes are collected depth-first, with each group added before its children, so output order
     * follows the nesting. Recursion depth equals the group nesting depth.
     */
    private static final void collectShapes(final ShapeList from, final ShapeList to, final boolean onlyLeafShapes) {
        int numShapes = from.size();

        for (int i = 0; i < numShapes; i++) {
            IShape shape = from.takeAt(i);
            if (shape instanceof GroupShape) {
                if (!onlyLeafShapes) {
                    to.add(shape);
                }
                collectShapes(((GroupShape)shape).getChildren(), to, onlyLeafShapes);
            } else {
                to.add(shape);
            }
        }
    }

    public static void applyShadowEffect(DrawingMLCTEffectList eff, ShadowFormatContext sContext) {

        // Only the outer shadow is read. Each sContext field whose source attribute is null keeps
        // its previous value.
        if (eff.getOuterShdw() != null) {
            DrawingMLCTOuterShadowEffect shadow = eff.getOuterShdw();

            // shadowColor and alpha
            if (shadow.getColorChoice() != null) {
                final PictureColorContext color = DefaultThemeFactory.fromColorChoice(shadow.getColorChoice());
                sContext.shadowColor = color.getColor();
                // Alpha is divided by 255.0, so 255 becomes 1.0 and 128 about 0.502.
                sContext.alpha = color.getAlpha() / 255.0;
            }

            if (shadow.getAlgn() != null) {
                sContext.align = shadow.getAlgn().toString();
            }

            if (shadow.getDir() != null) {
                sContext.dir = shadow.getDir().getValue().getDegrees();
            }

            if (shadow.getDist() != null) {
                sContext.dist = shadow.getDist().value;
            }

            if (shadow.getKx() != null) {
                sContext.skewX = shadow.getKx().getValue().getDegrees();
            }

            if (shadow.getKy() != null) {
                sContext.skewY = shadow.getKy().getValue().getDegrees();
            }

            if (shadow.getSx() != null) {
                sContext.scaleX = shadow.getSx().floatValue();
            }

            if (shadow.getSy() != null) {
                sContext.scaleY = shadow.getSy().floatValue();
            }
        }
    }

    /**
     * Replaces old shape ids in connector rules by the new ones.
     * 
     * @param ruleList Connection rule objects
     * @param oldNewMap Mapping table to map to old shape id to the new shape id
     */
    public static final void remapConnectorIds(final Rule[] ruleList, final Map oldNewMap) {
        // Non-connector rules are left as they are, and ids that are absent from oldNewMap stay
        // unchanged.
        for (int i = 0; i < ruleList.length; i++) {
            if (ruleList[i] instanceof Rule.ConnectorRule) {
                final Rule.ConnectorRule rule = (Rule.ConnectorRule)ruleList[i];

                Long oldConnectorId = rule.connectorID;
                // Lookups use Long keys, so an Integer key with the same number does not match. A
                // mapped value that is not a Long throws ClassCastException.
                if (oldNewMap.containsKey(oldConnectorId)) {
                    rule.connectorID = (Long)oldNewMap.get(oldConnectorId);
                }

                Long oldShapeIdA = rule.shapeIDA;
                if (oldNewMap.containsKey(oldShapeIdA)) {
                    // An endpoint whose connection site is -1 keeps its old shape id even when the
                    // map has a new one. The connector id above is remapped regardless.
                    if (rule.connectionSiteIDA != -1) {
                        rule.shapeIDA = (Long)oldNewMap.get(oldShapeIdA);
                    }
                }

                Long oldShapeIdB = rule.shapeIDB;
                if (oldNewMap.containsKey(oldShapeIdB)) {
                    if (rule.connectionSiteIDB != -1) {
                        rule.shapeIDB = (Long)oldNewMap.get(oldShapeIdB);
                    }
                }
            }
        }
    }

    /**
     * calculates shape's nesting depth.
     * 
     * @param shape the shape
     * @return nesting depth
     */
    public static final int getNestingDepth(IShape shape) {
        final int result;
        // null gives -1, a top-level shape gives 0, and each enclosing container adds 1.
        if (shape == null) {
            result = -1;
        }
        else {
            int depth = 0;
            while (shape.isChild()) {
                // Every container of a child is assumed to be an IShape. Otherwise the cast throws
                // ClassCastException, while getRootShape throws IllegalStateException instead.
                shape = (IShape)shape.getContainer();
                depth++;
            }
            result = depth;
        }
        return result;
    }
}
