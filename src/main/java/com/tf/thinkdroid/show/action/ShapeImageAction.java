/*
 * Renders the first shape of the activity's current shape range into a bitmap for sharing. A shape
 * hosting a chart is drawn through a ChartView at its twip size converted to pixels. Any other
 * shape is measured, padded for glow, given extra height for a reflection, and drawn through a
 * drawable from ShowShapeViewFactory. Rotated shapes are scaled to fit their rotated extent. An
 * empty selection or a size that ends at zero or below yields null.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVChartObject;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.Positionable;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.UnitConverter;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.thinkdroid.calcchart.view.chart.ChartView;
import com.tf.thinkdroid.drawing.view.BaseShapeRenderer;
import com.tf.thinkdroid.drawing.view.GroupDrawable;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowShapeRects;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.graphics.ShowShapeViewFactory;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Exports the first shape of the current selection as a bitmap.
 */
public final class ShapeImageAction extends ImageExportAction {
    public ShapeImageAction(ShowActivity activity, int stringId) {
        // stringId is ignored; the action is always created with the share id.
        super(activity, R.id.show_action_share);
    }

    /**
     * Returns {left, top, right, bottom} of the box that holds a src-sized rectangle placed at the
     * origin, after rotating it by degree about its centre; only src's width and height are used.
     * For 100x50 at 90 degrees, the corners map to (75,-25), (75,75), (25,75) and (25,-25), giving
     * {25, -25, 75, 75}.
     */
    private static float[] getRotatedBounds(Rect src, double degree) {

        float[] bounds = new float[]{
                0, 0, src.width(), 0,
                src.width(), src.height(), 0, src.height()
        };
        float[] temp = new float[8];

        Matrix matrix = new Matrix();
        matrix.postRotate((float)degree, src.width() * 0.5f, src.height() * 0.5f);
        matrix.mapPoints(temp, bounds);

        float t, l, b, r;
        l = t = Float.MAX_VALUE;
        r = b = Float.MIN_VALUE;

        for (int i = 0; i < bounds.length; i += 2) {
            l = (temp[i] < l) ? temp[i] : l;
            r = (r < temp[i]) ? temp[i] : r;

            t = (temp[i+1] < t) ? temp[i+1] : t;
            b = (b < temp[i+1]) ? temp[i+1] : b;
        }

        return new float[]{l, t, r, b};
    }

