package com.tf.cvcalc.filter;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRun;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.SizeTable;
import com.tf.spreadsheet.doc.MergedCells;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.FormulaValueCell;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatTable;

/**
 * Puts what the loaders read (sheets, cell values, number formats, merged ranges) into a
 * workbook model, so the xls, xlsx and text loaders fill it the same way.
 */
public final class SheetDataWriter {
    private final SpreadsheetDocument book;

    public SheetDataWriter(SpreadsheetDocument book) {
        this.book = book;
        if (book.cellXfs == null) {
            book.initCellXfs();
        }
    }

    public SpreadsheetDocument getBook() {
        return book;
    }

    /** Appends a sheet with the name and returns its index. */
    public int addSheet(String name) {
        int index = book.getSheetCount();
        book.insertSheet(index, name);
        return index;
    }

    public Sheet sheet(int index) {
        return book.getSheetOrNull(index);
    }

    public void setNumber(int sheet, int row, int col, double value, short xf) {
        sheet(sheet).setCellDouble(row, col, value, xf);
    }

    /** A text cell refers to the book's string table. */
    public void setString(int sheet, int row, int col, String value, short xf) {
        sheet(sheet).setCellInt(row, col, book.findString(value), xf);
    }

    public void setBoolean(int sheet, int row, int col, boolean value, short xf) {
        sheet(sheet).setCellBoolean(row, col, value, xf);
    }

    /** An error cell keeps its BIFF error code (0x07 for #DIV/0! ...). */
    public void setError(int sheet, int row, int col, byte code, short xf) {
        sheet(sheet).setCellByte(row, col, code, xf);
    }

    /** A formula whose compiled tokens are known keeps them; its cached value is set first. */
    public void setFormulaTokens(int sheet, int row, int col, byte[] tokens, short xf) {
        sheet(sheet).setCellBytes(row, col, tokens, null, (byte) 0, xf);
    }

    /**
     * A formula cell: the formula text compiled for the sheet, with the result the file cached.
     * Returns false, leaving the cell alone, when the text does not compile.
     */
    public boolean setFormula(int sheet, int row, int col, String formula, Object cached, short xf) {
        byte[] tokens;
        try {
            tokens = book.getFormulas().getCompiler().compileForSheet(formula, sheet, false);
        } catch (Throwable e) {
            return false;
        }
        setFormula(sheet, row, col, tokens, cached, xf);
        return true;
    }

    /**
     * A formula cell from its compiled tokens, with the result the file cached; one without a result
     * leaves the workbook's recalculation pending, so the load computes it.
     */
    public void setFormula(int sheet, int row, int col, byte[] tokens, Object cached, short xf) {
        setFormulaTokens(sheet, row, col, tokens, xf);
        if (cached == null && book instanceof com.tf.cvcalc.doc.CVWorkbook) {
            ((com.tf.cvcalc.doc.CVWorkbook) book).recalcPending = true;
        }
        CellValueAccessor cell = sheet(sheet).getCellAt(row, col);
        if (cell instanceof FormulaValueCell && cached != null) {
            ((FormulaValueCell) cell).setResult(cached);
        }
    }

    /** Returns the number format index of the format code, adding the code when new. */
    public short numberFormat(String code) {
        return book.cellXfs.findOrAddFormat(code);
    }

    /** Returns a cell style (XF) index that shows values with the given number format. */
    public short styleForFormat(int formatIndex) {
        CellFormat format = CellFormat.createDefault();
        // the number format slot of a cell format (its cellXfs index) is its width field
        format.width = (short) formatIndex;
        CellFormatTable styles = book.styles;
        return (short) styles.addFormat(format);
    }

    public void merge(int sheet, int firstRow, int firstCol, int lastRow, int lastCol) {
        MergedCells merged = sheet(sheet).printArea;
        int position = merged.getCount();
        merged.expand(1);
        merged.setRange(position, new CellRange(firstRow, firstCol, lastRow, lastCol));
        // the cells of a merged range carry the merged flag in their cell format (what the sheet
        // renderer and row sizing test); ranges over whole rows or columns are flagged up to 64K cells
        Sheet s = sheet(sheet);
        CellFormatTable styles = book.styles;
        java.util.Map flagged = new java.util.HashMap();
        int cells = 0;
        for (int r = firstRow; r <= lastRow && cells < 65536; r++) {
            for (int c = firstCol; c <= lastCol && cells < 65536; c++, cells++) {
                Short index = Short.valueOf(s.getCellFormatIndex(r, c));
                Short mergedIndex = (Short) flagged.get(index);
                if (mergedIndex == null) {
                    CellFormat format = (CellFormat) ((CellFormat) styles.get(index.shortValue())).clone();
                    format.setMergedFlag(true);
                    mergedIndex = Short.valueOf((short) styles.addFormat(format));
                    flagged.put(index, mergedIndex);
                }
                s.setCellFormatIndex(r, c, mergedIndex.shortValue());
            }
        }
    }

    /**
     * Columns first..last get the width of the given number of characters (as the files store it, padding
     * included), in pixels of the sheet's digit width as Excel rounds it; hidden columns keep it but show none.
     */
    public void setColumnWidth(int sheet, int first, int last, double chars, boolean hidden) {
        SizeTable columns = sheet(sheet).getColumns();
        int digit = Math.max(1, (int) columns.getDigitWidth());
        short pixels = (short) Math.min(Short.MAX_VALUE, (int) ((256 * chars + 128 / digit) / 256 * digit));
        OutlineRange range = new OutlineRange(first, last, pixels, (short) 0);
        range.setHidden(hidden);
        columns.insertRange(range);
    }

    /** A row's height in points (stored in twips, marked custom), or hidden. */
    public void setRowHeight(int sheet, int row, double points, boolean hidden) {
        CellRun run = sheet(sheet).getOrCreateRow(row);
        if (points >= 0) {
            run.setRowStyle((short) Math.round(points * 20));
            run.setFlagCustom(true);
        }
        if (hidden) {
            run.setFlagHidden(true);
        }
    }

    /** Converts an A1 cell reference ("B12") to {row, column}, both 0-based. */
    public static int[] parseCellRef(String ref) {
        int col = 0;
        int i = 0;
        while (i < ref.length() && Character.isLetter(ref.charAt(i))) {
            col = col * 26 + (Character.toUpperCase(ref.charAt(i)) - 'A' + 1);
            i++;
        }
        while (i < ref.length() && ref.charAt(i) == '$') i++;
        int row = Integer.parseInt(ref.substring(i)) - 1;
        return new int[] {row, col - 1};
    }
}
