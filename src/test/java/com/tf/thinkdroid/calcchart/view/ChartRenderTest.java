/*
 * Renders charts parsed from small generated chart streams into an off-screen bitmap and checks
 * both the laid-out view tree and the painted pixels against the data. The once-per-class setup
 * installs process-wide state that every chart view reads: a font manager, the active workbook
 * context and an AWT toolkit. Each test builds a chart, calls draw to lay it out and paint it,
 * then uses plot to reach the per-point views and inked to count painted pixels inside their
 * bounds. Legend entries are reached through the view context's getAxis and checked as well.
 */
package com.tf.thinkdroid.calcchart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.common.awt.AwtToolkit;
import com.tf.common.font.FontManager;
import com.tf.common.font.IFontManager;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.filter.ChartBiffReaderTest;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.ChartAreaCtrl;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.DataLabelCtrl;
import com.tf.cvchart.view.ctrl.ChartViewController;
import com.tf.cvchart.view.ctrl.PieShapeView;
import com.tf.cvchart.view.ctrl.SeriesController;
import com.tf.cvchart.view.ctrl.SeriesPointController;
import com.tf.cvchart.view.ctrl.ShapedElementView;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.thinkdroid.calcchart.view.chart.ChartView;

import java.awt.Rectangle;
import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A chart view lays out and draws bar and pie charts of the chart model onto a bitmap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartRenderTest {

    /**
     * Runs once before all tests in the class, so the font manager, workbook context and toolkit
     * it sets stay in place for every test.
     */
    @BeforeClass
    public static void appStart() {
        // A dynamic proxy stands in for the font manager: any method whose declared return type is
        // String gets "Arial", and every other method returns null. Font lookups therefore resolve
        // to a single family name.
        FontManager.setFontManager((IFontManager) Proxy.newProxyInstance(IFontManager.class.getClassLoader(),
                new Class[] {IFontManager.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "Arial" : null));
        WorkbookContext.setActive(WorkbookContext.getDefault());
        // The toolkit is installed only when none is set yet, so a toolkit set earlier in the same
        // process is kept.
        if (AwtToolkit.instance == null) {
            AwtToolkit.instance = new AwtToolkit() {
                // The resolution lives in this field: readValue returns it and writeValue replaces
                // it, starting at 160.
                private int dpi = 160;

                @Override
                protected int readValue() {
                    return dpi;
                }

                @Override
                protected void writeValue(int value) {
                    dpi = value;
                }
            };
        }
    }

    /**
     * Gives the chart a fresh one-sheet workbook; resetSheets(1) must come before
     * getSheetOrNull(0), or there is no sheet to hand over. refresh lays the view out before
     * drawChart paints it over the whole bitmap.
     */
    private static ChartView draw(ChartDocument chart, Bitmap bitmap) {
        CVWorkbook book = new CVWorkbook();
        book.initCellXfs();
        book.resetSheets(1);
        Sheet sheet = book.getSheetOrNull(0);
        ChartView view = new ChartView(chart, null, sheet);
        view.refresh();
        // Clearing to opaque white first means inked counts only what this chart paints, even when
        // a bitmap is reused from an earlier draw.
        bitmap.eraseColor(0xFFFFFFFF);
        view.drawChart(new Canvas(bitmap), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return view;
    }

    /**
     * Takes the first axis group and its first series view; that series' plot holds one child view
     * per data point.
     */
    private static ChartPlot plot(ChartView view) {
        AxisGroupView group = view.getContext().getData().getSeries(0);
        SeriesController series = (SeriesController) group.getSeriesView().get(0);
        return series.getAaItem();
    }

    /**
     * Counts pixels whose RGB differs from pure white, ignoring alpha, after clipping the
     * rectangle to the bitmap. For example, (-2, -2, 5, 5) on a 400×300 bitmap scans x and y from
     * 0 to 2, at most 9 pixels.
     */
    private static int inked(Bitmap bitmap, Rectangle r) {
        int n = 0;
        for (int x = Math.max(0, r.x); x < Math.min(bitmap.getWidth(), r.x + r.width); x++) {
            for (int y = Math.max(0, r.y); y < Math.min(bitmap.getHeight(), r.y + r.height); y++) {
                if ((bitmap.getPixel(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void barsHaveTheRelativeHeightsOfTheirValues() {
        // Values 10, 20 and 40 should give bar heights in the ratio 1 : 2 : 4.
        ChartDocument chart = ChartBiffReaderTest.parse(new ChartBiffReaderTest().chart(ChartBiffReaderTest.BAR, "Sales", 10, 20, 40));
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        ChartView view = draw(chart, bitmap);
        ChartPlot plot = plot(view);
        assertEquals(3, plot.getChildCount());
        double[] heights = new double[3];
        for (int i = 0; i < 3; i++) {
            ShapedElementView bar = (ShapedElementView) plot.getChild(i);
            // Heights are stored by the bar's columnIndex rather than by child position, so the
            // ratios do not depend on child order.
            heights[bar.columnIndex] = bar.getShape().getBounds2D().getHeight();
        }
        assertTrue(heights[0] > 0);
        assertEquals(2.0, heights[1] / heights[0], 0.1);
        assertEquals(4.0, heights[2] / heights[0], 0.2);
        // the bars are painted: the tallest bar's box holds colored pixels
        ShapedElementView tallest = (ShapedElementView) plot.getChild(2);
        // The shape's bounds are relative to the element; translating by its absolute position
        // puts the box in bitmap pixels.
        Rectangle box = tallest.getShape().getBounds();
        box.translate(tallest.getAbsoluteX(), tallest.getAbsoluteY());
        // More than half of the box must be painted, so a bar drawn only as an outline would fail.
        assertTrue(inked(bitmap, box) > box.width * box.height / 2);
        // one legend entry, named after the one series, on the legend's automatic (white) background
        ChartAreaCtrl legend = view.getContext().getAxis();
        assertNotNull(legend);
        assertEquals(1, legend.getDepth().getChildCount());
        assertEquals("Sales", ((DataLabelCtrl) legend.getDepth().getChild(0)).labelText);
        Rectangle frame = legend.getBounds();
        // Samples 3 pixels inside the legend frame to stay clear of its border and expects opaque
        // white.
        assertEquals(0xFFFFFFFF, bitmap.getPixel(frame.x + 3, frame.y + 3));
    }

    @Test
    public void pieSlicesSweepInProportionToTheirValues() {
        // Values 1, 1 and 2 sum to 4, so the slices should sweep 360 × 1/4 = 90, 90 and 360 × 2/4
        // = 180 degrees.
        ChartDocument chart = ChartBiffReaderTest.parse(new ChartBiffReaderTest().chart(ChartBiffReaderTest.PIE, "Share", 1, 1, 2));
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        ChartView view = draw(chart, bitmap);
        ChartPlot plot = plot(view);
        assertEquals(3, plot.getChildCount());
        double[] sweep = new double[3];
        for (int i = 0; i < 3; i++) {
            PieShapeView slice = (PieShapeView) plot.getChild(i);
            // The absolute value is taken so the check holds whichever direction the slice is
            // swept.
            sweep[slice.columnIndex] = Math.abs(slice.sweepAngle);
        }
        assertEquals(90, sweep[0], 0.5);
        assertEquals(90, sweep[1], 0.5);
        assertEquals(180, sweep[2], 0.5);
        // the legend lists the slices; with colors varied by point each key takes its slice's color
        ChartAreaCtrl legend = view.getContext().getAxis();
        assertEquals(3, legend.getDepth().getChildCount());
        // Without varied colors, the first and third legend keys report the same point value.
        short first = ((DataLabelCtrl) legend.getDepth().getChild(0)).getDepth().getPointValue((byte) 0);
        assertEquals(first, ((DataLabelCtrl) legend.getDepth().getChild(2)).getDepth().getPointValue((byte) 0));
        // The same data is parsed again with the vary-colors flag set and drawn into the same
        // bitmap, which draw clears first.
        chart = ChartBiffReaderTest.parse(varied(new ChartBiffReaderTest().chart(ChartBiffReaderTest.PIE, "Share", 1, 1, 2)));
        view = draw(chart, bitmap);
        legend = view.getContext().getAxis();
        // The set holds each distinct key value once, so a size of 3 means all three keys differ.
        java.util.Set keys = new java.util.HashSet();
        for (int i = 0; i < 3; i++) {
            keys.add(((DataLabelCtrl) legend.getDepth().getChild(i)).getDepth().getPointValue((byte) 0));
        }
        assertEquals(3, keys.size());
    }

    @Test
    public void lineJoinsConsecutivePointsWithPaintedSegments() {
        // Values 3, 1 and 2 make the line go down and then up.
        ChartDocument chart = ChartBiffReaderTest.parse(new ChartBiffReaderTest().chart(ChartBiffReaderTest.LINE, "Trend", 3, 1, 2));
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        ChartView view = draw(chart, bitmap);
        ChartPlot plot = plot(view);
        SeriesPointController[] points = new SeriesPointController[3];
        // Only SeriesPointController children are collected, indexed by columnIndex; any other
        // child of the plot is skipped.
        for (int i = 0; i < plot.getChildCount(); i++) {
            if (plot.getChild(i) instanceof SeriesPointController) {
                SeriesPointController point = (SeriesPointController) plot.getChild(i);
                points[point.columnIndex] = point;
            }
        }
        // a line chart's line is open: no segment comes into the first point
        assertTrue(points[0].getShape() == null);
        // Probes a 3×3 pixel square around the centre of each incoming segment, converted to
        // bitmap coordinates, for points 1 and 2.
        for (int i = 1; i < 3; i++) {
            java.awt.geom.Rectangle2D segment = points[i].getShape().getBounds2D();
            int x = (int) segment.getCenterX() + points[i].getAbsoluteX();
            int y = (int) segment.getCenterY() + points[i].getAbsoluteY();
            assertTrue("segment " + i + " painted", inked(bitmap, new Rectangle(x - 1, y - 1, 3, 3)) > 0);
        }
        // the legend key of a line series is a line with its marker (mode 1), not a filled box (mode 0)
        assertEquals(1, ((DataLabelCtrl) view.getContext().getAxis().getDepth().getChild(0)).getDepth().labelMode);
    }

    /** The chart format's "vary colors by point" flag (fVaried, bit 0 of CHARTFORMAT's flags) turned on. */
    private static byte[] varied(byte[] stream) {
        // Walks the stream record by record: each record has a 4-byte header, a little-endian
        // 16-bit type then a 16-bit body length, followed by the body. The loop stops once fewer
        // than 4 bytes remain for a header.
        for (int p = 0; p + 4 <= stream.length; ) {
            int type = (stream[p] & 0xFF) | (stream[p + 1] & 0xFF) << 8;
            int length = (stream[p + 2] & 0xFF) | (stream[p + 3] & 0xFF) << 8;
            // In every record of that type, bit 0 of the body byte at offset 16 is set; the array
            // is changed in place and returned.
            if (type == 0x1014) {
                stream[p + 4 + 16] |= 1;
            }
            // Skips the header and the body to reach the next record.
            p += 4 + length;
        }
        return stream;
    }
}
