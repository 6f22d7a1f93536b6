package com.tf.cvcalc.filter.xls;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.Entry;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.StreamEntry;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVChartObject;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.CellRecord;
import com.tf.cvcalc.doc.CellBoundsData;
import com.tf.cvcalc.doc.CellKey;
import com.tf.cvcalc.doc.CommentManager;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.filter.ChartBiffReader;
import com.tf.spreadsheet.doc.CellFormatStyle;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.filter.PtgConverter;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.cvcalc.filter.BuiltinFormats;
import com.tf.cvcalc.filter.IProgressCheckable;
import com.tf.cvcalc.filter.SheetDataWriter;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.FilterUtils;
import com.tf.spreadsheet.filter.SpreadsheetFilter;
import com.tf.spreadsheet.filter.biff.FormulaTokenParser;
import com.tf.common.filter.crypto.KeyParameter;
import com.tf.common.filter.crypto.Rc4Cipher;
import com.tf.cvcalc.doc.exception.CVPasswordCheckException;
import com.tf.cvcalc.doc.exception.IllegalPasswordException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an Excel 97-2003 (BIFF8) workbook: the Workbook stream of the compound file gives the
 * sheet names, shared strings, number formats and cell styles, then each sheet's cells (numbers,
 * text, booleans, errors and the cached results of formulas) and merged ranges.
 */
public class CVXlsLoader implements IProgressCheckable, SpreadsheetFilter {
    private static final int BOF = 0x0809;
    private static final int EOF = 0x000A;
    private static final int CONTINUE = 0x003C;
    private static final int BOUNDSHEET = 0x0085;
    private static final int SST = 0x00FC;
    private static final int FORMAT = 0x041E;
    private static final int XF = 0x00E0;
    private static final int NUMBER = 0x0203;
    private static final int RK = 0x027E;
    private static final int MULRK = 0x00BD;
    private static final int LABELSST = 0x00FD;
    private static final int LABEL = 0x0204;
    private static final int BOOLERR = 0x0205;
    private static final int FORMULA = 0x0006;
    private static final int STRING = 0x0207;
    private static final int MERGEDCELLS = 0x00E5;
    private static final int FILEPASS = 0x002F;
    private static final int MSODRAWING = 0x00EC;
    private static final int HLINK = 0x01B8;
    private static final int FONT = 0x0031;
    private static final int COLINFO = 0x007D;
    private static final int WINDOW2 = 0x023E;
    private static final int PANE = 0x0041;
    private static final int ROW = 0x0208;
    private static final int PALETTE = 0x0092;
    private static final int SUPBOOK = 0x01AE;
    private static final int EXTERNSHEET = 0x0017;
    private static final int NAME = 0x0018;
    private static final int PROTECT = 0x0012;
    private static final int FEATHEADR = 0x0867;
    private static final int HORIZONTALPAGEBREAKS = 0x001B;
    private static final int VERTICALPAGEBREAKS = 0x001A;
    private static final int OBJ = 0x005D;
    private static final int TXO = 0x01B6;
    private static final int NOTE = 0x001C;

    private final CVWorkbook book;
    private final DocumentSession session;
    private FilterContext context;
    private int progress;
    private int progressMax = 100;
    /** The Workbook stream being read: chart substreams are handed on as they stand in it. */
    private byte[] stream;

    public CVXlsLoader(CVWorkbook book, DocumentSession session) {
        this.book = book;
        this.session = session;
    }

    @Override
    public void setFileFilterContext(FilterContext context) {
        this.context = context;
    }

    @Override
    public boolean doFilter() throws IOException {
        RoBinary binary = context.binary != null ? context.binary : RoBinary.fromFile(new File(context.getFileName()));
        IOleFileSystem fs = FilterUtils.openOleFileSystem(binary, session);
        try {
            Entry entry = fs.getRoot().getEntry("Workbook");
            if (entry == null) entry = fs.getRoot().getEntry("Book");
            if (entry == null || !entry.isStream()) {
                // no BIFF stream: not an Excel file this loader reads
                throw new ConversionException(6, "no Workbook stream");
            }
            InputStream in = ((StreamEntry) entry).createInputStream();
            byte[] data;
            try {
                data = readAll(in);
            } finally {
                in.close();
            }
            return read(data);
        } finally {
            fs.dispose();
        }
    }

