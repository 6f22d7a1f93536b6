/*
 * Keeps an autofilter for one sheet: one AutoFilterCondition per column of the filtered range,
 * plus one combined visibility flag per data row (the header row is excluded). The range lives in
 * the sheet-scoped "_FilterDatabase" defined name; resolveFilterRange parses it back, and
 * setFilterDatabase rewrites it. When the range grows, getFilterRange or extendRange leaves the
 * larger range in cachedRange, and commitExpandedRange then resizes every condition mask and the
 * row flags before the name is rewritten. A row is visible only if every active condition's
 * rowVisible entry for it is true, and applyRowVisibility writes those flags to the sheet's
 * hidden-row state.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRun;
import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.SheetCellRange;
import com.tf.spreadsheet.doc.formula.ArrayFormulaToken;
import com.tf.spreadsheet.doc.formula.ArrayFormulaToken2;
import com.tf.spreadsheet.doc.formula.FormulaByteBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AutoFilter implements ShapeContainer {
    /**
     * containing sheet
     */
    protected CVSheet sheet;
    /**
     * One condition per column of the filter range; the array index is the column offset from the
     * range's first column.
     */
    protected AutoFilterCondition[] columnFilters;
    /**
     * Combined result, one flag per data row: index k is sheet row firstRow + 1 + k, so the length
     * is the range's row count minus one.
     */
    protected boolean[] visibleColumns;
    /**
     * A grown range that has not been committed yet; commitExpandedRange consumes it and resets it
     * to null.
     */
    private transient CellRange cachedRange;
    public transient List filterRecords;

    protected AutoFilter() {
        // nothing
    }

    /**
     * Constructor
     */
    public AutoFilter(CVSheet sheet, int columnCount) {
        this.sheet = sheet;
        // The range is read from an existing "_FilterDatabase" name, so that name must already
        // exist and parse to a non-empty region, or range is null here.
        CellRange range = resolveFilterRange();
        int rows = range.getRowCount() - 1;
        visibleColumns = new boolean[rows];
        Arrays.fill(visibleColumns, true);
        columnFilters = new AutoFilterCondition[columnCount];
        for (int i = 0; i < columnFilters.length; i++) {
            columnFilters[i] = createColumnFilter(i, visibleColumns.length);
        }
    }
    
    public AutoFilter(CVSheet sheet, CellRange filterRange, boolean autoFilter) {
        this.sheet = sheet;
        int filterRangeCols = filterRange.getColCount();
        int filterRangeRows = filterRange.getRowCount();
        visibleColumns = new boolean[filterRangeRows - 1];
        Arrays.fill(visibleColumns, true);
        columnFilters = new AutoFilterCondition[filterRangeCols];
        
        for(int c = 0; c < columnFilters.length; ++c) {
            int columnFilterIndex = c;
            // A merged header cell makes several columns share one dropdown; when c is the last
            // column of the merge, the condition takes the merge's first column as its index.
            CellRange mergedRange = sheet.getMergedCells().findRange(filterRange.getFirstRow(), filterRange.getFirstCol() + c);
            if(mergedRange != null && (filterRange.getFirstCol() + c) == mergedRange.getLastCol()) {
                columnFilterIndex = mergedRange.getFirstCol() - filterRange.getFirstCol();
            }
            AutoFilterCondition columnFilter = createColumnFilter(columnFilterIndex, filterRange.getRowCount() - 1);
            
            // make HostControlShape
            CVHostControlShape hostControlShape;
            int column = filterRange.getFirstCol() + c;
            mergedRange = sheet.getMergedCells().findRange(filterRange.getFirstRow(), column);
            // A host shape is made only for unmerged columns and for the last column of a merged
            // header, so a merged header gets one dropdown at its right edge.
            if(mergedRange == null || mergedRange.getLastCol() == column) {
                hostControlShape = (CVHostControlShape) sheet.findShape(201, true, true);
                hostControlShape.put(IShape.CONTROL_FLAG, 1);
                // If the first column of the merge already has a condition, the shape hosts that
                // condition and its bounds span the whole merge; otherwise it hosts the new
                // condition and the bounds shrink to the single header cell.
                if(mergedRange == null || columnFilters[mergedRange.getFirstCol() - filterRange.getFirstCol()] == null) {
                    hostControlShape.setHostControl(columnFilter);
                    mergedRange = new CellRange(filterRange.getFirstRow(), column, filterRange.getFirstRow(), column);
                } else {
                    hostControlShape.setHostControl(columnFilters[mergedRange.getFirstCol() - filterRange.getFirstCol()]);
                }
                columnFilter.setHostShape(hostControlShape);
                columnFilter.updateBounds(mergedRange);
                sheet.getShapes().add(hostControlShape);
            }
            columnFilters[c] = columnFilter;
        }
        
        // Records the range as the sheet's filter database name, so resolveFilterRange can find it
        // later.
        setFilterDatabase(filterRange);
    }

    private void setFilterDatabase(CellRange filterRange) {
        // Converts the sheet's position in the book into the global sheet index that references
        // use.
        int sheetIndex = sheet.getBook().sheetSet.getGlobalIndex(sheet.indexInBook());
        if (filterRange instanceof SheetCellRange) {
            ((SheetCellRange) filterRange).setExternSheetIndex(sheetIndex);
        }
        // With a null range the token stays empty, and the name is still written with an empty
        // area list.
        ArrayFormulaToken2 areaArray = new ArrayFormulaToken2();
        if (filterRange != null) {
            // An absolute 3-D area on this sheet.
            int local = sheet.indexInBook();
            IndexedCellRange area = new IndexedCellRange(local, false, filterRange.getFirstRow(), false,
                    filterRange.getFirstCol(), local, false, filterRange.getLastRow(), false, filterRange.getLastCol());
            area.setSheetIndex(sheetIndex);
            areaArray.addChild(new ArrayFormulaToken(area));
        }
        // The area is encoded as formula bytes, and those bytes are stored as the sheet-scoped
        // "_FilterDatabase" name.
        FormulaByteBuilder encoder = new FormulaByteBuilder(sheet.getBook());
        areaArray.accept(encoder);
        byte[] array = encoder.toBytes();
        sheet.getBook().getCache().setDefinedName("_FilterDatabase", array, sheet.indexInBook(),
                         (short) 33, false);
    }
        
    /**
     * Returns the first range of the parsed name, or null when the name is missing or does not
     * parse to a non-empty CellRegion.
     */
    private CellRange resolveFilterRange() {
        DefinedName dbName = getFilterDatabaseName();
        if (dbName != null) {
            Object refList = sheet.getBook().getFormulas().getParser().parse(dbName.getFormulaBytes());
            if (refList instanceof CellRegion && ((CellRegion) refList).size() > 0) {
                return ((CellRegion) refList).getRange(0);
            }
        }
        return null;
    }

    public final AutoFilterCondition getColumnFilter(int column) {
        // Only the upper bound is checked; any column at or past the number of conditions gives
        // null.
        if (columnFilters == null || column >= columnFilters.length) {
            return null;
        } else {
            return columnFilters[column];
        }
    }

    protected final AutoFilterCondition createColumnFilter(int column, int data) {
        return new AutoFilterCondition(this, column, data);
    }

    /**
     * Returns the range which will be filtered.
     */
    public final CellRange getFilterRange() {
        // Expansion records the grown range in cachedRange, but the row flags and masks keep their
        // old size until commitExpandedRange runs.
        CellRange range = resolveFilterRange();
        if (range.isExpandable()) {
            RangeExpander expander = new RangeExpander();
            expander.setSheet(sheet);
            range = expander.expandRange(range);
            cachedRange = range;
        }
        return range;
    }
    
    /**
     * Scans downward from the row after expandedRange and stops at the first missing row or at the
     * first row whose cells in col1..col2 are all empty or blank. For example, if expandedRange
     * ends at row 5, rows 6 and 7 have data and row 8 is blank, then drag becomes 7. cachedRange
     * then spans rows first..7 across filterRange's columns, while the returned range keeps
     * expandedRange's columns.
     */
    public final CellRange extendRange(CellRange expandedRange, CellRange filterRange) { 
        // extend the range down over the following non-empty rows
        int col1 = expandedRange.getFirstCol(); 
        int col2 = expandedRange.getLastCol(); 
        int value = sheet.getLastRowIndex(); 
        int drag = expandedRange.getLastRow(); 
        if (value > drag) { 
            for (int i = expandedRange.getLastRow() + 1; i <= value; i++) { 
                CellRun row = sheet.getRow(i); 
                if (row == null) { 
                    break; 
                } 
    
                boolean empty = true; 
                for (int j = col1; j <= col2; j++) { 
                    if (!row.allEmptyOrBlank(j, j)) { 
                        empty = false; 
                        break; 
                    } 
                } 
                if (!empty) { 
                    drag = i; 
                } else { 
                    break; 
                } 
            } 
            if (drag > expandedRange.getLastRow()) { 
                cachedRange = new CellRange(expandedRange.getFirstRow(), filterRange.getFirstCol(), drag, filterRange.getLastCol()); 
                expandedRange = new CellRange(cachedRange.getFirstRow(),  
                                              expandedRange.getFirstCol(),  
                                              cachedRange.getLastRow(),  
                                              expandedRange.getLastCol()); 
            } 
        } 
        return expandedRange; 
    } 

    /**
     * Row i pairs with flag k = i - firstRow - 1, so the header row is never hidden or shown; the
     * range may not have more data rows than visibleColumns has flags.
     */
    protected final void applyRowVisibility(CellRange range) {
        for (int i = range.getFirstRow() + 1, k = 0; i <= range.getLastRow(); i++, k++) {
        	if (visibleColumns[k]) {
	            sheet.setRowsHidden(i, i, false);
        	} else {
	            sheet.setRowsHidden(i, i, true);
        	}
        }
        sheet.fireEvent("autoFilterApplied", null, null);
    }

    /**
     * Same intersection as updateVisibility, but it leaves out excludeAf (compared by identity)
     * and returns a new array. With two other active conditions, a row shown by one and hidden by
     * the other gives false; with none, every entry is true.
     */
    final boolean[] getVisibilityExcluding(AutoFilterCondition excludeAf) {
        boolean[] subTotal = new boolean[this.visibleColumns.length];
        Arrays.fill(subTotal, true);
        List afList = new ArrayList();
        for (int i = 0; i < this.columnFilters.length; i++) {
            if (columnFilters[i].isActive() && columnFilters[i] != excludeAf) {
                afList.add(columnFilters[i]);
            }
        }
        if (afList.size() == 0) {
            return subTotal;
        }
        for (int i = 0; i < subTotal.length; i++) {
            boolean total = true;
        	for (int j = 0; j < afList.size(); j++) {
                AutoFilterCondition af = (AutoFilterCondition) afList.get(j);
                boolean[] visible = af.rowVisible;
                if (!visible[i]) {
                    total = false;
                    break;
                }
            }
            subTotal[i] = total;
        }
        return subTotal;
    }

    /**
     * Returns the filtered range with out header, which means first row.
     */
    public final CellRange getDataRange() {
        // A pending grown range takes priority over the stored name, so callers see the new rows
        // before they are committed.
        CellRange range = cachedRange;
        if(range == null) {
            range = resolveFilterRange();
        }
        if (range.isExpandable()) {
            RangeExpander expander = new RangeExpander();
            expander.setSheet(sheet);
            range = expander.expandRange(range);
        }
        
        SheetCellRange result = null;
        // A range that holds only the header row gives null. For rows 4..10, the result covers
        // rows 5..10.
        if (range.getRowCount() > 1) {
            result = new SheetCellRange(sheet.getSheetId(), range.getFirstRow() + 1, range.getFirstCol(), range.getLastRow(), range.getLastCol());
            
            // sheet reference to sheet index
            int sheetIndex = sheet.getBook().sheetSet.getGlobalIndex(sheet.indexInBook());
            result.setExternSheetIndex(sheetIndex);
        }
        return result;
    }

    final boolean isColumnVisible(int column) {
        return visibleColumns[column];
    }

    @Override
    public final ShapeHost getShape(int i) {
        // The shape index is the column offset, so each shape is that column's condition.
        return getColumnFilter(i);
    }
    
    public final DefinedName getFilterDatabaseName() {
        return sheet.getBook().getCache().findName(
                "_FilterDatabase", sheet.indexInBook());
    }
    
    public final CVSheet getSheet() {
        return sheet;
    }

    protected final void updateVisibility() {
        // intersection
        List afList = new ArrayList();
        for (int i = 0; i < columnFilters.length; i++) {
            if (columnFilters[i].isActive()) {
                afList.add(columnFilters[i]);
            }
        }
        if (afList.size() == 0) {
            // the filter-range includes header row, but visibleColumns array doesn't.
            // so the size is one smaller than the range's rows count.
            Arrays.fill(visibleColumns, true);
            return;
        }
        // Row i stays visible only if every active condition shows it; the inner loop stops at the
        // first condition that hides it.
        for (int i = 0; i < visibleColumns.length; i++) {
            boolean total = true;
            for (int j = 0; j < afList.size(); j++) {
                AutoFilterCondition af = (AutoFilterCondition) afList.get(j);
                boolean[] visible = af.rowVisible;
                if (!visible[i]) {
                    total = false;
                    break;
                }
            }
            visibleColumns[i] = total;
        }
    }
    
    /**
     * getFilterRange may grow the range first; a grown range is committed, and conditions are
     * refreshed against it before the combined visibility is recomputed.
     */
    public final void refresh() {
        CellRange range = getFilterRange();
        commitExpandedRange();
        for (int i = 0; i < columnFilters.length; i++) {
            // Each condition re-evaluates against the current range after commitExpandedRange has
            // sized its mask.
            columnFilters[i].applyFilter(range);
        }
        updateVisibility();
    }

    /**
     * Recomputes the visible rows from every column's conditions and shows or hides them.
     */
    public final void applyFilter() {
        updateVisibility();
        apply();
    }

    /**
     * Apply changed filters immediately.
     */
    protected final void apply() {
        // Does not recompute visibility. It writes the current visibleColumns to the sheet's rows,
        // after a grown range is committed so that the rows added below start visible.
        CellRange range = getFilterRange();
        commitExpandedRange();
        applyRowVisibility(range);
    }
    
    public final boolean isFiltered() {
        // True as soon as any one column condition is active.
        for (int i = 0; i < columnFilters.length; i++) {
            if (columnFilters[i].isActive()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getShapeCount() {
        return columnFilters.length;
    }
    
    /**
     * Nothing happens unless a grown range is pending.
     */
    final void commitExpandedRange() {
        int offset = 0;
        if (cachedRange == null) {
            return;
        }
        // offset is the new number of data rows: a cached range of rows 0..10 gives 10.
        offset += cachedRange.getRowCount() - 1;
        for (int i = 0; i < columnFilters.length; i++) {
            columnFilters[i].resizeMask(offset);
        }
        // Existing flags are kept and the added rows start visible. The new size must be at least
        // the old length, otherwise System.arraycopy throws IndexOutOfBoundsException.
        boolean[] tempArray = new boolean[offset];
        System.arraycopy(visibleColumns, 0, tempArray, 0, visibleColumns.length);
        for(int i = visibleColumns.length; i < tempArray.length; ++i) {
            tempArray[i] = true;
        }
        visibleColumns = tempArray;
        // The name is rewritten before the cache is cleared, so resolveFilterRange returns the
        // grown range from now on.
        setFilterDatabase(cachedRange);
        cachedRange = null;
    }
}
