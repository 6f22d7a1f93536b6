package com.tf.cvchart.view.filter.xlsx;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.cvcalc.doc.CVChartObject;
import com.tf.spreadsheet.dex.ChartData;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.thinkdroid.calcchart.view.chart.ChartView;

import java.io.ByteArrayOutputStream;

/**
 * Chart image helper of the DrawingML chart pictures (ChartImageReferenceHandler): draws the chart
 * that SwingChartImageMaker imported into a PNG.
 */
public class SwingOpenXMLChartImageHelper implements ChartData {

    private CVChartObject chart;
    private int width;
    private int height;

    public SwingOpenXMLChartImageHelper() {
    }

    /** The chart to draw next, at width by height pixels. */
    public void setChart(CVChartObject chart, int width, int height) {
        this.chart = chart;
        this.width = width;
        this.height = height;
    }

    /** The PNG of the chart, or null without a chart or size. */
    @Override
    public byte[] getBytes() {
        if (chart == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Sheet sheet = chart.sheet;
        synchronized (ChartView.class) {
            ChartView view = new ChartView(chart, sheet, sheet);
            view.refresh();
            view.drawChart(canvas, 0, 0, width, height);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
