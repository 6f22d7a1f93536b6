/*
 * Keeps a list of SheetTable entries for linked workbooks and resolves their paths against the
 * documents open in the active WorkbookContext. loadBook first looks for a matching open book.
 * Only when there is none, and cached-only is false, does it ask FilterUtils to load one, and
 * paths that threw are recorded so later calls return null at once. loadCell then copies cell
 * values from a sheet of that book into a Sheet cached in the SheetTable. getCount adds one
 * external SheetTable on its first call and caches its index.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.ArrayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores list of external workbooks.
 */
public final class ExternalLinkTable extends com.tf.spreadsheet.doc.util.ObjectList {

    /**
     * Owning document: loadCell creates new Sheets against it and looks up formula strings in it.
     */
    SpreadsheetDocument workbook;
    /**
     * Index of the external entry added by getCount; -1 until the first call.
     */
    private int cachedSize;
    /**
     * File paths whose load threw; loadBook returns null for them without trying again.
     */
    private transient ArrayList failedNames;

    /**
     * Constructor.
     * 
     * @param workbook SpreadsheetDocument containing this object.
     */
    public ExternalLinkTable(SpreadsheetDocument workbook) {
        super();
        this.workbook = workbook;
        cachedSize = -1;
        failedNames = new ArrayList();
    }

    /**
     * Searches through list of currently opened documents.
     * @param filename the name of the file to be loaded.
     * @return the workbook instance if found, null otherwise.
     */
    public static SpreadsheetDocument findBook(String filename) {
        WorkbookContext ctx = null;
        String tmp;
        List sheetTitles = collectPaths();
        for (int i = 0; i < sheetTitles.size(); i++) {
            tmp = (String) sheetTitles.get(i);
            // The first open path that matches is taken, and then the sheets are scanned for a
            // book whose file path equals it exactly; the break ends the search after that first
            // match even if no sheet's book equals it.
            if (matchesPath(tmp, filename)) {
                ctx = WorkbookContext.getActive();
                for (int j = 0; j < ctx.getSheetCount(); j++) {
                    SheetEntry sheet = ctx.getSheet(j);
                    if (com.tf.common.framework.context.DocumentContext.get(
                            sheet.getHandle().getBook()).getFilePath().equals(tmp)) {
                        return sheet.getHandle().getBook();
                    }
                }
                break;
            }
        }
        return null;
    }

    public static boolean matchesPath(String path1, String path2) {
        boolean res = (path1 != null && path2 != null);
        if (!res) {
            return false;
        }
        // A path with no dot is treated as a bare name and prefixed with the active context's
        // title and a backslash.
        if (path1.indexOf('.') == -1) {
            path1 = WorkbookContext.getActive().getTitle() + "\\" + path1;
        }
        // path2 must be non-empty, since its first char is read. A rooted path, a path with a
        // drive, or one with no backslash matches as a suffix of path1, or through its bracket
        // form with the brackets and the text after ']' removed: "C:\d\[Book.xls]Sheet1" becomes
        // "C:\d\Book.xls".
        if (path2.charAt(0) == '\\' || path2.indexOf(":\\") >= 0 || path2.indexOf('\\') == -1) {
            res = res && (path1.endsWith(path2) ||
                    path2.indexOf('[') != -1 &&
                    path1.equals(path2.substring(0, path2.indexOf('[')) +
                            path2.substring(path2.indexOf('[') + 1, path2.indexOf(']'))));
        } else {
            // Any other path2, such as a relative path with folders, is matched only as a suffix.
            res = res && path1.endsWith(path2);
        }
        return res;
    }

    /**
     * Returns the given path unchanged.
     * @param path the path.
     * @return path
     */
    public static String identity(String path) {
        return path;
    }

    /**
     * Searches through the paths of currently opened documents.
     * @param path the name of the file to be loaded.
     * @return found path, an empty string if it has no directory part, or null.
     */
    public static String findPath(String path) {
        String tmp;
        String res;
        List sheetTitles = collectPaths();
        for (int i = 0; i < sheetTitles.size(); i++) {
            tmp = (String) sheetTitles.get(i);
            if (matchesPath(tmp, path)) {
                // resolvePath treats this empty result like null and keeps its own input.
                res = (tmp.indexOf('\\') != -1) ? tmp : "";
                return res;
            }
        }
        return null;
    }

    private static List collectPaths() {
        // The list holds one path per sheet of the active context, in sheet order, so a book with
        // several sheets appears once for each of them.
        List sheetTitles = new ArrayList(3);
        WorkbookContext ctx = WorkbookContext.getActive();
        for (int j = 0; j < ctx.getSheetCount(); j++) {
            sheetTitles.add(com.tf.common.framework.context.DocumentContext.get(ctx.getSheet(j).getHandle().getBook())
                    .getFilePath());

        }
        return sheetTitles;
    }

    /** The supporting book (a SheetTable) at the given index. */
    public final ArrayItem getSheetAt(int n) {
        return getAt(n);
    }

    /**
     * These accessors, like getSheetAt, all return the same getAt(n) entry.
     */
    public final ArrayItem getBook(int n) {
        return getAt(n);
    }

    public final ArrayItem getSheet(int n) {
        return getAt(n);
    }

    public final ArrayItem getEntry(int n) {
        return getAt(n);
    }

    public final ArrayItem getTable(int n) {
        return getAt(n);
    }

    public final int add(SheetTable table) {
        // add goes through addOrReuse, while addSheet calls append directly.
        return addOrReuse(table);
    }

    public final int addSheet(SheetTable table) {
        return append(table);
    }

