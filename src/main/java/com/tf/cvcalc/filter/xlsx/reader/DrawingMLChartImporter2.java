/*
 * Turns xlsx chart parts into chart documents by way of the BIFF chart reader. importSheetCharts
 * follows a sheet's relationships to its drawing parts, collects each graphic frame that holds a
 * chart together with its cell anchor, and runs one importer per chart, adding the host shape to
 * the sheet only when the import yields series. doImport parses the chart part with a SAX handler
 * that keeps the series, points, type, legend and title. That handler writes a BIFF substream,
 * which ChartBiffReader parses into the given chart document, and series without cached data are
 * then pointed at their cell formulas. Series fills are mapped to entries of the book's
 * cell-format palette, so an import can change that palette. setChartDoc, setHostControlShape and
 * setTheme must be called before doImport to take effect.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.seltatec.io.DocumentSession;
import com.tf.cvcalc.doc.CVChartObject;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CellBoundsData;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.rec.ShapeDataRec;
import com.tf.cvchart.filter.ChartBiffReader;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.dex.ChartImporter;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.CellFormatState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a DrawingML chart part (c:chartSpace) of an xlsx package into a chart document: the chart type,
 * its series with their cached names, categories and values, the title and the legend. The chart is
 * handed to the BIFF chart reader as the chart records an .xls holds for the same chart, so both
 * formats build the model the same way.
 */
public class DrawingMLChartImporter2 implements ChartImporter {
    private final SpreadsheetDocument book;
    private final CachedZipFile archive;
    private final String path;
    private final Sheet sheet;
    private final DocumentSession session;
    private ChartDocument chartDoc;
    private CVHostControlShape hostShape;
    private ThemeCore theme;
    private int chartWidth;
    private int chartHeight;

    public DrawingMLChartImporter2(SpreadsheetDocument book, DrawingMLSpreadsheetImporter parent, CachedZipFile archive,
            String path, Sheet sheet, DocumentSession session) {
        this.book = book;
        this.archive = archive;
        // The path is kept without a leading slash, the same form resolve produces, and is passed
        // to the archive as is.
        this.path = path.startsWith("/") ? path.substring(1) : path;
        this.sheet = sheet;
        this.session = session;
    }

    @Override
    public void setChartDoc(ChartDocument chartDoc) {
        this.chartDoc = chartDoc;
    }

    public void setHostControlShape(CVHostControlShape hostShape) {
        this.hostShape = hostShape;
    }

    @Override
    public void setTheme(ThemeCore theme) {
        this.theme = theme;
    }

    public void setChartWidth(int chartWidth) {
        this.chartWidth = chartWidth;
    }

    public void setChartHeight(int chartHeight) {
        this.chartHeight = chartHeight;
    }

    @Override
    public boolean doImport() {
        // A missing part is thrown as an exception rather than returned as false;
        // importSheetCharts catches it and skips the frame.
        if (!archive.hasEntry(path)) {
            throw new PartNotFoundException(path);
        }
        ChartPart part = new ChartPart();
        parse(archive, path, part);
        // chartDoc is handed to the reader as its target. The palette is the book's cell format,
        // or a fresh one when there is no book, and series colours are entered into it.
        ChartDocument doc = new ChartBiffReader(session, null, null, book, sheet, false)
                .parse(new ByteArrayInputStream(part.toBiff(book != null ? book.getCellFormat() : new CellFormatState(), accents())), null, chartDoc);
        // When no document was given beforehand, the one the reader returns becomes this
        // importer's chart.
        if (chartDoc == null) {
            chartDoc = doc;
        }
        // series that name their cells and cache nothing of them read them from the sheet, as an .xls's
        // references (BRAI 0 name, 1 values, 2 categories) do
        for (int s = 0; doc != null && s < part.series.size() && s < doc.getEntryCount(); s++) {
            // Part series and document entries are paired by position, and the loop stops at the
            // shorter list; a null formula leaves the record as it was read.
            ChartPart.Series ser = (ChartPart.Series) part.series.get(s);
            ChartData entry = doc.getEntryAt(s);
            reference(entry.sourceRecord, ser.name == null ? ser.nameRef : null);
            reference(entry.valueRecord, ser.values.isEmpty() ? ser.valuesRef : null);
            reference(entry.titleRecord, ser.categories.isEmpty() ? ser.categoriesRef : null);
        }
        // The host shape receives the chart only when the result is a CVChartObject.
        if (hostShape != null && doc instanceof CVChartObject) {
            hostShape.setHostControl((CVChartObject) doc);
        }
        // True only when the reader returned a document with at least one series entry.
        return doc != null && doc.getEntryCount() > 0;
    }

