/*
 * Turns the SpreadsheetML parts of an xlsx zip into a spreadsheet document in one doImport call.
 * The workbook part gives sheet names, relationship ids, visibility and defined names, and the
 * workbook relationships map those ids to worksheet parts. Shared strings and styles are read
 * first into lists that the worksheet handler looks up by index. All sheets are then created,
 * names are registered, and each worksheet is parsed for cells, merges, rules, breaks, protection,
 * panes, columns, comments and hyperlinks, followed by its charts. The theme is read once, on
 * first use, and feeds both colour resolution and chart import.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.spreadsheet.filter.PtgConverter;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.cvcalc.doc.CellRecord;
import com.tf.cvcalc.doc.CVSheet;
import com.seltatec.io.DocumentSession;
import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.BuiltinFormats;
import com.tf.cvcalc.filter.SheetDataWriter;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the workbook parts of an xlsx package (workbook, relationships, shared strings, styles and
 * worksheets) into a spreadsheet document: sheet names, cell values, number formats, merged
 * ranges and formulas.
 */
public class CVXlsxImporter {
    /**
     * Its presence is the one precondition the constructor checks; every other part may be absent,
     * because parse skips missing entries.
     */
    private static final String WORKBOOK = "xl/workbook.xml";

    private final SheetDataWriter writer;
    private final SpreadsheetDocument book;
    private final CachedZipFile zip;
    private final DocumentSession session;
    private final List unsupported = new ArrayList();
    private final List criticalUnsupported = new ArrayList();
    /**
     * Filled in file order by readSharedStrings, so a cell's "s" value is an index into this list.
     */
    private final List sharedStrings = new ArrayList();
    /** Model style index per xlsx cellXfs index. */
    private short[] styles = new short[0];
    /**
     * Set to 1 before the first sheet and raised after each one, so it reaches progressMax (sheet
     * count plus one) when the last sheet is done.
     */
    private int progress;
    private int progressMax = 100;
    private ThemeCore theme;
    /**
     * Set before the theme is read, so a failed read is not tried again and theme stays null.
     */
    private boolean themeRead;

    public CVXlsxImporter(CVWorkbook book, CachedZipFile zip, DocumentSession session) {
        this((SpreadsheetDocument) book, zip, session);
    }

    public CVXlsxImporter(SpreadsheetDocument book, CachedZipFile zip, DocumentSession session) {
        // An archive without a workbook part is rejected before any state is built.
        if (!zip.hasEntry(WORKBOOK)) {
            throw new PartNotFoundException(WORKBOOK);
        }
        this.writer = new SheetDataWriter(book);
        this.book = book;
        this.zip = zip;
        this.session = session;
    }