    /** The index of the entry that stands for this workbook itself. */
    public final int getSelfIndex() {
        // Returns the same value as getCount, so the first call also creates the external entry.
        return getCount();
    }

    /** The file path of the book at index n, or null when it has none. */
    public final String getPath(int n) {
        // Entry n must be a SheetTable; its path comes from linkInfo and is null when that is
        // null.
        return ((SheetTable) getAt(n)).getPath();
    }

    public final String getPathOf(SheetTable table) {
        return table.getPath();
    }

    /** The path of an open workbook that matches the given path, else the path as given. */
    public final String resolvePath(String path) {
        String found = findPath(path);
        return found != null && found.length() > 0 ? found : path;
    }

    public final SpreadsheetDocument loadDocument(SheetTable table, int n, boolean cachedOnly) {
        return loadBook(table, n, cachedOnly);
    }

    public final void loadSheets(SheetTable table, SpreadsheetDocument book, int first, int last, CellRange range) {
        loadCellRange(table, book, first, last, range);
    }

    public final Sheet loadSheet(SheetTable table, int n, int sheet, CellRange range, boolean cachedOnly) {
        return loadCells(table, n, sheet, range, cachedOnly);
    }

    /** Copies the defined names of book n that the table does not know yet into its name list. */
    public final void updateSheet(SheetTable table, int n, boolean cachedOnly) {
        SpreadsheetDocument book = loadBook(table, n, cachedOnly);
        if (book == null) {
            return;
        }
        // Names are skipped if the table already has them, so repeated calls add no duplicates;
        // nothing happens when the book cannot be found or loaded.
        NameIndex names = table.getLazyData();
        SheetContext context = book.getCache();
        for (int i = 0; i < context.size(); i++) {
            DefinedName dn = context.getAt(i);
            if (dn != null && names.indexOfName(dn.getName()) < 0) {
                names.append(new NamedBlob(dn.getName(), dn.getFormulaBytes(), (short) 0));
            }
        }
    }

    public final SpreadsheetDocument loadBook(SheetTable table, int n, boolean cached_only) {
        SpreadsheetDocument book = null;

        String fileName = getPath(n);
        // A recorded failure returns null before any lookup or load.
        if (failedNames.size() > 0 && failedNames.indexOf(fileName) >= 0) {
            return null;
        }

        // An open book wins; loading is attempted only when no open book matches and cached_only
        // is false.
        book = findBook(fileName);
        if (book == null && !cached_only) {
            try {
                book = com.tf.spreadsheet.filter.FilterUtils.loadBook(workbook.getSettings2(), table);
            } catch (Throwable t) {
                t.printStackTrace();
                failedNames.add(fileName);
            }
        }
        return book;
    }

    public final Sheet loadCell(SheetTable tbl, SpreadsheetDocument book, int n, CellRange range) {
        Sheet cells = null;
        // -1 stands for no sheet.
        if (n == -1) {
            return null;
        }
        // For external tables getCell reads straight from the book; for the others it reads the
        // table's own Sheet map.
        cells = tbl.getCell(n, book);
        // Values are copied only for a non-external table with a loaded book and a sheet index
        // inside it; otherwise whatever getCell gave is returned, which may be null.
        if (!tbl.external && book != null && n < book.getSheetCount()) {
            if (cells == null) {
                // The new Sheet is stored in the table, so later loads of the same index fill the
                // same object.
                cells = new Sheet(workbook, n);
                tbl.putCell(n, cells);
            }
            Sheet tSheet = book.getSheetOrNull(n);
            CellRangeIterator it =
                    tSheet.createCellIterator((byte) 126, range.firstRow, range.firstCol, range.lastRow,
                            range.lastCol);
            while (it.next()) {
                CellValueAccessor cell = it.current.current();
                int par0 = it.getPosition();
                short par1 = it.getCurrentColumn();
                // Only the first true predicate is used, so a cell is written once: hidden as
                // boolean, read-only as double, saved as an index of its formula text in the
                // owning workbook, locked as a byte; cells matching none are skipped.
                if (cell.isHidden()) {
                    cells.setCellBoolean(par0, par1, cell.getBoolean(), (short) 0);
                } else if (cell.isReadOnly()) {
                    cells.setCellDouble(par0, par1, cell.getDouble(), (short) 0);
                } else if (cell.isSaved()) {
                    String formula = cell.getFormula(book);
                    cells.setCellInt(par0, par1, workbook.findString(formula), (short) 0);
                } else if (cell.isLocked()) {
                    byte errorStatus = cell.getByte();
                    cells.setCellByte(par0, par1, errorStatus, (short) 0);
                }
            }
        }
        return cells;
    }

    public final void loadCellRange(SheetTable tbl, SpreadsheetDocument book, int start, int end, CellRange range) {
        // end is inclusive, and start greater than end loads nothing.
        for (int i = start; i <= end; i++) {
            loadCell(tbl, book, i, range);
        }
    }

    public final Sheet loadCells(SheetTable tbl, int n, int n2, CellRange range, boolean cached_only) {
        // This local shadows the field: it is the linked book, while loadCell still uses the field
        // for any Sheet it creates.
        SpreadsheetDocument workbook = loadBook(tbl, n, cached_only);
        return loadCell(tbl, workbook, n2, range);
    }

    /**
     * Returns the index of the external sheet table, adding it on first use.
     * 
     * @return table index.
     */
    public final int getCount() {
        // Later calls return the stored index without checking the list again.
        if (cachedSize == -1) {
            SheetTable temp = new SheetTable(workbook);
            temp.external = true;
            cachedSize = addOrReuse(temp);
        }
        return cachedSize;
    }
}
