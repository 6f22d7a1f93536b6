/*
 * Holds one worksheet of a SpreadsheetDocument: cell rows in the inherited block table (128 rows
 * per block, offset by firstBlock), the drawing shapes, the selection, and view flags packed into
 * flagBits and options. Cell writes go through rowAt or getOrCreateRow, which create row runs on
 * demand and then hand the value and the owning book to the CellRun. Reads fall back to the
 * default height, column style or EMPTY_CELL when a row is absent. The sheet registers itself as a
 * model listener on each added shape and turns shape and list changes into named sheet events
 * fired through the book. The constructor runs initialize before anything else, because most
 * members read book, columns or drawings.
 */
package com.tf.spreadsheet.doc;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CellBoundsData;
import com.tf.cvcalc.doc.CellFormatRules;
import com.tf.cvcalc.doc.CellKey;
import com.tf.cvcalc.doc.CellRangeBounds;
import com.tf.cvcalc.doc.PropertySetter;
import com.tf.cvcalc.doc.RecordList;
import com.tf.cvcalc.doc.RecordVisitor;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.ShapeFactory;
import com.tf.cvcalc.doc.SheetData;
import com.tf.cvcalc.doc.ValueSink;
import com.tf.cvcalc.doc.ViewFlags;
import com.tf.cvcalc.doc.filter.FilterModel;
import com.tf.drawing.DrawingLayer;
import com.tf.drawing.Bounds;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingModelEvent;
import com.tf.drawing.Format;
import com.tf.drawing.IShape;
import com.tf.drawing.IShape.Key;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ModelListener;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.ShapeListener;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatTable;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FormatEntry;
import com.tf.spreadsheet.doc.format.LocaleFormatter;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.util.TextUtils2;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.tf.spreadsheet.filter.PtgConverter;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * SpreadsheetDocument의 sheet모델
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class Sheet extends SparseCellTable implements ModelListener, ShapeContainer, DrawingLayer, ShapeListener, SheetLimits {
    /**
     * Shared by all sheets; it seeds _defaultRowHeight when a sheet is constructed, so changing it
     * later affects only sheets created afterwards.
     */
    public static short defaultFormatIndex = 270;
    public String sheetName = "";

    /**
     * The constructor appends headerOffset + 1 to this prefix, so offset 0 yields the prefix
     * followed by "1".
     */
    public final static String DEFAULT_SHEET_NAME = 
        CalcMessages.getString("ID_OBJECT_SHEET_NAME");

    /**
     * getSheetId returns this value as is; none of the code here assigns it.
     */
    public int flags;

    /**
     * Scans the book's sheets from last to first and compares by identity, so an equal but
     * different Sheet object does not match. Returns -1 when the sheet is not in the book. The
     * cost is linear in the sheet count, and getId and setCellBytes pay it on every call.
     */
    public final int indexInBook() {
        int sheetCount = book.getSheetCount(); 
        for (int i = sheetCount-1; i >= 0; i--) {
            if (book.getSheetOrNull(i) == this) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The low four bits of options, 0 to 15, which setPrintFlag writes.
     */
    public final byte getLevel() {
        return (byte) (options & 0xf);
    }

    public Object getAutoFilter() {
        return null;
    }

    public SpreadsheetDocument getBook() {
        return book;
    }

    /**
     * A cell counts as blank for a null accessor, an empty accessor, or a type code of 0.
     * isBlankCell uses this, and getCellDouble, getCellByte and isCellSet use it to return
     * defaults instead of reading a value.
     */
    public static boolean isBlank(CellValueAccessor accessor) {
        if (accessor == null) {
            return true;
        }
        if (accessor.isEmpty()) {
            return true;
        }
        return accessor.getShort() == 0;
    }

    public void onFlagsChanged(byte value) {
    }
    
    /**
     * Created lazily by getOrCreateSelection or setSelection, starting at cell (0, 0).
     */
    private SheetSelection _selection;

    /**
     * This MergedCells object is also what getMergedCells, getMergedRange and getRangeAt use as
     * the sheet's merged ranges, so changes through any of these paths affect the others.
     */
    public MergedCells printArea;

    /**
     * Read through getScale by getBoundsByCell to scale column widths and row heights before
     * converting cell offsets to pixels.
     */
    public float scale = 1.0f;

    private SolverContainer solver = new SolverContainer();

    /**
     * The sheet index is resolved only when the selection is first created; later sheet moves do
     * not update it here.
     */
    public final SheetSelection getOrCreateSelection() {
        if (_selection == null) {
            _selection = new SheetSelection(0, 0);
            _selection.sheetIndex = 
                TextUtils2.resolveSheetIndex(this);
        }
        return _selection;
    }

    /**
     * When a new selection is passed, the current one is copied first (a default one is created if
     * none exists), so listeners get a real old value. The passed object is stored, not copied,
     * and its sheetIndex is overwritten with this sheet's index.
     */
    public final void setSelection(SheetSelection selection) {
        SheetSelection oldInfo = null;
        if (selection != null) {
            if (_selection == null) {
                _selection = new SheetSelection(0, 0);
                _selection.sheetIndex =
                    TextUtils2.resolveSheetIndex(this);
            }
            oldInfo = _selection.copySelection();
        }
        _selection = selection;
        _selection.sheetIndex =
            TextUtils2.resolveSheetIndex(this);
        onSelectionChanged(oldInfo, selection);
    }

    /**
     * Listeners match on the event name exactly as it is spelled here.
     */
    public final void onSelectionChanged(SheetSelection old, SheetSelection _new) {
        fireEvent("selction", old, _new);
    }

    public final void setRowByte(CellRun row, int column, byte value, short format) {
        row.setValue(getBook(), column, value, format);
    }

    public final void setRowDouble(CellRun row, int column, double value, short format) {
        row.setValue(getBook(), column, value, format);
    }

    public final void setRowInt(CellRun row, int column, int value, short format) {
        row.setValue(getBook(), column, value, format);
    }

    /**
     * With b true, the style is written straight into the row, and a missing row is created
     * through rowAt. With b false, applyStyle decides, and it may skip the write when the column
     * style already gives the cell that format.
     */
    public final void setRowShort(CellRun row, int rowIndex, int colIndex, short value, boolean b) {
        if (b) {
            if (row != null) {
                row.setStyle(book, colIndex, value);
            } else {
                rowAt(rowIndex).setStyle(book, colIndex, value);
            }
        } else {
            applyStyle(row, rowIndex, colIndex, value);
        }
    }

    public final void setRowBoolean(CellRun row, int columnIndex, boolean value, short format) {
        row.setValue(getBook(), columnIndex, value, format);
    }

    public String label;

    public final String getSheetName() {
        return sheetName;
    }

    /**
     * The event carries no old or new value, so listeners must read the name back from the sheet.
     */
    public final void setSheetName(String name) {
        sheetName = name;
        fireEvent("sheetName", null, null);
    }

    public int index = -1;

    public boolean selected;

    public ViewFlags viewModel;

    private CellRangeBounds boundsModel;

    private CellFormatRules formatRules;

    public SheetData sheetData = new SheetData();

    /**
     * Every sheet event goes through the book's fireSheetEvent with this sheet as the source.
     */
    public void fireEvent(String s, Object old, Object _new) {
        getBook().fireSheetEvent(this, s, old, _new);
    }

    public void onDefaultChanged(short i) {
    }

    /**
     * initialize creates this as a ShapeRange and passes the sheet to its addAll. getShapes and
     * getShapeList return this same list.
     */
    protected ShapeList drawings;

    /**
     * Assigned only in initialize, which the constructor calls first.
     */
    protected SpreadsheetDocument book;

    /**
     * Despite the name, this makes the row-block array cover block numbers starting..ending. With
     * no blocks, it allocates ending - starting + 1 slots and sets firstBlock = starting.
     * Otherwise the array is widened from min(starting, firstBlock) up to max(getLastBlockIndex(),
     * ending) and the old slots are shifted. For example, with firstBlock 2, a last index of 4 and
     * a request for 0..5, the new array has 6 slots, the old blocks land at slot 2, and firstBlock
     * becomes 0. The local named end is the new first block.
     */
    public void ensureColumns(short starting, short ending) {
        short index = getLastBlockIndex();
        if (index == -1) {
            blocks = new CellRunTable[ending - starting + 1];
            firstBlock = starting;
        } else if (starting < firstBlock || ending > index) {
            short end = (short) Math.min(starting, firstBlock);
            CellRunTable[] t = new CellRunTable[Math.max(index, ending) - end + 1];
            System.arraycopy(blocks, 0, t, firstBlock - end, blocks.length);
            blocks = t;
            firstBlock = end;
        }
    }

    /**
     * Bits 0x0f hold the level written by setPrintFlag and read by getLevel. Bits 0x30 hold the
     * visibility read by getVisibilityFlags and isHiddenSheet.
     */
    protected byte options;
    private PrintSettings printOptions = new PrintSettings();
    /**
     * Height returned by getRowHeight for rows that do not exist. New rows from rowAt,
     * getOrCreateRow and getRowForEdit also start with it.
     */
    protected short _defaultRowHeight = defaultFormatIndex;
    /**
     * Per-column table created by initColumns. Its ranges supply column styles, hidden flags and
     * pixel widths.
     */
    protected SizeTable columns;
    /**
     * Besides getDefaultColumnWidth, this value is the fallback format index in getColumnWidth,
     * getValueOrDefault and applyStyle.
     */
    protected short defaultColumnWidth;
    /**
     * Passed to every newly created row run.
     */
    public boolean useDefaultFormat;
    protected int rowOffset;
    protected int colOffset;
    /**
     * The initial 0x29c sets bits 0x200, 0x80, 0x10, 0x8 and 0x4. A new sheet therefore reports
     * isProtected as true and isGridlines, isShowFormulas and isRightToLeft as false.
     */
    public short flagBits = 0x29c;

    /**
     * initialize must run before the name is set, because it binds the book that
     * DEFAULT_SHEET_NAME users and events rely on. Here headerOffset only affects the default
     * name.
     */
    public Sheet(SpreadsheetDocument book, int headerOffset) {
        initialize(book, headerOffset);
        sheetName = DEFAULT_SHEET_NAME + (headerOffset + 1);
    }

    public final short getDefaultColumnWidth() {
        return defaultColumnWidth;
    }

    public final short getDefaultRowHeight() {
        return _defaultRowHeight;
    }

    /**
     * Despite its name, returns the smallest first column index over the rows from getMinRow to
     * min(book max row, getMaxRow2), capped by the columns table's first index. Missing rows count
     * as the book's max column. A negative first index in the columns table counts as 0, which
     * pins the result to 0. For example, rows starting at columns 3 and 5 with a columns first
     * index of 2 give 2.
     */
    public final short getFittedHeight() {
        int rowMax = book.getMaxRow();
        int colMax = book.getMaxColumn();
        int maxColumn = colMax;
        int start = getMinRow();
        int end = Math.min(rowMax, getMaxRow2());
        for (int i = Math.max(0, start); i <= end; i++) {
            CellRun row = getCell(i);
            if (row != null) {
                maxColumn = Math.min(maxColumn, row.getFirstIndex());
            } else {
                maxColumn = Math.min(maxColumn, colMax);
            }
        }
        return (short) Math.min(maxColumn, Math.max(0, getColumns().getFirstIndex()));
    }

    /**
     * Starts from the columns table's last visible index and raises it to the largest last column
     * index of any row in the whole book range. The result is narrowed to short.
     */
    public final short getMaxHeight() {
        int rowMax = book.getMaxRow();
        int colMax = book.getMaxColumn();
        int maxColumn = getColumns().getLastVisibleIndex();
        BlockCellIterator i = createRowIterator(0, 0, rowMax, colMax);
        while (i.next()) {
            CellRun row = i.current;
            if (row.getLastIndex() > maxColumn) {
                maxColumn = row.getLastIndex();
            }
        }
        return (short) maxColumn;
    }

    public SizeTable getColumns() {
        return columns;
    }

    /**
     * Takes the larger of every non-null block's maxIndex and the last anchor column of each
     * visible shape that has bounds. Returns 0 when there are no blocks and no such shapes. Each
     * shape's bounds are cast to ShapeBounds before the null check.
     */
    public final int getContentExtent() {
        int result = 0;
        if (blocks != null) {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null) {
                    int j = blocks[i].maxIndex();
                    if (j > result) {
                        result = j;
                    }
                }
            }
        }
        int count = drawings.size();
        for (int i = 0; i < count; i++) {
            ShapeBounds bounds = (ShapeBounds) drawings.takeAt(i).getBounds();
            if (isVisibleShape(drawings.takeAt(i)) && bounds != null) {
                int r2 = bounds.getAnchor().lastColumn;
                result = result >= r2 ? result : r2;
            }
        }
        return result;
    }

    public final int getColOffset() {
        return colOffset;
    }

    public final int getRowOffset() {
        return rowOffset;
    }

    /**
     * Bit 0x10 of flagBits, which is set in the initial value.
     */
    public final boolean isProtected() {
        return (flagBits & 0x10) == 16;
    }

    /**
     * Bit 0x20 of flagBits, which is clear in the initial value.
     */
    public final boolean isGridlines() {
        return (flagBits & 0x20) == 32;
    }

    public final MergedCells getPrintArea() {
        return printArea;
    }

    /**
     * Rounds half up; for example, 14.5 becomes 15. The third argument of the overload below is
     * passed on as ignoreHiddenSheet.
     */
    public final int getPixelSize(int idx, float scaling) {
        return getPixelSize(idx, scaling, false);
    }

    public final int getPixelSize(int idx, float scaling, boolean rowHeight) {
        return (int) (getPixelDouble(idx, scaling, rowHeight) + 0.5);
    }

    /**
     * The end index is exclusive, and idx >= end gives 0. Each row is rounded before summing, so
     * three rows of 10.4 px give 30, not 31.
     */
    public final int getPixelSizeRange(int idx, int end, float scaling, boolean rowHeight) {
        int sum = 0;
        for (; idx < end; idx++) {
            sum += getPixelSize(idx, scaling, rowHeight);
        }
        return sum;
    }

    /**
     * Hidden rows, and all rows of a hidden sheet unless ignoreHiddenSheet is set, have no height.
     */
    public final double getPixelDouble(int rowIndex, float scaling, boolean ignoreHiddenSheet) {
        boolean hidden = false;
        boolean hiddenSheet;
        if (!ignoreHiddenSheet) {
            hiddenSheet = isHiddenSheet();
        } else {
            hiddenSheet = false;
        }
        CellRun row;
        if (!hiddenSheet) {
            row = getCell(rowIndex);
            if (row != null && row.isHiddenRun()) {
                hidden = true;
            }
        } else {
            hidden = hiddenSheet;
            row = null;
        }
        // An absent row uses the default row height. The height goes from twips to pixels and is
        // then multiplied by scaling.
        return hidden ? 0.0 : UnitConverter.twipsToPixels(getRowHeight(row)) * scaling;
    }

    /**
     * Column widths come from SizeTable.getScaledSize. The end index is exclusive.
     */
    public final int getPixelRange(int idx, int end, float scaling) {
        int sum = 0;
        for (; idx < end; idx++) {
            sum += getColumns().getScaledSize(idx, scaling);
        }
        return sum;
    }

    /**
     * Returns -1 when the table holds no rows. The start row is raised to getMinRow. When the span
     * covers every column, the answer is getMaxRow2, or -1 if rowIndex lies beyond it. Otherwise
     * the blocks are scanned from the last one down to the block holding rowIndex, and the first
     * row lastIndexOfMatch reports is returned. For example, rowIndex 300 sits in block 2, so the
     * scan stops once firstBlock + idx drops below 2.
     */
    final public int findPreviousRow(int rowIndex, int startColumn, int endColumn, boolean cellFilter) {
        int minRowNotBlank = getMaxRow2();
        if (minRowNotBlank == -1) {
            return -1;
        }
        rowIndex = Math.max(getMinRow(), rowIndex);
        if (startColumn == 0 && endColumn == book.getMaxColumn()) {
            return rowIndex > minRowNotBlank ? -1 : minRowNotBlank;
        }
        // Each block covers 128 rows, so block number times 128 gives the first row passed to
        // lastIndexOfMatch.
        int blockIndex = (short) (rowIndex / 128);
        for (int idx = blocks.length - 1; idx >= 0 && firstBlock + idx >= blockIndex; idx--) {
            int row;

            if (blocks[idx] != null
                && (row = blocks[idx].lastIndexOfMatch(128
                    * (firstBlock + idx), startColumn, endColumn, true)) >= 0) {
                return row;
            }
        }
        return -1;
    }

    public Object getColPageBreaks() {
        return null;
    }

    public Object getRowPageBreaks() {
        return null;
    }
    
    public ShapeFactory getShapeFactory() {
        return null;
    }

    public Object createAutoFilter(CellRange range) {
        return null;
    }

    /**
     * Creates a new shape rather than searching for one. Type 201 gets a CVHostControlShape and
     * any other type a CVAutoShape, with this sheet as its container. When grouped, its id comes
     * from getType, which asks the book's drawingIds for this sheet; the getId result is
     * discarded. When styled, it copies all formats from a copy of the book's root shape. Type 202
     * has rotation turned off.
     */
    @Override
    public final IShape findShape(int shapeType, boolean grouped, boolean styled) {
        IShape result = (shapeType == 201 
            ? (IShape) new CVHostControlShape() 
            : (IShape) new CVAutoShape());
    
        result.setShapeType(shapeType);
        result.setContainer(this);
    
        if (grouped) {
            getId();
            int type = this.getType();
            result.setShapeID(type);
        }
        if (styled) {
            result.putAllFrom((Format) getBook().getRootShape().copy());
        }
    
        if (shapeType == 202) {
            ((DefaultShape) result).setRotateOK(false);
        }
        return result;
    }

    @Override
    public final void addShape(IShape shape) {
        drawings.add(shape);
    }

    /**
     * Searches the top-level shapes in list order and returns the first match, or null. A shape
     * that is itself a container is searched through its own findShapeById, and the container's
     * own id is not compared.
     */
    @Override
    public final IShape findShapeById(long id) {
        int count = drawings.size();
        for (int i = 0; i < count; i++) {
            IShape shape = drawings.takeAt(i);
            if (shape instanceof ShapeContainer) {
                ShapeContainer gShape = (ShapeContainer)shape;
                IShape result = gShape.findShapeById(id);
                if (result != null) {
                    return result;
                }
            } else if (shape.getShapeID() == id) {
                return shape;
            }
        }
        return null;
    }

    /**
     * Builds a cell anchor from a start cell, sub-cell offsets and a size in twips. A column
     * offset is read in 1/1024 of the scaled column width, and a row offset in 1/256 of the row
     * height. For example, a 64 px column with offset 512 gives left 32, and a 20 px row with
     * offset 128 gives top 10. Width and height are at least 1 px. The end cell is found from
     * those pixels. If it runs past row 65535 or the book's last column, it is pinned to the last
     * cell and the start is moved back so the size is kept.
     */
    public final Bounds getBoundsByCell(int topRowIndex, int topRowOffset, int leftColumnIndex,
                                  int leftColumnOffset, int widthInTwips, 
                                  int heightInTwips) {
        
        // 혹시 offset에 -값이 들어 있더라도 안전하게 작동하약속
        if(leftColumnOffset < 0) {leftColumnOffset = 0;}
        if(topRowOffset < 0) {topRowOffset = 0;}
        int left = (int) (getColumns().getScaledSize(leftColumnIndex, 
            this.getScale()) * (leftColumnOffset / 1024.0));
        int top = (int) (this.getPixelSize(topRowIndex, this.getScale(), false) 
            * (topRowOffset / 256.0));
        
        int width = (int) UnitConverter.twipsToPixelsExact(widthInTwips);
        if(width <= 0) {
            width = 1;
        }
        int height = (int) UnitConverter.twipsToPixelsExact(heightInTwips);
        if(height <= 0) {
            height = 1;
        }
        
        // locateRow and locateColumn write the found index into buffer[0] and the offset within it
        // into buffer[1]. The buffer is reused for each lookup, so each result is read out at
        // once.
        int[] buffer = new int[2];
        ShapeBounds.locateRow(this, 1.0f, topRowIndex, top + height, buffer);
        int bottomRowIndex = buffer[0];
        int bottomRowOffset = buffer[1];
        if(bottomRowIndex > 65535) {
            bottomRowIndex = 65535;
            bottomRowOffset = 255;
            ShapeBounds.locateRow(this, 1.0f, 0, ShapeBounds.toPixelY(0, 65535, 
                255, this, 1.0f) - height, buffer);
            topRowIndex = buffer[0];
            topRowOffset = buffer[1];
        }
        ShapeBounds.locateColumn(this, 1.0f, leftColumnIndex, left + width, buffer);
        int rightColumnIndex = buffer[0];
        int rightColumnOffset = buffer[1];
        if(rightColumnIndex > getBook().getMaxColumn()) {
            rightColumnIndex = getBook().getMaxColumn();
            rightColumnOffset = 1023;
            ShapeBounds.locateColumn(this, 1.0f, 0, ShapeBounds.toPixelX(0, rightColumnIndex, 
                1023, this, 1.0f) - width, buffer);
            leftColumnIndex = buffer[0];
            leftColumnOffset = buffer[1];
        }
        return new ShapeBounds(new CellBoundsData(topRowIndex, topRowOffset,
            leftColumnIndex, leftColumnOffset, bottomRowIndex, bottomRowOffset,
            rightColumnIndex, rightColumnOffset));
    }

    /**
     * Despite its name, turns a twips rectangle measured from cell (0, 0) into a cell anchor and
     * does not search shapes. Negative x and y are clamped to 0 in the caller's Rectangle itself.
     * Left and width use twipsToPixels, while top and height truncate twipsToPixelsExact. Sizes
     * are at least 1 px. Overruns past row 65535 or the book's last column are pinned and the
     * start is moved back, as in getBoundsByCell.
     */
    @Override
    public final Bounds findShapesInRect(Rectangle rect) {
        if(rect.x < 0) {rect.x = 0;}
        if(rect.y < 0) {rect.y = 0;}
        int left = UnitConverter.twipsToPixels(rect.x);
        int top = (int) UnitConverter.twipsToPixelsExact(rect.y);
        int width = UnitConverter.twipsToPixels(rect.width);
        if(width <= 0) {
            width = 1;
        }
        int height = (int) UnitConverter.twipsToPixelsExact(rect.height);
        if(height <= 0) {
            height = 1;
        }
        
        int[] buffer = new int[2];
        ShapeBounds.locateRow(this, 1.0f, 0, top, buffer);
        int topRowIndex = buffer[0];
        int topRowOffset = buffer[1];
        ShapeBounds.locateRow(this, 1.0f, 0, top + height, buffer);
        int bottomRowIndex = buffer[0];
        int bottomRowOffset = buffer[1];
        if(bottomRowIndex > 65535) {
            ShapeBounds.locateRow(this, 1.0f, 0, ShapeBounds.toPixelY(0, 65535, 
                255, this, 1.0f) - height, buffer);
            topRowIndex = buffer[0];
            topRowOffset = buffer[1];
            bottomRowIndex = 65535;
            bottomRowOffset = 255;
        }
        ShapeBounds.locateColumn(this, 1.0f, 0, left, buffer);
        int leftColumnIndex = buffer[0];
        int leftColumnOffset = buffer[1];
        ShapeBounds.locateColumn(this, 1.0f, 0, left + width, buffer);
        int rightColumnIndex = buffer[0];
        int rightColumnOffset = buffer[1];
        if(rightColumnIndex > getBook().getMaxColumn()) {
            rightColumnIndex = getBook().getMaxColumn();
            rightColumnOffset = 1023;
            ShapeBounds.locateColumn(this, 1.0f, 0, ShapeBounds.toPixelX(0, rightColumnIndex, 
                1023, this, 1.0f) - width, buffer);
            leftColumnIndex = buffer[0];
            leftColumnOffset = buffer[1];
        }
        return new ShapeBounds(new CellBoundsData(topRowIndex, topRowOffset,
            leftColumnIndex, leftColumnOffset, bottomRowIndex, bottomRowOffset,
            rightColumnIndex, rightColumnOffset));
    }

    /**
     * Looks up book.formats using the height field of the given cell format.
     */
    public final FontFormat getFormat(CellFormat format) {
        return (FontFormat) book.formats.get(format.height);
    }

    /**
     * A new run gets the given height, style 0 and the useDefaultStyle flag. Subclasses can
     * override this to change how rows are made.
     */
    protected CellRun createRow(short height, short style, boolean useDefaultStyle) {
        return new CellRun(height, (short) 0, useDefaultStyle);
    }

    /**
     * A missing row reports the sheet's default height. getPixelDouble treats this value as twips.
     */
    public final short getRowHeight(CellRun cellRun) {
        return cellRun == null ? _defaultRowHeight : cellRun.getRowStyle();
    }

    /**
     * Despite its name, resolves a cell's format index. A non-empty value gives its own style. An
     * empty cell in a row with the bold flag takes the row's column style. Any other empty cell
     * takes the column range's style, or defaultColumnWidth when no range exists.
     */
    public final short resolveHeight(CellRun row, OutlineRange range, CellValueAccessor value) {
        return value.isEmpty() ? (row != null && row.isBoldFlag() 
            ? (row == null ? defaultColumnWidth : row.getColStyle()) 
            : getColumnWidth(range)) 
            : getValueOrDefault(value);
    }

    /**
     * Returns the column range's style index, or defaultColumnWidth for a null range.
     */
    public final short getColumnWidth(OutlineRange range) {
        return range == null ? defaultColumnWidth : range.getStyle();
    }

    /**
     * Uses the book's format 0 as the column table's font. This runs from initialize, after book
     * is assigned.
     */
    protected void initColumns(SpreadsheetDocument theBook) {
        columns = new SizeTable(theBook, this, (FontFormat) theBook.formats.get(0));
    }

    /**
     * book must be set before initColumns, which reads it. drawings must exist before addAll is
     * called on it. headerOffset is not read here.
     */
    public void initialize(SpreadsheetDocument aBook, int headerOffset) {
        book = aBook;
        initColumns(book);
        printArea = new MergedCells();
        drawings = new ShapeRange();
        drawings.addAll(this);
        viewModel = new ViewFlags();
        boundsModel = new CellRangeBounds();
        formatRules = new CellFormatRules();
    }

    public static void reset() {
    }

    public boolean visible = true;

    /**
     * Creates a missing row with the default height and flag, stores it with setCell, and then
     * reads it back, so the caller always gets the stored run.
     */
    private CellRun rowAt(int rowIndex) {
        CellRun row = getCell(rowIndex);
        if (row == null) {
            setCell(rowIndex, createRow(_defaultRowHeight, (short) 0, useDefaultFormat));
            row = getCell(rowIndex);
        }
        return row;
    }

    public final void setCellByte(int rowIndex, int columnIndex, byte b, short style) {
        setRowByte(rowAt(rowIndex), columnIndex, b, style);
    }

    public final void setCellDouble(int rowIndex, int columnIndex, double dval, short style) {
        setRowDouble(rowAt(rowIndex), columnIndex, dval, style);
    }

    /**
     * Same as the four-argument form, but passes hasError through to the row.
     */
    public final void setCellDouble(int rowIndex, int columnIndex, double d, short style, boolean hasError) {
        rowAt(rowIndex).setValue(getBook(), columnIndex, d, style, hasError);
    }

    public final void setCellInt(int rowIndex, int columnIndex, int i, short style) {
        setRowInt(rowAt(rowIndex), columnIndex, i, style);
    }

    /**
     * Stores the token with format 0.
     */
    public final void setCellObject(int rowIndex, int columnIndex, ExternalNameToken token, 
            short arc) {
        rowAt(rowIndex).setValue(getBook(), columnIndex, token, (short) 0);
    }

    public final void setCellValue(int rowIndex, int columnIndex, CellValueAccessor accessor) {
        rowAt(rowIndex).setCell(columnIndex, accessor);
    }

    /**
     * Chooses where a style goes. A row with the bold flag takes it directly. A cell holding a
     * value also takes it on its row. For an empty cell or a missing row, a column range whose
     * style already equals format means nothing is written. If the range style differs, the row is
     * created. When the row's column style equals format, a cloned format entry gets a new index
     * first, so the cell holds a distinct index. With no column range, the style is written unless
     * both the current effective format and defaultColumnWidth already equal format.
     */
    private void applyStyle(CellRun rowCache, int rowIndex, int colIndex, short format) {
        if (rowCache != null && rowCache.isBoldFlag()) {
            rowCache.setStyle(getBook(), colIndex, format);
        } else if (rowCache == null || rowCache.getCell(colIndex).isEmpty()) {
            OutlineRange range = columns.getRangeAt(colIndex);
            if (range != null) {
                if (range.getStyle() != format) {
                    rowCache = getOrCreateRow(rowIndex);
                    if (rowCache.getColStyle() == format) {
                        CellFormatTable formats = getBook().styles;
                        format = (short) formats.addFormat((CellFormat) formats.get(format).clone(), 
                            rowCache.getColStyle());
                    }
                    rowCache.setStyle(getBook(), colIndex, format);
                }
            } else if (getCellFormatIndex(rowIndex, colIndex) != format || defaultColumnWidth != format) {
                rowAt(rowIndex).setStyle(getBook(), colIndex, format);
            }
        } else {
            rowCache.setStyle(getBook(), colIndex, format);
        }
    }

    /**
     * Passes the existing row, which may be null, so applyStyle can avoid creating rows whose
     * column already supplies the format.
     */
    public final void setCellFormatIndex(int rowIndex, int columnIndex, short format) {
        applyStyle(getCell(rowIndex), rowIndex, columnIndex, format);
    }

    /**
     * Always writes the style directly, creating the row when needed.
     */
    public final void setCellFormat(int rowIndex, int columnIndex, short f, boolean myStyles) {
        CellRun rowCache = getCell(rowIndex);
        setRowShort(rowCache, rowIndex, columnIndex, f, true);
    }

    public final void setCellBoolean(int rowIndex, int columnIndex, boolean b, short style) {
        setRowBoolean(rowAt(rowIndex), columnIndex, b, style);
    }

    public final void setCellBytes(int rowIndex, int columnIndex, byte[] bytes, String url,
                             byte targetFrame, short style) {
        // The sheet's position in the book is found with a linear scan on every call.
        rowAt(rowIndex).setBytes(getBook(), indexInBook(), rowIndex, columnIndex, bytes, url, targetFrame, style);
    }

    public void onChartChanged(ChartDocument chartModel) {
    }

    /**
     * Translates a shape property change into a sheet event. For the selection key, a shape that
     * is no longer selected is sent as the old value with a null new value; otherwise it is the
     * new value. Any key not listed here throws IllegalArgumentException, so every key registered
     * in addShapeListeners must also be handled here.
     */
    @Override
    public final void onModelChanged(DrawingModelEvent event) {
        IShape oldValue = null;
        Key key = event.key;
        if (key == IShape.primaryKey3) {
            IShape source = (IShape)event.getSource();
            if (!source.isSelected()) {
                oldValue = source;
                source = null;
            }
            if (DebugLog.isDebugEnabled()) {
                TFLog.verbose(Category.CALC, "Calc Shape asheet propertyChanged SHEET_SHAPE_SELECTION_CHANGED");
            }
            fireEvent("shapeSelection", oldValue, source);
        } else if (key == IShape.BOUNDS) {
            fireEvent("shapeBounds", null, event.getSource());
        } else if (key == IShape.unsetKey
            || key == IShape.FILL_FORMAT
            || key == IShape.LINE_FORMAT
            || key == IShape.outerShadowFormat
            || key == IShape.innerShadowFormat
            || key == IShape.glowFormat
            || key == IShape.reflectionFormat
            || key == IShape.softEdgesFormat
            || key == IShape.BLIP_FORMAT
            || key == IShape.textFormat
            || key == IShape.geoTextFormat
            || key == IShape.legacyKey7
            || key == IShape.HIDDEN) {
            
            fireEvent("shapeProperties", null, event.getSource());
        } else if (key == IShape.ROTATION) {
            fireEvent("shapeRotation", null, event.getSource());
        } else if (key == IShape.FLIP_H || key == IShape.FLIP_V) {
            fireEvent("shapeFlipChanged", null, event.getSource());
        } else {
            throw new IllegalArgumentException("Unknown event key : " + key);
        }
    }

    public final void onShapeChanged(IShape shape) {
    }

    @Override
    public final IShape getParentShape() {
        return null;
    }

    /**
     * The affected shape is always taken from event.oldShape. Type 0 registers the listeners and
     * reports the shape as new. Type 1 removes the same keys and reports it as old. Type 2 reports
     * it as both old and new. Other types still fire the event, with both values null.
     */
    @Override
    public final void onShapeListChanged(ShapeListChangeEvent event) {
        int type = event.type;
        IShape oldValue = null;
        IShape newValue = null;
        IShape targetShape = event.oldShape;
        switch (type) {
            case 0:
                // shape added
                newValue = targetShape;
                addShapeListeners(targetShape);
                break;
            case 1:
                // shape removed
                oldValue = targetShape;
                // This removal list must match addShapeListeners key for key, or a removed shape
                // keeps calling onModelChanged.
                targetShape.removeModelListener(IShape.primaryKey3, this);
                targetShape.removeModelListener(IShape.BOUNDS, this);
                targetShape.removeModelListener(IShape.ROTATION, this);
                targetShape.removeModelListener(IShape.unsetKey, this);
                targetShape.removeModelListener(IShape.FILL_FORMAT, this);
                targetShape.removeModelListener(IShape.LINE_FORMAT, this);
                targetShape.removeModelListener(IShape.FLIP_H, this);
                targetShape.removeModelListener(IShape.FLIP_V, this);
                targetShape.removeModelListener(IShape.outerShadowFormat, this);
                targetShape.removeModelListener(IShape.innerShadowFormat, this);
                targetShape.removeModelListener(IShape.glowFormat, this);
                targetShape.removeModelListener(IShape.reflectionFormat, this);
                targetShape.removeModelListener(IShape.softEdgesFormat, this);
                targetShape.removeModelListener(IShape.BLIP_FORMAT, this);
                targetShape.removeModelListener(IShape.textFormat, this);
                targetShape.removeModelListener(IShape.geoTextFormat, this);
                targetShape.removeModelListener(IShape.legacyKey7, this);
                targetShape.removeModelListener(IShape.HIDDEN, this);
                break;
            case 2:
                oldValue = targetShape;
                newValue = targetShape;
                break;
            default:
                break;
        }
        getBook().fireSheetEvent(this, "shapeListChanged", oldValue, newValue);
    }

    /**
     * Registers this sheet for each of the 18 keys that onModelChanged handles. Calling it twice
     * for the same shape is left to the shape's listener handling.
     */
    public final void addShapeListeners(IShape targetShape) {
        targetShape.addModelListener(IShape.primaryKey3, this);
        targetShape.addModelListener(IShape.BOUNDS, this);
        targetShape.addModelListener(IShape.ROTATION, this);
        targetShape.addModelListener(IShape.unsetKey, this);
        targetShape.addModelListener(IShape.FILL_FORMAT, this);
        targetShape.addModelListener(IShape.LINE_FORMAT, this);
        targetShape.addModelListener(IShape.FLIP_H, this);
        targetShape.addModelListener(IShape.FLIP_V, this);
        targetShape.addModelListener(IShape.outerShadowFormat, this);
        targetShape.addModelListener(IShape.innerShadowFormat, this);
        targetShape.addModelListener(IShape.glowFormat, this);
        targetShape.addModelListener(IShape.reflectionFormat, this);
        targetShape.addModelListener(IShape.softEdgesFormat, this);
        targetShape.addModelListener(IShape.BLIP_FORMAT, this);
        targetShape.addModelListener(IShape.textFormat, this);
        targetShape.addModelListener(IShape.geoTextFormat, this);
        targetShape.addModelListener(IShape.legacyKey7, this);
        targetShape.addModelListener(IShape.HIDDEN, this);
    }

    /**
     * Returns the row's style at the column, or 0 when the row does not exist.
     */
    public final short getCellShortValue(int rowIndex, int columnIndex) {
        CellRun row = getCell(rowIndex);
        return row == null ? 0 : row.getStyleAt(columnIndex);
    }

    /**
     * A blank cell reads as 0.0 instead of being looked up.
     */
    public final double getCellDouble(int rowIndex, int columnIndex) {
        return isBlankCell(rowIndex, columnIndex) ? 0.0 : getCellAt(rowIndex, columnIndex)
            .getDouble();

    }

    /**
     * A blank cell reads as -1.
     */
    public final byte getCellByte(int rowIndex, int columnIndex) {
        return isBlankCell(rowIndex, columnIndex) ? (byte) -1 : getCellAt(rowIndex, columnIndex)
            .getByte();
    }

    public final Object getCellObject(int rowIndex, int columnIndex) {
        return getCellAt(rowIndex, columnIndex).getValue(getBook());
    }

    public final String getCellFormula(int rowIndex, int columnIndex) {
        return getCellAt(rowIndex, columnIndex).getFormula(book);
    }

    /**
     * With a theme, indexes up to 15 use the theme color scheme when it has a color there. Every
     * other case converts the index to a BIFF byte and looks it up in the book's cell-format
     * colors.
     */
    @Override
    public final Color colorAt(int index) {
        SpreadsheetDocument book = getBook();
        
        // 테마 여부에 따라 다른 팔레트 테이블을 refer한다.
        // byte palettes : 0 ~ 15
        if (book.theme != null && index <= 15) {
        	MSOColor color = book.theme.getColorScheme().getColor(index);
        	if (color != null) {
        		return color.toColorWithPalette(this, 255);
        	}
        }
        byte code = PtgConverter.toBiffByte(index);
        return book.getCellFormat().getColor(code);
    }

    /**
     * Resolves the effective format index, including row and column fallbacks, and then looks it
     * up in the book's style table.
     */
    public final CellFormat getCellFormat(int rowIndex, int columnIndex) {
        return getFormatAt(getCellFormatIndex(rowIndex, columnIndex));
    }

    public final CellFormat getFormatAt(int index) {
        return (CellFormat) getBook().styles.get(index);
    }

    /**
     * With no row, the column range's style is used, or 0 when there is no range, rather than the
     * default index. With a row, resolveHeight picks among the cell, row and column styles.
     */
    public final short getCellFormatIndex(int rowIndex, int columnIndex) {
        CellRun row = getCell(rowIndex);
        short result;
        if (row == null) {
            OutlineRange range = getColumns().getRangeAt(columnIndex);
            result = range == null ? (short) 0 : getColumnWidth(range);
        } else {
            CellValueAccessor value = row.getCell(columnIndex);
            result = resolveHeight(row, getColumns().getRangeAt(columnIndex), value);
        }
        return result;
    }

    /**
     * Values 0x20 and 0x30 mean hidden in isHiddenSheet; 0x10 alone does not.
     */
    public final byte getVisibilityFlags() {
        return (byte) (options & 0x30);
    }

    /**
     * An absent row yields the shared CellRun.EMPTY_CELL instead of null.
     */
    public final CellValueAccessor getCellValue(int rowIndex, int columnIndex) {
        CellRun row = getCell(rowIndex);
        return row == null ? CellRun.EMPTY_CELL : row.getCell(columnIndex);
    }

    /**
     * A missing row yields an empty array and a null array yields "", so both end up as an empty
     * string.
     */
    public final String getCellText(int rowIndex, int columnIndex) {
        int i = 0;
        char[] formatted;
        formatted = getCell(rowIndex) == null ? new char[0] : getCell(rowIndex).getCharsAt(getBook(), columnIndex);
        String result;
        if (formatted == null) {
            result = "";
        } else {
            StringBuffer buffer = new StringBuffer();
            for (; i < formatted.length; i++) {
                // '\uffff' marks a formatting code; skip it together with its arguments
                if (formatted[i] == '\uffff') {
                    i++;
                    if (formatted[i] == '_') {
                        i++;
                    } else if (formatted[i] == 'c') {
                        i += 2;
                    } else if (formatted[i] == '*') {
                        i++;
                    }
                } else {
                    buffer.append(formatted[i]);
                }
            }
            result = buffer.toString();
        }
        return result;
    }

    /**
     * Returns null for a null or empty value. A sheet showing formulas always formats with index 0,
     * whatever format was requested.
     */
    public final char[] getFormattedText(CellValueAccessor value, short format) {
        char[] chars = null;
        if (value != null && ( !value.isEmpty())) {
            if (isShowFormulas()) {
                format = 0;
            }
            LocaleFormatter aFormat = getBook().defaultFormat;
            // Type code 2 is text: an active cell shows its formula, and any other text cell reads
            // the shared string at its int index. This branch is tested before the date-format
            // check.
            if (value.getShort() == 2) {
                FormatEntry _this = (FormatEntry) getBook().cellXfs.get(format);
                String text;
                if (value.isActive()) {
                    text = value.getFormula(getBook());
                } else {
                    text = getBook().strings.getString(value.getInt());
                }
                // The non-breaking-space trim depends on whether the cell style's indent value
                // passes isValidColorIndex.
                if (CellFormat.isValidColorIndex(getFormatAt(value.getStyle())
                    .getIndent())) {
                    text = TextUtils2.trimNbsp(text);
                }
                chars = aFormat.formatText(_this.bytes, text);
            } else if (TextUtils2.isDateFormatCode(value.getShort())) {
                FormatEntry _this = ((FormatEntry) getBook().cellXfs.get(format));
                // The book's date mode and this sheet's protected flag are passed to the number
                // formatter.
                chars = aFormat.formatValueChecked(_this.bytes, value.getDouble(), 
                    getBook().getState().getDateMode(), isProtected());
            } else {
                // Code 3 formats a boolean and code 4 gives the error text for the byte. Any other
                // code gives an empty array, not null.
                if (value.getShort() == 3) {
                    FormatEntry _this = (FormatEntry) (getBook().cellXfs.get(format));
                    chars = aFormat.formatBoolean(_this.bytes, value.getBoolean());
                } else if (value.getShort() == 4) {
                    chars = ErrorValue.getErrorChars(value.getByte());
                } else {
                    chars = new char[0];
                }
            }
        }
        return chars;
    }

    /**
     * The merged-range lookup runs only when the cell's format is flagged merged, and the range
     * found is copied so callers can change it. Otherwise, or when no range is found, a one-cell
     * range is returned.
     */
    public final CellRange getRangeAt(int rowIndex, int colIndex) {
        CellRange result = null;
        CellFormat cellFormat = getCellFormat(rowIndex, colIndex);
        if (cellFormat.isMerged()) {
            result = this.printArea.findRange(rowIndex, colIndex);
        }
        return result == null ? new CellRange(rowIndex, colIndex, rowIndex, colIndex) : result
            .copy();
    }

    // ShapeContainer
    @Override
    public final short getMaxColumn() {
        return getBook().getMaxColumn();
    }

    @Override
    public final int getMaxRow() {
        return getBook().getMaxRow();
    }

    @Override
    public final long getId() {
        // Drawings are numbered from 1 in sheet order.
        return indexInBook() + 1;
    }

    /**
     * Despite its name, returns a shape id from the book's drawingIds for this sheet. findShape
     * uses it as a grouped shape's id.
     */
    @Override
    public final int getType() {
        return getBook().drawingIds.nextShapeId(this);
    }

    /**
     * The book serves as the drawing model for the sheet's shapes.
     */
    @Override
    public final DrawingModel getPage() {
        return getBook();
    }

    public final ShapeList getShapeList() {
        return drawings;
    }

    @Override
    public final SolverContainer getSolverContainer() {
        return solver;
    }

    // True/false properties
    public void setPageBreak(boolean pageBreak) {
    }

    /**
     * These boolean setters are no-ops here. Only setFlag400 and setRightToLeft change flagBits.
     */
    public void setFlag10(boolean set) {
    }

    public void setOutlineEnabled(boolean enabled) {
    }

    public void setMultiSheetSelectionAndNotify(boolean multiSheetSelection) {
    }

    public void setShowFormulas(boolean showFormulas) {
    }

    public void setGridVisible(boolean visible) {
    }

    public void setFlag8(boolean set) {
    }

    /**
     * Sets or clears bit 0x400 without firing an event. The bit is clear in the initial flagBits.
     */
    public final void setFlag400(boolean b) {
        if (b) {
            flagBits |= 0x400;
        } else {
            flagBits &= ~0x400;
        }
    }

    public final boolean isRightToLeft() {
        return (flagBits & 0x100) == 256;
    }

    /**
     * Fires even when the value does not change, carrying the old and new booleans.
     */
    public final void setRightToLeft(boolean rightToLeft) {
        boolean old = isRightToLeft();
        if (rightToLeft) {
            flagBits |= 0x100;
        } else {
            flagBits &= ~0x100;
        }
        fireEvent("viewCurrentSheetRightToLeft", Boolean.valueOf(old), Boolean.valueOf(rightToLeft));
    }

    /**
     * False for a blank cell; otherwise the cell's boolean value.
     */
    public final boolean isCellSet(int row, int column) {
        return isBlankCell(row, column) ? false : getCellAt(row, column).getBoolean();
    }

    /**
     * False for a column with no range entry.
     */
    public final boolean hasColumnFlag(int columnIndex) {
        OutlineRange range = getColumns().getRangeAt(columnIndex);
        return range == null ? false : range.isHidden();
    }

    /**
     * These per-cell checks read the accessor from getCellAt with no blank check. isCellFlagged
     * reads isLocked, isMerged reads isHidden, and isWrapped reads isReadOnly.
     */
    public final boolean isCellMarked(int rowIndex, int colIndex) {
        return getCellAt(rowIndex, colIndex).isMarked();
    }

    public final boolean isCellDirty(int rowIndex, int colIndex) {
        return getCellAt(rowIndex, colIndex).isDirty();
    }

    public final boolean isCellFlagged(int rowIndex, int colIndex) {
        return getCellAt(rowIndex, colIndex).isLocked();
    }

    public final boolean isRowHidden(int rowIndex) {
        CellRun row = getCell(rowIndex);
        return row == null ? false : row.isHiddenRun();
    }

    public final boolean isMerged(int aRow, int aCol) {
        return getCellAt(aRow, aCol).isHidden();
    }

    public final boolean isWrapped(int row, int column) {
        return getCellAt(row, column).isReadOnly();
    }

    public final boolean isCellNull(int row, int column) {
        return getCellAt(row, column).isEmpty();
    }

    public final boolean isBlankCell(int aRow, int aCol) {
        return isBlank(getCellValue(aRow, aCol));
    }

    /**
     * A shape with no value under legacyKey36 always counts as visible. With a value, it is
     * visible unless hidden.
     */
    public static boolean isVisibleShape(IShape shape) {
        return (CellKey) shape.get(IShape.legacyKey36) != null ? !shape.isHidden() 
            : true;
    }

    /**
     * The scroll and top-left setters are no-ops in this class.
     */
    public void setScrollY(int scrollY) {
    }

    public void setRowTopAndNotify(int rowTop) {
    }

    public void setScrollX(int scrollX) {
    }

    public void setTopRowAndNotify(int topRow) {
    }

    public void setLeftColAndNotify(int leftCol) {
    }

    public void setColLeftAndNotify(int colLeft) {
    }

    /**
     * Returns the first match, scanning blocks in order and passing each block's base row (block
     * number times 128). Returns 0 when the table is empty or no block matches.
     */
    public final int findRow(int startRow, int endRow) {
        if (getLastBlockIndex() != -1) {
            for (int blockCount = 0; blockCount < blocks.length; blockCount++) {
                if (blocks[blockCount] != null) {
                    int result = blocks[blockCount].indexOfFirstMatch(
                        (firstBlock + blockCount) * 128, startRow, endRow, true);
                    if (result >= 0) {
                        return result;
                    }
                }
            }
        }
        return 0;
    }

    public ValueSink getProtectionSink() {
        return null;
    }

    public Object getNamedRange() {
        return null;
    }

    /**
     * Both ends are inclusive, and sizes are raw column sizes, not scaled. For example, 2..4 adds
     * three widths, and start > end gives 0.
     */
    public final int sumColumnWidths(int startColumnIndex, int endColumnIndex) {
        int accum = 0;
        while (startColumnIndex <= endColumnIndex) {
            accum += getColumns().getSizeAt(startColumnIndex);
            startColumnIndex++;
        }
        return accum;
    }

    /**
     * After sizing, every slot, including those that were null, is replaced by a new filled block.
     */
    public final void resetRange(int rowCount, int columnCount) {
        setRange(rowCount, columnCount);
        if (blocks != null) {
            for (int i = 0; i < blocks.length; i++) {
                blocks[i] = createFilledBlock();
            }
        }
    }

    /**
     * -1 as the second argument drops all blocks. Otherwise each value divided by 128 gives the
     * first and last block to cover; for example, (0, 300) covers blocks 0 to 2.
     */
    public final void setRange(int width, int height) {
        if (height == -1) {
            blocks = null;
            firstBlock = 0;
        } else {
            ensureColumns((short) (width / 128), (short) (height / 128));
        }
    }

    public FilterModel getFilterModel(byte type, boolean autoFilterInfo) {
        return null;
    }

	public final CellRangeIterator createBlock(byte flags) {
        // The iterator spans getMinRow to getMaxRow2 over every column, with the fixed mode value
        // 124.
        return new CellRangeIterator(this, (byte) 124, getMinRow(), (short) 0, getMaxRow2(), book.getMaxColumn());
    }
    
	/**
	 * Negative rows are treated as row 0. The block is row / 128 and the slot within it is row
	 * minus block * 128; for example, row 300 is block 2, slot 44. When growing toward lower
	 * blocks, firstBlock is moved after _expandBlocks. An empty array at firstBlock 0 is rebased
	 * to the requested block. A missing block is created empty before the run is fetched or made.
	 */
	public CellRun getOrCreateRow(int rowIndex) {
		if (rowIndex < 0) {
            rowIndex = 0;
        }
        short blockIndex = (short) (rowIndex / 128);
        if (blocks != null) {
            if (blockIndex - firstBlock < 0) {
                _expandBlocks(blockIndex);
                firstBlock = blockIndex;
            } else if (blockIndex - firstBlock >= blocks.length) {
                if (firstBlock == 0 && blocks.length == 0) {
                    firstBlock = blockIndex;
                }
                _expandBlocks(blockIndex);
            }
        } else {
            _expandBlocks(blockIndex);
        }
        if (blocks[blockIndex - firstBlock] == null) {
            blocks[blockIndex - firstBlock] = createEmptyBlock();
        }
        int startVec = blockIndex * 128;
        CellRun cell = (blocks[blockIndex - firstBlock].getOrCreateRun(rowIndex - startVec,
            _defaultRowHeight, useDefaultFormat));
        return cell;
    }
	
    /**
     * Same block lookup and growth as getOrCreateRow, but the run is made with getOrCreateRunSized
     * using startIndex and endIndex. The two methods must be changed together.
     */
    public CellRun getRowForEdit(int rowIndex, int startIndex, int endIndex) {
        if (rowIndex < 0) {
            rowIndex = 0;
        }
        short blockIndex = (short) (rowIndex / 128);
        if (blocks != null) {
            if (blockIndex - firstBlock < 0) {
                _expandBlocks(blockIndex);
                firstBlock = blockIndex;
            } else if (blockIndex - firstBlock >= blocks.length) {
                if (firstBlock == 0 && blocks.length == 0) {
                    firstBlock = blockIndex;
                }
                _expandBlocks(blockIndex);
            }
        } else {
            _expandBlocks(blockIndex);
        }
        if (blocks[blockIndex - firstBlock] == null) {
            blocks[blockIndex - firstBlock] = createEmptyBlock();
        }
        int startVec = blockIndex * 128;
        CellRun cell = (blocks[blockIndex - firstBlock].getOrCreateRunSized(rowIndex - startVec,
            _defaultRowHeight, useDefaultFormat, startIndex, endIndex));
        return cell;
    }

    /**
     * A null or empty cell yields defaultColumnWidth; otherwise the cell's own style.
     */
    public final short getValueOrDefault(CellValueAccessor newCell) {
        return newCell == null ? defaultColumnWidth 
            : (newCell.isEmpty() ? defaultColumnWidth : (short) newCell.getStyle());
    }

    /**
     * Each block first drops its empty runs, and blocks left empty become null. trimColumns then
     * shrinks the array to the live span.
     */
    public final void clearEmpty() {
        if (blocks != null) {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null) {
                    blocks[i].trimEmptyRuns();
                    if (blocks[i].isEmpty()) {
                        blocks[i] = null;
                    }
                }
            }
            trimColumns();
        }
    }

    public final boolean isShowFormulas() {
        return (flagBits & 2) == 2;
    }

    /**
     * The 0x20 visibility bit alone decides this: flags 0x20 or 0x30.
     */
    public final boolean isHiddenSheet() {
        byte flags = getVisibilityFlags();
        return flags == 32
            || flags == 48;
    }

    /**
     * trims the sheetTable to remove any empty blocks.
     */
    public final void trimColumns() {
        // Null slots count as empty at both ends. If every block is empty, the table becomes null
        // with firstBlock 0. If neither end had empties, the array is kept. Otherwise the live
        // span is copied out and firstBlock is moved up; for example, [empty, A, B, empty] at
        // firstBlock 3 becomes [A, B] at firstBlock 4.
        if (getLastBlockIndex() == -1) {
            return;
        }
        int length = blocks.length;
        int firstBlockIndex;
        for (firstBlockIndex = 0; firstBlockIndex < length; firstBlockIndex++) {
            if (blocks[firstBlockIndex] != null) {
                if (!blocks[firstBlockIndex].isEmpty()) {
                    break;
                }
                blocks[firstBlockIndex] = null;
            }
        }
        if (firstBlockIndex == blocks.length) {
            firstBlock = 0;
            blocks = null;
            return;
        }
        int lastBlockIndex;
        for (lastBlockIndex = blocks.length - 1; lastBlockIndex >= 0; lastBlockIndex--) {
            if (blocks[lastBlockIndex] != null) {
                if (!blocks[lastBlockIndex].isEmpty()) {
                    break;
                }
                blocks[lastBlockIndex] = null;
            }
        }
        if (firstBlockIndex <= 0 && lastBlockIndex >= blocks.length - 1) {
            return;
        }
        firstBlock += firstBlockIndex;
        int copyLength = lastBlockIndex - firstBlockIndex + 1;
        int newLength = lastBlockIndex - firstBlockIndex + 1;
        CellRunTable[] newBlocks = new CellRunTable[newLength];
        System.arraycopy(blocks, firstBlockIndex, newBlocks, 0, copyLength);
        if (copyLength + 0 != newBlocks.length && firstBlockIndex + copyLength != blocks.length) {
            System.arraycopy(blocks, lastBlockIndex, newBlocks, newLength - (blocks.length - lastBlockIndex),
                blocks.length - lastBlockIndex);
        }
        blocks = newBlocks;
    }

    public final ViewFlags getViewModel() {
        return viewModel;
    }

    public final CellRangeBounds getDataModel() {
        return boundsModel;
    }

    public final CellFormatRules getFormatRules() {
        return formatRules;
    }

    /**
     * No event is fired. getBoundsByCell reads the new value on its next call.
     */
    public void setScale(float f) {
        scale = f;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Rows that already exist keep their own height. Missing rows and rows created later use the
     * new value.
     */
    public final void setDefaultRowHeight(short i) {
        _defaultRowHeight = i;
    }

    /**
     * The old 0x30 bits are cleared, and visibility is ORed in without a mask, so it should hold
     * only 0x30 bits or it will also change the level bits.
     */
    public final void setVisibility(byte visibility) {
        options = (byte) ((options & ~0x30) | visibility);
        fireEvent("sheetVisibility", null, null);
    }

    public final void setPrintFlag(byte flag) {
        // Only the low four bits of flag are kept, so the visibility bits are untouched.
        options = (byte) ((options & ~0xf) | (flag & 0xf));
    }

    @Override
    public final ShapeList getShapes() {
        return drawings;
    }

    /** Same as getSheetName. */
    public final String getName() {
        return getSheetName();
    }

    /** The sheet id the book gave the sheet when it was inserted. */
    public final int getSheetId() {
        return flags;
    }

    /** The merged ranges of the sheet. */
    public final MergedCells getMergedCells() {
        // Returns the same object as getPrintArea.
        return printArea;
    }

    /** The merged range holding the cell, or null when the cell is not merged. */
    public final CellRange getMergedRange(int row, int col) {
        // Unlike getRangeAt, this skips the merged-format check and returns the stored range
        // itself, not a copy.
        return printArea.findRange(row, col);
    }

    /** Same as isMerged. */
    public final boolean isMergedCell(int row, int col) {
        return isMerged(row, col);
    }

    /** Same as getMaxColumn. */
    public final int getMaxCol() {
        return getMaxColumn();
    }

    /** Same as getMaxColumn. */
    public final int getMaxColLimit() {
        return getMaxColumn();
    }

    /** Same as getMaxRow. */
    public final int getMaxRowLimit() {
        return getMaxRow();
    }

    /** Same as isBlankCell. */
    public final boolean isCellBlank(int row, int col) {
        return isBlankCell(row, col);
    }

    /** Same as getCellValue. */
    public final CellValueAccessor getCellAccessor(int row, int col) {
        return getCellValue(row, col);
    }
}
