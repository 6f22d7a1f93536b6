/*
 * Writes a one-sheet .xls and a three-chart .xlsx to temporary files and loads each through
 * DexLoaderFactory's loaders into a CVWorkbook. It checks that each chart becomes a
 * CVHostControlShape on its sheet, with the written cell anchor and a CVChartObject as host
 * control. The .xls sheet stream puts a drawing record with the anchor and an object record ahead
 * of ChartBiffReaderTest's chart substream. The workbook bytes go into a compound file through a
 * private static helper of DexLoaderFactoryTest, reached by reflection. chartOn checks a shape's
 * anchor and returns its chart; assertSeries checks one series name and its cached values.
 */
package com.tf.cvchart.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.cvcalc.doc.CVChartObject;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.CellBoundsData;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.dex.DexLoaderFactory;
import com.tf.cvcalc.doc.dex.DexLoaderFactoryTest;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.io.XFile;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.Loader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Charts of an .xls and an .xlsx, loaded as the calc viewer loads a workbook, end up as chart shapes on their sheet. */
public class ChartLoaderTest {
    @BeforeClass
    public static void appStart() {
        // Reuses the start-up of DexLoaderFactoryTest, run once before these tests.
        DexLoaderFactoryTest.appStart();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Takes the xlsx or xls loader for a fresh workbook and points it at the file through a
     * FilterContext. It fails the test unless doFilter returns true.
     */
    private static CVWorkbook load(File file, boolean xlsx) throws Exception {
        CVWorkbook book = new CVWorkbook();
        Loader loader = xlsx ? DexLoaderFactory.getInstance().createCVXlsxLoader(book, null)
                : DexLoaderFactory.getInstance().createCVXlsLoader(book, null);
        loader.setFileFilterContext(new FilterContext(new XFile(file.getPath())));
        assertTrue(loader.doFilter());
        return book;
    }

    /** The chart of the sheet's shape at index: its chart and its cell anchor. */
    private static ChartDocument chartOn(Sheet sheet, int index, int... anchor) {
        // The cast fails the test if the shape at that position is not a host control shape.
        CVHostControlShape shape = (CVHostControlShape) sheet.getShapes().takeAt(index);
        CellBoundsData cells = ((ShapeBounds) shape.getBounds()).getAnchor();
        // The expected anchor is given as first column, first row, last column, last row, e.g. 2,
        // 1, 7, 15 for the .xls chart.
        assertArrayEquals(anchor, new int[] {cells.firstCol, cells.firstRow, cells.lastCol, cells.lastRow});
        CVChartObject chart = (CVChartObject) shape.getHostControl();
        assertEquals(sheet, chart.sheet);
        // The CVChartObject is returned as a ChartDocument, so the callers' assertions run on the
        // loaded chart itself.
        return chart;
    }

    private static void assertSeries(ChartDocument chart, int series, String name, double... values) {
        assertEquals(name, chart.getEntryAt(series).chartRecord.getText());
        Double[] loaded = chart.getMarkerValues(series);
        double[] got = new double[loaded.length];
        for (int i = 0; i < got.length; i++) got[i] = loaded[i];
        assertArrayEquals(values, got, 0);
    }

    @Test
    public void xlsChartObjectLoadsOntoItsSheet() throws Exception {
        // The globals stream holds a leading record, one sheet entry named Sheet1 and an end
        // record.
        ByteBuffer globals = buffer();
        record(globals, 0x0809, new byte[] {0, 6, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // Remembers where the sheet entry starts, so its stream offset can be patched once the
        // globals length is known.
        int boundSheet = globals.position();
        // The first four bytes are the sheet's stream offset, zero here and patched below. Two
        // zero bytes follow, then 6, the length of the name, and 0 before its six characters.
        record(globals, 0x0085, new byte[] {0, 0, 0, 0, 0, 0, 6, 0, 'S', 'h', 'e', 'e', 't', '1'});
        record(globals, 0x000A, new byte[0]);
        ByteBuffer sheet = buffer();
        record(sheet, 0x0809, new byte[] {0, 6, 0x10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // the drawing of the chart object: a shape container with its client anchor C2..H16
        ByteBuffer drawing = buffer();
        // Each header is a first short, a type short and an int length. The container's length of
        // 26 is the 8-byte header of the inner record plus its 18-byte body.
        drawing.putShort((short) 0x000F).putShort((short) 0xF004).putInt(26);
        drawing.putShort((short) 0).putShort((short) 0xF010).putInt(18);
        // The 18-byte body is a zero short, then column 2, row 1, column 7 and row 15, each
        // followed by a zero offset, which chartOn expects back as 2, 1, 7, 15.
        drawing.putShort((short) 0).putShort((short) 2).putShort((short) 0).putShort((short) 1).putShort((short) 0)
                .putShort((short) 7).putShort((short) 0).putShort((short) 15).putShort((short) 0);
        record(sheet, 0x00EC, bytes(drawing));
        // OBJ: ftCmo of a chart (ot 5), then ftEnd
        record(sheet, 0x005D, ByteBuffer.allocate(26).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0x15)
                .putShort((short) 18).putShort((short) 5).putShort((short) 1).array());
        // The chart substream directly follows the object record of the chart object. A new
        // ChartBiffReaderTest is created because chart writes into an instance buffer.
        sheet.put(new ChartBiffReaderTest().chart(ChartBiffReaderTest.BAR, "Sales", 10, 20, 40));
        record(sheet, 0x000A, new byte[0]);
        // Writes the globals length into the sheet entry just past its 4-byte record header. The
        // sheet stream is placed right after the globals, so that length is its offset.
        globals.putInt(boundSheet + 4, globals.position());
        // The 8192-byte buffer holds both streams; array() returns all of it, so the zero tail is
        // passed on too.
        ByteBuffer stream = ByteBuffer.allocate(8192);
        stream.put(bytes(globals)).put(bytes(sheet));
        File file = tmp.newFile("chart.xls");
        // compoundFile is private, so it is looked up and made accessible. Invoking it with null
        // as target calls it statically with the stream name and the bytes, and its result is
        // written out as the file.
        Method compoundFile = DexLoaderFactoryTest.class.getDeclaredMethod("compoundFile", String.class, byte[].class);
        compoundFile.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((byte[]) compoundFile.invoke(null, "Workbook", stream.array()));
        }
        Sheet loaded = load(file, false).getSheetOrNull(0);
        assertEquals(1, loaded.getShapes().size());
        ChartDocument chart = chartOn(loaded, 0, 2, 1, 7, 15);
        assertTrue(chart.getSeries(0).getSeries(0).isBarType());
        assertSeries(chart, 0, "Sales", 10, 20, 40);
    }

    @Test
    public void xlsxDrawingChartLoadsOntoItsSheet() throws Exception {
        File file = tmp.newFile("chart.xlsx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The workbook and its relationships give only a sheet name, an id and a target for
            // the sheet lookup.
            put(zip, "xl/workbook.xml", "<workbook xmlns:r=\"r\"><sheets><sheet name=\"Data\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
            put(zip, "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
            put(zip, "xl/worksheets/sheet1.xml", "<worksheet xmlns:r=\"r\"><sheetData/><drawing r:id=\"rId1\"/></worksheet>");
            put(zip, "xl/worksheets/_rels/sheet1.xml.rels", "<Relationships><Relationship Id=\"rId1\" Type=\"http://schemas."
                    + "openxmlformats.org/officeDocument/2006/relationships/drawing\" Target=\"../drawings/drawing1.xml\"/></Relationships>");
            StringBuilder drawing = new StringBuilder("<xdr:wsDr xmlns:xdr=\"x\" xmlns:c=\"c\" xmlns:r=\"r\">");
            StringBuilder rels = new StringBuilder("<Relationships>");
            // Three anchors span columns 1 to 8, and chart i runs from row 16i - 14 to 16i + 1. So
            // i = 1 gives rows 2 to 17, i = 2 rows 18 to 33 and i = 3 rows 34 to 49.
            for (int i = 1; i <= 3; i++) {
                drawing.append("<xdr:twoCellAnchor><xdr:from><xdr:col>1</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>").append(16 * i - 14)
                        .append("</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:from><xdr:to><xdr:col>8</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>")
                        .append(16 * i + 1).append("</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:to><xdr:graphicFrame><a:graphic xmlns:a=\"a\">"
                        + "<a:graphicData><c:chart r:id=\"rId").append(i).append("\"/></a:graphicData></a:graphic></xdr:graphicFrame></xdr:twoCellAnchor>");
                // Relationship rIdi points at chart i's part, so the drawing order matches the
                // chart numbering.
                rels.append("<Relationship Id=\"rId").append(i).append("\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/"
                        + "relationships/chart\" Target=\"../charts/chart").append(i).append(".xml\"/>");
            }
            put(zip, "xl/drawings/drawing1.xml", drawing.append("</xdr:wsDr>").toString());
            put(zip, "xl/drawings/_rels/drawing1.xml.rels", rels.append("</Relationships>").toString());
            // Chart 1 is a pie with a right-hand legend, chart 2 a column bar with a title and a
            // bottom legend, chart 3 a line with neither.
            put(zip, "xl/charts/chart1.xml", "<c:chartSpace xmlns:c=\"c\" xmlns:a=\"a\"><c:chart><c:plotArea><c:pieChart>"
                    + "<c:varyColors val=\"1\"/>" + series("Share", 1, 1, 2) + "</c:pieChart></c:plotArea>"
                    + "<c:legend><c:legendPos val=\"r\"/></c:legend></c:chart></c:chartSpace>");
            put(zip, "xl/charts/chart2.xml", "<c:chartSpace xmlns:c=\"c\" xmlns:a=\"a\"><c:chart><c:title><c:tx><c:rich><a:p><a:r>"
                    + "<a:t>Revenue</a:t></a:r></a:p></c:rich></c:tx></c:title><c:plotArea><c:barChart><c:barDir val=\"col\"/>"
                    + series("Sales", 10, 20, 40) + "</c:barChart></c:plotArea><c:legend><c:legendPos val=\"b\"/></c:legend></c:chart></c:chartSpace>");
            put(zip, "xl/charts/chart3.xml", "<c:chartSpace xmlns:c=\"c\" xmlns:a=\"a\"><c:chart><c:plotArea><c:lineChart>"
                    + series("Trend", 3, 1, 2, 5) + "</c:lineChart></c:plotArea></c:chart></c:chartSpace>");
        }
        CVWorkbook book = load(file, true);
        Sheet sheet = book.getSheetOrNull(0);
        // The shapes are expected in drawing order, so index 0 is the pie at rows 2 to 17.
        assertEquals(3, sheet.getShapes().size());
        ChartDocument chart = chartOn(sheet, 0, 1, 2, 8, 17);
        assertTrue(chart.getSeries(0).getSeries(0).isPieType());
        assertSeries(chart, 0, "Share", 1, 1, 2);
        // legendPos r is expected as position 3, the value the .xls chart's legend also loads as.
        assertEquals(3, chart.getSeries(0).getSeries(0).axisFormat.legendRecord.position);
        chart = chartOn(sheet, 1, 1, 18, 8, 33);
        assertTrue(chart.getSeries(0).getSeries(0).isBarType());
        assertSeries(chart, 0, "Sales", 10, 20, 40);
        assertEquals("Revenue", chart.trendLine.getFormula().getText());
        // The categories come from the literal list Q1 to Q3. Here getLabels gets the workbook,
        // where the .xls assertions pass null.
        assertArrayEquals(new String[] {"Q1", "Q2", "Q3"}, chart.getLabels(0, false, book));
        // legendPos b is expected as position 0.
        assertEquals(0, chart.getSeries(0).getSeries(0).axisFormat.legendRecord.position);
        chart = chartOn(sheet, 2, 1, 34, 8, 49);
        assertTrue(chart.getSeries(0).getSeries(0).isLineType());
        assertSeries(chart, 0, "Trend", 3, 1, 2, 5);
    }

    /**
     * Builds a c:ser with its name as a strRef with cached text, categories as a literal list Q1,
     * Q2 and so on, and values as a numRef with a cache. The sheet data written is empty, so only
     * the caches hold the name and values the checks read.
     */
    private static String series(String name, double... values) {
        StringBuilder s = new StringBuilder("<c:ser><c:idx val=\"0\"/><c:tx><c:strRef><c:f>Data!$B$1</c:f><c:strCache><c:pt idx=\"0\"><c:v>")
                .append(name).append("</c:v></c:pt></c:strCache></c:strRef></c:tx><c:cat><c:strLit>");
        for (int i = 0; i < values.length; i++) {
            s.append("<c:pt idx=\"").append(i).append("\"><c:v>Q").append(i + 1).append("</c:v></c:pt>");
        }
        s.append("</c:strLit></c:cat><c:val><c:numRef><c:f>Data!$B$2:$B$4</c:f><c:numCache>");
        for (int i = 0; i < values.length; i++) {
            // append(double) writes 10 as 10.0, which reads back as the same number.
            s.append("<c:pt idx=\"").append(i).append("\"><c:v>").append(values[i]).append("</c:v></c:pt>");
        }
        return s.append("</c:numCache></c:numRef></c:val></c:ser>").toString();
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(xml.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static ByteBuffer buffer() {
        return ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Copies only the bytes written so far, from 0 up to position, leaving the rest of the
     * 4096-byte buffer out.
     */
    private static byte[] bytes(ByteBuffer b) {
        byte[] out = new byte[b.position()];
        System.arraycopy(b.array(), 0, out, 0, out.length);
        return out;
    }

    /**
     * Uses the same layout as ChartBiffReaderTest's rec, a 2-byte type, a 2-byte length and the
     * body, written into the given buffer in its byte order.
     */
    private static void record(ByteBuffer b, int type, byte[] data) {
        b.putShort((short) type).putShort((short) data.length).put(data);
    }
}
