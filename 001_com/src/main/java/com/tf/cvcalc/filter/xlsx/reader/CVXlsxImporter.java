package com.tf.cvcalc.filter.xlsx.reader;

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
    private static final String WORKBOOK = "xl/workbook.xml";

    private final SheetDataWriter writer;
    private final SpreadsheetDocument book;
    private final CachedZipFile zip;
    private final DocumentSession session;
    private final List unsupported = new ArrayList();
    private final List criticalUnsupported = new ArrayList();
    private final List sharedStrings = new ArrayList();
    /** Model style index per xlsx cellXfs index. */
    private short[] styles = new short[0];
    private int progress;
    private int progressMax = 100;

    public CVXlsxImporter(CVWorkbook book, CachedZipFile zip, DocumentSession session) {
        this((SpreadsheetDocument) book, zip, session);
    }

    public CVXlsxImporter(SpreadsheetDocument book, CachedZipFile zip, DocumentSession session) {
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
            parse(WORKBOOK, new DefaultHandler() {
                @Override
                public void startElement(String uri, String local, String qName, Attributes atts) {
                    if ("sheet".equals(name(qName))) {
                        names.add(atts.getValue("name"));
                        relIds.add(attr(atts, "id"));
                    }
                }
            });
            Map targets = readRelationships("xl/_rels/workbook.xml.rels");
            readSharedStrings();
            readStyles();
            progressMax = names.size() + 1;
            progress = 1;
            // every sheet exists before any is read, so formulas can refer to later sheets
            int first = -1;
            for (int i = 0; i < names.size(); i++) {
                int sheet = writer.addSheet((String) names.get(i));
                if (i == 0) first = sheet;
            }
            for (int i = 0; i < names.size(); i++) {
                int sheet = first + i;
                String target = (String) targets.get(relIds.get(i));
                if (target != null) {
                    String part = target.startsWith("/") ? target.substring(1) : "xl/" + target;
                    readSheet(sheet, part);
                    try {
                        DrawingMLChartImporter2.importSheetCharts(book, zip, session, book.getSheetOrNull(sheet), part);
                    } catch (RuntimeException e) {
                        // a chart that cannot be read leaves the sheet without it
                        TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
                    }
                }
                progress++;
            }
            return names.size() > 0;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String name(String qName) {
        int colon = qName.indexOf(':');
        return colon < 0 ? qName : qName.substring(colon + 1);
    }

    /** The value of a possibly prefixed attribute (r:id). */
    private static String attr(Attributes atts, String local) {
        for (int i = 0; i < atts.getLength(); i++) {
            if (local.equals(name(atts.getQName(i)))) return atts.getValue(i);
        }
        return null;
    }

    private void parse(String part, DefaultHandler handler) throws Exception {
        if (!zip.hasEntry(part)) return;
        InputStream in = zip.openStream(part);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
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
                }
            }
        });
        return targets;
    }

    private void readSharedStrings() throws Exception {
        parse("xl/sharedStrings.xml", new DefaultHandler() {
            private StringBuilder item;
            private boolean inText;
            private boolean inPhonetic;

            @Override
            public void startElement(String uri, String local, String qName, Attributes atts) {
                String n = name(qName);
                if ("si".equals(n)) item = new StringBuilder();
                else if ("rPh".equals(n)) inPhonetic = true;
                else if ("t".equals(n) && !inPhonetic) inText = true;
            }

            @Override
            public void endElement(String uri, String local, String qName) {
                String n = name(qName);
                if ("si".equals(n)) {
                    sharedStrings.add(item.toString());
                    item = null;
                } else if ("rPh".equals(n)) inPhonetic = false;
                else if ("t".equals(n)) inText = false;
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (inText && item != null) item.append(ch, start, length);
            }
        });
    }

    private void readStyles() throws Exception {
        final Map formats = new HashMap();
        final List xfFormats = new ArrayList();
        parse("xl/styles.xml", new DefaultHandler() {
            private boolean inCellXfs;

            @Override
            public void startElement(String uri, String local, String qName, Attributes atts) {
                String n = name(qName);
                if ("numFmt".equals(n)) {
                    formats.put(Integer.valueOf(atts.getValue("numFmtId")), atts.getValue("formatCode"));
                } else if ("cellXfs".equals(n)) {
                    inCellXfs = true;
                } else if ("xf".equals(n) && inCellXfs) {
                    String id = atts.getValue("numFmtId");
                    xfFormats.add(Integer.valueOf(id == null ? 0 : Integer.parseInt(id)));
                }
            }

            @Override
            public void endElement(String uri, String local, String qName) {
                if ("cellXfs".equals(name(qName))) inCellXfs = false;
            }
        });
        styles = new short[xfFormats.size()];
        Map made = new HashMap();
        for (int i = 0; i < styles.length; i++) {
            int id = ((Integer) xfFormats.get(i)).intValue();
            String code = (String) formats.get(Integer.valueOf(id));
            if (code == null) code = BuiltinFormats.code(id);
            Short style = (Short) made.get(code);
            if (style == null) {
                style = Short.valueOf(id == 0 && i == 0 ? 0 : writer.styleForFormat(writer.numberFormat(code)));
                made.put(code, style);
            }
            styles[i] = style.shortValue();
        }
    }

    private short style(String s) {
        if (s == null) return 0;
        int index = Integer.parseInt(s);
        return index < styles.length ? styles[index] : 0;
    }

    private void readSheet(final int sheet, String part) throws Exception {
        parse(part, new DefaultHandler() {
            private int row;
            private int col;
            private String type;
            private short xf;
            private StringBuilder text;
            private String value;
            private String formula;
            private String sharedIndex;
            private final Map shared = new HashMap();
            private boolean inCell;
            private int nextRow;

            @Override
            public void startElement(String uri, String local, String qName, Attributes atts) {
                String n = name(qName);
                if ("row".equals(n)) {
                    String r = atts.getValue("r");
                    nextRow = r != null ? Integer.parseInt(r) - 1 : nextRow;
                    col = 0;
                } else if ("c".equals(n)) {
                    String ref = atts.getValue("r");
                    if (ref != null) {
                        int[] rc = SheetDataWriter.parseCellRef(ref);
                        row = rc[0];
                        col = rc[1];
                    } else {
                        row = nextRow;
                    }
                    type = atts.getValue("t");
                    xf = style(atts.getValue("s"));
                    value = null;
                    formula = null;
                    inCell = true;
                } else if (inCell && ("v".equals(n) || "f".equals(n) || "t".equals(n))) {
                    text = new StringBuilder();
                    if ("f".equals(n)) {
                        sharedIndex = "shared".equals(atts.getValue("t")) ? atts.getValue("si") : null;
                    }
                } else if ("mergeCell".equals(n)) {
                    String ref = atts.getValue("ref");
                    int colon = ref.indexOf(':');
                    int[] a = SheetDataWriter.parseCellRef(colon < 0 ? ref : ref.substring(0, colon));
                    int[] b = colon < 0 ? a : SheetDataWriter.parseCellRef(ref.substring(colon + 1));
                    writer.merge(sheet, a[0], a[1], b[0], b[1]);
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
                    value = value == null ? text.toString() : value + text;
                    text = null;
                } else if ("f".equals(n) && text != null) {
                    formula = text.toString();
                    if (sharedIndex != null) {
                        // a shared formula: the first cell holds its text, the others refer to it
                        if (formula.length() > 0) {
                            shared.put(sharedIndex, new Object[] {formula, Integer.valueOf(row), Integer.valueOf(col)});
                        } else if (shared.containsKey(sharedIndex)) {
                            Object[] master = (Object[]) shared.get(sharedIndex);
                            formula = shiftReferences((String) master[0], row - ((Integer) master[1]).intValue(),
                                    col - ((Integer) master[2]).intValue());
                        }
                    }
                    text = null;
                } else if ("c".equals(n)) {
                    putCell(sheet, row, col, type, value, formula, xf);
                    inCell = false;
                    col++;
                } else if ("row".equals(n)) {
                    nextRow++;
                }
            }
        });
    }

    private void putCell(int sheet, int row, int col, String type, String value, String formula, short xf) {
        if (formula != null && formula.length() > 0 && writer.setFormula(sheet, row, col, formula, cached(type, value), xf)) {
            return;
        }
        if (value == null) {
            if (xf != 0 || formula != null) writer.setString(sheet, row, col, "", xf);
            return;
        }
        if ("s".equals(type)) {
            int index = Integer.parseInt(value.trim());
            writer.setString(sheet, row, col, index < sharedStrings.size() ? (String) sharedStrings.get(index) : "", xf);
        } else if ("str".equals(type) || "inlineStr".equals(type)) {
            writer.setString(sheet, row, col, value, xf);
        } else if ("b".equals(type)) {
            writer.setBoolean(sheet, row, col, "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()), xf);
        } else if ("e".equals(type)) {
            byte code = com.tf.spreadsheet.doc.formula.ErrorValue.parseErrorCode(value.trim());
            writer.setError(sheet, row, col, code < 0 ? (byte) 0x0F : code, xf);
        } else {
            writer.setNumber(sheet, row, col, Double.parseDouble(value.trim()), xf);
        }
    }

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
            if (c == '"' || c == '\'') {
                int end = formula.indexOf(c, i + 1);
                end = end < 0 ? formula.length() : end + 1;
                out.append(formula, i, end);
                i = end;
                continue;
            }
            Matcher m = CELL_REF.matcher(formula);
            boolean startsWord = i == 0 || !Character.isLetterOrDigit(formula.charAt(i - 1)) && formula.charAt(i - 1) != '_';
            if (startsWord && m.find(i) && m.start() == i) {
                int end = m.end();
                boolean call = end < formula.length() && (Character.isLetterOrDigit(formula.charAt(end)) || formula.charAt(end) == '(' || formula.charAt(end) == '_');
                if (!call) {
                    int column = 0;
                    String letters = m.group(2).toUpperCase();
                    for (int k = 0; k < letters.length(); k++) column = column * 26 + letters.charAt(k) - 'A' + 1;
                    int row = Integer.parseInt(m.group(4));
                    if (m.group(1).length() == 0) column += cols;
                    if (m.group(3).length() == 0) row += rows;
                    StringBuilder name = new StringBuilder();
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
        if (value == null) return null;
        if ("s".equals(type)) {
            int index = Integer.parseInt(value.trim());
            return index < sharedStrings.size() ? sharedStrings.get(index) : "";
        }
        if ("str".equals(type) || "inlineStr".equals(type)) return value;
        if ("b".equals(type)) return Boolean.valueOf("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
        if ("e".equals(type)) {
            byte code = com.tf.spreadsheet.doc.formula.ErrorValue.parseErrorCode(value.trim());
            return com.tf.spreadsheet.doc.formula.ErrorValue.fromCode(code < 0 ? (byte) 0x0F : code);
        }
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
        return progress;
    }
}
