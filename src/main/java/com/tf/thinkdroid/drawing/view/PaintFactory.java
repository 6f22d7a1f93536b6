/*
 * Builds Android Paint objects from the drawing model's fill, line and shadow formats, and paints
 * gradient fills straight onto a Canvas. Every paint starts from createPaint. The fill and line
 * builders ask GradientShaders for a shader and fall back to a flat ARGB color from
 * PathConverter.toArgb when none comes back. toPixels turns point lengths into pixels for stroke
 * widths, here and in ShapeEffectsDrawer. drawFill borrows a paint from PaintPool and hands it
 * back, while applyFill may put the caller's paint into the pool and return null.
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;

import com.tf.common.imageutil.ImageOptions;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.TransformUtil;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.common.util.PaintPool;
import com.tf.thinkdroid.drawing.util.PathConverter;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.Locale;

/**
 * 
 * draw에서 사용하는 paint를 생성한다.
 * 
 */
public final class PaintFactory {
    
    /**
     * point to pixel value
     */
    private static final float pointScale = DisplayConfig.scale / 72f;
    

    
    /**
     * Multiplies by globalScale and by pointScale (DisplayConfig.scale / 72): with
     * DisplayConfig.scale 144 and globalScale 1, 3 points give 6 px. Results under 0.01, negatives
     * included, become 0.
     */
    public static float toPixels(double value, float globalScale) {
        float pixels = (float) value * globalScale * pointScale;
        return pixels < 0.01f ? 0 : pixels;
    }