    @Override
    protected final Bitmap createBitmap(ShowActivity activity) {
        Bitmap brn = null;
        
        ShapeRange range = (ShapeRange) activity.getCurrentShapeRange();
        IShape shape = null;
        
        // With an empty selection, shape stays null, so neither branch below creates a bitmap and
        // null is returned.
        if (range.size() > 0) {
            shape = range.getShape(0);
        }
        
        if (shape instanceof CVHostControlShape) {
            CVChartObject chartObject = (CVChartObject)((CVHostControlShape)shape).getHostControl();

            // get the size of this chart
            int width = 0, height = 0;
            Bounds coordinateSpace = shape.getBounds();
            // Only rectangular bounds give a size. Any other kind leaves width and height at zero,
            // so no chart bitmap is made.
            if (coordinateSpace instanceof RectangularBounds) {
                width = ((RectangularBounds)coordinateSpace).getWidth();
                height = ((RectangularBounds)coordinateSpace).getHeight();

                // convert to pixels
                width = com.tf.spreadsheet.doc.util.UnitConverter.twipsToPixels(width);
                height = com.tf.spreadsheet.doc.util.UnitConverter.twipsToPixels(height);
            }

            if(width != 0 && height != 0) {
                Rectangle bounds = new Rectangle(width, height);
                Sheet sheet = chartObject.sheet;
                brn = Bitmap.createBitmap(bounds.width,
                        bounds.height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(brn);

                // The chart's sheet is passed for both sheet arguments, and refresh is called
                // before drawChart fills the whole bitmap.
                ChartView chartView = new ChartView(chartObject, sheet, sheet);
                chartView.refresh();
                chartView.drawChart(canvas, 0, 0, bounds.width, bounds.height);
            }
        } else {
            int width = 0, height = 0;

            if (shape instanceof ShowTableShape) {
                // Tables are measured with computeShapeRect at scale 1 and rounded to whole
                // pixels.
                RectF rect = ShowShapeRects.computeShapeRect(shape, null, 1);
                width = Math.round(rect.width());
                height = Math.round(rect.height());
            } else if (shape != null) {
                Bounds coord = shape.getBounds();
                Rectangle2D rect = null;

                // Positionable bounds give the shape's rectangle directly; otherwise the
                // coordinate space bounds are used. Either result is converted to pixels by
                // ShowUnits.
                if (coord instanceof Positionable) {
                    rect = ((Positionable) coord).getRectangle(shape);
                } else{
                    rect = shape.getCoordinateSpace().getBounds().getBounds();
                }

                width = Math.round(ShowUnits.toPixels((float) rect.getWidth()));
                height = Math.round(ShowUnits.toPixels((float) rect.getHeight()));
            }

            if (shape != null) {
               // Exports including reflection & glow effects.
                ReflectionFormat reflectionFormat = shape.getReflectionFormat();
                GlowFormat glowFormat = shape.getGlowFormat();

                float left = 0;
                float top = 0;

                if (glowFormat != null && glowFormat.isVisible()) {
                    // The glow distance is converted from EMU to points and then to 96-dpi pixels.
                    // The bitmap grows by that amount on each side, and the drawing origin moves
                    // up and left by it. A 10-pixel glow on a 100x50 shape gives a 120x70 bitmap
                    // drawn from (-10,-10).
                    float glowEffect = UnitConverter.scaleTo96Dpi(UnitConverter.emuToPoints(glowFormat.getDistance()));

                    left = 0 - glowEffect;
                    height += 2 * glowEffect;
                    width += 2 * glowEffect;

                    top = 0 - glowEffect;
                }

                // This check comes after the glow padding, so a shape with no measured size and no
                // glow returns null here.
                if (width <= 0 || height <= 0) {
                    return null;
                }

                if (reflectionFormat != null && reflectionFormat.getEnabled()) {
                    float reflectBlankSpace = UnitConverter.scaleTo96Dpi(UnitConverter.emuToPoints(reflectionFormat.getDistance()));
                    // The height is doubled to make room for the reflection, plus the converted
                    // gap truncated to whole pixels; 50 high with a 6-pixel gap gives 106.
                    brn = Bitmap.createBitmap(width, height * 2 + (int)reflectBlankSpace, Bitmap.Config.ARGB_8888);
                } else {
                    brn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }

                Canvas canvas = new Canvas(brn);
                ShowShapeViewFactory shapeViewFactory = new ShowShapeViewFactory(activity);

                ShapeDrawable textShape = shapeViewFactory.createView(shape, false, false);
                double rotateAngle = shape.getRotation();

                // Spans from the glow offset to the padded size; with a 10-pixel glow on 100x50
                // this is (-10,-10) to (120,70).
                Rect temp = new Rect((int) left, (int) top, width, height);

                if (rotateAngle != 0) {
                    // canvas fit
                    float[] mapResult = getRotatedBounds(temp, rotateAngle);
                    float offsetX = -mapResult[0];
                    float offsetY = -mapResult[1];

                    // r - l and b - t are the rotated box's size, so this scale fits that box into
                    // the bitmap. For 100x50 at 90 degrees the box is 50x100, giving scales of 2
                    // and 0.5.
                    canvas.scale(width / (mapResult[2] + offsetX), height / (mapResult[3] + offsetY));

                    if (textShape instanceof BaseShapeRenderer) {
                        ((BaseShapeRenderer)textShape).draw(canvas, temp, offsetX, offsetY, 1.0f);
                    } else if (textShape instanceof GroupDrawable) {
                        ((GroupDrawable)textShape).drawAt(canvas, temp, offsetX, offsetY, 1.0f);
                    } else {
                        // Drawables of any other type are not drawn, leaving the bitmap without
                        // the shape.
                        TFLog.verbose(TFLog.Category.SHOW, "No Supporting rendering rotated shape(chart, table)");
                    }
                } else {
                    // Unrotated shapes are drawn straight into the target rectangle with no
                    // scaling.
                    textShape.draw(canvas, temp);
                }
            }
        }
        return brn;
    }
}
