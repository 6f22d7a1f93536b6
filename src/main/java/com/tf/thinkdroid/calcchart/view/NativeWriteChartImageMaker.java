/*
 * Renders the chart registered under an index in ChartRegistry to a PNG byte array of width by
 * height pixels. It returns null when the index has no chart or the chart is not a CVChartObject,
 * since the sheet is taken from that type. Otherwise it draws with a ChartView onto an ARGB_8888
 * bitmap, compresses it and recycles the bitmap.
 */
package com.tf.thinkdroid.calcchart.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVChartObject;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.util.ChartRegistry;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.thinkdroid.calcchart.view.chart.ChartView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class NativeWriteChartImageMaker {

    public static byte[] makeByteArrayOfChartImage(int index, int width, int height) {
        byte[] imgData = null;

        ChartDocument chartDoc = ChartRegistry.getChart(index);

        if (chartDoc == null || !(chartDoc instanceof CVChartObject)) {
            return null;
        }

        // The Bitmap.class lock is held for the whole render and compression, so images are made
        // one at a time.
        synchronized (Bitmap.class) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            Sheet sheet = ((CVChartObject) chartDoc).sheet;
            synchronized (ChartView.class) {
                // The chart's sheet serves as both the drawing container and the sheet.
                ChartView cv = new ChartView(chartDoc, sheet, sheet);
                cv.refresh();
                cv.drawChart(canvas, 0, 0, width, height);
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            imgData = out.toByteArray();
            bitmap.recycle();
            try {
                out.close();
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        return imgData;
    }
}
