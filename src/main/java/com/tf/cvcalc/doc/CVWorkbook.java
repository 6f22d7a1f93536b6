/*
 * Spreadsheet book whose sheets are CVSheets, whose styles are a CVStyleTable and whose cells come
 * from a CellFactory delegate. It passes load, active-sheet and sheet-removal events on to
 * registered FilterListeners. It also tracks the active sheet and the set of selected sheets, and
 * copies a cell selection to every selected sheet when more than one is selected. init must run
 * before listeners are added, because it creates the listener list.
 */
package com.tf.cvcalc.doc;

import com.tf.cvcalc.doc.filter.FilterListener;
import com.tf.cvchart.doc.ChartLayer;
import com.tf.drawing.DrawingLayer;
import com.tf.spreadsheet.doc.Book;
import com.tf.spreadsheet.doc.BookEventListener;
import com.tf.spreadsheet.doc.CVEvent;
import com.tf.spreadsheet.doc.Cell;
import com.tf.spreadsheet.doc.CellProvider;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.format.FormatTable;
import com.seltatec.ole.StorageEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CVWorkbook extends Book 
		implements BookEventListener, CellProvider {
    /**
     * Created by init; the on* handlers notify listeners in the order they were added.
     */
    public List filterListeners;
    public boolean autoRecalc = false;
    public boolean recalcPending;
    public boolean dirty2 = false;
    public boolean locked = false;
    public boolean printing = false;
    public boolean readOnly = false;
    /**
     * Set in initDefaults; getCell forwards every request to it.
     */
    private CellProvider delegate;
    public StorageEntry storageEntry;
    private Vector pendingEvents = new Vector();
    public int activeIndex2;

    @Override
    public final int getVersion() {
        // Always reports version 1.
        return 1;
    }
    
    // API
    public final CVStyleTable getStyleTable() {
        return (CVStyleTable) super.getStyles();
    }

    public final CVSheet getSheetByIndex(final int index) {
        // The cast holds because createSheet makes every sheet a CVSheet.
        return (CVSheet) super.getSheetOrNull(index);
    }

	protected final Sheet createSheet(final int index) {
        return new CVSheet(this, index);
    }

    protected final void initDefaults() {
        state = new CVStyleTable();
        cellFormat = new FormatTable();

        // sets delegate for cell creation
        delegate = new CellFactory(this);
    }

    protected final void initCache() {
        contextCache = new SheetEventAdapter(this);
    }

    @Override
    public final Cell getCell(final int index, final int index2) {
        // Works only after initDefaults has created the CellFactory.
        return delegate.getCell(index, index2);
    }

    /** Readies the book for a loader: it starts with no sheets and the first sheet active. */
    public final void prepareForImport() {
        sheets = new Sheet[0];
        activeSheetIndex = 0;
    }

    @Override
    public final void init() {
        super.init();
        // The list is rebuilt on every init, so listeners added before init are dropped.
        filterListeners = new ArrayList();
    }

    public final CVWorkbookContext getDocView() {
        return (CVWorkbookContext) super.getBookContext();
    }

    @Override
    public final Sheet getSheetOrNull(int index) {
        // Goes through getSheetByIndex, which calls the superclass method, so this does not
        // recurse.
        return getSheetByIndex(index);
    }

    public final CVSheet getActiveSheet2() {
        return (CVSheet) super.getActiveSheet();
    }

    public final SheetEventAdapter getSheetInfo() {
        return (SheetEventAdapter) super.getEventAdapter();
    }

    @Override
    public final void onLoaded() {
        Iterator iterator = filterListeners.iterator();
        while (iterator.hasNext()) {
            ((FilterListener) iterator.next()).documentLoaded();
        }
    }

    @Override
	public final void onActiveSheetChanged(int oldSheet, int newSheet) {
        Iterator iterator = filterListeners.iterator();
        while (iterator.hasNext()) {
            ((FilterListener) iterator.next()).activeSheetChanged(oldSheet, newSheet);
        }
    }

    @Override
    public final void onSheetRemoved(int sheetIndex) {
        Iterator iterator = filterListeners.iterator();
        while (iterator.hasNext()) {
            ((FilterListener) iterator.next()).sheetRemoved(sheetIndex);
        }
    }

    public final void addFilterListener(FilterListener filterListener) {
        filterListeners.add(filterListener);
    }
    
    public final void setSelection(CellRegion selectedRefList) {
        if (selectedRefList != null) {
            // The sheet that the region refers to becomes the active sheet if it is not already.
            int newSheetIndex = selectedRefList.getSheetIndex(this);
            if (newSheetIndex != getActiveIndex()) {
                //set visibilities of sheet
                CVSheet oldSelectedSheet = getSheetByIndex(activeSheetIndex);
                CVSheet newSelectedSheet = getSheetByIndex(newSheetIndex);

                if (activeSheetIndex != newSheetIndex) {
                    activeSheetIndex = newSheetIndex;
                    // If every sheet is hidden or selected, or the new sheet is not selected, the
                    // new sheet becomes the only selected visible sheet.
                    if (isAllSheetsInvisible() || newSelectedSheet.isSelected() == false) {
                        updateSelectedSheet(newSheetIndex);
                    }
                    newSelectedSheet = getActiveSheet2();
                }
                // Observers get the multi-sheet change first and then the active-sheet change with
                // the old and new sheets.
                fireEvent(new CVEvent(this, "multiSheetSelectionChanged", null, null));

                fireEvent(new CVEvent(this, "activeSheet", oldSelectedSheet,
                        newSelectedSheet));
            }
            
            boolean multiSheet = false;
            int sheetCounts = getSheetCount();
            // The selection counts as multi-sheet when any sheet other than the active one is
            // selected.
            sheetLoop : for (int i = 0; i < sheetCounts; i++) {
                if (getActiveIndex() != i) {
                    if (getSheetByIndex(i).isSelected()) {
                        multiSheet = true;
                        break sheetLoop;
                    }
                }
            }
            
            if(multiSheet) {
                // Every selected sheet gets the same ranges, so a grouped selection matches across
                // sheets.
                for (int i = 0; i < sheets.length; i++) {
                    if(((CVSheet) sheets[i]).isSelected()) {
                        applySelectionToSheet(selectedRefList, i);
                    }
                }
            } else {
                applySelectionToSheet(selectedRefList, getActiveIndex());
            }
        }
    }

    public final void activateSheet(Sheet oldSheet, int sheetIndex) {
        activeSheetIndex = sheetIndex;
        // Uses the same rule as setSelection, but it leaves the cell ranges alone and fires only
        // the activeSheet event.
        if (isAllSheetsInvisible() || getSheetByIndex(sheetIndex).isSelected() == false) {
            updateSelectedSheet(sheetIndex);
        }
        CVSheet newSelectedSheet = (CVSheet) super.getActiveSheet();
        fireEvent(new CVEvent(this, "activeSheet", oldSheet, newSelectedSheet));
    }
    
    protected final void fireSheetEvent(Sheet sheet, String propertyName, Object oldValue, Object newValue) {
        // The event source is the sheet, not the book.
        fireEvent(new CVEvent(sheet, propertyName, oldValue, newValue));
    }
    
    /**
     * Returns false at the first visible sheet that is not selected; for three sheets with one
     * hidden and two selected, it returns true.
     */
    private boolean isAllSheetsInvisible() {
        for(int i = 0; i <getSheetCount(); i++) {
            if(!getSheetByIndex(i).isHiddenSheet() && !getSheetByIndex(i).isSelected()) {
                return false;
            }
        }
        
        return true;
    }
    
    private final void applySelectionToSheet(CellRegion selectedRefList, int sheetIndex) {
        // A single range is normalized against the merged cells of the region's own sheet and
        // written back into the caller's region before it is copied.
        if (selectedRefList.getRangeCount() == 1) {
            int refIndex = selectedRefList.getSheetIndex(CVWorkbook.this);
            CellRange cellRange = selectedRefList.getRange(0);
            
            CVSheet sheet = getSheetByIndex(refIndex);
            cellRange = sheet.getMergedCells().normalize(cellRange);
            
            selectedRefList.setItem(0, cellRange);
        }
        
        CVSheet targetSheet = getSheetByIndex(sheetIndex);
        SheetSelection selection = targetSheet.getOrCreateSelection();
        // set selections
        selection.setItems(selectedRefList.toArray());
        // The last range becomes the active one, and the active cell goes to its top-left corner.
        selection.rangeIndex = selection.getRangeCount() - 1;
        selection.setActiveCell(selection.getActiveRange().getFirstRow(), selection.getActiveRange().getFirstCol());
    }
    
    private void updateSelectedSheet(int selectedSheet) {
        for(int i = 0; i <getSheetCount(); i++) {
            CVSheet sheet = getSheetByIndex(i);
            // Hidden sheets are skipped, so their selected flag is left as it was.
            if(sheet.isHiddenSheet()) {
                continue;
            }
            if(i == selectedSheet) {
                sheet.setSelected(true);
            } else {
                if(sheet.isSelected()) {
                    sheet.setSelected(false);
                }
            }
        }
    }
    
    @Override
    public final DrawingLayer getLayer(int sheetIndex) {
        CVSheet sheet = getSheetByIndex(sheetIndex);
        // For sheet type 2 the chart's own layer is used, or a new ChartLayer that is not stored
        // when the chart has none; any other sheet is its own drawing layer.
        if (sheet.getSheetType() == 2) {
            DrawingLayer layer = sheet.getChart().getDrawingLayer();
            if (layer == null) {
            	layer = new ChartLayer();
            }
            return layer;
        } else {
            return sheet;
        }
    }
}
