/*
 * Assembles in memory, record by record, the chart substream of an .xls with one series, for a
 * bar, line or pie chart type, and parses it with ChartBiffReader into a ChartDocument. Every
 * record goes through rec into the instance's out buffer, which chart clears first, so one
 * instance builds one stream at a time. ChartLoaderTest calls chart too, to embed the same bytes
 * in a whole workbook. assertSeries checks, for each type, the series name, the cached values, the
 * title text, the last category label and legend position 3.
 */
package com.tf.cvchart.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.SeriesModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Bar, line and pie charts of an .xls (the BIFF8 chart substream with its cached data) load into the chart model. */
public class ChartBiffReaderTest {

    /** Chart type records: Bar, Line, Pie with their BIFF8 bodies. */
    public static final int BAR = 0x1017, LINE = 0x1018, PIE = 0x1019;

    /**
     * Holds the records written by rec; chart resets it, so its content is always the last chart
     * built.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Writes one record as a little-endian 2-byte type, a 2-byte body length and the body, e.g.
     * rec(0x1033, new byte[0]) appends the four bytes 33 10 00 00.
     */
    private void rec(int type, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(4 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) type).putShort((short) body.length).put(body);
        out.write(b.array(), 0, b.capacity());
    }

    /**
     * Packs each value as a little-endian 16-bit short, so shorts(-1, 0) gives FF FF 00 00; only
     * the low 16 bits of each int are kept.
     */
    private static byte[] shorts(int... v) {
        ByteBuffer b = ByteBuffer.allocate(2 * v.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int s : v) {
            b.putShort((short) s);
        }
        return b.array();
    }

    /**
     * A 14-byte cell body: the row, the column and a zero short, then the 8-byte double; chart
     * writes one of these for each cached value.
     */
    private static byte[] number(int row, int col, double value) {
        return ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).putShort((short) row).putShort((short) col)
                .putShort((short) 0).putDouble(value).array();
    }

    /** AI (BRAI): id, rt 1 (data cached in the chart), no flags, no formula. */
    private static byte[] ai(int id) {
        // Only the id and the 1 are non-zero; the other six bytes stay zero.
        return new byte[] {(byte) id, 1, 0, 0, 0, 0, 0, 0};
    }

    /** The substream of a chart of one series named name with the given values, of the given type. */
    public byte[] chart(int typeRecord, String name, double... values) {
        // Drops what an earlier call wrote, so the returned bytes hold only this chart.
        out.reset();
        rec(0x0809, shorts(0x0600, 0x0020, 0, 0, 0, 0, 0, 0));
        // The second int is the number of values, the same count the series record and the two
        // cached-data loops use.
        rec(0x0200, ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(values.length)
                .putShort((short) 0).putShort((short) 1).putShort((short) 0).array());
        rec(0x1002, new byte[16]);
        rec(0x1033, new byte[0]);
        // the series: name, values, categories, bubble sizes from the cached data; chart format 0
        rec(0x1003, shorts(1, 1, values.length, values.length, 1, 0));
        rec(0x1033, new byte[0]);
        // The four AI records carry ids 0 to 3 in order. The series text comes right after id 0
        // and is read back as the series name through chart.getEntryAt(0).
        rec(0x1051, ai(0));
        rec(0x100D, seriesText(name));
        rec(0x1051, ai(1));
        rec(0x1051, ai(2));
        rec(0x1051, ai(3));
        // the format of the whole series (point index -1), as a spreadsheet writes it
        rec(0x1006, shorts(-1, 0, 0, 0));
        rec(0x1033, new byte[0]);
        rec(0x1034, new byte[0]);
        rec(0x1045, shorts(0));
        rec(0x1034, new byte[0]);
        rec(0x1046, shorts(1));
        // the axis group with one chart format of the given type and a legend on the right
        rec(0x1041, new byte[18]);
        rec(0x1033, new byte[0]);
        // A pie gets no axis blocks; bar and line get a category and a value axis.
        if (typeRecord != PIE) {
            axis(0);
            axis(1);
        }
        rec(0x1014, new byte[20]);
        rec(0x1033, new byte[0]);
        if (typeRecord == BAR) {
            // The middle value, 150, is what the bar test reads back as sizeValue.
            rec(BAR, shorts(0, 150, 0));
        } else if (typeRecord == LINE) {
            rec(LINE, shorts(0));
        } else {
            rec(PIE, shorts(0, 0, 0));
        }
        // The byte 3 after the four zero ints is the value assertSeries expects back as the legend
        // position.
        rec(0x1015, ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(0).putInt(0).putInt(0)
                .put((byte) 3).put((byte) 1).putShort((short) 0x1F).array());
        rec(0x1033, new byte[0]);
        // Each empty 0x1033 record is matched by a later empty 0x1034, nesting like brackets.
        // These three close, innermost first, the blocks opened after the legend, the chart format
        // and the axis group.
        rec(0x1034, new byte[0]);
        rec(0x1034, new byte[0]);
        rec(0x1034, new byte[0]);
        // the chart title: a TEXT linked (OBJECTLINK 1) to the chart
        rec(0x1025, ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN).put((byte) 2).put((byte) 2).putShort((short) 1)
                .put(new byte[20]).putShort((short) 0x81).putShort((short) 0x4D).array());
        rec(0x1033, new byte[0]);
        // Reuses seriesText for the title text, which assertSeries reads back through trendLine's
        // formula.
        rec(0x100D, seriesText("Quarterly"));
        rec(0x1027, shorts(1, 0, 0));
        rec(0x1034, new byte[0]);
        // the cached values and categories (Q1, Q2, ...) of the series
        rec(0x1065, shorts(1));
        for (int i = 0; i < values.length; i++) {
            // Values go to row i, column 0, after the 0x1065 record with 1; the categories follow
            // after the one with 2.
            rec(0x0203, number(i, 0, values[i]));
        }
        rec(0x1065, shorts(2));
        for (int i = 0; i < values.length; i++) {
            // An 11-byte body: row i, column 0, a zero short, length 2, a zero byte and the two
            // characters. So i = 0 gives Q1, and past nine values the second character runs beyond
            // '9'.
            rec(0x0204, ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN).putShort((short) i).putShort((short) 0)
                    .putShort((short) 0).putShort((short) 2).put((byte) 0).put((byte) 'Q').put((byte) ('1' + i)).array());
        }
        // Closes the block opened right after the 0x1002 record, the last one still open; the
        // record after it ends the substream.
        rec(0x1034, new byte[0]);
        rec(0x000A, new byte[0]);
        return out.toByteArray();
    }

    private static byte[] seriesText(String s) {
        // One byte per character, as ISO-8859-1, behind a zero short, a one-byte length and a zero
        // byte. "Sales" gives a 9-byte body; the length byte keeps only the low 8 bits of longer
        // texts.
        byte[] text = s.getBytes(StandardCharsets.ISO_8859_1);
        return ByteBuffer.allocate(4 + text.length).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0).put((byte) text.length)
                .put((byte) 0).put(text).array();
    }

    /** A category (0) or value (1) axis with automatic scale, ticks outside, labels next to it, a black line. */
    private void axis(int kind) {
        // Only the first short, the kind, is set; the other 16 bytes stay zero.
        rec(0x101D, ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN).putShort((short) kind).array());
        rec(0x1033, new byte[0]);
        // Kind 0 gets the 0x1020 body of four ones. Any other kind gets the 42-byte 0x101F body of
        // five zero doubles and a flags short.
        if (kind == 0) {
            rec(0x1020, shorts(1, 1, 1, 1));
        } else {
            rec(0x101F, ByteBuffer.allocate(42).order(ByteOrder.LITTLE_ENDIAN).putDouble(0).putDouble(0).putDouble(0)
                    .putDouble(0).putDouble(0).putShort((short) 0x011F).array());
        }
        rec(0x101E, ByteBuffer.allocate(30).order(ByteOrder.LITTLE_ENDIAN).put((byte) 2).put((byte) 0).put((byte) 3)
                .put((byte) 1).putInt(0).put(new byte[16]).putShort((short) 0x23).putShort((short) 0x4D).putShort((short) 0)
                .array());
        rec(0x1021, shorts(0));
        rec(0x1007, ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putShort((short) 0)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0x4D).array());
        rec(0x1034, new byte[0]);
    }

    public static ChartDocument parse(byte[] stream) {
        // Every constructor argument is null or false, and parse gets a null second argument, so
        // the stream bytes are the only input given.
        ChartBiffReader reader = new ChartBiffReader(null, null, null, null, null, false);
        return reader.parse(new ByteArrayInputStream(stream), null);
    }

    private static SeriesModel format(ChartDocument chart) {
        // The first format of series group 0, where the type, sizeValue and legend assertions
        // look.
        return chart.getSeries(0).getSeries(0);
    }

    private static void assertSeries(ChartDocument chart, String name, double... values) {
        assertEquals(1, chart.getEntryCount());
        assertEquals(name, chart.getEntryAt(0).chartRecord.getText());
        // The values come back boxed; they are unboxed so assertArrayEquals can compare them with
        // delta 0, that is, exactly.
        Double[] loaded = chart.getMarkerValues(0);
        assertNotNull(loaded);
        double[] got = new double[loaded.length];
        for (int i = 0; i < got.length; i++) {
            got[i] = loaded[i];
        }
        assertArrayEquals(values, got, 0);
        assertEquals("Quarterly", chart.trendLine.getFormula().getText());
        // The last label must be Q plus the value count, e.g. Q3 for three values, as the category
        // strings written by chart give.
        assertEquals("Q" + values.length, chart.getLabels(0, false, null)[values.length - 1]);
        assertNotNull("legend", format(chart).axisFormat);
        assertEquals(3, format(chart).axisFormat.legendRecord.position);
    }

    @Test
    public void barChartLoadsWithSeriesValuesAndLegend() {
        ChartDocument chart = parse(chart(BAR, "Sales", 10, 20, 40));
        assertTrue(format(chart).isBarType());
        // The cast expects the bar type record to load as a ThreeFieldFlagRecord, whose sizeValue
        // holds the 150 written by chart.
        assertEquals(150, ((com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord) format(chart).getChartType()).sizeValue);
        assertSeries(chart, "Sales", 10, 20, 40);
    }

    @Test
    public void lineChartLoads() {
        ChartDocument chart = parse(chart(LINE, "Trend", 3, 1, 2, 5));
        assertTrue(format(chart).isLineType());
        assertSeries(chart, "Trend", 3, 1, 2, 5);
    }

    @Test
    public void pieChartLoads() {
        ChartDocument chart = parse(chart(PIE, "Share", 1, 1, 2));
        assertTrue(format(chart).isPieType());
        assertSeries(chart, "Share", 1, 1, 2);
    }
}
