/*
 * Extends the generic spreadsheet sheet with view state (window origin, scroll offsets, zoom),
 * flag-bit toggles that fire change events, print-title and print-area lookup, cell-kind queries
 * and a find-next search. The search runs from findNext through advanceCursor or nextSearchCell,
 * which step the shared cursorPosition array; matchesSearch tests each cell, and linearIndex
 * detects when the search has wrapped. Helpers built in initialize back several getters, so those
 * getters need initialize to have run. Flag bit 1 (isPageBreak) decides whether getScale, setScale
 * and setZoom use zoomFactor or the base scale.
 */
package com.tf.cvcalc.doc;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.filter.FilterModel;
import com.tf.cvcalc.doc.filter.FormatCodeParser;
import com.tf.cvcalc.doc.util.RangeSorter;
import com.tf.cvcalc.doc.util.SortLevel;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.CellRun;
import com.tf.spreadsheet.doc.CellRunTable;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.doc.format.ColorPalette;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FormatEntry;
import com.tf.spreadsheet.doc.format.FormatResources;
import com.tf.spreadsheet.doc.format.LocaleFormatter;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.spreadsheet.doc.util.NumberParser;
import com.tf.spreadsheet.doc.util.TextUtils2;
import com.tf.spreadsheet.doc.util.UnitConverter;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Dimension;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CVSheet extends Sheet implements ColorPalette
{
    /**
     * Holds page breaks and print-title names; it is created in initialize, and the page-break and
     * named-range getters dereference or return it.
     */
    private AxisInfo builtInNames;
    /** The first visible column and row of the sheet's window. */
    private int leftCol;
    private int topRow;
    private int sheetType;
    private boolean doubledScale;
    /** The sheet's cell records (formats given to ranges), newest last. */
    public final RecordList cellRecords = new RecordList();
    /**
     * Set to true only by markPending, and only while locked is false.
     */
    private boolean dirty;
    protected PrintAreaLayout printAreaLayout;
    protected CommentManager commentManager;
    public AutoFilter autoFilter;
    protected OutlineBuilder rowOutline;
    private byte defaultCharWidth;
    private LayoutCalculator layoutCalculator;
    protected ListHolder viewState;
    protected PrintRanges printRanges;
    /**
     * Assigned false in the constructor and nowhere else in this class; markPending tests it.
     */
    private boolean locked;
    /**
     * Built in initialize; findNext reads its format and flags to decide whether a matched cell
     * may be selected, and isRestricted dereferences it without a null check.
     */
    private CellFormat protection;
    /**
     * Starts at 3 and is replaced by onDefaultChanged.
     */
    private short displayMode;
    private CVHostControlShape hostShape;
    /**
     * A two-slot {row, col} array that advanceCursor and nextSearchCell overwrite and return, so a
     * caller must read both values before the next step call replaces them.
     */
    private transient int[] cursorPosition;
    protected OutlineBuilder colOutline;
    /**
     * Created lazily by applyFilter and then reused by every later call.
     */
    private FormatCodeParser filter;
    private ListHolder printState;
    /**
     * Used instead of the base scale while flag bit 1 is set; starts at 0.6.
     */
    public float zoomFactor;
    @SuppressFBWarnings("MS_SHOULD_BE_REFACTORED_TO_BE_FINAL")
	public static Dimension defaultSize;
    public CellRange selectedRange;
    
    /**
     * colLeft and rowTop are set silently by setColLeft, setRowTop and setFrozenPanes, or with an
     * event by the notify variants; scrollX and scrollY are also written by setFrozenPanes.
     */
    private int colLeft;
    private int rowTop;
    private int scrollX;
    private int scrollY;
    
    protected  NumberParser numberParser;


	/**
	 * Set only by onChartChanged; getHostShape needs it to build a host shape.
	 */
	private CVChartObject chart;
    
    
    /**
     * Sets defaults (character width 56, display mode 3, zoom 0.6, two view lists, a number
     * parser); the helpers that need the sheet's place in the book are built later in initialize.
     */
    public CVSheet(CVWorkbook book, int headerOffset)
    {
        super(book, headerOffset);       
        this.viewState = new ListHolder();   
        this.dirty = false;
        this.locked = false;
        this.defaultCharWidth = 56;
        this.displayMode = 3;
        this.cursorPosition = new int[2];
        this.zoomFactor = 0.6F;
        this.printState = new ListHolder();
        this.selectedRange = null;
        this.numberParser = new NumberParser();
    }

    /**
     * Calls WorkbookContext.getActive before it reads the default dimension into the shared
     * defaultSize.
     */
    static
    {
    	WorkbookContext.getActive();
    	defaultSize = WorkbookContext.getDefaultDimension();
    }

    /**
     * Returns the first row in startRow..endRow that has a stored Row, else endRow + 1, which
     * callers detect with a greater-than test. Example: with rows 5 and 9 stored, (6, 20) gives 9
     * and (10, 20) gives 21.
     */
    private int nextOccupiedRow(int startRow, int endRow)
    {
        int i = startRow;
        while (i <= endRow) {
        	Row localRow = this.getRowAt(i);
            if (localRow != null)
                break;
            ++i;
        }
        // When startRow is past endRow + 1 the loop never runs, so this clamps the result to the
        // single sentinel endRow + 1.
        if (i > endRow)
            i = endRow + 1;
        return (i);
    }

    @SuppressFBWarnings("DM_STRING_CTOR")
    private boolean matchesSearch(int row, int col, boolean isWholeSearch, boolean isCaseSensitive, String searchText)
    {
        boolean matched = false;
        Row localRow = this.getRowAt(row);
        if ((localRow == null) || (!(localRow.isHidden())))
        {
        	OutlineRange localOutlineRange = ((AxisSizeTable) super.getColumns()).getRange(col);
            if ((localOutlineRange == null) || (!(localOutlineRange.isHidden())))
            {
            	CellRange localCellRange = this.getRangeAt(row, col);
                // Only the top-left cell of the range getRangeAt returns is tested, so a merged
                // block is examined once.
                if ((row == localCellRange.getFirstRow()) && (col == localCellRange.getFirstCol()))
                {
                	CellValueAccessor localCellValueAccessor = this.getCellValue(row, col);
                    if (searchText.length() == 0)
                        matched = localCellValueAccessor.hasData();
                    // hasData() is true for a blank cell (BlankValue), which never matches a text.
                    else if (localCellValueAccessor.hasData() == true)
                    {
                        matched = false;
                    }
                    else
                    {
                    	Object cellValue = null;
                        // Kind 2 is text (see getCellKind); its getInt indexes the workbook's
                        // string table, while other kinds use their displayed text.
                        if (localCellValueAccessor.getShort() == 2)
                        	cellValue = super.getBook().strings.getString(localCellValueAccessor.getInt());
                        else
                            cellValue = this.getCellText(row, col);
                        String cellText = cellValue.toString();
                        String searchKey = new String(searchText);
                        // Both sides are upper-cased, so "abc" finds "xABCx" in substring mode but
                        // not in whole-cell mode.
                        if (!(isCaseSensitive))
                        {
                            searchKey = searchText.toUpperCase();
                            cellText = cellText.toUpperCase();
                        }
                        if (isWholeSearch)
                            matched = cellText.equals(searchKey);
                        else
                            matched = cellText.indexOf(searchKey) != -1;
                    }
                }
            }
        }
        return (matched);
    }

    /**
     * Steps one cell in search order inside 0..maxRow by 0..maxCol and writes the result into
     * cursorPosition. Row-major moves right; past maxCol it goes to column 0 of the next stored
     * row, or wraps to (0,0) when none is left. Column-major moves down to the next stored row; at
     * maxRow it goes to row 0 of the next column, or wraps to (0,0) after maxCol. Example,
     * row-major with maxCol 3 and row 7 the next stored row: (4,3) becomes (7,0).
     */
    private int[] advanceCursor(int currentRow, int currentCol, boolean isRowMajor, int maxRow, int maxCol)
    {
    	int i = currentRow;
    	int j = currentCol;
        if (isRowMajor)
            if (j >= maxCol)
            {
                i = nextOccupiedRow(i + 1, maxRow);
                if (i > maxRow)
                {
                    i = 0;
                    j = 0;
                }
                else
                {
                    j = 0;
                }
            }
            else
            {
                ++j;
            }
        else if (i >= maxRow)
        {
            ++j;
            if (j > maxCol)
            {
                i = 0;
                j = 0;
            }
            else
            {
                i = 0;
            }
        }
        else
            i = nextOccupiedRow(i + 1, maxRow);
        this.cursorPosition[0] = i;
        this.cursorPosition[1] = j;
        return (this.cursorPosition);
    }


    /**
     * Besides backing the pageBreak event, this bit chooses zoomFactor over the base scale in
     * getScale, setScale and setZoom.
     */
    private boolean isPageBreak()
    {
        return ((this.flagBits & 0x1) == 1);
    }

    /**
     * Clears both the formula bytes and the parsed formula of a Print_Titles name; a null region
     * or any other name leaves the name untouched.
     */
    public static void clearPrintTitles(DefinedName name, CellRegion region)
    {
        if ((region != null) && (name.getName().equals("Print_Titles")))
        {
            name.setFormulaBytes((byte[]) null);
            name.formula = null;
        }
    }

    // Position of a cell in search order, used to detect when the search has wrapped around.
    private long linearIndex(int row, int col, boolean isRowMajor)
    {
        // Row-major gives (maxColumn + 1) * row + col, so with maxColumn 255 the cell (2, 5) maps
        // to 517; column-major swaps the roles of row and column and uses maxRow.
        return isRowMajor ? ((((CVWorkbook) super.getBook()).getMaxColumn() + 1) * row + col) : ((((CVWorkbook) super.getBook()).getMaxRow() + 1) * col + row);
    }

    /**
     * Steps like advanceCursor, but inside the selection's current range (rangeIndex), with the
     * last row clipped to the last used row and the last column clipped to getMaxHeight. Wrapping
     * inside a range returns to that range's first row and column rather than to (0,0).
     */
    private int[] nextSearchCell(int currentRow, int currentCol, boolean isRowMajor)
    {
        int i = getOrCreateSelection().rangeIndex;
        CellRange localCellRange = getOrCreateSelection().getRange(i);
    	int j = localCellRange.getFirstRow();
    	int k = localCellRange.getFirstCol();
    	int m = getLastUsedRow() < localCellRange.getLastRow() ? getLastUsedRow() : localCellRange.getLastRow();
    	int n = getMaxHeight() < localCellRange.getLastCol() ? getMaxHeight() : localCellRange.getLastCol();
        int[] arrayOfInt1;
        if ((currentRow == m) && (currentCol == n))
        {
            // end of the current range: continue with the next selected range
            ++i;
            // Wraps past the last range back to the first, so with three ranges index 2 moves to
            // 0. The new index is stored on the selection, so it persists for the next call.
            i = (i >= getOrCreateSelection().getRangeCount()) ? 0 : i;
            getOrCreateSelection().rangeIndex = i;
            localCellRange = getOrCreateSelection().getCurrentRange();
            this.cursorPosition[0] = localCellRange.getFirstRow();
            this.cursorPosition[1] = localCellRange.getFirstCol();
            arrayOfInt1 = this.cursorPosition;
            return arrayOfInt1;
        }
        if (isRowMajor)
            if (currentCol >= n)
            {
                currentRow = nextOccupiedRow(currentRow + 1, m);
                if (currentRow > m)
                {
                    currentCol = k;
                    currentRow = j;
                }
                else
                {
                    currentCol = k;
                }
            }
            else
            {
                ++currentCol;
            }
        else if (currentRow >= m)
        {
            ++currentCol;
            if (currentCol > n)
            {
                currentCol = k;
                currentRow = j;
            }
            else
            {
                currentRow = j;
            }
        }
        else
            currentRow = nextOccupiedRow(currentRow + 1, m);
        this.cursorPosition[0] = currentRow;
        this.cursorPosition[1] = currentCol;
        arrayOfInt1 = this.cursorPosition;
        return arrayOfInt1;
    }

    public final boolean isRowMajorSearch() {
        // Reads the view model's summaryBelow flag, the same flag setRowsHidden uses to choose the
        // summary row.
        return (super.viewModel.summaryBelow);
    }

    public final boolean isColMajorSearch() {
        return (super.viewModel.summaryRight);
    }

    /** The first column that holds a cell in any row (the used range), 0 for an empty sheet. */
    public final int getFirstColumn() {
        // Starts at MAX_VALUE so the first non-empty run sets it; if it is still MAX_VALUE
        // afterwards, no row held cells.
        int first = Integer.MAX_VALUE;
        for (int r = getFirstRow(); r <= getLastRow(); r++) {
            CellRun run = getRow(r);
            if (run != null && run.getLength() > 0) {
                first = Math.min(first, run.getFirstIndex());
            }
        }
        return first == Integer.MAX_VALUE ? 0 : first;
    }

    /** The last column that holds a cell in any row (the used range), 0 for an empty sheet. */
    public final int getLastColumn() {
        // Because it starts at 0, a sheet whose only cells are in column 0 returns the same value
        // as an empty sheet.
        int last = 0;
        for (int r = getFirstRow(); r <= getLastRow(); r++) {
            CellRun run = getRow(r);
            if (run != null && run.getLength() > 0) {
                last = Math.max(last, run.getLastIndex());
            }
        }
        return last;
    }

    public final boolean isColumnHidden(int column) {
        // A column with no outline range counts as visible.
        OutlineRange range = getSheetModel().getRange(column);
        return range != null && range.isHidden();
    }

    /** A cell of a hidden row or column. */
    public final boolean isCellHidden(int row, int col) {
        CellRun run = getCell(row);
        return (run != null && run.isHiddenRun()) || isColumnHidden(col);
    }

    /** A cell inside a merged range other than the range's top-left cell. */
    public final boolean isCellCovered(int row, int col) {
        // For a merge over rows 1..3 and columns 1..3, (1,1) is not covered but (2,3) is.
        CellRange merged = getMergedRange(row, col);
        return merged != null && (merged.getFirstRow() != row || merged.getFirstCol() != col);
    }

    public final AxisSizeTable getSheetModel() {
        return (AxisSizeTable) super.getColumns();
    }

    @Override
    public final AutoFilter getAutoFilter() {
        return (this.autoFilter);
    }

    @Override
    public final ValueSink getProtectionSink() {
        return (this.protection);
    }

    /**
     * Each of these overrides returns a field that initialize sets, so a call before initialize
     * gets null, or a NullPointerException for the page-break getters.
     */
    @Override
    public final EntryList getColPageBreaks() {
        return (this.builtInNames.colPageBreaks);
    }

    @Override
    public final EntryList getRowPageBreaks() {
        return (this.builtInNames.rowPageBreaks);
    }

    @Override
    public final ShapeFactory getShapeFactory() {
        return (this.commentManager);
    }

    @Override
    public final AxisInfo getNamedRange() {
        return (this.builtInNames);
    }

    /**
     * Both factories produce RowBlock, so every run they create is a Row; the casts in getRowAt
     * and getOrCreateRowAt rely on this.
     */
    protected final CellRunTable createFilledBlock() {
        return new RowBlock(true);
    }

    protected final CellRunTable createEmptyBlock() {
        return new RowBlock(false);
    }

    /** A block of this sheet's rows: its runs are Rows, as the Row accessors of the sheet read them. */
    private static final class RowBlock extends CellRunTable {
        RowBlock(boolean all) {
            super(all);
        }

        @Override
        protected CellRun newRun(short xfIndex, boolean flg) {
            return new Row(xfIndex, (short) 0, flg);
        }

        @Override
        protected CellRun newSizedRun(short xfIndex, boolean flg, int first, int last) {
            return new Row(xfIndex, (short) 0, flg, first, last);
        }
    }

    /**
     * Pixel size of the index span start..end at the given scale, with the base flag false;
     * getCellExtent differs only by passing scale 1 and true.
     */
    public final int scaledSize(int start, int end, float scale) {
        return (super.getPixelSizeRange(start, end, scale, false));
    }

    /**
     * Calls the base class's getRowForEdit through super, so this method and the getRowForEdit
     * override below do not call each other in a loop.
     */
    public final Row getCell(int rowIndex, int startIndex, int endIndex) {
        return (Row) super.getRowForEdit(rowIndex, startIndex, endIndex);
    }

    @Override
    public final AutoFilter createAutoFilter(CellRange range) {
        // Each call replaces autoFilter with a new AutoFilter for the given range.
        this.autoFilter = new AutoFilter(this, range, false);
        return (this.autoFilter);
    }

    /**
     * One parser instance is reused across calls. Its target and context are reset and its font
     * state is re-read each time. When clearFontStyles is true, fontStyles is cleared; otherwise it
     * is filled with the shared font style strings.
     */
    public final FormatCodeParser applyFilter(byte target, boolean clearFontStyles)
    {
        if (this.filter == null) {
            this.filter = new FormatCodeParser(this, target);
        }
        // These fields are reset on every call because the instance is cached, so a parser first
        // made for another target is retargeted here.
        this.filter.target = target;
        this.filter.context = this;
        this.filter.readFontState();

        if (clearFontStyles)
            this.filter.fontStyles = null;
        else {
            this.filter.fontStyles = FormatResources.getFontStyleStrings();
        }
        return (this.filter);
    }

    public final com.tf.spreadsheet.doc.format.CellFormat getColumnFormat(int column) {
    	// For a column with no outline range the index is -1, and that value goes to getFormatAt
    	// unchanged.
    	short s = columnFormatIndex(column);
        return this.getFormatAt(s);
    }

    protected final CellRun createRow(short first, short last, boolean flag)
    {
        // Builds a Row the same way RowBlock.newRun does, with first as its format index.
        return new Row(first, (short) 0, flag);
    }

    public final short getDisplayMode() {
        return (this.displayMode);
    }

    public final short scaleToPixels(float scale) {
        // Converts the default row height to pixels, multiplies it by scale, and rounds half up by
        // adding 0.5 before the int cast; for example 17 px at scale 1.5 gives 26.
        return ((short) (int) (UnitConverter.toPixels(getDefaultRowHeight()) * scale + 0.5D));
    }

    @Override
    public final void onFlagsChanged(byte flags) {
        // Stores the incoming byte as the default character width that getDefaultCharWidth
        // returns.
        this.defaultCharWidth = flags;
    }

    /**
     * Sorts sortRange with one level on column, ordered by descending, unless column is -1, in
     * which case the sorter runs with no added level. It then fires cellContent with a selection
     * of the sorted range. Of the other arguments, none is read.
     */
    public final void setCellContent(int column, boolean descending, int ignoreCase, boolean swapDirection, int mainSortColumn, boolean hasHeader, boolean wholeRow, boolean respectCase, String[] customLanguages, CellRange sortRange)
    {
        RangeSorter localRangeSorter = new RangeSorter(this, null, true, false);

        if (column != -1) {
            SortLevel localSortLevel = new SortLevel(column, descending);
            localRangeSorter.addLevel(localSortLevel);
        }

        localRangeSorter.sort(sortRange);
        
        super.fireEvent("cellContent", null, new SheetSelection(TextUtils2.resolveSheetIndex(this), sortRange));
    }

    public final void setHostShape(CVHostControlShape hostShape)
    {
        // The assertion runs only when assertions are enabled; otherwise a host shape with no host
        // control is stored as given.
        assert (hostShape.getHostControl() != null) : "차트 모델이 설정되어 있지 않습니다.";

        this.hostShape = hostShape;
    }

    public final void setAutoFilter(AutoFilter autoFilter) {
        this.autoFilter = autoFilter;
    }

    @Override
    public final void onChartChanged(ChartDocument chartDoc) {
        // Any other ChartDocument type leaves chart unchanged rather than clearing it.
        if (chartDoc instanceof CVChartObject)
            this.chart = ((CVChartObject) chartDoc);
    }

    protected final void initColumns(SpreadsheetDocument doc)
    {
    	// The workbook's first format entry is cast to FontFormat. getSheetModel and the
    	// hidden-column checks cast columns back to AxisSizeTable, so this table must stay in
    	// place.
    	FontFormat fontFormat = (FontFormat) ((CVWorkbook) super.getBook()).formats.get(0);
        this.columns = new AxisSizeTable((CVWorkbook) super.getBook(), this, fontFormat);
    }

    @Override
    public final void initialize(SpreadsheetDocument doc, int sheetIndex)
    {
        // The base initialize runs first. After that, each helper is built with this sheet, and
        // from then on the getters for page breaks, protection, comments and layout return
        // non-null values.
        super.initialize(doc, sheetIndex);

        this.builtInNames = new AxisInfo(this);
        this.printAreaLayout = new PrintAreaLayout(this);
        this.layoutCalculator = new LayoutCalculator(this);
        this.protection = new CellFormat(false, this);
        this.printRanges = new PrintRanges(this);
        this.commentManager = new CommentManager(this);
    }

    /**
     * Works only for a Print_Titles name that has formula bytes. The given region is used as is;
     * when it is null, the bytes are parsed for this sheet and the result is cached in
     * name.formula. A parse exception or a null result returns without changes.
     */
    public final void applyPrintTitles(DefinedName name, CellRegion region)
    {
        CellRegion localCellRegion = null;
        if ((name.getFormulaBytes() != null) && (name.getName().equals("Print_Titles")))
        {
            try {
                if (region == null) {
                    localCellRegion = ((CVWorkbook) super.getBook()).getFormulas().getParser().parse(name.getName(), name.getFormulaBytes(), indexInBook());
                    if (localCellRegion == null) {
                        return;
                    }
                    name.formula = localCellRegion;
                } else {
                    localCellRegion = region;
                }
            }
            catch (Exception localException) {
                return;
            }
            for (int i = 0; i < localCellRegion.getRangeCount(); ++i)
            {
                CellRange localCellRange = localCellRegion.getRange(i);
                int j = localCellRange.getFirstRow();
                int k = localCellRange.getLastRow();
                int m = localCellRange.getFirstCol();
                int n = localCellRange.getLastCol();
                // A range over every row selects whole columns, so A:B (rows 0..maxRow, columns
                // 0..1) becomes printTitleColumns. A range over the whole sheet also lands here,
                // because this test runs first; ranges matching neither test are only logged.
                if ((j == 0) && (k == getWorkbook().getMaxRow()))
                {
                    this.builtInNames.printTitleColumns = name;
                } else if ((m == 0) && (n == getWorkbook().getMaxColumn()))
                {
                    this.builtInNames.printTitleRows = name;
                } else
                {
                    TFLog.debug(TFLog.Category.CALC, "CVSheet setBuiltInName");
                }
            }
        }
    }

    public final void selectCell(SheetSelection selection, int row, int col)
    {
        // The copy is taken before the selection changes, so onSelectionChanged receives both the
        // old state and the new one. A merged cell selects the whole range that printArea finds;
        // any other cell just becomes the active cell.
        SheetSelection localSheetSelection = selection.copySelection();
        if (getCellFormat(row, col).isMerged())
        {
        	CellRange localCellRange = super.printArea.findRange(row, col);
            selection.setRange(localCellRange);
        }
        else {
            selection.setActiveCell(row, col);
        }
        super.onSelectionChanged(localSheetSelection, selection);
    }

    @Override
    public final void fireEvent(String eventType, Object oldValue, Object newValue) {
        super.fireEvent(eventType, oldValue, newValue);
    }

    @Override
    public final void onDefaultChanged(short displayMode)
    {
        this.displayMode = displayMode;
    }

    /**
     * Grows blocks so that indices start..end fit, keeping firstBlock as the index of blocks[0].
     * With no blocks it allocates exactly end - start + 1 slots. Example: blocks 4..6 and a
     * request for 2..5 give a new length of max(6,5) - 2 + 1 = 5, with the old entries copied to
     * offset 2.
     */
    public final void ensureColumns(short start, short end)
    {
        short s = this.getLastBlockIndex();
        if (s == -1) {
            this.blocks = new CellRunTable[end - start + 1];
            this.firstBlock = start;
        } else if ((start < this.firstBlock) || (end > s)) {
        	int i = Math.min(start, this.firstBlock);
        	CellRunTable[] grown = new CellRunTable[Math.max(s, end) - i + 1];
            System.arraycopy(this.blocks, 0, grown, this.firstBlock - i, this.blocks.length);
            this.blocks = grown;
            this.firstBlock = (short)i;
        }
    }

    public final void setHidden(boolean hidden)
    {
        // Each flag setter here ORs its bit in or ANDs with its negated complement; &= -129 clears
        // only bit 128.
        if (hidden)
            this.flagBits |= 128;
        else
            this.flagBits &= -129;
    }

    public final void setFrozenPanes(boolean frozen, int splitX, int splitY)
    {
        // Returns early when isPageView already equals frozen, so no event fires and the previous
        // split positions are kept.
        if (isPageView() == frozen) {
            return;
        }

        setFlag400(frozen);

        // The split goes into both the scroll fields and the window-origin fields with no events
        // of their own; the single sheetFrozen event below reports the change.
        scrollX = splitX;
        this.setColLeft(splitX);
        
        scrollY = splitY;
        this.setRowTop(splitY);

        super.fireEvent("sheetFrozen", Boolean.valueOf(!frozen), Boolean.valueOf(frozen));
    }

    /**
     * Returns false only when the accessor exists, hasData is false, and either its kind is not 0
     * or, for kind 0, isActive is true. A null accessor or hasData true gives true. The third
     * argument is not read.
     */
    public final boolean isCellLocked(int row, int col, boolean unused)
    {
        boolean result = true;
    	CellValueAccessor localCellValueAccessor = this.getCellValue(row, col);
        if (localCellValueAccessor != null)
            if (!(localCellValueAccessor.hasData()))
            {
                if (localCellValueAccessor.getShort() == 0) {
                    if (localCellValueAccessor.isActive() )
                    	result = false;
                }
                else
                    result = false;
            }
        return (result);
    }

    /**
     * Finds the next matching cell after the active cell and selects it. Returns false when the
     * sheet has no used rows, when a full pass finds no match, or when protection refuses the
     * matched cell.
     */
    public final boolean findNext(boolean unused, byte isRowMajor, boolean isCaseSensitive, boolean isWholeSearch, String searchText, int maxRow, int maxCol)     
    {
        if (getLastUsedRow() == -1) {
            return false;
        }

        int activeRow = getOrCreateSelection().getActiveRow();
        int activeCol = getOrCreateSelection().getActiveCol();     

        Object localObject;
        int searchWholeSheet = 0;
        localObject = getOrCreateSelection();

    	// A single range that is either the whole sheet or just the active cell's own range
    	// searches the whole sheet, bounded by maxRow and maxCol. Any other selection is
    	// searched range by range through nextSearchCell.
    	if (((SheetSelection)localObject).getRangeCount() <= 1)
        {
            if (((SheetSelection)localObject).isSingleFullRange())
                searchWholeSheet = 1;
            else
                searchWholeSheet = getRangeAt(((SheetSelection)localObject).getActiveRow(), ((SheetSelection) localObject).getActiveCol()).equals(((SheetSelection)localObject).getRange(0)) ? 1 : 0;
        }

        // Whole-sheet mode covers 0..maxRow by 0..maxCol in row-major order and selects the cell
        // it finds.
        if ((getOrCreateSelection().getRangeCount() <= 1) && (searchWholeSheet != 0))
        {
        	int[] position = advanceCursor(activeRow, activeCol, true, maxRow, maxCol);
        	int row = position[0];
        	int col = position[1];
        	long startIndex = linearIndex(row, col, true);
        	int crossCount = 0;
        	long previousIndex = startIndex;
            while (true) {
                if (matchesSearch(row, col, isWholeSearch, isCaseSensitive, searchText))
                {
                    localObject = this.protection;
                    // Without a format in protection, any match is selected.
                    if ((localObject == null) || (!(((CellFormat)localObject).hasFormat())))
                    {
                        selectCellAt(row, col);
                        return true;
                    }
                    // With a protection format, a missing 16384 flag makes the first match end the
                    // search with false. With that flag set, a match is selected when flag 1024 is
                    // set or the cell is not locked; otherwise the search moves on.
                    if (!((CellFormat) localObject).hasFlag(16384))
                    {
                        return false;
                    }
                    if ((((CellFormat)localObject).hasFlag(1024)) || (!getCellFormat(row, col).isLocked()))
                    {
                        selectCellAt(row, col);
                        return true;
                    }
                }
                position = advanceCursor(row, col, true, maxRow, maxCol);
                row = position[0];
                col = position[1];
                long currentIndex = linearIndex(row, col, true);
                // count each time the search passes its starting cell again
                if (((previousIndex <= startIndex) && (currentIndex >= startIndex)) || (currentIndex == 0L)) {
                	++crossCount;
                }
                // Three crossings end the search, and returning to (0,0) also counts as one. So a
                // search that started at index 10 stops on its third pass through 10 or through
                // (0,0).
                if (crossCount > 2) {
                	return (false);
                }
                previousIndex = currentIndex;
            }
        }

        // Range mode goes through the selected ranges with nextSearchCell and gives up on the
        // second crossing of the start index. A match only moves the range anchor; protection is
        // not checked here, unlike whole-sheet mode.
        int[] position = nextSearchCell(activeRow, activeCol, true);
        int row = position[0];
        int col = position[1];
        long startIndex = linearIndex(row, col, true);
        int crossCount = 0;
        long previousIndex = startIndex;
        while (!(matchesSearch(row, col, isWholeSearch, isCaseSensitive, searchText))) {
        	position = nextSearchCell(row, col, true);
        	row = position[0];
        	col = position[1];
        	long currentIndex = linearIndex(row, col, true);
            if ((previousIndex <= startIndex) && (currentIndex >= startIndex)) {
            	++crossCount;
            }
            if (crossCount <= 1) {
                previousIndex = currentIndex;
            } else {
	        	return (false);
            }
        }
        localObject = getOrCreateSelection();
        ((SheetSelection) localObject).setRangeAnchor(row, col);
        return true;
    }

    public final TextRun[] getCellRuns(int row, int col)
    {
        // The cell's int indexes the workbook's rich-text runs; the result is null when there is
        // no cell.
        return this.getCellAt(row, col) != null ? ((CVWorkbook) super.getBook()).getStrings(this.getCellAt(row, col).getInt()) : null;
    }

    /**
     * Walks right from col while the cell's extended flags equal 268435456 exactly, not as a
     * bit test. Returns the last column that matched, col - 1 when the first does not match,
     * or the sheet's max column when every column matches.
     */
    public final int getRowExtent(int row, int col)
    {
        int i = (((CVWorkbook) super.getBook()).getMaxColumn());
        while (col <= i) {
            if (this.getCellFormat(row, col).getExtendedFlags() == 268435456) {
                ++col;
            } else {
                // Example: starting at column 2, with columns 2 and 3 matching and column 4 not,
                // the loop stops at 4 and returns 3.
                i = col - 1;
                break;
            }
        }
        return (i);
    }

    @Override
    public final FilterModel getFilterModel(byte target, boolean autoFilterInfo) {
        // Always passes true, so the returned model has fontStyles cleared whatever autoFilterInfo
        // is.
        return (applyFilter(target, true));
    }

    public final CVWorkbook getWorkbook() {
    	return (CVWorkbook) super.getBook();
    }

    @Override
    public final CellRun getRowForEdit(int rowIndex, int startIndex, int endIndex) {
        return (getCell(rowIndex, startIndex, endIndex));
    }

    public final short columnFormatIndex(int column) {
        // The column range's offset holds its cell format index; -1 when the column has none.
        OutlineRange range = ((AxisSizeTable) super.getColumns()).getRange(column);
        return range == null ? -1 : range.getOffset();
    }
    

    /**
     * The event's old value comes from whichever field is replaced: zoomFactor in page-break mode,
     * the base scale otherwise. The new value is stored without limits.
     */
    public final void setZoom(float newZoom)
    {
        Float localFloat;
        if (isPageBreak()) {
            localFloat = new Float(this.zoomFactor);
            this.zoomFactor = newZoom;
        } else {
            localFloat = new Float(this.scale);
            this.scale = newZoom;
        }
        super.fireEvent("zoom", localFloat, new Float(newZoom));
    }

    /**
     * Hides or shows each row in the span, creating Row objects as needed, then updates the
     * adjacent summary row. With summaryBelow, the summary row is endRow + 1 and it is compared
     * with endRow; otherwise it is startRow - 1 and compared with startRow. Example: rows 3..5 at
     * level 1, summary below, and row 6 at level 0, so row 6's collapsed state becomes hidden.
     */
    public final void setRowsHidden(int startRow, int endRow, boolean hidden)
    {
        for (int i = startRow; i <= endRow; ++i) {
        	Row outlineRow = getOrCreateRowAt(i);
        	outlineRow.setHidden(hidden);
        }

        Row localRow;
        int j;
        // the summary row sits below the group or above it
        if ((super.viewModel.summaryBelow)) {
            // There is no summary row past the last row or before row 0, so nothing is collapsed.
            if (endRow >= ((CVWorkbook) super.getBook()).getMaxRow())
                return;
            j = endRow + 1;
        } else {
            if (startRow <= 0)
                return;
            j = startRow - 1;
            endRow = startRow;
        }
        Row localRow2 = getRowAt(endRow);
        if (localRow2 != null) {
            localRow = getRowAt(j);
            if (localRow == null) {
                localRow = getOrCreateRowAt(j);
            }
            // The collapsed state changes only when the group row is nested deeper than the
            // summary row.
            if (localRow2.getOutlineLevel() > localRow.getOutlineLevel()) {
            	localRow.setCollapsed(hidden);
            }
        }
    }

    public final void setSelectionLocked(boolean locked)
    {
        if (locked)
            this.flagBits |= 2048;
        else
            this.flagBits &= -2049;
    }

    public final int getCellExtent(int start, int end)
    {
        return getPixelSizeRange(start, end, 1.0f, true);
    }

    public final ChartDocument getChart() {
        return (this.chart);
    }

    public final com.tf.spreadsheet.doc.format.CellFormat getRowFormatOrDefault(int row) {
    	Row localRow = getRowAt(row);
        // A row with no Row object uses getDefaultColumnWidth's value as its format index; a
        // stored row uses its row style.
        return this.getFormatAt(localRow == null ? (int) this.getDefaultColumnWidth() : (int) localRow.getRowStyle());
    }

    @Override
    public final void setScale(float newScale)
    {
        // Unlike setZoom, this fires no event.
        if (isPageBreak()) {
            this.zoomFactor = newScale;
        } else {
            this.scale = newScale;
        }
    }

    public final void setMarkedDirty(boolean markedDirty)
    {
        // Setting bit 64 also turns on the workbook's autoRecalc; clearing the bit leaves
        // autoRecalc as it is.
        if (markedDirty)
        {
            this.options |= 64;
            ((CVWorkbook) super.getBook()).autoRecalc = true;
        }
        else
        {
            this.options &= -65;
        }
    }

    public final byte getDefaultCharWidth() {
        return (this.defaultCharWidth);
    }

    public final int getRowHeight(int row)
    {
    	// The Row may be null for a row that is not stored; the base height method receives it as
    	// is, and its result is converted to pixels.
    	int i = getRowHeight(getRowAt(row));
        i = UnitConverter.toPixels(i);
        return (i);
    }

    /**
     * On the first call with a chart set, it finds the shape for 201, copies that shape's ID into
     * chart.version, links the chart data and the host control, and caches the shape. With neither
     * a cached shape nor a chart, it returns null and caches nothing.
     */
    public final CVHostControlShape getHostShape()
    {
    	CVHostControlShape localCVHostControlShape = null;
        if (this.hostShape == null) {
            if (this.chart != null)
            {
                localCVHostControlShape = (CVHostControlShape) this.findShape(201, true, false);

                this.chart.version = localCVHostControlShape.getShapeID();

                localCVHostControlShape.setChartData(this.chart.chartBook);
                localCVHostControlShape.setHostControl(this.chart);

                this.hostShape = localCVHostControlShape;
            }
        }
        else
            localCVHostControlShape = this.hostShape;
        return localCVHostControlShape;
    }

    public final void selectCellAt(int row, int col)
    {
        SheetSelection localSheetSelection = getOrCreateSelection();
        selectCell(localSheetSelection, row, col);
    }

    public final void setRecalcPending(boolean pending)
    {
        if (pending)
            this.flagBits |= 32768;
        else
            this.flagBits &= -32769;
    }

    @Override
    public final float getScale()
    {
        // Column widths from getColumnWidth and getZoomRatio both go through here, so in
        // page-break mode they follow zoomFactor.
        return isPageBreak() ? this.zoomFactor : super.getScale();
    }

    public final int getColLeft() {
        return (this.colLeft);
    }

    public final int getColumnWidth(int column)
    {
        return ((Sheet) this).getPixelSize(column, getScale(), false);
    }

    public final void setZoomRatio(int numerator, int denominator)
    {
        // Divides in floating point, so 3/4 gives 0.75 instead of integer 0; a zero denominator
        // gives an infinite or NaN scale.
        double d = (float) numerator / denominator;

        setScale((float)d);
    }

    @Override
    public final void setShowFormulas(boolean showFormulas)
    {
        // Fires only on a real change; the old value is captured before bit 2 is changed.
        if (showFormulas != isShowFormulas()) {
        	Boolean localBoolean = isShowFormulas();
            if (showFormulas)
                this.flagBits |= 2;
            else
                this.flagBits &= -3;
            super.fireEvent("showFormulas", localBoolean, Boolean.valueOf(showFormulas));
        }
    }

    public final boolean isPageView() {
        // Bit 0x400 also gates setFrozenPanes and makes hasScrollOffset false.
        return ((this.flagBits & 0x400) == 1024);
    }

    public final CommentManager getCommentManager() {
        return (this.commentManager);
    }

    @Override
    public final void setColLeftAndNotify(int colLeft)
    {
    	// colLeft and leftCol are separate fields with separate events ("colLeft" and "leftCol");
    	// setFrozenPanes writes only colLeft.
    	int i = this.getColLeft();
        this.setColLeft(colLeft);
        super.fireEvent("colLeft", Integer.valueOf(i), Integer.valueOf(this.getColLeft()));
    }

    @Override
    public final void setGridVisible(boolean visible)
    {
        if (visible)
            this.flagBits |= 4;
        else
            this.flagBits &= -5;
    }

    public final boolean hasFormatFlag(int row, int col)
    {
        // The format's width field is used as an index into the workbook's cellXfs, whose bytes
        // the default format then tests with isConditionFormat.
        short localObject = this.getCellFormat(row, col).width;

        return getWorkbook().defaultFormat.isConditionFormat(((FormatEntry) ((CVWorkbook) super.getBook()).cellXfs.get(localObject)).bytes);
    }

    public final void setColLeft(int colLeft) {
        this.colLeft = colLeft;        
    }

    @Override
    public final void setOutlineEnabled(boolean enabled) {
        // Enabling creates the row and column outline builders once and keeps them; disabling
        // clears bit 512 but keeps the builders.
        if (enabled) {
            this.flagBits |= 512;
            if (this.rowOutline == null) {
                this.rowOutline = new OutlineBuilder(this);
            }
            if (this.colOutline == null) {
                this.colOutline = new OutlineBuilder(this, (AxisSizeTable) super.getColumns());
            }
        } else {
            this.flagBits &= -513;
        }
    }

    @Override
    public final void setLeftColAndNotify(int leftCol)
    {
    	int i = this.leftCol;
        this.leftCol = leftCol;
        super.fireEvent("leftCol", Integer.valueOf(i), Integer.valueOf(this.leftCol));
    }

    @Override
    public final void setPageBreak(boolean pageBreak)
    {
        // Changing this bit switches which zoom field getScale reads.
        if (pageBreak != isPageBreak()) {
        	Boolean localBoolean = isPageBreak();
            if (pageBreak)
                this.flagBits |= 1;
            else
                this.flagBits &= -2;
            super.fireEvent("pageBreak", localBoolean, Boolean.valueOf(pageBreak));
        }
    }

    /**
     * Scans blocks from the last one; block k starts at row (firstBlock + k) * 128, and the first
     * block whose getMaxIndexOf result is 0 or more ends the scan. Then every shape whose anchor
     * ends on a later row raises the result. Example: a block result of 140 and a shape ending on
     * row 300 give 300.
     */
    public final int getLastRowIndex()
    {
        int i = -1;
        if (this.blocks != null) {
            for (int k = this.blocks.length - 1; k >= 0; --k) {
                if (this.blocks[k] != null) {
                	int j = (this.firstBlock + k) * 128;
                    i = Math.max(this.blocks[k].getMaxIndexOf(j), i);
                    if (i >= 0)
                        break;
                }
            }
        }

        for (int k = 0, count = drawings.size(); k < count; ++k)
        {
        	ShapeBounds localShapeBounds = (ShapeBounds) drawings.takeAt(k).getBounds();
            if (localShapeBounds != null)
            {
            	int j = localShapeBounds.getAnchor().endRow;
                if (i < j) {
                    i = j;
                }
            }

        }

        return i;
    }

    /**
     * The last column that holds a cell or that a shape's anchor reaches, as getLastRowIndex is for
     * rows; -1 for a sheet with neither.
     */
    public final int getLastColumnIndex() {
        // Starts at -1 when no row holds data, so a sheet with only shapes reports their furthest
        // endCol.
        int last = getLastRowIndex() < 0 ? -1 : getLastColumn();
        for (int k = 0, count = drawings.size(); k < count; ++k) {
            ShapeBounds bounds = (ShapeBounds) drawings.takeAt(k).getBounds();
            if (bounds != null) {
                last = Math.max(last, bounds.getAnchor().endCol);
            }
        }
        return last;
    }

    public final int getLeftCol() {
        return leftCol;
    }

    public final int getTopRow() {
        return topRow;
    }

    /**
     * The kind code of a cell: 0 blank, 2 text, 3 logical, 4 error, 1, 17, 25 or 33 a number,
     * 36 a reference.
     */
    public final short getCellKind(int row, int col) {
        return isBlankCell(row, col) ? 0 : getCellAt(row, col).getShort();
    }

    public final short getCellType(int row, int col) {
        return getCellKind(row, col);
    }

    public final boolean isTextCell(int row, int col) {
        return !isBlankCell(row, col) && getCellAt(row, col).isSaved();
    }

    public final boolean isStringCell(int row, int col) {
        return isTextCell(row, col);
    }

    public final String getStringCell(int row, int col) {
        return getCellAt(row, col).getFormula(getBook());
    }

    public final boolean isNumericCell(int row, int col) {
        return !isBlankCell(row, col) && getCellAt(row, col).isReadOnly();
    }

    public final double getDoubleCell(int row, int col) {
        return getCellDouble(row, col);
    }

    /** The value of a number cell as a Double, of other cells as getCellObject gives it. */
    public final Object getRawValue(int row, int col) {
        return isNumericCell(row, col) ? (Object) Double.valueOf(getCellDouble(row, col)) : getCellObject(row, col);
    }

    public final boolean isErrorCell(int row, int col) {
        return !isBlankCell(row, col) && getCellAt(row, col).isLocked();
    }

    public final byte getErrorCode(int row, int col) {
        return getCellAt(row, col).getErrorCode();
    }

    public final boolean getCellBoolean(int row, int col) {
        return !isBlankCell(row, col) && getCellAt(row, col).getBoolean();
    }

    /** Row and column sizes count twice, for screens of doubled density. */
    public final boolean isDoubledScale() {
        return doubledScale;
    }

    public final void setDoubledScale(boolean doubledScale) {
        this.doubledScale = doubledScale;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** 2 for a chart sheet, 0 for a worksheet. */
    public final int getSheetType() {
        return sheetType;
    }

    public final void setSheetType(int sheetType) {
        this.sheetType = sheetType;
    }

    public final void setLeftCol(int leftCol) {
        this.leftCol = leftCol;
    }

    @Override
    public final void setFlag8(boolean set) {
        if (set)
            this.flagBits |= 8;
        else
            this.flagBits &= -9;
    }

    /**
     * Computes the same row-based value as getLastRowIndex, from the block scan and each shape's
     * endRow, but counts only shapes that isVisibleShape accepts.
     */
    public final int getLastColIndex()
    {
        int i = -1;
        if (this.blocks != null) {
            for (int k = this.blocks.length - 1; k >= 0; --k) {
                if (this.blocks[k] != null) {
                	int j = (this.firstBlock + k) * 128;
                    i = Math.max(this.blocks[k].getMaxIndexOf(j), i);
                    if (i >= 0)
                        break;
                }
            }
        }

        for (int k = 0, count = drawings.size(); k < count; ++k)
        {
        	ShapeBounds localShapeBounds = (ShapeBounds) drawings.takeAt(k).getBounds();
            if ((!(isVisibleShape(drawings.takeAt(k)))) || (localShapeBounds == null)) {
                continue;
            }
            int j = localShapeBounds.getAnchor().endRow;
            if (i < j) {
                i = j;
            }
        }

        return i;
    }

    public final void setRowTop(int rowTop) {
        this.rowTop = rowTop;
    }

    @Override
    public final void setFlag10(boolean set) {
        if (set)
            this.flagBits |= 16;
        else
            this.flagBits &= -17;
    }

    public final LayoutCalculator getHeaderModel() {
        return (this.layoutCalculator);
    }

    @Override
    public final void setRowTopAndNotify(int rowTop)
    {
    	int i = this.getRowTop();
        this.setRowTop(rowTop);
        super.fireEvent("rowTop", Integer.valueOf(i), Integer.valueOf(this.getRowTop()));
    }

    public final void setRecalcFlag(boolean recalc)
    {
        if (recalc)
            this.flagBits |= 4096;
        else
            this.flagBits &= -4097;
    }

    public final CellRegion findPrintArea() {
    	// Looks up this sheet's Print_Area name in the workbook cache; returns null when the sheet
    	// has none.
    	DefinedName localDefinedName = ((CVWorkbook) super.getBook()).getCache().findName("Print_Area", indexInBook());
        if (localDefinedName != null) {
            return localDefinedName.toNameFormula();
        }
        return (null);
    }

    @Override
    public final void setTopRowAndNotify(int topRow)
    {
    	int i = this.topRow;
        this.topRow = topRow;
        super.fireEvent("topRow", Integer.valueOf(i), Integer.valueOf(this.topRow));
    }

    @Override
    public final void setMultiSheetSelectionAndNotify(boolean multiSheetSelection)
    {
        // Fires the event with null values even when the bit was already in that state;
        // setMultiSheetSelection changes the same bit without an event.
        if (multiSheetSelection)
            this.flagBits |= 32;
        else
            this.flagBits &= -33;
        super.fireEvent("multiSheetSelectionChanged", null, null);
    }

    public final AxisInfo getBuiltInNames() {
        return (this.builtInNames);
    }

    public final void setTopRow(int topRow) {
    	this.topRow = topRow;
    }

    public final void setMultiSheetSelection(boolean multiSheetSelection) {
        if (multiSheetSelection)
            this.flagBits |= 32;
        else
            this.flagBits &= -33;
    }

    public final CellFormat getProtection() {
        return (this.protection);
    }

    /** Whether the file protects the sheet, which limits the cells a user may select. */
    public final boolean isRestricted() {
        return this.protection.hasFormat();
    }

    @Override
    public final void setScrollX(int scrollX)
    {
    	// The event names are "x" here and "y" in setScrollY, each carrying the old and new
    	// offsets.
    	int i = this.getScrollX();
        this.scrollX = scrollX;
        super.fireEvent("x", Integer.valueOf(i), Integer.valueOf(this.getScrollX()));
    }

    public final int getRowTop() {
        return (this.rowTop);
    }

    @Override
    public final void setScrollY(int scrollY)
    {
    	int i = this.getScrollY();
        this.scrollY = scrollY;
        super.fireEvent("y", Integer.valueOf(i), Integer.valueOf(this.getScrollY()));
    }

    public final Row getRowAt(int row) {
        // The cast relies on rows being created as Row by the block factories and createRow.
        return (Row) super.getCell(row);
    }

    public final int getScrollX() {
        return (this.scrollX);
    }

	public final Row getOrCreateRowAt(int row) {
        return (Row) super.getOrCreateRow(row);
    }

    public final int getScrollY() {
        return (this.scrollY);
    }

    @Override
    public final CellRun getOrCreateRow(int index) {
        // getOrCreateRowAt calls super.getOrCreateRow, not this override, so the two do not call
        // each other in a loop.
        return this.getOrCreateRowAt(index);
    }

    public final double getZoomRatio() {
        return this.getScale();
    }

    @Override
    public final CellRun getCell(int row) {
        // getRowAt calls super.getCell, so this override and getRowAt do not call each other in a
        // loop.
        return this.getRowAt(row);
    }

    @Override
    public String toString()
    {
        return "SheetName=" + super.sheetName;
    }

    public final boolean isMarkedDirty() {
        return ((this.options & 0x40) == 64);
    }

    public final boolean isGridVisible() {
        return ((this.flagBits & 0x4) == 4);
    }

    public final boolean hasScrollOffset() {
        // Always false in page view, whatever the offsets are.
        return( (!(isPageView())) && ((scrollX != 0) ||(scrollY != 0)));
    }

    public final void markPending()
    {
        // Has no effect while locked is true.
        if (!this.locked)
            this.dirty = true;
    }
}
