/*
 * Reads a delimited text file into a new sheet of the workbook. doFilter takes the delimiter,
 * qualifier and encoding from a TextFileDataSetter in the filter context, or defaults, and decodes
 * the whole file with decode. It breaks the text into rows of fields with split and writes each
 * field through putField into a sheet named by sheetName. setFileFilterContext must come first,
 * since doFilter reads the context's binary and file name. The progress fields change as rows are
 * written, for callers polling the IProgressCheckable getters.
 */
package com.tf.cvcalc.filter.txt;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.dex.TextFileDataSetter;
import com.tf.cvcalc.doc.dex.TextImportDelimitInfo;
import com.tf.cvcalc.filter.IProgressCheckable;
import com.tf.cvcalc.filter.SheetDataWriter;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.SpreadsheetFilter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads delimited text (csv or tab separated) into one sheet named after the file. Fields that
 * read as numbers or TRUE/FALSE become numbers and booleans; the rest stay text.
 */
public class CVTxtLoader implements IProgressCheckable, SpreadsheetFilter {
    private final CVWorkbook book;
    private final DocumentSession session;
    private final boolean csv;
    private FilterContext context;
    private int progress;
    private int progressMax = 100;

    public CVTxtLoader(CVWorkbook book, DocumentSession session, boolean csv) {
        this.book = book;
        this.session = session;
        this.csv = csv;
    }

    @Override
    public void setFileFilterContext(FilterContext context) {
        this.context = context;
    }

    @Override
    public boolean doFilter() {
        TextImportDelimitInfo info = null;
        Object control = context == null ? null : context.getAttribute("importControl");
        if (control instanceof TextFileDataSetter) {
            info = ((TextFileDataSetter) control).info;
        }
        // For csv a comma always wins, even over an import control's delimiter; otherwise the
        // control's delimiter, else tab.
        char delimiter = csv ? ',' : (info != null ? info.delimiter : '\t');
        char quote = info != null ? info.textQualifier : '"';
        String encoding = info != null ? info.encoding : null;

        RoBinary binary = context.binary != null ? context.binary : RoBinary.fromFile(new File(context.getFileName()));
        String text = decode(binary.getAllBytes(), encoding);
        List rows = split(text, delimiter, quote);
        // One above the row count, so the value reaches the maximum only after the loop: with 10
        // rows, progress runs 1 to 10, then 11 of 11.
        progressMax = rows.size() + 1;

        SheetDataWriter writer = new SheetDataWriter(book);
        int sheet = writer.addSheet(sheetName(context.getFileName()));
        for (int r = 0; r < rows.size(); r++) {
            List fields = (List) rows.get(r);
            for (int c = 0; c < fields.size(); c++) {
                putField(writer, sheet, r, c, (String) fields.get(c));
            }
            progress = r + 1;
        }
        progress = progressMax;
        return true;
    }

    private static void putField(SheetDataWriter writer, int sheet, int row, int col, String field) {
        // An empty field leaves its cell unset; a field of only spaces trims to empty, skips the
        // number test and is stored as text, spaces included.
        if (field.length() == 0) return;
        String trimmed = field.trim();
        // Matched after trimming and ignoring case, so " true " becomes a TRUE boolean.
        if (trimmed.equalsIgnoreCase("TRUE") || trimmed.equalsIgnoreCase("FALSE")) {
            writer.setBoolean(sheet, row, col, trimmed.equalsIgnoreCase("TRUE"), (short) 0);
            return;
        }
        if (trimmed.length() > 0 && isNumber(trimmed)) {
            writer.setNumber(sheet, row, col, Double.parseDouble(trimmed), (short) 0);
            return;
        }
        // Text keeps the field untrimmed.
        writer.setString(sheet, row, col, field, (short) 0);
    }

    private static boolean isNumber(String s) {
        int i = 0;
        int n = s.length();
        if (s.charAt(i) == '-' || s.charAt(i) == '+') i++;
        boolean digits = false;
        while (i < n && Character.isDigit(s.charAt(i))) { i++; digits = true; }
        if (i < n && s.charAt(i) == '.') {
            i++;
            while (i < n && Character.isDigit(s.charAt(i))) { i++; digits = true; }
        }
        if (!digits) return false;
        if (i < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
            i++;
            if (i < n && (s.charAt(i) == '-' || s.charAt(i) == '+')) i++;
            int start = i;
            while (i < n && Character.isDigit(s.charAt(i))) i++;
            if (i == start) return false;
        }
        return i == n;
    }

    /** Decodes with the given encoding, else by byte order mark, else as UTF-8. */
    static String decode(byte[] bytes, String encoding) {
        try {
            // A named encoding skips byte order mark detection, so a mark stays in the text as its
            // first character.
            if (encoding != null) return new String(bytes, encoding);
            if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF && (bytes[1] & 0xFF) == 0xBB && (bytes[2] & 0xFF) == 0xBF) {
                return new String(bytes, 3, bytes.length - 3, "UTF-8");
            }
            if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE) {
                return new String(bytes, 2, bytes.length - 2, "UTF-16LE");
            }
            if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF) {
                return new String(bytes, 2, bytes.length - 2, "UTF-16BE");
            }
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name falls back to the platform's default charset.
            return new String(bytes);
        }
    }

    /**
     * Splits text into rows of fields. A qualified field may hold delimiters, line breaks and
     * doubled qualifiers; CR, LF and CRLF end a row.
     */
    static List split(String text, char delimiter, char quote) {
        List rows = new ArrayList();
        List fields = new ArrayList();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        // Marks whether the current row has any content, so a final line break adds no empty row:
        // "a,b\n" yields one row. A blank line in the middle still yields a row holding one empty
        // field.
        boolean any = false;
        int n = text.length();
        for (int i = 0; i < n; i++) {
            char ch = text.charAt(i);
            if (quoted) {
                if (ch == quote) {
                    if (i + 1 < n && text.charAt(i + 1) == quote) {
                        field.append(quote);
                        i++;
                    } else {
                        quoted = false;
                    }
                } else {
                    field.append(ch);
                }
            } else if (ch == quote && field.length() == 0) {
                quoted = true;
                any = true;
            } else if (ch == delimiter) {
                fields.add(field.toString());
                field.setLength(0);
                any = true;
            } else if (ch == '\r' || ch == '\n') {
                // A CRLF pair ends just one row.
                if (ch == '\r' && i + 1 < n && text.charAt(i + 1) == '\n') i++;
                fields.add(field.toString());
                rows.add(fields);
                fields = new ArrayList();
                field.setLength(0);
                any = false;
            } else {
                field.append(ch);
                any = true;
            }
        }
        // The last row when the text does not end with a line break.
        if (any || field.length() > 0) {
            fields.add(field.toString());
            rows.add(fields);
        }
        return rows;
    }

    private static String sheetName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot, such as ".csv", whole.
        if (dot > 0) name = name.substring(0, dot);
        // A sheet name is cut to 31 characters.
        if (name.length() > 31) name = name.substring(0, 31);
        // A path with an empty last part, such as one ending in a separator, falls back to
        // "Sheet1".
        return name.length() == 0 ? "Sheet1" : name;
    }

    @Override
    public CVWorkbook getBook() {
        return book;
    }

    @Override
    public int getPreferredExportFilterID() {
        return csv ? 211 : 212;
    }

    @Override
    public List getUnSupportedList() {
        // Reports no unsupported features, as null rather than an empty list.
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
}