    public boolean doImport() {
        try {
            final List names = new ArrayList();
            final List relIds = new ArrayList();
            // defined names: name, localSheetId (null when global), formula text
            final List definedNames = new ArrayList();
            final List hidden = new ArrayList();
            // Only local names are compared because parse is not namespace aware and qName may
            // carry a prefix such as "x:sheet".
            parse(WORKBOOK, new DefaultHandler() {
                private StringBuilder text;

                @Override
                public void startElement(String uri, String local, String qName, Attributes atts) {
                    if ("sheet".equals(name(qName))) {
                        names.add(atts.getValue("name"));
                        relIds.add(attr(atts, "id"));
                        // Any state other than "visible" (hidden or veryHidden) marks the sheet
                        // hidden; a missing state means visible.
                        hidden.add(Boolean.valueOf(atts.getValue("state") != null && !"visible".equals(atts.getValue("state"))));
                    } else if ("definedName".equals(name(qName))) {
                        // The third slot is filled at the end tag from the collected text; text is
                        // non-null only inside a definedName.
                        definedNames.add(new String[] {atts.getValue("name"), atts.getValue("localSheetId"), null});
                        text = new StringBuilder();
                    }
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    if (text != null) text.append(ch, start, length);
                }

                @Override
                public void endElement(String uri, String local, String qName) {
                    if (text != null && "definedName".equals(name(qName))) {
                        ((String[]) definedNames.get(definedNames.size() - 1))[2] = text.toString();
                        text = null;
                    }
                }
            });
            // Keyed both by relationship Id and by Type, so the sheet loop looks targets up by the
            // r:id of each sheet.
            Map targets = readRelationships("xl/_rels/workbook.xml.rels");
            // Shared strings and styles must be in place before any sheet is read, because cells
            // resolve their "s" values and style indexes against them.
            readSharedStrings();
            readStyles();
            progressMax = names.size() + 1;
            progress = 1;
            // every sheet exists before any is read, so formulas can refer to later sheets
            int first = -1;
            // The loop relies on addSheet returning consecutive indexes, since sheet i is later
            // addressed as first + i.
            for (int i = 0; i < names.size(); i++) {
                int sheet = writer.addSheet((String) names.get(i));
                if (i == 0) first = sheet;
                if (((Boolean) hidden.get(i)).booleanValue()) book.getSheetOrNull(sheet).setVisibility((byte) 0x20);
            }
            // Names are defined after every sheet exists and before any formula is read, so
            // sheet-local names and formulas that use names can be resolved.
            defineNames(definedNames, first);
            for (int i = 0; i < names.size(); i++) {
                int sheet = first + i;
                String target = (String) targets.get(relIds.get(i));
                if (target != null) {
                    // A target starting with "/" is absolute within the package; any other is
                    // relative to "xl/", so "worksheets/sheet1.xml" becomes
                    // "xl/worksheets/sheet1.xml".
                    String part = target.startsWith("/") ? target.substring(1) : "xl/" + target;
                    readSheet(sheet, part);
                    try {
                        // Charts are imported after the sheet's cells, which their series refer
                        // to, with the shared theme.
                        DrawingMLChartImporter2.importSheetCharts(book, zip, session, book.getSheetOrNull(sheet), part, theme());
                    } catch (RuntimeException e) {
                        // a chart that cannot be read leaves the sheet without it
                        TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
                    }
                }
                progress++;
            }
            // A workbook part that lists no sheets, or is absent, gives false.
            return names.size() > 0;
        } catch (RuntimeException e) {
            // Runtime failures pass through unchanged; only checked exceptions from parsing are
            // wrapped below.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers the workbook's defined names (built-in _xlnm names aside) so formulas can use them. */
    private void defineNames(List definedNames, int firstSheet) {
        for (int i = 0; i < definedNames.size(); i++) {
            String[] dn = (String[]) definedNames.get(i);
            // Entries with no name or no text are skipped, as are the built-in "_xlnm." names such
            // as print areas.
            if (dn[0] == null || dn[2] == null || dn[0].startsWith("_xlnm.")) {
                continue;
            }
            try {
                // localSheetId counts from the workbook's first sheet, so with first sheet 5 a
                // value "2" becomes sheet 7; a missing one means a global name, -1.
                int local = dn[1] == null ? -1 : firstSheet + Integer.parseInt(dn[1].trim());
                String text = dn[2].startsWith("=") ? dn[2] : "=" + dn[2];
                // A global name is compiled against the first sheet, or sheet 0 when there are no
                // sheets and first is -1.
                byte[] bytes = book.getFormulas().getCompiler().compileDefinedName(text, local < 0 ? Math.max(firstSheet, 0) : local, false);
                // Global names are stored with sheet 0xfffe and the flag true; local ones use
                // their own sheet.
                book.getCache().setDefinedName(dn[0], bytes, local < 0 ? 0xfffe : local, (short) 0, local < 0);
            } catch (RuntimeException e) {
                // a definition the compiler cannot read (external book, macro) stays out
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
    }

    private static String name(String qName) {
        int colon = qName.indexOf(':');
        // "r:id" gives "id"; a name with no colon is returned as it is.
        return colon < 0 ? qName : qName.substring(colon + 1);
    }

    /** The value of a possibly prefixed attribute (r:id). */
    private static String attr(Attributes atts, String local) {
        for (int i = 0; i < atts.getLength(); i++) {
            // Matches on the local part, so "id" finds "r:id" whatever prefix the file uses.
            if (local.equals(name(atts.getQName(i)))) return atts.getValue(i);
        }
        return null;
    }

    private void parse(String part, DefaultHandler handler) throws Exception {
        // A missing part is not an error; the handler then sees no events and its lists stay
        // empty.
        if (!zip.hasEntry(part)) return;
        InputStream in = zip.openStream(part);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace handling is off so that qName carries the raw prefixed name, which every
            // handler here reduces with name().
            factory.setNamespaceAware(false);
            SAXParser parser = factory.newSAXParser();
            parser.parse(in, handler);
        } finally {
            in.close();
        }
    }

    private Map readRelationships(String part) throws Exception {
        final Map targets = new HashMap();
        parse(part, new DefaultHandler() {
            @Override
            public void startElement(String uri, String local, String qName, Attributes atts) {
                if ("Relationship".equals(name(qName))) {
                    targets.put(atts.getValue("Id"), atts.getValue("Target"));
                    // The Type entry lets a caller find a part by its relationship type, as
                    // readSheet does for comments; if several relationships share a Type, the last
                    // one wins.
                    if (atts.getValue("Type") != null) targets.put(atts.getValue("Type"), atts.getValue("Target"));
                }
            }
        });
        return targets;
    }

    private void readSharedStrings() throws Exception {
        parse("xl/sharedStrings.xml", new ItemTextHandler("si") {
            @Override
            void endItem(String text) {
                // Called once per si element, so list positions match the shared string indexes
                // used by cells.
                sharedStrings.add(text);
            }
        });
    }

    /** Gathers the text of the t elements (phonetic runs left out) inside each item element. */
    private abstract static class ItemTextHandler extends DefaultHandler {
        private final String itemName;
        private StringBuilder item;
        private boolean inText;
        private boolean inPhonetic;

        ItemTextHandler(String itemName) {
            this.itemName = itemName;
        }

        /**
         * Hook called when an item starts, so subclasses can read its attributes; the default does
         * nothing.
         */
        void startItem(Attributes atts) {
        }

        abstract void endItem(String text);

        @Override
        public void startElement(String uri, String local, String qName, Attributes atts) {
            String n = name(qName);
            if (itemName.equals(n)) {
                // A fresh buffer per item, so text from one item never leaks into the next.
                item = new StringBuilder();
                startItem(atts);
            } else if ("rPh".equals(n)) inPhonetic = true;
            else if ("t".equals(n) && !inPhonetic) inText = true;
        }

        @Override
        public void endElement(String uri, String local, String qName) {
            String n = name(qName);
            if (itemName.equals(n)) {
                endItem(item.toString());
                item = null;
            } else if ("rPh".equals(n)) inPhonetic = false;
            else if ("t".equals(n)) inText = false;
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // Text is kept only inside a t element outside phonetic runs; other character data,
            // such as whitespace between elements, is dropped.
            if (inText && item != null) item.append(ch, start, length);
        }
    }

    /**
     * The position of a pattern name in PATTERNS is the pattern code stored in a fill, so "solid"
     * gives 1 and an unknown name gives -1.
     */
    private static final List PATTERNS = java.util.Arrays.asList(new String[] {"none", "solid", "mediumGray", "darkGray",
            "lightGray", "darkHorizontal", "darkVertical", "darkDown", "darkUp", "darkGrid", "darkTrellis", "lightHorizontal",
            "lightVertical", "lightDown", "lightUp", "lightGrid", "lightTrellis", "gray125", "gray0625"});
    /**
     * The position of a border style name is its style code, so "thin" gives 1 and "double" gives
     * 6.
     */
    private static final List BORDERS = java.util.Arrays.asList(new String[] {"none", "thin", "medium", "dashed", "dotted",
            "thick", "double", "hair", "mediumDashed", "dashDot", "mediumDashDot", "dashDotDot", "mediumDashDotDot",
            "slantDashDot"});
    private static final List HORIZONTAL = java.util.Arrays.asList(new String[] {"general", "left", "center", "right",
            "fill", "justify", "centerContinuous", "distributed"});
    private static final List VERTICAL = java.util.Arrays.asList(new String[] {"top", "center", "bottom", "justify",
            "distributed"});

    /**
     * The cell styles (cellXfs) with their number formats, fonts, fills, borders and alignment. Colours become
     * palette indexes: indexed ones as they are, RGB and theme colours the nearest palette entry.
     */
    private void readStyles() throws Exception {
        // Custom number format codes by numFmtId; ids that are not listed fall back to the
        // built-in table.
        final Map formats = new HashMap();
        // per font: FontFormat; per fill: {pattern, fg, bg}; per border: {left, right, top, bottom} x {style, color}
        final List fonts = new ArrayList();
        final List fills = new ArrayList();
        final List borders = new ArrayList();
        final List xfs = new ArrayList();
        // Resolved once here, which reads the theme before the handler needs theme colours.
        final int[] themeColors = themeColors();
        parse("xl/styles.xml", new DefaultHandler() {
            private String section;
            private FontFormat font;
            private int[] fill;
            private byte[] border;
            private int side = -1;
            private int[] xf;

            @Override
            public void startElement(String uri, String local, String qName, Attributes atts) {
                String n = name(qName);
                if ("numFmt".equals(n)) {
                    formats.put(Integer.valueOf(atts.getValue("numFmtId")), atts.getValue("formatCode"));
                } else if ("fonts".equals(n) || "fills".equals(n) || "borders".equals(n) || "cellXfs".equals(n)) {
                    // The section tells which list a font, fill, border or xf element belongs to,
                    // since xf also appears in cellStyleXfs, which is not read.
                    section = n;
                } else if ("fonts".equals(section)) {
                    if ("font".equals(n)) {
                        FontFormat base = (FontFormat) book.formats.getAt(0);
                        // Each font starts from the name, size and colour of the model's font 0,
                        // then applies only the child elements it has.
                        font = new FontFormat(base.getName(), base.getSize(), base.color, false, false, (byte) 0, false, (byte) 0);
                        fonts.add(font);
                    } else if (font != null) {
                        String val = atts.getValue("val");
                        // A b, i or strike element with no val means on; "0" or "false" turns the
                        // property off.
                        boolean on = val == null || "1".equals(val) || "true".equals(val);
                        if ("b".equals(n)) font.setBold(on);
                        else if ("i".equals(n)) font.setItalic(on);
                        else if ("strike".equals(n)) font.setStrikeout(on);
                        else if ("u".equals(n)) font.setUnderline((byte) ("double".equals(val) ? 2 : 1));
                        else if ("sz".equals(n) && val != null) font.setSize(Float.parseFloat(val));
                        else if ("name".equals(n) && val != null) font.setName(val);
                        else if ("color".equals(n)) {
                            int c = color(atts, themeColors);
                            if (c >= 0) font.color = PtgConverter.toBiffByte(c);
                        }
                    }
                } else if ("fills".equals(section)) {
                    if ("fill".equals(n)) {
                        // Layout is {pattern, foreground, background}, with pattern none and both
                        // colours unset (-1) until set.
                        fill = new int[] {0, -1, -1};
                        fills.add(fill);
                    } else if ("patternFill".equals(n) && fill != null) {
                        int p = PATTERNS.indexOf(atts.getValue("patternType"));
                        fill[0] = p < 0 ? 0 : p;
                    } else if (("fgColor".equals(n) || "bgColor".equals(n)) && fill != null) {
                        fill["fgColor".equals(n) ? 1 : 2] = color(atts, themeColors);
                    }
                } else if ("borders".equals(section)) {
                    if ("border".equals(n)) {
                        // Eight bytes as {style, colour} pairs for left, right, top and bottom,
                        // all zero until their element appears.
                        border = new byte[8];
                        borders.add(border);
                    } else if (border != null) {
                        // A side element sets the current side; a color element keeps it so that
                        // its colour lands on the enclosing side; any other element, such as
                        // diagonal, sets -1 and its colour is ignored.
                        side = "left".equals(n) || "start".equals(n) ? 0 : "right".equals(n) || "end".equals(n) ? 1
                                : "top".equals(n) ? 2 : "bottom".equals(n) ? 3 : "color".equals(n) ? side : -1;
                        if (side >= 0 && !"color".equals(n)) {
                            int style = BORDERS.indexOf(atts.getValue("style"));
                            border[2 * side] = (byte) Math.max(style, 0);
                            // Colour 8 is the default until a color child of the same side
                            // replaces it.
                            border[2 * side + 1] = 8;
                        } else if (side >= 0) {
                            int c = color(atts, themeColors);
                            if (c >= 0) border[2 * side + 1] = (byte) c;
                        }
                    }
                } else if ("cellXfs".equals(section)) {
                    if ("xf".equals(n)) {
                        // numFmtId, fontId, fillId, borderId, horizontal, vertical, wrap, indent (-1: not given)
                        xf = new int[] {intAttr(atts, "numFmtId"), intAttr(atts, "fontId"), intAttr(atts, "fillId"),
                                intAttr(atts, "borderId"), -1, -1, 0, 0};
                        xfs.add(xf);
                    } else if ("alignment".equals(n) && xf != null) {
                        // indexOf gives -1 for a missing or unknown value, which the conversion
                        // loop treats as not given.
                        xf[4] = HORIZONTAL.indexOf(atts.getValue("horizontal"));
                        xf[5] = VERTICAL.indexOf(atts.getValue("vertical"));
                        xf[6] = "1".equals(atts.getValue("wrapText")) || "true".equals(atts.getValue("wrapText")) ? 1 : 0;
                        xf[7] = Math.max(intAttr(atts, "indent"), 0);
                    }
                }
            }

            @Override
            public void endElement(String uri, String local, String qName) {
                String n = name(qName);
                if (n.equals(section)) section = null;
                else if ("font".equals(n)) font = null;
                else if ("fill".equals(n)) fill = null;
                else if ("border".equals(n)) border = null;
                else if ("xf".equals(n)) xf = null;
            }
        });
        // One model style per cellXfs entry, in order, so xlsx style index i maps to styles[i].
        styles = new short[xfs.size()];
        short[] fontIndex = new short[fonts.size()];
        for (int i = 0; i < fontIndex.length; i++) {
            // addOrReuse gives the model font index of each xlsx font, so identical fonts share
            // one entry.
            fontIndex[i] = (short) book.formats.addOrReuse((FontFormat) fonts.get(i));
        }
        for (int i = 0; i < styles.length; i++) {
            int[] xf = (int[]) xfs.get(i);
            // A missing numFmtId (-1) is read as 0.
            int id = Math.max(xf[0], 0);
            String code = (String) formats.get(Integer.valueOf(id));
            if (code == null) code = BuiltinFormats.code(id);
            CellFormat format = CellFormat.createDefault();
            format.width = writer.numberFormat(code);
            // A font id out of range leaves the default font of the format.
            if (xf[1] >= 0 && xf[1] < fontIndex.length) format.height = fontIndex[xf[1]];
            if (xf[2] >= 0 && xf[2] < fills.size()) {
                int[] fill = (int[]) fills.get(xf[2]);
                // Pattern 0 (none) leaves the default fill; otherwise a missing foreground becomes
                // 64.
                if (fill[0] > 0) {
                    // a solid fill shows its foreground colour; patterns draw it over the background
                    format.extraB = (byte) fill[0];
                    format.extraA = (byte) (fill[1] >= 0 ? fill[1] : 64);
                    if (fill[2] >= 0) format.extraC = (byte) fill[2];
                }
            }
            if (xf[3] >= 0 && xf[3] < borders.size()) {
                byte[] b = (byte[]) borders.get(xf[3]);
                // Argument order follows the byte array: left style and colour, right, top, then
                // bottom.
                format.setBorders(b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7], (byte) 0, (byte) 0, (byte) 0);
            }
            // Horizontal 0 ("general") and -1 are left as the default.
            if (xf[4] > 0) format.setExtendedFlags(PtgConverter.toHorizontalAlignment(xf[4]));
            if (xf[5] >= 0) format.setPatternIndex(PtgConverter.toVerticalAlignment(xf[5]));
            if (xf[6] == 1) format.setWrap(true);
            if (xf[7] > 0) format.setIndent(xf[7]);
            // An xf 0 equal to the default format maps to model style 0 without adding one; every
            // other xf adds a format.
            styles[i] = i == 0 && format.equals(CellFormat.createDefault()) ? 0 : (short) book.styles.addFormat(format);
        }
    }

    /** cfvo types in the order of their CalcSpecifier codes 1..5 (ChartStatistics.calcAxisValue). */
    private static final String[] CFVO_TYPES = {"num", "min", "max", "percent", "percentile"};

    /** xlsx icon sets in their Excel order (the icon set types of IconBitmaps). */
    private static final String[] ICON_SETS = {"3Arrows", "3ArrowsGray", "3Flags", "3TrafficLights1", "3TrafficLights2",
            "3Signs", "3Symbols", "3Symbols2", "4Arrows", "4ArrowsGray", "4RedToBlack", "4Rating", "4TrafficLights",
            "5Arrows", "5ArrowsGray", "5Rating", "5Quarters", "3Stars", "3Triangles", "5Boxes"};

    /** The threshold of a cfvo element; null for a formula or unknown type. */
    private static com.tf.cvcalc.doc.Anchor cfvo(Attributes atts) {
        // A type of "num" gives code 1 and "percentile" gives 5; "formula" or any unknown type
        // gives -1, which returns null below.
        int kind = java.util.Arrays.asList(CFVO_TYPES).indexOf(atts.getValue("type"));
        try {
            // A missing val counts as 0; text that is not a number makes the whole threshold null.
            double amount = atts.getValue("val") != null ? Double.parseDouble(atts.getValue("val").trim()) : 0;
            return kind < 0 ? null : new com.tf.cvcalc.doc.Anchor(kind + 1, amount, null);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The ARGB of a colour element: rgb as given, indexed and theme colours through the palette. */
    private int scaleColor(Attributes atts) {
        // A plain rgb without tint is taken as ARGB with alpha forced to FF, so "0000B050" gives
        // 0xFF00B050.
        String value = atts.getValue("rgb");
        if (value != null && atts.getValue("tint") == null) {
            try {
                return (int) Long.parseLong(value.trim(), 16) | 0xFF000000;
            } catch (NumberFormatException e) {
                // through the palette below
            }
        }
        // Tinted, indexed and theme colours go through the palette; the theme array is built only
        // when a theme attribute is present, and with an empty array theme colours give -1.
        int index = color(atts, atts.getValue("theme") != null ? themeColors() : new int[0]);
        // An unresolved colour (-1) falls back to palette entry 8.
        return book.getCellFormat().getHeight((byte) (index < 0 ? 8 : index)) | 0xFF000000;
    }

    /** The sheetProtection options in the order of the BIFF EnhancedProtection bits. */
    private static final String[] PROTECTION_OPTIONS = {"objects", "scenarios", "formatCells", "formatColumns",
            "formatRows", "insertColumns", "insertRows", "insertHyperlinks", "deleteColumns", "deleteRows",
            "selectLockedCells", "sort", "autoFilter", "pivotTables", "selectUnlockedCells"};

    private static boolean isOn(String value, boolean absent) {
        // The second argument is the result when the attribute is absent, because OOXML attributes
        // differ in their defaults.
        return value == null ? absent : "1".equals(value) || "true".equals(value);
    }

    private static int intAttr(Attributes atts, String name) {
        String v = atts.getValue(name);
        try {
            // A missing attribute and unparsable text both give -1, which callers treat as not
            // given.
            return v == null ? -1 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The workbook's theme (xl/theme/theme1.xml), read once; null when it has none. */
    private ThemeCore theme() {
        if (!themeRead) {
            themeRead = true;
            try {
                // Only theme1.xml is tried; when it is missing, doImport throws
                // PartNotFoundException, which the catch below turns into a null theme.
                CVThemeImporter2 importer = new CVThemeImporter2(null, zip, "xl/theme/theme1.xml", book, session);
                importer.doImport();
                theme = importer.getTheme();
            } catch (RuntimeException e) {
                // no theme part
            }
        }
        return theme;
    }

    /** The RGB of the theme's colours by xlsx theme index (lt1, dk1, lt2, dk2, accent1..6, hlink, folHlink). */
    private int[] themeColors() {
        int[] rgb = new int[0];
        try {
            ColorScheme scheme = theme() == null ? null : theme().getColorScheme();
            if (scheme != null) {
                ColorSchemeKey[] keys = {ColorSchemeKey.lt1, ColorSchemeKey.dk1, ColorSchemeKey.lt2, ColorSchemeKey.dk2,
                        ColorSchemeKey.accent1, ColorSchemeKey.accent2, ColorSchemeKey.accent3, ColorSchemeKey.accent4,
                        ColorSchemeKey.accent5, ColorSchemeKey.accent6, ColorSchemeKey.hlink, ColorSchemeKey.folHlink};
                rgb = new int[keys.length];
                for (int i = 0; i < keys.length; i++) {
                    // A key the scheme lacks gives black (0); alpha is masked off so the values
                    // compare with 24-bit RGB.
                    rgb[i] = scheme.getColor(keys[i]) == null ? 0 : scheme.getAwtColor(keys[i]).getRGB() & 0xFFFFFF;
                }
            }
        } catch (RuntimeException e) {
            // no theme part: theme colours are left out
        }
        return rgb;
    }

    /** The palette index of a colour element (indexed, rgb or theme with tint); -1 when automatic or unknown. */
    private int color(Attributes atts, int[] themeColors) {
        String indexed = atts.getValue("indexed");
        if (indexed != null) {
            int index = intAttr(atts, "indexed");
            // Indexed colours outside 0..63, such as the system colours 64 and 65, count as
            // automatic and give -1.
            return index >= 0 && index < 64 ? index : -1;
        }
        int rgb;
        String value = atts.getValue("rgb");
        if (value != null) {
            try {
                // Alpha is dropped, so "FF4472C4" gives 0x4472C4.
                rgb = (int) Long.parseLong(value.trim(), 16) & 0xFFFFFF;
            } catch (NumberFormatException e) {
                return -1;
            }
        } else {
            int theme = intAttr(atts, "theme");
            // A theme index outside the array, which covers every theme index when the workbook
            // has no theme, gives -1.
            if (theme < 0 || theme >= themeColors.length) return -1;
            rgb = themeColors[theme];
        }
        String tint = atts.getValue("tint");
        if (tint != null) {
            // A negative tint darkens each channel toward 0 and a positive one lightens it toward
            // 255; channel 100 with tint -0.25 gives 75, and with tint 0.5 gives 100 + 155 * 0.5,
            // rounded to 178.
            double t = Double.parseDouble(tint);
            int[] c = {rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF};
            for (int k = 0; k < 3; k++) {
                c[k] = (int) Math.round(t < 0 ? c[k] * (1 + t) : c[k] + (255 - c[k]) * t);
            }
            rgb = c[0] << 16 | c[1] << 8 | c[2];
        }
        CellFormatState palette = book.getCellFormat();
        int exact = palette.getPaletteIndex(rgb);
        // An exact palette match wins; otherwise the nearest of entries 8..63 by squared RGB
        // distance is taken, with the first entry winning a tie.
        if (exact >= 0) return exact;
        int best = 8;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 8; i < 64; i++) {
            // getHeight here yields the palette colour at index i, read as RGB.
            int p = palette.getHeight((byte) i);
            long dr = (p >> 16 & 0xFF) - (rgb >> 16 & 0xFF);
            long dg = (p >> 8 & 0xFF) - (rgb >> 8 & 0xFF);
            long db = (p & 0xFF) - (rgb & 0xFF);
            long d = dr * dr + dg * dg + db * db;
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    private short style(String s) {
        if (s == null) return 0;
        int index = Integer.parseInt(s);
        // An index beyond cellXfs falls back to style 0.
        return index < styles.length ? styles[index] : 0;
    }

    private void readSheet(final int sheet, String part) throws Exception {
        // hyperlinks: ref, relationship id (external target), location (place in the workbook)
        final List links = new ArrayList();
        parse(part, new DefaultHandler() {
            // row and col are the current cell; col runs on within a row so that c elements
            // without r get consecutive columns.
            private int row;
            private int col;
            private String type;
            private short xf;
            private StringBuilder text;
            private String value;
            private String formula;
            // colour scales and data bars of <conditionalFormatting>: the rules' region slot, the rule being read
            private int cfSlot = -1;
            private com.tf.cvcalc.doc.GroupRecord scale;
            private com.tf.cvcalc.doc.ControlRecord bar;
            private com.tf.cvcalc.doc.ListRecord icons;
            private String breaks;
            private String sharedIndex;
            // Master text of each shared formula by its si, with the row and column of the cell
            // that defined it.
            private final Map shared = new HashMap();
            private boolean inCell;
            // The 0-based row for row and c elements that carry no r; raised at each row end.
            private int nextRow;

            @Override
            public void startElement(String uri, String local, String qName, Attributes atts) {
                String n = name(qName);
                if ("row".equals(n)) {
                    String r = atts.getValue("r");
                    // r is 1-based and becomes 0-based; without r the row follows the previous
                    // one.
                    nextRow = r != null ? Integer.parseInt(r) - 1 : nextRow;
                    col = 0;
                    boolean hidden = "1".equals(atts.getValue("hidden")) || "true".equals(atts.getValue("hidden"));
                    String ht = atts.getValue("ht");
                    boolean custom = "1".equals(atts.getValue("customHeight")) || "true".equals(atts.getValue("customHeight"));
                    if (hidden || (ht != null && custom)) {
                        // Written only for hidden rows or custom heights; a hidden row without a
                        // custom height passes -1.
                        writer.setRowHeight(sheet, nextRow, ht != null && custom ? Double.parseDouble(ht) : -1, hidden);
                    }
                } else if ("sheetView".equals(n) && "0".equals(atts.getValue("showGridLines"))
                        && book.getSheetOrNull(sheet) instanceof CVSheet) {
                    ((CVSheet) book.getSheetOrNull(sheet)).setGridVisible(false);
                } else if ("conditionalFormatting".equals(n) && atts.getValue("sqref") != null
                        && book.getSheetOrNull(sheet) instanceof CVSheet) {
                    com.tf.spreadsheet.doc.CellRegion region = new com.tf.spreadsheet.doc.CellRegion(sheet);
                    // sqref is a space-separated list such as "A1:B5 D3", where a single cell
                    // becomes a one-cell range.
                    String[] refs = atts.getValue("sqref").trim().split("\\s+");
                    for (int k = 0; k < refs.length; k++) {
                        int colon = refs[k].indexOf(':');
                        int[] a = SheetDataWriter.parseCellRef(colon < 0 ? refs[k] : refs[k].substring(0, colon));
                        int[] b = colon < 0 ? a : SheetDataWriter.parseCellRef(refs[k].substring(colon + 1));
                        region.addItem(new CellRange(a[0], a[1], b[0], b[1]));
                    }
                    // The slot numbers this region within the sheet's rules; the rules read below
                    // are tied to it.
                    cfSlot = book.getSheetOrNull(sheet).getFormatRules().addReference(region);
                } else if ("cfRule".equals(n) && cfSlot >= 0 && ("colorScale".equals(atts.getValue("type"))
                        || "dataBar".equals(atts.getValue("type")) || "iconSet".equals(atts.getValue("type")))) {
                    // the rule's type is its region slot (CellFormatRules), index the same slot for its values
                    com.tf.cvcalc.doc.SheetRule rule = "dataBar".equals(atts.getValue("type"))
                            ? (com.tf.cvcalc.doc.SheetRule) (bar = new com.tf.cvcalc.doc.ControlRecord(cfSlot))
                            : "iconSet".equals(atts.getValue("type"))
                            ? (com.tf.cvcalc.doc.SheetRule) (icons = new com.tf.cvcalc.doc.ListRecord(cfSlot))
                            : (scale = new com.tf.cvcalc.doc.GroupRecord(cfSlot));
                    // Only the new rule can be an icon set here, because the end of every cfRule
                    // clears all three rule fields.
                    if (icons != null) {
                        icons.count = 3; // 3TrafficLights1 unless <iconSet> names another
                    }
                    rule.index = cfSlot;
                    // ids order the rules (higher first: the lower priority number) and key the viewer's caches
                    int priority = intAttr(atts, "priority");
                    // A priority of 1 gives id -1 and 3 gives -3, so lower priority numbers get
                    // higher ids; rules without priority get -(65536 + number of records) and sort
                    // after all others.
                    rule.id = -(priority > 0 ? priority : 0x10000 + book.getSheetOrNull(sheet).getFormatRules().records.size());
                } else if ("iconSet".equals(n) && icons != null) {
                    // the set by its Excel order (IconBitmaps' types), reverse = icons from the other end
                    int set = java.util.Arrays.asList(ICON_SETS).indexOf(atts.getValue("iconSet"));
                    // The set's position in ICON_SETS becomes count, so "3TrafficLights1" is 3 and
                    // "5Arrows" is 13; an unknown name falls back to 3.
                    icons.count = set >= 0 ? set : 3;
                    icons.flagK = isOn(atts.getValue("reverse"), false);
                } else if ("cfvo".equals(n) && icons != null) {
                    com.tf.cvcalc.doc.Anchor anchor = cfvo(atts);
                    if (anchor == null) {
                        // A threshold that cannot be read (formula type or bad number) drops the
                        // whole icon rule, which is then not inserted at cfRule end.
                        icons = null;
                    } else {
                        // enabled: the value reaches the icon when >= the threshold (gte), else when >
                        icons.addItem(new com.tf.cvcalc.doc.AnchoredItem(anchor, isOn(atts.getValue("gte"), true)));
                    }
                } else if ("cfvo".equals(n) && bar != null) {
                    com.tf.cvcalc.doc.Anchor anchor = cfvo(atts);
                    if (anchor == null) {
                        bar = null;
                    } else if (bar.startAnchor == null) {
                        bar.startAnchor = anchor;
                    } else {
                        bar.endAnchor = anchor;
                    }
                } else if ("color".equals(n) && bar != null && bar.fillFormat == null) {
                    // Excel 2007 bars: gradient fill, no border, the same colour for negative values, no axis
                    bar.fillFormat = new com.tf.spreadsheet.doc.util.Dimension2(2, scaleColor(atts), 0);
                    // Line, text and shadow share the fill colour object, and only the first color
                    // element is used.
                    bar.lineFormat = bar.textFormat = bar.shadowFormat = bar.fillFormat;
                    bar.effectFormat = new com.tf.spreadsheet.doc.util.Dimension2(2, 0xFF000000, 0);
                } else if ("cfvo".equals(n) && scale != null) {
                    com.tf.cvcalc.doc.Anchor anchor = cfvo(atts);
                    if (anchor == null) {
                        scale = null;
                    } else {
                        // Points pair with colours by order; the rule is kept only when the counts
                        // match and are at least two.
                        scale.addPoint(new com.tf.cvcalc.doc.ValuePoint(anchor, 0));
                    }
                } else if ("color".equals(n) && scale != null) {
                    int argb = scaleColor(atts);
                    scale.addRef(new com.tf.cvcalc.doc.ValueRef(new com.tf.spreadsheet.doc.util.Dimension2(2, argb, 0)));
                } else if ("brk".equals(n) && breaks != null && book.getSheetOrNull(sheet) instanceof CVSheet) {
                    // a manual page break: id = the first row (column) after it, min/max = its extent
                    CVSheet target = (CVSheet) book.getSheetOrNull(sheet);
                    com.tf.cvcalc.doc.CellAnchor brk = new com.tf.cvcalc.doc.CellAnchor();
                    // Negative or missing attributes become 0.
                    brk.index = Math.max(intAttr(atts, "id"), 0);
                    brk.kind = Math.max(intAttr(atts, "min"), 0);
                    brk.position = Math.max(intAttr(atts, "max"), 0);
                    ("rowBreaks".equals(breaks) ? target.getRowPageBreaks() : target.getColPageBreaks()).getEntries().add(brk);
                } else if ("rowBreaks".equals(n) || "colBreaks".equals(n)) {
                    // Remembers whether the following brk elements are row or column breaks.
                    breaks = n;
                } else if ("sheetProtection".equals(n) && isOn(atts.getValue("sheet"), false)
                        && book.getSheetOrNull(sheet) instanceof CVSheet) {
                    // an attribute that is on forbids its action; the model keeps the allowed ones
                    // as the BIFF EnhancedProtection bits (0 objects .. 14 select unlocked cells)
                    int allowed = 0;
                    for (int b = 0; b < PROTECTION_OPTIONS.length; b++) {
                        // Absent attributes default to forbidden (true) except objects, scenarios
                        // and selection of locked and unlocked cells, which default to allowed. So
                        // sheet="1" alone allows bits 0, 1, 10 and 14, giving 1 + 2 + 1024 + 16384
                        // = 17411.
                        if (!isOn(atts.getValue(PROTECTION_OPTIONS[b]), b > 1 && b != 10 && b != 14)) {
                            allowed |= 1 << b;
                        }
                    }
                    com.tf.cvcalc.doc.CellFormat protection = ((CVSheet) book.getSheetOrNull(sheet)).getProtection();
                    protection.setFlag(true);
                    protection.setIndex(allowed);
                    // formatId is picked from flags 1024 and 16384 of the protection record.
                    protection.formatId = (short) (protection.hasFlag(1024) ? 0 : protection.hasFlag(16384) ? 1 : -4142);
                } else if ("pane".equals(n) && String.valueOf(atts.getValue("state")).startsWith("frozen")
                        && book.getSheetOrNull(sheet) instanceof CVSheet) {
                    // frozen panes: the columns left of xSplit and the rows above ySplit stay in view
                    int cols = Math.max(intAttr(atts, "xSplit"), 0);
                    int rows = Math.max(intAttr(atts, "ySplit"), 0);
                    // A frozen state with no split leaves the panes unchanged.
                    if (cols > 0 || rows > 0) {
                        ((CVSheet) book.getSheetOrNull(sheet)).setFrozenPanes(true, cols, rows);
                    }
                } else if ("col".equals(n) && atts.getValue("min") != null && atts.getValue("max") != null) {
                    String width = atts.getValue("width");
                    boolean hidden = "1".equals(atts.getValue("hidden")) || "true".equals(atts.getValue("hidden"));
                    if (width != null || hidden) {
                        // min and max are 1-based and inclusive; max is capped at 16384 columns
                        // before the shift to 0-based.
                        writer.setColumnWidth(sheet, Integer.parseInt(atts.getValue("min")) - 1,
                                Math.min(Integer.parseInt(atts.getValue("max")), 16384) - 1,
                                width != null ? Double.parseDouble(width) : 9.140625, hidden);
                    }
                } else if ("c".equals(n)) {
                    String ref = atts.getValue("r");
                    if (ref != null) {
                        int[] rc = SheetDataWriter.parseCellRef(ref);
                        row = rc[0];
                        col = rc[1];
                    } else {
                        // Without r the cell takes the current row and the running column.
                        row = nextRow;
                    }
                    type = atts.getValue("t");
                    // The xlsx style index is mapped to the model style through styles, which
                    // readStyles has filled.
                    xf = style(atts.getValue("s"));
                    value = null;
                    formula = null;
                    // value and formula are reset so that a cell without v or f is not given the
                    // previous cell's content.
                    inCell = true;
                } else if (inCell && ("v".equals(n) || "f".equals(n) || "t".equals(n))) {
                    text = new StringBuilder();
                    if ("f".equals(n)) {
                        // Only shared formulas keep an si; any other formula clears sharedIndex so
                        // it cannot take the previous master.
                        sharedIndex = "shared".equals(atts.getValue("t")) ? atts.getValue("si") : null;
                    }
                } else if ("mergeCell".equals(n)) {
                    String ref = atts.getValue("ref");
                    int colon = ref.indexOf(':');
                    int[] a = SheetDataWriter.parseCellRef(colon < 0 ? ref : ref.substring(0, colon));
                    int[] b = colon < 0 ? a : SheetDataWriter.parseCellRef(ref.substring(colon + 1));
                    // A single-cell reference merges a range of one cell.
                    writer.merge(sheet, a[0], a[1], b[0], b[1]);
                } else if ("hyperlink".equals(n) && atts.getValue("ref") != null) {
                    // The slots are {ref, r:id, location}; relationship ids are resolved after
                    // parsing, once the sheet's rels are read.
                    links.add(new String[] {atts.getValue("ref"), attr(atts, "id"), atts.getValue("location")});
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (text != null) text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String local, String qName) {
                String n = name(qName);
                if ("v".equals(n) && text != null) {
                    value = text.toString();
                    text = null;
                } else if ("t".equals(n) && text != null) {
                    // Text of several t elements in one cell is joined, as with an inline string
                    // made of runs.
                    value = value == null ? text.toString() : value + text;
                    text = null;
                } else if ("f".equals(n) && text != null) {
                    formula = text.toString();
                    if (sharedIndex != null) {
                        // a shared formula: the first cell holds its text, the others refer to it
                        if (formula.length() > 0) {
                            // A shared formula with text is its master and records its own cell,
                            // so for a master "A1*2" at C1, a cell C3 of the same si with empty
                            // text becomes "A3*2".
                            shared.put(sharedIndex, new Object[] {formula, Integer.valueOf(row), Integer.valueOf(col)});
                        } else if (shared.containsKey(sharedIndex)) {
                            Object[] master = (Object[]) shared.get(sharedIndex);
                            // The offset is the distance from the master cell, so relative
                            // references move by it.
                            formula = shiftReferences((String) master[0], row - ((Integer) master[1]).intValue(),
                                    col - ((Integer) master[2]).intValue());
                        }
                    }
                    text = null;
                } else if ("c".equals(n)) {
                    // Cells are written at their end tag, once v, f and t have all been seen.
                    putCell(sheet, row, col, type, value, formula, xf);
                    inCell = false;
                    col++;
                } else if ("row".equals(n)) {
                    nextRow++;
                } else if ("cfRule".equals(n)) {
                    // A rule whose thresholds failed is null here and is dropped; an incomplete
                    // one is dropped as well.
                    if (scale != null && scale.getPointCount() >= 2 && scale.getPointCount() == scale.getRefCount()) {
                        book.getSheetOrNull(sheet).getFormatRules().insertRecord(scale, false);
                    } else if (bar != null && bar.endAnchor != null && bar.fillFormat != null) {
                        book.getSheetOrNull(sheet).getFormatRules().insertRecord(bar, false);
                    } else if (icons != null && icons.getItemCount() >= 2) {
                        book.getSheetOrNull(sheet).getFormatRules().insertRecord(icons, false);
                    }
                    icons = null;
                    scale = null;
                    bar = null;
                } else if ("conditionalFormatting".equals(n)) {
                    // Leaving the region stops later cfRule elements from being tied to its slot.
                    cfSlot = -1;
                }
            }
        });
        if (!(book.getSheetOrNull(sheet) instanceof CVSheet)) {
            // Comments and hyperlinks need a CVSheet; for any other sheet they are skipped.
            return;
        }
        int slash = part.lastIndexOf('/');
        // "xl/worksheets/sheet1.xml" gives "xl/worksheets/_rels/sheet1.xml.rels".
        Map targets = readRelationships(part.substring(0, slash + 1) + "_rels/" + part.substring(slash + 1) + ".rels");
        String comments = (String) targets.get(XlsxConstants.TYPE_COMMENTS.toString());
        if (comments != null) {
            readComments((CVSheet) book.getSheetOrNull(sheet), DrawingMLChartImporter2.resolve(part, comments));
        }
        for (int i = 0; i < links.size(); i++) {
            String[] link = (String[]) links.get(i);
            // An r:id is looked up as an external target; without one, the location inside the
            // workbook is used, and a link with neither is skipped.
            String address = link[1] != null ? (String) targets.get(link[1]) : null;
            if (address == null) address = link[2];
            if (address == null) continue;
            int colon = link[0].indexOf(':');
            int[] a = SheetDataWriter.parseCellRef(colon < 0 ? link[0] : link[0].substring(0, colon));
            int[] b = colon < 0 ? a : SheetDataWriter.parseCellRef(link[0].substring(colon + 1));
            // One record per link over its whole range, holding the address through
            // setFormulaValue.
            CellRecord record = new CellRecord(new CellRange(a[0], a[1], b[0], b[1]), 0);
            record.setFormulaValue(sheet, address);
            ((CVSheet) book.getSheetOrNull(sheet)).cellRecords.addRecord(record);
        }
    }

    /** The cell comments of a sheet's comments part (cell, text of its runs) into its CommentManager. */
    private void readComments(final CVSheet sheet, String part) throws Exception {
        parse(part, new ItemTextHandler("comment") {
            private int[] cell;
            // Comment ids count from 1 and are raised only for comments that have a ref.
            private int id;

            @Override
            void startItem(Attributes atts) {
                cell = atts.getValue("ref") != null ? SheetDataWriter.parseCellRef(atts.getValue("ref")) : null;
            }

            @Override
            void endItem(String text) {
                if (cell != null) {
                    com.tf.cvcalc.filter.xls.CVXlsLoader.addComment(sheet, ++id, cell[0], cell[1], 0, text, null);
                }
            }
        });
    }

    private void putCell(int sheet, int row, int col, String type, String value, String formula, short xf) {
        // With a formula, an empty cached value means no value, so no empty string is cached.
        if (formula != null && "".equals(value)) value = null; // an empty cached value (<v></v>) is none
        // When setFormula accepts the formula, the cell is done; if it does not, the cached value
        // below is written as a plain value.
        if (formula != null && formula.length() > 0 && writer.setFormula(sheet, row, col, formula, cached(type, value), xf)) {
            return;
        }
        if (value == null) {
            // A blank cell is written only when it carries a non-default style or a formula, so
            // that its style is kept.
            if (xf != 0 || formula != null) writer.setString(sheet, row, col, "", xf);
            return;
        }
        if ("s".equals(type)) {
            int index = Integer.parseInt(value.trim());
            // A shared string index past the list gives an empty string.
            writer.setString(sheet, row, col, index < sharedStrings.size() ? (String) sharedStrings.get(index) : "", xf);
        } else if ("str".equals(type) || "inlineStr".equals(type)) {
            writer.setString(sheet, row, col, value, xf);
        } else if ("b".equals(type)) {
            writer.setBoolean(sheet, row, col, "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()), xf);
        } else if ("e".equals(type)) {
            byte code = com.tf.spreadsheet.doc.formula.ErrorValue.parseErrorCode(value.trim());
            // An unknown error text falls back to code 0x0F.
            writer.setError(sheet, row, col, code < 0 ? (byte) 0x0F : code, xf);
        } else {
            // Cells with no type or type "n" are numbers; text that is not a number throws
            // NumberFormatException.
            writer.setNumber(sheet, row, col, Double.parseDouble(value.trim()), xf);
        }
    }

    /**
     * Groups are: optional $, one to three column letters, optional $, and row digits; so "$B$2"
     * gives "$", "B", "$", "2".
     */
    private static final Pattern CELL_REF = Pattern.compile("(\\$?)([A-Za-z]{1,3})(\\$?)([0-9]+)");

    /**
     * The formula text of a shared formula moved by rows and columns: relative cell references
     * (without '$') shift, text in quotes and names followed by '(' stay.
     */
    static String shiftReferences(String formula, int rows, int cols) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < formula.length()) {
            char c = formula.charAt(i);
            // Quoted text (string literals and quoted sheet names) is copied up to its closing
            // quote, or to the end when there is none.
            if (c == '"' || c == '\'') {
                int end = formula.indexOf(c, i + 1);
                end = end < 0 ? formula.length() : end + 1;
                out.append(formula, i, end);
                i = end;
                continue;
            }
            Matcher m = CELL_REF.matcher(formula);
            // A match must begin a word, so the "eet1" inside "Sheet1" is never read as a
            // reference.
            boolean startsWord = i == 0 || !Character.isLetterOrDigit(formula.charAt(i - 1)) && formula.charAt(i - 1) != '_';
            if (startsWord && m.find(i) && m.start() == i) {
                int end = m.end();
                // A match followed by a letter, digit, "_" or "(" is a name or function call, so
                // "LOG10(" stays as it is.
                boolean call = end < formula.length() && (Character.isLetterOrDigit(formula.charAt(end)) || formula.charAt(end) == '(' || formula.charAt(end) == '_');
                if (!call) {
                    int column = 0;
                    String letters = m.group(2).toUpperCase();
                    // Letters become a 1-based column number: "AB" is 1 * 26 + 2 = 28.
                    for (int k = 0; k < letters.length(); k++) column = column * 26 + letters.charAt(k) - 'A' + 1;
                    int row = Integer.parseInt(m.group(4));
                    // Only parts without "$" move; with rows 2 and cols 1, "A1" becomes "B3" and
                    // "$B$2" stays.
                    if (m.group(1).length() == 0) column += cols;
                    if (m.group(3).length() == 0) row += rows;
                    StringBuilder name = new StringBuilder();
                    // Converts back to letters in base 26 with no zero digit: 27 gives "AA".
                    for (int n = column; n > 0; n = (n - 1) / 26) name.insert(0, (char) ('A' + (n - 1) % 26));
                    out.append(m.group(1)).append(name).append(m.group(3)).append(row);
                    i = end;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    /** The result the file cached for a formula cell, as the formula engine holds values. */
    private Object cached(String type, String value) {
        // A formula cell with no cached value gives null, which putCell passes to setFormula.
        if (value == null) return null;
        if ("s".equals(type)) {
            int index = Integer.parseInt(value.trim());
            return index < sharedStrings.size() ? sharedStrings.get(index) : "";
        }
        if ("str".equals(type) || "inlineStr".equals(type)) return value;
        if ("b".equals(type)) return Boolean.valueOf("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
        if ("e".equals(type)) {
            byte code = com.tf.spreadsheet.doc.formula.ErrorValue.parseErrorCode(value.trim());
            // An unknown error text becomes code 0x0F, as in putCell.
            return com.tf.spreadsheet.doc.formula.ErrorValue.fromCode(code < 0 ? (byte) 0x0F : code);
        }
        // Any other type is read as a number; text that is not a number throws
        // NumberFormatException.
        return Double.valueOf(value.trim());
    }

    public List getCriticalUnsupportedList() {
        return criticalUnsupported;
    }

    public List getUnsupportedList() {
        return unsupported;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public int getProgressMin() {
        return 0;
    }

    public int getProgressValue() {
        // Counts 1 plus the sheets done so far.
        return progress;
    }
}