    /**
     * 안티앨리어싱이 적용된 paint를 생성한다.
     * 
     * @return Paint
     */
    public static Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Paint.setTextLocale exists only from API level 17. Under a Japanese default locale the
        // text locale is forced to Locale.US; otherwise it is left unchanged.
        if (17 <= Build.VERSION.SDK_INT
                && (Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE))) {
            paint.setTextLocale(Locale.US);
        }
        return paint;
    }

    /**
     * Wraps applyFill with a fresh paint and null paths, so it returns null in the same case.
     */
    @Deprecated
    public static Paint createFillPaint(Canvas canvas, IShape shape, FillFormat fillFormat, float offsetX, float offsetY, ImageOptions imageOptions) {
        return applyFill(canvas, shape, fillFormat, offsetX, offsetY, imageOptions, createPaint(), null, null);
    }

    /**
     * Reconfigures the given paint in place and returns it, or returns null after recycling it
     * into PaintPool, so callers must use the return value, not the argument.
     */
    public static Paint applyFill(Canvas canvas, IShape shape, FillFormat fillFormat, float offsetX, float offsetY, ImageOptions imageOptions,
            Paint paint, java.awt.geom.GeneralPath path, Path originalPath) {
        paint.setStyle(Paint.Style.FILL);

        Shader shader = GradientShaders.createFillShader(canvas, shape, fillFormat, offsetX, offsetY, imageOptions, path, originalPath);
        if (shader != null) {
            paint.setShader(shader);
            int fillType = fillFormat.getFillType();
            // Only fill types 2 and 3 apply the format opacity over the shader, and only when it
            // is not 1.0: opacity 0.5 gives setAlpha((int) 127.5) = 127.
            if (fillType == 3 || fillType == 2) {
                double alpha = fillFormat.getOpacity();
                if (alpha != 1.0) {
                    paint.setAlpha((int) (alpha * 255));
                }
            }
        } else {

            // Fill type 10 with no shader paints nothing: the paint goes back to the pool, and the
            // caller's reference must not be touched again.
            if (fillFormat.getFillType() == 10) {
                PaintPool.recycle(paint);
                paint = null;
            } else {
                int alpha = PathConverter.toArgb(fillFormat.getColor(), fillFormat.getOpacity(), shape);

                // Fill type 9 takes the parent shape's color and opacity instead, but only when
                // the shape has a container whose parent shape has fill type 0; otherwise the
                // shape's own color stays.
                if (fillFormat.getFillType() == 9) {

                    ShapeContainer container = shape.getContainer();
                    if (container != null) {
                        IShape parentShape = container.getParentShape();
                        if (parentShape != null) {

                            FillFormat parentFillFormat = parentShape.getFillFormat();
                            if (parentFillFormat.getFillType() == 0) {
                                alpha = PathConverter.toArgb(parentFillFormat.getColor(), parentFillFormat.getOpacity(),
                                        parentShape);
                            }
                        }
                    }
                }

                paint.setColor(alpha);
            }
        }

        return paint;
    }

    /**
     * line의 format으로 선 paint를 생성한다.
     * 
     * @return Paint
     */
    @Deprecated
    public static Paint createLinePaint(Canvas canvas, IShape shape, LineFormat lineFormat, float globalScale, ImageOptions imageOptions) {
        Paint paint = createPaint();
        paint.setStyle(Paint.Style.STROKE);

        Shader shader = GradientShaders.createLineShader(canvas, shape, lineFormat, imageOptions);

        if (shader != null) {
            paint.setShader(shader);
        } else {
            int color = PathConverter.toArgb(lineFormat.getColor(), lineFormat.getBeginArrowScale(), shape);
            paint.setColor(color);
        }

        // Stroke width is getTransparency() converted to pixels. It is computed before the dash
        // switch because the dash intervals are multiples of it.
        float strokeWidth = toPixels(lineFormat.getTransparency(), globalScale);

        Paint.Cap cap;
        // The cap is kept in a local because dash style 2 picks its dot pattern from it; unknown
        // codes fall back to SQUARE.
        switch (lineFormat.getBeginArrowhead()) {
            case 2:
                cap = Paint.Cap.BUTT;
                break;
            case 1:
                cap = Paint.Cap.SQUARE;
                break;
            case 0:
                cap = Paint.Cap.ROUND;
                break;
            default:
                cap = Paint.Cap.SQUARE;
                break;
        }

        paint.setStrokeCap(cap);
        switch (lineFormat.getEndArrowhead()) {
            case 0:
                paint.setStrokeJoin(Paint.Join.BEVEL);
                break;
            case 1:
                paint.setStrokeJoin(Paint.Join.MITER);
                break;
            case 2:
                paint.setStrokeJoin(Paint.Join.ROUND);
                break;
            default:
                paint.setStrokeJoin(Paint.Join.MITER);
                break;
        }

        int[] dashes = null;
        // Dash styles not listed here, such as 0, leave dashes null: the line stays solid and no
        // path effect is set.
        switch (lineFormat.getDashStyle()) {
            case 2:
                if (Paint.Cap.ROUND.equals(cap)) {
                    dashes = dashRoundDot;
                } else {
                    dashes = dashSquareDot;
                }
                break;
            case 3:
                dashes = dashDot;
                break;
            case 4:
                dashes = dashDotDot;
                break;
            case 1:
                dashes = dashLongShort;
                break;
            case 6:
                dashes = dashMedium;
                break;
            case 7:
                dashes = dashLong;
                break;
            case 8:
                dashes = dashMediumDashDot;
                break;
            case 9:
                dashes = dashLongDashDot;
                break;
            case 10:
                dashes = dashLongDashDotDot;
                break;
            case 5:
                dashes = dashShortLong;
                break;
        }
        if (dashes != null) {
            // Table entries are in stroke widths, so dashDot {3, 1, 1, 1} at a 2 px stroke becomes
            // {6, 2, 2, 2}. An entry of 0 or less would get max(0.3, 1% of the width), so no
            // interval is zero. Every table has an even length, as DashPathEffect needs on/off
            // pairs.
            float intervals[] = new float[dashes.length];
            for (int i = 0; i < dashes.length; i++) {
                if (dashes[i] <= 0) {
                    intervals[i] = Math.max(0.3f, 0.01f * strokeWidth);
                } else {
                    intervals[i] = dashes[i] * strokeWidth;
                }
            }
            paint.setPathEffect(new DashPathEffect(intervals, 0));
        }

        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * Reuses the shape's own line paint so that stroke width, cap, join and dashes match the
     * outline. It then drops the shader and paints in the shadow's primary or secondary color at
     * the shadow opacity.
     */
    @Deprecated
    public static Paint createShadowPaint(Canvas canvas, IShape shape, OuterShadowFormat outerShadowFormat, boolean secondary,
            float globalScale, ImageOptions imageOptions) {
        final MSOColor msColor = secondary ? outerShadowFormat.getSecondaryColor() : outerShadowFormat.getColor();
        final double opacity = outerShadowFormat.getOpacity();

        Paint linePaint = createLinePaint(canvas, shape, shape.getLineFormat(), globalScale, imageOptions);
        linePaint.setShader(null);
        linePaint.setColor(PathConverter.toArgb(msColor, opacity, shape));

        return linePaint;
    }

    /**
     * Unlike createShadowPaint, copies nothing from the line: it is just a fill in the chosen
     * shadow color and opacity.
     */
    @Deprecated
    public static Paint createShadowFillPaint(IShape shape, OuterShadowFormat outerShadowFormat, boolean secondary) {
        final Paint paint = createPaint();

        final MSOColor msColor = secondary ? outerShadowFormat.getSecondaryColor() : outerShadowFormat.getColor();
        final double opacity = outerShadowFormat.getOpacity();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(PathConverter.toArgb(msColor, opacity, shape));

        return paint;
    }

    /**
     * On/off dash lengths in multiples of the stroke width, chosen by dash style in
     * createLinePaint.
     */
    static final int[] dashLongShort = { 3, 1 };
    static final int[] dashRoundDot = { 1, 2 };
    static final int[] dashSquareDot = { 1, 1 };
    static final int[] dashDot = { 3, 1, 1, 1 };
    static final int[] dashDotDot = { 3, 1, 1, 1, 1, 1 };
    static final int[] dashShortLong = { 1, 3 };

    static final int[] dashMedium = { 4, 3 };
    static final int[] dashLong = { 8, 3 };
    static final int[] dashMediumDashDot = { 4, 3, 1, 3 };
    static final int[] dashLongDashDot = { 8, 3, 1, 3 };
    static final int[] dashLongDashDotDot = { 8, 3, 1, 3, 1, 3 };

    /**
     * shapeBound를 gradient로 채운다. fourPart이면 borderRect 바깥의 네 부분을 각각 채운다.
     */
    public static final void drawFill(Canvas canvas, Rectangle shapeBound, IShape shape, boolean fourPart, Rectangle borderRect) {
        // Nothing is drawn when shapeBound is null. Both colors carry the format opacity as alpha
        // (0.4 gives (int) 102.0 = 102), but they are used only when the format has no gradient
        // color elements.
        if (shapeBound != null) {
            FillFormat fillFormat = shape.getFillFormat();
            Color firstColor = fillFormat.getColor().toColorWithAlpha(shape, (int) (fillFormat.getOpacity() * 255));
            Color secondColor = fillFormat.getSecondaryColor().toColorWithAlpha(shape, (int) (fillFormat.getSecondaryOpacity() * 255));

            int[] rgbs;
            float[] pos;

            GradientProperty gradProperty = fillFormat.getGradient();
            GradientColorElement[] colorElements = null;
            if (gradProperty != null) {
                colorElements = gradProperty.getColorElements();
            }
            // Element colors use toColor(shape) without the format opacity. Positions and colors
            // are sorted together, then getRGB packs each color as the ARGB int that Android
            // shaders take.
            if (colorElements != null) {
                Color[] gradColors = new Color[colorElements.length];
                pos = new float[colorElements.length];

                for (int i = 0; i < colorElements.length; i++) {
                    gradColors[i] = colorElements[i].color.toColor(shape);
                    pos[i] = (float) colorElements[i].getPos();
                }

                GradientShaders.sortColorStops(pos, gradColors);

                rgbs = new int[gradColors.length];
                for (int i = 0; i < gradColors.length; i++) {
                    rgbs[i] = gradColors[i].getRGB();
                }
            } else {
                // Fallback: two stops, the first color at 0 and the second at 1.
                pos = new float[] { 0, 1.0f };
                int rgb1 = firstColor.getRGB();
                int rgb2 = secondColor.getRGB();
                rgbs = new int[] { rgb1, rgb2 };
            }

            // gradient fill 일 꺼라 가정 하고 작업.
            AffineTransform transform = TransformUtil.createTransform(shape, 0, 0);

            // Single mode fills the whole shapeBound rectangle as a closed path with the gradient,
            // under the shape's transform.
            if (!fourPart) {
                Path path = new Path();
                path.moveTo(shapeBound.x, shapeBound.y);
                path.lineTo(shapeBound.x + shapeBound.width, shapeBound.y);
                path.lineTo(shapeBound.x + shapeBound.width, shapeBound.y + shapeBound.height);
                path.lineTo(shapeBound.x, shapeBound.y + shapeBound.height);
                path.lineTo(shapeBound.x, shapeBound.y);
                path.close();

                GradientShaders.fillShapePathGradient(canvas, shapeBound, path, rgbs, pos, shapeBound, transform, true, true);

            } else {
                // 네분할 해야 됨
                Path leftPath = new Path();
                Path rightPath = new Path();
                Path topPath = new Path();
                Path bottomPath = new Path();

                // Four-part mode uses a frame starting at (0, 0) with shapeBound's size, ignoring
                // shapeBound.x and y, and expects borderRect to lie inside it. Each side is a
                // trapezoid from two outer corners to the matching borderRect corners, so the four
                // together tile the frame minus borderRect.
                float maxX = (float) shapeBound.getWidth();
                float maxY = (float) shapeBound.getHeight();
                float innerLeft = (float) borderRect.getX();
                float innerRight = (float) (innerLeft + borderRect.getWidth());
                float innerTop = (float) borderRect.getY();
                float innerBottom = (float) (innerTop + borderRect.getHeight());

                // left
                leftPath.moveTo(0, 0);
                leftPath.lineTo(innerLeft, innerTop);
                leftPath.lineTo(innerLeft, innerBottom);
                leftPath.lineTo(0, maxY);
                leftPath.lineTo(0, 0);
                leftPath.close();

                // right
                rightPath.moveTo(maxX, 0);
                rightPath.lineTo(innerRight, innerTop);
                rightPath.lineTo(innerRight, innerBottom);
                rightPath.lineTo(maxX, maxY);
                rightPath.lineTo(maxX, 0);
                rightPath.close();

                // top
                topPath.moveTo(0, 0);
                topPath.lineTo(innerLeft, innerTop);
                topPath.lineTo(innerRight, innerTop);
                topPath.lineTo(maxX, 0);
                topPath.lineTo(0, 0);
                topPath.close();

                // bottom
                bottomPath.moveTo(0, maxY);
                bottomPath.lineTo(innerLeft, innerBottom);
                bottomPath.lineTo(innerRight, innerBottom);
                bottomPath.lineTo(maxX, maxY);
                bottomPath.lineTo(0, maxY);
                bottomPath.close();

                // left fill
                Paint paint = PaintPool.obtain();
                Rectangle clip = new Rectangle(0, 0, (int) innerLeft, (int) maxY);
                paint.setShader(GradientShaders.createLinearGradient(180, rgbs, pos, clip, true, true, transform));
                canvas.drawPath(leftPath, paint);

                // right fill
                clip.setBounds((int) (innerRight), 0, (int) (maxX - innerRight), (int) maxY);
                paint.setShader(GradientShaders.createLinearGradient(0, rgbs, pos, clip, true, true, transform));
                canvas.drawPath(rightPath, paint);

                // top fill
                clip.setBounds(0, 0, (int) (maxX), (int) innerTop);
                paint.setShader(GradientShaders.createLinearGradient(270, rgbs, pos, clip, true, true, transform));
                canvas.drawPath(topPath, paint);

                // bottom fill
                clip.setBounds(0, (int) (innerBottom), (int) maxX, (int) (maxY - innerBottom));
                paint.setShader(GradientShaders.createLinearGradient(90, rgbs, pos, clip, true, true, transform));
                canvas.drawPath(bottomPath, paint);

                // The paint goes back to the pool only after the last drawPath, since every side
                // reuses it.
                PaintPool.recycle(paint);
            }
        }
    }
}