    /** The RGB of the theme's accent1..6, which series of no fill and no c:style take in turn; null without a theme. */
    private int[] accents() {
        // A single missing accent makes the whole result null, so series fall back to automatic
        // colours rather than a partial set. The alpha byte is masked off, so 0xFF4472C4 becomes
        // 0x4472C4.
        ColorScheme scheme = theme == null ? null : theme.getColorScheme();
        if (scheme == null) return null;
        ColorSchemeKey[] keys = {ColorSchemeKey.accent1, ColorSchemeKey.accent2, ColorSchemeKey.accent3,
                ColorSchemeKey.accent4, ColorSchemeKey.accent5, ColorSchemeKey.accent6};
        int[] rgb = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            if (scheme.getColor(keys[i]) == null) return null;
            rgb[i] = scheme.getAwtColor(keys[i]).getRGB() & 0xFFFFFF;
        }
        return rgb;
    }

    /** The record takes the cells of the formula as its reference; one that does not compile keeps the cache. */
    private void reference(ShapeDataRec record, String formula) {
        // Nothing happens without a formula or a book. The formula is compiled against this
        // sheet's index, and a failure of any Throwable kind leaves the record with its cached
        // values untouched.
        if (formula == null || book == null) return;
        byte[] tokens;
        try {
            tokens = book.getFormulas().getCompiler().compileForSheet(formula, sheet.indexInBook(), false);
        } catch (Throwable e) {
            return;
        }
        record.autoFormat = 2;
        record.dataLength = (short) tokens.length;
        record.setDataBytes(tokens);
    }

    /**
     * Puts the charts of a worksheet's drawing on the sheet: each graphic frame of the drawing that holds a
     * c:chart becomes a chart shape over the frame's cell anchor, holding the chart read from its part, with
     * the workbook's theme (null without one: the charts keep the automatic colours).
     */
    public static void importSheetCharts(SpreadsheetDocument book, CachedZipFile zip, DocumentSession session,
            Sheet sheet, String sheetPart, ThemeCore theme) {
        // Only relationships whose type ends in /drawing are followed. Each drawing part is parsed
        // once, and its own relationships map chart ids to chart parts.
        Map sheetRels = relationships(zip, sheetPart);
        for (java.util.Iterator it = sheetRels.values().iterator(); it.hasNext();) {
            String[] rel = (String[]) it.next();
            if (!rel[1].endsWith("/drawing")) continue;
            String drawingPart = resolve(sheetPart, rel[0]);
            Map drawingRels = relationships(zip, drawingPart);
            DrawingPart drawing = new DrawingPart();
            parse(zip, drawingPart, drawing);
            for (int i = 0; i < drawing.charts.size(); i++) {
                Object[] frame = (Object[]) drawing.charts.get(i);
                // A frame whose id has no entry in the drawing's relationships is skipped.
                String[] chartRel = (String[]) drawingRels.get(frame[0]);
                if (chartRel == null) continue;
                CVHostControlShape host = (CVHostControlShape) sheet.findShape(201, true, false);
                CVChartObject chart = new CVChartObject(sheet);
                DrawingMLChartImporter2 importer = new DrawingMLChartImporter2(book, null, zip,
                        resolve(drawingPart, chartRel[0]), sheet, session);
                importer.setChartDoc(chart);
                importer.setHostControlShape(host);
                importer.setTheme(theme);
                // A missing chart part, or an import without series, skips the frame, and the host
                // shape is then not added to the sheet. Other exceptions, such as a parse failure,
                // propagate.
                try {
                    if (!importer.doImport()) continue;
                } catch (PartNotFoundException e) {
                    continue;
                }
                // Bounds are set only after a successful import. extend fills the to corner of a
                // oneCellAnchor, then anchor turns the EMU offsets into cell fractions.
                host.setBounds(new ShapeBounds(anchor(sheet, extend(sheet, (long[]) frame[1], (long[]) frame[2]))));
                chart.version = host.getShapeID();
                sheet.addShape(host);
            }
        }
    }

    /** The size of a column (or row) of the sheet in EMU (12,700 a point), at the sheet's pixels a point. */
    private static double emu(Sheet sheet, int index, boolean column) {
        // A column or row of zero pixels still counts as one pixel, so the divisor in anchor is
        // never zero and each step of the walk in extend moves on.
        int pixels = column ? sheet.getColumns().getScaledSize(index, 1f) : sheet.getPixelSize(index, 1f, false);
        return Math.max(1, pixels) * 12700 / com.tf.spreadsheet.doc.util.UnitConverter.pixelsPerPoint;
    }

    /**
     * The anchor with the to corner that lies ext (EMU) past the from corner, when ext is given (a
     * oneCellAnchor).
     */
    private static long[] extend(Sheet sheet, long[] a, long[] ext) {
        // The array holds the from corner's column, column offset, row and row offset, then the
        // same four for the to corner; k 0 walks columns and k 1 walks rows. A negative ext, set
        // for every anchor except oneCellAnchor, leaves the array as read. Example with 609,600
        // EMU columns: from column 2 at offset 100,000 plus cx 1,000,000 gives 1,100,000, which
        // passes one column, so the to corner becomes column 3 at offset 490,400.
        for (int k = 0; k < 2 && ext[0] >= 0; k++) {
            int index = (int) a[2 * k];
            double left = a[2 * k + 1] + ext[k];
            while (left >= emu(sheet, index, k == 0)) {
                left -= emu(sheet, index++, k == 0);
            }
            // The array is changed in place; importSheetCharts passes in the clone it stored for
            // the frame.
            a[4 + 2 * k] = index;
            a[5 + 2 * k] = (long) left;
        }
        return a;
    }

    /** Cell anchor of from/to (column, column offset, row, row offset; offsets in EMU). */
    private static CellBoundsData anchor(Sheet sheet, long[] a) {
        // Offsets become 1024ths of the cell's width and 256ths of its height, capped at 1023 and
        // 255; for example, 304,800 EMU into a 609,600 EMU column gives 512.
        int[] o = new int[4];
        for (int k = 0; k < 2; k++) {
            int col = (int) a[4 * k], row = (int) a[4 * k + 2];
            o[2 * k] = (int) Math.min(1023, a[4 * k + 1] * 1024 / emu(sheet, col, true));
            o[2 * k + 1] = (int) Math.min(255, a[4 * k + 3] * 256 / emu(sheet, row, false));
        }
        // CellBoundsData takes each corner row first: from row, row offset, column and column
        // offset, then the to corner in the same order.
        return new CellBoundsData((int) a[2], o[1], (int) a[0], o[0], (int) a[6], o[3], (int) a[4], o[2]);
    }

    /** The part a relationship target names, relative to the folder of the part that holds it. */
    static String resolve(String part, String target) {
        // An absolute target ignores the folder of the part that holds it. Otherwise that folder
        // is the base, .. drops one segment but never goes below the root, and . and empty
        // segments vanish. For example, ../charts/chart1.xml from xl/drawings/drawing1.xml gives
        // xl/charts/chart1.xml.
        if (target.startsWith("/")) return target.substring(1);
        List segments = new ArrayList();
        String[] base = part.split("/");
        for (int i = 0; i < base.length - 1; i++) segments.add(base[i]);
        String[] rel = target.split("/");
        for (int i = 0; i < rel.length; i++) {
            if ("..".equals(rel[i])) {
                if (!segments.isEmpty()) segments.remove(segments.size() - 1);
            } else if (!".".equals(rel[i]) && rel[i].length() > 0) {
                segments.add(rel[i]);
            }
        }
        return String.join("/", segments);
    }

    /** Relationships of a part by id: {target, type}. */
    private static Map relationships(CachedZipFile zip, String part) {
        int slash = part.lastIndexOf('/');
        final Map rels = new HashMap();
        // The rels part sits in a _rels folder beside the part, so xl/worksheets/sheet1.xml has
        // xl/worksheets/_rels/sheet1.xml.rels. A part without one yields an empty map.
        String relsPart = part.substring(0, slash + 1) + "_rels/" + part.substring(slash + 1) + ".rels";
        if (!zip.hasEntry(relsPart)) return rels;
        parse(zip, relsPart, new DefaultHandler() {
            @Override
            public void startElement(String uri, String local, String qName, Attributes atts) {
                // Elements are matched by local name because the default SAX factory is not
                // namespace-aware and reports prefixed qNames. A missing Type becomes an empty
                // string, so callers can test it with endsWith. A repeated Id keeps the later
                // entry.
                if ("Relationship".equals(local(qName))) {
                    String type = atts.getValue("Type");
                    rels.put(atts.getValue("Id"), new String[] {atts.getValue("Target"), type == null ? "" : type});
                }
            }
        });
        return rels;
    }

    /**
     * Strips any prefix up to the first colon; a name without a colon is returned whole.
     */
    private static String local(String qName) {
        int colon = qName.indexOf(':');
        return colon < 0 ? qName : qName.substring(colon + 1);
    }

    /**
     * Finds an attribute by its local name whatever its prefix, so r:id matches id. The first
     * match wins, and null means the attribute is absent.
     */
    private static String attr(Attributes atts, String local) {
        for (int i = 0; i < atts.getLength(); i++) {
            if (local.equals(local(atts.getQName(i)))) return atts.getValue(i);
        }
        return null;
    }

    /**
     * Runtime exceptions pass through unchanged, while checked ones from opening or parsing are
     * wrapped in an IllegalStateException named after the part. The stream is closed either way.
     */
    private static void parse(CachedZipFile zip, String part, DefaultHandler handler) {
        try {
            InputStream in = zip.openStream(part);
            try {
                SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
            } finally {
                in.close();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(part, e);
        }
    }

    /** The graphic frames of a drawing part that hold a chart: {chart relationship id, anchor}. */
    private static final class DrawingPart extends DefaultHandler {
        final List charts = new ArrayList();
        /**
         * One array is reused for every anchor; the slot written is four times corner plus 0 for
         * col, 1 for colOff, 2 for row or 3 for rowOff, so each recorded chart takes a copy.
         */
        private final long[] anchor = new long[8];
        /** The size (cx, cy in EMU) of a oneCellAnchor, which has no to corner; -1 for other anchors. */
        private final long[] ext = new long[2];
        private final List stack = new ArrayList();
        /**
         * The value is 0 inside from, 1 inside to and -1 elsewhere, so col and row elements
         * outside a corner are not collected.
         */
        private int corner = -1;
        private StringBuilder text;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
            String n = local(qName);
            String parent = stack.isEmpty() ? "" : (String) stack.get(stack.size() - 1);
            stack.add(n);
            // Every element ending in Anchor resets the size, so one oneCellAnchor's ext is not
            // carried into the next anchor. Only an ext directly under oneCellAnchor is read, not
            // one nested in a shape's transform.
            if (n.endsWith("Anchor")) {
                ext[0] = ext[1] = -1;
            } else if ("ext".equals(n) && "oneCellAnchor".equals(parent)) {
                ext[0] = Long.parseLong(attr(atts, "cx"));
                ext[1] = Long.parseLong(attr(atts, "cy"));
            }
            if ("from".equals(n)) corner = 0;
            else if ("to".equals(n)) corner = 1;
            else if (corner >= 0 && isField(n)) text = new StringBuilder();
            else if ("chart".equals(n) && attr(atts, "id") != null) {
                // A frame is recorded when its c:chart with an id attribute is met, with copies of
                // the corners and size read so far, so those must come before the graphic frame
                // inside the anchor.
                charts.add(new Object[] {attr(atts, "id"), anchor.clone(), ext.clone()});
            }
        }

        private static boolean isField(String n) {
            return "col".equals(n) || "colOff".equals(n) || "row".equals(n) || "rowOff".equals(n);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String n = local(qName);
            stack.remove(stack.size() - 1);
            if (text != null && isField(n)) {
                // The trimmed text goes to slot four times corner plus the field's position; for
                // example, rowOff inside to fills slot 7.
                int slot = "col".equals(n) ? 0 : "colOff".equals(n) ? 1 : "row".equals(n) ? 2 : 3;
                anchor[4 * corner + slot] = Long.parseLong(text.toString().trim());
                text = null;
            } else if ("from".equals(n) || "to".equals(n)) {
                corner = -1;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (text != null) text.append(ch, start, length);
        }
    }

    /** What the chart part says, and its BIFF chart substream. */
    private static final class ChartPart extends DefaultHandler {
        /** BIFF chart type record: 0x1017 bar, 0x1018 line, 0x1019 pie, 0x101A area. */
        int type;
        boolean horizontal, stacked, percent, doughnut;
        boolean varied;
        /**
         * These defaults stand until the part gives gapWidth, overlap or holeSize.
         */
        int gap = 150, overlap, holeSize = 50;
        /** BIFF legend position (0 bottom, 1 corner, 2 top, 3 right, 4 left), -1 without a legend. */
        int legend = -1;
        /** The part names a chart style (c:style); without one, series of no fill take the theme's accents. */
        boolean styled;
        /** Major gridlines asked for on the category (0) and value (1) axis. */
        final boolean[] gridlines = new boolean[2];
        StringBuilder title;
        final List series = new ArrayList();
        /**
         * Names of the open elements, used to test ancestry and to look a few levels up.
         */
        private final List stack = new ArrayList();
        private Series current;
        /**
         * The map of the current series that c:pt values go into, either categories or values; it
         * is null outside c:cat, c:val, c:xVal and c:yVal.
         */
        private TreeMap points;
        private int pointIndex;
        private StringBuilder text;

        static final class Series {
            String name;
            /** RGB of the series' own solid fill (c:ser/c:spPr), -1 for automatic. */
            int fill = -1;
            /** c:marker/c:symbol val="none": the points are drawn without markers. */
            boolean noMarker;
            TreeMap categories = new TreeMap();
            TreeMap values = new TreeMap();
            /** The cells the name, categories and values come from (c:f), or null. */
            String nameRef, categoriesRef, valuesRef;
        }

        private boolean under(String name) {
            return stack.contains(name);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
            String n = local(qName);
            String val = attr(atts, "val");
            stack.add(n);
            // Only the first element ending in Chart sets the type, so later groups of a combined
            // chart share it. Line, scatter, radar and stock become line; pie, ofPie and doughnut
            // become pie, with doughnut flagged; area stays area; bar and every other kind become
            // bar.
            if (type == 0 && n.endsWith("Chart") && !"chart".equals(n)) {
                type = n.startsWith("bar") ? 0x1017 : n.startsWith("line") || n.startsWith("scatter") || n.startsWith("radar")
                        || n.startsWith("stock") ? 0x1018 : n.startsWith("pie") || n.startsWith("ofPie") ? 0x1019
                        : n.startsWith("doughnut") ? 0x1019 : n.startsWith("area") ? 0x101A : 0x1017;
                doughnut = n.startsWith("doughnut");
            } else if ("barDir".equals(n)) {
                horizontal = "bar".equals(val);
            } else if ("grouping".equals(n) && val != null) {
                stacked = val.startsWith("stacked") || "percentStacked".equals(val);
                percent = "percentStacked".equals(val);
            } else if ("varyColors".equals(n)) {
                varied = val == null || "1".equals(val) || "true".equals(val);
            } else if ("gapWidth".equals(n) && val != null) {
                gap = Integer.parseInt(val);
            } else if ("overlap".equals(n) && val != null && under("plotArea")) {
                // Only an overlap inside plotArea is taken.
                overlap = Integer.parseInt(val);
            } else if ("holeSize".equals(n) && val != null) {
                holeSize = Integer.parseInt(val);
            } else if ("style".equals(n)) {
                styled = true;
            } else if ("majorGridlines".equals(n)) {
                // Gridlines under valAx go to the value slot, and those under any other axis
                // element go to the category slot.
                gridlines[under("valAx") ? 1 : 0] = true;
            } else if (current != null && "symbol".equals(n) && "none".equals(val)) {
                current.noMarker = true;
            } else if ("legend".equals(n)) {
                // c:legend alone means a legend on the right.
                legend = 3;
            } else if ("legendPos".equals(n) && val != null) {
                // Maps b, tr, t and l; any other value, r included, gives right.
                legend = "b".equals(val) ? 0 : "tr".equals(val) ? 1 : "t".equals(val) ? 2 : "l".equals(val) ? 4 : 3;
            } else if ("title".equals(n) && !under("plotArea") && title == null) {
                // Only the first title outside plotArea is kept, so axis titles, which sit inside
                // plotArea, are not taken as the chart title.
                title = new StringBuilder();
            } else if ("ser".equals(n)) {
                current = new Series();
                series.add(current);
            } else if (current != null && "srgbClr".equals(n) && val != null && stack.size() > 3
                    && "spPr".equals(stack.get(stack.size() - 3)) && "ser".equals(stack.get(stack.size() - 4))) {
                // Only a colour exactly four levels under ser, as in ser/spPr/solidFill/srgbClr,
                // is the series fill; under ser/spPr/ln/solidFill the element in spPr's place is
                // ln, so that colour is skipped. The hex value is read as RGB, so 4472C4 gives
                // 0x4472C4.
                current.fill = Integer.parseInt(val, 16);
            } else if (current != null && ("cat".equals(n) || "xVal".equals(n))) {
                points = current.categories;
            } else if (current != null && ("val".equals(n) || "yVal".equals(n))) {
                points = current.values;
            } else if ("pt".equals(n)) {
                String idx = atts.getValue("idx");
                // A point without idx is stored at index 0.
                pointIndex = idx == null ? 0 : Integer.parseInt(idx);
            } else if ("v".equals(n) || "t".equals(n) && under("title") && !under("plotArea") || "f".equals(n) && current != null) {
                text = new StringBuilder();
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String n = local(qName);
            stack.remove(stack.size() - 1);
            // The ending element has already been popped, so under tests only its ancestors. An f
            // under tx names the series' name cells, and one in the categories or values map names
            // those cells.
            if (text != null && "f".equals(n)) {
                if (under("tx")) current.nameRef = text.toString();
                else if (points == current.categories) current.categoriesRef = text.toString();
                else if (points == current.values) current.valuesRef = text.toString();
                text = null;
            } else if (text != null && ("v".equals(n) || "t".equals(n))) {
                String value = text.toString();
                text = null;
                // A value under tx becomes the series name, and one under pt becomes a point keyed
                // by its idx. One under title outside any series joins the title text, so a title
                // split into several runs is concatenated.
                if (current != null && under("tx")) {
                    current.name = value;
                } else if (current != null && points != null && under("pt")) {
                    points.put(Integer.valueOf(pointIndex), value);
                } else if (title != null && under("title") && current == null) {
                    title.append(value);
                }
            } else if ("ser".equals(n)) {
                // Ending a series, or a points container below, clears the map, so a later v
                // outside them is not filed as a point.
                current = null;
                points = null;
            } else if ("cat".equals(n) || "val".equals(n) || "xVal".equals(n) || "yVal".equals(n)) {
                points = null;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (text != null) text.append(ch, start, length);
        }

        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        private void rec(int type, byte[] body) {
            // The header is the type and then the body length, two little-endian bytes each,
            // followed by the body.
            out.write(type);
            out.write(type >> 8);
            out.write(body.length);
            out.write(body.length >> 8);
            out.write(body, 0, body.length);
        }

        private static byte[] shorts(int... v) {
            byte[] b = new byte[2 * v.length];
            for (int i = 0; i < v.length; i++) {
                // Each value keeps its low 16 bits, low byte first: 0x1234 gives 34 12, and -27
                // gives E5 FF.
                b[2 * i] = (byte) v[i];
                b[2 * i + 1] = (byte) (v[i] >> 8);
            }
            return b;
        }

        private static byte[] join(byte[]... parts) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int i = 0; i < parts.length; i++) b.write(parts[i], 0, parts[i].length);
            return b.toByteArray();
        }

        private static byte[] ints(int... v) {
            byte[] b = new byte[4 * v.length];
            for (int i = 0; i < v.length; i++) {
                // Four bytes per value, low byte first.
                for (int k = 0; k < 4; k++) b[4 * i + k] = (byte) (v[i] >> (8 * k));
            }
            return b;
        }

        /** A BIFF8 string: compressed when every character fits one byte, else UTF-16LE. */
        private static byte[] chars(String s) {
            boolean wide = false;
            // A single character above 0xFF switches the whole string to two bytes per character;
            // the leading flag byte is then 1, and otherwise 0.
            for (int i = 0; i < s.length(); i++) wide |= s.charAt(i) > 0xFF;
            byte[] body = s.getBytes(wide ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
            return join(new byte[] {(byte) (wide ? 1 : 0)}, body);
        }

        private static byte[] seriesText(String s) {
            // Two zero bytes, then a length byte that counts characters rather than bytes, then
            // the flagged string.
            return join(shorts(0), new byte[] {(byte) s.length()}, chars(s));
        }

        private void begin() {
            // Empty records that open and close a nested group; every begin in toBiff and axis has
            // a matching end.
            rec(0x1033, new byte[0]);
        }

        private void end() {
            rec(0x1034, new byte[0]);
        }

        private static boolean isNumber(String s) {
            try {
                // Anything Double.parseDouble accepts counts, such as 1.5E3 or NaN; a value that
                // fails is left out of the cached values.
                Double.parseDouble(s);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        /** The palette index (8..63) nearest to rgb. */
        private static int nearest(CellFormatState palette, int rgb) {
            int best = 8;
            long bestDistance = Long.MAX_VALUE;
            // Compares the value getHeight returns for each index, as packed RGB, by squared
            // channel distance, and ties keep the lower index. For example, 0x4472C4 against
            // 0x3366CC differs by 17, 12 and -8, giving 289 + 144 + 64 = 497.
            for (int i = 8; i < 64; i++) {
                int p = palette.getHeight((byte) i);
                long d = 0;
                for (int k = 0; k < 24; k += 8) d += (long) ((p >> k & 0xFF) - (rgb >> k & 0xFF)) * ((p >> k & 0xFF) - (rgb >> k & 0xFF));
                if (d < bestDistance) {
                    bestDistance = d;
                    best = i;
                }
            }
            return best;
        }

        /** The palette index of rgb: a colour the palette lacks takes the place of its nearest, as a PALETTE record would. */
        private static int paletteIndex(CellFormatState palette, int rgb) {
            // A negative index means the colour is absent. Its nearest entry is then overwritten
            // with the exact colour, so later series of that colour find it directly.
            int index = palette.getPaletteIndex(rgb);
            if (index < 0) {
                index = nearest(palette, rgb);
                palette.setColor(index, rgb);
            }
            return index;
        }

        /** A LINEFORMAT record: solid, single width, in the colour of the palette index (0x4D automatic). */
        private void line(int rgb, int index) {
            // The colour is written as R, G, B, 0: 0x4472C4 shifted left by 8 is 0x4472C400,
            // reversed it is 0x00C47244, and written low byte first it is 44 72 C4 00.
            rec(0x1007, join(ints(Integer.reverseBytes(rgb << 8)), shorts(0, 0, 0, index)));
        }

        byte[] toBiff(CellFormatState palette, int[] accents) {
            // The point count is the highest value idx plus one across all series, gaps included,
            // so idx 0, 1 and 4 give 5. A single non-numeric category in any series makes all
            // categories text.
            int points = 0;
            boolean textCategories = false;
            for (int s = 0; s < series.size(); s++) {
                Series ser = (Series) series.get(s);
                points = Math.max(points, ser.values.isEmpty() ? 0 : ((Integer) ser.values.lastKey()).intValue() + 1);
                for (java.util.Iterator it = ser.categories.values().iterator(); it.hasNext();) {
                    textCategories |= !isNumber((String) it.next());
                }
            }
            rec(0x0809, shorts(0x0600, 0x0020, 0, 0, 0, 0, 0, 0));
            // This record carries the point count and the series count found above.
            rec(0x0200, join(ints(0, points), shorts(0, series.size(), 0)));
            rec(0x1002, new byte[16]);
            begin();
            for (int s = 0; s < series.size(); s++) {
                Series ser = (Series) series.get(s);
                int count = ser.values.isEmpty() ? 0 : ((Integer) ser.values.lastKey()).intValue() + 1;
                // The first field is 3 when categories are text and 1 otherwise; the category
                // count is the larger of the value count and the number of cached categories.
                rec(0x1003, shorts(textCategories ? 3 : 1, 1, Math.max(count, ser.categories.size()), count, 1, 0));
                begin();
                // Four of these records, with first bytes 0 to 3, are written per series, and the
                // series name record follows the first of them.
                rec(0x1051, new byte[] {0, 1, 0, 0, 0, 0, 0, 0});
                if (ser.name != null) rec(0x100D, seriesText(ser.name));
                for (int id = 1; id <= 3; id++) rec(0x1051, new byte[] {(byte) id, 1, 0, 0, 0, 0, 0, 0});
                rec(0x1006, shorts(0xFFFF, s, s, 0));
                begin();
                // A fill of the series' own wins. Without one, a styled part or missing accents
                // leave -1, which writes no format records. Otherwise series s takes accent s mod
                // 6, so the series at index 7 gets accent2.
                int fill = ser.fill >= 0 || styled || accents == null ? ser.fill : accents[s % accents.length];
                if (fill >= 0) {
                    int index = paletteIndex(palette, fill);
                    // Line charts also get a line record in the fill colour, so the drawn line
                    // carries it.
                    if (type == 0x1018) line(fill, index);
                    rec(0x100A, join(ints(Integer.reverseBytes(fill << 8), 0xFFFFFF), shorts(1, 0, index, 9)));
                }
                // A series with c:symbol none gets a marker record built from zeros and the
                // automatic index.
                if (ser.noMarker) rec(0x1009, join(ints(0, 0), shorts(0, 0, 0x4D, 0x4D), ints(100)));
                end();
                rec(0x1045, shorts(0));
                end();
            }
            rec(0x1046, shorts(1));
            rec(0x1041, new byte[18]);
            begin();
            // Pies get no axes.
            if (type != 0x1019) {
                axis(0);
                axis(1);
            }
            rec(0x1014, join(new byte[16], shorts(varied ? 1 : 0, 0)));
            begin();
            // Bit 1 is horizontal, bit 2 stacked and bit 4 percent. Line and area records drop the
            // horizontal bit by shifting, so a percent-stacked area gives 6 >> 1 = 3, while bar
            // keeps all three bits next to overlap and gap.
            int flags = (horizontal ? 1 : 0) | (stacked ? 2 : 0) | (percent ? 4 : 0);
            // A pie records the hole size only when it is a doughnut, and 0 otherwise.
            if (type == 0x1019) rec(0x1019, shorts(0, doughnut ? holeSize : 0, 0));
            else if (type == 0x1018) rec(0x1018, shorts(flags >> 1));
            else if (type == 0x101A) rec(0x101A, shorts(flags >> 1));
            else rec(0x1017, shorts(overlap, gap, flags));
            // The legend record sits inside the chart group with its position byte; without
            // c:legend, no legend record is written.
            if (legend >= 0) {
                rec(0x1015, join(ints(0, 0, 0, 0), new byte[] {(byte) legend, 1}, shorts(0x1F)));
                begin();
                end();
            }
            end();
            end();
            // An empty title writes no title record.
            if (title != null && title.length() > 0) {
                rec(0x1025, join(new byte[] {2, 2}, shorts(1), ints(0, 0, 0, 0, 0), shorts(0x81, 0x4D, 0, 0)));
                begin();
                rec(0x100D, seriesText(title.toString()));
                rec(0x1027, shorts(1, 0, 0));
                end();
            }
            // the cached values (index 1) and categories (index 2), point by series
            rec(0x1065, shorts(1));
            for (int s = 0; s < series.size(); s++) {
                Map values = ((Series) series.get(s)).values;
                for (java.util.Iterator it = values.entrySet().iterator(); it.hasNext();) {
                    Map.Entry e = (Map.Entry) it.next();
                    // Non-numeric values are skipped. Each number is stored as its eight IEEE 754
                    // bytes, low half first, keyed by point idx and series index.
                    if (!isNumber((String) e.getValue())) continue;
                    long bits = Double.doubleToLongBits(Double.parseDouble((String) e.getValue()));
                    rec(0x0203, join(shorts(((Integer) e.getKey()).intValue(), s, 0), ints((int) bits, (int) (bits >>> 32))));
                }
            }
            rec(0x1065, shorts(2));
            for (int s = 0; s < series.size(); s++) {
                Map categories = ((Series) series.get(s)).categories;
                for (java.util.Iterator it = categories.entrySet().iterator(); it.hasNext();) {
                    Map.Entry e = (Map.Entry) it.next();
                    String label = (String) e.getValue();
                    // All categories are written as strings, numeric or not, with their character
                    // count before the flagged text.
                    rec(0x0204, join(shorts(((Integer) e.getKey()).intValue(), s, 0, label.length()), chars(label)));
                }
            }
            end();
            // Closes the stream after the outermost group.
            rec(0x000A, new byte[0]);
            return out.toByteArray();
        }

        /** A category (0) or value (1) axis with automatic scale, ticks outside, labels next to it. */
        private void axis(int kind) {
            // Both kinds write the same tick and line records; only the first field and the record
            // right after begin differ.
            rec(0x101D, join(shorts(kind), new byte[16]));
            begin();
            if (kind == 0) {
                rec(0x1020, shorts(1, 1, 1, 1));
            } else {
                rec(0x101F, join(new byte[40], shorts(0x011F)));
            }
            rec(0x101E, join(new byte[] {2, 0, 3, 1}, ints(0), new byte[16], shorts(0x23, 0x4D, 0)));
            rec(0x1021, shorts(0));
            // The axis line, and a gridline when c:majorGridlines was read for this axis, each get
            // a line record with index 0x4D, the automatic colour.
            line(0, 0x4D);
            if (gridlines[kind]) {
                rec(0x1021, shorts(1));
                line(0, 0x4D);
            }
            end();
        }
    }
}