    /**
     * Deciphers an RC4 encrypted workbook (FILEPASS: type 1, version 1.1, then salt, verifier and its MD5
     * hash, 16 bytes each) with the password the filter context carries: none yet asks for it, a wrong one
     * is refused. The records after FILEPASS are enciphered in blocks of 1,024 bytes of the stream, each
     * with its own key, except BOF and a few others and the sheet offset of BOUNDSHEET.
     */
    private void decrypt(byte[] data, Record filepass) {
        if (filepass.data.length < 54 || filepass.uint16(0) != 1 || filepass.uint16(2) != 1 || filepass.uint16(4) != 1) {
            throw new IllegalStateException(new ConversionException(6, "encrypted workbook"));
        }
        String password = context.filePath;
        if (password == null) {
            throw new CVPasswordCheckException();
        }
        byte[] salt = java.util.Arrays.copyOfRange(filepass.data, 6, 22);
        byte[] check = new byte[32];
        Rc4Cipher cipher = new Rc4Cipher();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] key = java.util.Arrays.copyOf(md5.digest(password.getBytes("UTF-16LE")), 5);
            for (int i = 0; i < 16; i++) {
                md5.update(key);
                md5.update(salt);
            }
            key = java.util.Arrays.copyOf(md5.digest(), 9);
            cipher.init(false, new KeyParameter(blockKey(md5, key, 0)));
            cipher.processBytes(filepass.data, 22, 32, check, 0);
            byte[] hash = md5.digest(java.util.Arrays.copyOf(check, 16));
            if (!java.util.Arrays.equals(hash, java.util.Arrays.copyOfRange(check, 16, 32))) {
                throw new IllegalPasswordException(password);
            }
            byte[] stream = new byte[1024];
            int block = -1;
            for (int pos = filepass.offset + 4 + filepass.data.length; pos + 4 <= data.length;) {
                int type = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
                int end = Math.min(data.length, pos + 4 + ((data[pos + 2] & 0xFF) | (data[pos + 3] & 0xFF) << 8));
                int from = type == BOUNDSHEET ? pos + 8 : pos + 4;
                boolean plain = type == BOF || type == 0x0194 || type == 0x0195 || type == 0x00E1 || type == 0x0196 || type == 0x0138;
                for (int p = from; p < end && !plain; p++) {
                    if (p / 1024 != block) {
                        block = p / 1024;
                        cipher.init(false, new KeyParameter(blockKey(md5, key, block)));
                        cipher.processBytes(new byte[1024], 0, 1024, stream, 0);
                    }
                    data[p] ^= stream[p % 1024];
                }
                pos = end;
            }
        } catch (java.security.GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The RC4 key of a block: MD5 of the 5 bytes of the password's hash and the block number. */
    private static byte[] blockKey(MessageDigest md5, byte[] key, int block) {
        key[5] = (byte) block;
        key[6] = (byte) (block >> 8);
        key[7] = (byte) (block >> 16);
        key[8] = (byte) (block >> 24);
        return md5.digest(key);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Reads the workbook globals, then every worksheet substream. */
    boolean read(byte[] data) {
        stream = data;
        List records = Record.split(data);
        SheetDataWriter writer = new SheetDataWriter(book);
        List sheetNames = new ArrayList();
        List sheetOffsets = new ArrayList();
        List strings = new ArrayList();
        Map formats = new HashMap();
        List xfFormats = new ArrayList();
        // BOUNDSHEET position -> model sheet (-1 for chart and macro sheets), SUPBOOK kinds
        // (0 this workbook, 1 add-in functions, 2 another workbook), XTI entries, NAME records
        List boundSheets = new ArrayList();
        List supBooks = new ArrayList();
        List xtis = new ArrayList();
        List names = new ArrayList();
        List fonts = new ArrayList();
        List xfRecords = new ArrayList();
        List hiddenSheets = new ArrayList();

        int i = 0;
        // globals: up to the first EOF
        for (; i < records.size(); i++) {
            Record r = (Record) records.get(i);
            if (r.type == EOF) { i++; break; }
            switch (r.type) {
                case FILEPASS:
                    // the records after it are deciphered in place; their headers never are
                    decrypt(data, r);
                    records = Record.split(data);
                    break;
                case BOUNDSHEET: {
                    int offset = r.int32(0);
                    int kind = r.data[5] & 0xFF;
                    int cch = r.data[6] & 0xFF;
                    String name = r.string(7, cch);
                    boundSheets.add(Integer.valueOf(kind == 0 ? sheetNames.size() : -1));
                    if (kind == 0) {
                        hiddenSheets.add(Boolean.valueOf((r.data[4] & 0x03) != 0));
                        sheetNames.add(name);
                        sheetOffsets.add(Integer.valueOf(offset));
                    }
                    break;
                }
                case SUPBOOK: {
                    int marker = r.data.length >= 4 ? r.uint16(2) : 0;
                    supBooks.add(Integer.valueOf(marker == 0x0401 ? 0 : marker == 0x3A01 ? 1 : 2));
                    break;
                }
                case EXTERNSHEET:
                    for (int x = 0, n = r.uint16(0); x < n && 8 + 6 * x <= r.data.length; x++) {
                        xtis.add(new int[] {r.uint16(2 + 6 * x), r.uint16(4 + 6 * x), r.uint16(6 + 6 * x)});
                    }
                    break;
                case NAME:
                    names.add(r);
                    break;
                case SST:
                    readSst(records, i, strings);
                    break;
                case FORMAT: {
                    int id = r.uint16(0);
                    int cch = r.uint16(2);
                    formats.put(Integer.valueOf(id), r.string(4, cch));
                    break;
                }
                case XF:
                    xfFormats.add(Integer.valueOf(r.uint16(2)));
                    xfRecords.add(r);
                    break;
                case FONT:
                    fonts.add(font(r));
                    break;
                case PALETTE:
                    for (int c = 0, n = r.uint16(0); c < n && 2 + 4 * c + 3 <= r.data.length; c++) {
                        int p = 2 + 4 * c;
                        book.getCellFormat().setColor(8 + c, (r.data[p] & 0xFF) << 16 | (r.data[p + 1] & 0xFF) << 8 | (r.data[p + 2] & 0xFF));
                    }
                    break;
                default:
                    break;
            }
        }

        short[] styles = new short[xfFormats.size()];
        short[] fontIndex = new short[fonts.size()];
        // the fonts keep their places in the file (the charts' FONTX records name them by it), the
        // first being the default font
        for (int f = 0; f < fontIndex.length; f++) {
            if (f == 0) book.formats.setAt(0, (FontFormat) fonts.get(0));
            fontIndex[f] = (short) (f == 0 ? 0 : book.formats.append((FontFormat) fonts.get(f)));
        }
        for (int x = 0; x < styles.length; x++) {
            int id = ((Integer) xfFormats.get(x)).intValue();
            String code = (String) formats.get(Integer.valueOf(id));
            if (code == null) code = BuiltinFormats.code(id);
            CellFormat format = cellFormat((Record) xfRecords.get(x), fontIndex);
            format.width = writer.numberFormat(code);
            styles[x] = format.equals(CellFormat.createDefault()) ? 0 : (short) book.styles.addFormat(format);
        }

        progressMax = sheetNames.size() + 1;
        progress = 1;
        // every sheet exists before any is read, so references and names can reach later sheets
        int first = -1;
        for (int s = 0; s < sheetNames.size(); s++) {
            int sheet = writer.addSheet((String) sheetNames.get(s));
            if (s == 0) first = sheet;
            if (((Boolean) hiddenSheets.get(s)).booleanValue()) book.getSheetOrNull(sheet).setVisibility((byte) 0x20);
        }
        readLinks(boundSheets, supBooks, xtis, names, first);
        for (int s = 0; s < sheetNames.size(); s++) {
            int start = Record.indexAtOffset(records, ((Integer) sheetOffsets.get(s)).intValue());
            if (start >= 0) readSheet(records, start, writer, first + s, strings, styles);
            progress++;
        }
        return sheetNames.size() > 0;
    }

    private static short style(short[] styles, int xf) {
        return xf >= 0 && xf < styles.length ? styles[xf] : 0;
    }

    private void readSheet(List records, int start, SheetDataWriter writer, int sheet, List strings, short[] styles) {
        CellBoundsData anchor = null;
        boolean frozen = false;
        // note objects (OBJ ot 0x19) by id: {anchor, text of their TXO}
        Map notes = new HashMap();
        int noteId = -1;
        for (int i = start + 1; i < records.size(); i++) {
            Record r = (Record) records.get(i);
            if (r.type == BOF && r.data.length >= 4 && r.uint16(2) == 0x20) {
                // the chart substream of the chart object whose drawing came last
                i = readChart(records, i, sheet, anchor);
                anchor = null;
                continue;
            }
            if (r.type == EOF || r.type == BOF) return;
            switch (r.type) {
                case MSODRAWING: {
                    CellBoundsData found = clientAnchor(r.data);
                    if (found != null) anchor = found;
                    break;
                }
                case OBJ:
                    // ftCmo first: ft, cb, ot, id
                    noteId = r.data.length >= 8 && r.uint16(4) == 0x19 ? r.uint16(6) : -1;
                    if (noteId >= 0) notes.put(Integer.valueOf(noteId), new Object[] {anchor, ""});
                    break;
                case TXO:
                    // the note's text is in the CONTINUE record after it (option byte, then cchText characters)
                    if (noteId >= 0 && i + 1 < records.size() && ((Record) records.get(i + 1)).type == CONTINUE) {
                        ((Object[]) notes.get(Integer.valueOf(noteId)))[1] = ((Record) records.get(i + 1)).string(0, r.uint16(10));
                    }
                    break;
                case NOTE: {
                    Object[] note = (Object[]) notes.get(Integer.valueOf(r.uint16(6)));
                    if (note != null && book.getSheetOrNull(sheet) instanceof CVSheet) {
                        addComment((CVSheet) book.getSheetOrNull(sheet), r.uint16(6), r.uint16(0), r.uint16(2), r.uint16(4),
                                (String) note[1], (CellBoundsData) note[0]);
                    }
                    break;
                }
                case NUMBER:
                    writer.setNumber(sheet, r.uint16(0), r.uint16(2), r.float64(6), style(styles, r.uint16(4)));
                    break;
                case RK:
                    writer.setNumber(sheet, r.uint16(0), r.uint16(2), rk(r.int32(6)), style(styles, r.uint16(4)));
                    break;
                case MULRK: {
                    int row = r.uint16(0);
                    int col = r.uint16(2);
                    for (int p = 4; p + 6 <= r.data.length - 2; p += 6, col++) {
                        writer.setNumber(sheet, row, col, rk(r.int32(p + 2)), style(styles, r.uint16(p)));
                    }
                    break;
                }
                case LABELSST: {
                    int index = r.int32(6);
                    String text = index >= 0 && index < strings.size() ? (String) strings.get(index) : "";
                    writer.setString(sheet, r.uint16(0), r.uint16(2), text, style(styles, r.uint16(4)));
                    break;
                }
                case LABEL:
                    writer.setString(sheet, r.uint16(0), r.uint16(2), r.string(8, r.uint16(6)), style(styles, r.uint16(4)));
                    break;
                case BOOLERR: {
                    int row = r.uint16(0);
                    int col = r.uint16(2);
                    short xf = style(styles, r.uint16(4));
                    if (r.data[7] == 0) writer.setBoolean(sheet, row, col, r.data[6] != 0, xf);
                    else writer.setError(sheet, row, col, r.data[6], xf);
                    break;
                }
                case FORMULA: {
                    int row = r.uint16(0);
                    int col = r.uint16(2);
                    short xf = style(styles, r.uint16(4));
                    Object cached;
                    if ((r.data[12] & 0xFF) == 0xFF && (r.data[13] & 0xFF) == 0xFF) {
                        int kind = r.data[6];
                        cached = null;
                        if (kind == 0 && i + 1 < records.size() && ((Record) records.get(i + 1)).type == STRING) {
                            Record s = (Record) records.get(i + 1);
                            String text = s.string(2, s.uint16(0));
                            writer.setString(sheet, row, col, text, xf);
                            cached = text;
                        } else if (kind == 1) {
                            writer.setBoolean(sheet, row, col, r.data[8] != 0, xf);
                            cached = Boolean.valueOf(r.data[8] != 0);
                        } else if (kind == 2) {
                            writer.setError(sheet, row, col, r.data[8], xf);
                            cached = ErrorValue.fromCode(r.data[8]);
                        } else if (kind == 3) {
                            // an empty result, which is also what writers that compute nothing store
                            writer.setString(sheet, row, col, "", xf);
                        }
                    } else {
                        writer.setNumber(sheet, row, col, r.float64(6), xf);
                        cached = Double.valueOf(r.float64(6));
                    }
                    // the formula itself (rgce after cce at offset 20), in the model's token form;
                    // the parser reads BIFF8 cell references (2-byte column with the relative
                    // flags) on its biff8 == false path, and takes the record to end at length + 4
                    // (its header before the body), as the chart reader hands it records
                    byte[] tokens = null;
                    try {
                        tokens = new FormulaTokenParser(book, false).parseFormula(r.data, 20, r.data.length - 4);
                    } catch (RuntimeException e) {
                        // the cached result stays
                    }
                    if (tokens != null) {
                        writer.setFormula(sheet, row, col, tokens, cached, xf);
                    }
                    break;
                }
                case WINDOW2:
                    frozen = (r.uint16(0) & 0x0008) != 0;
                    if ((r.uint16(0) & 0x0002) == 0 && book.getSheetOrNull(sheet) instanceof CVSheet) {
                        ((CVSheet) book.getSheetOrNull(sheet)).setGridVisible(false); // no gridlines
                    }
                    break;
                case HORIZONTALPAGEBREAKS:
                case VERTICALPAGEBREAKS:
                    // manual page breaks: the first row (column) after each break
                    if (book.getSheetOrNull(sheet) instanceof CVSheet) {
                        CVSheet target = (CVSheet) book.getSheetOrNull(sheet);
                        for (int k = 0; k < r.uint16(0) && 2 + k * 6 + 6 <= r.data.length; k++) {
                            com.tf.cvcalc.doc.CellAnchor brk = new com.tf.cvcalc.doc.CellAnchor();
                            brk.index = r.uint16(2 + k * 6);
                            brk.kind = r.uint16(4 + k * 6);
                            brk.position = r.uint16(6 + k * 6);
                            (r.type == HORIZONTALPAGEBREAKS ? target.getRowPageBreaks() : target.getColPageBreaks()).getEntries().add(brk);
                        }
                    }
                    break;
                case PROTECT:
                    // sheet protection (fLock); what stays allowed comes in FEATHEADR
                    if (r.uint16(0) != 0 && book.getSheetOrNull(sheet) instanceof CVSheet) {
                        ((CVSheet) book.getSheetOrNull(sheet)).getProtection().setFlag(true);
                    }
                    break;
                case FEATHEADR:
                    // isf 2 (ISFPROTECTION): the EnhancedProtection bits after FrtHeader, isf, reserved, cbHdrData
                    if (r.data.length >= 23 && r.uint16(12) == 2 && book.getSheetOrNull(sheet) instanceof CVSheet) {
                        com.tf.cvcalc.doc.CellFormat protection = ((CVSheet) book.getSheetOrNull(sheet)).getProtection();
                        protection.setIndex((r.uint16(19) | r.uint16(21) << 16) & 0x7FFF);
                        protection.formatId = (short) (protection.hasFlag(1024) ? 0 : protection.hasFlag(16384) ? 1 : -4142);
                    }
                    break;
                case PANE:
                    // with frozen panes, the split is the count of frozen columns (x) and rows (y)
                    if (frozen && book.getSheetOrNull(sheet) instanceof CVSheet && (r.uint16(0) > 0 || r.uint16(2) > 0)) {
                        ((CVSheet) book.getSheetOrNull(sheet)).setFrozenPanes(true, r.uint16(0), r.uint16(2));
                    }
                    break;
                case COLINFO:
                    // columns with a width in 1/256 characters; flag bit 0 hides them
                    writer.setColumnWidth(sheet, r.uint16(0), Math.min(r.uint16(2), 16383), r.uint16(4) / 256.0, (r.data[8] & 0x01) != 0);
                    break;
                case ROW: {
                    // the height in twips (bit 15: default height); flags: 0x20 hidden, 0x40 custom height
                    int height = r.uint16(6);
                    int flags = r.data.length > 12 ? r.data[12] & 0xFF : 0;
                    boolean custom = (flags & 0x40) != 0 && (height & 0x8000) == 0;
                    if (custom || (flags & 0x20) != 0) {
                        writer.setRowHeight(sheet, r.uint16(0), custom ? (height & 0x7FFF) / 20.0 : -1, (flags & 0x20) != 0);
                    }
                    break;
                }
                case HLINK: {
                    CellRecord link = hyperlink(r, sheet);
                    if (link != null && book.getSheetOrNull(sheet) instanceof CVSheet) {
                        ((CVSheet) book.getSheetOrNull(sheet)).cellRecords.addRecord(link);
                    }
                    break;
                }
                case MERGEDCELLS: {
                    int count = r.uint16(0);
                    for (int m = 0; m < count; m++) {
                        int p = 2 + m * 8;
                        writer.merge(sheet, r.uint16(p), r.uint16(p + 4), r.uint16(p + 2), r.uint16(p + 6));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * A FONT record: height in twips, italic/strikeout flags, colour index (kept as the model's colour
     * index, as the chart reader keeps its colours), weight, underline, name.
     */
    private FontFormat font(Record r) {
        int cch = r.data[14] & 0xFF;
        int weight = r.uint16(6);
        int color = r.uint16(4);
        FontFormat base = (FontFormat) book.formats.getAt(0);
        return new FontFormat(r.string(15, cch), r.uint16(0) / 20f, color < 64 ? PtgConverter.toBiffByte(color) : base.color, weight >= 700,
                (r.data[2] & 0x02) != 0, (byte) (r.data[10] & 0xFF), (r.data[2] & 0x08) != 0, (byte) r.uint16(8));
    }

    /**
     * The cell format of a BIFF8 XF record: font (index 4 is not stored), alignment and wrap, indent, borders with
     * their colours, fill pattern with its foreground and background colours.
     */
    private static CellFormat cellFormat(Record r, short[] fontIndex) {
        CellFormat format = CellFormat.createDefault();
        int font = r.uint16(0);
        if (font > 4) font--;
        if (font < fontIndex.length) format.height = fontIndex[font];
        int align = r.data[6] & 0xFF;
        if ((align & 0x07) != 0) format.setExtendedFlags(PtgConverter.toHorizontalAlignment(align & 0x07));
        if ((align >> 4 & 0x07) != 2) format.setPatternIndex(PtgConverter.toVerticalAlignment(align >> 4 & 0x07));
        if ((align & 0x08) != 0) format.setWrap(true);
        if ((r.data[8] & 0x0F) != 0) format.setIndent(r.data[8] & 0x0F);
        int lines = r.int32(10);
        int colors = r.int32(14);
        format.setBorders((byte) (lines & 0x0F), (byte) (lines >> 16 & 0x7F), (byte) (lines >> 4 & 0x0F), (byte) (lines >> 23 & 0x7F),
                (byte) (lines >> 8 & 0x0F), (byte) (colors & 0x7F), (byte) (lines >> 12 & 0x0F), (byte) (colors >> 7 & 0x7F),
                (byte) 0, (byte) 0, (byte) 0);
        int pattern = colors >>> 26 & 0x3F;
        if (pattern != 0) {
            int fill = r.uint16(18);
            format.extraB = (byte) pattern;
            format.extraA = (byte) (fill & 0x7F);
            format.extraC = (byte) (fill >> 7 & 0x7F);
        }
        return format;
    }

    /**
     * The extern sheet entries (EXTERNSHEET, in file order, so the ixti of 3-D references and names stays
     * their index) and the defined names (NAME, in file order: ptgName indexes them).
     */
    private void readLinks(List boundSheets, List supBooks, List xtis, List names, int first) {
        book.sheetTable.getCount(); // this workbook's own table comes first
        int[] tables = new int[supBooks.size()];
        for (int k = 0; k < tables.length; k++) {
            int kind = ((Integer) supBooks.get(k)).intValue();
            if (kind != 0) {
                SheetTable table = new SheetTable(book);
                if (kind == 1) table.temporary = true;
                else table.external = true;
                tables[k] = book.sheetTable.addSheet(table);
            }
        }
        for (int x = 0; x < xtis.size(); x++) {
            int[] xti = (int[]) xtis.get(x);
            boolean own = xti[0] < tables.length && ((Integer) supBooks.get(xti[0])).intValue() == 0;
            int index = own ? book.sheetSet.addSheetRange(sheetAt(boundSheets, xti[1], first), sheetAt(boundSheets, xti[2], first))
                    : book.sheetSet.addRange(xti[0] < tables.length ? tables[xti[0]] : xti[0], xti[1], xti[2]);
            if (index != x) return; // entries that do not line up with the file's: formulas keep their cached results
        }
        for (int n = 0; n < names.size(); n++) {
            Record r = (Record) names.get(n);
            int cch = r.data[3] & 0xFF;
            int cce = r.uint16(4);
            int itab = r.uint16(8);
            String name = r.string(14, cch);
            int at = 15 + ((r.data[14] & 0x01) != 0 ? 2 * cch : cch);
            byte[] tokens = null;
            if (cce > 0 && at + cce <= r.data.length) {
                byte[] rgce = new byte[cce + 2];
                rgce[0] = (byte) cce;
                rgce[1] = (byte) (cce >> 8);
                System.arraycopy(r.data, at, rgce, 2, cce);
                try {
                    tokens = new FormulaTokenParser(book, false).parseFormula(rgce, 0, rgce.length);
                } catch (RuntimeException e) {
                    // a definition this reader cannot convert: the name stays without one
                }
            }
            int sheet = itab == 0 ? 0xfffe : sheetAt(boundSheets, itab - 1, first);
            book.getCache().setDefinedName(name, tokens, sheet, (short) 0, itab == 0);
        }
    }

    private static int sheetAt(List boundSheets, int tab, int first) {
        if (tab < 0 || tab >= boundSheets.size()) return tab;
        int sheet = ((Integer) boundSheets.get(tab)).intValue();
        return sheet < 0 ? tab : first + sheet;
    }

    /**
     * A HLINK record (rows, columns, StdLink CLSID, version, flags, then the parts its flags name) as the
     * linked range's CellRecord, whose target is the URL or file of its moniker, else its location in the
     * workbook; null when it has neither.
     */
    private static CellRecord hyperlink(Record r, int sheet) {
        try {
            int p = 28;
            int flags = r.int32(p);
            p += 4;
            if ((flags & 0x14) == 0x14) p += 4 + 2 * r.int32(p); // display name
            if ((flags & 0x80) != 0) p += 4 + 2 * r.int32(p); // target frame
            String target = null;
            if ((flags & 0x01) != 0) {
                if ((flags & 0x100) != 0) {
                    int cch = r.int32(p);
                    target = utf16(r.data, p + 4, cch);
                    p += 4 + 2 * cch;
                } else {
                    boolean url = java.util.Arrays.equals(java.util.Arrays.copyOfRange(r.data, p, p + 16), CellRecord.SEED_B);
                    p += 16;
                    if (url) {
                        int bytes = r.int32(p);
                        target = utf16(r.data, p + 4, bytes / 2);
                        p += 4 + bytes;
                    } else {
                        // file moniker: cAnti, ansiLength, ansiPath, endServer, version, 20 reserved bytes,
                        // then the optional Unicode path
                        int ansi = r.int32(p + 2);
                        StringBuilder path = new StringBuilder();
                        for (int k = 0; k < ansi && r.data[p + 6 + k] != 0; k++) path.append((char) (r.data[p + 6 + k] & 0xFF));
                        target = path.toString();
                        p += 6 + ansi + 24;
                        int size = r.int32(p);
                        p += 4 + size;
                    }
                }
            }
            if ((flags & 0x08) != 0 && target == null) {
                target = utf16(r.data, p + 4, r.int32(p));
            }
            if (target == null || target.length() == 0) return null;
            CellRecord record = new CellRecord(new CellRange(r.uint16(0), r.uint16(4), r.uint16(2), r.uint16(6)), 0);
            record.setFormulaValue(sheet, target);
            return record;
        } catch (RuntimeException e) {
            return null; // a truncated record
        }
    }

    /** cch UTF-16LE characters at p, up to the first NUL. */
    private static String utf16(byte[] data, int p, int cch) {
        StringBuilder sb = new StringBuilder(cch);
        for (int c = 0; c < cch; c++) {
            char ch = (char) ((data[p + 2 * c] & 0xFF) | (data[p + 2 * c + 1] & 0xFF) << 8);
            if (ch == 0) break;
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Reads the chart substream that starts at records[bof] into the sheet's chart object and hosts it on
     * a chart shape of the sheet over anchor (a default box at A1 without one). Returns the index of the
     * substream's EOF.
     */
    private int readChart(List records, int bof, int sheet, CellBoundsData anchor) {
        int end = bof;
        while (end + 1 < records.size() && ((Record) records.get(end)).type != EOF) end++;
        Record first = (Record) records.get(bof);
        Record last = (Record) records.get(end);
        byte[] chartStream = new byte[last.offset + 4 + last.data.length - first.offset];
        System.arraycopy(stream, first.offset, chartStream, 0, chartStream.length);
        Sheet target = book.getSheetOrNull(sheet);
        ChartDocument chart = new ChartBiffReader(session, null, null, book, target, false)
                .parse(new ByteArrayInputStream(chartStream), null);
        if (chart instanceof CVChartObject && chart.getEntryCount() > 0) {
            CVHostControlShape host = (CVHostControlShape) target.findShape(201, true, false);
            host.setBounds(new ShapeBounds(anchor != null ? anchor : new CellBoundsData(0, 0, 0, 0, 15, 0, 7, 0)));
            host.setHostControl((CVChartObject) chart);
            ((CVChartObject) chart).version = host.getShapeID();
            target.addShape(host);
        }
        return end;
    }

    /**
     * Puts a cell comment into the sheet's CommentManager: its text box (hidden unless flags has fShow 0x02),
     * over anchor or right of the cell, carries its CellKey.
     */
    public static void addComment(CVSheet sheet, int id, int row, int col, int flags, String text, CellBoundsData anchor) {
        CommentManager comments = sheet.getCommentManager();
        CVAutoShape shape = (CVAutoShape) comments.createShape(sheet);
        CellKey key = new CellKey(id, row, col, (byte) flags, shape);
        shape.setCustomObject(key);
        shape.setClientTextbox(new CellFormatStyle(text, null));
        shape.setBounds(new ShapeBounds(anchor != null ? anchor
                : new CellBoundsData(Math.max(row - 1, 0), 0, col + 1, 0, row + 3, 0, col + 3, 0)));
        if ((flags & 0x02) != 0) shape.setHidden(false);
        sheet.addShape(shape);
        comments.addComment(key);
    }

    /**
     * The last client anchor (OfficeArtClientAnchor, 0xF010: flags, then column, dx, row, dy of the top-left
     * and bottom-right cells) among the drawing records of an MSODRAWING payload, or null.
     */
    static CellBoundsData clientAnchor(byte[] data) {
        CellBoundsData anchor = null;
        int pos = 0;
        while (pos + 8 <= data.length) {
            int verInst = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
            int type = (data[pos + 2] & 0xFF) | (data[pos + 3] & 0xFF) << 8;
            int length = (data[pos + 4] & 0xFF) | (data[pos + 5] & 0xFF) << 8 | (data[pos + 6] & 0xFF) << 16
                    | (data[pos + 7] & 0xFF) << 24;
            if ((verInst & 0x0F) == 0x0F) {
                // a container: its children follow its header
                pos += 8;
                continue;
            }
            if (type == 0xF010 && length >= 18 && pos + 26 <= data.length) {
                int[] v = new int[8];
                for (int k = 0; k < 8; k++) {
                    v[k] = (data[pos + 10 + 2 * k] & 0xFF) | (data[pos + 11 + 2 * k] & 0xFF) << 8;
                }
                anchor = new CellBoundsData(v[2], v[3], v[0], v[1], v[6], v[7], v[4], v[5]);
            }
            if (length < 0) break;
            pos += 8 + length;
        }
        return anchor;
    }

    /** Decodes an RK value: bit 0 divides by 100, bit 1 marks a 30-bit integer, else the high bits of a double. */
    static double rk(int rk) {
        double value;
        if ((rk & 0x02) != 0) {
            value = rk >> 2;
        } else {
            long bits = ((long) (rk & 0xFFFFFFFC)) << 32;
            value = Double.longBitsToDouble(bits);
        }
        return (rk & 0x01) != 0 ? value / 100 : value;
    }

    /** Reads the shared string table of the SST record at index and the CONTINUE records after it. */
    private static void readSst(List records, int index, List strings) {
        List segments = new ArrayList();
        segments.add(((Record) records.get(index)).data);
        for (int i = index + 1; i < records.size() && ((Record) records.get(i)).type == CONTINUE; i++) {
            segments.add(((Record) records.get(i)).data);
        }
        ContinuedReader in = new ContinuedReader(segments);
        in.skip(4);
        int unique = in.int32();
        for (int s = 0; s < unique && !in.atEnd(); s++) {
            strings.add(in.richString());
        }
    }

    @Override
    public CVWorkbook getBook() {
        return book;
    }

    @Override
    public int getPreferredExportFilterID() {
        return 201;
    }

    @Override
    public List getUnSupportedList() {
        return null;
    }

    @Override
    public int getProgressMax() {
        return progressMax;
    }

    @Override
    public int getProgressMin() {
        return 0;
    }

    @Override
    public int getProgressValue() {
        return progress;
    }

    /** One BIFF record: its type, its payload and where it starts in the stream. */
    static final class Record {
        final int type;
        final byte[] data;
        final int offset;

        Record(int type, byte[] data, int offset) {
            this.type = type;
            this.data = data;
            this.offset = offset;
        }

        static List split(byte[] stream) {
            List list = new ArrayList();
            int pos = 0;
            while (pos + 4 <= stream.length) {
                int type = (stream[pos] & 0xFF) | (stream[pos + 1] & 0xFF) << 8;
                int length = (stream[pos + 2] & 0xFF) | (stream[pos + 3] & 0xFF) << 8;
                if (pos + 4 + length > stream.length) break;
                byte[] data = new byte[length];
                System.arraycopy(stream, pos + 4, data, 0, length);
                list.add(new Record(type, data, pos));
                pos += 4 + length;
            }
            return list;
        }

        static int indexAtOffset(List records, int offset) {
            for (int i = 0; i < records.size(); i++) {
                if (((Record) records.get(i)).offset == offset) return i;
            }
            return -1;
        }

        int uint16(int p) {
            return (data[p] & 0xFF) | (data[p + 1] & 0xFF) << 8;
        }

        int int32(int p) {
            return uint16(p) | uint16(p + 2) << 16;
        }

        double float64(int p) {
            long lo = int32(p) & 0xFFFFFFFFL;
            long hi = int32(p + 4) & 0xFFFFFFFFL;
            return Double.longBitsToDouble(hi << 32 | lo);
        }

        /** A string of cch characters whose option byte is at p (bit 0: two bytes per character). */
        String string(int p, int cch) {
            boolean wide = (data[p] & 0x01) != 0;
            StringBuilder sb = new StringBuilder(cch);
            int q = p + 1;
            for (int c = 0; c < cch && q < data.length; c++) {
                if (wide) {
                    sb.append((char) uint16(q));
                    q += 2;
                } else {
                    sb.append((char) (data[q] & 0xFF));
                    q++;
                }
            }
            return sb.toString();
        }
    }

    /**
     * Reads data that runs on through CONTINUE records. Character data cut by a record boundary
     * resumes after a fresh option byte that tells the width of the rest.
     */
    static final class ContinuedReader {
        private final List segments;
        private int segment;
        private int pos;

        ContinuedReader(List segments) {
            this.segments = segments;
        }

        private byte[] current() {
            return (byte[]) segments.get(segment);
        }

        boolean atEnd() {
            while (segment < segments.size() && pos >= current().length) {
                segment++;
                pos = 0;
            }
            return segment >= segments.size();
        }

        int u8() {
            atEnd();
            return current()[pos++] & 0xFF;
        }

        int u16() {
            return u8() | u8() << 8;
        }

        int int32() {
            return u16() | u16() << 16;
        }

        void skip(int n) {
            for (int i = 0; i < n; i++) u8();
        }

        String richString() {
            int cch = u16();
            int flags = u8();
            boolean wide = (flags & 0x01) != 0;
            int runs = (flags & 0x08) != 0 ? u16() : 0;
            int ext = (flags & 0x04) != 0 ? int32() : 0;
            StringBuilder sb = new StringBuilder(cch);
            for (int c = 0; c < cch; c++) {
                if (pos >= current().length) {
                    // the characters continue in the next record after a new option byte
                    segment++;
                    pos = 0;
                    wide = (u8() & 0x01) != 0;
                }
                sb.append(wide ? (char) u16() : (char) u8());
            }
            skip(runs * 4 + ext);
            return sb.toString();
        }
    }
}
