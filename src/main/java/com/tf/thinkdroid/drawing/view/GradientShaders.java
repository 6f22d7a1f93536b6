/*
 * Builds Android shaders and draws gradient fills for drawing shapes from their fill and line
 * formats. createFillShader dispatches on the fill type. Bitmap fills and linear or radial
 * gradients come back as a Shader for the caller to paint. A group fill recurses into the
 * container shape. Path-style and corner gradients are painted straight onto the canvas and return
 * null: the shape is cut into triangles from the bounds center to each outline edge, or split
 * along a diagonal into two halves. When a gradient does not rotate with the shape, its points are
 * mapped through the inverse of the shape transform.
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.tf.common.imageutil.ImageOptions;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Format;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.LineEquation;
import com.tf.drawing.util.RectSplitter;
import com.tf.drawing.util.TransformUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.drawing.util.PathConverter;
import com.tf.thinkdroid.pdf.export.TfPdfDocument;
import com.seltatec.android.replay2d.Replay2dCanvas;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
final class GradientShaders {
    /**
     * Per-thread coordinate buffer for fillShapePathGradient, created on first use with six
     * doubles, which is the most any PathIterator segment writes.
     */
    private static ThreadLocal pathCoordsCache = new ThreadLocal();
    /**
     * A second per-thread buffer of the same size, used only by fillFlattenedPathGradient.
     */
    private static ThreadLocal pathCoordsCacheAlt = new ThreadLocal();

    /**
     * Picks a start and end point inside bounds for the given angle, optionally swaps them, maps
     * both through transformPoint and returns a repeating LinearGradient between them. Scaled mode
     * handles the eight multiples of 45 with fixed geometry; all other angles rotate a base point
     * around the center. Example: at angle 180 on a 100x100 box at the origin, the colors run from
     * the right edge to the left edge along y = 50.
     */
    public final static Shader createLinearGradient(double angle, int[] colors, float[] positions, Rectangle bounds, boolean scaled, boolean rotWithShape, AffineTransform at) {
        float startX, startY, endX, endY;
        
        float x = (float)bounds.getX();
        float y = (float)bounds.getY();
        float w = (float)bounds.getWidth();
        float h = (float)bounds.getHeight();

        // Initialize
        startX = startY = endX = endY = 0f;

        float halfW = w / 2;
        float halfH = h / 2;
        float xmid = x + halfW;
        float ymid = y + halfH;

        boolean reversingPoints = false;
        if (scaled) {
            // Each pair of angles in the switch shares one geometry, and this flag flips the
            // direction for one angle of the pair. At 0 the right-to-left line is swapped, so
            // colors run left to right.
            reversingPoints = (angle == 0 || angle == 45 || angle == 90 || angle == 315);
            // The cast truncates fractional angles before matching, while the reversing test above
            // compares the exact value.
            switch ((int) angle) {
                case 0:
                case 180:
                    startX = xmid + halfW;
                    startY = endY = ymid + 0;
                    endX = xmid + -halfW;
                    break;

                case 90:
                case 270:
                    startX = endX = xmid + 0;
                    // The line runs from the bottom to the top of the box; at 90 it is reversed,
                    // so the colors run from the top to the bottom.
                    startY = ymid + halfH;
                    endY = ymid + -halfH;
                    break;

                case 45:
                case 225: {
                    double angleRad;
                    float leftedge;
                    float topedge;
    
                    // The end point is the bottom-right corner rotated around a pivot corner by
                    // twice the box's diagonal angle. Example, a 100x100 box at the origin: the
                    // angle is -45 degrees, doubled to -90, and (100,100) rotated about (0,100)
                    // lands at (0,0). The line runs from bottom-right to top-left, and reversing
                    // for 45 makes it top-left to bottom-right.
                    if (halfW >= halfH) {
                        angleRad = -Math.atan(halfH / halfW);
                        topedge = ymid + halfH;
                        leftedge = xmid - halfW;
                    } else {
                        angleRad = Math.atan(halfW / halfH);
                        topedge = ymid - halfH;
                        leftedge = xmid + halfW;
                    }
                    startX = xmid + halfW;
                    startY = ymid + halfH;
                    AffineTransform rotation = AffineTransform.getRotateInstance(angleRad * 2, leftedge, topedge);
                    Point2D dpOut = rotation.transform(new Point2D.Float(startX, startY), null);
                    endX = (float) dpOut.getX();
                    endY = (float) dpOut.getY();
                }
                break;

                case 135:
                case 315: {
                    double angleRad;
                    float leftedge;
                    float topedge;
                    float topedge2 = -halfH;
    
                    // Mirror of the 45 case, starting from the top-right corner. Example, a
                    // 100x100 box: (100,0) rotated +90 degrees about (0,0) gives (0,100). The line
                    // runs top-right to bottom-left; 315 reverses it.
                    if (halfW >= halfH) {
                        angleRad = Math.atan(halfH / halfW);
                        topedge = ymid + topedge2;
                        leftedge = xmid - halfW;
                    } else {
                        angleRad = -Math.atan2(halfW, halfH);
                        topedge = ymid - topedge2;
                        leftedge = xmid + halfW;
                    }
    
                    startX = xmid + halfW;
                    startY = ymid + topedge2;
                    AffineTransform rotation = AffineTransform.getRotateInstance(angleRad * 2, leftedge, topedge);
                    Point2D dpOut = rotation.transform(new Point2D.Float(startX, startY), null);
                    endX = (float) dpOut.getX();
                    endY = (float) dpOut.getY();
                }
                break;

                default:
                    // Any other angle is computed by rotation below.
                    scaled = false;
                    break;
            }
        }

        // Only the start point is rotated, by twice the angle around the center, while the end
        // point stays fixed. Example: at 45 on a 100x100 box, bottom-left (0,100) rotated 90
        // degrees about (50,50) lands at (0,0), so the gradient runs from (0,0) to (100,100), as
        // in the scaled case.
        if (scaled == false) {
            double angleRad;

            // Angles in [0,90] and [180,270] start from the bottom edge. Angles in (270,360) and
            // everything else, including negatives and values of 360 or more, start from the left
            // edge and use angle - 90.
            if ((angle >= 0 && angle <= 90) || (angle >= 180 && angle <= 270)) {
                if (angle >= 180 && angle <= 270) {
                    reversingPoints = true;
                    angleRad = Math.toRadians((angle - 180.0) * 2);
                } else {
                    angleRad = Math.toRadians((angle * 2));
                }

                endY = ymid + halfH;
                startX = xmid - halfW;
                endX = xmid + halfW;
                startY = ymid + halfH;
            } else {
                if (angle > 270 && angle < 360) {
                    reversingPoints = true;
                    angleRad = Math.toRadians((angle - 270.0) * 2);
                } else {
                    angleRad = Math.toRadians((angle - 90.0) * 2);
                }
                startX = xmid - halfW;
                startY = ymid - halfH;
                endX = startX;
                endY = ymid + halfH;
            }

            // Rotate the starting point around the center.
            AffineTransform rotation = AffineTransform.getRotateInstance(angleRad, xmid, ymid);
            Point2D points = rotation.transform(new Point2D.Float(startX, startY), null);
            startX = (float) points.getX(); startY = (float) points.getY();
        }

        Point2D startPoint;
        Point2D endPoint;
        // When reversing, the two points swap, so the color ramp runs the other way.
        if (reversingPoints) {
            startPoint = new Point2D.Float(endX, endY);
            endPoint   = new Point2D.Float(startX, startY);
        } else {
            startPoint = new Point2D.Float(startX, startY);
            endPoint   = new Point2D.Float(endX, endY);
        }
        
        // Both points go through the same mapping. With rotWithShape false and a transform
        // present, they are pulled back by the inverse transform.
        startPoint = transformPoint(startPoint, at, rotWithShape);
        endPoint   = transformPoint(endPoint, at, rotWithShape);

        // With REPEAT, the ramp restarts past the end point instead of holding its last color.
        LinearGradient result = new LinearGradient((float)startPoint.getX(), (float)startPoint.getY(), (float)endPoint.getX(), (float)endPoint.getY(), colors, positions, Shader.TileMode.REPEAT);
        return result;
    }

    /**
     * Returns null when the cache has no bitmap. Otherwise the bitmap is stretched to width x
     * height through the shader's local matrix. Example: a 50x20 bitmap filling 100x100 gets
     * scales 2 and 5. A width or height of zero or less, as createLineShader passes, leaves the
     * bitmap at its natural size.
     */
    private static Shader createScaledBitmapShader(Canvas canvas, IShape shape, int fillPictId, float width, float height, ImageOptions imageOptions) {
        Bitmap bmp = ImageCache.getShapeBitmap(fillPictId, shape, imageOptions);
        // A Replay2dCanvas is given the bitmap through its rendering field, whether or not it is
        // null.
        if (canvas instanceof Replay2dCanvas) {
            ((Replay2dCanvas)canvas).rendering.attach(bmp);
        }
        Shader shader = null;
        if (bmp != null) {
            shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (width > 0 && height > 0) {
                int bmpWidth  = bmp.getWidth(), bmpHeight = bmp.getHeight();
                if (bmpWidth > 0 && bmpHeight > 0) {
                    float scaleX = width / bmpWidth, scaleY = height / bmpHeight;
                    Matrix matrix = new Matrix();
                    matrix.setScale(scaleX, scaleY);
                    shader.setLocalMatrix(matrix);
                }
            }
        }
        return shader;
    }

    /**
     * Tiles the bitmap in both directions, enlarged by a fixed factor of 1.75, so a 100-pixel tile
     * repeats every 175 pixels. Returns null when the cache has no bitmap.
     */
    private static Shader createTiledBitmapShader(Canvas canvas, IShape shape, int fillPictId, ImageOptions imageOptions) {
        Bitmap bmp = ImageCache.getShapeBitmap(fillPictId, shape, imageOptions);
        if (canvas instanceof Replay2dCanvas) {
            ((Replay2dCanvas)canvas).rendering.attach(bmp);
        }
        Shader shader = null;
        if (bmp != null) {
            shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix matrix = new Matrix();
            float scale = 1.75f;
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
        }
        return shader;
    }

    /**
     * Derives the foreground and background colors from the format and asks the cache for a bitmap
     * tinted with them, tiled without scaling. A color the format does not define stays null, and
     * any format that is neither a LineFormat nor a FillFormat passes both as null.
     */
    private static Shader createColoredBitmapShader(Canvas canvas, IShape shape, int fillPictId, Format format, ImageOptions imageOptions) {
        Shader shader = null;

        Color from = null;
        Color to = null;

        if (format instanceof LineFormat) {
            LineFormat lineFormat = (LineFormat)format;
            if (lineFormat.getColor() != null) {
                Color beforeTransparentFrom = lineFormat.getColor().toColor(shape);
                // For lines, both colors take their alpha from getOpacity. Opacity is scaled to
                // 0..255 and truncated, so 0.5 gives 127.
                int alpha = (int)(lineFormat.getOpacity() * 255.0);
                from = new Color(beforeTransparentFrom.getRed(), beforeTransparentFrom.getGreen(), beforeTransparentFrom.getBlue(), alpha);
            }
            if (lineFormat.getBackColor() != null) {
                Color beforeTransparentTo = lineFormat.getBackColor().toColor(shape);
                int alpha = (int)(lineFormat.getOpacity() * 255.0);
                to = new Color(beforeTransparentTo.getRed(), beforeTransparentTo.getGreen(), beforeTransparentTo.getBlue(), alpha);
            }
        } else if (format instanceof FillFormat) {
            FillFormat fillFormat = (FillFormat)format;
            if (fillFormat.getColor() != null) {
                from = fillFormat.getColor().toColor(shape, (int)(fillFormat.getOpacity() * 255.0));
            }
            if (fillFormat.getBackColor() != null) {
                // For fills, the back color uses its own getBackOpacity instead of the front
                // opacity.
                to = fillFormat.getBackColor().toColor(shape, (int)(fillFormat.getBackOpacity() * 255.0));
            }
        }

        Bitmap bmp = ImageCache.getColoredShapeBitmap(fillPictId, shape, from, to, imageOptions);
        if (canvas instanceof Replay2dCanvas) {
            ((Replay2dCanvas)canvas).rendering.attach(bmp);
        }

        if (bmp != null) {
            shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }

        return shader;
    }

    /**
     * Returns a shader for the fill type, or null when nothing should be painted with one. Types 0
     * and 8, unknown types, type 10 without a gradient property, and the path and corner gradients
     * (which draw onto the canvas themselves) all return null. width and height are the shape's
     * size, and shapeArea and path are its outline as a geometry shape and as an Android path.
     */
    static Shader createFillShader(Canvas canvas, IShape shape, FillFormat fillFormat, float width, float height, ImageOptions imageOptions, GeneralPath shapeArea, Path path) {
        Shader shader = null;
        switch (fillFormat.getFillType()) {
        case 0:
            break;
        case 1:
            shader = createColoredBitmapShader(canvas, shape, fillFormat.getPictureId(), fillFormat, imageOptions);
            break;

        case 2:
            shader = createTiledBitmapShader(canvas, shape, fillFormat.getPictureId(), imageOptions);
            break;

        case 3:
            shader = createScaledBitmapShader(canvas, shape, fillFormat.getPictureId(), width, height, imageOptions);
            break;

        case 8:
            break;

        case 9:
            // A shape with no container or no container shape gets no shader. Otherwise the
            // group's own fill type is evaluated, and that may climb further up if it is also type
            // 9.
            ShapeContainer container = shape.getContainer();
            if (container == null) {
                break;
            }
            IShape group = container.getContainerShape();
            if (group == null) {
                break;
            }
            fillFormat = group.getFillFormat();
            // recursive rendering to find the 'fill_group' option.
            return createFillShader(canvas, group, fillFormat, width, height, imageOptions, null, null);

        case 10:
            // These two colors are used only when the gradient property has no color stops.
            Color from = fillFormat.getColor().toColor(shape, (int)(fillFormat.getOpacity() * 255.0));
            Color to = fillFormat.getBackColor().toColor(shape, (int)(fillFormat.getBackOpacity() * 255.0));
            GradientColorElement[] stopsArr = null;

            GradientProperty property = fillFormat.getGradientProperty();
            if (property != null) {
                stopsArr = property.getColorElements();
            }
            float[] positions;
            int[] colors;
            if (stopsArr != null) {
                Color []stopColors = new Color[stopsArr.length];
                positions = new float[stopColors.length];
                for (int i = 0; i < stopsArr.length; i++) {
                    // Stop colors are converted without an opacity argument, unlike from and to
                    // above.
                    stopColors[i] = stopsArr[i].color.toColor(shape);
                    positions[i] = (float)stopsArr[i].getPosition();
                }

                // Sorting keeps each color paired with its position, so the color and position
                // arrays handed to the gradient stay aligned.
                sortColorStops(positions, stopColors);

                colors = new int[stopColors.length];
                for (int i = 0; i < stopColors.length; i++) {
                    colors[i] = stopColors[i].getRGB();
                }
            } else {
                // The fallback is a two-stop ramp from the front color at 0 to the back color at
                // 1.
                positions = new float[]{0f, 1f};
                colors = new int[]{from.getRGB(), to.getRGB()};
            }

             // Make transformation matrix.
            AffineTransform at = TransformUtil.createTransform(shape, 0, 0);
            // Gradient bounds start at the origin, with width and height truncated to whole
            // pixels.
            Rectangle bounds = new Rectangle(0, 0, (int)width, (int)height);
            
            int shapeType = shape.getShapeType();
            switch (shapeType) {
                case 19:
                case 315:
                case 316:
                case 317:
                case 318:
                case 319:
                case 320:
                    // For this set of shape types, the gradient box is the outline's bounds
                    // whenever an outline is given.
                    if (shapeArea != null) {
                        bounds = shapeArea.getBounds();
                    }
                    break;

                case 95:
                case 99:
                    // These two shape types use only the upper half of the box for the gradient.
                    bounds.height /= 2;
            }

            if (property == null) {
                break;
            }
            boolean isGroup = shape instanceof GroupShape;
            // Groups drop the transform, so transformPoint leaves every point as it is.
            if (isGroup) {
                at = null;
            } else if (property.isRotateWithShape() == false) {
                // A gradient that does not rotate with the shape spans the axis-aligned box around
                // the transformed outline instead of the unrotated box.
                if (shapeArea != null) {
                    Shape rotatedShapeArea = at.createTransformedShape(shapeArea);
                    bounds = rotatedShapeArea.getBounds();
                }
            }

            // A path value of -1 selects a plain linear gradient; 0, 1 and 2 select the branches
            // below.
            if (property.path == -1) {
                shader = createLinearGradient(property.angle, colors, positions, bounds, property.isScaled(), property.isRotateWithShape(), at);
                break;
            }

            // Case 0 draws a path gradient onto the canvas, case 1 returns a radial shader, and
            // case 2 paints a corner gradient onto the canvas in three passes.
            switch (property.path) {
                case 0:
                    if (isGroup) {
                        shader = createRadialGradient(property.fillToRect, colors, positions, bounds, property.isRotateWithShape(), at);
                    } else {
                        // The box is moved to the outline's top-left corner but keeps the given
                        // width and height.
                        bounds = new Rectangle(shapeArea.getBounds().x, shapeArea.getBounds().y, (int)width, (int)height);
                        boolean rotWithShape = property.isRotateWithShape();
                        // The draw type picks the triangle source: the bounds rectangle (0), the
                        // outline itself (1), or the flattened outline (2 and 5; 3 also closes it
                        // with a final triangle). Type 4 draws one radial gradient over the box.
                        switch (ShapeTypeUtil.getDrawType(shape.getShapeType())) {
                            case 0:
                                fillShapePathGradient(canvas, shapeArea.getBounds(), path, colors, positions, bounds, at, rotWithShape, false);
                                break;
                            case 1:
                                fillShapePathGradient(canvas, shapeArea, path, colors, positions, bounds, at, rotWithShape, false);
                                break;
                            case 2:
                            case 5:
                                fillFlattenedPathGradient(canvas, path, shapeArea, colors, positions, false, bounds, rotWithShape);
                                break;
                            case 3:
                                fillFlattenedPathGradient(canvas, path, shapeArea, colors, positions, true, bounds, rotWithShape);
                                break;
                            case 4:
                                fillRadialPathGradient(canvas, path, colors, positions, bounds);
                                break;
                        }
                    }
                    break;
                case 1:
                    shader = createRadialGradient(property.fillToRect, colors, positions, bounds, property.isRotateWithShape(), at);
                    break;
                case 2:
                    if( !isGroup ) {
                        bounds = new Rectangle(shapeArea.getBounds().x, shapeArea.getBounds().y, (int)width, (int)height);
                    }
                    RatioBounds ratioBounds = property.fillToRect;
                    boolean rotateWithShape = property.isRotateWithShape();
                    // While the printing flag is set, each half is drawn through a tenth-size
                    // bitmap instead of a clipped path.
                    boolean useOptimizing = !TfPdfDocument.isPrintingFlag();
                    // With no Android path given, one is built from the outline, or from the box
                    // when there is no outline.
                    if (path == null) {
                        Shape fillArea = shapeArea != null ? (Shape)shapeArea : bounds;
                        path = PathConverter.toPath(fillArea.getPathIterator(null));
                    }
                    boolean isRectangle = path.isRect(new RectF());
                    Area dp1Area = null;
                    Area dp2Area = null;
                    boolean dpRegionVary = false;

                    Area originShapeArea = null;
                    Rectangle boundsRect;
                    if (shapeArea != null) {
                        originShapeArea = new Area(shapeArea);
                        boundsRect = shapeArea.getBounds();
                    } else {
                        originShapeArea = new Area(bounds);
                        boundsRect = bounds;
                    }
                    float startX = 0;
                    float startY = 0;
                    float endX = 0;
                    float endY = 0;
                    float ratioLeft = (float)bounds.getX();
                    float ratioTop = (float)bounds.getY();
                    float ratioWidth = (float)bounds.getWidth();
                    float ratioHeight = (float)bounds.getHeight();
                    
                    // The fill-to values are truncated to int, so only values from 1 up to just
                    // below 2 count as 1 in the tests below; 0.5 becomes 0.
                    int left = (int)(ratioBounds.left);
                    int right = (int)(ratioBounds.right);
                    int top = (int)(ratioBounds.top);
                    int bottom = (int)(ratioBounds.bottom);
                    double radialAngle = -1; // represents that it's needless.
                    // Each corner setting gives the first half a gradient along one edge and fixes
                    // the angle of the base gradient. Example: left and top set run the first
                    // gradient along the bottom edge from right to left, with a base angle of 225.
                    if (left == 1.0 && top == 1.0) {
                        startX = ratioLeft + ratioWidth;
                        startY = ratioTop + ratioHeight;
                        endX = ratioLeft;
                        endY = ratioTop + ratioHeight;
                        radialAngle = 225.0;
                    } else if (top == 1.0 && right == 1.0) {
                        startX = ratioLeft;
                        startY = ratioTop + ratioHeight;
                        endX = ratioLeft + ratioWidth;
                        endY = ratioTop + ratioHeight;
                        radialAngle = 315.0;
                    } else if (right == 1.0 && bottom == 1.0) {
                        startX = ratioLeft;
                        startY = ratioTop;
                        endX = ratioLeft;
                        endY = ratioTop + ratioHeight;
                        radialAngle = 45.0;
                    } else if (left == 1.0 && bottom == 1.0) {
                        startX = ratioLeft + ratioWidth;
                        startY = ratioTop;
                        endX = ratioLeft + ratioWidth;
                        endY = ratioTop + ratioHeight;
                        radialAngle = 135.0;
                    } else {
                        // Any other fill-to rectangle is filled along the shape outline.
                        fillShapePathGradient(canvas, bounds, path, colors, positions, bounds, at, rotateWithShape, true);
                        break;
                    }

                    Point2D startPoint = new Point2D.Float(startX, startY);
                    Point2D endPoint = new Point2D.Float(endX, endY);
                    Point2D transformedStartPoint = transformPoint(startPoint, at, rotateWithShape);
                    Point2D transformedEndPoint = transformPoint(endPoint, at, rotateWithShape);
                    Shader firstShader = null;                    
                    try {
                        if (useOptimizing) {
                            firstShader = new LinearGradient((float)transformedStartPoint.getX(),
                                                             (float)transformedStartPoint.getY(),
                                                             (float)transformedEndPoint.getX(),
                                                             (float)transformedEndPoint.getY(),
                                                             colors, positions, Shader.TileMode.REPEAT);
                        } else {
                            // In bitmap mode, rectangles are drawn on an unscaled tenth-size
                            // canvas, so the gradient coordinates are scaled by 0.1 here to match.
                            // Other shapes scale the bitmap canvas itself instead.
                            if (isRectangle) {
                                firstShader = new LinearGradient((float)transformedStartPoint.getX() * 0.1f,
                                                                 (float)transformedStartPoint.getY() * 0.1f,
                                                                 (float)transformedEndPoint.getX() * 0.1f,
                                                                 (float)transformedEndPoint.getY() * 0.1f,
                                                                 colors, positions, Shader.TileMode.REPEAT);
                            } else {
                                firstShader = new LinearGradient((float)transformedStartPoint.getX(),
                                                                 (float)transformedStartPoint.getY(),
                                                                 (float)transformedEndPoint.getX(),
                                                                 (float)transformedEndPoint.getY(),
                                                                 colors, positions, Shader.TileMode.REPEAT);
                            }
                        }
                        
                        // The second half gets a gradient along a neighbouring edge: vertical
                        // along the left edge for the first two corner settings, horizontal along
                        // the top edge for the other two.
                        if (left == 1.0 && top == 1.0) {
                            startX = ratioLeft;
                            startY = ratioTop + ratioHeight;
                            endX = ratioLeft;
                            endY = ratioTop;
                        } else if (top == 1.0 && right == 1.0) {
                            startX = ratioLeft;
                            startY = ratioTop + ratioHeight;
                            endX = ratioLeft;
                            endY = ratioTop;
                        } else if (right == 1.0 && bottom == 1.0) {
                            startX = ratioLeft;
                            startY = ratioTop;
                            endX = ratioLeft + ratioWidth;
                            endY = ratioTop;
                        } else if (left == 1.0 && bottom == 1.0) {
                            startX = ratioLeft + ratioWidth;
                            startY = ratioTop;
                            endX = ratioLeft;
                            endY = ratioTop;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        break;
                    }

                    Point2D startPoint2 = new Point2D.Float(startX, startY);
                    Point2D endPoint2 = new Point2D.Float(endX, endY);
                    Point2D buf1 = transformPoint(startPoint2, at, rotateWithShape);
                    Point2D buf2 = transformPoint(endPoint2, at, rotateWithShape);

                    Shader secondShader = null;
                    try {
                        if (useOptimizing) {
                            secondShader = new LinearGradient((float)buf1.getX(),
                                                              (float)buf1.getY(),
                                                              (float)buf2.getX(),
                                                              (float)buf2.getY(),
                                                              colors,
                                                              positions,
                                                              Shader.TileMode.REPEAT);
                        } else {
                            if (isRectangle) {
                                secondShader = new LinearGradient((float)buf1.getX() * 0.1f,
                                                                  (float)buf1.getY() * 0.1f,
                                                                  (float)buf2.getX() * 0.1f,
                                                                  (float)buf2.getY() * 0.1f,
                                                                  colors, positions, Shader.TileMode.REPEAT);
                            } else {
                                secondShader = new LinearGradient((float)buf1.getX(),
                                                                  (float)buf1.getY(),
                                                                  (float)buf2.getX(),
                                                                  (float)buf2.getY(),
                                                                  colors, positions, Shader.TileMode.REPEAT);
                            }
                        }
                    } catch (Throwable e) {
                        break;
                    }

                    boolean bSwapMiddlePt = false;
                    Point2D swapMiddlePt = null;
                    Point2D endMiddlePt = null;
                    // The dividing diagonal runs top-left to bottom-right for the left-top and
                    // right-bottom settings, and top-right to bottom-left for the other two.
                    if ((left == 1.0 && top == 1.0) || (right == 1.0 &&
                            bottom == 1.0)) {
                        swapMiddlePt = new Point2D.Float((float)bounds.getX(),
                                                         (float)bounds.getY());
                        endMiddlePt = new Point2D.Float((float)(bounds.getX() + bounds.getWidth()),
                                                        (float)(bounds.getY() + bounds.getHeight()));
                    } else if ((top == 1.0 && right == 1.0) || (left == 1.0 &&
                            bottom == 1.0)) {
                        swapMiddlePt = new Point2D.Float((float)(bounds.getX() + bounds.getWidth()),
                                                         (float)bounds.getY());
                        endMiddlePt = new Point2D.Float((float)bounds.getX(),
                                                        (float)(bounds.getY() + bounds.getHeight()));
                    } 
                    Point2D centerPt = new Point2D.Float((float)(bounds.getX() + bounds.getWidth() / 2.0), (float)bounds.getY());

                    // When the gradient does not rotate with the shape, the side of the diagonal
                    // on which the transformed top-edge midpoint falls decides whether the two
                    // halves swap. The diagonal's endpoints are then pulled back through the
                    // inverse transform.
                    if (!rotateWithShape && at != null) {
                        Point2D buf = at.transform(centerPt, null);
                        LineEquation anotherAL = new LineEquation(swapMiddlePt, endMiddlePt);
                        bSwapMiddlePt = anotherAL.evaluate(buf.getX(), buf.getY()) > 0;
                        swapMiddlePt = transformPoint(swapMiddlePt, at, rotateWithShape);
                        endMiddlePt = transformPoint(endMiddlePt, at, rotateWithShape);
                    }
                    LineEquation currentAL = new LineEquation(swapMiddlePt, endMiddlePt);

                    // The bounding rectangle is cut along the diagonal into two pieces, and each
                    // is then intersected with the outline so that no half paints outside the
                    // shape.
                    Shape[] dps = RectSplitter.split(boundsRect, currentAL);
                    dpRegionVary = !rotateWithShape && bSwapMiddlePt;
                    if (dpRegionVary) {
                        dp1Area = new Area(dps[1]);
                        dp2Area = new Area(dps[0]);
                    } else {
                        dp1Area = new Area(dps[0]);
                        dp2Area = new Area(dps[1]);
                    }
                    dp1Area.intersect(originShapeArea);
                    dp2Area.intersect(originShapeArea);
                    
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    
                    Path drawingPath1 = PathConverter.toPath(dp1Area.getPathIterator((AffineTransform)null));
                    Path drawingPath2 = PathConverter.toPath(dp2Area.getPathIterator((AffineTransform)null));
                    
                    int count = 0;
                    
                    /* The 1st draw calling: the whole shape with the corner gradient. */
                    count = canvas.save();
                    // Every corner branch that reaches this point has set an angle, so the whole
                    // shape is first painted with a scaled 45-degree-multiple gradient, which the
                    // two halves then paint over.
                    if (radialAngle != -1) {
                        Path shapeBoundsPath = PathConverter.toPath(originShapeArea.getPathIterator(null));
                        Shader radialGrad = createLinearGradient(radialAngle, colors, positions, bounds, true, rotateWithShape, at);
                        paint.setShader(radialGrad);
                        canvas.drawPath(shapeBoundsPath, paint);
                    }
                    
                    /* The 2nd draw calling: the first half of the shape. */
                    if (useOptimizing) {
                        // The clip keeps anti-aliased edges from spilling into the other half;
                        // restoreToCount removes it before the next pass.
                        canvas.clipPath(drawingPath1, Region.Op.INTERSECT);
                        paint.setShader(firstShader);
                        canvas.drawPath(drawingPath1, paint);
                    } else {
                        drawShaderThroughBitmap(canvas, paint, drawingPath1, firstShader, isRectangle);
                    }
                    canvas.restoreToCount(count);
                    
                    count = canvas.save();
                    /* The 3rd draw calling: the second half of the shape. */
                    if (useOptimizing) {
                        canvas.clipPath(drawingPath2, Region.Op.INTERSECT);
                        paint.setShader(secondShader);
                        canvas.drawPath(drawingPath2, paint);
                    } else {
                        drawShaderThroughBitmap(canvas, paint, drawingPath2, secondShader, isRectangle);
                    }
                    canvas.restoreToCount(count);
                    
                    break;
            }
        }

        return shader;
    }

    /**
     * Line types 1 to 3 map to the same colored, tiled and scaled bitmap shaders as fills. The
     * scaled shader gets -1 sizes, so it is not stretched. Any other line type returns null.
     */
    static Shader createLineShader(Canvas canvas, IShape shape, LineFormat format, ImageOptions imageOptions) {
        Shader shader = null;
        switch (format.getLineType()) {
        case 1:
            shader = createColoredBitmapShader(canvas, shape, format.getPictureId(), format, imageOptions);
            break;

        case 2:
            shader = createTiledBitmapShader(canvas, shape, format.getPictureId(), imageOptions);
            break;
            
        case 3:
            shader = createScaledBitmapShader(canvas, shape, format.getPictureId(), -1, -1, imageOptions);
            break;
        }
        return shader;
    }

    /**
     * Constructs a RadialGradient centered according to the given RatioBounds.
     * 
     * @param ratioArea
     *            The RatioBounds.
     * @param bounds
     *            The shape's bounds.
     * @return a RadialGradient.
     */
    private static Shader createRadialGradient(RatioBounds ratioArea, int[] colors, float[] positions, Rectangle bounds, boolean rotateWithShape, AffineTransform at) {
        // Bounds are truncated to ints before the center and radius are computed.
        int left = (int)bounds.getX();
        int top = (int)bounds.getY();
        int boundsWidth = (int)bounds.getWidth();
        int boundsHeight = (int)bounds.getHeight();
        
        double left2 = ratioArea.left;
        double right2 = ratioArea.right;
        double top2 = ratioArea.top;
        double bottom2 = ratioArea.bottom;

        // The default radius is the full diagonal of the box. Example: 300x400 gives 500.
        float radialRadius = (float)Math.sqrt((boundsWidth * boundsWidth) + (boundsHeight * boundsHeight));
        Point2D centerPoint = null;

        // For a corner setting, the gradient is centered on the opposite corner. Example: left and
        // top set put the center at the bottom-right corner.
        if ((int)left2 == 1.0 && (int)top2 == 1.0) {
            centerPoint = new Point2D.Float(left + boundsWidth, top + boundsHeight);
        } else if ((int)top2 == 1.0 && (int)right2 == 1.0) {
            centerPoint = new Point2D.Float(left, top + boundsHeight);
        } else if ((int)right2 == 1.0 && (int)bottom2 == 1.0) {
            centerPoint = new Point2D.Float(left, top);
        } else if ((int)left2 == 1.0 && (int)bottom2 == 1.0) {
            centerPoint = new Point2D.Float(left + boundsWidth, top);
        } else if (left2 == 0.5 && top2 == 0.5 && right2 == 0.5 && bottom2 == 0.5) {
            centerPoint = new Point2D.Float(left + boundsWidth / 2.0f, top + boundsHeight / 2.0f);
            radialRadius = (float)Math.sqrt((boundsWidth / 2 * boundsWidth / 2) + (boundsHeight / 2 * boundsHeight / 2));
        } else {
            // Any other fill-to setting places the center at fraction (value + 1) / 2 of the box.
            // The radius becomes that center's coordinate plus half the diagonal, along y for tall
            // boxes and along x otherwise. Example: at 200x100 from the origin with zeros, the
            // center is (100,50) and the radius is 100 + 111.8 = 211.8.
            centerPoint = new Point2D.Float((float) (left + boundsWidth * 0.5 * (left2 + 1)), (float) (top + boundsHeight * 0.5
                    * (top2 + 1)));

            if (boundsWidth < boundsHeight) {
                radialRadius = (float) (centerPoint.getY() + (radialRadius * 0.5f));
            } else {
                radialRadius = (float) (centerPoint.getX() + (radialRadius * 0.5f));
            }
        }

        Point2D center = transformPoint(centerPoint, at, rotateWithShape);
        Shader shader = new RadialGradient((float)center.getX(), (float)center.getY(),
                 radialRadius, colors, positions, Shader.TileMode.REPEAT);
        
        return shader;
    }

    /**
     * With no transform, or when the gradient rotates with the shape, the point is returned as
     * given. A transform that cannot be inverted prints its stack trace and also leaves the point
     * unchanged.
     */
    private static Point2D transformPoint(Point2D lineEnd, AffineTransform at, boolean rotateWithShape) {
        if (!rotateWithShape && at != null) {
            try {
                lineEnd = at.inverseTransform(lineEnd, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        return lineEnd;
    }

    /**
     * Paints path with shader into a bitmap one tenth the canvas size, then draws that bitmap ten
     * times larger onto canvas using paint, and frees it. The canvas must be at least 10 pixels
     * each way, since createBitmap rejects a zero size.
     */
    private static void drawShaderThroughBitmap(Canvas canvas, Paint paint, Path path, Shader shader, boolean isRectangle) {
        
        // Draws at a tenth of the canvas size and scales the result back up.
        int tenthWidth = (int)(canvas.getWidth() * 0.1f);
        int tenthHeight = (int)(canvas.getHeight() * 0.1f);
        Bitmap bitmap = Bitmap.createBitmap(tenthWidth, tenthHeight, Bitmap.Config.ARGB_8888);
        Canvas canvasFor1st = new Canvas(bitmap);
        Paint paintFor1st = new Paint(paint);
        // Non-rectangles keep full-size coordinates and scale this canvas down. Rectangles arrive
        // with their shader already scaled by 0.1 but are clipped and drawn with the path at full
        // size.
        if (!isRectangle) {
            canvasFor1st.scale(0.1f, 0.1f);
        }
        canvasFor1st.clipPath(path, Region.Op.INTERSECT);
        paintFor1st.setShader(shader);
        canvasFor1st.drawPath(path, paintFor1st);

        Matrix matrix = new Matrix();
        matrix.setScale(10.0f, 10.0f);
        canvas.drawBitmap(bitmap, matrix, paint);
        
        bitmap.recycle();
    }

    /**
     * Fills the triangle formed by the center of fillBounds and the edge p1-p2. The gradient runs
     * from the center to the foot of the perpendicular on that edge, and the whole path is drawn
     * clipped to the triangle. Calling it once per outline edge shades the shape from its center
     * outward.
     */
    private static void fillTriangleGradient(Canvas canvas, Path path, Point2D.Double p1, Point2D.Double p2,
            int[] colors, float[] positions, Rectangle fillBounds, AffineTransform at,
            boolean rotWithShape, boolean needTransform) {
        Rect clipBounds = canvas.getClipBounds();
        // The triangle is limited to the canvas clip bounds, or to fillBounds when the canvas
        // reports none.
        Area originShapeArea = clipBounds == null ? new Area(fillBounds) : new Area(
                new Rectangle2D.Float(clipBounds.left, clipBounds.top, clipBounds.width(),
                        clipBounds.height()));
        Point2D fromBounds = new Point2D.Double(fillBounds.x + fillBounds.width / 2.0,
                fillBounds.y + fillBounds.height / 2.0);
        Point2D.Double to = p2;
        Point2D.Double from = p1;

        // When the gradient does not rotate with the shape, the center is pulled back by the
        // inverse transform, and the edge endpoints are too when needTransform is set. The casts
        // hold because inverseTransform with a null target returns a Point2D.Double for a
        // Point2D.Double input.
        if (!rotWithShape) {
        if (needTransform) {
            from = (Point2D.Double) transformPoint(p1, at, false);
            to = (Point2D.Double) transformPoint(p2, at, false);
        }
        Point2D transformedFromBounds = transformPoint(fromBounds, at,
                false);

        fromBounds = transformedFromBounds;
        }

        Polygon polygon = new Polygon();
        polygon.addPoint((int)fromBounds.getX(), (int)fromBounds.getY());
        int startX = (int)fromBounds.getX();
        int startY = (int)fromBounds.getY();

        polygon.addPoint((int)from.getX(), (int)from.getY());
        polygon.addPoint((int)to.getX(), (int)to.getY());

        Area clippedArea = new Area(polygon);
        clippedArea.intersect(originShapeArea);

        // All coordinates are truncated to whole pixels before the projection.
        double centerX = (int)fromBounds.getX();
        double centerY = (int)fromBounds.getY();
        double fromX = (int)from.getX();
        double fromY = (int)from.getY();
        double toX = (int)to.getX();
        double toY = (int)to.getY();

        // Foot of the perpendicular from the center onto the edge.
        int endX = (int)((centerX * Math.pow(toX - fromX, 2)
                + (centerY * ((toX - fromX) * (toY - fromY))
                + (fromX * toY - fromY * toX) * (toY - fromY)))
                / (Math.pow(toY - fromY, 2) + Math.pow(toX - fromX, 2)));
        int endY = (int)((centerX * ((toX - fromX) * (toY - fromY))
                - (fromX * toY - fromY * toX) * (toX - fromX)
                + centerY * Math.pow(toY - fromY, 2))
                / (Math.pow(toY - fromY, 2) + Math.pow(toX - fromX, 2)));

        LinearGradient fillGradient = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.REPEAT);

        Path drawableShape = PathConverter.toPath(clippedArea.getPathIterator((AffineTransform)null));
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        
        int count = canvas.save();
        canvas.clipPath(drawableShape, Region.Op.INTERSECT);
        paint.setShader(fillGradient);
        canvas.drawPath(path, paint);
        canvas.restoreToCount(count);
    }

    /**
     * Flattens the outline with a tolerance of 0.9 so that curves become straight segments, then
     * fills one triangle per segment. Here, needTransform is passed as the rotate flag and the
     * transform is null, so every point is used as given.
     */
    private static void fillFlattenedPathGradient(Canvas canvas, Path path, Shape flatPath, int[] colors, float[] positions, boolean firstArea, Rectangle fillBounds, boolean needTransform) {

        Point2D.Double firstPt = new Point2D.Double(0, 0);
        Point2D.Double anotherPt = new Point2D.Double(0, 0);
        Point2D.Double tempPt = new Point2D.Double(0, 0);
        double[] coords = (double[])pathCoordsCacheAlt.get();
        if (coords == null) {
            pathCoordsCacheAlt.set(new double[6]);
            coords = (double[])pathCoordsCacheAlt.get();
        }
        // After flattening, only move, line and close segments can occur, so the curve cases below
        // never do work here.
        PathIterator pi = flatPath.getPathIterator(null, 0.9f);
        while (!pi.isDone()) {
          switch (pi.currentSegment(coords)) {
          case PathIterator.SEG_MOVETO:
             firstPt.setLocation(coords[0], coords[1]);
              tempPt.setLocation(coords[0], coords[1]);
              break;
          case PathIterator.SEG_LINETO:
              anotherPt.setLocation(coords[0], coords[1]);
              fillTriangleGradient(canvas, path, tempPt, anotherPt, colors, positions, fillBounds, null, needTransform, false);
              break;
          case PathIterator.SEG_CLOSE:
              fillTriangleGradient(canvas, path, tempPt, firstPt, colors, positions, fillBounds, null, needTransform, false);
              break;
          case PathIterator.SEG_QUADTO:
          case PathIterator.SEG_CUBICTO:
              break;
          }

          // The segment's end becomes the start of the next edge.
          tempPt.setLocation(coords[0], coords[1]);
          pi.next();
        }

        // This closing triangle joins the last line point back to the first moved-to point.
        if (firstArea) {
            fillTriangleGradient(canvas, path, anotherPt, firstPt, colors, positions, fillBounds, null, needTransform, false);
        }
    }

    /**
     * Fills arbitrary path gradient
     */
    private static void fillRadialPathGradient(Canvas canvas, Path path,
            int[] colors, float[] positions, Rectangle fillBounds) {
        // The gradient is centered on the box with a radius of half its diagonal. Example: a 60x80
        // box gives radius 50.
        float x = (float)fillBounds.getX();
        float y = (float)fillBounds.getY();
        float width = (float)fillBounds.getWidth();
        float height = (float)fillBounds.getHeight();

        double radialRadius = Math.sqrt((width * width) + (height * height));

        Point2D circleCenterPoint = new Point2D.Float(x + width /2, y + height /2);

        float centerX = (float)circleCenterPoint.getX();
        float centerY = (float)circleCenterPoint.getY();
        
        float radius = (float)Math.sqrt((width / 2 * width / 2) + (height / 2 *height / 2));
        
        Shader gradient = null;
        try {
            gradient = new RadialGradient(centerX, centerY, radius, colors, positions, Shader.TileMode.REPEAT);
        } catch (Throwable e) {
            // If the gradient cannot be built, nothing is drawn.
            return;
        }
        
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(gradient);
        canvas.drawPath(path, paint);
    }
    
    /**
     * Fills arbitrary path gradient
     */
    final static void fillShapePathGradient(Canvas canvas, Shape polygon, Path path, int[] colors, float[] positions, Rectangle fillBounds, AffineTransform at, boolean rotWithShape, boolean wholeCanvas) {
        
        Point2D.Double firstPt = new Point2D.Double(0, 0);
        Point2D.Double anotherPt = new Point2D.Double(0, 0);
        Point2D.Double tempPt = new Point2D.Double(0, 0);

        double[] coords = (double[])pathCoordsCache.get();
        if (coords == null) {
            pathCoordsCache.set(new double[6]);
            coords = (double[])pathCoordsCache.get();
        }
        
        PathIterator pi = polygon.getPathIterator(null);
        while (!pi.isDone()) {
            switch (pi.currentSegment(coords)) {
            case PathIterator.SEG_MOVETO:
                firstPt.setLocation(coords[0], coords[1]);
                tempPt.setLocation(coords[0], coords[1]);
                break;
            case PathIterator.SEG_LINETO:
                anotherPt.setLocation(coords[0], coords[1]);
                fillTriangleGradient(canvas, path, tempPt, anotherPt, colors, positions, fillBounds, at, rotWithShape, wholeCanvas);
                break;
            case PathIterator.SEG_CLOSE:
                fillTriangleGradient(canvas, path, tempPt, firstPt, colors, positions, fillBounds, at, rotWithShape, wholeCanvas);
                break;
            case PathIterator.SEG_QUADTO:
            case PathIterator.SEG_CUBICTO:
                break;
            }

            tempPt.setLocation(coords[0], coords[1]);
            pi.next();
        }
      }
    
    
    /**
     * Sorts stops ascending in place by selection sort and swaps stopColors in step; both arrays
     * must have the same length. Example: [0.8, 0.2, 0.5] becomes [0.2, 0.5, 0.8], with the colors
     * moved alongside. Equal positions never swap, since only a strictly smaller value is taken as
     * the minimum.
     */
    public static void sortColorStops(float[] stops, Color[] stopColors) {    
        float minValue;
        int index = 0;
        for (int i = 0; i < stops.length - 1; i++) {    
          minValue = stops[i];
    
          for (int j = i; j < stops.length - 1; j++) {
              if(minValue > stops[j+1]) {
                  minValue = stops[j+1];
                  index = j + 1;
              }
          }
    
          // The index is written only when a strictly smaller value was found, which is exactly
          // when this swap runs.
          if(stops[i] != minValue) {
              float tempVal = stops[i];
              stops[i] = minValue;
              stops[index] = tempVal;
    
              Color tempColor = stopColors[i];
              stopColors[i] = stopColors[index];
              stopColors[index] = tempColor;
          }
        }
    }
}
