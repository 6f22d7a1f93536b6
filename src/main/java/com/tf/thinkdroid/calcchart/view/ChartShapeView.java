/*
 * Draws a chart document as a drawing shape. The constructor takes the sheet from the shape's root
 * container, or from the chart itself when the chart is a CVChartObject and the container is not a
 * sheet. draw moves the canvas to the shape's bounds. When the container is not a sheet, it sets
 * the sheet's scale to the zoom factor for the drawing and then restores it. The canvas state is
 * restored afterward.
 */
package com.tf.thinkdroid.calcchart.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.cvcalc.doc.CVChartObject;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.util.DrawingUtil;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.thinkdroid.calcchart.view.chart.ChartView;
import com.tf.thinkdroid.drawing.view.BaseShapeRenderer;

public final class ChartShapeView extends BaseShapeRenderer {
    private ShapeContainer container;
    private Sheet sheet;
    private ChartDocument chart;

    public ChartShapeView(final IShape shape, final ChartDocument chart) {
        super(shape);
        // The root container both picks the sheet and is passed to ChartView as the drawing
        // container.
        container = DrawingUtil.getRootShape(shape).getContainer();
        if (container instanceof Sheet) {
            sheet = (Sheet) container;
        } else if (chart instanceof CVChartObject) {
            sheet = ((CVChartObject) chart).sheet;
        }
        this.chart = chart;
    }

    @Override
    public final void draw(Canvas canvas, Rect clip, RectF bounds, float zoom_factor) {
        // Without a sheet there is no chart view to draw with.
        if (sheet == null) {
            return;
        }
        int tmp = canvas.save();

        canvas.translate(bounds.left, bounds.top);
        // -1 means no scale was saved, so nothing is restored.
        float currentScale = -1;
        if (!(this.container instanceof Sheet)) {
            currentScale = sheet.getScale();
            sheet.setScale(zoom_factor);
        }

        // Drawing holds the ChartView.class lock, the same one NativeWriteChartImageMaker takes,
        // so only one chart view draws at a time across both.
        synchronized (ChartView.class) {
            ChartView cv = new ChartView(chart, container, sheet);
            cv.refresh();
            // Bounds are truncated to whole pixels; a width of 120.7 draws at 120.
            cv.drawChart(canvas, 0, 0, (int) bounds.width(), (int) bounds.height());
        }

        if (!(this.container instanceof Sheet) && currentScale != -1) {
            sheet.setScale(currentScale);
        }

        canvas.restoreToCount(tmp);
    }
}
